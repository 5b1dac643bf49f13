/*
 * Runs the login screen. It loads the agency's settings and policy version, then logs in by
 * password, by SMS code or with a trial account, and hands every reply to one shared success path.
 * The presenter makes the requests and calls back into the View methods here. loginSucceed then
 * decides from the reply whether the user must pick among several accounts, bind a phone, or get a
 * stored session and the main screen. Password, SMS and trial logins, and the request for an SMS
 * code, first pass checkPolicy. The typed name and password stay in fields between the request and
 * its reply, because the account picker and the password-change screens need them.
 */
package com.velroza.goldbg.ui.user_login;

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
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.velroza.goldbg.R;
import com.velroza.goldbg.net.StatusCode;
import com.velroza.goldbg.service.MyWsManager;
import com.velroza.goldbg.application.MyApplication;
import com.velroza.goldbg.base.BaseActivity;
import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.model.base.BaseDataStringBean;
import com.velroza.goldbg.model.base.SliderBean;
import com.velroza.goldbg.model.course.CourseFaceNumberBean;
import com.velroza.goldbg.model.main.AgencyInfoBean;
import com.velroza.goldbg.model.main.MobileAllSwitchBean;
import com.velroza.goldbg.model.user.UserLoginBean;
import com.velroza.goldbg.ui.javascript.WebViewActivity;
import com.velroza.goldbg.ui.main.MainActivity;
import com.velroza.goldbg.ui.user_binding_phone.UserBindingPhoneActivity;
import com.velroza.goldbg.ui.user_forget_password.UserForgetPasswordActivity;
import com.velroza.goldbg.ui.user_register.UserRegisterMobileActivity;
import com.velroza.goldbg.ui.user_update_password.UserUpdatePassword2Activity;
import com.velroza.goldbg.ui.user_update_password.UserUpdatePasswordTimeoutActivity;
import com.velroza.goldbg.util.BaseDialog;
import com.velroza.goldbg.util.BaseImageUtils;
import com.velroza.goldbg.util.BaseTimeUtils;
import com.velroza.goldbg.util.BaseUtils;
import com.velroza.goldbg.util.BaseXPopup;
import com.velroza.goldbg.util.RSAUtils;
import com.velroza.goldbg.widget.StatusBarHeightView;
import com.velroza.goldbg.widget.xpopup.XPopupCenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 登录界面
 * <p>
 * Password login, or SMS login with a code sent after the slider captcha; a trial account when
 * the agency allows one. When one login matches several accounts the user picks one. Before the
 * first login after the agency changed its policies, the user must accept them. On success the
 * login settings are stored and the main screen opens.
 */
public class UserLoginActivity extends BaseActivity<UserLoginContract.Presenter> implements UserLoginContract.View, View.OnClickListener {

    protected StatusBarHeightView mStatusBar;//状态栏
    protected ImageView mIvLogo;//机构logo
    protected TextView mTvTitle;//机构名称
    protected TextView mTvPasswordLogin;//密码登录
    protected TextView mTvCodeLogin;//验证码登录
    protected EditText mEtUserName;//用户名/手机号
    protected LinearLayout mLlPassword;//密码
    protected EditText mEtUserPassword;//密码
    protected CheckBox mCbPwdVisible;//密码可见
    protected LinearLayout mLlVerification;//验证码
    protected EditText mEtUserVerification;//验证码
    protected TextView mTvGetVerityCode;//获取验证码
    protected TextView mBtnLogin;//登录
    protected TextView mTvForget;//忘记密码
    protected TextView mTvRegister;//注册
    protected TextView mTvTry;//体验账号
    protected TextView mTvUserAgreement;//用户协议
    protected TextView mTvPrivacyPolicy;//隐私政策

