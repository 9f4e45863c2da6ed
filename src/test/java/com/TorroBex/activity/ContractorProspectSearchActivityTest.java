/*
 * Covers the screen where a contractor saves alerts for work orders near a place and between two
 * dates. The work order published in @Before is what alerts are expected to match. Helpers sign
 * the contractor in, fill and save an alert, and read the single saved alert back from the server.
 * Robolectric shadows replace the geocoder and set the last known location, so tests can check
 * which point becomes the alert's centre, the saved radius and dates, and the end date under a
 * French default locale.
 */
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
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

import com.TorroBex.AppRun;
import com.TorroBex.WorkOrderRun;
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

    /**
     * Token of the owner who publishes; the radius test reuses it to publish a second order.
     */
    private String landlord;

    @Before
    public void publishAWorkOrder() throws Exception {
        landlord = signUp("1", "Lara", "lara@example.com");
        WorkOrderRun.publish(landlord, "Leaking tap", "12 King St", "Toronto", "43.65", "-79.38", "101");
    }

    /**
     * Each call signs the contractor in again and opens the alert screen through the tab bar's
     * create_alert button.
     */
    private static Activity alerts() throws Exception {
        Activity tabs = signIn("3", "Carl", "carl@example.com");
        return next(tabs, R.id.create_alert);
    }

    /**
     * Returns null until the screen sets an adapter, which is why every caller tests for null
     * first.
     */
    private static RecyclerView.Adapter<?> saved(Activity activity) {
        return ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter();
    }

    /** The one alert that the screen lists, as the server keeps it. */
    private static JsonObject alertSaved(Activity alerts) throws Exception {
        // Waiting for exactly one listed alert means index 0 of prospect_list below can only be
        // the alert this screen saved.
        assertTrue(idleUntil(() -> saved(alerts) != null && saved(alerts).getItemCount() == 1));
        String carl = ((BaseActivity) alerts).getuserId();
        // The list is fetched with an empty token, keyed only by the user id the activity reports.
        return call("GET", "workorder/prospect/" + carl, JsonObject.class, "").getAsJsonArray("prospect_list").get(0).getAsJsonObject();
    }

    private static void save(Activity alerts, String place) {
        type(alerts, R.id.poastalcode, place);
        // Offsets 0 and 1 set start and end; the radius test expects these to be today and
        // tomorrow.
        pickDate(alerts, R.id.start_date_icon, 0);
        pickDate(alerts, R.id.end_date_icon, 1);
        alerts.findViewById(R.id.save_button).performClick();
    }

    @Test
    public void aSavedAlertIsListedAndItsMatchesOpen() throws Exception {
        Activity alerts = alerts();
        save(alerts, "Toronto");
        assertTrue(idleUntil(() -> saved(alerts) != null && saved(alerts).getItemCount() == 1));

        // add_btn opens the matches of the saved alert; tapping the published title there must
        // start MarketPlaceDetailActivity.
        alerts.findViewById(R.id.add_btn).performClick();

        Activity matches = open(nextStarted(alerts));
        tap(matches, "Leaking tap");
        assertEquals(MarketPlaceDetailActivity.class.getName(), nextStarted(matches).getComponent().getClassName());
    }

    @Test
    public void anAlertsRowDeletesIt() throws Exception {
        // The alert is created directly on the server, so the screen starts with one listed row
        // without driving the form.
        call("POST", "workorder/prospect", JsonObject.class, signUp("3", "Carl", "carl@example.com"), "location", "Toronto");
        Activity alerts = alerts();
        assertTrue(idleUntil(() -> saved(alerts) != null && saved(alerts).getItemCount() == 1));

        alerts.findViewById(R.id.delete_btn).performClick();

        // Checked without waiting: the row leaves the adapter at once, while the server deletion
        // is polled for below.
        assertEquals(0, saved(alerts).getItemCount());
        String carl = ((BaseActivity) alerts).getuserId();
        assertTrue(idleUntil(() -> call("GET", "workorder/prospect/" + carl, JsonObject.class, "").getAsJsonArray("prospect_list").size() == 0));
    }

    /** The device's geocoder: it names a place for any location. */
    @Implements(Geocoder.class)
    public static class PlaceGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // The Address has no coordinates or lines set, and the radius test expects the centre
            // to stay at the device's own point.
            return Collections.singletonList(new Address(Locale.CANADA));
        }
    }

    /** The device may use its location, and its last fix is at the point. */
    private static void deviceAt(double latitude, double longitude) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        // Every test calls this before alerts(), so the permission and the last GPS fix are
        // already set when the screen opens.
        here.setTime(1);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    @Test
    @Config(shadows = PlaceGeocoder.class)
    public void anAlertKeepsTheDevicesPlaceItsRadiusAndDaysAndMatchesWithinTheRadius() throws Exception {
        // This order is 0.1 degree of latitude north of the device, about 11.1 km, so it lies
        // outside the 5 km radius set below.
        WorkOrderRun.publish(landlord, "Broken fence", "3 Main St", "Toronto", "43.75", "-79.38", "101");
        deviceAt(43.65, -79.38);
        Activity alerts = alerts();
        // The seek bar is the placeholder's first child; its max value of 5 is expected back as
        // the alert's radius.
        LinearLayout placeholder = alerts.findViewById(R.id.seekbar_placeholder);
        ((RadiusRangeSeekBar<Integer>) placeholder.getChildAt(0)).setSelectedMaxValue(5);

        save(alerts, "Toronto");

        JsonObject alert = alertSaved(alerts);
        Calendar day = Calendar.getInstance();
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd");
        // Expected dates use the same yyyy-MM-dd pattern: start is today, end is one calendar day
        // later.
        assertEquals(iso.format(day.getTime()), alert.get("start_date").getAsString());
        day.add(Calendar.DATE, 1);
        assertEquals(iso.format(day.getTime()), alert.get("end_date").getAsString());
        // The centre latitude equals the device's 43.65, since PlaceGeocoder gives no point of its
        // own.
        assertEquals("43.65", alert.get("center_lat").getAsString());
        assertEquals("5", alert.get("radius").getAsString());
        // Exactly one match: King St sits at the centre, while Broken fence lies outside the
        // radius.
        assertEquals(1, call("GET", "workorder/prospectMatches/" + alert.get("id").getAsString(), JsonObject.class, "")
                .getAsJsonObject("data").getAsJsonArray("workorder_list").size());
    }

    @Test
    public void anAlertSavedInAnotherLanguageKeepsItsLastDay() throws Exception {
        // The default locale is process-wide, so the finally block restores it and the other tests
        // keep their own locale.
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.FRANCE);
        try {
            Activity alerts = alerts();
            save(alerts, "Toronto");
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DATE, 1);
            // The pattern has only numeric fields, so the French locale does not change the
            // expected text; only the day itself is compared.
            assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()), alertSaved(alerts).get("end_date").getAsString());
        } finally {
            Locale.setDefault(before);
        }
    }

    /** The device's geocoder: it finds Ottawa by any name, and no address at any point. */
    @Implements(Geocoder.class)
    public static class NoAddressGeocoder {
        @Implementation
        protected List<Address> getFromLocationName(String name, int maxResults) {
            // Ottawa's coordinates are set on the suggestion so that a picked place carries a
            // point of its own.
            Address ottawa = new Address(Locale.CANADA);
            ottawa.setLatitude(45.42);
            ottawa.setLongitude(-75.69);
            return Collections.singletonList(ottawa);
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // No address for any point, so the device location cannot be named; the test expects
            // the centre to come from the picked suggestion.
            return Collections.emptyList();
        }
    }

    @Test
    @Config(shadows = NoAddressGeocoder.class)
    public void aPickedPlaceWithNoAddressIsTheAlertsCentreInsteadOfTheDevicesPoint() throws Exception {
        deviceAt(43.65, -79.38);
        Activity alerts = alerts();
        AutoCompleteTextView place = alerts.findViewById(R.id.poastalcode);
        place.setText("Ottawa");
        // Waits until the suggestions, filled from getFromLocationName, hold the single Ottawa
        // entry.
        assertTrue(idleUntil(() -> place.getAdapter().getCount() == 1));

        // Calls the listener directly for position 0, as a tap on the first suggestion would.
        place.getOnItemClickListener().onItemClick(null, null, 0, 0);
        save(alerts, "Ottawa");

        // 45.42 comes from the picked suggestion, not from the device's 43.65.
        assertEquals("45.42", alertSaved(alerts).get("center_lat").getAsString());
    }
}
