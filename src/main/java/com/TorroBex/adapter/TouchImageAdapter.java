package com.TorroBex.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.TorroBex.R;
import com.TorroBex.Utils.TouchImageView;
import com.TorroBex.model.SearchPropertyImagesModel;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Pager of zoomable property images, each loaded from imagesPath plus its name.
 */
public class TouchImageAdapter extends PagerAdapter {

    Context mContext;
    ArrayList<SearchPropertyImagesModel> imageList;
    String imagesPath;

    public TouchImageAdapter(Context context, ArrayList<SearchPropertyImagesModel> imageList, String imagesPath) {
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
    public Object instantiateItem(ViewGroup container, int position) {
        TouchImageView itemView = new TouchImageView(container.getContext());
        Glide.with(mContext).load(imagesPath + imageList.get(position).getName()).placeholder(R.drawable.default_image).into(itemView);
        container.addView(itemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
