/*
 * Walks the multi-step sign-up flow for each role and then signs the new account in. nameStep
 * reaches a role's name screen from the sign-in screen. passwordStep fills every step up to the
 * password screen, taking the business and address steps when the role shows them, and signUp
 * submits the password screen. One test runs all four roles in turn and checks the tab bar and
 * stored profile. The other checks the refusals for an empty name, an unknown postal code, unequal
 * passwords and an email already in use.
 */
package com.TorroBex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.widget.CheckBox;

import com.TorroBex.AppRun;
import com.TorroBex.R;
import com.TorroBex.datatypes.ProfileData;
import com.TorroBex.storage.DBHandler;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SignupProfileTest extends AppRun {

    /** The name step of the role picked on the sign-up screen that the sign-in screen opens. */
    private static Activity nameStep(int roleButton) throws Exception {
        // start() opens the sign-in screen, its sign-up link leads to the role picker, and the
        // given role button leads to that role's name step.
        return next(next(start(), R.id.signup_textview), roleButton);
    }

    /** From the name step through the role's steps to the password step. */
    private static Activity passwordStep(Activity name, String email) throws Exception {
        type(name, R.id.first_name, "Ann");
        type(name, R.id.last_name, "Lee");
        Activity step = next(name, R.id.next);
        // Only roles that show the business step get a company name and address. The loop below
        // expects this for its third and fourth roles, whose profiles keep "Lee Homes".
        if (step instanceof SignUpAboutBusinessActivity) {
            type(step, R.id.company_name, "Lee Homes");
            Activity address = next(step, R.id.next);
            type(address, R.id.postal_code, "M5V 2T6");
            // Entering the postal code makes the screen fill in the city. The wait for "Toronto"
            // has to finish before the street and unit are typed and the step is left.
            assertTrue(idleUntil(() -> text(address, R.id.city_edittext).equals("Toronto")));
            type(address, R.id.address_editext, "1 King Street West");
            type(address, R.id.unit_no, "4");
            step = next(address, R.id.next);
        }
        type(step, R.id.email, email);
        type(step, R.id.phone_number, "4165550100");
        type(step, R.id.office_number, "4165550101");
        return next(step, R.id.next);
    }

    /**
     * Both password fields get the same value and the public checkbox is ticked before next is
     * clicked, so the click can submit. The first test expects it to land on the welcome screen.
     */
    private static Activity signUp(Activity password) throws Exception {
        type(password, R.id.passwordEt, "secret1");
        type(password, R.id.cPasswordEt, "secret1");
        ((CheckBox) password.findViewById(R.id.publicCheckbox)).setChecked(true);
        return next(password, R.id.next);
    }

    @Test
    public void eachRoleSignsUpAndItsNewAccountSignsInToItsTabBar() throws Exception {
        int[] roles = {R.id.signup_landloard, R.id.signup_tenant, R.id.signup_contractor, R.id.signup_realtor};
        Class<?>[] homes = {LandlordTabBarActivity.class, TenantTabBarActivity.class, ContractorTabBarActivity.class,
                RealtorTabbarActivity.class};
        for (int i = 0; i < roles.length; i++) {
            String email = "ann" + i + "@example.com";
            Activity welcome = signUp(passwordStep(nameStep(roles[i]), email));
            assertTrue(welcome instanceof WelcomScreen);
            Activity signin = open(nextStarted(welcome));
            assertEquals(homes[i], signIn(signin, email, "secret1").getClass());
            ProfileData profile = new DBHandler(signin).getAllData();
            assertEquals("Ann", profile.getFirst_name());
            // i >= 2 selects the contractor and realtor, the roles that went through the business
            // step. The landlord and tenant profiles keep an empty company name.
            assertEquals(i >= 2 ? "Lee Homes" : "", profile.getCompany_name());
            // Clears the default preferences that this round's sign-in left, before the next
            // role's round begins.
            PreferenceManager.getDefaultSharedPreferences(signin).edit().clear().commit();
        }
    }

    @Test
    public void anEmptyNameAnUnknownPostalCodeUnequalPasswordsAndATakenEmailAreRefused() throws Exception {
        Activity name = nameStep(R.id.signup_contractor);
        // Clicking next with an empty first name must only show a toast, so the same screen is
        // reused for the next steps.
        name.findViewById(R.id.next).performClick();
        assertEquals(name.getString(R.string.First_name_must_be_filled), ShadowToast.getTextOfLatestToast());
        type(name, R.id.first_name, "Ann");
        type(name, R.id.last_name, "Lee");
        Activity business = next(name, R.id.next);
        type(business, R.id.company_name, "Lee Homes");
        // Postal code Z9Z 9Z9 is expected to find no city, which shows up as the "Unknown postal
        // code" toast.
        type(next(business, R.id.next), R.id.postal_code, "Z9Z 9Z9");
        assertTrue(idleUntil(() -> "Unknown postal code".equals(ShadowToast.getTextOfLatestToast())));

        signUp("2", "Tom", "tom@example.com");
        Activity password = passwordStep(nameStep(R.id.signup_tenant), "tom@example.com");
        type(password, R.id.passwordEt, "secret1");
        type(password, R.id.cPasswordEt, "secret2");
        ((CheckBox) password.findViewById(R.id.publicCheckbox)).setChecked(true);
        // With unequal passwords the next button stays disabled. Retyping the confirmation to
        // match lets the click reach the server, which refuses the taken email.
        assertFalse(password.findViewById(R.id.next).isEnabled());
        type(password, R.id.cPasswordEt, "secret1");
        password.findViewById(R.id.next).performClick();
        assertTrue(idleUntil(() -> "This e-mail address is already used".equals(ShadowToast.getTextOfLatestToast())));
    }
}
