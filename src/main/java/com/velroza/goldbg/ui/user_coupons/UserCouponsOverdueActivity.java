/*
 * Shows the coupons requested with status "1" as a paged list with pull-to-refresh and load-more;
 * it is opened from the subtitle of UserCouponsActivity. The flow is the same: initView requests
 * page 1 through UserCouponsPresenter, then getUserCoupons replaces or appends mCouponsList and
 * hands it to UserCouponsOverdueAdapter. pageNum advances only when a response for mRequestPage
 * arrives. Rows here have no click handling; only the back button reacts.
 */
package com.velroza.goldbg.ui.user_coupons;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velroza.goldbg.R;
import com.velroza.goldbg.base.BaseActivity;
import com.velroza.goldbg.model.user.UserCouponsListBean;
import com.velroza.goldbg.widget.StatusBarHeightView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class UserCouponsOverdueActivity extends BaseActivity<UserCouponsContract.Presenter>
        implements UserCouponsContract.View, View.OnClickListener {
    protected StatusBarHeightView mStatusBar;
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected RecyclerView mRecyclerView;
    protected SmartRefreshLayout mSmartRefreshLayout;

    private UserCouponsOverdueAdapter mUserCouponsOverdueAdapter;
    /**
     * Given to the adapter at construction, so it is the adapter's data from the start, and
     * setNewData later passes the same instance back.
     */
    private List<UserCouponsListBean.DataBean.ListBean> mCouponsList = new ArrayList<>();

    /**
     * pageNum starts at 1 and holds the last page shown. getUserCoupons sets it from mRequestPage,
     * then compares it with 1 to choose between replacing and appending.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Page most recently requested; if that request fails, pageNum keeps its value and the next
     * load-more repeats the same page, e.g. 2 again.
     */
    private int mRequestPage = 1;

    @Override
    protected UserCouponsContract.Presenter initPresenter() {
        return new UserCouponsPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_user_coupons_overdue;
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
        mRecyclerView = findViewById(R.id.recycler_view);
        mSmartRefreshLayout = findViewById(R.id.smart_refresh_layout);

        // Only the back button gets a listener; the subtitle views are bound but keep whatever the
        // layout defines.
        mIvBack.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mTvCenterTitle.setText("失效优惠券");
        getCommonRefresh();

        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The 1500 ms delayed close still shuts the header when the presenter returns
                // without calling getUserCoupons, as on a failed or offline request.
                mSmartRefreshLayout.finishRefresh(1500);
                getCommonRefresh();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mSmartRefreshLayout.finishLoadMore(1500);
                getCommonMore();
            }
        });
        initRecyclerView();
    }

    private void getCommonRefresh() {
        // Both counters go back to 1, so the response clears the list instead of appending to it.
        pageNum = 1;
        mRequestPage = 1;
        // Status "1" is what separates this list's requests from the status "0" requests of
        // UserCouponsActivity.
        mPresenter.getUserCoupons(pageNum + "", pageSize + "", "1");
    }

    private void getCommonMore() {
        // The next page is requested, e.g. 2 after 1, so the response follows the first ten
        // coupons. pageNum only advances when the response arrives.
        mRequestPage = pageNum + 1;
        mPresenter.getUserCoupons(mRequestPage + "", pageSize + "", "1");
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // Here the adapter gets mCouponsList, which starts empty, so the empty view shows until
        // coupons arrive.
        mUserCouponsOverdueAdapter = new UserCouponsOverdueAdapter(R.layout.item_user_coupons_overdue, mCouponsList);
        mRecyclerView.setAdapter(mUserCouponsOverdueAdapter);
        View emptyView = LayoutInflater.from(this).inflate(R.layout.item_empty_view, null, false);
        ImageView iv_no = emptyView.findViewById(R.id.iv_no);
        iv_no.setImageResource(R.drawable.icon_empty_list);
        TextView tv_content = emptyView.findViewById(R.id.tv_content);
        tv_content.setText("暂时还没有失效的优惠券哦~");
        mUserCouponsOverdueAdapter.setEmptyView(emptyView);
    }

    @Override
    public void getUserCoupons(UserCouponsListBean data) {
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();
        // Commits the requested page, e.g. pageNum goes from 1 to 2 after a load-more; a value of
        // 1 means the list is replaced rather than extended.
        pageNum = mRequestPage;
        if (pageNum == 1) {
            mCouponsList.clear();
        }
        mCouponsList.addAll(data.getData().getList());
        mUserCouponsOverdueAdapter.setNewData(mCouponsList);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }
}
