/*
 * Runs once per process before any screen. It initialises the utility library and the word lists,
 * writes the fixed agency and a fallback server address into shared preferences, and sets the
 * refresh widgets' default header and footer. It keeps the download manager in a static field for
 * startDownload, and offers static helpers that build an error report as a JSON body and write one
 * to the log.
 */
package com.velroza.goldbg.application;

import android.app.Application;
import android.os.Build;

import com.baijiayun.download.DownloadManager;
import com.baijiayun.download.DownloadTask;
import com.baijiayun.download.constant.TaskStatus;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.Utils;
import com.velroza.goldbg.net.StatusCode;
import com.velroza.goldbg.service.MyWsManager;
import com.velroza.goldbg.util.BaseUtils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;

/**
 * The app's Application (manifest android:name). It prepares the shared helpers, the settings
 * that the code reads but nothing else writes, and the video download manager.
 */
public class MyApplication extends Application {

    /**
     * Build constants. Placeholders until the release values are chosen: the app's backend and
     * its agency.
     */
    public static final String DEFAULT_BASE_URL = "https://api.goldbg.invalid/mobile/";
    public static final String DEFAULT_AGENCY_ID = "1001";
    /**
     * Server addresses offered by the login screen's test popup, in the order development, test,
     * pre-release, production (the default) and local.
     */
    public static final String[] ENVIRONMENT_URLS = {
            "https://dev.goldbg.invalid/mobile/",
            "https://test.goldbg.invalid/mobile/",
            "https://pre.goldbg.invalid/mobile/",
            DEFAULT_BASE_URL,
            "http://127.0.0.1:8080/mobile/"};

    /**
     * Set in onCreate, which runs before any Activity, so startDownload can use it from any
     * screen.
     */
    public static DownloadManager mDownloadManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // Goes first because the SPStaticUtils, StringUtils and other utility calls below rely on
        // the library holding the Application.
        Utils.init(this);
        // The name and password checks read these lists, so they load before any screen.
        BaseUtils.init(this);
        BaseUtils.sensitiveWords(this);
        BaseUtils.initBriefnessPassWord(this);

        // Unlike baseUrl, agencyId is overwritten on every launch, so a different stored agency
        // never survives a restart.
        SPStaticUtils.put("agencyId", DEFAULT_AGENCY_ID);
        // A stored address (a backup host chosen by the splash, or a test's server) is kept.
        if (StringUtils.isEmpty(SPStaticUtils.getString("baseUrl"))) {
            SPStaticUtils.put("baseUrl", DEFAULT_BASE_URL);
        }

        // Set once for the process, so every SmartRefreshLayout gets a classic header and footer
        // without its own setup.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));

        mDownloadManager = DownloadManager.getInstance(this);

        // The session socket runs only for a logged-in user.
        if (SPStaticUtils.getBoolean("isLogin")) {
            // Reached only when isLogin is stored as true; an absent value reads false, so a fresh
            // install starts no socket.
            MyWsManager.getInstance().init(this, TimeUtils.getNowMills());
        }
    }

    /**
     * Starts every download task that has not finished.
     */
    public static void startDownload() {
        List<DownloadTask> tasks = mDownloadManager.getAllTasks();
        for (int i = 0; i < tasks.size(); i++) {
            // Any task not in Finish is started, whatever its other status.
            if (tasks.get(i).getTaskStatus() != TaskStatus.Finish) {
                tasks.get(i).start();
            }
        }
    }

    /**
     * Builds an error report: the protocol ("API" for a failed request), the message and the
     * device and user it happened on, as a JSON body.
     */
    public static RequestBody initBody(String protocol, String msg) {
        // A LinkedHashMap keeps the keys in this order in the JSON.
        Map<String, String> map = new LinkedHashMap<>();
        map.put("protocol", protocol);
        map.put("message", msg);
        map.put("platform", "Android");
        // A device made by X, model Y, on Android 13 gives "X Y Android 13".
        map.put("equipment", Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE);
        map.put("appVersion", AppUtils.getAppVersionName());
        map.put("userId", SPStaticUtils.getString("userId"));
        map.put("agencyId", SPStaticUtils.getString("agencyId"));
        map.put("time", TimeUtils.getNowString());
        return RequestBody.create(GsonUtils.toJson(map), MediaType.parse(StatusCode.MediaType_Parse));
    }

    /**
     * Records an error report. The backend has no endpoint for it, so the report goes to the log;
     * it never throws, whatever it is given.
     */
    public static void abnormalInformation(RequestBody body) {
        try {
            Buffer buffer = new Buffer();
            // A null body writes nothing, so an empty report is logged rather than a failure.
            if (body != null) {
                body.writeTo(buffer);
            }
            LogUtils.e("异常信息：" + buffer.readUtf8());
        } catch (Exception e) {
            // Any error while writing or reading the body is logged instead of thrown, so callers
            // need no handling.
            LogUtils.e("异常信息记录失败：" + e.getMessage());
        }
    }
}
