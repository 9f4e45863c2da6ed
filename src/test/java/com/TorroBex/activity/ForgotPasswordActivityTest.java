/*
 * Tests the password reset screen reached from the start screen. A tenant account is signed up
 * first, so the server knows its email. reset() opens the screen, types an address and presses
 * reset. The tests expect either the success toast and a return to SigninActivity, or a refusal
 * toast with no screen started for an empty or unknown address.
 */
package com.TorroBex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.TorroBex.AppRun;
import com.TorroBex.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

public class ForgotPasswordActivityTest extends AppRun {

    @Before
    public void signUpATenant() throws Exception {
        signUp("2", "Tina", "tina@example.com");
    }

    private static Activity reset(String email) throws Exception {
        Activity forgot = next(start(), R.id.forgot_password_textview);
        type(forgot, R.id.ResetpasswordEamil, email);
        forgot.findViewById(R.id.reset_password).performClick();
        return forgot;
    }

    @Test
    public void aResetSendsATemporaryPasswordAndReturnsToSignIn() throws Exception {
        Activity forgot = reset("tina@example.com");

        assertEquals(SigninActivity.class.getName(), nextStarted(forgot).getComponent().getClassName());
        assertEquals("A temporary password has been sent to tina@example.com", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyOrUnknownEmailStaysWithAMessage() throws Exception {
        Activity forgot = reset("");
        // The empty-address message is read without waiting, while the unknown address needs a
        // server reply and is polled for.
        assertEquals(forgot.getString(R.string.Email_must_be_filled), ShadowToast.getTextOfLatestToast());

        forgot = reset("nobody@example.com");
        assertTrue(idleUntil(() -> "No account uses this e-mail address".equals(ShadowToast.getTextOfLatestToast())));
        // No activity was started, so the screen stays open after the server refuses the address.
        assertNull(Shadows.shadowOf(forgot).getNextStartedActivity());
    }
}
