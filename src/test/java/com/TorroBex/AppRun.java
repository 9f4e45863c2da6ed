package com.TorroBex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.TorroBex.Utils.AppUtil;
import com.TorroBex.activity.ApplicationController;
import com.TorroBex.activity.SplashActivity;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.ProfileRootModel;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * The app as its host runs it, for the start and the tests: the server replacement on this
 * machine with NetworkManager's setting pointing at it, the launcher, and waits for a screen's
 * background work. The tests that use the server extend it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppRun {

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

    /**
     * Signs a user of the role ("1" landlord, "2" tenant, "3" contractor, "5" realtor) up on the
     * server, as another user of the app would be; gives the user's token for seeding data.
     */
    public static String signUp(String role, String firstName, String email) {
        HashMap<String, String> user = new HashMap<>();
        user.put("first_name", firstName);
        user.put("last_name", "Test");
        user.put("email", email);
        user.put("password", "secret1");
        user.put("phone_number", "5145550199");
        user.put("role_type", role);
        String json = AppUtil.createJson(user);
        NetworkManager.requestDataFromServer("https://www.app.example/api/v2/user/signup", ProfileRootModel.class, json, "");
        return NetworkManager.requestDataFromServer("https://www.app.example/api/v2/user/signin", ProfileRootModel.class,
                json, "").getData().getToken();
    }

    /**
     * Signs a new user of the role up, starts the app and signs in on its sign-in screen; gives
     * the role's tab bar, set up.
     */
    public static Activity signIn(String role, String firstName, String email) throws Exception {
        signUp(role, firstName, email);
        Activity signin = start();
        ((EditText) signin.findViewById(R.id.email_edittext)).setText(email);
        ((EditText) signin.findViewById(R.id.password_edittext)).setText("secret1");
        signin.findViewById(R.id.signin_btn).performClick();
        return open(nextStarted(signin));
    }
}
