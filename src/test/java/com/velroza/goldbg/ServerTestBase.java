/*
 * Base for tests that run the app against a local stub server. The server lives for the whole test
 * class, and each test's settings are reset to point the app at it. After each test, activities,
 * the session socket, RxJava's pools and settings are torn down so nothing carries into the next
 * test. The helpers drive the app as a user would: loginAs writes what a login leaves, waitFor
 * turns the main looper until a condition holds, and nextStarted and launch follow started
 * activities. pickPicture answers the image picker, and texts and latestToast read what the screen
 * shows.
 */
package com.velroza.goldbg;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.google.gson.JsonObject;
import com.velroza.goldbg.application.MyApplication;
import com.velroza.goldbg.service.MyWsManager;

import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Runs the app in Robolectric against the backend stand-in (stubs/server) on 127.0.0.1: one server per
 * test class, its URL written to the baseUrl setting that RetrofitHelper reads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {
    /**
     * Shared by every test in the class; started before the first test and stopped after the last.
     */
    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Settings live in a static cache across tests: each test starts from the ones the app writes at start. */
    @Before
    public void pointAtServer() {
        // Clearing first drops whatever the previous test left in the cache. agencyId and baseUrl
        // are then written as the app start would write them, with baseUrl pointing at this
        // class's server.
        SPStaticUtils.clear();
        SPStaticUtils.put("agencyId", MyApplication.DEFAULT_AGENCY_ID);
        SPStaticUtils.put("baseUrl", server.url());
        // a phone's storage is mounted: otherwise the app's download folders (Contacts, fixed by the first test
        // to read them) are "/goldbg/" on the host, where the other runs on the machine download too
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
    }

    /**
     * Destroys the activities the test started (their message listeners would answer the next
     * test's messages), closes the session socket and forgets the login, so the next test's app
     * start finds none of them. Timers and requests still running on RxJava's pools are dropped
     * with the pools (a late answer could log the next test's user out).
     */
    @After
    public void endSession() {
        for (Activity activity : ActivityUtils.getActivityList()) {
            ((ActivityController<?>) ReflectionHelpers.getField(shadowOf(activity), "controller")).close();
        }
        MyWsManager.getInstance().disconnect();
        // Shutting the pools down drops queued and periodic work. Starting them again leaves the
        // schedulers usable for the next test.
        Schedulers.shutdown();
        Schedulers.start();
        SPStaticUtils.clear();
    }

    /** Writes the settings that a login of the account leaves, as UserLoginActivity does. */
    protected static JsonObject loginAs(String userName) {
        JsonObject user = server.user(userName);
        SPStaticUtils.put("token", server.login(user));
        // The stored password is the MD5 of the account's password field, not the plain text.
        SPStaticUtils.put("password", StubServer.md5(StubServer.str(user, "password")));
        for (String key : new String[]{"userId", "nickName", "userName", "userAgencyId", "realName", "ticketNo", "realStatus"}) {
            // Each key is read from the user field of the same name, except userAgencyId, which is
            // read from agencyId.
            SPStaticUtils.put(key, StubServer.str(user, key.equals("userAgencyId") ? "agencyId" : key));
        }
        SPStaticUtils.put("userHead", StubServer.str(user, "pic"));
        // A user without a probationary field is stored as 0.
        SPStaticUtils.put("probationary", user.has("probationary") ? user.get("probationary").getAsInt() : 0);
        SPStaticUtils.put("hiddenPolicyTime", StubServer.str(server.find("agencies", "agencyId", MyApplication.DEFAULT_AGENCY_ID), "updateTime"));
        SPStaticUtils.put("isLogin", true);
        return user;
    }

    /**
     * Lets the main looper run, its clock moving on, until the condition holds (answers arrive from
     * OkHttp's threads; delayed steps come due).
     */
    protected static void waitFor(BooleanSupplier condition) {
        // The 10 s limit is wall time. Each round moves the looper's clock 50 ms but sleeps only
        // 10 ms, so scheduled delays come due up to five times faster than in real time. A
        // condition that already holds returns at once, without idling.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("condition not met in 10 s");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The next activity the app started (from any context), once there is one. */
    protected static Intent nextStarted() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Peeking while waiting leaves the intent queued; getNextStartedActivity then removes it,
        // so each started activity is returned only once.
        waitFor(() -> app.peekNextStartedActivity() != null);
        return app.getNextStartedActivity();
    }

    /** Starts the activity the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T launch(Intent intent) {
        try {
            // The class comes from the intent's component name; an intent without a component
            // fails here with a NullPointerException.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Taps the album (or camera) button and answers the picker it starts with a w×h PNG, as
     * PictureSelector hands back the chosen file; returns the file's bytes.
     */
    protected static byte[] pickPicture(Activity a, View button, int w, int h) throws java.io.IOException {
        // the picker ignores a tap within 600 ms of its last one (kept across tests, whose clocks restart)
        org.robolectric.util.ReflectionHelpers.setStaticField(com.luck.picture.lib.utils.DoubleUtils.class, "lastClickTime", android.os.SystemClock.elapsedRealtime() - 600);
        button.performClick();
        // The picker is started for a result by the given activity, so its shadow holds the
        // request.
        waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        org.robolectric.shadows.ShadowActivity.IntentForResult picker = shadowOf(a).getNextStartedActivityForResult();
        // The PNG bytes are written to a temp file that the result points at, and the same bytes
        // are returned to the caller.
        byte[] png = StubServer.png(w, h, new int[w * h]);
        java.io.File file = java.io.File.createTempFile("picked", ".png");
        java.nio.file.Files.write(file.toPath(), png);
        com.luck.picture.lib.entity.LocalMedia media = new com.luck.picture.lib.entity.LocalMedia();
        media.setRealPath(file.getAbsolutePath());
        media.setCompressPath(file.getAbsolutePath());
        // The result carries one LocalMedia in the list extra that the picker returns; both its
        // real and its compressed path name the temp file.
        shadowOf(a).receiveResult(picker.intent, Activity.RESULT_OK, new Intent()
                .putParcelableArrayListExtra("extra_result_media", new ArrayList<>(List.of(media))));
        return png;
    }

    /** The texts a person sees in the view tree (and in the latest dialog, if one shows), in order. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            collect(dialog.getWindow().getDecorView(), out);
        }
        return out;
    }

    private static void collect(View v, List<String> out) {
        // A view that is not shown, including one inside a hidden parent, is skipped along with
        // its whole subtree; empty texts are also left out.
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** The text of the latest toast (the app's toasts carry a custom view). */
    protected static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        // A toast without a custom view carries its text directly.
        if (toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        List<String> out = new ArrayList<>();
        collectAll(toast.getView(), out);
        return String.join(" ", out);
    }

    /**
     * Unlike collect, takes every TextView, hidden or empty, in depth-first order.
     */
    private static void collectAll(View v, List<String> out) {
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectAll(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
