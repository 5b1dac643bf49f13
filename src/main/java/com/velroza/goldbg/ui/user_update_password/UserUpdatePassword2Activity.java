/*
 * Forces a password change before login, either because the password is judged too simple or
 * because it has gone more than 90 days without a change. The caller supplies userName,
 * userPassword and, optionally, userId and userAgencyId as intent extras. initView picks the
 * message according to whether userId is present and prefills the old password. Submit validates
 * the new password locally, hashes both passwords and calls one of two presenter requests
 * depending on userId. Either success callback opens the success screen with the user name and the
 * new password, then closes this one.
 */
package com.velroza.goldbg.ui.user_update_password;

import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.StringUtils;
import com.velroza.goldbg.R;
import com.velroza.goldbg.base.BaseActivity;
import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.model.base.SliderBean;
import com.velroza.goldbg.util.BaseUtils;
import com.velroza.goldbg.widget.StatusBarHeightView;

/**
 * 登录前修改密码（密码过于简单或超过90天未修改）
 */
public class UserUpdatePassword2Activity extends BaseActivity<UserUpdatePassWordContract.Presenter> implements UserUpdatePassWordContract.View, View.OnClickListener {
    protected StatusBarHeightView mStatusBar;
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected TextView mTvMarked;
    protected TextView mTvUserName;
    protected EditText mEtOldPassword;
    protected CheckBox mCbOldPassword;
    protected EditText mEtNewPassword;
    protected CheckBox mCbNewPassword;
    protected TextView mTvRegister;
    private String mUserName;
    private String mUserPassword;
    /**
     * Stays empty unless the launching intent carried a userId. That emptiness selects the
     * by-user-name request in onClick.
     */
    private String mUserId = "";

    @Override
    protected UserUpdatePassWordContract.Presenter initPresenter() {
        return new UserUpdatePassWordPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_user_update_password2;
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
        mTvMarked = (TextView) findViewById(R.id.tv_marked);
        mTvUserName = (TextView) findViewById(R.id.tv_user_name);
        mEtOldPassword = (EditText) findViewById(R.id.et_old_password);
        mCbOldPassword = (CheckBox) findViewById(R.id.cb_old_password);
        mEtNewPassword = (EditText) findViewById(R.id.et_new_password);
        mCbNewPassword = (CheckBox) findViewById(R.id.cb_new_password);
        mTvRegister = (TextView) findViewById(R.id.tv_register);

        mIvBack.setOnClickListener(this);
        mCbOldPassword.setOnClickListener(this);
        mCbNewPassword.setOnClickListener(this);
        mTvRegister.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        // Read once when the screen is built. mUserName is reused for the label, for both requests
        // and for the success intent.
        mUserName = getIntent().getStringExtra("userName");
        mUserPassword = getIntent().getStringExtra("userPassword");

        // A userId in the intent marks the over-90-days case. Without it, the screen treats the
        // password as too simple.
        if (!StringUtils.isEmpty(getIntent().getStringExtra("userId"))) {
            mUserId = getIntent().getStringExtra("userId");
            mTvMarked.setText("您的账号超过90天未修改密码，请修改密码后登录");
        } else {
            mTvMarked.setText("您的密码过于简单，请修改密码后登录");
        }

        mTvUserName.setText("用户名：" + mUserName);
        // Prefilled from the userPassword extra, so the empty check on submit passes unless the
        // user clears the field.
        mEtOldPassword.setText(mUserPassword);
    }

    @Override
    public void updatePassword(BaseBean result) {
        // Both success callbacks do the same thing: they hand the user name and the trimmed new
        // password to the success screen, then finish so that Back does not return here.
        Intent intent = new Intent(UserUpdatePassword2Activity.this, UserUpdatePasswordSucceedActivity.class);
        intent.putExtra("userName",mUserName);
        intent.putExtra("password",mEtNewPassword.getText().toString().trim());
        startActivity(intent);
        finish();
    }

    @Override
    public void updatePasswordByUserName(BaseBean result) {
        Intent intent = new Intent(UserUpdatePassword2Activity.this, UserUpdatePasswordSucceedActivity.class);
        intent.putExtra("userName",mUserName);
        intent.putExtra("password",mEtNewPassword.getText().toString().trim());
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.cb_old_password) {
            // When checked the text is revealed, and when unchecked it is masked. The cursor is
            // then put back at the end, because changing the transformation resets it.
            if (mCbOldPassword.isChecked()) {
                mEtOldPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                mEtOldPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            mEtOldPassword.setSelection(mEtOldPassword.getText().length());
        } else if (id == R.id.cb_new_password) {
            if (mCbNewPassword.isChecked()) {
                mEtNewPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                mEtNewPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            mEtNewPassword.setSelection(mEtNewPassword.getText().length());
        } else if (id == R.id.tv_register) {
            // Checks stop at the first failure with a toast. This screen has only one new-password
            // field, so there is no match check.
            if (StringUtils.isEmpty(mEtOldPassword.getText().toString())) {
                BaseUtils.showToast(mEtOldPassword.getHint().toString());
                return;
            }

            if (StringUtils.isEmpty(mEtNewPassword.getText().toString())) {
                BaseUtils.showToast(mEtNewPassword.getHint().toString());
                return;
            }

            // For example, "Abcdef1" (7 characters) is rejected here, while "Abcdef12" goes on to
            // the simplicity and character-class checks.
            if (mEtNewPassword.getText().toString().length() < 8) {
                BaseUtils.showToast("密码过短,请设置8位以上的密码");
                return;
            }

            if (BaseUtils.isBriefnessPassWord(mEtNewPassword.getText().toString())) {
                BaseUtils.showToast("设置的密码过于简单，请重新输入密码");
                return;
            }
            //判断大小写字母和数字
            if (!BaseUtils.isContainsNumber(mEtNewPassword.getText().toString())
                    || !BaseUtils.isContainsMajuscule(mEtNewPassword.getText().toString())
                    || !BaseUtils.isContainsLowercase(mEtNewPassword.getText().toString())) {
                // Reached when the new password lacks a digit, an upper-case letter or a
                // lower-case letter.
                BaseUtils.showToast("密码必须包含大小写和数字");
                return;
            }

            // Without a userId, the request goes by user name and agency, and the new-password
            // hash is passed twice, as both the new and the confirmation value. With a userId, the
            // update is keyed by that id instead. Both requests send the trimmed passwords as
            // lower-case hex MD5.
            if (StringUtils.isEmpty(mUserId)) {
                mPresenter.updatePasswordByUserName(mUserName,
                        EncryptUtils.encryptMD5ToString(mEtOldPassword.getText().toString().trim()).toLowerCase(),
                        EncryptUtils.encryptMD5ToString(mEtNewPassword.getText().toString().trim()).toLowerCase(),
                        EncryptUtils.encryptMD5ToString(mEtNewPassword.getText().toString().trim()).toLowerCase(),
                        getIntent().getStringExtra("userAgencyId"));
            } else {
                mPresenter.updatePassword(mUserName,
                        EncryptUtils.encryptMD5ToString(mEtOldPassword.getText().toString().trim()).toLowerCase(),
                        EncryptUtils.encryptMD5ToString(mEtNewPassword.getText().toString().trim()).toLowerCase(),
                mUserId);
            }
        }
    }

    @Override
    public void sliderCaptcha(SliderBean result) {

    }

    @Override
    public void sendVerifyCodeBySlider(BaseBean result) {

    }
}
