/*
 * Shows one FAQ answer that the caller passes in the DISCRIPTION intent extra, under a fixed
 * header with a close button. The edit button from the shared layout is hidden, and the close
 * button finishes the screen with an exit animation.
 */
package com.TorroBex.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.adapter.HelpFaqAdapter;

public class HelpFaqDetails extends BaseActivity implements View.OnClickListener {

    TextView txt_close, edit_profile_btn, header_txt;
    String discription;
    private RecyclerView recyclerView;
    HelpFaqAdapter helpFaqAdapter;
    private LinearLayoutManager linearLayoutManager;
    private TextView discriptionTextView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.faq_help_details);
        AppUtil.StartActivityWithAnimationRight(HelpFaqDetails.this);

        txt_close = (TextView) findViewById(R.id.txt_close);
        edit_profile_btn = (TextView) findViewById(R.id.edit_profile_btn);
        header_txt = (TextView) findViewById(R.id.header_txt);
        discriptionTextView = (TextView) findViewById(R.id.description_detail_textview);
        edit_profile_btn.setVisibility(View.GONE);
        header_txt.setText(R.string.faq_details);

        txt_close.setTextColor(getResources().getColor(R.color.color_c2));
        txt_close.setOnClickListener(HelpFaqDetails.this);

        // The close label is the character "c" drawn in the bundled torrobex.ttf font, so its
        // appearance comes from that font.
        Typeface font = Typeface.createFromAsset(getAssets(), "torrobex.ttf");
        txt_close.setTypeface(font);
        txt_close.setText("c");

        // A missing extra gives null, which TextView shows as empty text.
        discription = getIntent().getStringExtra("DISCRIPTION");
        discriptionTextView.setText(discription);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_close:
                finish();
                AppUtil.finishActivityWithAnimation(HelpFaqDetails.this);
                break;
            default:
                break;
        }

    }
}
