package com.TorroBex.activity;

import static com.TorroBex.WorkOrderRun.call;
import static com.TorroBex.WorkOrderRun.firstTitle;
import static com.TorroBex.WorkOrderRun.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.TorroBex.AppRun;
import com.TorroBex.R;
import com.TorroBex.WorkOrderRun;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.ImageUploadRootModel;
import com.TorroBex.model.OfferModel;
import com.TorroBex.model.ProfileRootModel;
import com.TorroBex.model.WorkOrderListModel;
import com.TorroBex.model.WorkorderRootModel;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WorkOrderDetailsActivityTest extends AppRun {

    private BaseActivity tabs;
    private String landlord, contractor;

    @Before
    public void signInALandlord() throws Exception {
        tabs = (BaseActivity) signIn("1", "Lana", "lana@example.com");
        landlord = tabs.getHeaderToken();
        contractor = signUp("3", "Carl", "carl@example.com");
        WorkOrderRun.property(landlord);
    }

    /** The details of the first work order in the tab of the landlord's list (or tenant requests). */
    private Activity details(int tile, int tab) throws Exception {
        rows(WorkOrderRun.landlordList(tabs, tile), tab).getChildAt(0).performClick();
        Activity details = open(nextStarted(tabs));
        idleUntil(() -> ((TextView) details.findViewById(R.id.title)).length() > 0);
        return details;
    }

    /** Answers the confirmation dialog with yes. */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The list's rows, once shown. */
    private static RecyclerView shown(Activity screen, int list) throws Exception {
        RecyclerView rows = screen.findViewById(list);
        assertTrue(idleUntil(() -> rows.getChildCount() > 0));
        return rows;
    }

    @Test
    public void aLandlordAcceptsOneTenantRequestAndRejectsAnother() throws Exception {
        String tenant = signUp("2", "Tom", "tom@example.com");
        WorkOrderRun.rent(landlord, tenant, WorkOrderRun.property(landlord));
        WorkOrderRun.workOrder(tenant, "Broken heater", "2", "");
        WorkOrderRun.workOrder(tenant, "Noisy fan", "2", "");

        Activity accepted = details(R.id.ll2, 0);
        assertTrue(accepted.findViewById(R.id.Accept_reject_layout).isShown());
        accepted.findViewById(R.id.accepte_btn).performClick();
        confirm();
        assertTrue(idleUntil(accepted::isFinishing));
        Activity rejected = details(R.id.ll2, 0);
        rejected.findViewById(R.id.rejectbtn).performClick();
        confirm();
        assertTrue(idleUntil(rejected::isFinishing));

        FragmentActivity mine = WorkOrderRun.landlordList(tabs, R.id.ll1);
        assertEquals("Noisy fan", firstTitle(rows(mine, 0)));
        assertEquals("Broken heater", firstTitle(rows(mine, 3)));
        assertFalse(rows(WorkOrderRun.landlordList(tabs, R.id.ll2), 0).isShown());
    }

    @Test
    public void aLandlordAcceptsAQuoteAndTheWorkOrderMovesToInProgress() throws Exception {
        String id = WorkOrderRun.workOrder(landlord, "Paint hall", "3", "");
        WorkOrderRun.quote(contractor, id);
        WorkOrderRun.quote(signUp("3", "Cody", "cody@example.com"), id);

        Activity details = details(R.id.ll1, 0);
        details.findViewById(R.id.submit).performClick();
        Activity quotes = open(nextStarted(details));
        RecyclerView rows = shown(quotes, R.id.recycler_view);
        assertEquals(2, rows.getAdapter().getItemCount());
        rows.getChildAt(0).findViewById(R.id.accept_button).performClick();
        confirm();

        FragmentActivity list = (FragmentActivity) open(nextStarted(quotes));
        assertEquals("Paint hall", firstTitle(rows(list, 1)));
        assertFalse(rows(list, 0).isShown());
    }

    @Test
    public void theOffersShowTheContractorsQuoteToAccept() throws Exception {
        String id = WorkOrderRun.workOrder(landlord, "Paint hall", "3", "");
        WorkOrderRun.quote(contractor, id);

        Activity details = details(R.id.ll1, 0);
        details.findViewById(R.id.view_application_btn).performClick();
        Activity offers = open(nextStarted(details));
        View row = shown(offers, R.id.recycle1).getChildAt(0);
        row.findViewById(R.id.viewFullPofile_textview).performClick();
        assertEquals(WorkorderViewFullProfileActivity.class, open(nextStarted(offers)).getClass());
        row.findViewById(R.id.viewOffer).performClick();
        Activity offer = open(nextStarted(offers));
        idleUntil(() -> ((TextView) offer.findViewById(R.id.offerprice_textview)).length() > 0);
        assertEquals("Carl Test", ((TextView) offer.findViewById(R.id.applicant_name_textview)).getText().toString());
        assertEquals("$250CAD", ((TextView) offer.findViewById(R.id.offerprice_textview)).getText().toString());
        offer.findViewById(R.id.accept_btn).performClick();
        confirm();

        Intent next = nextStarted(offer);
        assertEquals(id, next.getStringExtra("WORKORDER_TYPE_ID"));
        assertEquals("Paint hall", firstTitle(rows(WorkOrderRun.landlordList(tabs, R.id.ll1), 1)));
    }

    @Test
    public void aLandlordApprovesTheFinishedJobAndRatesTheContractor() throws Exception {
        String id = WorkOrderRun.workOrder(landlord, "Fix door", "3", "");
        WorkOrderRun.quote(contractor, id);
        WorkOrderRun.accept(landlord, id);
        call("POST", "workorder/complete", OfferModel.class, contractor, "workorder_id", id);

        Activity details = details(R.id.ll1, 2);
        details.findViewById(R.id.submit).performClick();
        Activity status = open(nextStarted(details));
        status.findViewById(R.id.back_to_edit).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.ratingBar) != null);
        Dialog rate = ShadowDialog.getLatestDialog();
        ((RatingBar) rate.findViewById(R.id.ratingBar)).setRating(4);
        rate.findViewById(R.id.submit).performClick();

        assertEquals(LanlordWorkOrderActivity.class.getName(), nextStarted(status).getComponent().getClassName());
        assertEquals(4f, call("POST", "user/signin", ProfileRootModel.class, "", "email", "carl@example.com",
                "password", "secret1").getData().getUser_rating(), 0f);
    }

    @Test
    public void anOpenWorkOrderIsEditedThroughTheSameSteps() throws Exception {
        String id = WorkOrderRun.workOrder(landlord, "Leaking tap", "3", "");
        PreferenceManager.getDefaultSharedPreferences(tabs).edit().putString("workorder_id", "2").commit();  // an earlier work order's type

        Activity details = details(R.id.ll1, 0);
        details.findViewById(R.id.back_to_edit).performClick();
        Activity create = open(nextStarted(details));
        EditText title = create.findViewById(R.id.title);
        assertEquals("Leaking tap", title.getText().toString());
        title.setText("Leaking kitchen tap");
        create.findViewById(R.id.next_btn).performClick();
        Activity priority = open(nextStarted(create));
        priority.findViewById(R.id.next_btn).performClick();
        Activity publish = open(nextStarted(priority));
        publish.findViewById(R.id.publish_btn).performClick();
        Activity summary = open(nextStarted(publish));
        summary.findViewById(R.id.submit).performClick();
        nextStarted(summary);

        List<WorkOrderListModel> open = call("GET", "user/" + tabs.getuserId() + "/workorders/?type=open",
                WorkorderRootModel.class, landlord).getData().getWorkorder_list();
        assertEquals(1, open.size());
        assertEquals(id, open.get(0).getId());
        assertEquals("Leaking kitchen tap", open.get(0).getTitle());
        assertEquals("Plumbing", open.get(0).getCategory_name());
    }

    @Test
    public void theOwnersButtonsFollowTheWorkOrdersState() throws Exception {
        String id = WorkOrderRun.workOrder(landlord, "Paint hall", "3", "");
        Activity open = details(R.id.ll1, 0);
        assertTrue(open.findViewById(R.id.submit).isShown());
        assertFalse(open.findViewById(R.id.buttom_layout_view_offer).isShown());
        assertFalse(open.findViewById(R.id.Accept_reject_layout).isShown());
        WorkOrderRun.quote(contractor, id);
        assertTrue(details(R.id.ll1, 0).findViewById(R.id.buttom_layout_view_offer).isShown());
        WorkOrderRun.accept(landlord, id);

        Activity started = details(R.id.ll1, 1);
        started.findViewById(R.id.submit).performClick();
        Activity status = open(nextStarted(started));

        assertFalse(status.findViewById(R.id.back_to_edit).isShown());
    }

    @Test
    public void theDetailsShowTheWorkOrderWithItsPhotosMapShareAndMessage() throws Exception {
        MultipartEntity photo = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
        photo.addPart("propertyImage", new FileBody(File.createTempFile("door", ".jpg")));
        int image = NetworkManager.uploadFile(WorkOrderRun.API + "properties/image?type=workorder", ImageUploadRootModel.class,
                photo, landlord).getData().getImage_id();
        String id = WorkOrderRun.workOrder(landlord, "Fix door", "3", "[" + image + "]");
        WorkOrderRun.quote(contractor, id);
        WorkOrderRun.accept(landlord, id);

        Activity details = details(R.id.ll1, 1);

        assertEquals("Fix door", ((TextView) details.findViewById(R.id.title)).getText().toString());
        assertEquals(1, ((ViewPager) details.findViewById(R.id.view_pager)).getAdapter().getCount());
        ArrayList<View> marker = new ArrayList<>();
        details.getWindow().getDecorView().findViewsWithText(marker, "4B, 10 King St", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertEquals(1, marker.size());
        details.findViewById(R.id.share_layout).performClick();
        Intent share = nextStarted(details).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("/workorder/" + id));
        details.findViewById(R.id.back_to_edit).performClick();
        Intent message = nextStarted(details);
        assertEquals(MessageDetailActivity.class.getName(), message.getComponent().getClassName());
        assertEquals("Carl", message.getStringExtra("FIRST_NAME"));
    }
}
