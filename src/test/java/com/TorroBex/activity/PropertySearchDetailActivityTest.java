package com.TorroBex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.TorroBex.AppRun;
import com.TorroBex.Listings;
import com.TorroBex.R;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.ImageUploadRootModel;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.junit.Test;

public class PropertySearchDetailActivityTest extends AppRun {

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void aRowOpensThePropertysDetailsAndItsListersProfile() throws Exception {
        String landlord = signUp("1", "Lara", "lara@example.com");
        MultipartEntity photo = new MultipartEntity();
        photo.addPart("propertyImage", new ByteArrayBody(new byte[] {1}, "front.jpg"));
        int image = NetworkManager.uploadFile("https://www.app.example/api/v2/properties/image", ImageUploadRootModel.class,
                photo, landlord).getData().getImage_id();
        Listings.list(landlord, "property_images_id", "[" + image + "]", "amenities_id", "[1]", "is_pets_allowed", "1",
                "allowed_pet_type", "[1]");
        Activity tabs = signIn("2", "Tina", "tina@example.com");
        RecyclerView list = (RecyclerView) tabs.findViewById(R.id.recycler_view);
        assertTrue(idleUntil(() -> list.getChildCount() == 1));

        list.getChildAt(0).performClick();
        Activity detail = open(nextStarted(tabs));
        assertTrue(idleUntil(() -> text(detail, R.id.name_txt).equals("Lara Test")));
        assertEquals("$ 1500", text(detail, R.id.PropertyesPrice));
        assertEquals(1, ((ViewPager) detail.findViewById(R.id.view_pager)).getAdapter().getCount());
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.build_ameties_recycler_view)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.dog_layout).getVisibility());
        assertEquals(1, ((ViewGroup) ((ViewGroup) detail.findViewById(R.id.map)).getChildAt(0)).getChildCount());

        detail.findViewById(R.id.profile_image).performClick();
        Activity lister = open(nextStarted(detail));
        assertTrue(idleUntil(() -> text(lister, R.id.name_tv).equals("Lara Test")));
    }
}
