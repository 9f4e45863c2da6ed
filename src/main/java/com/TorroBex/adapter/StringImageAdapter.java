/*
 * Pages through a list of images in a ViewPager, showing each page as a zoomable TouchImageView.
 * Entries containing "http" load through Glide with a placeholder. All other entries are decoded
 * from a local path through AppUtil.decodeFile. The page view itself serves as the key object:
 * isViewFromObject compares it by identity and destroyItem removes it.
 */
package com.TorroBex.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.Utils.TouchImageView;
import com.bumptech.glide.Glide;

import java.io.FileNotFoundException;
import java.util.ArrayList;

public class StringImageAdapter extends PagerAdapter {

    Context mContext;
    ArrayList<String> imageList;
    LayoutInflater mLayoutInflater;

    public StringImageAdapter(Context context, ArrayList<String> imageBasePath) {
        mContext = context;
        imageList = imageBasePath;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return imageList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the same view it adds to the
        // container.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        TouchImageView itemView = new TouchImageView(container.getContext());
        Bitmap thumbnail;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // ARGB_8888 uses 4 bytes per pixel, so a 1000x800 image takes about 3.2 MB once decoded.
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;

        // When the list is empty, the new view is returned without being added to the container.
        if (imageList.size() > 0) {
            // remote images go through Glide, anything else is read as a local file path
            if (imageList.get(position).contains("http")) {
                Glide.with(mContext).load(imageList.get(position)).placeholder(R.drawable.default_image).into(itemView);
            } else {
                try {
                    thumbnail = AppUtil.decodeFile(imageList.get(position), options);
                    itemView.setImageBitmap(thumbnail);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }

            container.addView(itemView, ViewPager.LayoutParams.MATCH_PARENT,
                    ViewPager.LayoutParams.MATCH_PARENT);
        }
        return itemView;

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
