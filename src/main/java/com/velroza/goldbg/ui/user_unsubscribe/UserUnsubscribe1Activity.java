/*
 * First step of account deletion: a notice page that shows the stored mobile number in masked form
 * with a warning, then opens the verification page on Next. It creates the deletion contract's
 * presenter but makes no requests, so its view callbacks are left empty.
 */
package com.velroza.goldbg.ui.user_unsubscribe;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.velroza.goldbg.R;
import com.velroza.goldbg.base.BaseActivity;
import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.model.base.SliderBean;

/**
 * 用户账户注销 - 提示信息
 */
public class UserUnsubscribe1Activity extends BaseActivity<UserUnsubscribeContract.Presenter> implements UserUnsubscribeContract.View, View.OnClickListener {

    /**
     * These are filled in bindingLayoutViewId; only the back button and Next get click listeners.
     */
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected TextView mTvPhone;
    protected LinearLayout mLlPhone;
    protected TextView mTvPrompt;
    protected TextView mTvNext;

    @Override
    protected UserUnsubscribeContract.Presenter initPresenter() {
        return new UserUnsubscribePresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_user_unsubscribe1;
    }

    @Override
    protected void bindingLayoutViewId() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvCenterTitle = (TextView) findViewById(R.id.tv_center_title);
        mIvSubtitle = (ImageView) findViewById(R.id.iv_subtitle);
        mTvSubtitle = (TextView) findViewById(R.id.tv_subtitle);
        mLlSubtitle = (LinearLayout) findViewById(R.id.ll_subtitle);
        mLlTitleBar = (LinearLayout) findViewById(R.id.ll_title_bar);
        mTvPhone = (TextView) findViewById(R.id.tv_phone);
        mLlPhone = (LinearLayout) findViewById(R.id.ll_phone);
        mTvPrompt = (TextView) findViewById(R.id.tv_prompt);
        mTvNext = (TextView) findViewById(R.id.tv_next);

        mIvBack.setOnClickListener(this);
        mTvNext.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mTvCenterTitle.setText("注销账户");

        // With no stored mobile, the phone row is hidden and the warning speaks of the account;
        // otherwise it speaks of the phone number.
        if (StringUtils.isEmpty(SPStaticUtils.getString("mobile"))) {
            mLlPhone.setVisibility(View.GONE);
            mTvPrompt.setText("账号注销后，您的账号将无法再次登录示例网校所有平台，请在此确认您不在需要上述信息及权益的保留，确认无误后再点击下一步");
        } else {
            // The regex masks the middle four of eleven consecutive digits, so 13812345678 becomes
            // 138****5678; a value without such a run is shown as stored.
            String phone = SPStaticUtils.getString("mobile").replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
            mTvPhone.setText(phone);
            mTvPrompt.setText("账号注销后，您的手机号将无法再次登录示例网校所有平台，请在此确认您不在需要上述信息及权益的保留，确认无误后再点击下一步");
        }
    }

    /**
     * Required by the shared view interface; nothing on this page triggers these callbacks.
     */
    @Override
    public void sendVerifyCodeBySlider(BaseBean mResultBean) {

    }

    @Override
    public void sliderCaptcha(SliderBean mResultBean) {

    }

    @Override
    public void userConfirmDestroy(BaseBean mResultBean) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_next:
                // Starts step two without finishing this page, so going back from step two returns
                // here.
                ActivityUtils.startActivity(UserUnsubscribe2Activity.class);
                break;
        }
    }
}
