/*
 * Drives mobile-number registration through UserRegisterPresenter: a verification code via a
 * slider captcha, then field validation, a duplicate-number check and registration. Each request
 * goes out from onClick or a callback, and each reply returns to a View callback that issues the
 * next step. Getting a code calls sliderCaptcha; its reply opens the captcha popup, whose result
 * calls sendVerifyCodeBySlider. Registering calls selectMobile; its reply calls register, whose
 * reply opens UserRegisterSucceedActivity. The resend countdown runs through BaseTimeUtils and is
 * cancelled in onDestroy.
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

import com.blankj.utilcode.util.ActivityUtils;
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
import com.velroza.goldbg.model.main.MobileAllSwitchBean;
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

/**
 * 用户注册-手机
 */
public class UserRegisterMobileActivity extends BaseActivity<UserRegisterContract.Presenter> implements UserRegisterContract.View, View.OnClickListener {

    protected StatusBarHeightView mStatusBar;
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected EditText mEtPhone;
    protected EditText mEtVeryCode;
    protected TextView mTvGetVerityCode;
    protected EditText mEtPassword;
    protected CheckBox mCbPasswordVisible;
    protected EditText mEtVeryPassword;
    protected CheckBox mCbVeryPasswordVisible;
    protected TextView mTvRegister;
    protected CheckBox mCbProtocol;
    protected TextView mTvUserAgreement;
    protected TextView mTvPrivacyPolicy;
    /**
     * Reused for every screen this activity opens; each click or callback replaces it before
     * starting the next activity.
     */
    private Intent mIntent;

    /**
     * Vertical position of the slice, taken from the captcha reply and passed to the popup.
     */
    private int offsetY;
    private Bitmap mBitmapBg;
    private Bitmap mBitmapSlice;
    /**
     * Latest captcha data; completeCaptcha reads its sliderId, so it must be set before the popup
     * can report a result.
     */
    private SliderBean.DataBean mSliderBean;
    /**
     * Entry point to user-name registration, shown or hidden by a cached switch in initView.
     */
    protected TextView mTvUserRegister;
    protected LinearLayout mLlUserRegister;

    @Override
    protected UserRegisterContract.Presenter initPresenter() {
        return new UserRegisterPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_user_register_mobile;
    }

