/*
 * Shows a username registration form, checks the entries when register is tapped, and passes the
 * name and hashed passwords to the presenter, RSA-encrypted when that succeeds. The presenter
 * replies through userNameRegister. Its message appears in a dialog, and confirming the dialog
 * opens UserRegisterSucceedActivity with the entered name and password. Views are found in
 * bindingLayoutViewId, and every click goes through one onClick that branches on the view id. A
 * JSON value saved under the mobileAllSwitchBean preference decides whether the link to mobile
 * registration is shown. The other contract callbacks have empty bodies.
 */
package com.velroza.goldbg.ui.user_register;

import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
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
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.velroza.goldbg.R;
import com.velroza.goldbg.base.BaseActivity;
import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.model.base.SliderBean;
import com.velroza.goldbg.model.main.MobileAllSwitchBean;
import com.velroza.goldbg.model.user.UserJudgeMobileBean;
import com.velroza.goldbg.model.user.UserLoginBean;
import com.velroza.goldbg.ui.javascript.WebViewActivity;
import com.velroza.goldbg.util.BaseDialog;
import com.velroza.goldbg.util.BaseUtils;
import com.velroza.goldbg.util.RSAUtils;
import com.velroza.goldbg.widget.StatusBarHeightView;
import com.lxj.xpopup.interfaces.OnConfirmListener;

/**
 * 用户名注册
 */
