/*
 * Tests that a property's details screen shows what the listing was saved with (lister's name,
 * price, availability date, one image, one amenity, the dog icon and one map marker) and that
 * tapping the profile image opens the lister's profile. The listing is built through the server
 * with an uploaded image before a tenant opens it from the search list.
 */
package com.TorroBex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.TorroBex.AppRun;
import com.TorroBex.Listings;
import com.TorroBex.R;

import org.junit.Test;

public class PropertySearchDetailActivityTest extends AppRun {

    @Test
    public void aRowOpensThePropertysDetailsAndItsListersProfile() throws Exception {
        String landlord = signUp("1", "Lara", "lara@example.com");
        // upload returns the new image's id, which the listing refers to in property_images_id.
        int image = upload("properties/image", landlord);
        Listings.list(landlord, "property_images_id", "[" + image + "]", "amenities_id", "[1]", "is_pets_allowed", "1",
                "allowed_pet_type", "[1]", "available_from", "2027-03-01");

        Activity detail = Listings.details(signIn("2", "Tina", "tina@example.com"));
        assertTrue(idleUntil(() -> text(detail, R.id.name_txt).equals("Lara Test")));
        assertEquals("$ 1500", text(detail, R.id.PropertyesPrice));
        // The stored 2027-03-01 is shown as Mar 01, 2027.
        assertEquals("Mar 01, 2027", text(detail, R.id.avail_listed_date));
        assertEquals(1, ((ViewPager) detail.findViewById(R.id.view_pager)).getAdapter().getCount());
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.build_ameties_recycler_view)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.dog_layout).getVisibility());
        // The map view's first child must hold exactly one child.
        assertEquals(1, ((ViewGroup) ((ViewGroup) detail.findViewById(R.id.map)).getChildAt(0)).getChildCount());

        Activity lister = next(detail, R.id.profile_image);
        assertTrue(idleUntil(() -> text(lister, R.id.name_tv).equals("Lara Test")));
    }
}
