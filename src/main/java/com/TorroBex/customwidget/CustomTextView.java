/*
 * Text view that takes its typeface from its XML attributes and switches between a primary and a
 * secondary typeface as its selected state changes. The attribute constructors read both typeface
 * names, then apply the attribute typeface through AppUtil, except in the layout editor.
 * setSelected uses a flag to track which typeface is applied, so each switch happens only once per
 * state change. setTextAndMaxLines sets the text and, after the next layout pass, limits the line
 * count to what the measured height holds.
 */
package com.TorroBex.customwidget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;

public class CustomTextView extends TextView {

    private String mPrimaryTypeface;
    private String mSecondaryTypeface;
    /**
     * True while the secondary typeface is applied; it starts false, so the first selection
     * switches to the secondary typeface.
     */
    private boolean isSecondaryTypefaceInUse = false;

    public CustomTextView(Context context) {
        // This constructor reads no typefaces, so both names stay null and setSelected never
        // switches typeface.
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTypefaces(context, attrs);
        if (!isInEditMode()) {
            AppUtil.setTypeface(attrs, this);
        }
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initTypefaces(context, attrs);
        if (!isInEditMode()) {
            AppUtil.setTypeface(attrs, this);
        }
    }

    private void initTypefaces(Context context, AttributeSet attrs) {
        // Index 1 of this styleable is read as the primary name and index 0 as the secondary;
        // recycle returns the TypedArray to the system pool.
        TypedArray values = context.obtainStyledAttributes(attrs, R.styleable.CustomCheckedTextView);
        mPrimaryTypeface = values.getString(1);
        mSecondaryTypeface = values.getString(0);
        values.recycle();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (!isInEditMode()) {
            // Each branch fires only when its typeface name is non-empty and the flag shows the
            // other typeface is applied, so repeated calls with the same state do nothing.
            if (selected && !TextUtils.isEmpty(mSecondaryTypeface) && !isSecondaryTypefaceInUse) {
                AppUtil.setTypeface(mSecondaryTypeface, this);
                isSecondaryTypefaceInUse = true;
            } else if (!selected && !TextUtils.isEmpty(mPrimaryTypeface) && isSecondaryTypefaceInUse) {
                AppUtil.setTypeface(mPrimaryTypeface, this);
                isSecondaryTypefaceInUse = false;
            }
        }
    }

    public void setTextAndMaxLines(final CharSequence text) {

        setText(text);
        final ViewTreeObserver vto = getViewTreeObserver();
        // The listener runs after the next layout, when getHeight reflects the new text.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @SuppressLint("NewApi")
            @Override
            public void onGlobalLayout() {

                final ViewTreeObserver vto = getViewTreeObserver();

                // The listener removes itself on its first call so it runs once; the older removal
                // method name is used below API 16.
                if (Build.VERSION.SDK_INT < 16) {
                    vto.removeGlobalOnLayoutListener(this);
                } else {
                    vto.removeOnGlobalLayoutListener(this);
                }

                    // fit as many lines as the laid-out height allows
                    final int height = getHeight();
                    final int lineHeight = getLineHeight();
                    // Integer division truncates: a height of 100 with a line height of 18 gives 5
                    // lines, and a height of 0 gives 0.
                    final int maxlines = (int) (height / lineHeight);
                    setMaxLines(maxlines);

            }
        });
    }


}
