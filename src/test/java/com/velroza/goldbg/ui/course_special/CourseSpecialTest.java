package com.velroza.goldbg.ui.course_special;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.videoplayer.ui.widget.FloatingView;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velroza.goldbg.R;
import com.velroza.goldbg.ServerTestBase;
import com.velroza.goldbg.common.Contacts;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;
import stubserver.XHandlers;

/** Class-type study (a phone-sized screen: the player takes the top of it), started with the extras the study home sends for a class row, and its study supervision. */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CourseSpecialTest extends ServerTestBase {
    private final List<ActivityController<CourseSpecialActivity>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        loginAs("student01");
        SPStaticUtils.put("courseId", "C4009");
        SPStaticUtils.put("courseName", "职业能力倾向测验");
        SPStaticUtils.put("productId", "P3009");
        SPStaticUtils.put("cstId", "CST9");
        // the share of a video that counts as watched, as the main screen keeps it from the agency's settings
        SPStaticUtils.put("rateViewPPt", server.find("agencies", "agencyId", com.velroza.goldbg.application.MyApplication.DEFAULT_AGENCY_ID).get("rateViewPPt").getAsFloat());
        server.grantCourse("student01", "P3009", "2099-12-31");
        for (String k : new String[]{"cPlayRecords", "studyLogs", "xControls", "cMaterialStates"}) server.db.add(k, new com.google.gson.JsonArray());
    }

    /** Screens left open would take the next test's catalog clicks too. */
    @After
    public void closeScreens() {
        for (ActivityController<CourseSpecialActivity> c : opened) {
            c.pause().stop().destroy();
        }
        RxJavaPlugins.reset();
        server.user("student01").addProperty("faceRecognitionNumber", 3);
        server.user("student01").addProperty("realStatus", "0");
        server.files.remove("/files/c/d913.pdf");
        FileUtils.delete(Contacts.DOWNLOAD_LINK);
    }

    private static Intent fromStudyHome() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseSpecialActivity.class);
        intent.putExtra("specialName", "系统精讲班");
        intent.putExtra("cstId", "CST9");
        intent.putExtra("courseId", "C4009");
        intent.putExtra("courseName", "职业能力倾向测验");
        return intent;
    }

    private CourseSpecialActivity open() {
        ActivityController<CourseSpecialActivity> c = Robolectric.buildActivity(CourseSpecialActivity.class, fromStudyHome()).setup();
        opened.add(c);
        RecyclerView catalog = c.get().findViewById(R.id.recycler_view);
        waitFor(() -> catalog.getChildCount() >= 2);
        return c.get();
    }

    /** Taps the catalog row that shows the name. */
    private static void tap(CourseSpecialActivity a, String name) {
        RecyclerView catalog = a.findViewById(R.id.recycler_view);
        for (int i = 0; i < catalog.getChildCount(); i++) {
            if (texts(catalog.getChildAt(i)).contains(name)) {
                catalog.getChildAt(i).performClick();
                play(1);
                return;
            }
        }
        fail(name + " not in " + texts(catalog));
    }

    /** The player's position and length, as its controller shows them. */
    private static String playerTime(CourseSpecialActivity a) {
        return ((TextView) a.findViewById(com.baijiayun.videoplayer.ui.R.id.cover_player_controller_tv_seek_time)).getText().toString();
    }

    private static void play(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static JsonObject record(String materialId) {
        return server.find("cPlayRecords", "materialId", materialId);
    }

    private static JsonObject lastLog(String refId) {
        JsonObject last = null;
        for (JsonElement e : server.list("studyLogs")) {
            if (StubServer.str(e.getAsJsonObject(), "refId").equals(refId)) last = e.getAsJsonObject();
        }
        return last;
    }

    private static String dialogText() {
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                ? texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString() : "";
    }

    private static void rule(int controlType, int checkType, int checkTime, int area) {
        JsonObject c = new JsonObject();
        c.addProperty("courseId", "C4009");
        c.addProperty("relaId", "CST9");
        c.addProperty("controlType", controlType);
        c.addProperty("checkType", checkType);
        c.addProperty("checkTime", checkTime);
        c.addProperty("checkHours", 0);
        c.addProperty("area", area);
        server.list("xControls").add(c);
    }

    @Test
    public void playsAVideoLogsItsStudyAndResumesAtTheSavedSecond() {
        CourseSpecialActivity a = open();
        assertEquals("系统精讲班", ((TextView) a.findViewById(R.id.tv_center_title)).getText().toString());
        RecyclerView catalog = a.findViewById(R.id.recycler_view);
        // the folder's counters come from the play records (none yet)
        assertTrue(texts(catalog).toString(), texts(catalog).contains("视频 0/1 | 资料 0/1 | 音频 0/1"));
        tap(a, "第一章 常识判断");
        tap(a, "1.1 法律常识");
        // the play token is decrypted and the video opens at its start
        waitFor(() -> playerTime(a).equals("00:00/10:00"));
        assertEquals("1.1 法律常识", ((TextView) a.findViewById(R.id.tv_video_name)).getText().toString());
        play(30);
        // after 30 seconds of play the study log goes out with the play record
        waitFor(() -> lastLog("PPT911") != null);
        JsonObject log = lastLog("PPT911");
        assertEquals(1, log.get("submodule").getAsInt());
        assertEquals("常识判断>法律常识", StubServer.str(log.getAsJsonObject("studyLogs"), "linkPath"));
        waitFor(() -> record("V911").get("currentTime").getAsInt() == 30);

        // another lesson, then back: the video goes on from the second it was left at
        tap(a, "第二章 言语导学");
        waitFor(() -> record("V92") != null && playerTime(a).equals("00:00/10:00"));
        int saved = record("V911").get("currentTime").getAsInt();
        assertTrue(String.valueOf(saved), saved >= 30);
        tap(a, "1.1 法律常识");
        waitFor(() -> playerTime(a).equals(String.format("00:%02d/10:00", saved)));
    }

    @Test
    public void atTheEndTheNextItemPlaysAndAnAudioIsLoggedAsAudio() {
        CourseSpecialActivity a = open();
        tap(a, "第一章 常识判断");
        tap(a, "1.1 法律常识");
        waitFor(() -> playerTime(a).equals("00:00/10:00"));
        play(600 + 3);
        // the count-down ends on the next item of the catalog, an audio
        waitFor(() -> "1.2 常识速记音频".equals(((TextView) a.findViewById(R.id.tv_video_name)).getText().toString()));
        waitFor(() -> "1".equals(StubServer.str(record("V911"), "isFinish")));
        waitFor(() -> record("A912") != null && playerTime(a).equals("00:00/10:00"));
        play(30);
        waitFor(() -> lastLog("AUD912") != null);
        JsonObject log = lastLog("AUD912");
        assertEquals(10, log.get("submodule").getAsInt());
        assertEquals("常识判断>常识速记音频", StubServer.str(log.getAsJsonObject("studyLogs"), "linkPath"));

        // the catalog counts the finished video and shows its progress
        CourseSpecialActivity again = open();
        List<String> texts = texts(again.findViewById(R.id.recycler_view));
        assertTrue(texts.toString(), texts.contains("视频 1/1 | 资料 0/1 | 音频 0/1"));
        tap(again, "第一章 常识判断");
        texts = texts(again.findViewById(R.id.recycler_view));
        assertTrue(texts.toString(), texts.contains("00:15:20  |  进度 100%"));
    }

    /** The small-window button asks to draw over other apps; once that is allowed, the playing video floats in its window. */
    @Test
    public void theSmallWindowButtonFloatsThePlayingVideo() throws Exception {
        // the device's settings screen where the user allows it
        ComponentName overlaySettings = new ComponentName("com.android.settings", "com.android.settings.OverlaySettings");
        IntentFilter filter = new IntentFilter(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("package");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(overlaySettings);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(overlaySettings, filter);
        CourseSpecialActivity a = open();
        tap(a, "第二章 言语导学");
        waitFor(() -> playerTime(a).equals("00:00/10:00"));
        View video = a.findViewById(R.id.bjy_video_view);
        ArrayList<View> button = new ArrayList<>();
        video.findViewsWithText(button, "小窗", View.FIND_VIEWS_WITH_TEXT);
        button.get(0).performClick();
        waitFor(() -> dialogText().contains("小窗播放需要开启悬浮窗权限"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // 去开启
        play(1);
        Intent settings = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(a).receiveResult(settings, Activity.RESULT_OK, null);
        assertTrue(video.getRootView() instanceof FloatingView);
        assertTrue(video.isShown());
        assertNull(a.findViewById(R.id.bjy_video_view));
    }

    /** Favorites and the course tab send the class name as "courseSpecialName": it is the title too. */
    @Test
    public void takesTheTitleFromTheExtraOfTheOtherCallers() {
        Intent intent = fromStudyHome();
        intent.removeExtra("specialName");
        intent.putExtra("courseSpecialName", "系统精讲班");
        ActivityController<CourseSpecialActivity> c = Robolectric.buildActivity(CourseSpecialActivity.class, intent).setup();
        opened.add(c);
        assertEquals("系统精讲班", ((TextView) c.get().findViewById(R.id.tv_center_title)).getText().toString());
    }

    /** A document whose fetch fails is not reported as downloaded; the download is recorded as the app sends it. */
    @Test
    public void aDocumentWhoseFetchFailsIsNotReportedAsDownloaded() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.addExternalDir("sdcard");
        SPStaticUtils.put("obsDomain", server.origin());
        CourseSpecialActivity a = open();
        RecyclerView catalog = a.findViewById(R.id.recycler_view);
        catalog.findViewHolderForAdapterPosition(0).itemView.performClick();
        // chapter one open: its video, audio and the handout, whose file the storage does not hold
        waitFor(() -> catalog.findViewHolderForAdapterPosition(3) != null);
        catalog.findViewHolderForAdapterPosition(3).itemView.performClick();
        waitFor(() -> "开始下载课件1.3 常识判断讲义".equals(latestToast()));
        waitFor(() -> server.list("cMaterialStates").size() > 0);
        JsonObject down = server.list("cMaterialStates").get(0).getAsJsonObject();
        assertEquals("D913", StubServer.str(down, "materialId"));
        assertEquals("3", StubServer.str(down, "materialType"));
        long end = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > end);
        assertEquals("开始下载课件1.3 常识判断讲义", latestToast());
    }

    /** A document whose storage cannot be reached is reported as failed. */
    @Test
    public void aDocumentWhoseStorageIsUnreachableIsReportedAsFailed() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.addExternalDir("sdcard");
        // the storage's domain answers on no port
        int closed;
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        SPStaticUtils.put("obsDomain", "http://127.0.0.1:" + closed);
        CourseSpecialActivity a = open();
        tap(a, "第一章 常识判断");
        tap(a, "1.3 常识判断讲义");
        waitFor(() -> "下载失败，请重试".equals(latestToast()));
    }

    /** The folder's 资料 counter counts a downloaded document; the last-learned banner shows the item's own progress. */
    @Test
    public void theCatalogCountsADownloadedDocumentAndTheBannerShowsTheItemsProgress() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.addExternalDir("sdcard");
        SPStaticUtils.put("obsDomain", server.origin());
        server.files.put("/files/c/d913.pdf", "%PDF-1.4 stand-in handout".getBytes());
        CourseSpecialActivity a = open();
        tap(a, "第一章 常识判断");
        tap(a, "1.1 法律常识");
        waitFor(() -> playerTime(a).equals("00:00/10:00"));
        play(30);
        waitFor(() -> lastLog("PPT911") != null);
        tap(a, "1.3 常识判断讲义");
        waitFor(() -> FileUtils.isFileExists(Contacts.DOWNLOAD_LINK + "1.3 常识判断讲义.pdf"));

        CourseSpecialActivity again = open();
        List<String> texts = texts(again.findViewById(R.id.recycler_view));
        assertTrue(texts.toString(), texts.contains("视频 0/1 | 资料 1/1 | 音频 0/1"));
        tap(again, "第一章 常识判断");
        assertTrue(texts(again.findViewById(R.id.recycler_view)).contains("00:15:20  |  进度 3%"));
        View banner = again.findViewById(R.id.ll_last_time_learning);
        waitFor(banner::isShown);
        assertEquals("已学：3%", ((TextView) banner.findViewById(R.id.tv_progress)).getText().toString());
    }

    /** The last-learned banner names the item studied last (not the one first played last), and a tap on it plays that item. */
    @Test
    public void theBannerPlaysTheItemItNames() {
        CourseSpecialActivity a = open();
        tap(a, "第一章 常识判断");
        tap(a, "1.1 法律常识");
        waitFor(() -> playerTime(a).equals("00:00/10:00"));
        tap(a, "第二章 言语导学");
        waitFor(() -> record("V92") != null && playerTime(a).equals("00:00/10:00") && lastLog("PPT911") != null);
        play(5);
        tap(a, "1.1 法律常识");
        // back at the second 1.1 was left at, then on until its study log goes out
        waitFor(() -> playerTime(a).equals(String.format("00:%02d/10:00", record("V911").get("currentTime").getAsInt())));
        play(30);
        waitFor(() -> lastLog("PPT92") != null && lastLog("PPT911") == server.list("studyLogs").get(server.list("studyLogs").size() - 1));

        CourseSpecialActivity again = open();
        View banner = again.findViewById(R.id.ll_last_time_learning);
        waitFor(banner::isShown);
        assertEquals("常识判断>法律常识", ((TextView) banner.findViewById(R.id.tv_path)).getText().toString());
        banner.performClick();
        assertEquals("1.1 法律常识", ((TextView) again.findViewById(R.id.tv_video_name)).getText().toString());
    }

    /** An item tapped before the first item's play info is back plays; the first has no play to log. */
    @Test
    public void anItemTappedBeforeTheFirstOnesPlayInfoIsBackPlays() {
        CourseSpecialActivity a = open();
        tap(a, "第一章 常识判断");
        RecyclerView catalog = a.findViewById(R.id.recycler_view);
        // both taps come before the screen handles any answer of the stand-in
        for (String name : new String[]{"1.1 法律常识", "1.2 常识速记音频"}) {
            for (int i = 0; i < catalog.getChildCount(); i++) {
                if (texts(catalog.getChildAt(i)).contains(name)) catalog.getChildAt(i).performClick();
            }
        }
        waitFor(() -> record("A912") != null && playerTime(a).equals("00:00/10:00"));
        assertEquals("1.2 常识速记音频", ((TextView) a.findViewById(R.id.tv_video_name)).getText().toString());
    }

    /**
     * A face rule needs a face quota, then the real name; both stop the video at its first state. The
     * real-name page opens with a verify token that the stand-in answers; an unknown token is refused.
     */
    @Test
    public void aFaceRuleNeedsAQuotaAndTheRealName() {
        rule(3, 1, 1, 1);
        server.user("student01").addProperty("faceRecognitionNumber", 0);
        CourseSpecialActivity a = open();
        tap(a, "第二章 言语导学");
        waitFor(() -> dialogText().contains("本次学习需人脸识别但无法启用，请联系管理员"));
        String at = playerTime(a);
        play(3);
        assertEquals(at, playerTime(a));

        server.user("student01").addProperty("faceRecognitionNumber", 3);
        CourseSpecialActivity b = open();
        tap(b, "第二章 言语导学");
        waitFor(() -> dialogText().contains("该班型开启了打卡功能，需要先完成实名认证"));
        // 去实名: the real-name page opens with the verify token the stand-in handed out, which it then accepts
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        Intent page = nextStarted();
        assertEquals(10032, page.getIntExtra("status", 0));
        assertTrue(((java.util.Map<?, ?>) server.memo.get("verifyTokens")).containsKey(page.getStringExtra("id")));
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
        assertNotEquals("认证信息已失效，请重新认证", latestToast());
        // a token the stand-in never handed out is refused
        ((CourseSpecialContract.Presenter) org.robolectric.util.ReflectionHelpers.getField(b, "mPresenter")).facePrintIdCard("0123456789abcdef0123456789abcdef");
        waitFor(() -> "认证信息已失效，请重新认证".equals(latestToast()));
    }

    /** With the real name checked, the face rule asks for a face match before the study goes on. */
    @Test
    public void aFaceRuleAsksForAFaceMatchAtOnce() {
        rule(3, 1, 1, 1);
        server.user("student01").addProperty("realStatus", "1");
        loginAs("student01");
        CourseSpecialActivity a = open();
        tap(a, "第二章 言语导学");
        waitFor(() -> dialogText().contains("即将进行人脸识别，真人比对成功才能继续学习！"));
        String at = playerTime(a);
        play(3);
        assertEquals(at, playerTime(a));
    }

    /** A daily face check beside a liveness check: once the screen is closed, neither prompts. */
    @Test
    public void dailyFaceAndLivenessChecksEndWithTheScreen() {
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        rule(3, 2, 0, 0);
        rule(4, 2, 0, 0);
        server.list("xControls").get(1).getAsJsonObject().addProperty("checkHours", 1440);
        server.user("student01").addProperty("realStatus", "1");
        loginAs("student01");
        CourseSpecialActivity a = open();
        tap(a, "第二章 言语导学");
        waitFor(() -> org.robolectric.util.ReflectionHelpers.getField(a, "mCourseControlBean") != null);
        opened.remove(opened.size() - 1).pause().stop().destroy();
        // the face check's first prompt is due 5 minutes after the start
        clock.advanceTimeBy(5, TimeUnit.MINUTES);
        play(1);
        assertEquals("", dialogText());
    }

    /** The presence prompt and the captcha pause the study at their minutes; the answers resume it and count in the log. */
    @Test
    public void presenceAndCaptchaPauseTheStudyUntilAnswered() {
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        rule(1, 3, 2, 0);
        rule(2, 3, 3, 0);
        CourseSpecialActivity a = open();
        tap(a, "第二章 言语导学");
        waitFor(() -> {
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            return dialogText().contains("您是否还在学习？");
        });
        String at = playerTime(a);
        play(3);
        assertEquals(at, playerTime(a));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        play(3);
        assertNotEquals(at, playerTime(a));

        waitFor(() -> {
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            return dialogText().contains("在线学习监管") && ShadowDialog.getLatestDialog().findViewById(R.id.et_answer) != null;
        });
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.et_answer)).setText(XHandlers.captchaCode(server, "student01"));
        dialog.findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

        // leaving logs both answers
        a.findViewById(com.baijiayun.videoplayer.ui.R.id.cover_player_controller_image_view_back_icon).performClick();
        waitFor(() -> lastLog("PPT92") != null && lastLog("PPT92").get("lookNum").getAsInt() == 2);
        assertEquals("1,2", StubServer.str(lastLog("PPT92"), "lookType"));
    }
}
