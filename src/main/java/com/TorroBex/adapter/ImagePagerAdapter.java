/*
 * Shows property image models by turning them into full URLs for the base pager, while keeping the
 * models and base path so the viewer receives those instead of plain strings.
 */
package com.TorroBex.adapter;

import android.content.Context;
import android.content.Intent;

import com.TorroBex.activity.ApplicationController;
import com.TorroBex.activity.PropertyImageViewActivity;
import com.TorroBex.model.SearchPropertyImagesModel;

import java.util.ArrayList;

/**
 * Pager of property images, each loaded from imagesPath plus its name. A tap opens the images
 * full screen.
 */
public class ImagePagerAdapter extends GalleryPagerAdapter {

    ArrayList<SearchPropertyImagesModel> images;
    String imagesPath;

    public ImagePagerAdapter(Context context, ArrayList<SearchPropertyImagesModel> imageList, String imagesPath) {
        // The URLs are built once here; with path base/ and name a.jpg the page loads base/a.jpg.
        super(context, TouchImageAdapter.urls(imageList, imagesPath));
        images = imageList;
        this.imagesPath = imagesPath;
    }

    @Override
    protected void open(int position) {
        // Passes the models and the real base path, unlike the base class's plain list with an
        // empty base path.
        ApplicationController.setImagesModelList(images);
        mContext.startActivity(new Intent(mContext, PropertyImageViewActivity.class)
                .putExtra("POSITION", position).putExtra("BASE_PATH", imagesPath));
    }
}
