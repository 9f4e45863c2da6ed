// Stand-in for the LanviZa SDK: its service is not here, so begin() starts nothing.
package com.lanviza;

import android.content.Context;

public final class LanviZa {
    private LanviZa() {
    }

    public static void begin(Context context, String appToken) {
    }
}
