/*
 * Drives the three-step work-order creation flow as a landlord who owns a property. One test
 * presses next on each step with its field missing and checks the toast that each step shows. The
 * other test fills every step, uploads two gallery photos, deletes the first and submits. It then
 * checks the new order at the head of the open list and that the server keeps only the remaining
 * photo. addPhoto fakes a gallery pick with a cache file, a granted storage permission and a
 * content cursor that resolves to that file.
 */
package com.TorroBex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.TorroBex.AppRun;
import com.TorroBex.R;
import com.TorroBex.WorkOrderRun;
import com.TorroBex.model.WorkOrderDetailRootModel;
import com.TorroBex.model.WorkOrderListModel;
import com.TorroBex.model.WorkorderImage;

import org.junit.Test;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

public class CreateWorkOrderActivityTest extends AppRun {

    /**
     * Set by create() and used again after submitting, to read the open orders and the header
     * token.
     */
    private BaseActivity tabs;

    /** A landlord with a property taps "create" on the work-order tab. */
    private Activity create() throws Exception {
        tabs = (BaseActivity) signIn("1", "Lana", "lana@example.com");
        // The property is registered on the server before the flow opens, so the landlord has one
        // when creating the order.
        WorkOrderRun.property(tabs.getHeaderToken());
        tab(tabs, R.id.wrkorder_item);
        return next(tabs, R.id.addWorkOrder);
    }

    @Test
    public void eachStepRefusesToGoOnWithoutItsField() throws Exception {
        Activity create = create();
        // The call with index -1 is expected to fail on the type, so the test treats it as no type
        // picked; index 0 picks the first type.
        WorkOrderRun.titleStep(create, "", -1);
        assertEquals("Please Enter Title", ShadowToast.getTextOfLatestToast());
        WorkOrderRun.titleStep(create, "Leaking tap", -1);
        assertEquals("Please Select Workorder Type", ShadowToast.getTextOfLatestToast());
        WorkOrderRun.titleStep(create, "Leaking tap", 0);
        Activity priority = open(nextStarted(create));
        priority.findViewById(R.id.next_btn).performClick();
        assertEquals("Please Select Address", ShadowToast.getTextOfLatestToast());
        WorkOrderRun.priorityStep(priority);
        Activity publish = open(nextStarted(priority));
        publish.findViewById(R.id.publish_btn).performClick();

        assertEquals("Please Enter Description", ShadowToast.getTextOfLatestToast());
        // No screen was started, so the refusal kept the user on the publish step.
        assertNull(shadowOf(publish).getNextStartedActivity());
    }

    @Test
    public void aLandlordCreatesAWorkOrderThatShowsInTheOpenList() throws Exception {
        Activity create = create();
        WorkOrderRun.titleStep(create, "Leaking tap", 0);
        Activity priority = open(nextStarted(create));
        WorkOrderRun.priorityStep(priority, R.id.radio_btn_high);

        CreateWorkorderPublish publish = (CreateWorkorderPublish) open(nextStarted(priority));
        type(publish, R.id.description_et, "Kitchen tap drips");
        RecyclerView photos = publish.findViewById(R.id.recycle);
        addPhoto(publish, "sink.jpg");
        addPhoto(publish, "tap.jpg");
        // Both uploads must have returned ids before the delete; the extra 100 ms of looper time
        // lets pending posted work run before row 0 is read.
        assertTrue(idleUntil(() -> publish.mUploadImageID.size() == 2));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The second photo's id is kept as text; after the first photo is deleted it should be the
        // order's only image.
        String kept = String.valueOf(publish.mUploadImageID.get(1));
        photos.getChildAt(0).findViewById(R.id.click_to_delete).performClick();
        // The wait's result is not asserted; it only gives the delete time to show its toast
        // before submitting.
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals(LandlordTabBarActivity.class.getName(), WorkOrderRun.submit(publish).getComponent().getClassName());

        // The newest order is expected at index 0 of the open list.
        WorkOrderListModel made = WorkOrderRun.openOrders(tabs).get(0);
        assertEquals("Leaking tap", made.getTitle());
        assertEquals("HIGH", made.getPriority());
        List<WorkorderImage> images = call("GET", "workorder/" + made.getId(), WorkOrderDetailRootModel.class,
                tabs.getHeaderToken()).getData().getWorkorder_image();
        assertEquals(1, images.size());
        assertEquals(kept, images.get(0).getId());
    }

    /** Picks a photo from the gallery on the description step; it is uploaded. */
    private static void addPhoto(CreateWorkorderPublish publish, String name) throws Exception {
        // The bytes don't matter; the file only has to exist so the cursor can return a real path.
        File photo = new File(publish.getCacheDir(), name);
        Files.write(photo.toPath(), new byte[] {1, 2, 3});
        shadowOf(publish.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        publish.findViewById(R.id.relative).performClick();
        publish.popupView.findViewById(R.id.galleryIcon_linear).performClick();
        Intent pick = nextStarted(publish);
        Uri uri = Uri.parse("content://gallery/" + name);
        // Every column lookup answers index 0 and every string read answers the file path, so any
        // column the picker reads yields the cached file.
        shadowOf(publish.getContentResolver()).setCursor(uri, new BaseCursor() {
            public boolean moveToFirst() { return true; }
            public int getColumnIndex(String column) { return 0; }
            public String getString(int column) { return photo.getPath(); }
            public void close() { }
        });
        // Delivers RESULT_OK with the content uri as the reply to the pick intent, as a gallery
        // would.
        shadowOf(publish).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
    }
}
