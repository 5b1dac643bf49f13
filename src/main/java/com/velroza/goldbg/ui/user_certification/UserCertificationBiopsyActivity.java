/*
 * Runs the liveness step of real-name verification. Once camera permission is confirmed, it asks
 * the presenter for a face access token and initialises the Baidu face logic service. On the start
 * tap it builds the face-collection settings from ConsoleConfig and submits the stored name and ID
 * number for cloud recognition. The returned JSON is parsed into LivenessVsIdcardResult, which
 * decides whether UserCertificationSuccessActivity or UserCertificationFailureActivity opens, the
 * latter with a risk level, verify status or error code. accessToken and mConsoleConfig are shared
 * across these steps and are filled asynchronously or just before use.
 */
package com.velroza.goldbg.ui.user_certification;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.idl.face.api.manager.LogicInitCallback;
import com.baidu.idl.face.api.manager.LogicServiceCallbck;
import com.baidu.idl.face.api.manager.LogicServiceManager;
import com.baidu.idl.facelive.api.FaceLiveManager;
import com.baidu.idl.facelive.api.entity.FaceLiveConfig;
import com.baidu.idl.facelive.api.entity.FaceLivenessType;
import com.baidu.idl.facelive.api.entity.LivenessValueModel;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.velroza.goldbg.R;
import com.velroza.goldbg.base.BaseActivity;
import com.velroza.goldbg.common.ConsoleConfig;
import com.velroza.goldbg.common.ConsoleConfigManager;
import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.model.base.BaseDataStringBean;
import com.velroza.goldbg.ui.javascript.WebViewActivity;
import com.velroza.goldbg.util.BaseDialog;
import com.velroza.goldbg.util.BaseUtils;
import com.velroza.goldbg.util.baidu.FaceException;
import com.velroza.goldbg.util.baidu.LivenessVsIdcardResult;
import com.velroza.goldbg.util.baidu.PoliceCheckResultParser;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 实名认证-活体界面
 */
public class UserCertificationBiopsyActivity extends BaseActivity<UserCertificationContract.Presenter> implements UserCertificationContract.View, View.OnClickListener {
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected TextView mTvImmediately;
    protected CheckBox mCbProtocol;
    protected TextView mTvTitle;
    /**
     * Set only in getFaceToken. Until the presenter's reply arrives it is null, and it goes into
     * the request map as null.
     */
    private String accessToken;
    // 人脸采集配置
    private ConsoleConfig mConsoleConfig;
    // 云端比对类型
    private final String recogType = "FaceRecognize"; // FaceLiveness:云端比对比率 FaceRecognize：云端认证
    // 证件类型
    protected int cardType = 0;

    @Override
    protected UserCertificationContract.Presenter initPresenter() {
        return new UserCertificationPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_user_certification;
    }

    @Override
    protected void bindingLayoutViewId() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvCenterTitle = (TextView) findViewById(R.id.tv_center_title);
        mIvSubtitle = (ImageView) findViewById(R.id.iv_subtitle);
        mTvSubtitle = (TextView) findViewById(R.id.tv_subtitle);
        mLlSubtitle = (LinearLayout) findViewById(R.id.ll_subtitle);
        mLlTitleBar = (LinearLayout) findViewById(R.id.ll_title_bar);
        mTvImmediately = (TextView) findViewById(R.id.tv_immediately);
        mCbProtocol = (CheckBox) findViewById(R.id.cb_protocol);
        mTvTitle = (TextView) findViewById(R.id.tv_title);

        mIvBack.setOnClickListener(this);
        mTvImmediately.setOnClickListener(this);
        mTvTitle.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mTvCenterTitle.setText("实名认证");

