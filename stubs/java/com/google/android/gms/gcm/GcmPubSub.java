// Stand-in for Google Play services' GcmPubSub: no GCM topics here.
package com.google.android.gms.gcm;

import android.content.Context;

public class GcmPubSub {
    private static final GcmPubSub INSTANCE = new GcmPubSub();

    private GcmPubSub() {
    }

    public static GcmPubSub getInstance(Context context) {
        return INSTANCE;
    }
}
