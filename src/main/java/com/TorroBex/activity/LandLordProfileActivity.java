/*
 * Colours a sign-up screen by the role string passed in the "activity_type" extra and forwards
 * that role to SignUpNameActivity when Next is tapped. Roles "1", "2" and "3" each set the
 * background and the Next text to one colour with white header text; any other role keeps the
 * layout's own colours.
 */
package com.TorroBex.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.TorroBex.R;

public class LandLordProfileActivity extends BaseActivity {


	/**
	 * The key under which the role is read; the same literal is used when passing the role on to
	 * the next screen.
	 */
	public static String Role_TYPE = "activity_type";
	private RelativeLayout backgroungRelativeLayout;
	TextView nextTextView;
	private TextView headerTextView;
	private String RoleType;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_signup_name);
		backgroungRelativeLayout = (RelativeLayout) findViewById(R.id.ralative_background);
		headerTextView = (TextView) findViewById(R.id.header_textview);
		// One font asset styles both the Next text and the header.
		Typeface font = Typeface.createFromAsset(getAssets(), "torrobex.ttf");
		nextTextView = (TextView) findViewById(R.id.next);

		nextTextView.setTypeface(font);
		headerTextView.setTypeface(font);
		// ////////////get Intent ///////////////////
		Intent i = getIntent();
		RoleType = i.getStringExtra(Role_TYPE);
		// The role is matched as an exact string, so "1" matches but " 1" or "01" fall through to
		// the layout's default colours.
		if (RoleType.equals("1")) {
			backgroungRelativeLayout.setBackgroundResource(R.color.color_ff3366);
			nextTextView.setTextColor(getResources().getColor(R.color.color_ff3366));
			headerTextView.setTextColor(getResources().getColor(R.color.white));
		} else if (RoleType.equals("2")) {

			backgroungRelativeLayout.setBackgroundResource(R.color.Color_3c619b);
			nextTextView.setTextColor(getResources().getColor(R.color.Color_3c619b));
			headerTextView.setTextColor(getResources().getColor(R.color.white));

		} else if (RoleType.equals("3")) {

			backgroungRelativeLayout.setBackgroundResource(R.color.Color_09aba5);
			nextTextView.setTextColor(getResources().getColor(R.color.Color_09aba5));
			headerTextView.setTextColor(getResources().getColor(R.color.white));

		}

		nextTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Forwards the same role to the name step and plays the right-to-left slide; this
				// screen stays on the back stack.
				Intent intent = new Intent(LandLordProfileActivity.this, SignUpNameActivity.class);
				intent.putExtra("activity_type", RoleType);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		});

	}
}