        // If camera permission is already held, setup starts at once. Otherwise a dialog explains
        // why it is needed, and only its confirm button triggers the system request. A denial
        // closes the screen without any setup.
        if (PermissionUtils.isGranted("android.permission.CAMERA")) {
            initData();
        } else {
            BaseDialog.showDialog("为了您能够正常使用实名认证功能，需要同意\n“相机权限”", new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    PermissionUtils.permission("android.permission.CAMERA").callback(new PermissionUtils.FullCallback() {
                        @Override
                        public void onGranted(List<String> permissionsGranted) {
                            initData();
                        }

                        @Override
                        public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                            finish();
                        }
                    }).request();
                }
            });
        }
    }

    private void initData() {
        // The presenter hands the token back through the getFaceToken view callback, which stores
        // it in accessToken for the later request.
        mPresenter.getFaceToken();

        Activity activity = mActivity;
        // The value stored under agencyId chooses the first init argument. The callback only logs
        // the message, so a failed init does not stop this screen.
        LogicServiceManager.getInstance().init(activity, SPStaticUtils.getString("agencyId").equals("7123") ? "HhGold-face-android" : "HhSxyx-face-android",
                SPStaticUtils.getString("agencyId").equals("7123") ? "idl-license.face-android" : "idl-license.face-android", new LogicInitCallback() {
                    @Override
                    public void onCallback(int code, String msg) {
                        LogUtils.e("人脸识别系统初始化：" + msg);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Frees the face logic service set up in initData before the activity itself is torn down.
        LogicServiceManager.release();
        super.onDestroy();
    }

    private void startFaceRecognize(String name, String id) {
        // This call must come first. It loads mConsoleConfig, which the map entries below read,
        // and pushes the capture settings to FaceLiveManager before collection starts.
        setFaceQualityConfig();
        // These are the request parameters for startFaceRecognize: the token, the plan id, the
        // verify type from cardType (0 by default), the name and ID number, and the online quality
        // and liveness control levels.
        Map<String, Object> faceConfig = new HashMap<>();
        faceConfig.put("access_token", accessToken);
        faceConfig.put("plan_id", mConsoleConfig.getPlanId());
        faceConfig.put("verify_type", cardType);
        faceConfig.put("name", name);
        faceConfig.put("id_card_number", id);
        faceConfig.put("quality_control", mConsoleConfig.getOnlineImageQuality());
        faceConfig.put("liveness_control", mConsoleConfig.getOnlineLivenessQuality());
        LogicServiceManager.getInstance().startFaceRecognize(UserCertificationBiopsyActivity.this, faceConfig, new LogicServiceCallbck() {
            @Override
            public void onCallback(final int i, final Map<String, Object> map) {
                // Saving and navigation touch views and start activities, so they are posted to
                // the UI thread whatever thread the callback arrives on.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The submitted name and ID number are written back to the same keys
                        // onClick read them from, for every result code.
                        SPStaticUtils.put("realName",name);
                        SPStaticUtils.put("ticketNo",id);

                        handleResult(i, map);

                    }
                });
            }
        });
    }

    private void setFaceQualityConfig() {
        // This is assigned before the try, so mConsoleConfig is set even if building
        // FaceLiveConfig throws. Such exceptions are only printed, and the request still goes
        // ahead.
        mConsoleConfig = ConsoleConfigManager.getInstance(this).getConfig();
        FaceLiveConfig faceLiveConfig = null;
        try {
            faceLiveConfig = new FaceLiveConfig();
            // Turns off the SDK's own result view, because handleResult chooses the next screen.
            faceLiveConfig.setShowResultView(false);
            faceLiveConfig.setBlurnessValue(mConsoleConfig.getBlur()); // 模糊度阈值
            faceLiveConfig.setBrightnessValue(mConsoleConfig.getIllumination()); // 最小光照值
            faceLiveConfig.setBrightnessMaxValue(mConsoleConfig.getMaxIllumination());
            faceLiveConfig.setOcclusionLeftEyeValue(mConsoleConfig.getLeftEyeOcclu()); // 左眼遮挡阈值
            faceLiveConfig.setOcclusionRightEyeValue(mConsoleConfig.getRightEyeOcclu()); // 右眼遮挡阈值
            faceLiveConfig.setOcclusionNoseValue(mConsoleConfig.getNoseOcclu()); // 鼻子遮挡阈值
            faceLiveConfig.setOcclusionMouthValue(mConsoleConfig.getMouthOcclu()); // 嘴巴遮挡阈值
            faceLiveConfig.setOcclusionLeftContourValue(mConsoleConfig.getLeftCheekOcclu()); // 脸颊左侧遮挡阈值
            faceLiveConfig.setOcclusionRightContourValue(mConsoleConfig.getRightCheekOcclu()); // 右侧遮挡阈值
            faceLiveConfig.setOcclusionChinValue(mConsoleConfig.getChinOcclu()); // 下颚遮挡

            faceLiveConfig.setHeadPitchValue(mConsoleConfig.getPitch()); // 上下角度
            faceLiveConfig.setHeadYawValue(mConsoleConfig.getYaw()); // 左右角度
            faceLiveConfig.setHeadRollValue(mConsoleConfig.getRoll()); // 偏头角度

            setFaceLivenessConfig(faceLiveConfig);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 设置活体检测参数
     *
     * @param faceLiveConfig
     */
    private void setFaceLivenessConfig(FaceLiveConfig faceLiveConfig) {
        try {
            FaceLivenessType faceLivenessType = null;
            LivenessValueModel model = null;
            // The type number picks the liveness mode. Types 0 (colour) and 1 (action) both copy
            // the configured action list, and 1 also sets how many random actions to draw. Type 2
            // (silent) sets only the pass score. For any other number, faceLivenessType and model
            // stay null and are passed on that way.
            switch (mConsoleConfig.getFaceLiveType()) {
                case 0:// 炫彩活体
                    faceLivenessType = FaceLivenessType.COLORLIVENESS;
                    model = faceLiveConfig.getLivenessValueModel(faceLivenessType);
                    model.actionList.addAll(mConsoleConfig.getActions());
                    model.livenessScore = mConsoleConfig.getLiveScore();// 活体检测通过分数
                    break;
                case 1:// 动作活体
                    faceLivenessType = FaceLivenessType.ACTIONLIVENESS;
                    model = faceLiveConfig.getLivenessValueModel(faceLivenessType);
                    model.actionList.addAll(mConsoleConfig.getActions());
                    model.actionRandomNumber = mConsoleConfig.getFaceActionNum();
                    model.livenessScore = mConsoleConfig.getLiveScore();// 活体检测通过分数
                    break;
                case 2:// 静默活体
                    faceLivenessType = FaceLivenessType.SILENTLIVENESS;
                    model = faceLiveConfig.getLivenessValueModel(faceLivenessType);
                    model.livenessScore = mConsoleConfig.getLiveScore();// 活体检测通过分数
                    break;
            }

            faceLiveConfig.setFaceLivenessType(faceLivenessType, model);
            // Stored on the FaceLiveManager singleton, so these settings apply to the next
            // collection started through the logic service.
            FaceLiveManager.getInstance().setFaceConfig(faceLiveConfig); // 设置人脸采集器配置类
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理公安接口返回的数据
     *
     * @param resultCode 公安接口请求返回码
     * @param data       公安接口返回数据
     */
    private void handleResult(int resultCode, Map<String, Object> data) {
        // Only code 0 means the request itself succeeded. Any other code just shows a toast of the
        // code and resultMsg and keeps the user on this screen.
        if (resultCode == 0) {
            // 异步接口请求正常（请求响应成功）
            String dataStr = (String) data.get("resultJson");
            LogUtils.e("data: " + dataStr);

            // 解析返回数据
            PoliceCheckResultParser mParser = new PoliceCheckResultParser();
            try {
                LivenessVsIdcardResult resultData = mParser.parse(dataStr);
                // A null parse result causes no navigation and no message.
                if (resultData != null) {
                    // The decoded image is saved before any pass or fail check, so it is kept for
                    // failed attempts too.
                    SPStaticUtils.put("base64CertificationImg",resultData.getDecImage());
                    LogUtils.e("id：" + resultData.getLogId());

                    // Risk level 1 or 2 fails at once, before the score is looked at. This failure
                    // intent carries only risk_level, with no err_code.
                    if (resultData.getRiskLevel() == 1 || resultData.getRiskLevel() == 2) {
                        // 公安网备案时不通过（riskLevel 为1 或 2），跳转到备案失败的页面
                        Intent intent = new Intent(this, UserCertificationFailureActivity.class);
                        intent.putExtra("risk_level", resultData.getRiskLevel());
                        startActivity(intent);
                        return;
                    }

                    boolean requestPass = false;
                    // With recogType set to FaceRecognize, the else branch decides. For example,
                    // with a risk score threshold of 80, a score of 85 passes and 79.5 fails. The
                    // liveness branch would instead need a faceliveness value of at least 0.8.
                    if ("FaceLiveness".equals(recogType)) {
                        if (resultData.getFaceliveness() >= 0.8) {
                            requestPass = true;
                        } else {
                            requestPass = false;
                        }
                    } else {
                        // 对公安网返回结果做二次判定
                        if (resultData.getScore() >= mConsoleConfig.getRiskScore()) {
                            requestPass = true;
                        } else {
                            requestPass = false;
                        }
                    }

                    // The score is saved as text whether the check passed or failed.
                    SPStaticUtils.put("biopsyResultScore",resultData.getScore()+"");

                    // 认证通过，跳转到认证通过的页面
                    if (requestPass) {
                        Intent intent = new Intent(this, UserCertificationSuccessActivity.class);
                        startActivity(intent);
                    } else {
                        // 认证不通过，跳转到认证不通过的页面
                        Intent intent = new Intent(this, UserCertificationFailureActivity.class);
                        // err_code -1 marks a score failure. The failure screen receives it
                        // together with the verify status and the risk level.
                        intent.putExtra("err_code", -1);
                        intent.putExtra("verify_status", resultData.getVerifyStatus());
                        intent.putExtra("risk_level", resultData.getRiskLevel());
                        startActivity(intent);
                    }
                }
            } catch (FaceException e) {
                LogUtils.e("错误：" + e.getErrorCode());

                // A parse error opens the failure screen with the exception's error code and no
                // risk level or verify status.
                Intent intent = new Intent(this, UserCertificationFailureActivity.class);
                intent.putExtra("err_code", e.getErrorCode());
                startActivity(intent);
                e.printStackTrace();
            }
        } else {
            // 异步接口请求错误
            LogUtils.e("错误：" + resultCode + data.get("resultMsg"));
            BaseUtils.showToast(resultCode + ":" + data.get("resultMsg"));
        }
    }

    @Override
    public void getFaceToken(BaseDataStringBean bean) {
        // Stores the token for the next startFaceRecognize call. A later reply overwrites an
        // earlier one.
        accessToken = bean.getData();
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        int id = view.getId();
        // 返回
        if (id == R.id.iv_back) {
            finish();
            return;
        }
        // 立即认证
        if (id == R.id.tv_immediately) {
            // Without consent the tap only shows a toast, so no flag is stored and no request
            // starts.
            if (!mCbProtocol.isChecked()) {
                BaseUtils.showToast("请先同意《实名认证用户隐私协议》");
                return;
            }

            // Records under the certification key which flow started verification, before the
            // request is sent.
            SPStaticUtils.put("certification", "courseLearnBiopsy");

            // The name and ID number are read from the realName and ticketNo keys rather than from
            // any field on this screen.
            startFaceRecognize(SPStaticUtils.getString("realName"),SPStaticUtils.getString("ticketNo"));
            return;
        }
        if (id == R.id.tv_title) {
            intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("status", WebViewActivity.STATUS_URL);
            intent.putExtra("url", "file:///android_asset/web/index.html");
            intent.putExtra("title", "实名认证用户隐私协议");
            startActivity(intent);
        }
    }


    @Override
    public void opUser(BaseBean bean) {

    }


}
