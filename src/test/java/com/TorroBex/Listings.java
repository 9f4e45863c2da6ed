package com.TorroBex;

import com.TorroBex.Utils.AppUtil;
import com.TorroBex.activity.ApplicationController;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.PostProperty;

import java.util.HashMap;

/**
 * Properties that other users list on the server replacement, and the search as a new start of
 * the app finds it.
 */
public final class Listings {

    private Listings() {
    }

    /**
     * Lists a property as the user whose token is given: a two-bedroom, one-bath condo at 1 King St,
     * Toronto, for $1500, unless the fields (name, value, ...) say otherwise.
     */
    public static void list(String token, String... fields) {
        HashMap<String, String> p = new HashMap<>();
        p.put("street_address", "1 King St");
        p.put("city", "Toronto");
        p.put("property_price", "1500");
        p.put("property_type", "Condo");
        p.put("bedroom_count", "2");
        p.put("washroom_count", "1");
        p.put("lattitude", "43.65");
        p.put("longitude", "-79.38");
        for (int i = 0; i < fields.length; i += 2) {
            p.put(fields[i], fields[i + 1]);
        }
        NetworkManager.requestDataFromServer("https://www.app.example/api/v2/properties/", PostProperty.class,
                AppUtil.createJson(p), token);
    }

    /** The app keeps its last search in statics, which a new process starts without. */
    public static void freshSearch() {
        ApplicationController.setSearchListData(null);
        ApplicationController.setTenantSearchModel(null);
        ApplicationController.setSaveFilterModel(null);
        ApplicationController.setSearchLocation(null);
    }
}
