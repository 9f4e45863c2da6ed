/*
 * Tests the tenant's profile editor and its three tabs: about, references and work. editor signs a
 * tenant in and returns one tab's page, and add opens that tab's entry dialog through its floating
 * button. Each test saves through the page or dialog and then checks the device database, the
 * server's profile, or the listed row before deleting it. The last test hands a shared helper a
 * builder that opens the editor on its work tab.
 */
package com.TorroBex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.TorroBex.AppRun;
import com.TorroBex.Camera;
import com.TorroBex.R;
import com.TorroBex.fragments.TenantEditAboutFragment;
import com.TorroBex.fragments.TenantEditReferenceFragment;
import com.TorroBex.fragments.TenantEditWorkFragment;
import com.TorroBex.model.ProfileRootModel;
import com.TorroBex.storage.DBHandler;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class TenantEditProfileActivityTest extends AppRun {

    /** The tenant's profile editor on a tab. */
    private static View editor(int position, Class<?> page) throws Exception {
        return tab(profileEditor("2", "Tia", "tia@example.com"), position, page);
    }

    /** Opens the tab's add dialog with its floating button. */
    private static Dialog add(View page) throws Exception {
        page.findViewById(R.id.floatingBtn).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.save_btn) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void theAboutTabIsStoredAsTheServerAnswersIt() throws Exception {
        View about = editor(0, TenantEditAboutFragment.class);
        assertTrue(idleUntil(() -> text(about, R.id.fname_edittext).equals("Tia")));
        // Spaces are typed around " Tina " deliberately, because the stored first name is expected
        // to come back as "Tina".
        type(about, R.id.fname_edittext, " Tina ");
        type(about, R.id.shortBio_et, "Quiet, no pets");

        about.findViewById(R.id.save_btn).performClick();

        Activity edit = (Activity) about.getContext();
        assertTrue(idleUntil(edit::isFinishing));
        assertEquals("Tina", new DBHandler(edit).getAllData().getFirst_name());
        // The first name is read from the device database, and the bio from the profile helper.
        assertEquals("Quiet, no pets", profile(edit).getShort_bio());
    }

    @Test
    public void aSaveKeepsTheGenderAndCountryThatTheServerHolds() throws Exception {
        Activity tabs = signIn("2", "Tia", "tia@example.com");
        // Puts gender and country on the server before the editor opens, and the save below must
        // leave both values as they are.
        call("POST", "user/profileinfo", ProfileRootModel.class, token(tabs), "user_id",
                new DBHandler(tabs).getAllData().getUser_id(), "gender", "Female", "country_name", "US");
        View about = tab(next(drawer(tabs, 1), R.id.edit_profile), 0, TenantEditAboutFragment.class);
        assertTrue(idleUntil(() -> text(about, R.id.fname_edittext).equals("Tia")));

        about.findViewById(R.id.save_btn).performClick();

        Activity edit = (Activity) about.getContext();
        assertTrue(idleUntil(edit::isFinishing));
        assertEquals("Female", profile(edit).getGender());
        // The country is read straight from the server's profile reply, under data.country_name.
        assertEquals("US", call("GET", "user/profile/" + new DBHandler(edit).getAllData().getUser_id(), JsonObject.class, "")
                .getAsJsonObject("data").get("country_name").getAsString());
    }

    @Test
    public void aPhotoFromTheGalleryBecomesTheProfileImage() throws Exception {
        Activity edit = (Activity) editor(0, TenantEditAboutFragment.class).getContext();

        Camera.pick(edit, edit.findViewById(R.id.upload_image), R.id.gallery);

        assertTrue(idleUntil(() -> "Profile image updated".equals(ShadowToast.getTextOfLatestToast())));
        // After the gallery pick, the stored image path must end in .jpg.
        assertTrue(profile(edit).getUser_image_path().endsWith(".jpg"));
    }

    @Test
    public void aReferenceFoundByItsPostalCodeIsAddedListedAndDeleted() throws Exception {
        View references = editor(1, TenantEditReferenceFragment.class);
        Dialog dialog = add(references);
        EditText postalCode = dialog.findViewById(R.id.postalCode_edittext);
        // Appends one character at a time, so the field gets one text change per key, as typing
        // would cause. The code is given without its space, yet the saved row shows "M5V 2T6".
        for (char c : "M5V2T6".toCharArray()) {
            postalCode.append(String.valueOf(c));
        }
        assertTrue(idleUntil(() -> text(dialog.getWindow().getDecorView(), R.id.city_edittext).equals("Toronto")));
        type(dialog.getWindow().getDecorView(), R.id.address_editext, "12 King Street West");
        type(dialog.getWindow().getDecorView(), R.id.landlord_contact_edittext, "Lea Landlord");

        dialog.findViewById(R.id.save_btn).performClick();

        View reference = rows(references).getChildAt(0);
        assertEquals("M5V 2T6", text(reference, R.id.postalCode_edittext));
        // Ontario was never typed; it is expected to come from the postal code lookup, like the
        // city.
        assertEquals("Ontario", text(reference, R.id.province_edittext));
        assertEquals("Lea Landlord", text(reference, R.id.landlord_contact_edittext));
        reference.findViewById(R.id.delete_btn).performClick();
        deleted(references);
    }

    @Test
    public void aReferenceWithoutAFoundPostalCodeIsNotSent() throws Exception {
        View references = editor(1, TenantEditReferenceFragment.class);
        // Saving a reference with no postal code entered must be refused with the local
        // No_Postal_Code_Found message.
        add(references).findViewById(R.id.save_btn).performClick();

        assertEquals(references.getContext().getString(R.string.No_Postal_Code_Found), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmploymentIsAddedListedAndDeleted() throws Exception {
        View work = editor(2, TenantEditWorkFragment.class);
        Dialog dialog = add(work);
        type(dialog.getWindow().getDecorView(), R.id.company_name, "Acme");
        type(dialog.getWindow().getDecorView(), R.id.employer_name, "Ed Boss");

        dialog.findViewById(R.id.save_btn).performClick();

        // The new employment must be the first row of the tab's list.
        View employment = rows(work).getChildAt(0);
        assertEquals("Acme", text(employment, R.id.company_name));
        assertEquals("Ed Boss", text(employment, R.id.employer_name));
        employment.findViewById(R.id.delete_btn).performClick();
        deleted(work);
    }

    @Test
    public void repliesThatComeAfterTheEditorWasRebuiltAreLeftAside() throws Exception {
        Activity profile = drawer(signIn("2", "Tia", "tia@example.com"), 1);
        // The builder opens the editor and selects its work tab, and the shared helper decides
        // when it runs relative to the server's replies.
        rebuiltBeforeTheReplies(() -> {
            Activity editor = next(profile, R.id.edit_profile);
            tab(editor, 2, TenantEditWorkFragment.class);
            return editor;
        }, TenantEditWorkFragment.class);
    }
}
