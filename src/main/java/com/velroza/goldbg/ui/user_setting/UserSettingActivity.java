/*
 * Runs the settings screen. It binds the rows, shows the app version and a footer text, and sends
 * each tap to another screen, a web page, a confirmation dialog or a presenter request. Sign-out,
 * account deletion and update checks come back through logout, userDestroy and agencyInfo. Account
 * state comes from static shared preferences. A probationary value of 1 marks a trial account,
 * which gets a login prompt instead of changing the password or deleting the account. A
 * verifyStatus of 0 stops deletion before the trial check runs.
 */
package com.velroza.goldbg.ui.user_setting;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.velroza.goldbg.R;
import com.velroza.goldbg.base.BaseActivity;
import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.model.main.AgencyInfoBean;
import com.velroza.goldbg.ui.javascript.WebViewActivity;
import com.velroza.goldbg.ui.user_feedback.UserFeedbackActivity;
import com.velroza.goldbg.ui.user_unsubscribe.UserUnsubscribe1Activity;
import com.velroza.goldbg.ui.user_update_password.UserUpdatePassWordSelectActivity;
import com.velroza.goldbg.util.BaseDialog;
import com.velroza.goldbg.util.BaseUtils;
import com.velroza.goldbg.util.BaseXPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.umeng.analytics.MobclickAgent;

public class UserSettingActivity extends BaseActivity<UserSettingContract.Presenter> implements UserSettingContract.View, View.OnClickListener {

    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected LinearLayout mLlFeedback;
    protected LinearLayout mLlPrivacyPolicy;
    protected LinearLayout mLlUserAgreement;
    protected LinearLayout mLlUnsubscribe;
    protected LinearLayout mLlModifyPassword;
    protected TextView mTvVersionNumber;
    protected LinearLayout mLlCheckUpdate;
    protected TextView mTvSignOut;
    protected TextView mTvIcp;
    protected LinearLayout mLlIcp;
    /**
     * Shared by both web-page rows. A new intent is built on every tap, so extras from an earlier
     * tap never carry over.
     */
    private Intent mIntent;

    @Override
    protected UserSettingContract.Presenter initPresenter() {
        return new UserSettingPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_user_setting;
    }

