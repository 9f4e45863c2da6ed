package com.TorroBex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.TorroBex.AppRun;
import com.TorroBex.Screens;
import com.TorroBex.R;

import org.junit.Test;

public class LandlordHelpAndFAQActivityTest extends AppRun {

    private static String title(Activity faq, int position) throws Exception {
        return ((TextView) Screens.row(faq.findViewById(android.R.id.content), position).findViewById(R.id.title_textview)).getText().toString();
    }

    @Test
    public void theRolesQuestionOpensItsAnswer() throws Exception {
        Activity faq = Screens.drawer(signIn("1", "Lea", "lea@example.com"), 6);
        assertEquals("How do I answer an offer?", title(faq, 1));

        Screens.row(faq.findViewById(android.R.id.content), 0).performClick();
        Activity answer = open(nextStarted(faq));

        assertTrue(answer instanceof HelpFaqDetails);
        assertEquals("Open My Properties, tap Add and follow the steps; the listing is searchable as soon as it is saved.",
                ((TextView) answer.findViewById(R.id.description_detail_textview)).getText().toString());
    }

    @Test
    public void helpLeadsToTheGeneralAndTheTenantQuestions() throws Exception {
        Activity help = Screens.drawer(signIn("3", "Cy", "cy@example.com"), 3);
        assertTrue(help instanceof TenantAccountFaqActivity);

        help.findViewById(R.id.general_ll).performClick();
        Activity general = open(nextStarted(help));
        assertEquals(help.getString(R.string.general_faq), ((TextView) general.findViewById(R.id.typeOfProperty)).getText().toString());

        help.findViewById(R.id.tenant_ll).performClick();
        Activity tenant = open(nextStarted(help));
        assertEquals(help.getString(R.string.tenant_faq), ((TextView) tenant.findViewById(R.id.typeOfProperty)).getText().toString());
        assertEquals("How do I make an offer?", title(tenant, 0));
    }
}
