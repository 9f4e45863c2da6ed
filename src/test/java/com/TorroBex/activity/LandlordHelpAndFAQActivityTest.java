/*
 * Tests the help screens reached from a signed-in user's drawer. The first test reads FAQ titles
 * from the list, taps a row and expects the answer screen with that answer's text. The second
 * opens the help menu and follows it to the general and the tenant question lists, checking each
 * list's heading and, for the tenant list, its first title.
 */
package com.TorroBex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.TorroBex.AppRun;
import com.TorroBex.R;

import org.junit.Test;

public class LandlordHelpAndFAQActivityTest extends AppRun {

    /**
     * Reads the title text of the row at the given position in the screen's recycler view,
     * counting from zero.
     */
    private static String title(Activity faq, int position) throws Exception {
        return text(rows(faq.findViewById(R.id.recycler_view)).getChildAt(position), R.id.title_textview);
    }

    @Test
    public void theRolesQuestionOpensItsAnswer() throws Exception {
        Activity faq = drawer(signIn("1", "Lea", "lea@example.com"), 6);
        assertEquals("How do I answer an offer?", title(faq, 1));

        // The click starts an intent; open(nextStarted(faq)) launches it so the answer screen can
        // be checked.
        rows(faq.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        Activity answer = open(nextStarted(faq));

        assertTrue(answer instanceof HelpFaqDetails);
        assertEquals("Open My Properties, tap Add and follow the steps; the listing is searchable as soon as it is saved.",
                text(answer, R.id.description_detail_textview));
    }

    @Test
    public void helpLeadsToTheGeneralAndTheTenantQuestions() throws Exception {
        Activity help = drawer(signIn("3", "Cy", "cy@example.com"), 3);
        assertTrue(help instanceof TenantAccountFaqActivity);

        // Each list screen names its kind in the typeOfProperty view, compared with the string
        // resource rather than fixed text.
        Activity general = next(help, R.id.general_ll);
        assertEquals(help.getString(R.string.general_faq), text(general, R.id.typeOfProperty));

        Activity tenant = next(help, R.id.tenant_ll);
        assertEquals(help.getString(R.string.tenant_faq), text(tenant, R.id.typeOfProperty));
        assertEquals("How do I make an offer?", title(tenant, 0));
    }
}
