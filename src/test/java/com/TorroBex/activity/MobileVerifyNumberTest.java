/*
 * Tests signing in to an account whose phone and e-mail are still to be verified. Before each test
 * standard output is captured in out and a tenant's e-mail and phone are changed; printed pulls
 * the texted code and the mailed link from what was printed, and restoreTheOutput puts System.out
 * back after each test. One test verifies the phone by the code and the e-mail by opening the
 * link, ending at the tenant tab bar; the other types a wrong code and expects a toast with no
 * screen started.
 */
package com.TorroBex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.TorroBex.AppRun;
import com.TorroBex.R;
import com.TorroBex.datatypes.ProfileInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MobileVerifyNumberTest extends AppRun {

    /**
     * Kept so System.out can be put back after each test; out collects everything printed
     * meanwhile.
     */
    private final PrintStream stdout = System.out;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    /** A tenant whose e-mail changes and whose phone is saved as the profile editor shows it; the server's output is kept. */
    @Before
    public void signUpAndChangeTheEmail() throws Exception {
        // Autoflush makes each println land in out as soon as it is printed.
        System.setOut(new PrintStream(out, true));
        String token = signUp("2", "Vic", "vic@example.com");
        call("POST", "user/profileinfo", ProfileInfo.class, token, "email", "vic@new.example", "phone_number", "(514) 555-0199");
    }

    @After
    public void restoreTheOutput() {
        System.setOut(stdout);
    }

    /** The word that the server replacement last printed after the words: a texted code, a mailed link. */
    private String printed(String words) {
        // words is used as a regular expression; every match is found and the last kept, so a
        // later code replaces an earlier one, and null comes back when nothing matched. Example:
        // "verification code: 4821" gives 4821.
        Matcher m = Pattern.compile(words + " (\\S+)").matcher(out.toString());
        String last = null;
        while (m.find()) {
            last = m.group(1);
        }
        return last;
    }

    /**
     * Types one character of the code into each of the four fields; a code shorter than four
     * characters makes substring throw.
     */
    private static void typeCode(Activity verify, String code) {
        int[] fields = {R.id.first_code, R.id.second_code, R.id.third_code, R.id.fourth_code};
        for (int i = 0; i < 4; i++) {
            type(verify, fields[i], code.substring(i, i + 1));
        }
    }

    @Test
    public void anUnverifiedAccountVerifiesItsMobileThenItsEmailByTheMailedLink() throws Exception {
        Activity resend = signIn(start(), "vic@new.example", "secret1");
        assertTrue(resend instanceof MobileVerifyNumber);
        Activity verify = next(resend, R.id.verifycode);
        assertFalse(verify.isFinishing());
        typeCode(verify, printed("verification code:"));
        Activity welcome = next(verify, R.id.next);
        assertTrue(welcome instanceof WelcomScreen);

        Activity emailVerify = signIn(open(nextStarted(welcome)), "vic@new.example", "secret1");
        assertTrue(emailVerify instanceof EmailVerifyActivity);
        Activity signin = next(emailVerify, R.id.verifycode);
        // The link is opened directly over HTTP and must answer 200.
        HttpURLConnection link = (HttpURLConnection) new URL(printed("verify your e-mail address:")).openConnection();
        assertEquals(200, link.getResponseCode());
        assertTrue(signIn(signin, "vic@new.example", "secret1") instanceof TenantTabBarActivity);
    }

    @Test
    public void aWrongCodeKeepsTheUserOnTheCodeScreen() throws Exception {
        Activity verify = next(signIn(start(), "vic@new.example", "secret1"), R.id.verifycode);
        // Picks a code sure to differ from the printed one: 2222 when the real code is 1111,
        // otherwise 1111.
        typeCode(verify, printed("verification code:").equals("1111") ? "2222" : "1111");
        verify.findViewById(R.id.next).performClick();

        assertTrue(idleUntil(() -> "Wrong verification code".equals(ShadowToast.getTextOfLatestToast())));
        // No next activity means the screen stayed on the code entry.
        assertNull(Shadows.shadowOf(verify).getNextStartedActivity());
    }
}
