/*
 * Tests the work order details screen from the landlord's side. Each test starts from the state
 * built in the @Before method: a signed-in landlord, that landlord's header token, a signed-up
 * contractor and a property. Work orders, quotes, hires and acceptances are created directly on
 * the server through WorkOrderRun. The details screen is then opened from a tile and tab of the
 * landlord's list, and its buttons are clicked. The tests follow requests, quotes, offers,
 * approval with rating, editing, and the photos, map, share and message views, and then read the
 * lists back to see where each order ended up.
 */
package com.TorroBex.activity;

import static com.TorroBex.WorkOrderRun.firstTitle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RatingBar;

import com.TorroBex.AppRun;
import com.TorroBex.Listings;
import com.TorroBex.R;
import com.TorroBex.WorkOrderRun;
import com.TorroBex.model.ProfileRootModel;
import com.TorroBex.model.WorkOrderListModel;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

public class WorkOrderDetailsActivityTest extends AppRun {

    /**
     * Kept as BaseActivity so its header token can be read and its default preferences edited.
     */
    private BaseActivity tabs;
    /**
     * The landlord and contractor strings are passed to WorkOrderRun and call as each user's
     * credentials, and property is the id every work order is created on.
     */
    private String landlord, contractor, property;

    @Before
    public void signInALandlord() throws Exception {
        tabs = (BaseActivity) signIn("1", "Lana", "lana@example.com");
        landlord = tabs.getHeaderToken();
        contractor = signUp("3", "Carl", "carl@example.com");
        property = WorkOrderRun.property(landlord);
    }

    /** A work order of the landlord's own on the property. */
    private String order(String title) {
        return WorkOrderRun.workOrder(landlord, property, "title", title, "published_as", "3");
    }

    /** The details of the first work order in the tab of the landlord's list (or tenant requests). */
    private Activity details(int tile, int tab) throws Exception {
        return WorkOrderRun.details(WorkOrderRun.landlordList(tabs, tile), tab);
    }

    @Test
    public void aLandlordAcceptsOneTenantRequestAndRejectsAnother() throws Exception {
        // Renting ties the tenant to the property before the tenant's two requests are posted with
        // a different published_as value from the landlord's own orders.
        String tenant = signUp("2", "Tom", "tom@example.com");
        Listings.rent(landlord, tenant, property);
        WorkOrderRun.workOrder(tenant, property, "title", "Broken heater", "published_as", "2");
        WorkOrderRun.workOrder(tenant, property, "title", "Noisy fan", "published_as", "2");

        // Tile ll2 lists tenant requests, and its first row here is the later request: the
        // accepted order is asserted below as "Noisy fan".
        Activity accepted = details(R.id.ll2, 0);
        assertTrue(accepted.findViewById(R.id.Accept_reject_layout).isShown());
        accepted.findViewById(R.id.accepte_btn).performClick();
        // The accept and reject buttons go through a confirmation dialog, and the screen finishes
        // only after confirm() answers it.
        confirm();
        assertTrue(idleUntil(accepted::isFinishing));
        // With one request accepted, the first remaining row is the other request, so this screen
        // rejects "Broken heater".
        Activity rejected = details(R.id.ll2, 0);
        rejected.findViewById(R.id.rejectbtn).performClick();
        confirm();
        assertTrue(idleUntil(rejected::isFinishing));

        Activity mine = WorkOrderRun.landlordList(tabs, R.id.ll1);
        // Trace: the accepted request shows in tab 0 of the landlord's own list, the rejected one
        // in tab 3, and the tenant-request list is left empty.
        assertEquals("Noisy fan", firstTitle(WorkOrderRun.rows(mine, 0)));
        assertEquals("Broken heater", firstTitle(WorkOrderRun.rows(mine, 3)));
        assertFalse(WorkOrderRun.rows(WorkOrderRun.landlordList(tabs, R.id.ll2), 0).isShown());
    }

