/*
 * Shows the signed-in user's profile: the name comes from the first local DBHandler record, the
 * image and rating come from BaseActivity, and three tabs are served by WorkorderAdapter. The
 * ViewPager and TabLayout listeners keep page and tab selection in step in both directions. Only
 * the close control is clickable, and it finishes the screen.
 */
package com.TorroBex.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.adapter.WorkorderAdapter;
import com.TorroBex.datatypes.ProfileData;
import com.TorroBex.storage.DBHandler;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.squareup.picasso.Picasso;

public class WorkorderViewFullProfileActivity extends BaseActivity implements View.OnClickListener {
    Context context;
    private TextView applicant_name_textview;
    private TextView header_textview;
    private TextView header_title;
    private TextView header_edit;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private RatingBar ratingBar;
    private DBHandler db;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.landlordworkorderlayout);
        AppUtil.StartActivityWithAnimationRight(this);
        db = new DBHandler(this);
        applicant_name_textview = (TextView) findViewById(R.id.applicant_name_textview);
        CircularImageView profileImageView = (CircularImageView) findViewById(R.id.profile_imageview);
        header_textview = (TextView) findViewById(R.id.txt_close);
        header_title = (TextView) findViewById(R.id.header_txt);
        header_edit = (TextView) findViewById(R.id.edit_profile_btn);
        header_textview.setOnClickListener(this);
        header_title.setVisibility(View.INVISIBLE);
        // INVISIBLE keeps the header layout's spacing while hiding these controls.
        header_edit.setVisibility(View.INVISIBLE);
        ratingBar = (RatingBar) findViewById(R.id.ratingBar);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "torrobex.ttf");
        // The close control shows "c" drawn in torrobex.ttf, not in the system font.
        header_textview.setTypeface(typeface);
        header_textview.setText("c");
        ProfileData model = db.getAllData();
        applicant_name_textview.setText(model.getFirst_name() + " " + model.getLast_name());

        // getuserProfileImage must not return null, because its length is read directly.
        if (getuserProfileImage().length() > 0) {
            Picasso.with(this)
                    .load(getuserProfileImage())
                    .placeholder(R.drawable.docto)
                    .fit()
                    .centerCrop()
                    .into(profileImageView);

        }

        LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
        // Layer 2 of the standard RatingBar drawable draws the filled stars, so only those are
        // tinted with color_c2.
        stars.getDrawable(2).setColorFilter(getResources().getColor(R.color.color_c2), PorterDuff.Mode.SRC_ATOP);
        // The stored rating must be a number string; for example "3.5" shows three and a half
        // stars, and a non-numeric value throws NumberFormatException.
        ratingBar.setRating(Float.parseFloat(getRating()));


        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.About)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.Services)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.Licence_Certificates)));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);


        // Show a divider between the tabs
        LinearLayout linearLayout = ((LinearLayout) tabLayout.getChildAt(0));
        // Child 0 of TabLayout is the strip holding the tab views, and SHOW_DIVIDER_MIDDLE draws
        // the 2-by-2-pixel drawable between tabs but not at the ends.
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor("#ff3366"));
        drawable.setSize(2, 2);
        linearLayout.setDividerPadding(0);
        linearLayout.setDividerDrawable(drawable);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The adapter gets the tab count (three here), so the number of pages matches the number
        // of tabs.
        final WorkorderAdapter adapter = new WorkorderAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // A swipe selects the matching tab, and the tab listener below moves the pager when a tab
        // is tapped.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // The only view registered with this listener.
            case R.id.txt_close: {
                AppUtil.finishActivityWithAnimation(this);
            }
            break;

        }
    }

}
