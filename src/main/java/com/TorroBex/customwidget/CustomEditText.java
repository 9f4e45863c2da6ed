/*
 * EditText that takes its typeface from its XML attributes through AppUtil; the layout editor
 * preview skips that step and draws the default font.
 */
package com.TorroBex.customwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.TorroBex.Utils.AppUtil;

public class CustomEditText extends EditText {

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            AppUtil.setTypeface(attrs, this);
        }
    }
}
