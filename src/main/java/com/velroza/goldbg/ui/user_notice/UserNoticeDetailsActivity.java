/*
 * Shows a single notice handed over by the list screen and asks the server to mark it read as soon
 * as the screen opens. The notice arrives as a serialized extra under "userInformBean". Its title
 * and content are shown as they are, and its publish time is reformatted when it parses. The
 * list's contract and presenter are reused only for userReadInform, and both view callbacks stay
 * empty.
 */
package com.velroza.goldbg.ui.user_notice;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velroza.goldbg.R;
import com.velroza.goldbg.base.BaseActivity;
import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.model.user.UserInformBean;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * @功能: 通知详情
 */
public class UserNoticeDetailsActivity extends BaseActivity<UserNoticeListContract.Presenter> implements UserNoticeListContract.View, View.OnClickListener {

    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected TextView mTvTitle;
    protected TextView mTvPubTime;
    protected TextView mTvContent;

    @Override
    protected UserNoticeListContract.Presenter initPresenter() {
        return new UserNoticeListPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_user_notice_details;
    }

    @Override
    protected void bindingLayoutViewId() {
        mIvBack = findViewById(R.id.iv_back);
        mTvCenterTitle = findViewById(R.id.tv_center_title);
        mIvSubtitle = findViewById(R.id.iv_subtitle);
        mTvSubtitle = findViewById(R.id.tv_subtitle);
        mLlSubtitle = findViewById(R.id.ll_subtitle);
        mLlTitleBar = findViewById(R.id.ll_title_bar);
        mTvTitle = findViewById(R.id.tv_title);
        mTvPubTime = findViewById(R.id.tv_pub_time);
        mTvContent = findViewById(R.id.tv_content);

        mIvBack.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mTvCenterTitle.setText("通知详情");
        // The extra is required: if the caller omits it, the cast yields null and the next line
        // throws.
        UserInformBean.DataBean userInformBean = (UserInformBean.DataBean) getIntent().getSerializableExtra("userInformBean");
        // The result is ignored here, and the list screen reloads in onRestart when the user comes
        // back, which is how the new read state reaches it.
        mPresenter.userReadInform(userInformBean.getUnid());
        mTvTitle.setText(userInformBean.getUtitle());
        mTvContent.setText(userInformBean.getUcontent());
        // Expects milliseconds and a numeric zone offset such as +0800. Input lacking either, or a
        // null time, fails in parse and is caught below, leaving parse null.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZ");
        Date parse = null;
        try {
            parse = sdf.parse(userInformBean.getUptime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        //解析失败时显示原始时间
        String date = parse == null ? userInformBean.getUptime() : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(parse);
        mTvPubTime.setText(date);
    }

    @Override
    public void userReadInform(BaseBean bean) {

    }

    @Override
    public void userInform(UserInformBean bean) {

    }

    /**
     * Only the back arrow is registered in bindingLayoutViewId, so any other id is ignored.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        }
    }
}
