/*
 * Shows the result screen after a passed real-name or liveness check, records the pass with the
 * server, and sends the user on according to the flow that started the check. initView builds the
 * same JSON record as the failure screen, but with result "1", and labels the button from the
 * "certification" preference. confirm runs from the back icon, the button and the hardware back
 * key. It marks the user as verified in preferences and clears the stored image. It then closes
 * the earlier certification screens, or restarts into MainActivity, depending on that same
 * preference, so this preference must be set before the screen opens.
 */
package com.velroza.goldbg.ui.user_certification;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.velroza.goldbg.R;
import com.velroza.goldbg.base.BaseActivity;
import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.model.base.BaseDataStringBean;
import com.velroza.goldbg.model.course.CourseStudyLogSaveData;
import com.velroza.goldbg.ui.main.MainActivity;

import java.util.HashMap;
import java.util.Map;

public class UserCertificationSuccessActivity extends BaseActivity<UserCertificationContract.Presenter> implements UserCertificationContract.View, View.OnClickListener {

    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected TextView mTvName;
    protected TextView mTvConfirm;

    /**
     * Holds the image after confirm removes it from preferences, so the liveness log bean built
     * later still has its picture.
     */
    private String base64CertificationImg;

    @Override
    protected void bindingLayoutViewId() {
        mIvBack = findViewById(R.id.iv_back);
        mTvCenterTitle = findViewById(R.id.tv_center_title);
        mIvSubtitle = findViewById(R.id.iv_subtitle);
        mTvSubtitle = findViewById(R.id.tv_subtitle);
        mLlSubtitle = findViewById(R.id.ll_subtitle);
        mLlTitleBar = findViewById(R.id.ll_title_bar);
        mTvName = findViewById(R.id.tv_name);
        mTvConfirm = findViewById(R.id.tv_confirm);

        mIvBack.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mTvCenterTitle.setText("实名认证");
        base64CertificationImg = SPStaticUtils.getString("base64CertificationImg");

        // Same keys as the failure screen's record, differing only in the result value.
        Map<String, Object> params = new HashMap<>();
        params.put("certificateType", "0");
        params.put("name", SPStaticUtils.getString("realName"));
        params.put("idCardNumber", SPStaticUtils.getString("ticketNo"));
        params.put("image", base64CertificationImg);
        params.put("result", "1");
        params.put("userId", SPStaticUtils.getString("userId"));
        if (!StringUtils.isEmpty(SPStaticUtils.getString("courseId"))) {
            params.put("courseId", SPStaticUtils.getString("courseId"));
        }
        if (!StringUtils.isEmpty(SPStaticUtils.getString("productId"))) {
            params.put("productId", SPStaticUtils.getString("productId"));
        }
        if (!StringUtils.isEmpty(SPStaticUtils.getString("type"))) {
            params.put("type", SPStaticUtils.getString("type"));
        }
        params.put("verifyType", "1");
        // The flow key picks the button label. An unlisted value keeps the layout's label and
        // leaves verifyType at "1".
        switch (SPStaticUtils.getString("certification")) {
            case "login":
                mTvConfirm.setText("进入学习");
                break;
            case "courseLearn":
                mTvConfirm.setText("继续学习");
                break;
            case "userExam":
                mTvConfirm.setText("继续考试");
                break;
            case "userEdit":
                mTvConfirm.setText("我知道了");
                break;
            case "courseLearnBiopsy":
                // Overwrites the default "1" put just above, so liveness passes are sent with
                // verifyType "2".
                params.put("verifyType", "2");
                mTvName.setText("活体检测认证成功");
                mTvConfirm.setText("继续学习");
                break;
        }

        String json = GsonUtils.toJson(params);
        mPresenter.opUser(json);
    }

    @Override
    protected UserCertificationContract.Presenter initPresenter() {
        return new UserCertificationPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_user_certification_success;
    }

    @Override
    public void opUser(BaseBean dataBean) {

    }

    @Override
    public void getFaceToken(BaseDataStringBean dataBean) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back runs confirm, but the method returns false for every key, back included.
        if (keyCode == KeyEvent.KEYCODE_BACK) { // 判断用户是否点击了"返回键"
            confirm();
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
            case R.id.tv_confirm:
                confirm();
                break;
        }
    }

    /**
     * The preference updates happen before the switch, so they apply in every flow, including an
     * unlisted one, where nothing else happens and the screen stays open.
     */
    private void confirm() {
        SPStaticUtils.put("realStatus", "1");
        SPStaticUtils.remove("base64CertificationImg");
        switch (SPStaticUtils.getString("certification")) {
            case "login":
                // isLogin is set before the stack is cleared, so MainActivity already sees the
                // logged-in flag when it starts.
                SPStaticUtils.put("isLogin", true);
                // Finishing all activities first leaves MainActivity as the only screen once it is
                // started.
                ActivityUtils.finishAllActivities();
                ActivityUtils.startActivity(MainActivity.class);
                break;
            case "courseLearn":
                // Tell the course page that certification passed
                UiMessageUtils.getInstance().send(202224);
                // Closing the earlier certification screens by class means the user returns to
                // whatever opened the flow, not to a capture step.
                ActivityUtils.finishActivity(UserCertificationActivity.class);
                ActivityUtils.finishActivity(UserCertificationCardActivity.class);
                finish();
                break;
            case "userExam":
                ActivityUtils.finishActivity(UserCertificationActivity.class);
                ActivityUtils.finishActivity(UserCertificationCardActivity.class);
                finish();
                break;
            case "userEdit":
                ActivityUtils.finishActivity(UserCertificationActivity.class);
                ActivityUtils.finishActivity(UserCertificationCardActivity.class);
                finish();
                break;
            case "courseLearnBiopsy":
                // Built from the field read in initView, because the preference holding the image
                // was already removed at the top of confirm.
                CourseStudyLogSaveData.ControlLogBean controlLogBean = new CourseStudyLogSaveData.ControlLogBean();
                controlLogBean.setPicture(base64CertificationImg);
                controlLogBean.setResult("1");
                controlLogBean.setMatchDegree(SPStaticUtils.getString("biopsyResultScore"));

                // Pass the successful liveness check result on to the listening page
                UiMessageUtils.getInstance().send(202225, controlLogBean);

                // Only the liveness capture screen is closed here, since this flow does not go
                // through the card and form screens closed in the other branches.
                ActivityUtils.finishActivity(UserCertificationBiopsyActivity.class);
                finish();
                break;
        }
    }
}
