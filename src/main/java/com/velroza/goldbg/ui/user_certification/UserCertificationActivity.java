/*
 * Shows the real-name verification intro screen and handles its three taps. The back icon closes
 * the screen. The start button opens UserCertificationCardActivity, but only once the
 * privacy-agreement checkbox is ticked. The agreement title opens WebViewActivity on an HTML page
 * bundled in the app's assets.
 */
package com.velroza.goldbg.ui.user_certification;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.velroza.goldbg.R;
import com.velroza.goldbg.base.BaseActivity;
import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.model.base.BaseDataStringBean;
import com.velroza.goldbg.ui.javascript.WebViewActivity;
import com.velroza.goldbg.util.BaseUtils;

public class UserCertificationActivity extends BaseActivity<UserCertificationContract.Presenter> implements UserCertificationContract.View, View.OnClickListener {
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected TextView mTvImmediately;
    protected CheckBox mCbProtocol;
    protected TextView mTvTitle;

    @Override
    protected UserCertificationContract.Presenter initPresenter() {
        return new UserCertificationPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_user_certification;
    }

    @Override
    protected void bindingLayoutViewId() {
        // Every view comes from activity_user_certification. onClick reads mCbProtocol, so this
        // lookup has to happen before any click can be handled.
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvCenterTitle = (TextView) findViewById(R.id.tv_center_title);
        mIvSubtitle = (ImageView) findViewById(R.id.iv_subtitle);
        mTvSubtitle = (TextView) findViewById(R.id.tv_subtitle);
        mLlSubtitle = (LinearLayout) findViewById(R.id.ll_subtitle);
        mLlTitleBar = (LinearLayout) findViewById(R.id.ll_title_bar);
        mTvImmediately = (TextView) findViewById(R.id.tv_immediately);
        mCbProtocol = (CheckBox) findViewById(R.id.cb_protocol);
        mTvTitle = (TextView) findViewById(R.id.tv_title);

        // Only the back icon, the start button and the agreement title get listeners. The subtitle
        // views and the checkbox are looked up but get no click handling here.
        mIvBack.setOnClickListener(this);
        mTvImmediately.setOnClickListener(this);
        mTvTitle.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mTvCenterTitle.setText("实名认证");
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        int id = view.getId();
        // 返回
        if (id == R.id.iv_back) {
            // Back closes this screen and returns right away, so no other branch runs.
            finish();
            return;
        }
        // 立即认证
        if (id == R.id.tv_immediately) {
            // With the box unticked, the tap only shows a toast and returns. The card screen
            // therefore opens only after consent.
            if (!mCbProtocol.isChecked()) {
                BaseUtils.showToast("请先同意《实名认证用户隐私协议》");
                return;
            }
            ActivityUtils.startActivity(UserCertificationCardActivity.class);
            return;
        }
        if (id == R.id.tv_title) {
            // The agreement is a local asset page, opened in WebViewActivity's URL mode with the
            // agreement name as its title.
            intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("status", WebViewActivity.STATUS_URL);
            intent.putExtra("url", "file:///android_asset/web/index.html");
            intent.putExtra("title", "实名认证用户隐私协议");
            startActivity(intent);
        }
    }


    @Override
    public void getFaceToken(BaseDataStringBean bean) {

    }

    @Override
    public void opUser(BaseBean bean) {

    }


}
