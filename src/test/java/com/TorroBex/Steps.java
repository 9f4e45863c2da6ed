package com.TorroBex;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.TorroBex.Utils.AppUtil;
import com.TorroBex.manager.NetworkManager;
import com.google.gson.JsonObject;

import java.util.HashMap;

/**
 * Steps of the messaging and notification tests: other users' doings, sent to the server
 * replacement as their apps send them, and a user's taps on tabs and list rows.
 */
public final class Steps {
    private static final String API = "https://www.app.example/api/v2/";

    private Steps() {
    }

    private static String json(String... kv) {
        HashMap<String, String> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return AppUtil.createJson(m);
    }

    public static JsonObject post(String path, String token, String... kv) {
        return NetworkManager.requestDataFromServer(API + path, JsonObject.class, json(kv), token);
    }

    public static JsonObject patch(String path, String token, String... kv) {
        return NetworkManager.requestPatchDataFromServer(API + path, JsonObject.class, json(kv), token);
    }

    public static JsonObject get(String path, String token) {
        return NetworkManager.requestGetDataFromServer(API + path, JsonObject.class, token);
    }

    /** The user's listing at 12 Elm St, Toronto; gives its reference. */
    public static String property(String token) {
        return post("properties/", token, "street_address", "12 Elm St", "city", "Toronto", "lattitude", "43.65",
                "longitude", "-79.38", "property_price", "1500").getAsJsonObject("data").get("property_unique_ref_no").getAsString();
    }

    /** A work order "Leaking tap" on the user's listing, on the marketplace; gives its id. */
    public static String workOrder(String token, String ref) {
        return post("workorder/", token, "title", "Leaking tap", "property_id", ref, "published_as", "1", "priority", "1")
                .getAsJsonObject("data").get("id").getAsString();
    }

    /** Taps a tab of the tab bar; gives the fragment it shows, once its view is up. */
    public static Fragment tab(Activity bar, int tabId) throws Exception {
        bar.findViewById(tabId).performClick();
        Fragment[] shown = new Fragment[1];
        Fragment before = ((AppCompatActivity) bar).getSupportFragmentManager().findFragmentById(R.id.container_body_tenant);
        assertTrue(AppRun.idleUntil(() -> (shown[0] = ((AppCompatActivity) bar).getSupportFragmentManager()
                .findFragmentById(R.id.container_body_tenant)) != before && shown[0].getView() != null));
        return shown[0];
    }

    /** The first list under the view that shows rows, once one does. */
    public static RecyclerView rows(View root) throws Exception {
        RecyclerView[] found = new RecyclerView[1];
        assertTrue(AppRun.idleUntil(() -> (found[0] = list(root)) != null));
        return found[0];
    }

    private static RecyclerView list(View v) {
        if (v instanceof RecyclerView && v.isShown() && ((RecyclerView) v).getChildCount() > 0) return (RecyclerView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = list(((ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        return null;
    }
}
