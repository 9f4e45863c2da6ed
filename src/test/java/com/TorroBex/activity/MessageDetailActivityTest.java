package com.TorroBex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.TorroBex.AppRun;
import com.TorroBex.Marketplace;
import com.TorroBex.R;
import com.TorroBex.Steps;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;

import java.time.Duration;

public class MessageDetailActivityTest extends AppRun {

    private String lara;

    @Before
    public void signUpALandlord() throws Exception {
        lara = signUp("1", "Lara", "lara@example.com");
    }

    /** Taps the first row of the list the screen shows; gives the screen it opens. */
    private static Activity tapFirstRow(Activity screen, View root) throws Exception {
        Steps.rows(root).getChildAt(0).performClick();
        return open(nextStarted(screen));
    }

    private static MessageDetailActivity send(MessageDetailActivity thread, String text) throws Exception {
        ((EditText) thread.findViewById(R.id.message_edittext)).setText(text);
        thread.findViewById(R.id.btn_send).performClick();
        assertTrue(idleUntil(() -> ((EditText) thread.findViewById(R.id.message_edittext)).getText().length() == 0));
        return thread;
    }

    /** The conversations that the user's list holds. */
    private static JsonArray conversations(String token) {
        return Marketplace.get("messages/headers/?page=1", token).getAsJsonArray("data");
    }

    /** Tom, a tenant, opens the thread about Lara's listing from its details. */
    private static MessageDetailActivity threadFromTheDetails() throws Exception {
        Activity bar = signIn("2", "Tom", "tom@example.com");
        Activity details = tapFirstRow(bar, bar.findViewById(R.id.container_body_tenant));
        TextView contact = details.findViewById(R.id.txt_contact);
        assertTrue(idleUntil(() -> contact.getText().toString().equals(details.getString(R.string.tenant_message))));
        contact.performClick();
        return (MessageDetailActivity) open(nextStarted(details));
    }

    private static String text(RecyclerView thread, int row, int view) {
        return ((TextView) thread.getChildAt(row).findViewById(view)).getText().toString();
    }

    @Test
    public void aTenantWritesToTheLandlordFromAPropertysDetails() throws Exception {
        Steps.property(lara);
        send(threadFromTheDetails(), "Is it free?");

        JsonObject c = conversations(lara).get(0).getAsJsonObject();
        assertEquals("Tom Test", c.get("first_name").getAsString());
        assertEquals(1, c.get("unreadmsgcount").getAsInt());
    }

    @Test
    public void aContractorWritesToTheOwnerFromAWorkOrderTheyQuotedOn() throws Exception {
        String wo = Steps.workOrder(lara, Steps.property(lara));
        Steps.quote(wo);
        Activity bar = signIn("3", "Carl", "carl@example.com");
        Activity order = tapFirstRow(bar, Steps.tab(bar, R.id.wrkorder_item).getView());
        assertTrue(order instanceof WorkOrderDetailsActivity);

        order.findViewById(R.id.back_to_edit).performClick();
        send((MessageDetailActivity) open(nextStarted(order)), "I can come on Monday");

        assertEquals("Leaking tap", conversations(lara).get(0).getAsJsonObject().get("message_subject").getAsString());
    }

    @Test
    public void aNewThreadTakesTheIdOfItsFirstMessageAndShowsTheReplies() throws Exception {
        Steps.property(lara);
        MessageDetailActivity thread = send(threadFromTheDetails(), "Is it free?");
        Steps.message(lara, conversations(lara).get(0).getAsJsonObject().get("id").getAsString(), "", "1", "Yes, from May");

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        RecyclerView messages = thread.findViewById(R.id.recycler_view);
        assertTrue(idleUntil(() -> messages.getChildCount() == 2));
        assertEquals("Is it free?", text(messages, 0, R.id.txt_name_user));
        assertEquals("Yes, from May", text(messages, 1, R.id.txt_name_sender));
    }

    @Test
    public void anExistingThreadOpensFromTheDetailsWithItsMessagesAndTakesTheNext() throws Exception {
        String ref = Steps.property(lara);
        Steps.message(signUp("2", "Tom", "tom@example.com"), "", ref, "1", "Is it free?");
        MessageDetailActivity thread = threadFromTheDetails();
        RecyclerView messages = thread.findViewById(R.id.recycler_view);
        assertTrue(idleUntil(() -> messages.getChildCount() == 1));

        send(thread, "From May?");
        assertEquals(1, conversations(lara).size());
        assertEquals(2, conversations(lara).get(0).getAsJsonObject().get("unreadmsgcount").getAsInt());
    }
}