    @Override
    protected void bindingLayoutViewId() {
        mStatusBar = (StatusBarHeightView) this.findViewById(R.id.status_bar);
        mIvBack = (ImageView) this.findViewById(R.id.iv_back);
        mTvCenterTitle = (TextView) this.findViewById(R.id.tv_center_title);
        mIvSubtitle = (ImageView) this.findViewById(R.id.iv_subtitle);
        mTvSubtitle = (TextView) this.findViewById(R.id.tv_subtitle);
        mLlSubtitle = (LinearLayout) this.findViewById(R.id.ll_subtitle);
        mLlTitleBar = (LinearLayout) this.findViewById(R.id.ll_title_bar);
        mEtPhone = (EditText) this.findViewById(R.id.et_phone);
        mEtVeryCode = (EditText) this.findViewById(R.id.et_very_code);
        mTvGetVerityCode = (TextView) this.findViewById(R.id.tv_get_verity_code);
        mEtPassword = (EditText) this.findViewById(R.id.et_password);
        mCbPasswordVisible = (CheckBox) this.findViewById(R.id.cb_password_visible);
        mEtVeryPassword = (EditText) this.findViewById(R.id.et_very_password);
        mCbVeryPasswordVisible = (CheckBox) this.findViewById(R.id.cb_very_password_visible);
        mTvRegister = (TextView) this.findViewById(R.id.tv_register);
        mCbProtocol = (CheckBox) this.findViewById(R.id.cb_protocol);
        mTvUserAgreement = (TextView) this.findViewById(R.id.tv_user_agreement);
        mTvPrivacyPolicy = (TextView) this.findViewById(R.id.tv_privacy_policy);
        mTvUserRegister = (TextView) this.findViewById(R.id.tv_user_register);
        mLlUserRegister = (LinearLayout) this.findViewById(R.id.ll_user_register);

        mIvBack.setOnClickListener(this);
        mTvGetVerityCode.setOnClickListener(this);
        mCbPasswordVisible.setOnClickListener(this);
        mCbVeryPasswordVisible.setOnClickListener(this);
        mTvRegister.setOnClickListener(this);
        mTvUserAgreement.setOnClickListener(this);
        mTvPrivacyPolicy.setOnClickListener(this);
        // Both visibility checkboxes use onClick, which a CheckBox fires after it has toggled, so
        // the handler sees the new checked state.
        mTvUserRegister.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        // Reads the switch payload that was stored as JSON in shared preferences and parses it
        // with Gson.
        String mobileAllSwitchBean = SPStaticUtils.getString("mobileAllSwitchBean");
        MobileAllSwitchBean.DataBean dataBean = GsonUtils.fromJson(mobileAllSwitchBean, MobileAllSwitchBean.DataBean.class);
        // A switch value of 1 shows the user-name registration entry; any other value, for example
        // 0, hides it with GONE so it takes no space.
        mLlUserRegister.setVisibility(dataBean.getUserNameRegisterSwitch() == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown running on mTvGetVerityCode before the activity is torn down.
        BaseTimeUtils.countDownCancel();
        super.onDestroy();
    }

    @Override
    public void sliderCaptcha(SliderBean sliderBean) {
        // Keeps the reply so the popup callback can read the sliderId later; each new captcha
        // reply replaces the previous one.
        mSliderBean = sliderBean.getData();

        // 将Base64编码的字符串转换为byte数组
        byte[] bytesBg = Base64.decode(mSliderBean.getBgImg(), Base64.NO_WRAP);
        // 将byte数组转换为Bitmap
        mBitmapBg = BitmapFactory.decodeByteArray(bytesBg, 0, bytesBg.length);

        // 将Base64编码的字符串转换为byte数组
        byte[] bytesSlice = Base64.decode(mSliderBean.getSliceImg(), Base64.NO_WRAP);
        // 将byte数组转换为Bitmap
        mBitmapSlice = BitmapFactory.decodeByteArray(bytesSlice, 0, bytesSlice.length);
        
        offsetY = mSliderBean.getY();
        // The popup reports the position the user dragged the slice to; that value, not offsetY,
        // is sent for checking.
        BaseXPopup.showXPopupCaptcha(mBitmapBg, mBitmapSlice, offsetY, new BaseXPopup.OnStopTrackingTouchCaptcha() {
            @Override
            public void completeCaptcha(int coordinate) {
                Map<String, Object> parameterMap = new HashMap<>();
                // agencyId comes from shared preferences, and sliderId ties the answer to the
                // captcha that was shown; a drag to 137, for example, is sent as the string "137".
                parameterMap.put("agencyId", SPStaticUtils.getString("agencyId"));
                parameterMap.put("sliderId", mSliderBean.getSliderId());
                parameterMap.put("coordinate", coordinate + "");

                try {
                    // RSA加密手机号
                    String encryptPhone = RSAUtils.encryptPublicKey(mEtPhone.getText().toString().trim());
                    parameterMap.put("mobile", encryptPhone);
                } catch (Exception e) {
                    LogUtils.e("RSA加密失败：" + e);
                    parameterMap.put("mobile", mEtPhone.getText().toString().trim());
                }

                String jsonObject = GsonUtils.toJson(parameterMap);
                // The reply returns in sendVerifyCodeBySlider below.
                mPresenter.sendVerifyCodeBySlider(jsonObject);
            }
        });
    }

    @Override
    public void sendVerifyCodeBySlider(BaseBean baseBean) {
        // The popup is closed on every reply, whether or not it succeeded.
        BaseXPopup.dismissXPopupCaptcha();
        if (baseBean.getCode() == StatusCode.HTTP_SUCCESS) {
            // On success, mTvGetVerityCode runs a countdown with "重新获取" passed as its resend text.
            BaseTimeUtils.countDown(mTvGetVerityCode, "重新获取");
        } else {
            // Any other code fetches a fresh captcha for the same number, so a wrong slide leads
            // to a new popup rather than ending the flow.
            try {
                // RSA加密手机号
                String encryptPhone = RSAUtils.encryptPublicKey(mEtPhone.getText().toString().trim());
                mPresenter.sliderCaptcha(encryptPhone);
            } catch (Exception e) {
                LogUtils.e("RSA加密失败：" + e);
                mPresenter.sliderCaptcha(mEtPhone.getText().toString().trim());
            }
        }
    }

    @Override
    public void register(BaseBean baseBean) {
        // Shows the server message and opens the success screen only after the user confirms.
        BaseDialog.showDialog(baseBean.getMessage(), new OnConfirmListener() {
            @Override
            public void onConfirm() {
                mIntent = new Intent(UserRegisterMobileActivity.this, UserRegisterSucceedActivity.class);
                // The success screen gets the trimmed plain phone number and password, not the
                // encrypted values sent to the presenter.
                mIntent.putExtra("mobile", mEtPhone.getText().toString().trim());
                mIntent.putExtra("password", mEtPassword.getText().toString().trim());
                startActivity(mIntent);
            }
        });
    }

    @Override
    public void userLogin(UserLoginBean userLoginBean) {

    }

    @Override
    public void selectMobile(UserJudgeMobileBean userJudgeMobileBean) {
        // When isData is true, registration stops with a toast. When it is false, registration
        // continues with the verification code exactly as typed, untrimmed.
        if (userJudgeMobileBean.isData()) {
            BaseUtils.showToast("注册的手机已存在！");
        } else {
            try {
                // RSA加密手机号
                String encryptPhone = RSAUtils.encryptPublicKey(mEtPhone.getText().toString().trim());
                // RSA加密密码
                String encryptPassword = RSAUtils.encryptPublicKey(EncryptUtils.encryptMD5ToString(mEtPassword.getText().toString().trim()).toLowerCase());
                // The password is first reduced to its lowercase MD5 hex, and that string is then
                // encrypted, so the plain password is never passed to the presenter.
                mPresenter.register(encryptPhone, encryptPassword, mEtVeryCode.getText().toString());
            } catch (Exception e) {
                LogUtils.e("RSA加密失败：" + e);
                // MD5加密密码
                String encryptPassword = EncryptUtils.encryptMD5ToString(mEtPassword.getText().toString().trim()).toLowerCase();
                mPresenter.register(mEtPhone.getText().toString().trim(), encryptPassword, mEtVeryCode.getText().toString());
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
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.tv_get_verity_code:
                // Checks stop at the first failure. An empty number shows the field hint as the
                // toast, and a number that fails RegexUtils.isMobileSimple gets a format message.
                if (StringUtils.isEmpty(mEtPhone.getText().toString().trim())) {
                    BaseUtils.showToast(mEtPhone.getHint().toString());
                } else if (!RegexUtils.isMobileSimple(mEtPhone.getText().toString().trim())) {
                    BaseUtils.showToast("请输入正确的手机号码");
                } else {
                    try {
                        // RSA加密手机号
                        String encryptPhone = RSAUtils.encryptPublicKey(mEtPhone.getText().toString().trim());
                        mPresenter.sliderCaptcha(encryptPhone);
                    } catch (Exception e) {
                        LogUtils.e("RSA加密失败：" + e);
                        mPresenter.sliderCaptcha(mEtPhone.getText().toString().trim());
                    }
                }
                break;

            case R.id.tv_register:
                // Checks run in this order: protocol consent, phone present and well formed, code,
                // password, confirmation, equality, then BaseUtils.checkPassword. The first failed
                // check shows its toast and nothing is sent.
                if (!mCbProtocol.isChecked()) {
                    BaseUtils.showToast("请阅读并同意用户协议与隐私政策");
                } else if (StringUtils.isEmpty(mEtPhone.getText().toString().trim())) {
                    BaseUtils.showToast(mEtPhone.getHint().toString());
                } else if (!RegexUtils.isMobileSimple(mEtPhone.getText().toString().trim())) {
                    BaseUtils.showToast("请输入正确的手机号码");
                } else if (StringUtils.isEmpty(mEtVeryCode.getText().toString())) {
                    BaseUtils.showToast(mEtVeryCode.getHint().toString());
                } else if (StringUtils.isEmpty(mEtPassword.getText().toString())) {
                    BaseUtils.showToast(mEtPassword.getHint().toString());
                } else if (StringUtils.isEmpty(mEtVeryPassword.getText().toString())) {
                    BaseUtils.showToast(mEtVeryPassword.getHint().toString());
                } else if (!mEtPassword.getText().toString().equals(mEtVeryPassword.getText().toString())) {
                    BaseUtils.showToast("两次输入的密码不一致");
                } else if (BaseUtils.checkPassword(mEtPassword.getText().toString())) {
                    try {
                        // RSA加密手机号
                        String encryptPhone = RSAUtils.encryptPublicKey(mEtPhone.getText().toString().trim());
                        // Only the duplicate check is sent here; registration itself starts from
                        // the selectMobile callback.
                        mPresenter.selectMobile(encryptPhone);
                    } catch (Exception e) {
                        LogUtils.e("RSA加密失败：" + e);
                        mPresenter.selectMobile(mEtPhone.getText().toString().trim());
                    }
                }
                break;

            case R.id.tv_user_agreement:
                // Both legal pages use WebViewActivity, which picks its content from the status
                // extra and its heading from the title extra.
                mIntent = new Intent(this, WebViewActivity.class);
                mIntent.putExtra("status", WebViewActivity.STATUS_USER_AGREEMENT);
                mIntent.putExtra("title", "用户协议");
                startActivity(mIntent);
                break;

            case R.id.tv_privacy_policy:
                mIntent = new Intent(this, WebViewActivity.class);
                mIntent.putExtra("status", WebViewActivity.STATUS_PRIVACY_POLICY);
                mIntent.putExtra("title", "隐私政策");
                startActivity(mIntent);
                break;

            case R.id.cb_password_visible:
                // Checked shows the text plainly; unchecked masks it again.
                if (mCbPasswordVisible.isChecked()) {
                    mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Moves the cursor back to the end, since changing the transformation method can
                // reset the selection.
                mEtPassword.setSelection(mEtPassword.getText().length());
                break;

            case R.id.cb_very_password_visible:
                if (mCbVeryPasswordVisible.isChecked()) {
                    mEtVeryPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    mEtVeryPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // The same toggle for the confirmation field, independent of the first checkbox.
                mEtVeryPassword.setSelection(mEtVeryPassword.getText().length());
                break;

            case R.id.tv_user_register:
                // Opens user-name registration without finishing this screen, so pressing back
                // returns here.
                ActivityUtils.startActivity(UserRegisterNameActivity.class);
                break;
        }
    }
}
