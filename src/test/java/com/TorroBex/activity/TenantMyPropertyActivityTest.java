package com.TorroBex.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.TorroBex.AppRun;
import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.manager.NetworkManager;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.HashMap;

public class TenantMyPropertyActivityTest extends AppRun {

    private static final String API = "https://www.app.example/api/v2/";
    private static JsonObject data(String method, String path, String token, String... fields) {
        HashMap<String, String> body = new HashMap<>();
        for (int i = 0; i < fields.length; i += 2) body.put(fields[i], fields[i + 1]);
        String json = AppUtil.createJson(body);
        JsonObject reply = method.equals("GET") ? NetworkManager.requestGetDataFromServer(API + path, JsonObject.class, token)
                : method.equals("PATCH") ? NetworkManager.requestPatchDataFromServer(API + path, JsonObject.class, json, token)
                : NetworkManager.requestDataFromServer(API + path, JsonObject.class, json, token);
        return reply.getAsJsonObject("data");
    }

    @Test
    public void aTenantSeesTheRentedPropertyFromTheDrawer() throws Exception {
        String lea = signUp("1", "Lea", "lea@example.com"), tina = signUp("2", "Tina", "tina@example.com");
        String property = data("POST", "properties", lea, "street_address", "12 Elm Street", "city", "Toronto",
                "lattitude", "43.65", "longitude", "-79.38")
                .get("property_id").getAsString();
        data("POST", "properties/offer", tina, "property_id", property, "property_offer_price", "1500", "move_in_date", "2027-01-01");
        String offer = data("GET", "applicant?page=1", lea).getAsJsonArray("property_offers").get(0).getAsJsonObject()
                .get("id").getAsString();
        data("PATCH", "properties/offer/" + offer, lea, "accept", "1");

        TenantTabBarActivity tabBar = (TenantTabBarActivity) signIn("2", "Tina", "tina@example.com");
        RecyclerView drawer = (RecyclerView) tabBar.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_navigation_drawer).getView();
        idleUntil(() -> drawer.getChildCount() > 2);
        drawer.getChildAt(2).performClick();
        Activity myProperty = open(nextStarted(tabBar));

        assertTrue(myProperty instanceof TenantMyPropertyActivity);
        assertTrue(idleUntil(() -> {
            TextView address = (TextView) myProperty.findViewById(R.id.property_city_address);
            return address != null && address.getText().toString().contains("12 Elm Street");
        }));
    }
}
