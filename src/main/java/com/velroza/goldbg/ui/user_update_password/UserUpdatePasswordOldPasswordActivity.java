/*
 * Lets a signed-in user change their password by typing the old password, a new one and a
 * confirmation. Each input has a checkbox beside it that switches between masked and plain text.
 * On confirm, the fields are checked in a fixed order. If all pass, the three values are
 * MD5-hashed and sent through the presenter together with the stored user name and agency id. When
 * the presenter reports success, the new hash is saved locally and the logout dialog is shown.
 */
package com.velroza.goldbg.ui.user_update_password;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.velroza.goldbg.R;
import com.velroza.goldbg.base.BaseActivity;
import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.model.base.SliderBean;
import com.velroza.goldbg.util.BaseUtils;

/**
 * Acts as both the contract's view, receiving presenter results, and the single click listener for
 * every tappable control on the screen.
 */
public class UserUpdatePasswordOldPasswordActivity extends BaseActivity<UserUpdatePassWordContract.Presenter> implements UserUpdatePassWordContract.View, View.OnClickListener {

    /**
     * The presenter is built with this activity as its view, so its result for the by-user-name
     * request arrives back in updatePasswordByUserName below.
     */
    @Override
    protected UserUpdatePassWordContract.Presenter initPresenter() {
        return new UserUpdatePassWordPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_user_update_password_old_password;
    }

    @Override
    protected void bindingLayoutViewId() {
        // Every click target bound here is registered with this activity, and onClick tells them
        // apart by view id.
        mIvBack = findViewById(R.id.iv_back);
        mTvCenterTitle = findViewById(R.id.tv_center_title);
        mIvSubtitle = findViewById(R.id.iv_subtitle);
        mTvSubtitle = findViewById(R.id.tv_subtitle);
        mLlSubtitle = findViewById(R.id.ll_subtitle);
        mLlTitleBar = findViewById(R.id.ll_title_bar);
        mEtOldPassword = findViewById(R.id.et_old_password);
        mCbOldPassword = findViewById(R.id.cb_old_password);
        mEtNewPassword = findViewById(R.id.et_new_password);
        mCbNewPassword = findViewById(R.id.cb_new_password);
        mEtVeryPassword = findViewById(R.id.et_very_password);
        mCbVeryPasswordVisible = findViewById(R.id.cb_very_password_visible);
        mTvConfirm = findViewById(R.id.tv_confirm);

        mIvBack.setOnClickListener(this);
        mCbOldPassword.setOnClickListener(this);
        mCbNewPassword.setOnClickListener(this);
        mCbVeryPasswordVisible.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mTvCenterTitle.setText("修改密码");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.cb_old_password:
                // A checked box shows the password as plain text, and an unchecked one masks it
                // again.
                if (mCbOldPassword.isChecked()) mEtOldPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                else mEtOldPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                // Moves the cursor back to the end after the transformation is swapped; with six
                // characters typed, the selection goes to index 6.
                mEtOldPassword.setSelection(mEtOldPassword.getText().length());
                break;
            case R.id.cb_new_password:
                if (mCbNewPassword.isChecked()) mEtNewPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                else mEtNewPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                mEtNewPassword.setSelection(mEtNewPassword.getText().length());
                break;
            case R.id.cb_very_password_visible:
                if (mCbVeryPasswordVisible.isChecked()) mEtVeryPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                else mEtVeryPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                mEtVeryPassword.setSelection(mEtVeryPassword.getText().length());
                break;
            case R.id.tv_confirm:
                // Checks run as old, new, then confirmation. The first empty field shows its own
                // hint as a toast and stops, so only one message appears per tap.
                if (StringUtils.isEmpty(mEtOldPassword.getText().toString())) {
                    BaseUtils.showToast(mEtOldPassword.getHint().toString());
                    return;
                }
                if (StringUtils.isEmpty(mEtNewPassword.getText().toString())) {
                    BaseUtils.showToast(mEtNewPassword.getHint().toString());
                    return;
                }
                if (StringUtils.isEmpty(mEtVeryPassword.getText().toString())) {
                    BaseUtils.showToast(mEtVeryPassword.getHint().toString());
                    return;
                }
                // Compares the untrimmed texts exactly, so "abc " and "abc" count as different and
                // the request is not sent.
                if (!mEtNewPassword.getText().toString().equals(mEtVeryPassword.getText().toString())) {
                    BaseUtils.showToast("密码不一致，请重新输入密码");
                    return;
                }
                // The request goes out only when BaseUtils.checkPassword accepts the new password;
                // when it returns false, this branch sends nothing. Each value is trimmed,
                // MD5-hashed and lowercased into hex before sending. The user name and agency id
                // are read from shared preferences, where they must already be stored.
                if (BaseUtils.checkPassword(mEtNewPassword.getText().toString()))
                    mPresenter.updatePasswordByUserName(SPStaticUtils.getString("userName"),
                            EncryptUtils.encryptMD5ToString(mEtOldPassword.getText().toString().trim()).toLowerCase(),
                            EncryptUtils.encryptMD5ToString(mEtNewPassword.getText().toString().trim()).toLowerCase(),
                            EncryptUtils.encryptMD5ToString(mEtVeryPassword.getText().toString().trim()).toLowerCase(),
                            SPStaticUtils.getString("userAgencyId"));
                break;
        }
    }

    @Override
    public void updatePassword(BaseBean baseBean) {

    }

    @Override
    public void updatePasswordByUserName(BaseBean baseBean) {
        // Runs after the presenter reports success. It replaces the stored "password" entry with
        // the lowercase MD5 of the new text, then opens the dialog that asks the user to log in
        // again.
        SPStaticUtils.put("password", EncryptUtils.encryptMD5ToString(mEtNewPassword.getText().toString()).toLowerCase());
        BaseUtils.logOutDialog("修改密码成功,请重新登录");
    }

    @Override
    public void sendVerifyCodeBySlider(BaseBean baseBean) {

    }

    @Override
    public void sliderCaptcha(SliderBean sliderBean) {

    }

    //标题栏
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;

    /**
     * Each password input is paired with the checkbox that toggles its visibility in onClick.
     */
    protected EditText mEtOldPassword;
    protected CheckBox mCbOldPassword;
    protected EditText mEtNewPassword;
    protected CheckBox mCbNewPassword;
    protected EditText mEtVeryPassword;
    protected CheckBox mCbVeryPasswordVisible;
    protected TextView mTvConfirm;
}
