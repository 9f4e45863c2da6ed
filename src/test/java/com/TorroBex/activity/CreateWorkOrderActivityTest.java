package com.TorroBex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.TorroBex.AppRun;
import com.TorroBex.R;
import com.TorroBex.WorkOrderRun;
import com.TorroBex.model.WorkOrderDetailRootModel;
import com.TorroBex.model.WorkOrderListModel;
import com.TorroBex.model.WorkorderImage;
import com.TorroBex.model.WorkorderRootModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CreateWorkOrderActivityTest {

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = AppRun.server(0);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aLandlordCreatesAWorkOrderThatShowsInTheOpenList() throws Exception {
        BaseActivity tabs = (BaseActivity) AppRun.signIn("1", "Lana", "lana@example.com");
        WorkOrderRun.property(tabs.getHeaderToken());
        tabs.findViewById(R.id.wrkorder_item).performClick();
        AppRun.idleUntil(() -> tabs.findViewById(R.id.addWorkOrder) != null);
        tabs.findViewById(R.id.addWorkOrder).performClick();

        Activity create = AppRun.open(AppRun.nextStarted(tabs));
        RecyclerView types = create.findViewById(R.id.recycler);
        assertTrue(AppRun.idleUntil(() -> types.getChildCount() > 0));
        ((EditText) create.findViewById(R.id.title)).setText("Leaking tap");
        types.getChildAt(0).findViewById(R.id.linear).performClick();
        create.findViewById(R.id.next_btn).performClick();

        Activity priority = AppRun.open(AppRun.nextStarted(create));
        priority.findViewById(R.id.child11_LinearLayout).performClick();
        Intent pick = AppRun.nextStarted(priority);
        Activity address = AppRun.open(pick);
        RecyclerView props = address.findViewById(R.id.recycler_view);
        AppRun.idleUntil(() -> props.getChildCount() > 0);
        props.getChildAt(0).findViewById(R.id.address_layout).performClick();
        shadowOf(priority).receiveResult(pick, shadowOf(address).getResultCode(), shadowOf(address).getResultIntent());
        priority.findViewById(R.id.radio_btn_high).performClick();
        priority.findViewById(R.id.next_btn).performClick();

        CreateWorkorderPublish publish = (CreateWorkorderPublish) AppRun.open(AppRun.nextStarted(priority));
        ((EditText) publish.findViewById(R.id.description_et)).setText("Kitchen tap drips");
        RecyclerView photos = publish.findViewById(R.id.recycle);
        addPhoto(publish, "sink.jpg");
        addPhoto(publish, "tap.jpg");
        assertTrue(AppRun.idleUntil(() -> publish.mUploadImageID.size() == 2));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        String kept = String.valueOf(publish.mUploadImageID.get(1));
        photos.getChildAt(0).findViewById(R.id.click_to_delete).performClick();
        AppRun.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        publish.findViewById(R.id.publish_btn).performClick();

        Activity summary = AppRun.open(AppRun.nextStarted(publish));
        summary.findViewById(R.id.submit).performClick();
        assertEquals(LandlordTabBarActivity.class.getName(), AppRun.nextStarted(summary).getComponent().getClassName());

        WorkOrderListModel made = WorkOrderRun.call("GET", "user/" + tabs.getuserId() + "/workorders/?type=open",
                WorkorderRootModel.class, tabs.getHeaderToken()).getData().getWorkorder_list().get(0);
        assertEquals("Leaking tap", made.getTitle());
        assertEquals("HIGH", made.getPriority());
        List<WorkorderImage> images = WorkOrderRun.call("GET", "workorder/" + made.getId(), WorkOrderDetailRootModel.class,
                tabs.getHeaderToken()).getData().getWorkorder_image();
        assertEquals(1, images.size());
        assertEquals(kept, images.get(0).getId());
    }

    /** Picks a photo from the gallery on the description step; it is uploaded. */
    private static void addPhoto(CreateWorkorderPublish publish, String name) throws Exception {
        File photo = new File(publish.getCacheDir(), name);
        Files.write(photo.toPath(), new byte[] {1, 2, 3});
        shadowOf(publish.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        publish.findViewById(R.id.relative).performClick();
        publish.popupView.findViewById(R.id.galleryIcon_linear).performClick();
        Intent pick = AppRun.nextStarted(publish);
        Uri uri = Uri.parse("content://gallery/" + name);
        shadowOf(publish.getContentResolver()).setCursor(uri, new BaseCursor() {
            public boolean moveToFirst() { return true; }
            public int getColumnIndex(String column) { return 0; }
            public String getString(int column) { return photo.getPath(); }
            public void close() { }
        });
        shadowOf(publish).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
    }
}
