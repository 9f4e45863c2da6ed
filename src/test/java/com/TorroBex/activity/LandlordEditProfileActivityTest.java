/*
 * Tests the profile editor reached from the profile screen. Each save is checked against the
 * server's reply and against the local record read through DBHandler. A first name with spaces is
 * stored trimmed, an email held by another account is refused so the record keeps the old one, and
 * a camera photo becomes the stored image path. Opening the editor with ISEditable "false" hides
 * save and disables the fields, and without permissions a camera pick asks for CAMERA first.
 */
package com.TorroBex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupMenu;

import com.TorroBex.AppRun;
import com.TorroBex.Camera;
import com.TorroBex.R;
import com.TorroBex.storage.DBHandler;

import org.junit.Test;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

public class LandlordEditProfileActivityTest extends AppRun {

    @Test
    public void anEditedProfileIsStoredAsTheServerAnswersIt() throws Exception {
        Activity profile = drawer(signIn("1", "Lea", "lea@example.com"), 1);
        Activity edit = next(profile, R.id.edit_profile);
        assertEquals("Lea", text(edit, R.id.fname_edittext));
        // Spaces around the name are typed on purpose; the stored and displayed name is expected
        // trimmed to Leah.
        type(edit, R.id.fname_edittext, " Leah ");

        edit.findViewById(R.id.edit_profile_btn).performClick();

        assertTrue(idleUntil(edit::isFinishing));
        // The local record is checked first; onResume is then called by hand so the profile screen
        // rereads the name without a restart.
        assertEquals("Leah", new DBHandler(edit).getAllData().getFirst_name());
        ((ContractorProfileActivity) profile).onResume();
        assertEquals("Leah Test", text(profile, R.id.user_name));
    }

    @Test
    public void anEmailOfAnotherAccountIsRefusedAndTheViewModeCannotSave() throws Exception {
        // Tom's account already holds the address the edit will try to take.
        signUp("2", "Tom", "tom@example.com");
        Activity edit = profileEditor("5", "Lea", "lea@example.com");
        type(edit, R.id.email_edittext, "tom@example.com");

        edit.findViewById(R.id.edit_profile_btn).performClick();

        assertTrue(idleUntil(() -> "This e-mail address is already used".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(edit.isFinishing());
        // After the refusal the local record still holds the old address.
        assertEquals("lea@example.com", new DBHandler(edit).getAllData().getEmail());
        // The extra is the string "false", not a boolean.
        Activity view = open(new Intent(edit, LandlordEditProfileActivity.class).putExtra("ISEditable", "false"));
        assertEquals(View.GONE, view.findViewById(R.id.edit_profile_btn).getVisibility());
        assertFalse(view.findViewById(R.id.fname_edittext).isEnabled());
    }

    @Test
    public void aPhotoFromTheCameraBecomesTheProfileImage() throws Exception {
        LandlordEditProfileActivity edit = (LandlordEditProfileActivity) profileEditor("1", "Lea", "lea@example.com");
        Camera.snap(edit, edit.findViewById(R.id.upload_image), R.id.take_photo);

        assertTrue(idleUntil(() -> "Profile image updated".equals(ShadowToast.getTextOfLatestToast())));
        edit.findViewById(R.id.edit_profile_btn).performClick();
        assertTrue(idleUntil(edit::isFinishing));
        // The save must finish after the photo, and the stored image path must end in .jpg.
        assertTrue(new DBHandler(edit).getAllData().getUser_image_path().endsWith(".jpg"));
    }

    @Test
    public void withoutThePermissionsThePhotoAsksForThemFirst() throws Exception {
        Activity edit = profileEditor("1", "Lea", "lea@example.com");
        edit.findViewById(R.id.upload_image).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();

        // The menu listener is called directly with the popup's own take_photo item, so no touch
        // is simulated.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.take_photo));

        assertEquals(Manifest.permission.CAMERA, shadowOf(edit).getLastRequestedPermission().requestedPermissions[0]);
        // Robolectric records the permission request as an activity started for result with this
        // action, so its presence shows that the request was made.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(edit).getNextStartedActivityForResult().intent.getAction());
    }
}
