/*
 * Drives the phone-number sign-up screen: validating input, getting an SMS code behind a slider
 * captcha, checking that the number is free, then registering. The activity only collects input
 * and reacts to results, and every server call goes through mPresenter, which answers through the
 * matching View callback of the same name. Getting a code runs onClick, then sliderCaptcha, then
 * the popup's completeCaptcha, then sendVerifyCodeBySlider. Registering runs onClick, then
 * selectMobile, then register, so a number is registered only after the server reports it unused.
 */
package com.velroza.goldbg.ui.user_register;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.velroza.goldbg.R;
import com.velroza.goldbg.base.BaseActivity;
import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.model.base.SliderBean;
import com.velroza.goldbg.model.user.UserJudgeMobileBean;
import com.velroza.goldbg.model.user.UserLoginBean;
import com.velroza.goldbg.net.StatusCode;
import com.velroza.goldbg.ui.javascript.WebViewActivity;
import com.velroza.goldbg.util.BaseDialog;
import com.velroza.goldbg.util.BaseTimeUtils;
import com.velroza.goldbg.util.BaseUtils;
import com.velroza.goldbg.util.BaseXPopup;
import com.velroza.goldbg.util.RSAUtils;
import com.velroza.goldbg.widget.StatusBarHeightView;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import java.util.HashMap;
import java.util.Map;

public class UserRegisterActivity extends BaseActivity<UserRegisterContract.Presenter> implements UserRegisterContract.View, View.OnClickListener {


    protected StatusBarHeightView mStatusBar;//状态栏
    protected ImageView mIvBack;//返回
    protected TextView mTvCenterTitle;//标题
    protected ImageView mIvSubtitle;//副标题
    protected TextView mTvSubtitle;//副标题
    protected LinearLayout mLlSubtitle;//副标题
    protected LinearLayout mLlTitleBar;//标题栏

    protected EditText mEtPhone;//手机号
    protected EditText mEtVeryCode;//验证码
    protected TextView mTvGetVerityCode;//获取验证码
    protected EditText mEtPassword;//登录密码
    protected CheckBox mCbPasswordVisible;//登录密码可见
    protected EditText mEtVeryPassword;//二次输入密码
    protected CheckBox mCbVeryPasswordVisible;//二次输入密码可见
    protected TextView mTvRegister;//注册
    protected CheckBox mCbProtocol;//同意用户协议与隐私政策
    protected TextView mTvUserAgreement;//用户协议
    protected TextView mTvPrivacyPolicy;//隐私政策

    private Intent mIntent;
    /**
     * Set by sliderCaptcha and read later in the popup callback, so the sliderId sent with the
     * drag result is the one from the most recent captcha.
     */
    private SliderBean.DataBean mSliderBean;
    /**
     * Vertical position of the slice, taken as it comes from the server response; only the
     * horizontal drag position is chosen by the user.
     */
    private int offsetY;
    private Bitmap mBitmapBg, mBitmapSlice;

    @Override
    protected UserRegisterContract.Presenter initPresenter() {
        return new UserRegisterPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_user_register;
    }

    /**
     * All tappable views share this activity as their listener, and onClick tells them apart by
     * view id, so a new button needs both a listener here and a branch there.
     */
    @Override
    protected void bindingLayoutViewId() {
        mStatusBar = (StatusBarHeightView) findViewById(R.id.status_bar);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvCenterTitle = (TextView) findViewById(R.id.tv_center_title);
        mIvSubtitle = (ImageView) findViewById(R.id.iv_subtitle);
        mTvSubtitle = (TextView) findViewById(R.id.tv_subtitle);
        mLlSubtitle = (LinearLayout) findViewById(R.id.ll_subtitle);
        mLlTitleBar = (LinearLayout) findViewById(R.id.ll_title_bar);
        mEtPhone = (EditText) findViewById(R.id.et_phone);
        mEtVeryCode = (EditText) findViewById(R.id.et_very_code);
        mTvGetVerityCode = (TextView) findViewById(R.id.tv_get_verity_code);
        mEtPassword = (EditText) findViewById(R.id.et_password);
        mCbPasswordVisible = (CheckBox) findViewById(R.id.cb_password_visible);
        mEtVeryPassword = (EditText) findViewById(R.id.et_very_password);
        mCbVeryPasswordVisible = (CheckBox) findViewById(R.id.cb_very_password_visible);
        mTvRegister = (TextView) findViewById(R.id.tv_register);
        mCbProtocol = (CheckBox) findViewById(R.id.cb_protocol);
        mTvUserAgreement = (TextView) findViewById(R.id.tv_user_agreement);
        mTvPrivacyPolicy = (TextView) findViewById(R.id.tv_privacy_policy);
        mIvBack.setOnClickListener(this);
        mTvGetVerityCode.setOnClickListener(this);
        mCbPasswordVisible.setOnClickListener(this);
        mCbVeryPasswordVisible.setOnClickListener(this);
        mTvRegister.setOnClickListener(this);
        mTvUserAgreement.setOnClickListener(this);
        mTvPrivacyPolicy.setOnClickListener(this);
    }

