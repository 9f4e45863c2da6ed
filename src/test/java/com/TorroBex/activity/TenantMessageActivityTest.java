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

public class TenantMessageActivityTest extends AppRun {

    @Test
    public void aContractorsEnvelopeListsTheLandlordsAnswerAboutAJob() throws Exception {
        String lara = signUp("1", "Lara", "lara@example.com");
        String wo = Steps.workOrder(lara, Steps.property(lara));
        String thread = Steps.message(signUp("3", "Carl", "carl@example.com"), "", wo, "2", "I can come on Monday");
        Steps.message(lara, thread, "", "2", "Monday is fine");
        Activity bar = signIn("3", "Carl", "carl@example.com");

        bar.findViewById(R.id.toolbar).findViewById(R.id.message_layout).performClick();
        Activity inbox = open(nextStarted(bar));
        assertTrue(inbox instanceof TenantMessageActivity);
        RecyclerView list = inbox.findViewById(R.id.recycler_view);
        assertTrue(idleUntil(() -> list.getChildCount() == 1));
        assertEquals("@Leaking tap", ((TextView) list.getChildAt(0).findViewById(R.id.txt_address)).getText().toString());
        assertEquals("1", ((TextView) list.getChildAt(0).findViewById(R.id.txt_count)).getText().toString());
    }
}