public class UserRegisterNameActivity extends BaseActivity<UserRegisterContract.Presenter> implements
        UserRegisterContract.View, View.OnClickListener {

    /**
     * View references assigned in bindingLayoutViewId. The click handlers and initView read them,
     * so they must be bound before either one runs.
     */
    protected StatusBarHeightView mStatusBar;
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected EditText mEtName;
    protected EditText mEtPassword;
    protected CheckBox mCbPasswordVisible;
    protected EditText mEtVeryPassword;
    protected CheckBox mCbVeryPasswordVisible;
    protected TextView mTvRegister;
    protected CheckBox mCbProtocol;
    protected TextView mTvUserAgreement;
    protected TextView mTvPrivacyPolicy;
    protected TextView mTvMobileRegister;
    protected LinearLayout mLlMobileRegister;

    /**
     * One Intent shared by the success, user agreement and privacy policy paths. Each path creates
     * a new one before use, so no extras carry over from an earlier path.
     */
    private Intent mIntent;

    @Override
    protected UserRegisterContract.Presenter initPresenter() {
        // Passes this activity as the contract View, so presenter results come back to the
        // callbacks below.
        return new UserRegisterPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_user_register_name;
    }

    @Override
    protected void bindingLayoutViewId() {
        mStatusBar = (StatusBarHeightView) findViewById(R.id.status_bar);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvCenterTitle = (TextView) findViewById(R.id.tv_center_title);
        mIvSubtitle = (ImageView) findViewById(R.id.iv_subtitle);
        mTvSubtitle = (TextView) findViewById(R.id.tv_subtitle);
        mLlSubtitle = (LinearLayout) findViewById(R.id.ll_subtitle);
        mLlTitleBar = (LinearLayout) findViewById(R.id.ll_title_bar);
        mEtName = (EditText) findViewById(R.id.et_name);
        mEtPassword = (EditText) findViewById(R.id.et_password);
        mCbPasswordVisible = (CheckBox) findViewById(R.id.cb_password_visible);
        mEtVeryPassword = (EditText) findViewById(R.id.et_very_password);
        mCbVeryPasswordVisible = (CheckBox) findViewById(R.id.cb_very_password_visible);
        mTvRegister = (TextView) findViewById(R.id.tv_register);
        mCbProtocol = (CheckBox) findViewById(R.id.cb_protocol);
        mTvUserAgreement = (TextView) findViewById(R.id.tv_user_agreement);
        mTvPrivacyPolicy = (TextView) findViewById(R.id.tv_privacy_policy);
        mTvMobileRegister = (TextView) findViewById(R.id.tv_mobile_register);
        mLlMobileRegister = (LinearLayout) findViewById(R.id.ll_mobile_register);
        // The back button, links and both visibility checkboxes share this activity as their
        // listener, so onClick must branch on view id for each of them. The protocol checkbox gets
        // no listener because only its checked state is read.
        mIvBack.setOnClickListener(this);
        mTvRegister.setOnClickListener(this);
        mTvUserAgreement.setOnClickListener(this);
        mTvPrivacyPolicy.setOnClickListener(this);
        mTvMobileRegister.setOnClickListener(this);
        mCbPasswordVisible.setOnClickListener(this);
        mCbVeryPasswordVisible.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        // Reads the switch settings saved as JSON and parses only the DataBean part.
        MobileAllSwitchBean.DataBean dataBean = GsonUtils.fromJson(SPStaticUtils.getString("mobileAllSwitchBean"), MobileAllSwitchBean.DataBean.class);
        // 手机注册
        mLlMobileRegister.setVisibility(dataBean.getMobileRegisterSwitch() == 1 ? View.VISIBLE : View.GONE);

    }

    @Override
    public void userNameRegister(BaseBean baseBean) {
        // Runs after the presenter's username registration call completes. The dialog text is the
        // server message, and nothing moves on until the user confirms.
        BaseDialog.showDialog(baseBean.getMessage(), new OnConfirmListener() {
            @Override
            public void onConfirm() {
                mIntent = new Intent(UserRegisterNameActivity.this, UserRegisterSucceedActivity.class);
                // The name goes into the extra keyed "mobile", and the password is sent as raw
                // trimmed text, not as the hash sent to the server.
                mIntent.putExtra("mobile", mEtName.getText().toString().trim());
                mIntent.putExtra("password", mEtPassword.getText().toString().trim());
                startActivity(mIntent);
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_register) {
            // Checks run in a fixed order and stop at the first failure: protocol agreement,
            // username, both passwords present, passwords matching, then the password rule.
            if (!mCbProtocol.isChecked()) {
                BaseUtils.showToast("请阅读并同意用户协议与隐私政策");
                return;
            }
            // A true result from checkUserName stops the click here. Any message is left to that
            // helper, since nothing is shown on this path.
            if (BaseUtils.checkUserName(mEtName.getText().toString().trim())) {
                return;
            }
            if (StringUtils.isEmpty(mEtPassword.getText().toString())) {
                // An empty field gets the field's own hint as the toast text, so the message
                // always matches what the layout asks for.
                BaseUtils.showToast(mEtPassword.getHint().toString());
                return;
            }
            if (StringUtils.isEmpty(mEtVeryPassword.getText().toString())) {
                BaseUtils.showToast(mEtVeryPassword.getHint().toString());
                return;
            }
            // Compares the untrimmed texts, so "abc" and "abc " count as different here.
            if (!mEtPassword.getText().toString().equals(mEtVeryPassword.getText().toString())) {
                BaseUtils.showToast("两次输入的密码不一致");
                return;
            }

            // The request is sent only when checkPassword returns true. Otherwise the click ends
            // with no request.
            if (BaseUtils.checkPassword(mEtPassword.getText().toString())) {
                try {
                    // Each password is trimmed, MD5-hashed to a hex string, lowercased, and then
                    // encrypted with the public key. The username is encrypted on its own, without
                    // hashing.
                    mPresenter.userNameRegister(RSAUtils.encryptPublicKey(mEtName.getText().toString().trim()),
                            RSAUtils.encryptPublicKey(EncryptUtils.encryptMD5ToString(mEtPassword.getText().toString().trim()).toLowerCase()),
                            RSAUtils.encryptPublicKey(EncryptUtils.encryptMD5ToString(mEtVeryPassword.getText().toString().trim()).toLowerCase()));
                } catch (Exception e) {
                    LogUtils.e("RSA加密失败：" + e);
                    mPresenter.userNameRegister(mEtName.getText().toString().trim(),
                            EncryptUtils.encryptMD5ToString(mEtPassword.getText().toString().trim()).toLowerCase(),
                            EncryptUtils.encryptMD5ToString(mEtVeryPassword.getText().toString().trim()).toLowerCase());
                }
            }
        } else if (id == R.id.tv_user_agreement) {
            mIntent = new Intent(this, WebViewActivity.class);
            mIntent.putExtra("status", WebViewActivity.STATUS_USER_AGREEMENT);
            mIntent.putExtra("title", "用户协议");
            startActivity(mIntent);
        } else if (id == R.id.tv_privacy_policy) {
            mIntent = new Intent(this, WebViewActivity.class);
            mIntent.putExtra("status", WebViewActivity.STATUS_PRIVACY_POLICY);
            mIntent.putExtra("title", "隐私政策");
            startActivity(mIntent);
        } else if (id == R.id.tv_mobile_register) {
            // Starts mobile registration with no extras. This activity stays on the back stack.
            ActivityUtils.startActivity(UserRegisterMobileActivity.class);
        } else if (id == R.id.cb_password_visible) {
            // When checked, HideReturnsTransformationMethod shows the password as plain text. When
            // unchecked, PasswordTransformationMethod masks it again.
            if (mCbPasswordVisible.isChecked()) {
                mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            // Changing the transformation method resets the cursor, so it is moved back to the end
            // of the text.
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

    /**
     * This and the callbacks below belong to the shared register contract. This screen only calls
     * userNameRegister on the presenter, so their bodies are empty.
     */
    @Override
    public void liveEventTrack(BaseBean baseBean) {

    }

    @Override
    public void sliderCaptcha(SliderBean sliderBean) {

    }

    @Override
    public void sendVerifyCodeBySlider(BaseBean baseBean) {

    }

    @Override
    public void register(BaseBean baseBean) {

    }

    @Override
    public void quickRegister(BaseBean baseBean) {

    }

    @Override
    public void userLogin(UserLoginBean userLoginBean) {

    }

    @Override
    public void selectMobile(UserJudgeMobileBean userJudgeMobileBean) {

    }

}
