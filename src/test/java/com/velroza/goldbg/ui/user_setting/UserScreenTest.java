/*
 * Base class for the account screens' tests. It resets preferences and server memory before each
 * test, and it offers helpers that type, click and read views, log in through the real screens,
 * and solve the slider to obtain an SMS code. Other helpers wait for popups and toasts, take
 * started intents, and read RecyclerView rows. Nearly every helper waits with waitFor instead of
 * assuming the server has answered, because requests complete asynchronously. The helpers that
 * take an intent or a toast also consume it, so each call sees the next one.
 */
package com.velroza.goldbg.ui.user_setting;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velroza.goldbg.R;
import com.velroza.goldbg.ServerTestBase;
import com.velroza.goldbg.ui.main.MainActivity;
import com.velroza.goldbg.ui.user_login.UserLoginActivity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Map;

/**
 * What the account screens' tests share: typing, the slider captcha (solved with the answer the
 * stand-in keeps), the confirm popup, messages shown as toasts (BaseUtils.showToast logs each one)
 * and the screen an activity started.
 */
public abstract class UserScreenTest extends ServerTestBase {

    @Before
    public void freshState() {
        // Clears all preferences so login state and saved names do not carry over between tests,
        // then points the app at this server and agency 1001.
        SPStaticUtils.clear();
        SPStaticUtils.put("baseUrl", server.url());
        SPStaticUtils.put("agencyId", "1001");
        // Drops earlier slider answers so solveSlider reads only a slider created during this
        // test.
        server.memo.remove("sliders");
        // Clears old log lines so shown() matches only messages from this test.
        ShadowLog.clear();
    }

    /** The login screen of a fresh install, its policies accepted, once the agency's switches arrived (the SMS tab shows). */
    protected static UserLoginActivity openLogin() {
        UserLoginActivity a = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        // The SMS login tab appears only after the agency's settings arrive, which makes it a sign
        // that the screen is ready.
        waitFor(() -> a.findViewById(R.id.tv_code_login).isShown());
        return a;
    }

    /** Logs in on the login screen and opens the main screen's my tab. */
    protected static MainActivity loginToMyTab(String userName, String password) {
        UserLoginActivity login = openLogin();
        type(login, R.id.et_user_name, userName);
        type(login, R.id.et_user_password, password);
        // Login starts the main screen, which is taken from the started queue and launched.
        click(login, R.id.btn_login);
        MainActivity main = launch(started(login));
        waitFor(() -> main.findViewById(R.id.customize_tab).findViewWithTag(3) != null); // the tabs come with the stand-in's answer
        main.findViewById(R.id.customize_tab).findViewWithTag(3).performClick();
        // Waits until the my tab's content contains "设置" (settings), which shows that the tab has
        // rendered.
        waitFor(() -> texts(main.findViewById(R.id.frame_layout)).contains("设置"));
        return main;
    }

    /** Starts the main screen a login opened: once it has the agency's answer, it stays (no way back to login). */
    protected static MainActivity mainScreenStays(Intent next) {
        MainActivity main = launch(next);
        // The "progressBar" preference is stored once the agency's answer has been handled, so the
        // screen has had its chance to redirect.
        waitFor(() -> SPStaticUtils.contains("progressBar"));
        // Uses peek instead of get, so the check does not consume an intent; a finishing activity
        // or any pending start means the screen did not stay.
        if (main.isFinishing() || shadowOf(main).peekNextStartedActivity() != null
                || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null) {
            throw new AssertionError("the main screen did not stay");
        }
        return main;
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Waits for the slider popup, slides to the stand-in's answer and returns the SMS code then sent to mobile. */
    @SuppressWarnings("unchecked")
    protected static String solveSlider(String mobile) {
        waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // Waits for both a showing dialog that has the drag bar and at least one slider answer
            // recorded by the server.
            return d != null && d.isShowing() && d.findViewById(R.id.dragBar) != null && server.memo.get("sliders") != null
                    && !((Map<String, int[]>) server.memo.get("sliders")).isEmpty();
        });
        // Takes the first recorded answer's first value; freshState leaves only this test's slider
        // in the map.
        int x = ((Map<String, int[]>) server.memo.get("sliders")).values().iterator().next()[0];
        SeekBar bar = ShadowDialog.getLatestDialog().findViewById(R.id.dragBar);
        // The stored value is divided by 3 and rounded to give the bar's progress; for example,
        // 148 gives 49.33, which rounds to 49.
        bar.setProgress(Math.round(x / 3f));
        // The ACTION_UP touch event makes the bar act as if it were released, which triggers the
        // check.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // The server issues the code for the mobile only after a successful check; the same code
        // is then returned to be typed.
        waitFor(() -> server.verifyCode(mobile) != null);
        return server.verifyCode(mobile);
    }

    /** Waits for a popup with a tv_confirm button (a BaseDialog prompt) and returns its text. */
    protected static String dialogText() {
        waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.tv_confirm) != null;
        });
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.tv_content);
        // Returns an empty string when the popup has a confirm button but no tv_content.
        return content == null ? "" : content.getText().toString();
    }

    protected static void confirmDialog() {
        // Called first so the popup is showing before its confirm button is looked up.
        dialogText();
        View confirm = ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm);
        confirm.performClick();
    }

    /** True once a toast (or log line) with this text was shown. */
    protected static boolean shown(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Counts only entries at ERROR level or higher whose message contains the text.
            if (item.type >= Log.ERROR && item.msg != null && item.msg.contains(text)) return true;
        }
        return false;
    }

    protected static void waitShown(String text) {
        waitFor(() -> shown(text));
    }

    /** The next activity started by the screen or through ActivityUtils (waits for it). */
    protected static Intent started(Activity a) {
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null
                || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // Prefers the activity's own start queue, and otherwise uses the application's. The get
        // calls remove the intent, so a second call waits for another start.
        Intent i = shadowOf(a).getNextStartedActivity();
        return i != null ? i : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Row pos of the list, laid out on a phone-sized screen (waits for the list to fill). */
    protected static View row(RecyclerView rv, int pos) {
        waitFor(() -> count(rv) > pos);
        // Lays the list out at an exact 1080 by 4000 size so view holders exist; only rows that
        // fit in that area are bound.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** Rows of data in the list (BaseQuickAdapter counts its empty view as a row). */
    protected static int count(RecyclerView rv) {
        // Returns 0 when no adapter is set yet; otherwise it counts the data items, so an empty
        // list shows as zero.
        return rv.getAdapter() == null ? 0 : ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size();
    }

    protected static String rowText(RecyclerView rv, int pos, int id) {
        // Waits for the row through row(), so it fails when the list never reaches pos plus one
        // items.
        return ((TextView) row(rv, pos).findViewById(id)).getText().toString();
    }
}
