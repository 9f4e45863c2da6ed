/*
 * ImageView with only the XML-inflation constructor, so it is created from layouts.
 */
package com.TorroBex.customwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CustomImageView extends ImageView {

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
