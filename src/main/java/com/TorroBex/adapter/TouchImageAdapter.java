/*
 * Turns property image models into URL strings for the string-based zoomable pager.
 */
package com.TorroBex.adapter;

import android.content.Context;

import com.TorroBex.model.SearchPropertyImagesModel;

import java.util.ArrayList;

/**
 * Pager of zoomable property images, each loaded from imagesPath plus its name.
 */
public class TouchImageAdapter extends StringImageAdapter {

    public TouchImageAdapter(Context context, ArrayList<SearchPropertyImagesModel> imageList, String imagesPath) {
        super(context, urls(imageList, imagesPath));
    }

    /**
     * Concatenates with no separator: imagesPath base/ with name a.jpg gives base/a.jpg, so the
     * path must end in its own slash. Order follows imageList; ImagePagerAdapter builds its list
     * the same way.
     */
    static ArrayList<String> urls(ArrayList<SearchPropertyImagesModel> imageList, String imagesPath) {
        ArrayList<String> urls = new ArrayList<String>();
        for (SearchPropertyImagesModel image : imageList) {
            urls.add(imagesPath + image.getName());
        }
        return urls;
    }
}
