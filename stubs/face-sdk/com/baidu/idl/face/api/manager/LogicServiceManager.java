// Stand-in for the face SDK's high-level API (com.baidu.idl), which no registry here serves: no camera and no native library; only the members the app calls.
package com.baidu.idl.face.api.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.baidu.idl.facelive.api.FaceLiveManager;
import com.baidu.idl.facelive.api.entity.FaceLiveConfig;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Entry point of the face check. init() needs the licence file the app names among its assets;
 * without it init fails and every recognition answers "not initialised". There is no camera: a
 * recognition answers from what it is given, through the Responder a test's own call sets (asked
 * before the licence; none set: "not initialised", or the "no camera" error once initialised).
 * Nothing outside tests sets one. Every answer reaches the callback on the main thread.
 */
public class LogicServiceManager {
    public static final int ERROR_LICENSE = -1;
    public static final int ERROR_NOT_INIT = -2;
    public static final int ERROR_PARAM = -3;
    public static final int ERROR_NO_CAMERA = -4;

    private static LogicServiceManager sInstance;
    private static Responder sResponder;

    private boolean mInitialized;
    private final Handler mMain = new Handler(Looper.getMainLooper());

    public static synchronized LogicServiceManager getInstance() {
        if (sInstance == null) {
            sInstance = new LogicServiceManager();
        }
        return sInstance;
    }

    /** Frees the SDK; the next use needs init() again. */
    public static synchronized void release() {
        if (sInstance != null) {
            sInstance.mInitialized = false;
        }
        sInstance = null;
    }

    /**
     * Test hook of the stand-in (there is no camera): decides what each recognition answers,
     * from the request parameters and the capture settings. Null restores the SDK's own answer.
     */
    public static synchronized void setResponder(Responder responder) {
        sResponder = responder;
    }

    /** Checks the licence id and file, and reports through the callback. */
    public void init(Context context, String licenseId, String licenseFileName, LogicInitCallback callback) {
        int code;
        String message;
        if (licenseId == null || licenseId.isEmpty() || licenseFileName == null || licenseFileName.isEmpty()) {
            code = ERROR_LICENSE;
            message = "license id or file missing";
        } else if (!assetExists(context, licenseFileName)) {
            code = ERROR_LICENSE;
            message = "license file not found: " + licenseFileName;
        } else {
            code = 0;
            message = "success";
        }
        mInitialized = code == 0;
        if (callback != null) {
            final int c = code;
            final String m = message;
            mMain.post(() -> callback.onCallback(c, m));
        }
    }

    private static boolean assetExists(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            return in.read() >= 0;
        } catch (IOException e) {
            return false;
        }
    }

    /** Runs a recognition with these request parameters; the answer goes to the callback. */
    public void startFaceRecognize(Activity activity, Map<String, Object> params, LogicServiceCallbck callback) {
        Answer answer;
        Responder responder;
        synchronized (LogicServiceManager.class) {
            responder = sResponder;
        }
        // a test's own Responder answers in place of the licensed SDK; with none, the licence decides
        if (responder == null && !mInitialized) {
            answer = Answer.error(ERROR_NOT_INIT, "face sdk not initialised (license)");
        } else if (params == null || isBlank(params.get("access_token"))) {
            answer = Answer.error(ERROR_PARAM, "access_token missing");
        } else if (isBlank(params.get("name")) || isBlank(params.get("id_card_number"))) {
            answer = Answer.error(ERROR_PARAM, "name or id_card_number missing");
        } else {
            FaceLiveConfig config = FaceLiveManager.getInstance().getFaceConfig();
            answer = responder == null ? Answer.error(ERROR_NO_CAMERA, "no camera available")
                    : responder.respond(new HashMap<>(params), config);
            if (answer == null) {
                answer = Answer.error(ERROR_NO_CAMERA, "no camera available");
            }
        }
        if (callback != null) {
            final Answer a = answer;
            mMain.post(() -> callback.onCallback(a.code, a.result));
        }
    }

    private static boolean isBlank(Object value) {
        return value == null || value.toString().trim().isEmpty();
    }

    /** Decides the answer of a recognition (set by a test). */
    public interface Responder {
        Answer respond(Map<String, Object> params, FaceLiveConfig config);
    }

    /** A recognition answer: code 0 with "resultJson", or an error code with "resultMsg". */
    public static final class Answer {
        public final int code;
        public final Map<String, Object> result;

        public Answer(int code, Map<String, Object> result) {
            this.code = code;
            this.result = result == null ? new HashMap<String, Object>() : result;
        }

        public static Answer success(String resultJson) {
            Map<String, Object> map = new HashMap<>();
            map.put("resultJson", resultJson);
            return new Answer(0, map);
        }

        public static Answer error(int code, String message) {
            Map<String, Object> map = new HashMap<>();
            map.put("resultMsg", message);
            return new Answer(code, map);
        }
    }
}
