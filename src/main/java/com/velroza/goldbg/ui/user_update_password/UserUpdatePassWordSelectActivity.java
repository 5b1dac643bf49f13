/*
 * Shows the menu for choosing how to change the password: by the old password or by mobile. The
 * mobile row is visible only when the switch bean stored as JSON in shared preferences has
 * mobileChangePasswordSwitch equal to 1. Tapping it also needs a stored verifyStatus other than 0,
 * otherwise a dialog asks the user to contact support. The back arrow closes the screen.
 */
package com.velroza.goldbg.ui.user_update_password;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.velroza.goldbg.R;
import com.velroza.goldbg.base.BaseActivity;
import com.velroza.goldbg.base.BaseContract;
import com.velroza.goldbg.base.BasePresenter;
import com.velroza.goldbg.model.main.MobileAllSwitchBean;
import com.velroza.goldbg.util.BaseDialog;

/**
 * @describe：修改密码模块：选择
 */
public class UserUpdatePassWordSelectActivity extends BaseActivity implements View.OnClickListener {

    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected LinearLayout mLlOldPassword;
    protected LinearLayout mLlMobile;

    @Override
    protected BaseContract.IPresenter initPresenter() {
        // A plain BasePresenter serves here because this screen makes no requests of its own.
        return new BasePresenter<>(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_user_update_select;
    }

    @Override
    protected void bindingLayoutViewId() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvCenterTitle = (TextView) findViewById(R.id.tv_center_title);
        mIvSubtitle = (ImageView) findViewById(R.id.iv_subtitle);
        mTvSubtitle = (TextView) findViewById(R.id.tv_subtitle);
        mLlSubtitle = (LinearLayout) findViewById(R.id.ll_subtitle);
        mLlTitleBar = (LinearLayout) findViewById(R.id.ll_title_bar);
        mLlOldPassword = (LinearLayout) findViewById(R.id.ll_old_password);
        mLlMobile = (LinearLayout) findViewById(R.id.ll_mobile);

        // Only the back icon and the two option rows are clickable; onClick tells them apart by
        // view id.
        mIvBack.setOnClickListener(this);
        mLlOldPassword.setOnClickListener(this);
        mLlMobile.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mTvCenterTitle.setText("修改密码");
        // Expects the switch bean to have been saved under mobileAllSwitchBean before this screen
        // opens; a value of 1 shows the mobile row, and any other value hides it with GONE so it
        // takes no space.
        MobileAllSwitchBean.DataBean bean = GsonUtils.fromJson(SPStaticUtils.getString("mobileAllSwitchBean"), MobileAllSwitchBean.DataBean.class);
        mLlMobile.setVisibility(bean.getMobileChangePasswordSwitch() == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();

        } else if (id == R.id.ll_old_password) {
            // The old-password route opens with no precondition.
            ActivityUtils.startActivity(UserUpdatePasswordOldPasswordActivity.class);

        } else if (id == R.id.ll_mobile) {
            // A stored verifyStatus of 0 blocks the mobile route with a dialog and returns without
            // opening the next screen.
            if (SPStaticUtils.getInt("verifyStatus") == 0) {
                BaseDialog.showDialog("请联系客服进行操作！");
                return;
            }
            ActivityUtils.startActivity(UserUpdatePassWordMobileActivity.class);
        }
    }
}
