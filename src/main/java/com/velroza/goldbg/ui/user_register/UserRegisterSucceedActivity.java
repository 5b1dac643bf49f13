/*
 * Shows the registration-complete screen and turns its "experience now" tap into a login for the
 * account just registered. The mobile number and password arrive as Intent extras in initView and
 * are kept in two fields that both onClick and the userLogin callback read. onClick hashes and
 * encrypts the credentials and hands them to the presenter. The presenter's userLogin result
 * either opens a dialog leading to phone binding or saves the session to SharedPreferences and
 * opens the main screen.
 */
package com.velroza.goldbg.ui.user_register;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.velroza.goldbg.R;
import com.velroza.goldbg.base.BaseActivity;
import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.model.base.SliderBean;
import com.velroza.goldbg.model.user.UserJudgeMobileBean;
import com.velroza.goldbg.model.user.UserLoginBean;
import com.velroza.goldbg.ui.main.MainActivity;
import com.velroza.goldbg.ui.user_binding_phone.UserBindingPhoneActivity;
import com.velroza.goldbg.util.BaseDialog;
import com.velroza.goldbg.util.RSAUtils;
import com.velroza.goldbg.widget.StatusBarHeightView;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class UserRegisterSucceedActivity extends BaseActivity<UserRegisterContract.Presenter> implements UserRegisterContract.View, View.OnClickListener {

    protected StatusBarHeightView mStatusBar;
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected ImageView mIvSucceed;
    protected TextView mTvExperienceNow;
    /**
     * Both are read from the "mobile" and "password" extras in initView, and stay null if the
     * launching Intent lacks them.
     */
    private String mLoginUserName, mLoginPassword;

    @Override
    protected UserRegisterContract.Presenter initPresenter() {
        return new UserRegisterPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_user_register_succeed;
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
        mIvSucceed = findViewById(R.id.iv_succeed);
        mTvExperienceNow = findViewById(R.id.tv_experience_now);

        // Both taps go to onClick, which tells them apart by view id.
        mIvBack.setOnClickListener(this);
        mTvExperienceNow.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mTvCenterTitle.setText("注册完成");

        // These must be set before any click, because onClick and userLogin both build credentials
        // from them.
        mLoginUserName = getIntent().getStringExtra("mobile");
        mLoginPassword = getIntent().getStringExtra("password");
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_experience_now) {
            //立即体验
            try {
                // The password is MD5-hashed to lowercase hex before RSA encryption, and the
                // username is RSA-encrypted directly. The third login argument is always an empty
                // string here.
                mPresenter.userLogin(RSAUtils.encryptPublicKey(mLoginUserName), RSAUtils.encryptPublicKey(EncryptUtils.encryptMD5ToString(mLoginPassword).toLowerCase()), "");
            } catch (Exception e) {
                LogUtils.e("RSA加密失败：" + e);
                // If either RSA call throws, the login is retried with the plain mobile number and
                // the lowercase MD5 hex, without RSA.
                mPresenter.userLogin(mLoginUserName, EncryptUtils.encryptMD5ToString(mLoginPassword).toLowerCase(), "");
            }
        }
    }

    @Override
    public void userLogin(UserLoginBean bean) {
        //判断是否有手机号,没有跳转绑定页面
        if (bean.getData().isBinding()) {
            BaseDialog.showDialog(bean.getMessage(), "去绑定", new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    SPStaticUtils.put("userId", bean.getData().getUsers().getUserId());
                    ActivityUtils.startActivity(UserBindingPhoneActivity.class);
                }
            });
        } else {
            // The values saved here are the local mobile number and the same lowercase MD5 hash
            // that was sent at login. They are separate from the server's "password" field, which
            // is saved under its own key below.
            SPStaticUtils.put("loginUserName", mLoginUserName);
            SPStaticUtils.put("loginPassword", EncryptUtils.encryptMD5ToString(mLoginPassword).toLowerCase());
            SPStaticUtils.put("token", bean.getData().getToken());
            SPStaticUtils.put("userId", bean.getData().getUsers().getUserId());
            SPStaticUtils.put("nickName", bean.getData().getUsers().getNickName());
            SPStaticUtils.put("userHead", bean.getData().getUsers().getPic());
            SPStaticUtils.put("userName", bean.getData().getUsers().getUserName());
            SPStaticUtils.put("password", bean.getData().getUsers().getPassword());
            SPStaticUtils.put("probationary", bean.getData().getUsers().getProbationary());
            SPStaticUtils.put("userAgencyId", bean.getData().getUsers().getAgencyId());
            SPStaticUtils.put("realName", bean.getData().getUsers().getRealName());
            SPStaticUtils.put("ticketNo", bean.getData().getUsers().getTicketNo());
            SPStaticUtils.put("realStatus", bean.getData().getUsers().getRealStatus());
            // Every other session key is written before this flag is set to true.
            SPStaticUtils.put("isLogin", true);
            ActivityUtils.startActivity(MainActivity.class);
            // Finishing removes this screen from the back stack, so pressing back on the main
            // screen does not return here.
            finish();
        }
    }

    /**
     * This and the other contract callbacks below are left empty. This screen only triggers
     * userLogin, so none of them is acted on.
     */
    @Override
    public void quickRegister(BaseBean bean) {

    }

    @Override
    public void register(BaseBean bean) {

    }

    @Override
    public void userNameRegister(BaseBean bean) {

    }

    @Override
    public void selectMobile(UserJudgeMobileBean bean) {

    }

    @Override
    public void sliderCaptcha(SliderBean bean) {

    }

    @Override
    public void liveEventTrack(BaseBean bean) {

    }

    @Override
    public void sendVerifyCodeBySlider(BaseBean bean) {

    }
}
