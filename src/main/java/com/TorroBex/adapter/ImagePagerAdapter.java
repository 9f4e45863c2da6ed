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
import com.TorroBex.model.SearchPropertyImagesModel;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Pager of property images, each loaded from imagesPath plus its name. A tap opens the images
 * full screen.
 */
public class ImagePagerAdapter extends PagerAdapter {

    Context mContext;
    ArrayList<SearchPropertyImagesModel> imageList;
    String imagesPath;

    public ImagePagerAdapter(Context context, ArrayList<SearchPropertyImagesModel> imageList, String imagesPath) {
        mContext = context;
        this.imageList = imageList;
        this.imagesPath = imagesPath;
    }

    @Override
    public int getCount() {
        return imageList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView itemView = new ImageView(mContext);
        itemView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(mContext).load(imagesPath + imageList.get(position).getName()).placeholder(R.drawable.default_image).into(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplicationController.setImagesModelList(imageList);
                mContext.startActivity(new Intent(mContext, PropertyImageViewActivity.class)
                        .putExtra("POSITION", position).putExtra("BASE_PATH", imagesPath));
            }
        });
        container.addView(itemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