    @Test
    public void aLandlordAcceptsAQuoteAndTheWorkOrderMovesToInProgress() throws Exception {
        String id = order("Paint hall");
        WorkOrderRun.quote(contractor, id);
        // A second contractor's quote makes the quote list hold two rows, checked below.
        WorkOrderRun.quote(signUp("3", "Cody", "cody@example.com"), id);

        Activity details = details(R.id.ll1, 0);
        Activity quotes = next(details, R.id.submit);
        RecyclerView rows = rows(quotes.findViewById(R.id.recycler_view));
        assertEquals(2, rows.getAdapter().getItemCount());
        // Accepting the first row's quote starts the landlord's list, where the order has left tab
        // 0 for tab 1.
        rows.getChildAt(0).findViewById(R.id.accept_button).performClick();
        confirm();

        Activity list = open(nextStarted(quotes));
        assertEquals("Paint hall", firstTitle(WorkOrderRun.rows(list, 1)));
        assertFalse(WorkOrderRun.rows(list, 0).isShown());
    }

    @Test
    public void theQuotesShowTheNextPageWhenScrolledToTheirEnd() throws Exception {
        String id = order("Paint hall");
        // Each quote needs its own sign-up, so eleven distinct emails give the quote list more
        // than its first page.
        for (int i = 0; i < 11; i++) {
            WorkOrderRun.quote(signUp("3", "Cody", "cody" + i + "@example.com"), id);
        }


        scrollToNextPage(rows(next(details(R.id.ll1, 0), R.id.submit).findViewById(R.id.recycler_view)));
    }

    @Test
    public void theOffersShowTheContractorsQuoteToAccept() throws Exception {
        String id = order("Paint hall");
        WorkOrderRun.quote(contractor, id);

        Activity details = details(R.id.ll1, 0);
        // View_application_btn opens the offers list, whose rows open either the contractor's full
        // profile or the offer itself.
        Activity offers = next(details, R.id.view_application_btn);
        View row = rows(offers.findViewById(R.id.recycle1)).getChildAt(0);
        row.findViewById(R.id.viewFullPofile_textview).performClick();
        assertEquals(WorkorderViewFullProfileActivity.class, open(nextStarted(offers)).getClass());
        row.findViewById(R.id.viewOffer).performClick();
        Activity offer = open(nextStarted(offers));
        // The offer screen fills in after a reply, so the wait on the price comes before the name
        // and price are read.
        idleUntil(() -> !text(offer, R.id.offerprice_textview).isEmpty());
        assertEquals("Carl Test", text(offer, R.id.applicant_name_textview));
        assertEquals("$250CAD", text(offer, R.id.offerprice_textview));
        offer.findViewById(R.id.accept_btn).performClick();
        confirm();

        // Accepting the offer starts a screen carrying the order id, and the order now sits in tab
        // 1 of the landlord's own list.
        Intent next = nextStarted(offer);
        assertEquals(id, next.getStringExtra("WORKORDER_TYPE_ID"));
        assertEquals("Paint hall", firstTitle(WorkOrderRun.rows(WorkOrderRun.landlordList(tabs, R.id.ll1), 1)));
    }

    @Test
    public void aLandlordApprovesTheFinishedJobAndRatesTheContractor() throws Exception {
        String id = order("Fix door");
        // Hiring with the flag set puts the order in tab 2, where submit opens the status screen
        // with the approve button.
        WorkOrderRun.hire(landlord, contractor, id, true);

        Activity details = details(R.id.ll1, 2);
        Activity status = next(details, R.id.submit);
        status.findViewById(R.id.back_to_edit).performClick();
        // The rating dialog appears only after a reply, so the test waits for a dialog that holds
        // the rating bar.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.ratingBar) != null);
        Dialog rate = ShadowDialog.getLatestDialog();
        ((RatingBar) rate.findViewById(R.id.ratingBar)).setRating(4);
        rate.findViewById(R.id.submit).performClick();

        assertEquals(LanlordWorkOrderActivity.class.getName(), nextStarted(status).getComponent().getClassName());
        // Signing in as the contractor returns the stored rating: the 4 stars set above come back
        // as 4.0.
        assertEquals(4f, call("POST", "user/signin", ProfileRootModel.class, "", "email", "carl@example.com",
                "password", "secret1").getData().getUser_rating(), 0f);
    }

