package com.TorroBex.fragments;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.TorroBex.AppRun;
import com.TorroBex.R;
import com.TorroBex.Steps;
import com.TorroBex.activity.PropertySearchDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NotificationPropertyFragmentTest {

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
    public void aRealtorSeesAnOfferOnTheirListingAndOpensIt() throws Exception {
        String ref = Steps.property(AppRun.signUp("5", "Rita", "rita@example.com"));
        Steps.offer(ref);
        Activity bar = AppRun.signIn("5", "Rita", "rita@example.com");

        RecyclerView rows = Steps.rows(Steps.tab(bar, R.id.noti_item).getView());
        assertEquals("Tom Test made an offer of $1400 on 12 Elm St",
                ((TextView) rows.getChildAt(0).findViewById(R.id.notification_tv)).getText().toString());
        rows.getChildAt(0).performClick();
        Intent next = AppRun.nextStarted(bar);
        assertEquals(PropertySearchDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ref, next.getStringExtra("UNIQUE_KEY"));
    }
}
