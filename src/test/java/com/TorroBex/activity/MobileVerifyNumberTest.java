package com.TorroBex.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.TorroBex.AppRun;
import com.TorroBex.R;
import com.TorroBex.datatypes.ProfileInfo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MobileVerifyNumberTest extends AppRun {

    private final PrintStream stdout = System.out;
    private String code;

    /** A tenant whose texted code is read off the server's output and whose e-mail then changes. */
    @Before
    public void signUpAndChangeTheEmail() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        String token = signUp("2", "Vic", "vic@example.com");
        System.setOut(stdout);
        Matcher m = Pattern.compile("verification code: (\\d{4})").matcher(out.toString());
        assertTrue(m.find());
        code = m.group(1);
        call("POST", "user/profileinfo", ProfileInfo.class, token, "email", "vic@new.example");
    }

    private static void typeCode(Activity verify, String code) {
        int[] fields = {R.id.first_code, R.id.second_code, R.id.third_code, R.id.fourth_code};
        for (int i = 0; i < 4; i++) {
            type(verify, fields[i], code.substring(i, i + 1));
        }
    }

    @Test
    public void anUnverifiedAccountVerifiesItsMobileThenHasItsEmailVerificationResent() throws Exception {
        Activity resend = signIn(start(), "vic@new.example", "secret1");
        assertTrue(resend instanceof MobileVerifyNumber);
        Activity verify = next(resend, R.id.verifycode);
        assertFalse(verify.isFinishing());
        typeCode(verify, code);
        Activity welcome = next(verify, R.id.next);
        assertTrue(welcome instanceof WelcomScreen);

        Activity emailVerify = signIn(open(nextStarted(welcome)), "vic@new.example", "secret1");
        assertTrue(emailVerify instanceof EmailVerifyActivity);
        assertTrue(next(emailVerify, R.id.verifycode) instanceof SigninActivity);
    }

    @Test
    public void aWrongCodeKeepsTheUserOnTheCodeScreen() throws Exception {
        Activity verify = next(signIn(start(), "vic@new.example", "secret1"), R.id.verifycode);
        typeCode(verify, code.equals("1111") ? "2222" : "1111");
        verify.findViewById(R.id.next).performClick();

        assertTrue(idleUntil(() -> "Wrong verification code".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(Shadows.shadowOf(verify).getNextStartedActivity());
    }
}
