/*
 * Drives the sign-in screen under Robolectric. Each test types an email and password, clicks
 * sign-in, and then checks one of two outcomes: the screen that opens with the saved role, token
 * and profile, or the toast that refuses the attempt. A successful sign-in is expected to open the
 * contractor tab bar because the account is created before each test with role "3".
 */
package com.TorroBex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.preference.PreferenceManager;

import com.TorroBex.AppRun;
import com.TorroBex.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SigninActivityTest extends AppRun {

    /**
     * Runs before every test, so each test starts with this account already registered; the tests
     * expect "secret1" to be its password.
     */
    @Before
    public void signUpAContractor() throws Exception {
        signUp("3", "Carl", "carl@example.com");
    }

    /**
     * Both fields are filled before the click, so an empty argument reaches the screen's own
     * check. The screen is returned so callers can inspect what it started or saved.
     */
    private SigninActivity signIn(String email, String password) throws Exception {
        SigninActivity signin = (SigninActivity) start();
        type(signin, R.id.email_edittext, email);
        type(signin, R.id.password_edittext, password);
        signin.findViewById(R.id.signin_btn).performClick();
        return signin;
    }

    @Test
    public void signingInOpensTheRolesTabBarAndKeepsTheProfile() throws Exception {
        SigninActivity signin = signIn("carl@example.com", "secret1");

        assertTrue(open(nextStarted(signin)) instanceof ContractorTabBarActivity);
        assertEquals("3", signin.getRoleType());
        assertFalse(signin.getHeaderToken().isEmpty());
        assertEquals("Carl", new com.TorroBex.storage.DBHandler(signin).getAllData().getFirst_name());
        // The typed password must not appear among any of the default shared preference values.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(signin).getAll().containsValue("secret1"));
    }

    @Test
    public void aWrongPasswordKeepsTheUserOnSignInWithTheServersMessage() throws Exception {
        SigninActivity signin = signIn("carl@example.com", "wrong");

        // The server's reply arrives later, so the test idles until a toast exists before reading
        // it. Its text only has to be non-empty, not a fixed message.
        assertTrue(idleUntil(() -> ShadowToast.getLatestToast() != null));
        assertFalse(ShadowToast.getTextOfLatestToast().isEmpty());
        assertNull(org.robolectric.Shadows.shadowOf(signin).getNextStartedActivity());
    }

    @Test
    public void anEmptyFieldIsRefusedBeforeAnyRequest() throws Exception {
        // The email is empty and the password is valid. The expected toast is the local
        // Email_must_be_filled string, read without any waiting.
        Activity signin = signIn("", "secret1");

        assertEquals(signin.getString(R.string.Email_must_be_filled), ShadowToast.getTextOfLatestToast());
    }
}
