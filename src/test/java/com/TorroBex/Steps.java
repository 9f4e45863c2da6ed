package com.TorroBex;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Steps of the messaging and notification tests: other users' listings, and a user's taps on tabs and list rows. */
public final class Steps {
    private Steps() {
    }

    /** The user's listing at 12 Elm St, Toronto; gives its reference. */
    public static String property(String token) {
        return Marketplace.send("POST", "properties/", token, "street_address", "12 Elm St", "city", "Toronto",
                "lattitude", "43.65", "longitude", "-79.38", "property_price", "1500").getAsJsonObject("data")
                .get("property_unique_ref_no").getAsString();
    }

    /** A work order "Leaking tap" on the user's listing, on the marketplace; gives its id. */
    public static String workOrder(String token, String ref) {
        return Marketplace.send("POST", "workorder/", token, "title", "Leaking tap", "property_id", ref, "published_as", "1",
                "priority", "1").getAsJsonObject("data").get("id").getAsString();
    }

    /** Tom, a tenant, offers $1400 on the listing. */
    public static void offer(String ref) {
        Marketplace.send("POST", "properties/offer", AppRun.signUp("2", "Tom", "tom@example.com"), "property_id", ref,
                "property_offer_price", "1400", "move_in_date", "2025-05-01");
    }

    /** Carl, a contractor, quotes $90 on the work order. */
    public static void quote(String wo) {
        Marketplace.send("POST", "workorder/offer", AppRun.signUp("3", "Carl", "carl@example.com"), "work_order_id", wo,
                "offer_price", "90");
    }

    /** The user writes in the thread, or else about the listing ("1") or work order ("2"); gives the thread's id. */
    public static String message(String token, String thread, String entity, String type, String text) {
        return Marketplace.send("POST", "messages/", token, "header_id", thread, "entity_id", entity, "type", type,
                "message", text).getAsJsonObject("data").getAsJsonArray("message_lists").get(0).getAsJsonObject().get("header_id").getAsString();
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

    /** The rows of the notification tab's page of the class, once it shows some. */
    public static RecyclerView page(Activity bar, Class<? extends Fragment> type) throws Exception {
        Fragment[] f = new Fragment[1];
        assertTrue(AppRun.idleUntil(() -> {
            for (Fragment x : ((AppCompatActivity) bar).getSupportFragmentManager().getFragments())
                if (type.isInstance(x) && x.getView() != null) f[0] = x;
            return f[0] != null;
        }));
        return rows(f[0].getView());
    }

    /** The text of a notification row. */
    public static String notice(RecyclerView rows, int row) {
        return ((TextView) rows.getChildAt(row).findViewById(R.id.notification_tv)).getText().toString();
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
