package com.TorroBex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.TorroBex.AppRun;
import com.TorroBex.Marketplace;
import com.TorroBex.R;
import com.TorroBex.rangeseekbar.RadiusRangeSeekBar;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class ContractorProspectSearchActivityTest extends AppRun {

    private String landlord;

    @Before
    public void publishAWorkOrder() throws Exception {
        landlord = signUp("1", "Lara", "lara@example.com");
        Marketplace.publish(landlord, "Leaking tap", "12 King St", "Toronto", "43.65", "-79.38", "101");
    }

    private static Activity alerts() throws Exception {
        Activity tabs = signIn("3", "Carl", "carl@example.com");
        tabs.findViewById(R.id.create_alert).performClick();
        return open(nextStarted(tabs));
    }

    private static RecyclerView.Adapter<?> rows(Activity activity) {
        return ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter();
    }

    private static void save(Activity alerts, String place) {
        ((EditText) alerts.findViewById(R.id.poastalcode)).setText(place);
        Marketplace.pickDate(alerts, R.id.start_date_icon, 0);
        Marketplace.pickDate(alerts, R.id.end_date_icon, 1);
        alerts.findViewById(R.id.save_button).performClick();
    }

    @Test
    public void aSavedAlertIsListedAndItsMatchesOpen() throws Exception {
        Activity alerts = alerts();
        save(alerts, "Toronto");
        assertTrue(idleUntil(() -> rows(alerts) != null && rows(alerts).getItemCount() == 1));

        alerts.findViewById(R.id.add_btn).performClick();

        Activity matches = open(nextStarted(alerts));
        assertTrue(idleUntil(() -> Marketplace.view(matches, "Leaking tap") != null));
        Marketplace.tap(matches, "Leaking tap");
        assertEquals(MarketPlaceDetailActivity.class.getName(), nextStarted(matches).getComponent().getClassName());
    }

    @Test
    public void anAlertsRowDeletesIt() throws Exception {
        Marketplace.send("POST", "workorder/prospect", signUp("3", "Carl", "carl@example.com"), "location", "Toronto");
        Activity alerts = alerts();
        assertTrue(idleUntil(() -> rows(alerts) != null && rows(alerts).getItemCount() == 1));

        alerts.findViewById(R.id.delete_btn).performClick();

        assertEquals(0, rows(alerts).getItemCount());
        String carl = ((BaseActivity) alerts).getuserId();
        assertTrue(idleUntil(() -> Marketplace.get("workorder/prospect/" + carl, "").getAsJsonArray("prospect_list").size() == 0));
    }

    /** The device's geocoder: it names a place for any location. */
    @Implements(Geocoder.class)
    public static class PlaceGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return Collections.singletonList(new Address(Locale.CANADA));
        }
    }

    @Test
    @Config(shadows = PlaceGeocoder.class)
    public void anAlertKeepsTheDevicesPlaceItsRadiusAndDaysAndMatchesWithinTheRadius() throws Exception {
        Marketplace.publish(landlord, "Broken fence", "3 Main St", "Toronto", "43.75", "-79.38", "101");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(43.65);
        here.setLongitude(-79.38);
        here.setTime(1);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        Activity alerts = alerts();
        LinearLayout placeholder = alerts.findViewById(R.id.seekbar_placeholder);
        ((RadiusRangeSeekBar<Integer>) placeholder.getChildAt(0)).setSelectedMaxValue(5);

        save(alerts, "Toronto");

        String carl = ((BaseActivity) alerts).getuserId();
        assertTrue(idleUntil(() -> rows(alerts) != null));
        JsonObject alert = Marketplace.get("workorder/prospect/" + carl, "").getAsJsonArray("prospect_list").get(0).getAsJsonObject();
        Calendar day = Calendar.getInstance();
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd");
        assertEquals(iso.format(day.getTime()), alert.get("start_date").getAsString());
        day.add(Calendar.DATE, 1);
        assertEquals(iso.format(day.getTime()), alert.get("end_date").getAsString());
        assertEquals("43.65", alert.get("center_lat").getAsString());
        assertEquals("5", alert.get("radius").getAsString());
        assertEquals(1, Marketplace.get("workorder/prospectMatches/" + alert.get("id").getAsString(), "")
                .getAsJsonObject("data").getAsJsonArray("workorder_list").size());
    }
}
