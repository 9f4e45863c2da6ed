package com.TorroBex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.TorroBex.AppRun;
import com.TorroBex.Listings;
import com.TorroBex.R;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.ApplicantModel;
import com.TorroBex.model.PropertyOfferList;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class MakeAppointmentActivityTest extends AppRun {

    private String landlord;

    @Before
    public void listAProperty() throws Exception {
        landlord = signUp("1", "Lara", "lara@example.com");
        Listings.list(landlord);
    }

    /** The offer screen, from the app's start through the search list and the property's details. */
    private static Activity offerScreen() throws Exception {
        Activity tabs = signIn("2", "Tina", "tina@example.com");
        RecyclerView list = (RecyclerView) tabs.findViewById(R.id.recycler_view);
        assertTrue(idleUntil(() -> list.getChildCount() == 1));
        list.getChildAt(0).performClick();
        Activity detail = open(nextStarted(tabs));
        assertTrue(idleUntil(() -> detail.findViewById(R.id.txt_make_appointment).isEnabled()
                && ((TextView) detail.findViewById(R.id.name_txt)).length() > 0));
        detail.findViewById(R.id.txt_make_appointment).performClick();
        return open(nextStarted(detail));
    }

    private List<PropertyOfferList> landlordsApplicants() {
        return NetworkManager.requestGetDataFromServer("https://www.app.example/api/v2/applicant?page=1", ApplicantModel.class,
                landlord).getData().getProperty_offers();
    }

    @Test
    public void aTenantsOfferReachesTheLister() throws Exception {
        Activity offer = offerScreen();
        assertEquals("Lara Test", ((TextView) offer.findViewById(R.id.title_name)).getText().toString());

        offer.findViewById(R.id.txt_move_in_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2030, 4, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) offer.findViewById(R.id.txt_offer)).setText("2400");
        offer.findViewById(R.id.btn_submit).performClick();

        assertTrue(nextStarted(offer).getComponent().getClassName().endsWith("TenantTabBarActivity"));
        assertEquals("Offer submitted", ShadowToast.getTextOfLatestToast());
        assertEquals(1, landlordsApplicants().size());
        assertTrue(landlordsApplicants().get(0).getMessage().startsWith("Tina Test offered $2400"));
    }

    @Test
    public void anOfferWithoutAMoveInDateIsRefusedBeforeAnyRequest() throws Exception {
        Activity offer = offerScreen();
        ((TextView) offer.findViewById(R.id.txt_offer)).setText("2400");
        offer.findViewById(R.id.btn_submit).performClick();

        assertEquals(offer.getString(R.string.move_in_date_val), ShadowToast.getTextOfLatestToast());
        assertTrue(landlordsApplicants().isEmpty());
    }
}
