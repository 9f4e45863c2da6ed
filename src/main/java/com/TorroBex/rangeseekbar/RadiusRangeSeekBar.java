package com.TorroBex.rangeseekbar;

import android.content.Context;

/**
 * The range bar of the prospect search radius.
 */
public class RadiusRangeSeekBar<T extends Number> extends RangeSeekBar<T> {

    public RadiusRangeSeekBar(Context context) {
        super(context);
    }
}
