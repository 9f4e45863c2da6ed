package com.TorroBex.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.TorroBex.AppRun;
import com.TorroBex.R;
import com.TorroBex.Steps;
import com.TorroBex.activity.MessageDetailActivity;

import org.junit.Test;

public class MessagesFragmentTest extends AppRun {

    @Test
    public void theMessagesTabShowsATenantsConversationWithItsUnreadCountAndOpensIt() throws Exception {
        String ref = Steps.property(signUp("1", "Lara", "lara@example.com"));
        String tom = signUp("2", "Tom", "tom@example.com");
        Steps.message(tom, "", ref, "1", "Is it free?");
        Steps.message(tom, "", ref, "1", "From May?");
        Activity bar = signIn("1", "Lara", "lara@example.com");

        RecyclerView list = Steps.rows(Steps.tab(bar, R.id.msg_item).getView());
        assertEquals(1, list.getChildCount());
        View row = list.getChildAt(0);
        assertEquals("Tom Test", ((TextView) row.findViewById(R.id.txt_name)).getText().toString());
        assertEquals("@12 Elm St", ((TextView) row.findViewById(R.id.txt_address)).getText().toString());
        assertEquals("2", ((TextView) row.findViewById(R.id.txt_count)).getText().toString());

        row.findViewById(R.id.card_view).performClick();
        Activity thread = open(nextStarted(bar));
        assertTrue(thread instanceof MessageDetailActivity);
        RecyclerView messages = thread.findViewById(R.id.recycler_view);
        assertTrue(idleUntil(() -> messages.getChildCount() == 2));
        assertEquals("Is it free?", ((TextView) messages.getChildAt(0).findViewById(R.id.txt_name_sender)).getText().toString());
    }
}
