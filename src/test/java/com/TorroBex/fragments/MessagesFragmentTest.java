/*
 * Tests the landlord's messages tab. A tenant sends two messages about a landlord's listing, and
 * the landlord signs in and sees one conversation row. The row shows the tenant's name, the
 * listing's street prefixed with "@" and an unread count of 2. Clicking it opens the message
 * thread, which holds both messages in the order sent.
 */
package com.TorroBex.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.TorroBex.AppRun;
import com.TorroBex.Listings;
import com.TorroBex.R;
import com.TorroBex.activity.MessageDetailActivity;

import org.junit.Test;

public class MessagesFragmentTest extends AppRun {

    @Test
    public void theMessagesTabShowsATenantsConversationWithItsUnreadCountAndOpensIt() throws Exception {
        String ref = Listings.list(signUp("1", "Lara", "lara@example.com"), "street_address", "12 Elm St");
        String tom = signUp("2", "Tom", "tom@example.com");
        // Both messages concern the same listing, so they form one conversation whose unread count
        // is 2.
        message(tom, "", ref, "1", "Is it free?");
        message(tom, "", ref, "1", "From May?");
        Activity bar = signIn("1", "Lara", "lara@example.com");

        RecyclerView list = rows(tab(bar, R.id.msg_item));
        assertEquals(1, list.getChildCount());
        View row = list.getChildAt(0);
        assertEquals("Tom Test", text(row, R.id.txt_name));
        assertEquals("@12 Elm St", text(row, R.id.txt_address));
        assertEquals("2", text(row, R.id.txt_count));

        row.findViewById(R.id.card_view).performClick();
        Activity thread = open(nextStarted(bar));
        assertTrue(thread instanceof MessageDetailActivity);
        RecyclerView messages = thread.findViewById(R.id.recycler_view);
        assertTrue(idleUntil(() -> messages.getChildCount() == 2));
        // The first message sent is the first row of the thread.
        assertEquals("Is it free?", text(messages.getChildAt(0), R.id.txt_name_sender));
    }
}
