package com.TorroBex.Utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Geocodes an address off the main thread. The handler gets what 1 with "address", "latitude" and
 * "longitude" strings in the data bundle, or what 0 with no data when nothing was found.
 */
public class GeocodingLocation {

    public void getAddressFromLocation(final String locationAddress, final Context context, final Handler handler) {
        new Thread() {
            @Override
            public void run() {
                Message message = Message.obtain(handler);
                try {
                    List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocationName(locationAddress, 1);
                    if (addresses != null && !addresses.isEmpty()) {
                        Bundle bundle = new Bundle();
                        bundle.putString("address", locationAddress);
                        bundle.putString("latitude", String.valueOf(addresses.get(0).getLatitude()));
                        bundle.putString("longitude", String.valueOf(addresses.get(0).getLongitude()));
                        message.what = 1;
                        message.setData(bundle);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                message.sendToTarget();
            }
        }.start();
    }
}
