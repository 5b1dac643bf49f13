/*
 * Exposes methods to WebView page script through @JavascriptInterface. Page code can close the
 * hosting activity, open the login screen, or close a set of screens and post UiMessageUtils
 * messages. back, openLearn and openHome call mActivity, which only the Activity constructor sets.
 * The second constructor stores a context and an array of image URLs instead. openHome both reads
 * and writes SPStaticUtils preferences to decide which screens to close.
 */
package com.velroza.goldbg.ui.javascript;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;

import com.baijiayun.liveuiee.LiveEERoomActivity;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.velroza.goldbg.ui.course_learn.CourseLearnActivity;
import com.velroza.goldbg.ui.course_special.CourseSpecialActivity;
import com.velroza.goldbg.ui.live_details.LiveDetailsActivity;
import com.velroza.goldbg.ui.main.MainActivity;
import com.velroza.goldbg.ui.user_certification.UserCertificationActivity;
import com.velroza.goldbg.ui.user_certification.UserCertificationCardActivity;
import com.velroza.goldbg.ui.user_login.UserLoginActivity;

public class AndroidJavaScript {

    private Context mContext;
    private Activity mActivity;
    private String[] imageUrls;

    public AndroidJavaScript(Activity activity) {
        this.mActivity = activity;
        this.mContext = activity;
    }

    public AndroidJavaScript(Context context, String[] imageUrls) {
        this.mContext = context;
        this.imageUrls = imageUrls;
    }

    @JavascriptInterface
    public void back() {
        mActivity.finish();
    }

    @JavascriptInterface
    public void openLogin() {
        ActivityUtils.startActivity(UserLoginActivity.class);
    }

    @JavascriptInterface
    public void openLearn() {
        mActivity.finish();
        ActivityUtils.finishActivity(LiveEERoomActivity.class);
        ActivityUtils.finishActivity(CourseLearnActivity.class);
        ActivityUtils.finishActivity(CourseSpecialActivity.class);
        ActivityUtils.finishActivity(LiveDetailsActivity.class);
        // Runs after the current page and the four named activities are closed. It posts message
        // 202204 with the payload "classStore" to any UiMessageUtils listener.
        UiMessageUtils.getInstance().send(202204, "classStore");
    }

    @JavascriptInterface
    public void openHome() {
        // These two writes happen before the branch, so realStatus becomes "1" and the stored
        // base64 image is removed for every value of "certification".
        SPStaticUtils.put("realStatus", "1");
        SPStaticUtils.remove("base64CertificationImg");

        // Branches on the stored "certification" string; a value that matches no case skips
        // straight to the steps below. "login" sets isLogin, finishes every activity and starts
        // MainActivity. "userEdit" and "userExam" only close the two certification screens.
        // "courseLearn" first sends message 202224, then closes the same two screens.
        switch (SPStaticUtils.getString("certification")) {
            case "login":
                SPStaticUtils.put("isLogin", true);
                ActivityUtils.finishAllActivities();
                ActivityUtils.startActivity(MainActivity.class);
                break;

            case "userEdit":
                ActivityUtils.finishActivity(UserCertificationActivity.class);
                ActivityUtils.finishActivity(UserCertificationCardActivity.class);
                break;

            case "userExam":
                ActivityUtils.finishActivity(UserCertificationActivity.class);
                ActivityUtils.finishActivity(UserCertificationCardActivity.class);
                break;

            case "courseLearn":
                UiMessageUtils.getInstance().send(202224);

                ActivityUtils.finishActivity(UserCertificationActivity.class);
                ActivityUtils.finishActivity(UserCertificationCardActivity.class);
                break;
        }

        // Runs after every branch, including "login", where finishAllActivities has already run.
        // Message 202204 with "home" follows it.
        mActivity.finish();

        UiMessageUtils.getInstance().send(202204, "home");
    }

}
