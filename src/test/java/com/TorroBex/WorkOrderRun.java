package com.TorroBex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.TorroBex.activity.BaseActivity;
import com.TorroBex.fragments.CompletedOrderFragment;
import com.TorroBex.fragments.OpenOrderFragment;
import com.TorroBex.fragments.RejectedOrderFragment;
import com.TorroBex.fragments.WorkInProgressFragment;
import com.TorroBex.model.ApplicantModel;
import com.TorroBex.model.WorkOrderListModel;
import com.TorroBex.model.WorkorderRootModel;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.List;

/**
 * Work orders in the app: other users' work orders and quotes made through the server's
 * endpoints, the steps of creating one, and the way to a work-order list's rows.
 */
public final class WorkOrderRun {

    private WorkOrderRun() {
    }

    /**
     * A work order on the property: "Leaking tap", of the first type, published as "1" market
     * ("2" landlord, "3" owner's), unless the fields (name, value, ...) say otherwise; gives its id.
     */
    public static String workOrder(String token, String property, String... fields) {
        String[] kv = {"property_id", property, "title", "Leaking tap", "description", "Fix it", "workorder_type", "1",
                "priority", "2", "published_as", "1"};
        return AppRun.call("POST", "workorder/", JsonObject.class, token, AppRun.concat(kv, fields)).getAsJsonObject("data")
                .get("id").getAsString();
    }

    /** Lists a property for the token's user with the suite and postal code a work order's address needs; gives its reference. */
    public static String property(String token) {
        return Listings.list(token, "street_address", "10 King St", "suit_number", "4B", "province", "ON", "country", "Canada",
                "postal_code", "M5H 1A1");
    }

    /** A landlord's property at the address with a work order of the sub-category on the marketplace; gives its id. */
    public static String publish(String token, String title, String street, String city, String lat, String lng, String type) {
        return workOrder(token, Listings.list(token, "street_address", street, "city", city, "lattitude", lat, "longitude", lng),
                "title", title, "workorder_type", type, "published_as", "3", "description", "Please fix");
    }

    /** A contractor's quote of $250 on the work order, from 1 February 2030, unless the fields say otherwise. */
    public static void quote(String contractor, String workOrder, String... fields) {
        String[] kv = {"work_order_id", workOrder, "offer_price", "250", "start_date", "2030-02-01", "no_of_hours", "6",
                "description", ""};
        AppRun.call("POST", "workorder/offer", JsonObject.class, contractor, AppRun.concat(kv, fields));
    }

    /** The owner accepts the first quote: the work order is in progress. */
    public static void accept(String owner, String workOrder) {
        String quote = AppRun.call("GET", "applicant/workorderoffers/?page=1&work_order_id=" + workOrder, ApplicantModel.class,
                owner).getData().getWorkorder_offers().get(0).getId();
        AppRun.call("PATCH", "workorder/offer/" + quote, JsonObject.class, owner, "accept", "1");
    }

    /** The owner takes the contractor's quote on the work order; when done, the contractor then marks the job complete. */
    public static void hire(String owner, String contractor, String workOrder, boolean done) {
        quote(contractor, workOrder);
        accept(owner, workOrder);
        if (done) AppRun.call("POST", "workorder/complete", JsonObject.class, contractor, "workorder_id", workOrder);
    }

    /** The user's open work orders, as the server lists them. */
    public static List<WorkOrderListModel> openOrders(BaseActivity user) {
        return AppRun.call("GET", "user/" + user.getuserId() + "/workorders/?type=open", WorkorderRootModel.class,
                user.getHeaderToken()).getData().getWorkorder_list();
    }

    /** The landlord's work-order tab, then its tile (R.id.ll1 my work orders, R.id.ll2 tenant requests). */
    public static Activity landlordList(Activity tabs, int tile) throws Exception {
        tabs.findViewById(R.id.wrkorder_item).performClick();
        AppRun.idleUntil(() -> tabs.findViewById(tile) != null);
        return AppRun.next(tabs, tile);
    }

    /** The title step: types the title, picks the type at the index (none when negative) and taps next. */
    public static void titleStep(Activity create, String title, int type) throws Exception {
        RecyclerView types = create.findViewById(R.id.recycler);
        AppRun.idleUntil(() -> types.getChildCount() > 0);
        AppRun.type(create, R.id.title, title);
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

    /** Publishes the description step and submits the summary; gives the screen it then opens. */
    public static Intent submit(Activity publish) throws Exception {
        Activity summary = AppRun.next(publish, R.id.publish_btn);
        summary.findViewById(R.id.submit).performClick();
        return AppRun.nextStarted(summary);
    }

    /** The rows of a work-order list's tab (0 open, 1 in progress, 2 completed, 3 rejected), loaded; hidden when none. */
    public static RecyclerView rows(Activity list, int tab) throws Exception {
        Class<?> page = new Class<?>[] {OpenOrderFragment.class, WorkInProgressFragment.class, CompletedOrderFragment.class,
                RejectedOrderFragment.class}[tab];
        RecyclerView rows = AppRun.tab(list, tab, page).findViewById(R.id.recyclerView);
        AppRun.idleUntil(() -> rows.getAdapter() != null || rows.getVisibility() == View.GONE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return rows;
    }

    /** Taps the first work order on the list's tab; gives its details, once loaded. */
    public static Activity details(Activity list, int tab) throws Exception {
        rows(list, tab).getChildAt(0).performClick();
        Activity details = AppRun.open(AppRun.nextStarted(list));
        AppRun.idleUntil(() -> !AppRun.text(details, R.id.title).isEmpty());
        return details;
    }

    /** The title of the list's first row. */
    public static String firstTitle(RecyclerView rows) {
        return AppRun.text(rows.getChildAt(0), R.id.category_txt);
    }
}
