/*
 * Forces a password change during login, using an account name, old password and optional userId
 * passed in the launching Intent. initView reads those extras and uses the presence of userId to
 * choose the notice text. In onClick, userId also decides whether the change goes through the
 * presenter's updatePassword or updatePasswordByUserName. Both success callbacks open
 * UserForgetPasswordSucceedActivity with the user name and the new password, then finish this
 * screen. Unlike the logged-in variant, this screen reads its account data from the Intent instead
 * of SPStaticUtils and has no confirmation field.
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
import com.velroza.goldbg.ui.user_forget_password.UserForgetPasswordSucceedActivity;
import com.velroza.goldbg.util.BaseUtils;
import com.velroza.goldbg.widget.StatusBarHeightView;

public class UserUpdatePasswordTimeoutActivity extends BaseActivity<UserUpdatePassWordContract.Presenter> implements UserUpdatePassWordContract.View, View.OnClickListener {

    @Override
    protected UserUpdatePassWordContract.Presenter initPresenter() {
        // The presenter is built around this activity, so its results come back through the View
        // callbacks further down.
        return new UserUpdatePassWordPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_user_update_password_timeout;
    }

    @Override
    protected void bindingLayoutViewId() {
        mStatusBar = findViewById(R.id.status_bar);
        mIvBack = findViewById(R.id.iv_back);
        mTvCenterTitle = findViewById(R.id.tv_center_title);
        mIvSubtitle = findViewById(R.id.iv_subtitle);
        mTvSubtitle = findViewById(R.id.tv_subtitle);
        mLlSubtitle = findViewById(R.id.ll_subtitle);
        mLlTitleBar = findViewById(R.id.ll_title_bar);
        mTvMarked = findViewById(R.id.tv_marked);
        mTvUserName = findViewById(R.id.tv_user_name);
        mEtOldPassword = findViewById(R.id.et_old_password);
        mCbOldPassword = findViewById(R.id.cb_old_password);
        mEtNewPassword = findViewById(R.id.et_new_password);
        mCbNewPassword = findViewById(R.id.cb_new_password);
        mTvConfirm = findViewById(R.id.tv_confirm);

        mIvBack.setOnClickListener(this);
        mCbOldPassword.setOnClickListener(this);
        mCbNewPassword.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        // The extras are read once, and mUserName and mUserPassword may be null if the caller left
        // them out.
        mUserName = getIntent().getStringExtra("userName");
        mUserPassword = getIntent().getStringExtra("userPassword");
        // A non-empty userId is kept in mUserId and shows the 90-day-expiry notice. A missing or
        // empty one leaves mUserId as "" and shows the password-too-simple notice. That value
        // later picks the presenter call.
        if (!StringUtils.isEmpty(getIntent().getStringExtra("userId"))) {
            mUserId = getIntent().getStringExtra("userId");
            mTvMarked.setText("您的账号超过90天未修改密码，请修改密码后登录");
        }else {
            mTvMarked.setText("您的密码过于简单，请修改密码后登录");
        }
        mTvUserName.setText("用户名：" + mUserName);
        // The old password is prefilled from the Intent, so usually only the new one needs typing.
        // It stays masked until cb_old_password is checked.
        mEtOldPassword.setText(mUserPassword);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.cb_old_password:
                // The checkbox state has already flipped when this runs. Checked shows plain text,
                // unchecked masks it, and the cursor is moved back to the end after the swap.
                if (mCbOldPassword.isChecked()) mEtOldPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                else mEtOldPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                mEtOldPassword.setSelection(mEtOldPassword.getText().length());
                break;
            case R.id.cb_new_password:
                if (mCbNewPassword.isChecked()) mEtNewPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                else mEtNewPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                mEtNewPassword.setSelection(mEtNewPassword.getText().length());
                break;
            case R.id.tv_confirm:
                // Only two fields are checked because this layout has no confirmation entry. An
                // empty field shows its hint as a toast and stops the submit.
                if (StringUtils.isEmpty(mEtOldPassword.getText().toString())) {
                    BaseUtils.showToast(mEtOldPassword.getHint().toString());
                    return;
                }
                if (StringUtils.isEmpty(mEtNewPassword.getText().toString())) {
                    BaseUtils.showToast(mEtNewPassword.getHint().toString());
                    return;
                }
                if (BaseUtils.checkPassword(mEtNewPassword.getText().toString())) {
                    // With no userId, the request goes by user name, and the hashed new password
                    // is passed as both the new and the confirm argument. The agency id comes from
                    // the Intent extra "userAgencyId".
                    if (StringUtils.isEmpty(mUserId)) {
                        mPresenter.updatePasswordByUserName(mUserName,
                                EncryptUtils.encryptMD5ToString(mEtOldPassword.getText().toString().trim()).toLowerCase(),
                                EncryptUtils.encryptMD5ToString(mEtNewPassword.getText().toString().trim()).toLowerCase(),
                                EncryptUtils.encryptMD5ToString(mEtNewPassword.getText().toString().trim()).toLowerCase(),
                                getIntent().getStringExtra("userAgencyId"));
                    }else {
                        // With a userId, the request uses updatePassword with the name, the two
                        // lowercase MD5 hashes of the trimmed passwords, and mUserId.
                        mPresenter.updatePassword(mUserName,
                                EncryptUtils.encryptMD5ToString(mEtOldPassword.getText().toString().trim()).toLowerCase(),
                                EncryptUtils.encryptMD5ToString(mEtNewPassword.getText().toString().trim()).toLowerCase(),
                                mUserId);
                    }
                }
                break;
        }
    }

    @Override
    public void updatePassword(BaseBean baseBean) {
        // The password passed on is the trimmed plain text, the same text that was hashed for the
        // request. finish() removes this screen so back does not return to it.
        Intent mIntent = new Intent(UserUpdatePasswordTimeoutActivity.this, UserForgetPasswordSucceedActivity.class);
        mIntent.putExtra("userName", mUserName);
        mIntent.putExtra("password", mEtNewPassword.getText().toString().trim());
        startActivity(mIntent);
        finish();
    }

    @Override
    public void updatePasswordByUserName(BaseBean baseBean) {
        // Identical to the updatePassword callback, so both request paths end on the same success
        // screen with the same extras.
        Intent mIntent = new Intent(UserUpdatePasswordTimeoutActivity.this, UserForgetPasswordSucceedActivity.class);
        mIntent.putExtra("userName", mUserName);
        mIntent.putExtra("password", mEtNewPassword.getText().toString().trim());
        startActivity(mIntent);
        finish();
    }

    @Override
    public void sendVerifyCodeBySlider(BaseBean baseBean) {

    }

    @Override
    public void sliderCaptcha(SliderBean sliderBean) {
    }

    //标题栏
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
    protected TextView mTvConfirm;

    /**
     * Defaults to "" instead of null so StringUtils.isEmpty in onClick treats "no userId extra" as
     * the by-user-name path.
     */
    private String mUserId = "";
    private String mUserName;
    private String mUserPassword;
}
