/*
 * Lists the user's notices. The presenter fetches them on first display and again whenever the
 * activity restarts, and each response replaces the adapter's data. Tapping a row passes that
 * notice to the details screen, which marks it read, and the reload on return refreshes the unread
 * badges. A custom empty view stands in while the list has no items.
 */
package com.velroza.goldbg.ui.user_notice;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velroza.goldbg.R;
import com.velroza.goldbg.base.BaseActivity;
import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.model.user.UserInformBean;

import java.io.Serializable;

/**
 * @功能: 通知列表
 */
public class UserNoticeListActivity extends BaseActivity<UserNoticeListContract.Presenter> implements UserNoticeListContract.View, View.OnClickListener {

    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected RecyclerView mRecyclerView;
    private UserNoticeListAdapter mUserNoticeListAdapter;

    @Override
    protected UserNoticeListContract.Presenter initPresenter() {
        return new UserNoticeListPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_user_notice_list;
    }

    @Override
    protected void bindingLayoutViewId() {
        mIvBack = findViewById(R.id.iv_back);
        mTvCenterTitle = findViewById(R.id.tv_center_title);
        mIvSubtitle = findViewById(R.id.iv_subtitle);
        mTvSubtitle = findViewById(R.id.tv_subtitle);
        mLlSubtitle = findViewById(R.id.ll_subtitle);
        mLlTitleBar = findViewById(R.id.ll_title_bar);
        mRecyclerView = findViewById(R.id.recycler_view);

        mIvBack.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mTvCenterTitle.setText("通知消息");
        // userInform dereferences mUserNoticeListAdapter, so this order relies on the response
        // arriving after initRecyclerView has run.
        mPresenter.userInform();
        initRecyclerView();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        mPresenter.userInform();
    }

    private void initRecyclerView(){
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // Starts with no data, and rows appear only after the first userInform response. Because
        // isFirstOnly is false, the alpha animation plays every time a row is bound, not just the
        // first time.
        mUserNoticeListAdapter = new UserNoticeListAdapter(R.layout.item_user_notice_list, null);
        mRecyclerView.setAdapter(mUserNoticeListAdapter);
        mUserNoticeListAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mUserNoticeListAdapter.isFirstOnly(false);

        // Inflated without a parent, then handed to the adapter, which shows it in place of rows
        // while its data is empty.
        View view = LayoutInflater.from(this).inflate(R.layout.item_empty_view, null);
        ImageView iv_no = view.findViewById(R.id.iv_no);
        iv_no.setImageResource(R.drawable.icon_empty_list12);
        TextView tv_content = view.findViewById(R.id.tv_content);
        tv_content.setText("暂无通知消息");
        mUserNoticeListAdapter.setEmptyView(view);
    }

    @Override
    public void userReadInform(BaseBean bean) {

    }

    @Override
    public void userInform(UserInformBean bean) {
        mUserNoticeListAdapter.setNewData(bean.getData());
        // The listener is set again on every response and captures that response's bean, so
        // position indexes the same list just passed to setNewData.
        mUserNoticeListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent=new Intent(UserNoticeListActivity.this,UserNoticeDetailsActivity.class);
                intent.putExtra("userInformBean",(Serializable) bean.getData().get(position));
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        }
    }
}