    @Override
    protected void initView() {

    }


    /**
     * Cancels the countdown that sendVerifyCodeBySlider starts on the get-code button, before the
     * base class tears the activity down.
     */
    @Override
    protected void onDestroy() {
        BaseTimeUtils.countDownCancel();
        super.onDestroy();
    }

    /**
     * The contract requires these View callbacks; this screen never triggers these flows, so their
     * bodies are empty.
     */
    @Override
    public void userLogin(UserLoginBean userLoginBean) {

    }

    /**
     * Both images arrive Base64-encoded without line breaks and are decoded into bitmaps before
     * the popup is shown. The fields are overwritten on every call, so a retry after a failed
     * check replaces the previous captcha.
     */
    @Override
    public void sliderCaptcha(SliderBean sliderBean) {
        mSliderBean = sliderBean.getData();
        byte[] bytes1 = Base64.decode(mSliderBean.getBgImg(), Base64.NO_WRAP);
        mBitmapBg = BitmapFactory.decodeByteArray(bytes1, 0, bytes1.length);
        byte[] bytes2 = Base64.decode(mSliderBean.getSliceImg(), Base64.NO_WRAP);
        mBitmapSlice = BitmapFactory.decodeByteArray(bytes2, 0, bytes2.length);
        offsetY = mSliderBean.getY();
        BaseXPopup.showXPopupCaptcha(mBitmapBg, mBitmapSlice, offsetY, new BaseXPopup.OnStopTrackingTouchCaptcha() {
            @Override
            public void completeCaptcha(int X) {
                Map<String, String> map = new HashMap<>();
                map.put("agencyId", SPStaticUtils.getString("agencyId"));
                map.put("sliderId", mSliderBean.getSliderId());
                map.put("coordinate", "" + X);
                try {
                    map.put("mobile", RSAUtils.encryptPublicKey(mEtPhone.getText().toString().trim()));
                } catch (Exception e) {
                    LogUtils.e("RSA加密失败：" + e);
                    map.put("mobile", mEtPhone.getText().toString().trim());
                }
                //提交滑块验证结果，获取验证码
                String s = GsonUtils.toJson(map);
                mPresenter.sendVerifyCodeBySlider(s);
            }

        });
    }

    @Override
    public void sendVerifyCodeBySlider(BaseBean baseBean) {
        // The popup is closed whatever the outcome. On success the get-code button switches to a
        // countdown; on any other code a fresh captcha is requested for the same phone number,
        // which reopens the popup through sliderCaptcha.
        BaseXPopup.dismissXPopupCaptcha();
        if (baseBean.getCode() == StatusCode.HTTP_SUCCESS) {
            BaseTimeUtils.countDown(mTvGetVerityCode, "重新获取");
        } else {
            try {
                mPresenter.sliderCaptcha(RSAUtils.encryptPublicKey(mEtPhone.getText().toString().trim()));
            } catch (Exception e) {
                LogUtils.e("RSA加密失败：" + e);
                mPresenter.sliderCaptcha(mEtPhone.getText().toString().trim());
            }
        }
    }

    @Override
    public void register(BaseBean baseBean) {
        // The dialog shows whatever message the response carries, and confirming it always opens
        // the success screen with the trimmed phone number and password as extras.
        BaseDialog.showDialog(baseBean.getMessage(), new OnConfirmListener() {
            @Override
            public void onConfirm() {
                mIntent = new Intent(UserRegisterActivity.this, UserRegisterSucceedActivity.class);
                mIntent.putExtra("mobile", mEtPhone.getText().toString().trim());
                mIntent.putExtra("password", mEtPassword.getText().toString().trim());
                startActivity(mIntent);
            }
        });
    }

    @Override
    public void selectMobile(UserJudgeMobileBean userJudgeMobileBean) {
        // isData true means the number is already registered, so only a toast is shown. Otherwise
        // the password is trimmed, MD5-hashed to a 32-character hex string, lowercased and then
        // RSA-encrypted together with the phone number. The SMS code is sent as typed, without
        // trimming.
        if (userJudgeMobileBean.isData()) {
            BaseUtils.showToast("注册的手机已存在！");
        } else {
            try {
                mPresenter.register(RSAUtils.encryptPublicKey(mEtPhone.getText().toString().trim()),
                        RSAUtils.encryptPublicKey(EncryptUtils.encryptMD5ToString(mEtPassword.getText().toString().trim()).toLowerCase()),
                        mEtVeryCode.getText().toString());
            } catch (Exception e) {
                LogUtils.e("RSA加密失败：" + e);
                mPresenter.register(mEtPhone.getText().toString().trim(),
                        EncryptUtils.encryptMD5ToString(mEtPassword.getText().toString().trim()).toLowerCase(),
                        mEtVeryCode.getText().toString());
            }
        }
    }

