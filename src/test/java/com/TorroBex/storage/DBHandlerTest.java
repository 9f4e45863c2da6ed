/*
 * Stores a full profile with DBHandler, changes the name and the phone through its update methods,
 * and checks that only those fields changed; after deleteProfileData, getAllData still gives a
 * profile, with a null user id.
 */
package com.TorroBex.storage;

import static org.junit.Assert.assertEquals;

import com.TorroBex.datatypes.ProfileData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBHandlerTest {

    @Test
    public void keepsTheSignedInProfileAndItsUpdates() {
        ProfileData profile = new ProfileData();
        profile.setUser_id("7");
        profile.setFirst_name("Ann");
        profile.setLast_name("Lee");
        profile.setEmail("ann@example.com");
        profile.setPhone_number("5145550199");
        profile.setRole_type("2");
        profile.setCompany_name("Lee Homes");
        profile.setStreet_address("12 Main St");
        DBHandler db = new DBHandler(RuntimeEnvironment.getApplication());
        db.addProfileData(profile);

        // updateRecord takes the first name, then the last name.
        db.updateRecord("Anna", "Leigh");
        db.updatePhoneNo("4385550100");
        ProfileData stored = db.getAllData();

        assertEquals("7", stored.getUser_id());
        assertEquals("Anna", stored.getFirst_name());
        assertEquals("Leigh", stored.getLast_name());
        assertEquals("ann@example.com", stored.getEmail());
        assertEquals("4385550100", stored.getPhone_number());
        assertEquals("2", stored.getRole_type());
        assertEquals("Lee Homes", stored.getCompany_name());
        assertEquals("12 Main St", stored.getStreet_address());

        db.deleteProfileData();
        // getAllData gives an object even after the delete, so only its null fields show that the
        // record is gone.
        assertEquals(null, db.getAllData().getUser_id());
    }
}