    /**
     * True while the SMS form is shown.
     */
    private boolean isCodeLogin = false;
    /**
     * The agency's policy version; stored as "hiddenPolicyTime" when the user accepts it (MainActivity
     * sends the user back here while that differs from the agency's updateTime).
     */
    private String mPolicyTime = "";
    /**
     * Set from the stored hiddenPolicyTime when agency info arrives, or by the accept button. It
     * starts false, so no login goes out before the agency info reply.
     */
    private boolean isPolicyAgreed = false;
    /**
     * Holds the captcha of the last slider request; its sliderId is sent back with the slide's x
     * position.
     */
    private SliderBean.DataBean mSliderBean;
    /**
     * The user name and password typed for the login in progress (the password in clear, for
     * the settings and the password-change screens).
     */
    private String mLoginUserName = "";
    private String mLoginPassword = "";
    private BasePopupView mPopupUserList;

    @Override
    protected UserLoginContract.Presenter initPresenter() {
        return new UserLoginPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_user_login;
    }

    @Override
    protected void bindingLayoutViewId() {
        mStatusBar = findViewById(R.id.status_bar);
        mIvLogo = findViewById(R.id.iv_logo);
        mTvTitle = findViewById(R.id.tv_title);
        mTvPasswordLogin = findViewById(R.id.tv_password_login);
        mTvCodeLogin = findViewById(R.id.tv_code_login);
        mEtUserName = findViewById(R.id.et_user_name);
        mLlPassword = findViewById(R.id.ll_password);
        mEtUserPassword = findViewById(R.id.et_user_password);
        mCbPwdVisible = findViewById(R.id.cb_pwd_visible);
        mLlVerification = findViewById(R.id.ll_verification);
        mEtUserVerification = findViewById(R.id.et_user_verification);
        mTvGetVerityCode = findViewById(R.id.tv_get_verity_code);
        mBtnLogin = findViewById(R.id.btn_login);
        mTvForget = findViewById(R.id.tv_forget);
        mTvRegister = findViewById(R.id.tv_register);
        mTvTry = findViewById(R.id.tv_try);
        mTvUserAgreement = findViewById(R.id.tv_user_agreement);
        mTvPrivacyPolicy = findViewById(R.id.tv_privacy_policy);
        mTvPasswordLogin.setOnClickListener(this);
        mTvCodeLogin.setOnClickListener(this);
        mCbPwdVisible.setOnClickListener(this);
        mTvGetVerityCode.setOnClickListener(this);
        mBtnLogin.setOnClickListener(this);
        mTvForget.setOnClickListener(this);
        mTvRegister.setOnClickListener(this);
        mTvTry.setOnClickListener(this);
        mTvUserAgreement.setOnClickListener(this);
        mTvPrivacyPolicy.setOnClickListener(this);
        // A long press on the agency name opens the server and agency choice used for testing.
        mTvTitle.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showXPopupDomainName();
                return true;
            }
        });
    }

    @Override
    protected void initView() {
        // The SMS form, trial and register entries stay hidden until the agency settings allow
        // them.
        mTvCodeLogin.setVisibility(View.GONE);
        mTvTry.setVisibility(View.GONE);
        mTvRegister.setVisibility(View.GONE);
        // Fills in the name stored by the last password login.
        mEtUserName.setText(SPStaticUtils.getString("loginUserName"));
        // The form always starts on password login; the SMS tab appears only after the
        // mobileAllSwitch reply turns it on.
        switchLoginType(false);
        // Both replies come back through agencyInfo and mobileAllSwitch, which set the title, the
        // policy check and the optional entries.
        mPresenter.agencyInfo(SPStaticUtils.getString("agencyId"));
        mPresenter.mobileAllSwitch(SPStaticUtils.getString("agencyId"));
    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown started on the get-code button after a code was sent.
        BaseTimeUtils.countDownCancel();
        super.onDestroy();
    }

    private void switchLoginType(boolean codeLogin) {
        // isCodeLogin decides which fields login() reads and what the account picker sends.
        isCodeLogin = codeLogin;
        mLlPassword.setVisibility(codeLogin ? View.GONE : View.VISIBLE);
        mLlVerification.setVisibility(codeLogin ? View.VISIBLE : View.GONE);
        // INVISIBLE rather than GONE hides the forget-password entry but keeps its space in the
        // layout.
        mTvForget.setVisibility(codeLogin ? View.INVISIBLE : View.VISIBLE);
        mEtUserName.setHint(codeLogin ? "请输入手机号" : "请输入用户名/手机号");
        mTvPasswordLogin.setTextColor(getColor(codeLogin ? R.color.gray_999 : R.color.orange));
        mTvCodeLogin.setTextColor(getColor(codeLogin ? R.color.orange : R.color.gray_999));
    }

    /**
     * The policies must be accepted before any login request. Returns false (and asks again) when
     * they are not.
     */
    private boolean checkPolicy() {
        if (!isPolicyAgreed) {
            showXPopupHiddenPolicy();
            return false;
        }
        return true;
    }

    /**
     * The user name, the mobile and the hashed password all pass through this before they are
     * sent.
     */
    private String encrypt(String value) {
        try {
            return RSAUtils.encryptPublicKey(value);
        } catch (Exception e) {
            LogUtils.e("RSA加密失败：" + e);
            return value;
        }
    }

    private void login() {
        // The name is trimmed, so spaces at its ends are not sent.
        String userName = mEtUserName.getText().toString().trim();
        // The checks run in order and stop at the first failure, each with its own toast. The
        // policy check comes last, so its dialog shows only for input that is otherwise valid.
        if (isCodeLogin) {
            String verifyCode = mEtUserVerification.getText().toString().trim();
            if (StringUtils.isEmpty(userName)) {
                BaseUtils.showToast("请输入手机号码");
            } else if (!RegexUtils.isMobileSimple(userName)) {
                BaseUtils.showToast("请输入正确的手机号码");
            } else if (StringUtils.isEmpty(verifyCode)) {
                BaseUtils.showToast("请输入手机验证码");
            } else if (checkPolicy()) {
                mLoginUserName = userName;
                // Cleared so that loginSucceed stores no password for an SMS login.
                mLoginPassword = "";
                // Only the mobile is encrypted; the code is sent as typed.
                mPresenter.verifyCodeLogin(encrypt(userName), verifyCode);
            }
        } else {
            String password = mEtUserPassword.getText().toString().trim();
            if (StringUtils.isEmpty(userName)) {
                BaseUtils.showToast("请输入用户名");
            } else if (StringUtils.isEmpty(password)) {
                BaseUtils.showToast("请输入密码");
            } else if (checkPolicy()) {
                mLoginUserName = userName;
                mLoginPassword = password;
                // The password is turned into lower-case MD5 hex and then encrypted; "abc", for
                // example, becomes 900150983cd24fb0d6963f7d28e17f72 before encryption.
                mPresenter.userLogin(encrypt(userName), encrypt(EncryptUtils.encryptMD5ToString(password).toLowerCase()));
            }
        }
    }

    /**
     * Stores the login settings and opens the main screen; an account without a mobile number
     * binds one first.
     */
    private void loginSucceed(UserLoginBean bean) {
        // A reply without data does nothing and leaves the user on this screen.
        if (bean.getData() == null) {
            return;
        }
        // Several accounts and no token mean the user must choose. The picker sends
        // userSelectUserLogin, and its reply comes back here.
        if (bean.getData().getList() != null && !bean.getData().getList().isEmpty()
                && StringUtils.isEmpty(bean.getData().getToken())) {
            showXPopupUserList(bean.getData().getList());
            return;
        }
        // For an account that must bind a phone, only its userId is stored, for the binding
        // screen; this screen stays open.
        if (bean.getData().isBinding()) {
            BaseDialog.showDialog(bean.getMessage(), "去绑定", new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    SPStaticUtils.put("userId", bean.getData().getUsers().getUserId());
                    ActivityUtils.startActivity(UserBindingPhoneActivity.class);
                }
            });
            return;
        }
        UserLoginBean.DataBean.UsersBean users = bean.getData().getUsers();
        // The name and hashed password are kept only after a password login. SMS and trial logins
        // clear mLoginPassword first, so an earlier saved pair stays as it was.
        if (!StringUtils.isEmpty(mLoginPassword)) {
            SPStaticUtils.put("loginUserName", mLoginUserName);
            SPStaticUtils.put("loginPassword", EncryptUtils.encryptMD5ToString(mLoginPassword).toLowerCase());
        }
        SPStaticUtils.put("token", bean.getData().getToken());
        SPStaticUtils.put("userId", users.getUserId());
        SPStaticUtils.put("nickName", users.getNickName());
        SPStaticUtils.put("userHead", users.getPic());
        SPStaticUtils.put("userName", users.getUserName());
        SPStaticUtils.put("password", users.getPassword());
        SPStaticUtils.put("probationary", users.getProbationary());
        SPStaticUtils.put("userAgencyId", users.getAgencyId());
        SPStaticUtils.put("realName", users.getRealName());
        SPStaticUtils.put("ticketNo", users.getTicketNo());
        SPStaticUtils.put("realStatus", users.getRealStatus());
        SPStaticUtils.put("isLogin", true);
        // The session socket of this login (MyApplication joins it only at a start already logged in).
        MyWsManager.getInstance().init(getApplicationContext(), TimeUtils.getNowMills());
        ActivityUtils.startActivity(MainActivity.class);
        // finish takes the login screen off the back stack, so Back from the main screen does not
        // come here.
        finish();
    }

    @Override
    public void userProbationary(UserLoginBean bean) {
        // A trial login has no typed name or password; clearing them means loginSucceed stores
        // none.
        mLoginUserName = "";
        mLoginPassword = "";
        loginSucceed(bean);
    }

    @Override
    public void userLogin(UserLoginBean bean) {
        loginSucceed(bean);
    }

    @Override
    public void userSelectUserLogin(UserLoginBean bean) {
        // mLoginUserName now holds the picked account's name, so after a password login the picked
        // name is saved with the typed password.
        loginSucceed(bean);
    }

    /**
     * Reply 501: the password must be changed before logging in. The message is either the
     * reason (the password is too simple) or, for a password unchanged for 90 days, the account's
     * userId, which the change screen needs.
     */
    @Override
    public void userLoginPassword(String message) {
        // An all-digit message counts as the userId case: "10452" opens the timeout screen, while
        // a message with any other character is shown as the reason.
        final boolean isExpired = message != null && message.matches("\\d+");
        String content = isExpired ? "您的账号超过90天未修改密码，请修改密码后登录" : message;
        BaseDialog.showDialog(content, "去修改", new OnConfirmListener() {
            @Override
            public void onConfirm() {
                // Both screens get the typed name and the password as typed; only the expired case
                // also gets the userId.
                Intent intent = new Intent(UserLoginActivity.this,
                        isExpired ? UserUpdatePasswordTimeoutActivity.class : UserUpdatePassword2Activity.class);
                intent.putExtra("userName", mLoginUserName);
                intent.putExtra("userPassword", mLoginPassword);
                intent.putExtra("userAgencyId", SPStaticUtils.getString("agencyId"));
                if (isExpired) {
                    intent.putExtra("userId", message);
                }
                startActivity(intent);
            }
        });
    }

    @Override
    public void sliderCaptcha(SliderBean sliderBean) {
        mSliderBean = sliderBean.getData();
        // Both captcha pictures arrive as Base64 text and are decoded to bitmaps. getY places the
        // piece vertically, and the user picks only x.
        byte[] bytes1 = Base64.decode(mSliderBean.getBgImg(), Base64.NO_WRAP);
        Bitmap bitmapBg = BitmapFactory.decodeByteArray(bytes1, 0, bytes1.length);
        byte[] bytes2 = Base64.decode(mSliderBean.getSliceImg(), Base64.NO_WRAP);
        Bitmap bitmapSlice = BitmapFactory.decodeByteArray(bytes2, 0, bytes2.length);
        BaseXPopup.showXPopupCaptcha(bitmapBg, bitmapSlice, mSliderBean.getY(), new BaseXPopup.OnStopTrackingTouchCaptcha() {
            @Override
            public void completeCaptcha(int x) {
                Map<String, String> map = new HashMap<>();
                map.put("agencyId", SPStaticUtils.getString("agencyId"));
                map.put("sliderId", mSliderBean.getSliderId());
                // The x position is sent as text, so 137 becomes "137", together with the sliderId
                // of this captcha.
                map.put("coordinate", "" + x);
                // The mobile is read from the field again when the slide ends, not when the code
                // was first asked for.
                map.put("mobile", encrypt(mEtUserName.getText().toString().trim()));
                //提交滑块验证结果，获取验证码
                mPresenter.sendVerifyCodeBySlider(GsonUtils.toJson(map));
            }
        });
    }

    @Override
    public void sendVerifyCodeBySlider(BaseBean bean) {
        // The captcha closes on any reply.
        BaseXPopup.dismissXPopupCaptcha();
        if (bean.getCode() == StatusCode.HTTP_SUCCESS) {
            // A sent code starts the countdown on the get-code button, labelled 重新获取.
            BaseTimeUtils.countDown(mTvGetVerityCode, "重新获取");
        } else {
            // A failed slide gets a new captcha.
            mPresenter.sliderCaptcha(encrypt(mEtUserName.getText().toString().trim()));
        }
    }

    @Override
    public void getVerifyToken(BaseDataStringBean bean) {
        // Opens the real-name page with the token from the reply's data.
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("status", WebViewActivity.STATUS_REAL_NAME);
        intent.putExtra("title", "实名认证");
        intent.putExtra("id", bean.getData());
        startActivity(intent);
    }

    @Override
    public void userEncodeType(BaseDataStringBean bean) {

    }

    @Override
    public void getUserNameByMobile(BaseBean bean) {
        BaseDialog.showDialog(bean.getMessage());
    }

    @Override
    public void mobileAllSwitch(MobileAllSwitchBean mobileAllSwitchBean) {
        if (mobileAllSwitchBean.getData() == null) {
            return;
        }
        // The whole switch data is saved as JSON before the views change.
        SPStaticUtils.put("mobileAllSwitchBean", GsonUtils.toJson(mobileAllSwitchBean.getData()));
        // SMS login is offered only when the agency switched it on.
        boolean codeLogin = mobileAllSwitchBean.getData().getMobileLoginSwitch() == 1;
        mTvCodeLogin.setVisibility(codeLogin ? View.VISIBLE : View.GONE);
        // If the SMS form is showing and the switch is now off, the form goes back to password
        // login, so no hidden tab stays selected.
        if (!codeLogin && isCodeLogin) {
            switchLoginType(false);
        }
    }

    @Override
    public void agencyInfo(AgencyInfoBean agencyInfoBean) {
        AgencyInfoBean.DataBean data = agencyInfoBean.getData();
        if (data == null) {
            return;
        }
        // The title falls back to the agency name when no title is set.
        mTvTitle.setText(StringUtils.isEmpty(data.getTitle()) ? data.getName() : data.getTitle());
        MainActivity.saveDomain(agencyInfoBean);
        if (!StringUtils.isEmpty(data.getLogo())) {
            // BaseImageUtils turns the logo path into the address Glide loads.
            Glide.with(this).load(BaseImageUtils.getImageUrl(data.getLogo())).into(mIvLogo);
        }
        mTvTry.setVisibility(data.isIsAllowTrail() ? View.VISIBLE : View.GONE);
        mTvRegister.setVisibility(data.isIsAllowRegister() ? View.VISIBLE : View.GONE);
        // A missing updateTime counts as the empty version.
        mPolicyTime = data.getUpdateTime() == null ? "" : data.getUpdateTime();
        // Accepted before for this version: no question.
        isPolicyAgreed = mPolicyTime.equals(SPStaticUtils.getString("hiddenPolicyTime"));
        if (!isPolicyAgreed) {
            showXPopupHiddenPolicy();
        }
    }

    @Override
    public void faceNumber(CourseFaceNumberBean bean) {

    }

    /**
     * 隐私政策弹窗: accept to go on; refuse to leave the app.
     */
    private void showXPopupHiddenPolicy() {
        // The dialog cannot be closed by an outside touch or by Back, so its two buttons are the
        // only ways out.
        new XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onCreated(BasePopupView popupView) {
                        super.onCreated(popupView);
                        // The buttons are wired in onCreated, once the popup's layout exists.
                        initXPopupHiddenPolicy(popupView);
                    }

                    @Override
                    public void onShow(BasePopupView popupView) {
                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {
                    }
                })
                .asCustom(new XPopupCenter(this, R.layout.item_popupwindow_hidden_policy))
                .show();
    }

    private void initXPopupHiddenPolicy(BasePopupView popupView) {
        TextView tvUserAgreement = popupView.findViewById(R.id.tv_user_agreement);
        TextView tvPrivacyPolicy = popupView.findViewById(R.id.tv_privacy_policy);
        TextView tvAgree = popupView.findViewById(R.id.tv_agree);
        TextView tvDisagree = popupView.findViewById(R.id.tv_disagree);
        // The agreement and policy links reuse this activity's onClick, which opens them in the
        // web view.
        tvUserAgreement.setOnClickListener(this);
        tvPrivacyPolicy.setOnClickListener(this);
        tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPolicyAgreed = true;
                // Stores the version just accepted, so a later agencyInfo with the same updateTime
                // skips the dialog.
                SPStaticUtils.put("hiddenPolicyTime", mPolicyTime);
                popupView.dismiss();
            }
        });
        tvDisagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
                // Refusing closes every activity, not only this one.
                ActivityUtils.finishAllActivities();
            }
        });
    }

    /**
     * 多账号选择弹窗
     */
    private void showXPopupUserList(List<UserLoginBean.DataBean.UsersLogin> list) {
        // An outside touch or Back closes the picker and leaves the user here without logging in.
        mPopupUserList = new XPopup.Builder(this)
                .dismissOnTouchOutside(true)
                .dismissOnBackPressed(true)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onCreated(BasePopupView popupView) {
                        super.onCreated(popupView);
                        initXPopupUserList(popupView, list);
                    }

                    @Override
                    public void onShow(BasePopupView popupView) {
                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {
                    }
                })
                .asCustom(new XPopupCenter(this, R.layout.item_popupwindow_user_list))
                .show();
    }

    private void initXPopupUserList(BasePopupView popupView, List<UserLoginBean.DataBean.UsersLogin> list) {
        RecyclerView recyclerView = popupView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        UserLoginListAdapter adapter = new UserLoginListAdapter(R.layout.item_popupwindow_user_list_item, list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                popupView.dismiss();
                // The picked account logs in with the number the code was sent to, or with the
                // password typed.
                Map<String, String> map = new HashMap<>();
                // The position indexes the same list that came with the reply.
                map.put("userName", list.get(position).getUserName());
                map.put("agencyId", SPStaticUtils.getString("agencyId"));
                if (isCodeLogin) {
                    // mLoginUserName still holds the typed mobile here, because it is replaced
                    // only after the map is built.
                    map.put("mobile", mLoginUserName);
                } else {
                    // Uses the same lower-case MD5 hex as login().
                    map.put("password", EncryptUtils.encryptMD5ToString(mLoginPassword).toLowerCase());
                }
                // Replacing the name after the map is built keeps the SMS branch above sending the
                // mobile; loginSucceed then stores the picked name.
                mLoginUserName = list.get(position).getUserName();
                mPresenter.userSelectUserLogin(GsonUtils.toJson(map));
            }
        });
    }

    /**
     * 服务器与机构选择 (testing): the chosen server address and agency id replace the stored ones.
     */
    private void showXPopupDomainName() {
        new XPopup.Builder(this)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onCreated(BasePopupView popupView) {
                        super.onCreated(popupView);
                        initXPopupDomainName(popupView);
                    }

                    @Override
                    public void onShow(BasePopupView popupView) {
                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {
                    }
                })
                .asCustom(new XPopupCenter(this, R.layout.item_popupwindow_domain_name))
                .show();
    }

    private void initXPopupDomainName(BasePopupView popupView) {
        // The buttons are in the same order as MyApplication.ENVIRONMENT_URLS, and both are read
        // with the same index, so that array needs at least five entries in this order.
        final RadioButton[] radioButtons = {
                popupView.findViewById(R.id.rb_number_dev),
                popupView.findViewById(R.id.rb_number_test),
                popupView.findViewById(R.id.rb_number_pre),
                popupView.findViewById(R.id.rb_number_produce),
                popupView.findViewById(R.id.rb_number_local)};
        EditText etAgencyId = popupView.findViewById(R.id.et_agency_id);
        TextView tvConfirm = popupView.findViewById(R.id.tv_confirm);
        etAgencyId.setText(SPStaticUtils.getString("agencyId"));
        String baseUrl = SPStaticUtils.getString("baseUrl");
        for (int i = 0; i < radioButtons.length; i++) {
            // The stored baseUrl checks the matching button; if none matches, none is checked.
            radioButtons[i].setChecked(MyApplication.ENVIRONMENT_URLS[i].equals(baseUrl));
        }
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < radioButtons.length; i++) {
                    // If no button is checked, baseUrl is unchanged.
                    if (radioButtons[i].isChecked()) {
                        SPStaticUtils.put("baseUrl", MyApplication.ENVIRONMENT_URLS[i]);
                    }
                }
                // An empty agency id field keeps the stored id.
                if (!StringUtils.isEmpty(etAgencyId.getText().toString().trim())) {
                    SPStaticUtils.put("agencyId", etAgencyId.getText().toString().trim());
                }
                popupView.dismiss();
                // Reloads the agency info and switches for the id now stored.
                mPresenter.agencyInfo(SPStaticUtils.getString("agencyId"));
                mPresenter.mobileAllSwitch(SPStaticUtils.getString("agencyId"));
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Serves both this screen's views and the policy dialog's links, all matched by view id.
        int id = v.getId();
        if (id == R.id.tv_password_login) {
            switchLoginType(false);
        } else if (id == R.id.tv_code_login) {
            switchLoginType(true);
        } else if (id == R.id.cb_pwd_visible) {
            if (mCbPwdVisible.isChecked()) {
                mEtUserPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                mEtUserPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            // Puts the cursor back at the end of the password after the change.
            mEtUserPassword.setSelection(mEtUserPassword.getText().length());
        } else if (id == R.id.tv_get_verity_code) {
            // Uses the same phone checks as the SMS login. A valid number first gets a slider
            // captcha, and the code is sent only after the slide, through sliderCaptcha and
            // sendVerifyCodeBySlider.
            String mobile = mEtUserName.getText().toString().trim();
            if (StringUtils.isEmpty(mobile)) {
                BaseUtils.showToast("请输入手机号码");
            } else if (!RegexUtils.isMobileSimple(mobile)) {
                BaseUtils.showToast("请输入正确的手机号码");
            } else if (checkPolicy()) {
                mPresenter.sliderCaptcha(encrypt(mobile));
            }
        } else if (id == R.id.btn_login) {
            login();
        } else if (id == R.id.tv_try) {
            if (checkPolicy()) {
                // The trial login takes no input; its reply arrives at userProbationary.
                mPresenter.userProbationary();
            }
        } else if (id == R.id.tv_forget) {
            ActivityUtils.startActivity(UserForgetPasswordActivity.class);
        } else if (id == R.id.tv_register) {
            ActivityUtils.startActivity(UserRegisterMobileActivity.class);
        } else if (id == R.id.tv_user_agreement) {//用户协议
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("status", WebViewActivity.STATUS_USER_AGREEMENT);
            intent.putExtra("title", "用户协议");
            startActivity(intent);
        } else if (id == R.id.tv_privacy_policy) {//隐私政策
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("status", WebViewActivity.STATUS_PRIVACY_POLICY);
            intent.putExtra("title", "隐私政策");
            startActivity(intent);
        }
    }
}