    @Override
    public void userNameRegister(BaseBean baseBean) {

    }

    @Override
    public void quickRegister(BaseBean baseBean) {

    }

    @Override
    public void liveEventTrack(BaseBean baseBean) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_get_verity_code) {
            // The phone must be non-empty and pass RegexUtils' simple mobile check before a
            // captcha is requested, so the server is never asked for a code for a blank number.
            if (StringUtils.isEmpty(mEtPhone.getText().toString().trim())) {
                BaseUtils.showToast("请输入手机号码");
            } else if (!RegexUtils.isMobileSimple(mEtPhone.getText().toString().trim())) {
                BaseUtils.showToast("请输入正确的手机号码");
            } else {
                try {
                    mPresenter.sliderCaptcha(RSAUtils.encryptPublicKey(mEtPhone.getText().toString().trim()));
                } catch (Exception e) {
                    LogUtils.e("RSA加密失败：" + e);
                    mPresenter.sliderCaptcha(mEtPhone.getText().toString().trim());
                }
            }
        } else if (id == R.id.tv_register) {
            // Checks run in a fixed order and only the first failure is reported, so the user
            // fixes one problem per tap. The agreement checkbox is checked before character
            // classes, so "abc12345" with the box unticked first reports the agreement, then the
            // missing capital letter.
            if (StringUtils.isEmpty(mEtPhone.getText().toString().trim())) {
                BaseUtils.showToast("请输入手机号码");
            } else if (!RegexUtils.isMobileSimple(mEtPhone.getText().toString().trim())) {
                BaseUtils.showToast("请输入正确的手机号码");
            } else if (StringUtils.isEmpty(mEtVeryCode.getText().toString())) {
                BaseUtils.showToast("请输入手机验证码");
            } else if (mEtPassword.getText().toString().length() < 8) {
                BaseUtils.showToast("密码过短,请设置8位以上的密码");
            } else if (StringUtils.isEmpty(mEtPassword.getText().toString())) {
                BaseUtils.showToast("请输入密码");
            } else if (StringUtils.isEmpty(mEtVeryPassword.getText().toString())) {
                BaseUtils.showToast("请再次输入密码");
            } else if (!mEtPassword.getText().toString().equals(mEtVeryPassword.getText().toString())) {
                BaseUtils.showToast("两次输入的密码不一致");
            } else if (BaseUtils.isBriefnessPassWord(mEtVeryPassword.getText().toString())) {
                BaseUtils.showToast("设置的密码过于简单，请重新输入密码");
            } else if (!mCbProtocol.isChecked()) {
                BaseUtils.showToast("请阅读并同意用户协议与隐私政策");
            } else if (!BaseUtils.isContainsNumber(mEtVeryPassword.getText().toString())
                    || !BaseUtils.isContainsMajuscule(mEtVeryPassword.getText().toString())
                    || !BaseUtils.isContainsLowercase(mEtVeryPassword.getText().toString())) {
                BaseUtils.showToast("密码必须包含大小写和数字");
            } else {
                // Registration does not start here: the availability check goes first, and
                // selectMobile carries the flow on.
                try {
                    mPresenter.selectMobile(RSAUtils.encryptPublicKey(mEtPhone.getText().toString().trim()));
                } catch (Exception e) {
                    LogUtils.e("RSA加密失败：" + e);
                    mPresenter.selectMobile(mEtPhone.getText().toString().trim());
                }
            }
        } else if (id == R.id.tv_user_agreement) {//用户协议
            mIntent = new Intent(this, WebViewActivity.class);
            mIntent.putExtra("status", WebViewActivity.STATUS_USER_AGREEMENT);
            mIntent.putExtra("title", "用户协议");
            startActivity(mIntent);
        } else if (id == R.id.tv_privacy_policy) {//隐私政策
            mIntent = new Intent(this, WebViewActivity.class);
            mIntent.putExtra("status", WebViewActivity.STATUS_PRIVACY_POLICY);
            mIntent.putExtra("title", "隐私政策");
            startActivity(mIntent);
        } else if (id == R.id.cb_password_visible) {
            if (mCbPasswordVisible.isChecked()) {
                mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            mEtPassword.setSelection(mEtPassword.getText().length());
        } else if (id == R.id.cb_very_password_visible) {
            if (mCbVeryPasswordVisible.isChecked()) {
                mEtVeryPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                mEtVeryPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            mEtVeryPassword.setSelection(mEtVeryPassword.getText().length());
        }
    }
}
