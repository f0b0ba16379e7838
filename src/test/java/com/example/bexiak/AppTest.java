/*
 * Shared base for the screen tests, run under Robolectric. Helpers fill and click views, then idle
 * the main looper by hand until a started activity, toast or dialog appears. Other helpers call
 * the backend directly for setup and checks.
 */
package com.example.bexiak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import com.example.bexiak.util.Config;
import com.example.bexiak.util.HttpUtils;
import com.example.bexiak.util.SharePreference;

import java.util.Random;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

/** Drives the app's screens against the stand-in backend of stubs/, which the build starts. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    private static final Random RANDOM = new Random();

    /** Idles the main looper until the condition holds, giving up after about five seconds. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 250 rounds of idling plus a 20 ms sleep make up the five-second limit; idling each round
        // lets messages posted from background request threads run on the main thread.
        for (int i = 0; i < 250; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ShadowApplication app() {
        return shadowOf(RuntimeEnvironment.getApplication());
    }

    /** Waits for the next activity started and checks its class. */
    protected static Intent started(Class<? extends Activity> activity) throws InterruptedException {
        waitFor(() -> app().peekNextStartedActivity() != null);
        // getNextStartedActivity removes the intent, so consecutive calls check the started
        // activities in order.
        Intent intent = app().getNextStartedActivity();
        assertEquals(activity.getName(), intent.getComponent().getClassName());
        return intent;
    }

    protected static String toast() throws InterruptedException {
        waitFor(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void assertDialog(String message) {
        // Idles once without waiting, so it only finds dialogs shown while handling the click or
        // already queued.
        idle();
        assertEquals(message, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling after the click runs anything the click posted to the main looper.
        idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static SharePreference prefs() {
        return new SharePreference(RuntimeEnvironment.getApplication());
    }

    protected static String newPhone() {
        // Always eleven digits, 139 plus eight zero-padded digits: nextInt 42 gives 13900000042,
        // which passes the mobile-number check.
        return String.format("139%08d", RANDOM.nextInt(100000000));
    }

    /** Registers a user on the stand-in, as the register screen does, and returns its userid. */
    protected static String register(String phone, String pwd) throws Exception {
        // Asks for a code of type 0 and uses the randomCode the server returns, then registers
        // with it.
        String code = get(Config.SEND_CODE + "&type=0&phone=" + phone).getString("randomCode");
        return get(Config.REGISTER + "&phone=" + phone + "&pwd=" + Uri.encode(pwd) + "&code=" + code
                + "&recivePhone=" + phone).getString("userid");
    }

    /** Registers a user and saves it as logged in; returns its phone. */
    protected static String loggedIn(String pwd) throws Exception {
        String phone = newPhone();
        // Stores phone and user id together, the same pair a successful login saves.
        prefs().savePreference2(Config.PHONE, phone, Config.USER_ID, register(phone, pwd));
        return phone;
    }

    protected static JSONObject get(String path) throws Exception {
        // Runs synchronously on the test thread; a non-200 reply throws IOException and a non-JSON
        // body throws JSONException.
        return new JSONObject(HttpUtils.doGet(Config.URL + path));
    }
}
