package com.TorroBex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.TorroBex.AppRun;
import com.TorroBex.R;
import com.TorroBex.Steps;

import org.junit.Test;

public class LandlordMessageActivityTest extends AppRun {

    @Test
    public void aRealtorsEnvelopeListsATenantsMessageAboutTheirListing() throws Exception {
        String ref = Steps.property(signUp("5", "Rita", "rita@example.com"));
        Steps.message(signUp("2", "Tom", "tom@example.com"), "", ref, "1", "Is it free?");
        Activity bar = signIn("5", "Rita", "rita@example.com");

        bar.findViewById(R.id.toolbar).findViewById(R.id.message_layout).performClick();
        Activity inbox = open(nextStarted(bar));
        assertTrue(inbox instanceof LandlordMessageActivity);
        RecyclerView list = inbox.findViewById(R.id.recycler_view);
        assertTrue(idleUntil(() -> list.getChildCount() == 1));
        assertEquals("Tom Test", ((TextView) list.getChildAt(0).findViewById(R.id.txt_name)).getText().toString());
        assertEquals("1", ((TextView) list.getChildAt(0).findViewById(R.id.txt_count)).getText().toString());
    }
}
