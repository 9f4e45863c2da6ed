// Stand-in for Google Maps' BitmapDescriptorFactory.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;
import android.graphics.Color;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId, null);
    }

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        return new BitmapDescriptor(0, image);
    }

    /** A plain red square, for markers given no icon. */
    public static BitmapDescriptor defaultMarker() {
        Bitmap square = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888);
        square.eraseColor(Color.RED);
        return fromBitmap(square);
    }
}