    @Test
    public void anOpenWorkOrderIsEditedThroughTheSameSteps() throws Exception {
        String id = order("Leaking tap");
        // The title and category checked after the edit show what the stored value leads to in the
        // edit steps.
        PreferenceManager.getDefaultSharedPreferences(tabs).edit().putString("workorder_id", "2").commit();  // an earlier work order's type

        Activity details = details(R.id.ll1, 0);
        Activity create = next(details, R.id.back_to_edit);
        assertEquals("Leaking tap", text(create, R.id.title));
        type(create, R.id.title, "Leaking kitchen tap");
        // The create screen's next button is pressed twice to reach the last step, which
        // WorkOrderRun submits.
        WorkOrderRun.submit(next(next(create, R.id.next_btn), R.id.next_btn));

        List<WorkOrderListModel> open = WorkOrderRun.openOrders(tabs);
        assertEquals(1, open.size());
        assertEquals(id, open.get(0).getId());
        assertEquals("Leaking kitchen tap", open.get(0).getTitle());
        assertEquals("Plumbing", open.get(0).getCategory_name());
    }

    @Test
    public void theOwnersButtonsFollowTheWorkOrdersState() throws Exception {
        String id = order("Paint hall");
        Activity open = details(R.id.ll1, 0);
        // An order with no quotes shows only submit; the view-offer bar appears once a quote
        // exists, and accepting moves the order to tab 1.
        assertTrue(open.findViewById(R.id.submit).isShown());
        assertFalse(open.findViewById(R.id.buttom_layout_view_offer).isShown());
        assertFalse(open.findViewById(R.id.Accept_reject_layout).isShown());
        WorkOrderRun.quote(contractor, id);
        assertTrue(details(R.id.ll1, 0).findViewById(R.id.buttom_layout_view_offer).isShown());
        WorkOrderRun.accept(landlord, id);

        Activity started = details(R.id.ll1, 1);
        Activity status = next(started, R.id.submit);

        // Once work has started, the status screen hides back_to_edit.
        assertFalse(status.findViewById(R.id.back_to_edit).isShown());
    }

    @Test
    public void theDetailsShowTheWorkOrderWithItsPhotosMapShareAndMessage() throws Exception {
        // The uploaded image id is sent as a one-element JSON array, so the pager below has
        // exactly one page.
        int image = upload("properties/image?type=workorder", landlord);
        String id = WorkOrderRun.workOrder(landlord, property, "title", "Fix door", "published_as", "3",
                "workorder_images_id", "[" + image + "]");
        // Hiring without the flag leaves the order in tab 1.
        WorkOrderRun.hire(landlord, contractor, id, false);

        Activity details = details(R.id.ll1, 1);

        assertEquals("Fix door", text(details, R.id.title));
        assertEquals(1, ((ViewPager) details.findViewById(R.id.view_pager)).getAdapter().getCount());
        ArrayList<View> marker = new ArrayList<>();
        // The map marker is found by its content description, which is the property's address.
        details.getWindow().getDecorView().findViewsWithText(marker, "4B, 10 King St", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertEquals(1, marker.size());
        details.findViewById(R.id.share_layout).performClick();
        // The share starts a chooser, and Intent.EXTRA_INTENT holds the inner send intent whose
        // text ends with the order's link.
        Intent share = nextStarted(details).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("/workorder/" + id));
        // On a hired order back_to_edit opens a message thread with the hired contractor, whose
        // first name travels as an extra.
        details.findViewById(R.id.back_to_edit).performClick();
        Intent message = nextStarted(details);
        assertEquals(MessageDetailActivity.class.getName(), message.getComponent().getClassName());
        assertEquals("Carl", message.getStringExtra("FIRST_NAME"));
    }
}
