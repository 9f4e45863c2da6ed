/*
 * Tests the contractor's profile editor tab by tab: the about tab (company and category), the
 * licences tab (a document photo added in a dialog, then listed, opened and deleted) and the
 * services tab (a category and sub-category added, then deleted). editor signs in a contractor
 * with role "3" and gives the tab at the position, which must match its fragment class: 0 about, 1
 * licences, 2 services. The licence test uses Camera.snap to answer the camera intent with a small
 * JPEG. Dialogs and toasts are read through Robolectric's shadows.
 */
package com.TorroBex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;

import com.TorroBex.AppRun;
import com.TorroBex.Camera;
import com.TorroBex.R;
import com.TorroBex.fragments.ContractorEditAboutFragment;
import com.TorroBex.fragments.ContractorEditLicenceFragment;
import com.TorroBex.fragments.ContractorEditServicesFragment;
import com.TorroBex.storage.DBHandler;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

public class ContractorEditProfileActivityTest extends AppRun {

    /** The contractor's profile editor on a tab. */
    private static View editor(int position, Class<?> page) throws Exception {
        return tab(profileEditor("3", "Cy", "cy@example.com"), position, page);
    }

    @Test
    public void theAboutTabSavesTheCompanyAndTheCategory() throws Exception {
        View about = editor(0, ContractorEditAboutFragment.class);
        Spinner category = about.findViewById(R.id.category_list);
        // The test waits for six categories before picking one. Picking position 2 is read back as
        // category id "3" in the saved profile.
        assertTrue(idleUntil(() -> category.getCount() == 6));
        assertEquals("Cy", text(about, R.id.first_name_edittext));
        assertTrue(about.findViewById(R.id.company_name).isShown());
        type(about, R.id.company_name, "Cy Plumbing");
        category.setSelection(2);
        // Spinner selection callbacks are posted to the main looper. Idling lets them run before
        // update is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        about.findViewById(R.id.update).performClick();

        Activity edit = (Activity) about.getContext();
        assertTrue(idleUntil(edit::isFinishing));
        // The company name is checked in the local DBHandler record and the category in the
        // profile, so the save must reach both.
        assertEquals("Cy Plumbing", new DBHandler(edit).getAllData().getCompany_name());
        assertEquals("3", profile(edit).getCategory_id());
    }

    @Test
    public void aLicenceIsUploadedSavedListedOpenedAndDeleted() throws Exception {
        View licences = editor(1, ContractorEditLicenceFragment.class);
        Activity edit = (Activity) licences.getContext();
        licences.findViewById(R.id.floating_button_contractor).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The photo is taken through the dialog's plus icon and its take_photo popup item. The
        // JPEG that snap writes is why the opened document is non-empty at the length check below.
        Camera.snap(edit, dialog.findViewById(R.id.plus_icon), R.id.take_photo);
        // The relative view turns visible once the photo is attached to the dialog.
        assertTrue(idleUntil(() -> dialog.findViewById(R.id.relative).getVisibility() == View.VISIBLE));
        // The document-type field lives in the dialog's window, not the activity, so typing goes
        // through the dialog's decor view.
        type(dialog.getWindow().getDecorView(), R.id.document_type_edittext, "Plumbing licence");

        dialog.findViewById(R.id.addByLicence).performClick();

        View licence = rows(licences).getChildAt(0);
        assertEquals("Plumbing licence", text(licence, R.id.certificate_type));
        licence.findViewById(R.id.pdf_icon).performClick();
        Intent open = nextStarted(edit);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // The view intent must carry a file Uri to the stored document. The next check rebuilds
        // that Uri from the path and compares the two.
        File document = new File(open.getData().getPath());
        assertEquals(Uri.fromFile(document), open.getData());
        assertTrue(document.length() > 0);
        licence.findViewById(R.id.deleteByCont).performClick();
        deleted(licences);
    }

    @Test
    public void aLicenceNeedsItsDocumentType() throws Exception {
        View licences = editor(1, ContractorEditLicenceFragment.class);
        licences.findViewById(R.id.floating_button_contractor).performClick();

        // Tapping add with no document type must raise the toast and keep the dialog open.
        ShadowDialog.getLatestDialog().findViewById(R.id.addByLicence).performClick();

        assertEquals("Please enter document type", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aServiceIsAddedListedAndDeleted() throws Exception {
        View services = editor(2, ContractorEditServicesFragment.class);
        services.findViewById(R.id.floatingBtn).performClick();
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.categorySpinner) != null));
        Dialog dialog = ShadowDialog.getLatestDialog();
        Spinner category = dialog.findViewById(R.id.categorySpinner);
        category.setSelection(1);
        Spinner sub = dialog.findViewById(R.id.subCategorySpinner);
        // Sub-categories load after the category is picked. Waiting for "Lighting" at position 1
        // keeps setSelection(1) off an empty or stale list.
        idleUntil(() -> "Lighting".equals(sub.getItemAtPosition(1)));
        sub.setSelection(1);
        // Idles so the sub-category selection is delivered before add is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        dialog.findViewById(R.id.addByCont).performClick();

        View service = rows(services).getChildAt(0);
        // Category position 1 is expected to show as Electrical in the saved row.
        assertEquals("Electrical", text(service, R.id.category_textview));
        assertEquals("Lighting", text(service, R.id.subcategory_textview));
        service.findViewById(R.id.deleteByCont).performClick();
        deleted(services);
    }
}