    @Override
    protected void bindingLayoutViewId() {
        mIvBack = findViewById(R.id.iv_back);
        mTvCenterTitle = findViewById(R.id.tv_center_title);
        mIvSubtitle = findViewById(R.id.iv_subtitle);
        mTvSubtitle = findViewById(R.id.tv_subtitle);
        mLlSubtitle = findViewById(R.id.ll_subtitle);
        mLlTitleBar = findViewById(R.id.ll_title_bar);
        mLlFeedback = findViewById(R.id.ll_feedback);
        mLlPrivacyPolicy = findViewById(R.id.ll_privacy_policy);
        mLlUserAgreement = findViewById(R.id.ll_user_agreement);
        mLlUnsubscribe = findViewById(R.id.ll_unsubscribe);
        mLlModifyPassword = findViewById(R.id.ll_modify_password);
        mTvVersionNumber = findViewById(R.id.tv_version_number);
        mLlCheckUpdate = findViewById(R.id.ll_check_update);
        mTvSignOut = findViewById(R.id.tv_sign_out);
        mTvIcp = findViewById(R.id.tv_icp);
        mLlIcp = findViewById(R.id.ll_icp);

        mIvBack.setOnClickListener(this);
        mLlFeedback.setOnClickListener(this);
        mLlPrivacyPolicy.setOnClickListener(this);
        mLlUserAgreement.setOnClickListener(this);
        mLlUnsubscribe.setOnClickListener(this);
        mLlModifyPassword.setOnClickListener(this);
        mLlCheckUpdate.setOnClickListener(this);
        mTvSignOut.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mTvCenterTitle.setText("设置中心");
        // The version name gets a V prefix, so a version name of 1.2.0 is shown as V1.2.0.
        mTvVersionNumber.setText("V" + AppUtils.getAppVersionName());

        // The footer row is hidden when its text is empty or equals the word undefined, and shown
        // with that text otherwise. The text is a fixed literal.
        if (StringUtils.isEmpty("湘ICP备2021017161号-3A") || "湘ICP备2021017161号-3A".equals("undefined")) {
            mLlIcp.setVisibility(View.GONE);
        } else {
            mLlIcp.setVisibility(View.VISIBLE);
            mTvIcp.setText("湘ICP备2021017161号-3A");
        }

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.ll_modify_password) {
            //修改密码
            if (SPStaticUtils.getInt("probationary") == 1) {
                BaseDialog.showDialog("当前是试用账号，请登录后进行操作！", "暂不登录", "前往登录", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Confirming calls logOutDialog with an empty message. The confirm button
                        // of this dialog is the one labelled for going to login.
                        BaseUtils.logOutDialog("");
                    }
                });
            } else {
                ActivityUtils.startActivity(UserUpdatePassWordSelectActivity.class);
            }
        } else if (id == R.id.ll_feedback) {
            //意见反馈
            ActivityUtils.startActivity(UserFeedbackActivity.class);
        } else if (id == R.id.ll_user_agreement) {
            //用户协议
            mIntent = new Intent(UserSettingActivity.this, WebViewActivity.class);
            // The status constant and title are the extras this screen gives WebViewActivity to
            // tell the agreement page from the privacy page.
            mIntent.putExtra("status", WebViewActivity.STATUS_USER_AGREEMENT);
            mIntent.putExtra("title", "用户协议");
            startActivity(mIntent);
        } else if (id == R.id.ll_privacy_policy) {
            //隐私政策
            mIntent = new Intent(UserSettingActivity.this, WebViewActivity.class);
            mIntent.putExtra("status", WebViewActivity.STATUS_PRIVACY_POLICY);
            mIntent.putExtra("title", "隐私政策");
            startActivity(mIntent);
        } else if (id == R.id.ll_unsubscribe) {
            //注销
            if (SPStaticUtils.getInt("verifyStatus") == 0) {
                BaseDialog.showDialog("请联系客服进行操作！");
                return;
            }
            if (SPStaticUtils.getInt("probationary") == 1) {
                BaseDialog.showDialog("当前是试用账号，请登录后进行操作！", "暂不登录", "前往登录", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        BaseUtils.logOutDialog("");
                    }
                });
                return;
            }
            // Reached only for accounts that are not trials and whose verifyStatus is not 0. The
            // screen moves on only when the presenter calls back userDestroy.
            mPresenter.userDestroy();
        } else if (id == R.id.ll_check_update) {
            //检测更新
            mPresenter.agencyInfo(SPStaticUtils.getString("agencyId"));
        } else if (id == R.id.tv_sign_out) {
            //退出登录
            BaseDialog.showDialog("您确定退出当前账户吗？", "确认退出", new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    // The request is sent only after the user confirms. The platform argument is
                    // always "1".
                    mPresenter.logout("1");
                }
            });
        }
    }

    @Override
    public void logout(BaseBean bean) {
        //退出登录提示
        BaseUtils.logOutDialog(bean.getMessage());
        // After the dialog shows the server's message, a user_logout event is recorded and the
        // analytics profile is signed off.
        BaseUtils.umBurialPoint("user_logout");
        MobclickAgent.onProfileSignOff();
    }

    @Override
    public void userDestroy(BaseBean bean) {
        // The presenter's answer to userDestroy. It opens the first unsubscribe screen and does
        // not finish this one.
        ActivityUtils.startActivity(UserUnsubscribe1Activity.class);
    }

    /**
     * Hands the returned agency info to the update popup, along with the fixed argument "2".
     */
    @Override
    public void agencyInfo(AgencyInfoBean bean) {
        //检测更新
        BaseXPopup.showXPopupUpdate(UserSettingActivity.this, bean, "2");
    }
}
