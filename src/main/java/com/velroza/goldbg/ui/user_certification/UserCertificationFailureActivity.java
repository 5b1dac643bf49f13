/*
 * Shows the result screen after a failed real-name or liveness check and records that failure with
 * the server. initView reads the captured image, identity fields and flow key from preferences
 * through SPStaticUtils, and reads the error codes from the launching Intent. judgeErrorCode turns
 * those codes into a reason text, and a JSON record with result "0" is handed to the presenter's
 * opUser. In the liveness flow it also broadcasts a failed log entry through UiMessageUtils. The
 * presenter callbacks are empty, so the server's reply changes nothing here, and only the two
 * click handlers close the screen.
 */
package com.velroza.goldbg.ui.user_certification;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.velroza.goldbg.R;
import com.velroza.goldbg.base.BaseActivity;
import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.model.base.BaseDataStringBean;
import com.velroza.goldbg.model.course.CourseStudyLogSaveData;

import java.util.HashMap;
import java.util.Map;

public class UserCertificationFailureActivity extends BaseActivity<UserCertificationContract.Presenter> implements UserCertificationContract.View, View.OnClickListener {

    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected TextView mTvName;
    protected TextView mTvWhy;
    protected TextView mTvConfirm;

    /**
     * Read once in initView and reused both as the uploaded image and as the picture in the
     * liveness log bean.
     */
    private String base64CertificationImg;
    /**
     * Stored as fields before judgeErrorCode runs, because that method and its helpers read
     * verifyStatus and riskLevel from here rather than taking them as parameters.
     */
    private int verifyStatus;
    private int riskLevel;

    @Override
    public void bindingLayoutViewId() {
        mIvBack = findViewById(R.id.iv_back);
        mTvCenterTitle = findViewById(R.id.tv_center_title);
        mIvSubtitle = findViewById(R.id.iv_subtitle);
        mTvSubtitle = findViewById(R.id.tv_subtitle);
        mLlSubtitle = findViewById(R.id.ll_subtitle);
        mLlTitleBar = findViewById(R.id.ll_title_bar);
        mTvName = findViewById(R.id.tv_name);
        mTvWhy = findViewById(R.id.tv_why);
        mTvConfirm = findViewById(R.id.tv_confirm);

        mIvBack.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mTvCenterTitle.setText("实名认证");
        base64CertificationImg = SPStaticUtils.getString("base64CertificationImg");

        Intent intent = getIntent();
        // A missing extra becomes 0, which matches none of the listed codes, so without a deciding
        // verifyStatus or riskLevel the generic last reason is shown.
        int errCode = intent.getIntExtra("err_code", 0);
        verifyStatus = intent.getIntExtra("verify_status", 0);
        riskLevel = intent.getIntExtra("risk_level", 0);

        judgeErrorCode(errCode);

        Map<String, Object> params = new HashMap<>();
        params.put("certificateType", "0");
        params.put("idCardNumber", SPStaticUtils.getString("ticketNo"));
        params.put("name", SPStaticUtils.getString("realName"));
        params.put("image", base64CertificationImg);
        params.put("result", "0");
        params.put("userId", SPStaticUtils.getString("userId"));
        // Optional keys are added only when the stored value is non-empty, so the JSON leaves them
        // out instead of sending blanks.
        if (!StringUtils.isEmpty(SPStaticUtils.getString("courseId"))) {
            params.put("courseId", SPStaticUtils.getString("courseId"));
        }
        if (!StringUtils.isEmpty(SPStaticUtils.getString("productId"))) {
            params.put("productId", SPStaticUtils.getString("productId"));
        }
        if (!StringUtils.isEmpty(SPStaticUtils.getString("type"))) {
            params.put("type", SPStaticUtils.getString("type"));
        }
        // Defaults to "1"; the liveness branch below overwrites it with "2", since HashMap.put
        // replaces an existing key.
        params.put("verifyType", "1");
        if (SPStaticUtils.getString("certification").equals("courseLearnBiopsy")) {
            params.put("verifyType", "2");
            mTvName.setText("活体检测认证失败");
            // Carries the same fields as the success screen's liveness bean, but with result "0",
            // so the listener gets one shape for both outcomes.
            CourseStudyLogSaveData.ControlLogBean controlLogBean = new CourseStudyLogSaveData.ControlLogBean();
            controlLogBean.setPicture(base64CertificationImg);
            controlLogBean.setResult("0");
            controlLogBean.setMatchDegree(SPStaticUtils.getString("biopsyResultScore"));

            // Pass the failed liveness check result on to the listening page
            UiMessageUtils.getInstance().send(202225, controlLogBean);
        }
        // Serialised only after the liveness branch, so the overwritten verifyType reaches the
        // request.
        String json = GsonUtils.toJson(params);
        mPresenter.opUser(json);
    }

    /**
     * The first matching branch wins, so the order sets the priority. For example, riskLevel 1
     * with errCode 222361 shows the identity text, not the network one. errCode 222361 with
     * verifyStatus 2 shows the second text, because that test comes before netWorkError.
     */
    private void judgeErrorCode(int errCode) {
        LogUtils.e("errCode = " + errCode + ", verifyStatus = " + verifyStatus);
        if (riskLevel == 1 || riskLevel == 2) {
            mTvWhy.setText("原因：身份核验失败");
        } else if (errCode == 222350 || errCode == 222355 || verifyStatus == 2) {
            mTvWhy.setText("原因：公安网不存在或质量低\n请到派出所更新身份证图片");
        }  else if (errCode == 223120) {
            mTvWhy.setText("原因：身份核验失败\n请确保是本人操作且正脸采集");
        }  else if (userInfoError(errCode,verifyStatus)) {
            mTvWhy.setText("原因：身份核验失败\n请确保是本人操作且正脸采集");
        } else if (errCode == 222356) {
            mTvWhy.setText("原因：身份核验失败\n请确保正脸采集且清晰完整");
        } else  if (netWorkError(errCode)) {
            mTvWhy.setText("原因：网络连接失败\n请检查网络");
        } else {
            mTvWhy.setText("原因：身份核验失败\n请确保填写正确后重新尝试");
        }
    }

    @Override
    protected UserCertificationContract.Presenter initPresenter() {
        return new UserCertificationPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_user_certification_failure;
    }

    @Override
    public void opUser(BaseBean dataBean) {

    }

    @Override
    public void getFaceToken(BaseDataStringBean dataBean) {

    }

    @Override
    public void onClick(View v) {
        // Back only closes the screen, while confirm also removes the stored image from
        // preferences.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_confirm:
                SPStaticUtils.remove("base64CertificationImg");
                finish();
                break;
        }
    }

    private boolean netWorkError(int errCode) {
        // Any one of these four codes selects the network reason.
        return errCode == 11000 || errCode == 10000 || errCode == 222361 || errCode == 282105;
    }

    private boolean userInfoError(int errCode,int verifyStatus) {
        // Besides the listed codes, errCode -1 or verifyStatus 1 alone makes this true.
        return errCode == 222351 || errCode == 222354 || errCode == 222360 || errCode == -1  ||  verifyStatus == 1;
    }
}
