package com.TorroBex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.TorroBex.AppRun;
import com.TorroBex.Camera;
import com.TorroBex.Screens;
import com.TorroBex.R;
import com.TorroBex.storage.DBHandler;

import org.junit.Test;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

public class LandlordEditProfileActivityTest extends AppRun {

    /** My profile from the drawer, then its edit link or its header (the read-only view). */
    private static Activity[] edit(String role, int link) throws Exception {
        Activity profile = Screens.drawer(signIn(role, "Lea", "lea@example.com"), 1);
        profile.findViewById(link).performClick();
        return new Activity[] {profile, open(nextStarted(profile))};
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void anEditedProfileIsStoredAsTheServerAnswersIt() throws Exception {
        Activity[] screens = edit("1", R.id.edit_profile);
        Activity edit = screens[1];
        assertEquals("Lea", ((EditText) edit.findViewById(R.id.fname_edittext)).getText().toString());
        type(edit, R.id.fname_edittext, " Leah ");

        edit.findViewById(R.id.edit_profile_btn).performClick();

        assertTrue(idleUntil(edit::isFinishing));
        assertEquals("Leah", new DBHandler(edit).getAllData().getFirst_name());
        ((ContractorProfileActivity) screens[0]).onResume();
        assertEquals("Leah Test", ((TextView) screens[0].findViewById(R.id.user_name)).getText().toString());
    }

    @Test
    public void anEmailOfAnotherAccountIsRefusedAndTheViewModeCannotSave() throws Exception {
        signUp("2", "Tom", "tom@example.com");
        Activity edit = edit("5", R.id.edit_profile)[1];
        type(edit, R.id.email_edittext, "tom@example.com");

        edit.findViewById(R.id.edit_profile_btn).performClick();

        assertTrue(idleUntil(() -> "This e-mail address is already used".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(edit.isFinishing());
        assertEquals("lea@example.com", new DBHandler(edit).getAllData().getEmail());
        Activity view = open(new Intent(edit, LandlordEditProfileActivity.class).putExtra("ISEditable", "false"));
        assertEquals(View.GONE, view.findViewById(R.id.edit_profile_btn).getVisibility());
        assertFalse(view.findViewById(R.id.fname_edittext).isEnabled());
    }

    @Test
    public void aPhotoFromTheCameraBecomesTheProfileImage() throws Exception {
        LandlordEditProfileActivity edit = (LandlordEditProfileActivity) edit("1", R.id.edit_profile)[1];
        Camera.snap(edit, edit.findViewById(R.id.upload_image), R.id.take_photo);

        assertTrue(idleUntil(() -> "Profile image updated".equals(ShadowToast.getTextOfLatestToast())));
        edit.findViewById(R.id.edit_profile_btn).performClick();
        assertTrue(idleUntil(edit::isFinishing));
        assertTrue(new DBHandler(edit).getAllData().getUser_image_path().endsWith(".jpg"));
    }

    @Test
    public void withoutThePermissionsThePhotoAsksForThemFirst() throws Exception {
        Activity edit = edit("1", R.id.edit_profile)[1];
        edit.findViewById(R.id.upload_image).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();

        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.take_photo));

        assertEquals(Manifest.permission.CAMERA, shadowOf(edit).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(edit).getNextStartedActivityForResult().intent.getAction());
    }
}
