// Stand-in for Google Play services' InstanceID: the app's one instance.
package com.google.android.gms.iid;

import android.content.Context;

public class InstanceID {
    private static final InstanceID INSTANCE = new InstanceID();

    private InstanceID() {
    }

    public static InstanceID getInstance(Context context) {
        return INSTANCE;
    }
}
