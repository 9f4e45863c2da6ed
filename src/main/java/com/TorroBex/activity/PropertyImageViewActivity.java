/*
 * Shows property images full screen in a swipeable pager with a circle indicator, opening at the
 * POSITION extra. Both image lists come from ApplicationController. A non-empty BASE_PATH extra
 * selects TouchImageAdapter over the model list with that path; an empty one selects
 * StringImageAdapter over the plain string list.
 */
package com.TorroBex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.adapter.ExtendedViewPager;
import com.TorroBex.adapter.StringImageAdapter;
import com.TorroBex.adapter.TouchImageAdapter;
import com.TorroBex.model.SearchPropertyImagesModel;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

public class PropertyImageViewActivity extends BaseActivity {
    private ExtendedViewPager viewPager;
    private TextView txt_close;
    private ArrayList<SearchPropertyImagesModel> mList;
    private ArrayList<String> mSimpleList;
    private CirclePageIndicator indicator;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_image_view);


        viewPager = (ExtendedViewPager) findViewById(R.id.view_pager);
        indicator = (CirclePageIndicator) findViewById(R.id.indicator);

        txt_close = (TextView) findViewById(R.id.txt_close);

        Intent intent = getIntent();

        // Without a POSITION extra, the pager opens at the first image.
        int position = intent.getIntExtra("POSITION", 0);
        String basePath = intent.getStringExtra("BASE_PATH");
        ApplicationController.getInstance();
        mList = ApplicationController.getImagesModelList();
        ApplicationController.getInstance();
        mSimpleList = ApplicationController.getSimpleImagesModelList();


        // The BASE_PATH extra must be present; an empty string is what selects the plain string
        // list.
        if (basePath.length() > 0) {

            displayViewPager(mList, basePath);

        } else {

            StringImageAdapter adapter = new StringImageAdapter(this, mSimpleList);

            viewPager.setAdapter(adapter);
            indicator.setViewPager(viewPager);
        }
        // Set after the adapter is attached, so the position refers to loaded pages.
        viewPager.setCurrentItem(position);

        txt_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PropertyImageViewActivity.this.finish();
                AppUtil.finishActivityWithUpToDownAnimation(PropertyImageViewActivity.this);
            }
        });


        // The indicator radius is 5dp in pixels; for example, a density of 2.0 gives 10px.
        final float density = getResources().getDisplayMetrics().density;
        indicator.setRadius(5 * density);
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int pos) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrolled(int pos, float arg1, int arg2) {

            }
        });


    }

    /**
     * Attaches the touch adapter first, because the indicator reads the pager's adapter when
     * bound.
     */
    private void displayViewPager(ArrayList<SearchPropertyImagesModel> mList, String basePath) {


        TouchImageAdapter adapter = new TouchImageAdapter(this, mList, basePath);


        viewPager.setAdapter(adapter);
        indicator.setViewPager(viewPager);
    }
}
