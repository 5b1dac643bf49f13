/*
 * Shows the page that follows automatic registration from a live stream, with the initial password
 * taken from the launching intent. Tapping the experience-now button logs in through the
 * presenter. The phone number and MD5-hashed password are RSA-encrypted first; if encryption
 * throws, the login is sent without it. The presenter's login result comes back in userLogin,
 * which reports a LOGIN event. It then either prompts for phone binding or saves the session in
 * SharedPreferences and opens the main screen. The other view callbacks do nothing here.
 */
package com.velroza.goldbg.ui.user_register;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.GsonUtils;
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

import java.util.HashMap;
import java.util.Map;

/**
 * 直播自动注册成功页面
 */
public class UserRegisterLiveSucceedActivity extends BaseActivity<UserRegisterContract.Presenter> implements UserRegisterContract.View, View.OnClickListener {

    protected StatusBarHeightView mStatusBar;
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected ImageView mIvSucceed;
    protected TextView mTvPassword;
    protected TextView mTvExperienceNow;
    /**
     * Taken from the "mobile" intent extra in initView; used as the login account and saved as
     * loginUserName.
     */
    private String mLoginUserName;
    /**
     * Plain initial password from the "password" extra; it is displayed, and is hashed with MD5
     * before it is sent to login or saved.
     */
    private String mLoginPassword;

    @Override
    protected UserRegisterContract.Presenter initPresenter() {
        // The presenter is given this activity as its view, so the login response arrives in
        // userLogin below.
        return new UserRegisterPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_user_register_live_succeed;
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
        mIvSucceed = (ImageView) this.findViewById(R.id.iv_succeed);
        mTvPassword = (TextView) this.findViewById(R.id.tv_password);
        mTvExperienceNow = (TextView) this.findViewById(R.id.tv_experience_now);

        // Only the back icon and the experience-now text react to taps; the other bound views are
        // display only.
        mIvBack.setOnClickListener(this);
        mTvExperienceNow.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mTvCenterTitle.setText("注册完成");
        // getStringExtra returns null when an extra is missing, in which case the password line
        // below would read "初始密码为：null".
        mLoginUserName = getIntent().getStringExtra("mobile");
        mLoginPassword = getIntent().getStringExtra("password");
        mTvPassword.setText("初始密码为：" + mLoginPassword);
    }

    /**
     * These contract callbacks are empty: this screen only sends userLogin and liveEventTrack
     * requests and only acts on the userLogin result.
     */
    @Override
    public void selectMobile(UserJudgeMobileBean userJudgeMobileBean) {

    }

    @Override
    public void register(BaseBean baseBean) {

    }

    @Override
    public void userNameRegister(BaseBean baseBean) {

    }

    @Override
    public void sliderCaptcha(SliderBean sliderBean) {

    }

    @Override
    public void sendVerifyCodeBySlider(BaseBean baseBean) {

    }

    @Override
    public void liveEventTrack(BaseBean baseBean) {

    }

    @Override
    public void quickRegister(BaseBean baseBean) {

    }

    @Override
    public void userLogin(UserLoginBean userLoginBean) {
        // 直播登录成功 触发地址 上报接口
        Map<String, Object> map = new HashMap<>();
        // The event report is built before the binding check, so it is sent on both branches;
        // orderId is filled from the "productId" extra.
        map.put("eventType", "LOGIN");
        map.put("liveId", getIntent().getStringExtra("liveId"));
        map.put("userId", userLoginBean.getData().getUsers().getUserId());
        map.put("userNickname", "");
        map.put("orderId", getIntent().getStringExtra("productId"));
        map.put("channel", "ANDROID");
        // Gson writes the map as one JSON object, e.g.
        // {"eventType":"LOGIN","channel":"ANDROID",...}, with key order unspecified because it is
        // a HashMap.
        String json = GsonUtils.toJson(map);
        mPresenter.liveEventTrack(json);

        // When binding is required, no token or profile is saved; only userId is stored, and only
        // once the dialog is confirmed.
        if (userLoginBean.getData().isBinding()) {
            BaseDialog.showDialog(userLoginBean.getMessage(), "去绑定", new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    SPStaticUtils.put("userId", userLoginBean.getData().getUsers().getUserId());
                    ActivityUtils.startActivity(UserBindingPhoneActivity.class);
                }
            });
        } else {
            SPStaticUtils.put("loginUserName", mLoginUserName);
            // Saved as the lowercase MD5 hex of the initial password, the same form this screen
            // sends to the login request.
            SPStaticUtils.put("loginPassword", EncryptUtils.encryptMD5ToString(mLoginPassword).toLowerCase());
            SPStaticUtils.put("token", userLoginBean.getData().getToken());
            SPStaticUtils.put("userId", userLoginBean.getData().getUsers().getUserId());
            SPStaticUtils.put("nickName", userLoginBean.getData().getUsers().getNickName());
            SPStaticUtils.put("userHead", userLoginBean.getData().getUsers().getPic());
            SPStaticUtils.put("userName", userLoginBean.getData().getUsers().getUserName());
            SPStaticUtils.put("password", userLoginBean.getData().getUsers().getPassword());
            SPStaticUtils.put("probationary", userLoginBean.getData().getUsers().getProbationary());
            SPStaticUtils.put("userAgencyId", userLoginBean.getData().getUsers().getAgencyId());
            SPStaticUtils.put("realName", userLoginBean.getData().getUsers().getRealName());
            SPStaticUtils.put("ticketNo", userLoginBean.getData().getUsers().getTicketNo());
            SPStaticUtils.put("realStatus", userLoginBean.getData().getUsers().getRealStatus());
            // Set after every profile field above has been stored.
            SPStaticUtils.put("isLogin", true);
            // The main screen is started, then the open activities are finished.
            ActivityUtils.startActivity(MainActivity.class);
            ActivityUtils.finishAllActivities();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.tv_experience_now:
                try {
                    // RSA加密手机号
                    String encryptPhone = RSAUtils.encryptPublicKey(mLoginUserName);
                    // RSA加密密码
                    String encryptPassword = RSAUtils.encryptPublicKey(EncryptUtils.encryptMD5ToString(mLoginPassword).toLowerCase());
                    mPresenter.userLogin(encryptPhone, encryptPassword, "");
                } catch (Exception e) {
                    LogUtils.e("RSA加密失败：" + e);
                    // If RSA encryption fails, the mobile number and lowercase MD5 hash are sent
                    // unencrypted so the login can still proceed; the exception is only logged.
                    mPresenter.userLogin(mLoginUserName, EncryptUtils.encryptMD5ToString(mLoginPassword).toLowerCase(), "");
                }
                break;
        }
    }
}
