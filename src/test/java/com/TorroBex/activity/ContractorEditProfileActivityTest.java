package com.TorroBex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.TorroBex.AppRun;
import com.TorroBex.Camera;
import com.TorroBex.Screens;
import com.TorroBex.R;
import com.TorroBex.fragments.ContractorEditAboutFragment;
import com.TorroBex.fragments.ContractorEditLicenceFragment;
import com.TorroBex.fragments.ContractorEditServicesFragment;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.ProfileRootModel;
import com.TorroBex.storage.DBHandler;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

public class ContractorEditProfileActivityTest extends AppRun {

    /** The contractor's profile editor, from the drawer's profile and its edit link, on a tab. */
    private static View tab(int position, Class<? extends Fragment> page) throws Exception {
        Activity profile = Screens.drawer(signIn("3", "Cy", "cy@example.com"), 1);
        profile.findViewById(R.id.edit_profile).performClick();
        return Screens.tab(open(nextStarted(profile)), position, page);
    }

    private static int rows(View page) {
        RecyclerView list = page.findViewById(R.id.recycler_view);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void theAboutTabSavesTheCompanyAndTheCategory() throws Exception {
        View about = tab(0, ContractorEditAboutFragment.class);
        Spinner category = about.findViewById(R.id.category_list);
        assertTrue(idleUntil(() -> category.getCount() == 6));
        assertEquals("Cy", ((EditText) about.findViewById(R.id.first_name_edittext)).getText().toString());
        assertTrue(about.findViewById(R.id.company_name).isShown());
        ((EditText) about.findViewById(R.id.company_name)).setText("Cy Plumbing");
        category.setSelection(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        about.findViewById(R.id.update).performClick();

        Activity edit = (Activity) about.getContext();
        assertTrue(idleUntil(edit::isFinishing));
        assertEquals("Cy Plumbing", new DBHandler(edit).getAllData().getCompany_name());
        String id = new DBHandler(edit).getAllData().getUser_id();
        assertEquals("3", NetworkManager.requestGetDataFromServer("https://www.app.example/api/v2/user/profile/" + id,
                ProfileRootModel.class, "").getData().getCategory_id());
    }

    @Test
    public void aLicenceIsUploadedSavedListedOpenedAndDeleted() throws Exception {
        View licences = tab(1, ContractorEditLicenceFragment.class);
        Activity edit = (Activity) licences.getContext();
        licences.findViewById(R.id.floating_button_contractor).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Camera.snap(edit, dialog.findViewById(R.id.plus_icon), R.id.take_photo);
        assertTrue(idleUntil(() -> dialog.findViewById(R.id.relative).getVisibility() == View.VISIBLE));
        ((EditText) dialog.findViewById(R.id.document_type_edittext)).setText("Plumbing licence");

        dialog.findViewById(R.id.addByLicence).performClick();

        View licence = Screens.row(licences, 0);
        assertEquals("Plumbing licence", ((TextView) licence.findViewById(R.id.certificate_type)).getText().toString());
        licence.findViewById(R.id.pdf_icon).performClick();
        Intent open = nextStarted(edit);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        File document = new File(open.getData().getPath());
        assertEquals(Uri.fromFile(document), open.getData());
        assertTrue(document.length() > 0);
        licence.findViewById(R.id.deleteByCont).performClick();
        assertTrue(idleUntil(() -> "Deleted".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(0, rows(licences));
    }

    @Test
    public void aLicenceNeedsItsDocumentType() throws Exception {
        View licences = tab(1, ContractorEditLicenceFragment.class);
        licences.findViewById(R.id.floating_button_contractor).performClick();

        ShadowDialog.getLatestDialog().findViewById(R.id.addByLicence).performClick();

        assertEquals("Please enter document type", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aServiceIsAddedListedAndDeleted() throws Exception {
        View services = tab(2, ContractorEditServicesFragment.class);
        services.findViewById(R.id.floatingBtn).performClick();
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.categorySpinner) != null));
        Dialog dialog = ShadowDialog.getLatestDialog();
        Spinner category = dialog.findViewById(R.id.categorySpinner);
        category.setSelection(1);
        Spinner sub = dialog.findViewById(R.id.subCategorySpinner);
        idleUntil(() -> "Lighting".equals(sub.getItemAtPosition(1)));
        sub.setSelection(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        dialog.findViewById(R.id.addByCont).performClick();

        View service = Screens.row(services, 0);
        assertEquals("Electrical", ((TextView) service.findViewById(R.id.category_textview)).getText().toString());
        assertEquals("Lighting", ((TextView) service.findViewById(R.id.subcategory_textview)).getText().toString());
        service.findViewById(R.id.deleteByCont).performClick();
        assertTrue(idleUntil(() -> "Deleted".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(0, rows(services));
    }
}
