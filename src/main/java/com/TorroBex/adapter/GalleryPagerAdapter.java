/*
 * Supplies one cropped ImageView per string in the list, loaded by Glide with a default picture
 * until the image arrives; a tap hands the whole list and the tapped index to the full-screen
 * viewer. Subclasses change only how the viewer opens, by overriding open.
 */
package com.TorroBex.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.TorroBex.R;
import com.TorroBex.activity.ApplicationController;
import com.TorroBex.activity.PropertyImageViewActivity;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Pager of image URLs or local file paths. A tap opens the images full screen.
 */
public class GalleryPagerAdapter extends PagerAdapter {

    Context mContext;
    ArrayList<String> imageList;

    public GalleryPagerAdapter(Context context, ArrayList<String> imageList) {
        mContext = context;
        this.imageList = imageList;
    }

    @Override
    public int getCount() {
        return imageList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity check is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView itemView = new ImageView(mContext);
        itemView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(mContext).load(imageList.get(position)).placeholder(R.drawable.default_image).into(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured per page, so each page opens the viewer at its own index.
                open(position);
            }
        });
        container.addView(itemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return itemView;
    }

    /**
     * Opens the images full screen; an empty BASE_PATH makes that pager show the simple list.
     */
    protected void open(int position) {
        // The list is stored in ApplicationController's static holder rather than in the intent;
        // only the index and base path travel as extras.
        ApplicationController.setSimpleImagesModelList(imageList);
        mContext.startActivity(new Intent(mContext, PropertyImageViewActivity.class)
                .putExtra("POSITION", position).putExtra("BASE_PATH", ""));
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view instantiateItem added for this page.
        container.removeView((View) object);
    }
}
