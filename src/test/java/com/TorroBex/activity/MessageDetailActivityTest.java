/*
 * Tests the message thread screen as tenants and contractors reach it. A landlord signs up before
 * each test; threadFromTheDetails has a tenant open a listing from his tab bar and tap its contact
 * view, and send types a message, taps send and waits for the box to clear. Results are checked on
 * screen and through the landlord's conversation headers: unread counts, the subject of a
 * work-order thread, and replies arriving while the thread is open or after it was paused and
 * resumed.
 */
package com.TorroBex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.TorroBex.AppRun;
import com.TorroBex.Listings;
import com.TorroBex.R;
import com.TorroBex.WorkOrderRun;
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
        rows(root).getChildAt(0).performClick();
        return open(nextStarted(screen));
    }

    private static MessageDetailActivity send(MessageDetailActivity thread, String text) throws Exception {
        type(thread, R.id.message_edittext, text);
        thread.findViewById(R.id.btn_send).performClick();
        // The cleared text box marks the send as done; waiting on it lets the tests read the
        // server afterwards.
        assertTrue(idleUntil(() -> text(thread, R.id.message_edittext).isEmpty()));
        return thread;
    }

    /** The conversations that the user's list holds. */
    private static JsonArray conversations(String token) {
        // Each element of the landlord's first page of headers is one thread, with its sender,
        // subject, id and unread count.
        return call("GET", "messages/headers/?page=1", JsonObject.class, token).getAsJsonArray("data");
    }

    /** Tom, a tenant, opens the thread about Lara's listing from its details. */
    private static MessageDetailActivity threadFromTheDetails() throws Exception {
        Activity bar = signIn("2", "Tom", "tom@example.com");
        Activity details = tapFirstRow(bar, bar.findViewById(R.id.container_body_tenant));
        TextView contact = details.findViewById(R.id.txt_contact);
        // Waits for the contact view to read as the tenant-message action before clicking it.
        assertTrue(idleUntil(() -> contact.getText().toString().equals(details.getString(R.string.tenant_message))));
        contact.performClick();
        return (MessageDetailActivity) open(nextStarted(details));
    }

    @Test
    public void aTenantWritesToTheLandlordFromAPropertysDetails() throws Exception {
        Listings.list(lara);
        send(threadFromTheDetails(), "Is it free?");

        JsonObject c = conversations(lara).get(0).getAsJsonObject();
        assertEquals("Tom Test", c.get("first_name").getAsString());
        // One unread message: the one Tom sent.
        assertEquals(1, c.get("unreadmsgcount").getAsInt());
    }

    @Test
    public void aContractorWritesToTheOwnerFromAWorkOrderTheyQuotedOn() throws Exception {
        // Carl quotes on a work order on Lara's listing, so the order is in his work-order tab.
        WorkOrderRun.quote(signUp("3", "Carl", "carl@example.com"), WorkOrderRun.workOrder(lara, Listings.list(lara)));
        Activity bar = signIn("3", "Carl", "carl@example.com");
        // tab gives the view the work-order item shows; its first row is the order Carl quoted on.
        Activity order = tapFirstRow(bar, tab(bar, R.id.wrkorder_item));
        assertTrue(order instanceof WorkOrderDetailsActivity);

        // back_to_edit on the work-order details is expected to start the message thread, so the
        // cast holds.
        send((MessageDetailActivity) next(order, R.id.back_to_edit), "I can come on Monday");

        // The thread's subject comes from the work order's title.
        assertEquals("Leaking tap", conversations(lara).get(0).getAsJsonObject().get("message_subject").getAsString());
    }

    @Test
    public void aNewThreadTakesTheIdOfItsFirstMessageAndShowsTheReplies() throws Exception {
        Listings.list(lara);
        MessageDetailActivity thread = send(threadFromTheDetails(), "Is it free?");
        // Lara replies by the header's id with no listing reference, so the reply goes into Tom's
        // existing thread.
        message(lara, conversations(lara).get(0).getAsJsonObject().get("id").getAsString(), "", "1", "Yes, from May");

        // Five seconds of main-looper time let any timed refresh of the open thread run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        RecyclerView messages = thread.findViewById(R.id.recycler_view);
        assertTrue(idleUntil(() -> messages.getChildCount() == 2));
        // Own and received messages use different text views: Tom's in txt_name_user, Lara's in
        // txt_name_sender.
        assertEquals("Is it free?", text(messages.getChildAt(0), R.id.txt_name_user));
        assertEquals("Yes, from May", text(messages.getChildAt(1), R.id.txt_name_sender));
    }

    @Test
    public void aReplyShowsAfterTheThreadWasLeftAndOpenedAgain() throws Exception {
        Listings.list(lara);
        MessageDetailActivity thread = send(threadFromTheDetails(), "Is it free?");
        // Pausing and resuming the open thread checks that replies still reach it after onResume.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(thread);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(thread);
        message(lara, conversations(lara).get(0).getAsJsonObject().get("id").getAsString(), "", "1", "Yes, from May");

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        RecyclerView messages = thread.findViewById(R.id.recycler_view);
        assertTrue(idleUntil(() -> messages.getChildCount() == 2));
    }

    @Test
    public void anExistingThreadOpensFromTheDetailsWithItsMessagesAndTakesTheNext() throws Exception {
        String ref = Listings.list(lara);
        // Tom writes once through the server, so the thread exists before the screen opens.
        message(signUp("2", "Tom", "tom@example.com"), "", ref, "1", "Is it free?");
        MessageDetailActivity thread = threadFromTheDetails();
        RecyclerView messages = thread.findViewById(R.id.recycler_view);
        // The earlier message is loaded when the thread opens.
        assertTrue(idleUntil(() -> messages.getChildCount() == 1));

        send(thread, "From May?");
        // The next message joins the same conversation: still one header, now with two unread.
        assertEquals(1, conversations(lara).size());
        assertEquals(2, conversations(lara).get(0).getAsJsonObject().get("unreadmsgcount").getAsInt());
    }
}
