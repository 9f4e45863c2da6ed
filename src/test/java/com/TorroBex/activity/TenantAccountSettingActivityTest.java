/*
 * Exercises the account settings screen reached from the drawer, and its notification, phone and
 * password sub-screens, for several roles. settings signs a user in, opens the settings entry at
 * the role's drawer position, and waits for the privacy text to load. Each test then changes one
 * setting, waits for the progress dialog to close, and reopens the same intent to confirm the
 * server kept the change. Refusals are checked through toasts and by the absence of any started
 * screen.
 */
package com.TorroBex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import com.TorroBex.AppRun;
import com.TorroBex.R;
import com.TorroBex.storage.DBHandler;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class TenantAccountSettingActivityTest extends AppRun {

    /** Signs a user of the role in and opens the drawer's settings. */
    private Activity settings(String role) throws Exception {
        Activity tabBar = signIn(role, "Sam", "sam@example.com");
        // The settings entry's drawer position depends on the role: contractor "3" at 2, realtor
        // "5" at 3, and landlord and tenant at 4.
        Activity settings = drawer(tabBar, role.equals("3") ? 2 : role.equals("5") ? 3 : 4);
        // The privacy label is filled once the settings arrive, so a non-empty label is the sign
        // that loading is done.
        assertTrue(idleUntil(() -> !text(settings, R.id.private_textview).isEmpty()));
        return settings;
    }

    /**
     * Returns true once the screen has no progress dialog or its dialog is hidden. The tests use
     * this to know a save has finished before they reopen the screen.
     */
    private static boolean settled(Activity screen) throws InterruptedException {
        return idleUntil(() -> ((BaseActivity) screen)._progressDialog == null || !((BaseActivity) screen)._progressDialog.isShowing());
    }

    @Test
    public void aPrivacySwitchIsStoredAndShownAgain() throws Exception {
        Activity settings = settings("2");
        SwitchCompat email = settings.findViewById(R.id.email_check);
        // A new user starts with the email switch checked, and one click must turn it private.
        assertTrue(email.isChecked());

        email.performClick();
        assertTrue(settled(settings));

        // Reopening with the same intent builds a fresh screen, so the assertions read what was
        // loaded again rather than the old switch.
        Activity again = open(settings.getIntent());
        assertTrue(idleUntil(() -> !text(again, R.id.private_textview).isEmpty()));
        assertFalse(((SwitchCompat) again.findViewById(R.id.email_check)).isChecked());
        assertEquals("Private", text(again, R.id.private_textview));
        // Only the email switch was clicked, so the phone switch keeps its checked state.
        assertTrue(((SwitchCompat) again.findViewById(R.id.phone_check)).isChecked());
    }

    @Test
    public void aNotificationSwitchIsStoredAndShownAgain() throws Exception {
        Activity notifications = next(settings("1"), R.id.notification_ll);
        SwitchCompat push = notifications.findViewById(R.id.workorder_push_toggle_button);
        // The switch state is loaded after the screen opens, so the test waits for it to become
        // checked.
        assertTrue(idleUntil(push::isChecked));

        push.performClick();
        assertTrue(settled(notifications));

        Activity again = open(notifications.getIntent());
        assertTrue(idleUntil(() -> ((SwitchCompat) again.findViewById(R.id.message_toogle_button)).isChecked()));
        assertFalse(((SwitchCompat) again.findViewById(R.id.workorder_push_toggle_button)).isChecked());
        // The landlord (role "1") sees the work-order section, which the contractor test below
        // expects to be hidden.
        assertEquals(View.VISIBLE, again.findViewById(R.id.workorder_layout).getVisibility());
    }

    @Test
    public void onlyALandlordIsOfferedTheWorkOrderNotifications() throws Exception {
        Activity notifications = next(settings("3"), R.id.notification_ll);

        assertEquals(View.GONE, notifications.findViewById(R.id.workorder_layout).getVisibility());
    }

    @Test
    public void aNewPhoneNumberIsStoredOnTheServerAndOnTheDevice() throws Exception {
        Activity phone = next(settings("5"), R.id.change_phone_ll);
        // The old number is shown with dashes, and stripping them leaves the digits to compare.
        assertEquals("5145550199", text(phone, R.id.old_phone_editext).replace("-", ""));
        type(phone, R.id.new_phone_editext, "4165550123");
        type(phone, R.id.confirm_new_phone_editext, "4165550123");

        phone.findViewById(R.id.verify_btn).performClick();

        // A successful change finishes the screen, and the new number must then also be in the
        // device database.
        assertTrue(idleUntil(phone::isFinishing));
        assertEquals("4165550123", new DBHandler(phone).getAllData().getPhone_number());
    }

    @Test
    public void aMistypedConfirmationKeepsTheOldPhoneNumber() throws Exception {
        Activity phone = next(settings("2"), R.id.change_phone_ll);
        type(phone, R.id.new_phone_editext, "4165550123");
        type(phone, R.id.confirm_new_phone_editext, "4165550124");

        phone.findViewById(R.id.verify_btn).performClick();

        assertEquals("New phone number and confirm new phone number must be same", ShadowToast.getTextOfLatestToast());
        // When the two numbers differ, the new-number field is cleared and the screen stays open.
        assertEquals("", text(phone, R.id.new_phone_editext));
        assertFalse(phone.isFinishing());
    }

    /**
     * Fills the three password fields and saves. The screen is returned so callers can check its
     * toast or the screen it started.
     */
    private Activity changePassword(String role, String old, String next, String confirm) throws Exception {
        Activity password = next(settings(role), R.id.change_pass_ll);
        type(password, R.id.old_password_editext, old);
        type(password, R.id.new_password_editext, next);
        type(password, R.id.confirm_password_editext, confirm);
        password.findViewById(R.id.save_btn).performClick();
        return password;
    }

    @Test
    public void afterAPasswordChangeTheUserSignsInWithTheNewOne() throws Exception {
        // A successful change starts the sign-in screen, where the new password "secret2" must
        // then work.
        Activity signin = open(nextStarted(changePassword("3", "secret1", "secret2", "secret2")));
        assertTrue(signin instanceof SigninActivity);

        assertTrue(signIn(signin, "sam@example.com", "secret2") instanceof ContractorTabBarActivity);
    }

    @Test
    public void aWrongOldPasswordOrAMismatchedNewOneChangesNothing() throws Exception {
        Activity password = changePassword("1", "wrong", "secret2", "secret2");
        assertEquals(password.getString(R.string.Old_Password_Not_Matched), ShadowToast.getTextOfLatestToast());

        // Corrects the old password but leaves the new "secret2" against the confirmation
        // "secret3", so the second refusal comes from the mismatch alone.
        type(password, R.id.old_password_editext, "secret1");
        type(password, R.id.confirm_password_editext, "secret3");
        password.findViewById(R.id.save_btn).performClick();

        assertEquals(password.getString(R.string.Password_Not_Matched), ShadowToast.getTextOfLatestToast());
        // Neither refusal may start another screen.
        assertNull(shadowOf(password).getNextStartedActivity());
    }
}
