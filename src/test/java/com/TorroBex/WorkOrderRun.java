package com.TorroBex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.TorroBex.Utils.AppUtil;
import com.TorroBex.fragments.CompletedOrderFragment;
import com.TorroBex.fragments.OpenOrderFragment;
import com.TorroBex.fragments.RejectedOrderFragment;
import com.TorroBex.fragments.WorkInProgressFragment;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.ApplicantModel;
import com.TorroBex.model.FormDataModel;
import com.TorroBex.model.OfferModel;
import com.TorroBex.model.WorkOrderDetailRootModel;

import java.time.Duration;
import java.util.HashMap;

/**
 * Work orders in the app: other users' work orders, quotes and rentals made through the server's
 * endpoints, and the way to a work-order list's rows.
 */
public final class WorkOrderRun {

    public static final String API = "https://www.app.example/api/v2/";

    private WorkOrderRun() {
    }

    public static <T> T call(String method, String path, Class<T> type, String token, String... kv) {
        HashMap<String, String> body = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            body.put(kv[i], kv[i + 1]);
        }
        String json = AppUtil.createJson(body);
        return method.equals("GET") ? NetworkManager.requestGetDataFromServer(API + path, type, token)
                : method.equals("PATCH") ? NetworkManager.requestPatchDataFromServer(API + path, type, json, token)
                : NetworkManager.requestDataFromServer(API + path, type, json, token);
    }

    /** The landlord's work-order tab, then its tile (R.id.ll1 my work orders, R.id.ll2 tenant requests). */
    public static FragmentActivity landlordList(Activity tabs, int tile) throws Exception {
        tabs.findViewById(R.id.wrkorder_item).performClick();
        AppRun.idleUntil(() -> tabs.findViewById(tile) != null);
        tabs.findViewById(tile).performClick();
        return (FragmentActivity) AppRun.open(AppRun.nextStarted(tabs));
    }

    /** The title step: types the title, picks the type at the index (none when negative) and taps next. */
    public static void titleStep(Activity create, String title, int type) throws Exception {
        RecyclerView types = create.findViewById(R.id.recycler);
        AppRun.idleUntil(() -> types.getChildCount() > 0);
        ((EditText) create.findViewById(R.id.title)).setText(title);
        if (type >= 0) types.getChildAt(type).findViewById(R.id.linear).performClick();
        create.findViewById(R.id.next_btn).performClick();
    }

    /** The priority step: picks the first property's address, then the buttons, and taps next. */
    public static void priorityStep(Activity priority, int... buttons) throws Exception {
        priority.findViewById(R.id.child11_LinearLayout).performClick();
        Intent pick = AppRun.nextStarted(priority);
        Activity address = AppRun.open(pick);
        RecyclerView places = address.findViewById(R.id.recycler_view);
        AppRun.idleUntil(() -> places.getChildCount() > 0);
        places.getChildAt(0).findViewById(R.id.address_layout).performClick();
        shadowOf(priority).receiveResult(pick, shadowOf(address).getResultCode(), shadowOf(address).getResultIntent());
        for (int button : buttons) priority.findViewById(button).performClick();
        priority.findViewById(R.id.next_btn).performClick();
    }

    /** The rows of a work-order list's tab (0 open, 1 in progress, 2 completed, 3 rejected), loaded; hidden when none. */
    public static RecyclerView rows(FragmentActivity list, int tab) throws Exception {
        ((TabLayout) list.findViewById(R.id.tabLayout)).getTabAt(tab).select();
        Class<?> page = new Class<?>[] {OpenOrderFragment.class, WorkInProgressFragment.class, CompletedOrderFragment.class,
                RejectedOrderFragment.class}[tab];
        RecyclerView[] rows = new RecyclerView[1];
        AppRun.idleUntil(() -> {
            for (Fragment f : list.getSupportFragmentManager().getFragments())
                if (page.isInstance(f) && f.getView() != null) rows[0] = f.getView().findViewById(R.id.recyclerView);
            return rows[0] != null && (rows[0].getAdapter() != null || rows[0].getVisibility() == View.GONE);
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return rows[0];
    }

    /** The title of the list's first row. */
    public static String firstTitle(RecyclerView rows) {
        return ((TextView) rows.getChildAt(0).findViewById(R.id.category_txt)).getText().toString();
    }

    /** Lists a property for the token's user; gives its id. */
    public static String property(String token) {
        call("POST", "properties/", OfferModel.class, token, "street_address", "10 King St", "suit_number", "4B",
                "city", "Toronto", "province", "ON", "country", "Canada", "postal_code", "M5H 1A1",
                "lattitude", "43.65", "longitude", "-79.38");
        return call("GET", "workorder/formdata/", FormDataModel.class, token).getData().getProperty_list().get(0).getId();
    }

    /** The tenant rents the landlord's property: an offer, accepted. */
    public static void rent(String landlord, String tenant, String propertyId) {
        call("POST", "properties/offer", OfferModel.class, tenant, "property_id", propertyId,
                "property_offer_price", "1500", "move_in_date", "2030-01-01");
        String offer = call("GET", "applicant?page=1", ApplicantModel.class, landlord).getData().getProperty_offers().get(0).getId();
        call("PATCH", "properties/offer/" + offer, OfferModel.class, landlord, "accept", "1");
    }

    /** A work order on the token's first property, published as "1" market, "2" landlord, "3" owner's; gives its id. */
    public static String workOrder(String token, String title, String publishedAs, String imageIds) {
        String property = call("GET", "workorder/formdata/", FormDataModel.class, token).getData().getProperty_list().get(0).getId();
        return call("POST", "workorder/", WorkOrderDetailRootModel.class, token, "title", title, "description", "Fix it",
                "property_id", property, "workorder_type", "1", "priority", "2", "workorder_images_id", imageIds,
                "published_as", publishedAs).getData().getId();
    }

    /** A contractor's quote of $250 on the work order. */
    public static void quote(String contractor, String workOrderId) {
        call("POST", "workorder/offer", OfferModel.class, contractor, "work_order_id", workOrderId, "offer_price", "250",
                "start_date", "2030-02-01", "no_of_hours", "6", "description", "");
    }

    /** The owner accepts the first quote: the work order is in progress. */
    public static void accept(String owner, String workOrderId) {
        String quote = call("GET", "applicant/workorderoffers/?page=1&work_order_id=" + workOrderId, ApplicantModel.class, owner)
                .getData().getWorkorder_offers().get(0).getId();
        call("PATCH", "workorder/offer/" + quote, OfferModel.class, owner, "accept", "1");
    }
}
