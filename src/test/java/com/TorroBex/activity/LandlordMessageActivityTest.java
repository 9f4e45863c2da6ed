/*
 * Checks that a tenant's message about a listing reaches the lister's inbox. The listing and the
 * message are created through server calls, and the inbox's first row must carry the sender's name
 * and a count of one.
 */
package com.TorroBex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.TorroBex.AppRun;
import com.TorroBex.Listings;
import com.TorroBex.R;

import org.junit.Test;

public class LandlordMessageActivityTest extends AppRun {

    @Test
    public void aRealtorsEnvelopeListsATenantsMessageAboutTheirListing() throws Exception {
        String ref = Listings.list(signUp("5", "Rita", "rita@example.com"));
        // The thread id is left empty and the listing's reference is given, the same shape the
        // message tests use to start a thread about a listing.
        message(signUp("2", "Tom", "tom@example.com"), "", ref, "1", "Is it free?");

        Activity inbox = inbox(signIn("5", "Rita", "rita@example.com"));
        assertTrue(inbox instanceof LandlordMessageActivity);
        View row = ((RecyclerView) inbox.findViewById(R.id.recycler_view)).getChildAt(0);
        assertEquals("Tom Test", text(row, R.id.txt_name));
        assertEquals("1", text(row, R.id.txt_count));
    }
}
