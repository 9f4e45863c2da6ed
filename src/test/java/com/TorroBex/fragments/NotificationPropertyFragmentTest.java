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

import org.junit.Test;

public class NotificationPropertyFragmentTest extends AppRun {

    @Test
    public void aRealtorSeesAnOfferOnTheirListingAndOpensIt() throws Exception {
        String ref = Steps.property(signUp("5", "Rita", "rita@example.com"));
        Steps.offer(ref);
        Activity bar = signIn("5", "Rita", "rita@example.com");

        RecyclerView rows = Steps.rows(Steps.tab(bar, R.id.noti_item).getView());
        assertEquals("Tom Test made an offer of $1400 on 12 Elm St",
                ((TextView) rows.getChildAt(0).findViewById(R.id.notification_tv)).getText().toString());
        rows.getChildAt(0).performClick();
        Intent next = nextStarted(bar);
        assertEquals(PropertySearchDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ref, next.getStringExtra("UNIQUE_KEY"));
    }
}
