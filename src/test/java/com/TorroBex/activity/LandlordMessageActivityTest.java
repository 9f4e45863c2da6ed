package com.TorroBex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.TorroBex.AppRun;
import com.TorroBex.R;
import com.TorroBex.Steps;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LandlordMessageActivityTest {

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = AppRun.server(0);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aRealtorsEnvelopeListsATenantsMessageAboutTheirListing() throws Exception {
        String ref = Steps.property(AppRun.signUp("5", "Rita", "rita@example.com"));
        Steps.message(AppRun.signUp("2", "Tom", "tom@example.com"), "", ref, "1", "Is it free?");
        Activity bar = AppRun.signIn("5", "Rita", "rita@example.com");

        bar.findViewById(R.id.toolbar).findViewById(R.id.message_layout).performClick();
        Activity inbox = AppRun.open(AppRun.nextStarted(bar));
        assertTrue(inbox instanceof LandlordMessageActivity);
        RecyclerView list = inbox.findViewById(R.id.recycler_view);
        assertTrue(AppRun.idleUntil(() -> list.getChildCount() == 1));
        assertEquals("Tom Test", ((TextView) list.getChildAt(0).findViewById(R.id.txt_name)).getText().toString());
        assertEquals("1", ((TextView) list.getChildAt(0).findViewById(R.id.txt_count)).getText().toString());
    }
}
