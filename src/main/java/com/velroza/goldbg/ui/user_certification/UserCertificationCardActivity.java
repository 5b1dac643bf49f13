/*
 * Runs the real-name check for the user. The screen shows a stored name and ID number or asks for
 * new ones, while the presenter fetches an access token into accessToken. Once camera permission
 * is granted, the face SDK is initialised. On confirm, the input is validated, console settings
 * are loaded into the SDK's quality and liveness config, and the SDK's own face page is started.
 * Its callback saves the name and number to preferences and sends the user to the success or
 * failure screen based on risk level and score. onDestroy releases the SDK.
 */
package com.velroza.goldbg.ui.user_certification;

import android.Manifest;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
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
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.velroza.goldbg.R;
import com.velroza.goldbg.base.BaseActivity;
import com.velroza.goldbg.common.ConsoleConfig;
import com.velroza.goldbg.common.ConsoleConfigManager;
import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.model.base.BaseDataStringBean;
import com.velroza.goldbg.util.BaseDialog;
import com.velroza.goldbg.util.BaseUtils;
import com.velroza.goldbg.util.baidu.FaceException;
import com.velroza.goldbg.util.baidu.LivenessVsIdcardResult;
import com.velroza.goldbg.util.baidu.PoliceCheckResultParser;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserCertificationCardActivity extends BaseActivity<UserCertificationContract.Presenter>
        implements UserCertificationContract.View, View.OnClickListener {

    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected EditText mEtName;
    protected EditText mEtCardNumber;
    protected TextView mTvConfirm;

    /**
     * Fixed value that handleResult compares against to choose between the liveness-score rule and
     * the comparison-score rule.
     */
    private final String recogType = "FaceRecognize";
    /**
     * Set only when the presenter delivers the token through getFaceToken, so it is null until
     * then; onClick refuses to start recognition while it is empty.
     */
    private String accessToken;
    /**
     * Sent to the SDK as verify_type; it is protected and never assigned in this class, so here it
     * stays 0.
     */
    protected int cardType = 0;
    /**
     * Loaded afresh by setFaceQualityConfig on each recognition start, and read later by
     * startFaceRecognize and handleResult, so it is null before the first confirm.
     */
    private ConsoleConfig mConsoleConfig;


    @Override
    protected UserCertificationContract.Presenter initPresenter() {
        return new UserCertificationPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_user_certification_card;
    }

    @Override
    protected void bindingLayoutViewId() {
        mIvBack = findViewById(R.id.iv_back);
        mTvCenterTitle = findViewById(R.id.tv_center_title);
        mIvSubtitle = findViewById(R.id.iv_subtitle);
        mTvSubtitle = findViewById(R.id.tv_subtitle);
        mLlSubtitle = findViewById(R.id.ll_subtitle);
        mLlTitleBar = findViewById(R.id.ll_title_bar);
        mEtName = findViewById(R.id.et_name);
        mEtCardNumber = findViewById(R.id.et_card_number);
        mTvConfirm = findViewById(R.id.tv_confirm);

        mIvBack.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);

    }

    @Override
    protected void initView() {
        mTvCenterTitle.setText("实名认证");
        // A realStatus of "0" wipes the stored name and number, so the form below opens empty and
        // editable; getString yields an empty string for a missing key, so equals is not called on
        // null.
        if (SPStaticUtils.getString("realStatus").equals("0")) {
            SPStaticUtils.put("realName", "");
            SPStaticUtils.put("ticketNo", "");
        }
        // The token request completes asynchronously, and its result arrives in getFaceToken;
        // tapping confirm before that only shows the network-error toast.
        mPresenter.getFaceToken();


        mEtName.setText(SPStaticUtils.getString("realName"));

        // 身份证号只显示前4位和最后1位
        String id = SPStaticUtils.getString("ticketNo");
        // Masks the first 17 digits as 4 kept, 12 hidden and 1 kept, leaving any later characters
        // untouched; for example "123456789012345678" becomes "1234************78", while an empty
        // or shorter value passes through unchanged.
        Pattern pattern = Pattern.compile("(\\d{4})\\d{12}(\\d{1})");
        Matcher matcher = pattern.matcher(id);
        id = matcher.replaceAll("$1************$2");
        // The masked text is only displayed; when both values are stored, onClick reads the
        // unmasked ones from preferences, so the mask never reaches the SDK.
        mEtCardNumber.setText(id);


        // With both values stored, the fields are locked and the button shows full colour;
        // otherwise they stay editable with the light background until both watchers see text in
        // both fields.
        if (!StringUtils.isEmpty(SPStaticUtils.getString("realName"))
                && !StringUtils.isEmpty(SPStaticUtils.getString("ticketNo"))) {
            mTvConfirm.setBackgroundResource(R.drawable.shape_bg_orange_50dp);
            mEtName.setEnabled(false);
            mEtName.setFocusable(false);
            mEtCardNumber.setEnabled(false);
            mEtCardNumber.setFocusable(false);
        } else {
            mTvConfirm.setBackgroundResource(R.drawable.shape_bg_orange_light1_50dp);
            mEtName.setEnabled(true);
            mEtName.setFocusable(true);
            mEtCardNumber.setEnabled(true);
            mEtCardNumber.setFocusable(true);
        }

        mEtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The background change is only visual; onClick validates the fields again
                // whatever colour the button shows.
                if (charSequence.length() > 0 && !StringUtils.isEmpty(mEtCardNumber.getText().toString())) {
                    mTvConfirm.setBackgroundResource(R.drawable.shape_bg_orange_50dp);
                } else {
                    mTvConfirm.setBackgroundResource(R.drawable.shape_bg_orange_light1_50dp);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        mEtCardNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() > 0 && !StringUtils.isEmpty(mEtName.getText().toString())) {
                    mTvConfirm.setBackgroundResource(R.drawable.shape_bg_orange_50dp);
                } else {
                    mTvConfirm.setBackgroundResource(R.drawable.shape_bg_orange_light1_50dp);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // The SDK is initialised only once camera permission is held, either already or after the
        // dialog's request.
        if (PermissionUtils.isGranted(Manifest.permission.CAMERA)) {
            initData();
        } else {
            BaseDialog.showDialog("为了您能够正常使用实名认证功能，需要同意\n“相机权限”!", new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    PermissionUtils.permission(Manifest.permission.CAMERA)
                            .callback(new PermissionUtils.FullCallback() {
                                @Override
                                public void onGranted(List<String> permissionsGranted) {
                                    initData();
                                }

                                @Override
                                public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                                }
                            }).request();
                }
            });
        }
    }


    private void initData() {
        // The stored agencyId selects which configuration string is passed to the SDK's init.
        String url = SPStaticUtils.getString("agencyId").equals("7123")
                ? "HhGold-face-android" : "HhSxyx-face-android";
        String name = SPStaticUtils.getString("agencyId").equals("7123")
                ? "idl-license.face-android" : "idl-license.face-android";

        // The init result is only logged; the code is not checked, and nothing here stops a later
        // confirm after a failed init.
        LogicServiceManager.getInstance().init(mActivity, url, name, new LogicInitCallback() {
            @Override
            public void onCallback(int code, String message) {
                LogUtils.e("人脸识别系统初始化：" + message);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // 释放SDK资源
        LogicServiceManager.release();

        super.onDestroy();
    }

    /**
     * The config must be loaded first, because setFaceQualityConfig assigns mConsoleConfig, which
     * the parameter map below reads.
     */
    private void startFaceRecognize(String name, String card) {
        // 读取控制台配置并设置人脸质量和活体参数
        setFaceQualityConfig();
        //设置网络请求参数

        Map<String, Object> params = new HashMap<>();

        //人脸识别时使用的access_token
        params.put("access_token", accessToken);

        // mConsoleConfig is assigned before the try in setFaceQualityConfig, so it is set here
        // even when building the SDK config threw.
        params.put("plan_id", mConsoleConfig.getPlanId());

        // 设置网络请求时，证件认证的CardType
        params.put("verify_type", cardType);

        //参与人脸对比的身份证姓名、身份证号码
        params.put("name", name);
        params.put("id_card_number", card);
        // 检测质量控制
        params.put("quality_control", mConsoleConfig.getOnlineImageQuality());
        // 活体识别控制
        params.put("liveness_control", mConsoleConfig.getOnlineLivenessQuality());
        // 跳转到SDK自带人脸页面
        LogicServiceManager.getInstance().startFaceRecognize(this, params, new LogicServiceCallbck() {
            @Override
            public void onCallback(final int resultCode, final Map<String, Object> resultMap) {
                // Moved onto the UI thread because handleResult starts activities and shows
                // toasts.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Saved whatever the result code is, so the next time this screen opens
                        // the fields come up locked with these values, unless realStatus is "0".
                        SPStaticUtils.put("realName", name);
                        SPStaticUtils.put("ticketNo", card);
                        handleResult(resultCode, resultMap);
                    }
                });
            }
        });
    }

    private void setFaceQualityConfig() {
        // Assigned outside the try, so an exception while filling FaceLiveConfig still leaves the
        // config available for the request parameters and the score threshold.
        mConsoleConfig = ConsoleConfigManager.getInstance(this).getConfig();
        try {
            // Each blur, lighting, occlusion and head-angle threshold is copied directly from the
            // console config into the SDK config.
            FaceLiveConfig faceConfig = new FaceLiveConfig();

            // 不显示算法结果页面
            faceConfig.setShowResultView(false);
            faceConfig.setBlurnessValue(mConsoleConfig.getBlur());
            faceConfig.setBrightnessValue(mConsoleConfig.getIllumination());
            faceConfig.setBrightnessMaxValue(mConsoleConfig.getMaxIllumination());
            faceConfig.setOcclusionLeftEyeValue(mConsoleConfig.getLeftEyeOcclu());
            faceConfig.setOcclusionRightEyeValue(mConsoleConfig.getRightEyeOcclu());
            faceConfig.setOcclusionNoseValue(mConsoleConfig.getNoseOcclu());
            faceConfig.setOcclusionMouthValue(mConsoleConfig.getMouthOcclu());
            faceConfig.setOcclusionLeftContourValue(mConsoleConfig.getLeftCheekOcclu());
            faceConfig.setOcclusionRightContourValue(mConsoleConfig.getRightCheekOcclu());
            faceConfig.setOcclusionChinValue(mConsoleConfig.getChinOcclu());
            faceConfig.setHeadPitchValue(mConsoleConfig.getPitch());
            faceConfig.setHeadYawValue(mConsoleConfig.getYaw());
            faceConfig.setHeadRollValue(mConsoleConfig.getRoll());

            setFaceLivenessConfig(faceConfig);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setFaceLivenessConfig(FaceLiveConfig faceConfig) {
        try {
            FaceLivenessType livenessType = null;
            LivenessValueModel livenessValueModel = null;
            // Type 0 maps to colour liveness, 1 to action liveness and 2 to silent liveness; any
            // other value leaves both the type and the model null when they are passed to
            // setFaceLivenessType.
            if (mConsoleConfig.getFaceLiveType() == 0) {
                livenessType = FaceLivenessType.COLORLIVENESS;
                livenessValueModel = faceConfig.getLivenessValueModel(livenessType);
                livenessValueModel.actionList.addAll(mConsoleConfig.getActions());
                livenessValueModel.livenessScore = mConsoleConfig.getLiveScore();

            } else if (mConsoleConfig.getFaceLiveType() == 1) {
                livenessType = FaceLivenessType.ACTIONLIVENESS;
                livenessValueModel = faceConfig.getLivenessValueModel(livenessType);
                livenessValueModel.actionList.addAll(mConsoleConfig.getActions());
                // Only action liveness sets how many of the configured actions are drawn at
                // random; silent liveness takes no action list at all.
                livenessValueModel.actionRandomNumber = mConsoleConfig.getFaceActionNum();
                livenessValueModel.livenessScore = mConsoleConfig.getLiveScore();
            } else if (mConsoleConfig.getFaceLiveType() == 2) {
                livenessType = FaceLivenessType.SILENTLIVENESS;
                livenessValueModel = faceConfig.getLivenessValueModel(livenessType);
                livenessValueModel.livenessScore = mConsoleConfig.getLiveScore();
            }

            // 设置SDK的活体检测的类型、阈值参数
            faceConfig.setFaceLivenessType(livenessType, livenessValueModel);

            // Any exception in building the config is printed and swallowed, and
            // startFaceRecognize goes on to launch the face page regardless.
            FaceLiveManager.getInstance().setFaceConfig(faceConfig);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 算法回调结果
     *
     * @param resultCode 算法返回状态码
     * @param resultMap  算法返回结果
     */
    private void handleResult(int resultCode, Map<String, Object> resultMap) {
        // 信息采集成功返回
        if (resultCode == 0) {
            // The SDK result is read from the "resultJson" entry of the map as a string.
            String resultJson = (String) resultMap.get("resultJson");
            LogUtils.e("data: " + resultJson);

            // 解析算法返回的结果
            PoliceCheckResultParser resultParser = new PoliceCheckResultParser();
            try {
                LivenessVsIdcardResult vsIdResult = resultParser.parse(resultJson);
                // A null parse result ends here with no screen change and no toast.
                if (vsIdResult == null) {
                    return;
                }
                // The image is stored before the risk check, so even a risky result leaves it in
                // preferences.
                SPStaticUtils.put("base64CertificationImg", vsIdResult.getDecImage());
                LogUtils.e("id：" + vsIdResult.getLogId());

                // risk_level 为 1 或 2 时视为有风险，直接认证失败
                if (vsIdResult.getRiskLevel() == 1 || vsIdResult.getRiskLevel() == 2) {
                    Intent intent = new Intent(this, UserCertificationFailureActivity.class);
                    // The failure screen gets only risk_level here, with no err_code or
                    // verify_status.
                    intent.putExtra("risk_level", vsIdResult.getRiskLevel());
                    startActivity(intent);
                    return;
                }

                double score = vsIdResult.getScore(); // 比对分数
                double faceliveness = vsIdResult.getFaceliveness(); // 活体分数
                // The console threshold is compared directly with the comparison score below, with
                // no scaling.
                double threhold = mConsoleConfig.getRiskScore(); // 控制台设置的风险阈值

                boolean checkAction = "FaceLiveness".equals(recogType);  // 接口参数-检测类型：动作活体检测
                Intent intent;
                // 动作活体 分数值 faceliveness 不低于0.8才算做通过
                if (checkAction) {
                    // On this branch only the liveness score counts; for example, 0.79 fails and
                    // 0.80 passes, whatever the comparison score is.
                    if (faceliveness >= 0.80) {
                        intent = new Intent(this, UserCertificationSuccessActivity.class);
                    } else {
                        intent = new Intent(this, UserCertificationFailureActivity.class);
                        intent.putExtra("err_code", -1);
                        intent.putExtra("verify_status", vsIdResult.getVerifyStatus());
                        intent.putExtra("risk_level", vsIdResult.getRiskLevel());
                    }
                    startActivity(intent);
                } else {
                    // For example, with a threshold of 80, a score of 80 opens the success screen,
                    // while 79.5 opens the failure screen with err_code -1, verify_status and
                    // risk_level.
                    if (score >= threhold) {
                        intent = new Intent(this, UserCertificationSuccessActivity.class);
                    } else {
                        intent = new Intent(this, UserCertificationFailureActivity.class);
                        intent.putExtra("err_code", -1);
                        intent.putExtra("verify_status",vsIdResult.getVerifyStatus());
                        intent.putExtra("risk_level", vsIdResult.getRiskLevel());
                    }
                    startActivity(intent);
                }
            } catch (FaceException e) {
                // A parse failure opens the failure screen carrying only the exception's error
                // code.
                LogUtils.e("错误：" + e.getErrorCode());
                Intent intent = new Intent(this, UserCertificationFailureActivity.class);
                intent.putExtra("err_code", e.getErrorCode());
                startActivity(intent);
                e.printStackTrace();
            }
        } else {
            // A non-zero result code means collection did not succeed; the code and resultMsg are
            // toasted and the user stays on this screen.
            BaseUtils.showToast(resultCode + ":" + resultMap.get("resultMsg"));
        }
    }

    @Override
    public void opUser(BaseBean baseBean) {

    }

    @Override
    public void getFaceToken(BaseDataStringBean baseBean) {
        // Stores the token that onClick requires before recognition can start.
        accessToken = baseBean.getData();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.iv_back) {
            finish();
        } else if (viewId == R.id.tv_confirm) {
            KeyboardUtils.hideSoftInput(v);
            // The first branch validates the typed fields, while the locked branch revalidates the
            // stored values, because the fields then hold masked text.
            if (StringUtils.isEmpty(SPStaticUtils.getString("realName"))
                    || StringUtils.isEmpty(SPStaticUtils.getString("ticketNo"))) {
                //非已认证用户
                if (StringUtils.isEmpty(mEtName.getText().toString())) {
                    BaseUtils.showToast("请输入姓名");
                    return;
                }
                if (StringUtils.isEmpty(mEtCardNumber.getText().toString())) {
                    BaseUtils.showToast("请输入身份证号码");
                    return;
                }
                // Checks run in a fixed order: empty name, empty number, name of Chinese
                // characters only, exact 18-character ID number, then the token, and only the
                // first failure is toasted.
                if (!RegexUtils.isZh(mEtName.getText().toString())) {
                    BaseUtils.showToast("请输入正确的姓名");
                    return;
                }
                if (!RegexUtils.isIDCard18Exact(mEtCardNumber.getText().toString())) {
                    BaseUtils.showToast("请输入正确的身份证号码");
                    return;
                }
                if (StringUtils.isEmpty(accessToken)) {
                    BaseUtils.showToast("网络错误，请稍后重试！");
                    return;
                }
                // Passed trimmed, and these same values are what the callback writes to realName
                // and ticketNo.
                startFaceRecognize(mEtName.getText().toString().trim(), mEtCardNumber.getText().toString().trim());
            } else {
                // Stored values that fail the checks give the same input toasts even though the
                // fields are locked, so the user cannot correct them here.
                if (!RegexUtils.isZh(SPStaticUtils.getString("realName"))) {
                    BaseUtils.showToast("请输入正确的姓名");
                    return;
                }
                if (!RegexUtils.isIDCard18Exact(SPStaticUtils.getString("ticketNo"))) {
                    BaseUtils.showToast("请输入正确的身份证号码");
                    return;
                }
                if (StringUtils.isEmpty(accessToken)) {
                    BaseUtils.showToast("网络错误，请稍后重试！");
                    return;
                }
                startFaceRecognize(SPStaticUtils.getString("realName"), SPStaticUtils.getString("ticketNo"));
            }
        }
    }
}
