package com.TorroBex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.TorroBex.AppRun;
import com.TorroBex.Screens;
import com.TorroBex.R;
import com.TorroBex.storage.DBHandler;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class TenantAccountSettingActivityTest extends AppRun {

    /** Signs a user of the role in and opens the drawer's settings. */
    private Activity settings(String role) throws Exception {
        Activity tabBar = signIn(role, "Sam", "sam@example.com");
        Activity settings = Screens.drawer(tabBar, role.equals("3") ? 2 : role.equals("5") ? 3 : 4);
        assertTrue(idleUntil(() -> ((TextView) settings.findViewById(R.id.private_textview)).length() > 0));
        return settings;
    }

    private static Activity row(Activity settings, int row) throws Exception {
        settings.findViewById(row).performClick();
        return open(nextStarted(settings));
    }

    private static boolean settled(Activity screen) throws InterruptedException {
        return idleUntil(() -> ((BaseActivity) screen)._progressDialog == null || !((BaseActivity) screen)._progressDialog.isShowing());
    }

    @Test
    public void aPrivacySwitchIsStoredAndShownAgain() throws Exception {
        Activity settings = settings("2");
        SwitchCompat email = settings.findViewById(R.id.email_check);
        assertTrue(email.isChecked());

        email.performClick();
        assertTrue(settled(settings));

        Activity again = open(settings.getIntent());
        assertTrue(idleUntil(() -> ((TextView) again.findViewById(R.id.private_textview)).length() > 0));
        assertFalse(((SwitchCompat) again.findViewById(R.id.email_check)).isChecked());
        assertEquals("Private", ((TextView) again.findViewById(R.id.private_textview)).getText().toString());
        assertTrue(((SwitchCompat) again.findViewById(R.id.phone_check)).isChecked());
    }

    @Test
    public void aNotificationSwitchIsStoredAndShownAgain() throws Exception {
        Activity notifications = row(settings("1"), R.id.notification_ll);
        SwitchCompat push = notifications.findViewById(R.id.workorder_push_toggle_button);
        assertTrue(idleUntil(push::isChecked));

        push.performClick();
        assertTrue(settled(notifications));

        Activity again = open(notifications.getIntent());
        assertTrue(idleUntil(() -> ((SwitchCompat) again.findViewById(R.id.message_toogle_button)).isChecked()));
        assertFalse(((SwitchCompat) again.findViewById(R.id.workorder_push_toggle_button)).isChecked());
        assertEquals(View.VISIBLE, again.findViewById(R.id.workorder_layout).getVisibility());
    }

    @Test
    public void onlyALandlordIsOfferedTheWorkOrderNotifications() throws Exception {
        Activity notifications = row(settings("3"), R.id.notification_ll);

        assertEquals(View.GONE, notifications.findViewById(R.id.workorder_layout).getVisibility());
    }

    @Test
    public void aNewPhoneNumberIsStoredOnTheServerAndOnTheDevice() throws Exception {
        Activity phone = row(settings("5"), R.id.change_phone_ll);
        assertEquals("5145550199", ((EditText) phone.findViewById(R.id.old_phone_editext)).getText().toString().replace("-", ""));
        ((EditText) phone.findViewById(R.id.new_phone_editext)).setText("4165550123");
        ((EditText) phone.findViewById(R.id.confirm_new_phone_editext)).setText("4165550123");

        phone.findViewById(R.id.verify_btn).performClick();

        assertTrue(idleUntil(phone::isFinishing));
        assertEquals("4165550123", new DBHandler(phone).getAllData().getPhone_number());
    }

    @Test
    public void aMistypedConfirmationKeepsTheOldPhoneNumber() throws Exception {
        Activity phone = row(settings("2"), R.id.change_phone_ll);
        ((EditText) phone.findViewById(R.id.new_phone_editext)).setText("4165550123");
        ((EditText) phone.findViewById(R.id.confirm_new_phone_editext)).setText("4165550124");

        phone.findViewById(R.id.verify_btn).performClick();

        assertEquals("New phone number and confirm new phone number must be same", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((EditText) phone.findViewById(R.id.new_phone_editext)).getText().toString());
        assertFalse(phone.isFinishing());
    }

    private Activity changePassword(String role, String old, String next, String confirm) throws Exception {
        Activity password = row(settings(role), R.id.change_pass_ll);
        ((EditText) password.findViewById(R.id.old_password_editext)).setText(old);
        ((EditText) password.findViewById(R.id.new_password_editext)).setText(next);
        ((EditText) password.findViewById(R.id.confirm_password_editext)).setText(confirm);
        password.findViewById(R.id.save_btn).performClick();
        return password;
    }

    @Test
    public void afterAPasswordChangeTheUserSignsInWithTheNewOne() throws Exception {
        Activity signin = open(nextStarted(changePassword("3", "secret1", "secret2", "secret2")));
        assertTrue(signin instanceof SigninActivity);

        ((EditText) signin.findViewById(R.id.email_edittext)).setText("sam@example.com");
        ((EditText) signin.findViewById(R.id.password_edittext)).setText("secret2");
        signin.findViewById(R.id.signin_btn).performClick();

        assertTrue(open(nextStarted(signin)) instanceof ContractorTabBarActivity);
    }

    @Test
    public void aWrongOldPasswordOrAMismatchedNewOneChangesNothing() throws Exception {
        Activity password = changePassword("1", "wrong", "secret2", "secret2");
        assertEquals(password.getString(R.string.Old_Password_Not_Matched), ShadowToast.getTextOfLatestToast());

        ((EditText) password.findViewById(R.id.old_password_editext)).setText("secret1");
        ((EditText) password.findViewById(R.id.confirm_password_editext)).setText("secret3");
        password.findViewById(R.id.save_btn).performClick();

        assertEquals(password.getString(R.string.Password_Not_Matched), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(password).getNextStartedActivity());
    }
}
