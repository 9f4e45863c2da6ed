package com.TorroBex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import com.TorroBex.Utils.AppUtil;
import com.TorroBex.manager.NetworkManager;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowDatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * Work orders that other users publish to the marketplace, seeded through the server's endpoints,
 * and the views a contractor taps on to reach them.
 */
public final class Marketplace {
    private static final String API = "https://www.app.example/api/v2/";

    private Marketplace() {
    }

    /** Sends the fields as JSON with the user's token, as the app does; gives the reply. */
    public static JsonObject send(String method, String path, String token, String... fields) {
        HashMap<String, String> body = new HashMap<>();
        for (int i = 0; i < fields.length; i += 2) {
            body.put(fields[i], fields[i + 1]);
        }
        String json = AppUtil.createJson(body);
        return method.equals("PATCH") ? NetworkManager.requestPatchDataFromServer(API + path, JsonObject.class, json, token)
                : NetworkManager.requestDataFromServer(API + path, JsonObject.class, json, token);
    }

    public static JsonObject get(String path, String token) {
        return NetworkManager.requestGetDataFromServer(API + path, JsonObject.class, token);
    }

    /** A landlord's property at the address with a work order of the sub-category on the marketplace; gives its id. */
    public static String publish(String token, String title, String street, String city, String lat, String lng, String type) {
        String property = send("POST", "properties", token, "street_address", street, "city", city, "lattitude", lat,
                "longitude", lng).getAsJsonObject("data").get("property_id").getAsString();
        return send("POST", "workorder", token, "property_id", property, "title", title, "workorder_type", type,
                "priority", "2", "description", "Please fix").getAsJsonObject("data").get("id").getAsString();
    }

    /** The on-screen view showing the text (or, for map markers, described by it). */
    public static View view(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text,
                View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Taps the view that opens a date picker and picks the day so many days from today. */
    public static void pickDate(Activity activity, int viewId, int days) {
        activity.findViewById(viewId).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDatePickerDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, days);
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the text as a user would: the innermost clickable view holding it gets the click. */
    public static void tap(Activity activity, String text) {
        View v = view(activity, text);
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }
}
