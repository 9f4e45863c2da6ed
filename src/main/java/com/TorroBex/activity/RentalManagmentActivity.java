/*
 * Shows a rental-management menu with two cards that open the finances screen and the reminders
 * screen. The header text acts as a back control that closes this screen with an animation.
 */
package com.TorroBex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;

public class RentalManagmentActivity extends BaseActivity implements View.OnClickListener {

	private TextView headerTextview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The soft keyboard is kept hidden when the screen opens.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(R.layout.landlord_mobile_rental_mgnt_1);
		AppUtil.StartActivityWithAnimationRight(this);
		headerTextview = (TextView) findViewById(R.id.header_textview);
		headerTextview.setTextColor(getResources().getColor(R.color.white));

		CardView card_1 = (CardView) findViewById(R.id.finances_cardview);
		CardView card_2 = (CardView) findViewById(R.id.reminderCardview);

		card_1.setOnClickListener(this);
		card_2.setOnClickListener(this);
		// The header text is made clickable and is routed through the same onClick as the cards.
		headerTextview.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.header_textview:
			AppUtil.finishActivityWithAnimation(RentalManagmentActivity.this);
			break;

		case R.id.finances_cardview:
			Intent intent = new Intent(RentalManagmentActivity.this,
					LandlordRentalManagment.class);
			// CLEAR_TOP closes any activities above an existing copy of the target instead of
			// stacking another one.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;

		case R.id.reminderCardview:
			intent = new Intent(RentalManagmentActivity.this,
					RentalReminderActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;

		default:
			break;
		}
	}
}
