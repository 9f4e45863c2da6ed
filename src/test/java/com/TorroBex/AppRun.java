package com.TorroBex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.TorroBex.Utils.AppUtil;
import com.TorroBex.activity.ApplicationController;
import com.TorroBex.activity.SplashActivity;
import com.TorroBex.fragments.TenantSearchProperty;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.ImageUploadRootModel;
import com.TorroBex.model.ProfileDataModel;
import com.TorroBex.model.ProfileRootModel;
import com.TorroBex.storage.DBHandler;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDatePickerDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * The app as its host runs it, for the start and the tests: the server replacement on this
 * machine with NetworkManager's setting pointing at it, the launcher, waits for a screen's
 * background work, and a user's requests and taps. The tests that use the server extend it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppRun {

    private static final String API = "https://www.app.example/api/v2/";

    private StubServer server;

    /** A new start of the app: the server replacement, and no search kept in statics by an earlier test. */
    @Before
    public void startServer() throws Exception {
        server = server(0);
        ApplicationController.setSearchListData(null);
        ApplicationController.setTenantSearchModel(null);
        ApplicationController.setSaveFilterModel(null);
        ApplicationController.setSearchLocation(null);
        ApplicationController.setWorkorderSearchModel(null);
        ApplicationController.setSaveWorkOrderFilterModel(null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    public static StubServer server(int port) throws Exception {
        StubServer server = StubServer.start(port);
        System.setProperty("api.server", server.url());
        return server;
    }

    /**
     * Runs the main looper until the condition holds, for ten seconds at most, while threads and
     * AsyncTasks do their work.
     */
    public static boolean idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /**
     * The screen that the activity opens next, or null when it opens none within ten seconds.
     */
    public static Intent nextStarted(Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Starts the launcher and lets the splash pass; gives the screen it opens, set up.
     */
    public static Activity start() throws Exception {
        Intent next = nextStarted(Robolectric.buildActivity(SplashActivity.class).setup().get());
        return open(next);
    }

    @SuppressWarnings("unchecked")
    public static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Taps the view of the id; gives the screen it opens, set up. */
    public static Activity next(Activity screen, int id) throws Exception {
        screen.findViewById(id).performClick();
        return open(nextStarted(screen));
    }

    /** A request to the server as the token's user, with a JSON body of the pairs; gives the reply as the type. */
    public static <T> T call(String method, String path, Class<T> type, String token, String... kv) {
        HashMap<String, String> body = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            body.put(kv[i], kv[i + 1]);
        }
        String json = AppUtil.createJson(body);
        return method.equals("GET") ? NetworkManager.requestGetDataFromServer(API + path, type, token)
                : method.equals("PATCH") ? NetworkManager.requestPatchDataFromServer(API + path, type, json, token)
                : NetworkManager.requestDataFromServer(API + path, type, json, token);
    }

    /** Uploads a small photo to the path as the token's user; gives its image id. */
    public static int upload(String path, String token) {
        MultipartEntity photo = new MultipartEntity();
        photo.addPart("propertyImage", new ByteArrayBody(new byte[] {1}, "photo.jpg"));
        return NetworkManager.uploadFile(API + path, ImageUploadRootModel.class, photo, token).getData().getImage_id();
    }

    /** The pairs, then more that may replace them. */
    protected static String[] concat(String[] kv, String[] more) {
        String[] all = new String[kv.length + more.length];
        System.arraycopy(kv, 0, all, 0, kv.length);
        System.arraycopy(more, 0, all, kv.length, more.length);
        return all;
    }

    /**
     * Signs a user of the role ("1" landlord, "2" tenant, "3" contractor, "5" realtor) up on the
     * server, as another user of the app would be; gives the user's token for seeding data.
     */
    public static String signUp(String role, String firstName, String email) {
        String[] user = {"first_name", firstName, "last_name", "Test", "email", email, "password", "secret1",
                "phone_number", "5145550199", "role_type", role};
        call("POST", "user/signup", ProfileRootModel.class, "", user);
        return call("POST", "user/signin", ProfileRootModel.class, "", user).getData().getToken();
    }

    /**
     * Signs a new user of the role up, starts the app and signs in on its sign-in screen; gives
     * the role's tab bar, set up.
     */
    public static Activity signIn(String role, String firstName, String email) throws Exception {
        signUp(role, firstName, email);
        return signIn(start(), email, "secret1");
    }

    /** Signs in on the sign-in screen; gives the screen it opens, set up. */
    public static Activity signIn(Activity signin, String email, String password) throws Exception {
        type(signin, R.id.email_edittext, email);
        type(signin, R.id.password_edittext, password);
        return next(signin, R.id.signin_btn);
    }

    /** The signed-in user's token. */
    public static String token(Activity activity) {
        return PreferenceManager.getDefaultSharedPreferences(activity).getString("HEADER_TOKEN", "");
    }

    /** The signed-in user's profile as the server keeps it. */
    public static ProfileDataModel profile(Activity screen) {
        return call("GET", "user/profile/" + new DBHandler(screen).getAllData().getUser_id(), ProfileRootModel.class, "").getData();
    }

    /** The user writes in the thread, or else about the listing ("1") or work order ("2"); gives the thread's id. */
    public static String message(String token, String thread, String entity, String type, String text) {
        return call("POST", "messages/", com.google.gson.JsonObject.class, token, "header_id", thread, "entity_id", entity,
                "type", type, "message", text).getAsJsonObject("data").getAsJsonArray("message_lists").get(0)
                .getAsJsonObject().get("header_id").getAsString();
    }

    /** Taps the envelope on the tab bar's toolbar; gives the inbox it opens, once it lists one conversation. */
    public static Activity inbox(Activity bar) throws Exception {
        bar.findViewById(R.id.toolbar).findViewById(R.id.message_layout).performClick();
        Activity inbox = open(nextStarted(bar));
        RecyclerView list = inbox.findViewById(R.id.recycler_view);
        assertTrue(idleUntil(() -> list.getChildCount() == 1));
        return inbox;
    }

    /** The text of the view of the id under the view, or on the screen. */
    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    public static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** Types the text into the field of the id under the view, or on the screen. */
    public static void type(View view, int id, String text) {
        ((TextView) view.findViewById(id)).setText(text);
    }

    public static void type(Activity screen, int id, String text) {
        type(screen.getWindow().getDecorView(), id, text);
    }

    /** The text of a notification row. */
    public static String notice(RecyclerView rows, int row) {
        return text(rows.getChildAt(row), R.id.notification_tv);
    }

    /** The on-screen view showing the text (or, for map markers, described by it). */
    public static View view(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text,
                View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Taps the text, once shown, as a user would: the innermost clickable view holding it gets the click. */
    public static void tap(Activity activity, String text) throws Exception {
        assertTrue(idleUntil(() -> view(activity, text) != null));
        View v = view(activity, text);
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** Taps the view that opens a date picker and picks the day so many days from today. */
    public static void pickDate(Activity activity, int viewId, int days) {
        activity.findViewById(viewId).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDatePickerDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, days);
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the dialog on screen with its positive button. */
    public static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
    }

    /** Taps the drawer's row at the position (the header is 0); gives the screen it opens, set up. */
    public static Activity drawer(Activity tabBar, int position) throws Exception {
        RecyclerView menu = (RecyclerView) ((FragmentActivity) tabBar).getSupportFragmentManager()
                .findFragmentById(R.id.fragment_navigation_drawer).getView();
        idleUntil(() -> menu.findViewHolderForAdapterPosition(position) != null);
        menu.findViewHolderForAdapterPosition(position).itemView.performClick();
        return open(nextStarted(tabBar));
    }

    /** Taps the profile icon on the tab bar's search page; gives the profile it opens, set up. */
    public static Activity myProfile(Activity tabBar) throws Exception {
        page(tabBar, TenantSearchProperty.class).findViewById(R.id.profile_layout).performClick();
        return open(nextStarted(tabBar));
    }

    /** Signs a new user of the role in and opens the profile editor from the drawer's profile and its edit link. */
    public static Activity profileEditor(String role, String firstName, String email) throws Exception {
        return next(drawer(signIn(role, firstName, email), 1), R.id.edit_profile);
    }

    /** A row of the page's list (R.id.recycler_view) is deleted: the toast says so and the list holds none. */
    public static void deleted(View page) throws Exception {
        assertTrue(idleUntil(() -> "Deleted".equals(ShadowToast.getTextOfLatestToast())));
        RecyclerView list = page.findViewById(R.id.recycler_view);
        assertEquals(0, list.getAdapter() == null ? 0 : list.getAdapter().getItemCount());
    }

    /** Taps an item of the tab bar; gives the view of the page it shows, once up. */
    public static View tab(Activity bar, int item) throws Exception {
        FragmentActivity tabs = (FragmentActivity) bar;
        bar.findViewById(item).performClick();
        Fragment before = tabs.getSupportFragmentManager().findFragmentById(R.id.container_body_tenant);
        Fragment[] shown = new Fragment[1];
        assertTrue(idleUntil(() -> (shown[0] = tabs.getSupportFragmentManager().findFragmentById(R.id.container_body_tenant))
                != before && shown[0].getView() != null));
        return shown[0].getView();
    }

    /** Selects the screen's tab (R.id.tabLayout) at the position; gives the view of its page of the class. */
    public static View tab(Activity screen, int position, Class<?> page) throws Exception {
        ((TabLayout) screen.findViewById(R.id.tabLayout)).getTabAt(position).select();
        return page(screen, page);
    }

    /** The view of the screen's page of the class, once up. */
    public static View page(Activity screen, Class<?> type) throws Exception {
        Fragment[] found = new Fragment[1];
        assertTrue(idleUntil(() -> {
            for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) found[0] = f;
            }
            return found[0] != null;
        }));
        return found[0].getView();
    }

    /**
     * Opens a screen's page while the server takes requests and never answers, rebuilds the screen
     * that open gives, then lets the requests fail: the old screen's pages get their replies after
     * they were left.
     */
    public static void rebuiltBeforeTheReplies(Callable<Activity> open, Class<?> page) throws Exception {
        replies();
        try (ServerSocket silent = new ServerSocket(0)) {
            System.setProperty("api.server", "http://127.0.0.1:" + silent.getLocalPort());
            Activity screen = open.call();
            assertTrue(idleUntil(() -> ((FragmentActivity) screen).getSupportFragmentManager().getFragments().stream()
                    .anyMatch(f -> page.isInstance(f) && f.isResumed())));
            screen.recreate();
        }
        replies();
    }

    /** Robolectric plays no view animation: the listener is called as the end of the pull's would. */
    public static void pull(SwipeRefreshLayout refresh) {
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
    }

    /**
     * Pulls the list's refresh while no server listens, so that the request fails, then scrolls
     * the list: it shows no row.
     */
    public static void pullWithNoServerThenScroll(SwipeRefreshLayout refresh, RecyclerView list) throws Exception {
        try (ServerSocket gone = new ServerSocket(0)) {
            System.setProperty("api.server", "http://127.0.0.1:" + gone.getLocalPort());
        }
        pull(refresh);
        replies();
        list.scrollBy(0, 100000);
        assertEquals(0, list.getChildCount());
    }

    /** Waits for the requests under way and hands their replies to the screens. */
    public static void replies() throws InterruptedException {
        CountDownLatch answered = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(answered::countDown);
        assertTrue(answered.await(20, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the list's first page of ten rows, scrolls to its last row, and waits for the next page's row. */
    public static void scrollToNextPage(RecyclerView rows) throws InterruptedException {
        assertTrue(idleUntil(() -> rows.getAdapter().getItemCount() == 10));
        rows.scrollToPosition(9);
        assertTrue(idleUntil(() -> rows.getAdapter().getItemCount() == 11));
    }

    /** The first list that shows rows in the screen's page of the class, once one does. */
    public static RecyclerView rows(Activity screen, Class<?> page) throws Exception {
        RecyclerView[] found = new RecyclerView[1];
        assertTrue(idleUntil(() -> {
            for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
                if (page.isInstance(f) && f.getView() != null && (found[0] = list(f.getView())) != null) return true;
            }
            return false;
        }));
        return found[0];
    }

    /** The first list under the view that shows rows, once one does. */
    public static RecyclerView rows(View root) throws Exception {
        RecyclerView[] found = new RecyclerView[1];
        assertTrue(idleUntil(() -> (found[0] = list(root)) != null));
        return found[0];
    }

    private static RecyclerView list(View v) {
        if (v instanceof RecyclerView && v.isShown() && ((RecyclerView) v).getChildCount() > 0) return (RecyclerView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = list(((ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        return null;
    }
}
