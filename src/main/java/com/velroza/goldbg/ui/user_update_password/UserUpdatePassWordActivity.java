/*
 * Runs the change-password screen, which needs an SMS code obtained after a slider puzzle. Tapping
 * the get-code button asks the presenter for a puzzle for the stored mobile number, and the
 * sliderCaptcha callback decodes the two puzzle images and shows the popup. Finishing the slider
 * calls sendVerifyCodeBySlider, whose result either starts the resend countdown or asks for a
 * fresh puzzle. Confirm checks the new password locally and sends it as JSON to updatePassword,
 * and that callback saves the hash and shows the logout dialog. Every request reads the "mobile"
 * preference, and mSliderBean carries the current puzzle from display to completion.
 */
package com.velroza.goldbg.ui.user_update_password;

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
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.velroza.goldbg.R;
import com.velroza.goldbg.base.BaseActivity;
import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.model.base.SliderBean;
import com.velroza.goldbg.net.StatusCode;
import com.velroza.goldbg.util.BaseTimeUtils;
import com.velroza.goldbg.util.BaseUtils;
import com.velroza.goldbg.util.BaseXPopup;
import com.velroza.goldbg.util.RSAUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改密码
 */
public class UserUpdatePassWordActivity extends BaseActivity<UserUpdatePassWordContract.Presenter> implements UserUpdatePassWordContract.View, View.OnClickListener {

    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected TextView mTvMobile;
    protected EditText mEtVeryCode;
    protected TextView mTvGetVerityCode;
    protected EditText mEtOldPassword;
    protected CheckBox mCbOldPasswordVisible;
    protected EditText mEtPassword;
    protected CheckBox mCbPasswordVisible;
    protected EditText mEtVeryPassword;
    protected CheckBox mCbVeryPasswordVisible;
    protected EditText mEtImgCode;
    protected ImageView mIvCode;
    protected TextView mTvConfirm;
    /**
     * Latest puzzle from the server. completeCaptcha reads its sliderId only when the user lets
     * go, so a newer sliderCaptcha response replaces the id that gets sent.
     */
    private SliderBean.DataBean mSliderBean;
    private Bitmap mBitmapBg;
    private Bitmap mBitmapSlice;
    /**
     * Vertical position of the slice, taken from the puzzle data and passed to the popup so the
     * slice is drawn at the server's height.
     */
    private int offsetY;

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_user_update_password;
    }

    @Override
    protected void bindingLayoutViewId() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvCenterTitle = (TextView) findViewById(R.id.tv_center_title);
        mIvSubtitle = (ImageView) findViewById(R.id.iv_subtitle);
        mTvSubtitle = (TextView) findViewById(R.id.tv_subtitle);
        mLlSubtitle = (LinearLayout) findViewById(R.id.ll_subtitle);
        mLlTitleBar = (LinearLayout) findViewById(R.id.ll_title_bar);
        mTvMobile = (TextView) findViewById(R.id.tv_mobile);
        mEtVeryCode = (EditText) findViewById(R.id.et_very_code);
        mTvGetVerityCode = (TextView) findViewById(R.id.tv_get_verity_code);
        mEtOldPassword = (EditText) findViewById(R.id.et_old_password);
        mCbOldPasswordVisible = (CheckBox) findViewById(R.id.cb_old_password_visible);
        mEtPassword = (EditText) findViewById(R.id.et_password);
        mCbPasswordVisible = (CheckBox) findViewById(R.id.cb_password_visible);
        mEtVeryPassword = (EditText) findViewById(R.id.et_very_password);
        mCbVeryPasswordVisible = (CheckBox) findViewById(R.id.cb_very_password_visible);
        mEtImgCode = (EditText) findViewById(R.id.et_img_code);
        mIvCode = (ImageView) findViewById(R.id.iv_code);
        mTvConfirm = (TextView) findViewById(R.id.tv_confirm);

        mIvBack.setOnClickListener(this);
        mTvGetVerityCode.setOnClickListener(this);
        mCbOldPasswordVisible.setOnClickListener(this);
        mCbPasswordVisible.setOnClickListener(this);
        mCbVeryPasswordVisible.setOnClickListener(this);
        mIvCode.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mTvCenterTitle.setText("修改密码");
        if (!StringUtils.isEmpty(SPStaticUtils.getString("mobile"))) {
            // Masks the middle four of eleven digits, for example "13812345678" becomes
            // "138****5678". A value without that digit pattern is shown unchanged. When the
            // preference is empty, mTvMobile keeps its layout text.
            String phone = SPStaticUtils.getString("mobile").replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
            mTvMobile.setText(phone);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown that sendVerifyCodeBySlider starts on mTvGetVerityCode before the
        // activity is torn down.
        BaseTimeUtils.countDownCancel();
        super.onDestroy();
    }

    @Override
    protected UserUpdatePassWordContract.Presenter initPresenter() {
        return new UserUpdatePassWordPresenter(this);
    }

    @Override
    public void updatePassword(BaseBean result) {
        // Saves the lowercase MD5 hex of the new password, the same form sent on confirm. It
        // re-reads mEtPassword, so it relies on the field being unchanged since submission.
        SPStaticUtils.put("password", EncryptUtils.encryptMD5ToString(mEtPassword.getText().toString()).toLowerCase());
        BaseUtils.logOutDialog("修改密码成功,请重新登录");
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.cb_old_password_visible) {
            if (mCbOldPasswordVisible.isChecked()) {
                mEtOldPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                mEtOldPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            // Moves the cursor back to the end of the text after the transformation method is
            // swapped.
            mEtOldPassword.setSelection(mEtOldPassword.getText().length());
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
        } else if (id == R.id.tv_get_verity_code) {
            // A displayed "-" is treated as no bound phone, so no puzzle is requested.
            if (mTvMobile.getText().toString().equals("-")) {
                BaseUtils.showToast("请联系老师绑定手机号");
            } else {
                try {
                    // The number is sent RSA-encrypted when encryption succeeds. If it throws, the
                    // stored value is sent as is.
                    mPresenter.sliderCaptcha(RSAUtils.encryptPublicKey(SPStaticUtils.getString("mobile")));
                } catch (Exception e) {
                    LogUtils.e("RSA加密失败：" + e);
                    mPresenter.sliderCaptcha(SPStaticUtils.getString("mobile"));
                }
            }
        } else if (id == R.id.tv_confirm) {
            // Checks run in a fixed order and each one returns after its toast, so only the first
            // failure is reported. For example, "Abc123" passes the two empty checks and stops at
            // the length rule.
            if (StringUtils.isEmpty(mEtPassword.getText().toString())) {
                BaseUtils.showToast(mEtPassword.getHint().toString());
                return;
            }
            if (StringUtils.isEmpty(mEtVeryPassword.getText().toString())) {
                BaseUtils.showToast(mEtVeryPassword.getHint().toString());
                return;
            }

            // Counts characters, so exactly 8 passes.
            if (mEtPassword.getText().toString().length() < 8) {
                BaseUtils.showToast("密码过短,请设置8位以上的密码");
                return;
            }

            if (!mEtPassword.getText().toString().equals(mEtVeryPassword.getText().toString())) {
                BaseUtils.showToast("两次输入的密码不一致");
                return;
            }

            // This check runs on the confirmation field, which is equal to mEtPassword once the
            // previous check has passed.
            if (BaseUtils.isBriefnessPassWord(mEtVeryPassword.getText().toString())) {
                BaseUtils.showToast("设置的密码过于简单，请重新输入密码");
                return;
            }
            //判断大小写字母和数字
            if (!BaseUtils.isContainsNumber(mEtVeryPassword.getText().toString())
                    || !BaseUtils.isContainsMajuscule(mEtVeryPassword.getText().toString())
                    || !BaseUtils.isContainsLowercase(mEtVeryPassword.getText().toString())) {
                BaseUtils.showToast("密码必须包含大小写和数字");
                return;
            }

            // Unlike the captcha requests, this body carries the mobile unencrypted. The password
            // goes as a lowercase MD5 hex string and the SMS code is trimmed of surrounding
            // spaces.
            Map<String, String> map = new HashMap<>();
            map.put("mobile", SPStaticUtils.getString("mobile"));
            map.put("password", EncryptUtils.encryptMD5ToString(mEtPassword.getText().toString()).toLowerCase());
            map.put("verifyCode", mEtVeryCode.getText().toString().trim());
            String s = GsonUtils.toJson(map);
            mPresenter.updatePassword(s);
        }
    }

    @Override
    public void sliderCaptcha(SliderBean result) {

        mSliderBean = result.getData();

        // The images arrive as Base64 text without line breaks. BitmapFactory returns null when
        // the bytes are not a decodable image.
        byte[] decodedString1 = Base64.decode(mSliderBean.getBgImg(), Base64.NO_WRAP);
        mBitmapBg = BitmapFactory.decodeByteArray(decodedString1, 0, decodedString1.length);

        byte[] decodedString2 = Base64.decode(mSliderBean.getSliceImg(), Base64.NO_WRAP);
        mBitmapSlice = BitmapFactory.decodeByteArray(decodedString2, 0, decodedString2.length);

        offsetY = mSliderBean.getY();

        //弹出滑块验证
        BaseXPopup.showXPopupCaptcha(mBitmapBg, mBitmapSlice, offsetY, new BaseXPopup.OnStopTrackingTouchCaptcha() {
            @Override
            public void completeCaptcha(int number) {
                // Builds the request that checks the slider position and sends the SMS.
                // "coordinate" is the popup's reported value as a decimal string, and sliderId
                // ties it to the puzzle stored in mSliderBean.
                Map<String, String> map = new HashMap<>();
                map.put("agencyId", SPStaticUtils.getString("agencyId"));
                map.put("sliderId", mSliderBean.getSliderId());
                map.put("coordinate", number + "");

                try {
                    // Same encrypt-or-fall-back rule as the get-code tap, so this request carries
                    // the mobile the same way.
                    map.put("mobile", RSAUtils.encryptPublicKey(SPStaticUtils.getString("mobile")));
                } catch (Exception e) {
                    LogUtils.e("RSA加密失败：" + e);
                    map.put("mobile", SPStaticUtils.getString("mobile"));
                }
                String s = GsonUtils.toJson(map);
                mPresenter.sendVerifyCodeBySlider(s);
            }
        });
    }

    @Override
    public void sendVerifyCodeBySlider(BaseBean result) {
        // The popup is closed whatever the outcome. On HTTP_SUCCESS the button becomes a countdown
        // labelled "重新获取". Any other code requests a new puzzle, whose callback reopens the popup,
        // so a wrong slide leads straight to a fresh attempt.
        BaseXPopup.dismissXPopupCaptcha();
        if (result.getCode() == StatusCode.HTTP_SUCCESS) {
            BaseTimeUtils.countDown(mTvGetVerityCode, "重新获取");
        } else {
            try {
                mPresenter.sliderCaptcha(RSAUtils.encryptPublicKey(SPStaticUtils.getString("mobile")));
            } catch (Exception e) {
                LogUtils.e("RSA加密失败：" + e);
                mPresenter.sliderCaptcha(SPStaticUtils.getString("mobile"));
            }
        }
    }

    @Override
    public void updatePasswordByUserName(BaseBean result) {

    }
}
