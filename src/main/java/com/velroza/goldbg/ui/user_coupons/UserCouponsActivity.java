/*
 * Shows the user's coupons requested with status "0" as a paged list with pull-to-refresh and
 * load-more. initView asks UserCouponsPresenter for page 1. Its success callback, getUserCoupons,
 * either replaces mCouponsList (page 1) or appends to it, then hands the list to
 * UserCouponsAdapter. mRequestPage records the page asked for and pageNum the page last shown, so
 * a page only counts once its response arrives. Tapping a row or its tv_immediate child opens
 * WebViewActivity with that coupon's id, and the title-bar subtitle opens
 * UserCouponsOverdueActivity.
 */
package com.velroza.goldbg.ui.user_coupons;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velroza.goldbg.R;
import com.velroza.goldbg.base.BaseActivity;
import com.velroza.goldbg.model.user.UserCouponsListBean;
import com.velroza.goldbg.ui.javascript.WebViewActivity;
import com.velroza.goldbg.widget.StatusBarHeightView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class UserCouponsActivity extends BaseActivity<UserCouponsContract.Presenter>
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

    /**
     * Created in initRecyclerView with no data; after the first response its data is mCouponsList,
     * so adapter positions index that list.
     */
    private UserCouponsAdapter mUserCouponsAdapter;
    /**
     * Holds every coupon shown so far across all loaded pages; click handlers read coupon ids from
     * it by position.
     */
    private List<UserCouponsListBean.DataBean.ListBean> mCouponsList = new ArrayList<>();

    /**
     * pageNum starts at 1 and holds the last page shown. getUserCoupons sets it from mRequestPage,
     * then compares it with 1 to choose between replacing and appending.
     */
    private int pageNum = 1;
    /**
     * Sent as a string with every request; refresh and load-more both use this same size.
     */
    private int pageSize = 10;
    /**
     * Page most recently requested. getUserCoupons copies it into pageNum only on a successful
     * response, so a failed load-more leaves pageNum unchanged and the next load-more asks for the
     * same page again, e.g. 2 again after a failed 2.
     */
    private int mRequestPage = 1;

    @Override
    protected UserCouponsContract.Presenter initPresenter() {
        return new UserCouponsPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_user_coupons;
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

        mIvBack.setOnClickListener(this);
        mLlSubtitle.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mTvCenterTitle.setText("优惠券");
        mLlSubtitle.setVisibility(View.VISIBLE);
        // The subtitle shows text only, with its icon hidden; its click opens the overdue list.
        mIvSubtitle.setVisibility(View.GONE);
        mTvSubtitle.setText("失效券");
        getCommonRefresh();

        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Schedules the header to close after 1500 ms, so it still closes when the
                // presenter returns without calling back, as on a failed or offline request; a
                // successful response closes it sooner.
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
        // Resetting both counters makes the callback treat the response as page 1 and clear the
        // old list before adding to it.
        pageNum = 1;
        mRequestPage = 1;
        mPresenter.getUserCoupons(pageNum + "", pageSize + "", "0");
    }

    private void getCommonMore() {
        // The next page is requested, e.g. 2 after 1, so the response is appended after the first
        // ten coupons. pageNum only advances when the response arrives.
        mRequestPage = pageNum + 1;
        mPresenter.getUserCoupons(mRequestPage + "", pageSize + "", "0");
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // The adapter starts with no data, so the empty view set below is what shows until
        // getUserCoupons supplies mCouponsList.
        mUserCouponsAdapter = new UserCouponsAdapter(R.layout.item_user_coupons, null);
        mRecyclerView.setAdapter(mUserCouponsAdapter);
        View emptyView = LayoutInflater.from(this).inflate(R.layout.item_empty_view, null, false);
        ImageView iv_no = emptyView.findViewById(R.id.iv_no);
        iv_no.setImageResource(R.drawable.icon_empty_list);
        TextView tv_content = emptyView.findViewById(R.id.tv_content);
        tv_content.setText("暂时还没有优惠券哦~");
        mUserCouponsAdapter.setEmptyView(emptyView);

        mUserCouponsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mActivity, WebViewActivity.class);
                intent.putExtra("status", WebViewActivity.STATUS_COUPON);
                // position comes from the adapter, whose data is mCouponsList after setNewData, so
                // the same index reads the tapped coupon.
                intent.putExtra("id", mCouponsList.get(position).getCouponsId());
                startActivity(intent);
            }
        });
        // Child clicks come from tv_immediate, which UserCouponsAdapter registers on each row;
        // they open the same page as a row tap.
        mUserCouponsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mActivity, WebViewActivity.class);
                intent.putExtra("status", WebViewActivity.STATUS_COUPON);
                intent.putExtra("id", mCouponsList.get(position).getCouponsId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void getUserCoupons(UserCouponsListBean data) {
        // Both indicators are closed because the callback cannot tell whether refresh or load-more
        // made the request.
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();
        // Commits the requested page, e.g. a load-more for page 3 sets pageNum to 3, so the next
        // load-more asks for 4.
        pageNum = mRequestPage;
        if (pageNum == 1) {
            mCouponsList.clear();
        }
        mCouponsList.addAll(data.getData().getList());
        // The same list instance is passed back each time, so the adapter shows its cleared or
        // extended contents.
        mUserCouponsAdapter.setNewData(mCouponsList);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_subtitle:
                ActivityUtils.startActivity(UserCouponsOverdueActivity.class);
                break;
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }
}
