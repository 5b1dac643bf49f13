/*
 * Shows a paged history of mock-exam results for the course whose id is stored in
 * SharedPreferences under "courseId". initView sets the title, builds the list with its empty
 * view, asks for page 1, and wires pull-to-refresh (page 1 again) and load-more (the next page).
 * Each request goes out as a JSON body through the presenter, which calls back
 * courseMockExamHistory with the server's answer. pageNum is state shared by the request builders
 * and that callback: it must be set before each request, because the callback uses it to decide
 * between replacing the list and appending to it.
 */
package com.velroza.goldbg.ui.course_mock_exam;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velroza.goldbg.R;
import com.velroza.goldbg.base.BaseActivity;
import com.velroza.goldbg.model.course.CourseMockExamHistoryBean;
import com.velroza.goldbg.widget.StatusBarHeightView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CourseMockExamHistoryListActivity extends BaseActivity<CourseMockExamHistoryContract.Presenter>
        implements CourseMockExamHistoryContract.View, View.OnClickListener {

    private CourseMockExamHistoryListAdapter mCourseMockExamHistoryListAdapter;

    protected RecyclerView mRecyclerView;
    protected SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Every row received so far, across all pages. The same list object is handed to the adapter
     * after each response.
     */
    private List<CourseMockExamHistoryBean.DataBean.RowsBean> mRowsBeans = new ArrayList<>();
    /**
     * Page number of the most recent request. The response handler clears the rows only when it is
     * 1.
     */
    private int pageNum = 1;

    protected StatusBarHeightView mStatusBar;
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;

    @Override
    protected CourseMockExamHistoryContract.Presenter initPresenter() {
        return new CourseMockExamHistoryPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_course_mock_exam_histor_list;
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
    }

    @Override
    protected void initView() {

        mTvCenterTitle.setText("模考历史");

        initRecyclerView();

        getCommonRefresh();

        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Closes the refresh header after a 1500 ms delay, so it also closes when no
                // response arrives. The success callback closes it at once.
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
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is registered with this listener, so it is the only case handled.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Resetting pageNum to 1 makes the response replace the held rows rather than append to them.
     */
    private void getCommonRefresh() {

        pageNum = 1;

        Map map = new HashMap();

        map.put("courseId", SPStaticUtils.getString("courseId"));

        map.put("pageNum", "" + pageNum);
        // The page size of 10 must match the divisor used in getCommonMore, or the computed next
        // page would skip or repeat rows. totalNum and totalPages are always sent as zero.
        map.put("pageSize", "" + 10);
        map.put("totalNum", "" + 0);
        map.put("totalPages", "" + 0);

        String bodyJson = GsonUtils.toJson(map);

        mPresenter.courseMockExamHistory(bodyJson);
    }

    /**
     * Worked numbers: with 20 rows held, (20 + 9) / 10 + 1 = 3. With 23 rows held, (23 + 9) / 10 +
     * 1 = 4. With no rows held, the result is 1, so the response clears the list before adding
     * rows.
     */
    private void getCommonMore() {

        // Set from the rows already held, so a page that failed to arrive is requested again. Set
        // before the request, so the response handler sees pageNum > 1 and appends when rows exist.
        pageNum = (mRowsBeans.size() + 9) / 10 + 1;

        Map map = new HashMap();

        map.put("courseId", SPStaticUtils.getString("courseId"));

        map.put("pageNum", "" + pageNum);
        map.put("pageSize", "" + 10);
        map.put("totalNum", "" + 0);
        map.put("totalPages", "" + 0);

        String bodyJson = GsonUtils.toJson(map);

        mPresenter.courseMockExamHistory(bodyJson);
    }

    private void initRecyclerView() {

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        // The adapter starts with no data. Rows arrive later through setNewData in the response
        // callback.
        mCourseMockExamHistoryListAdapter = new CourseMockExamHistoryListAdapter(R.layout.item_course_mock_exam_history, null);

        mRecyclerView.setAdapter(mCourseMockExamHistoryListAdapter);

        mCourseMockExamHistoryListAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);

        // With false, the fade-in plays each time an item is shown, not only the first time.
        mCourseMockExamHistoryListAdapter.isFirstOnly(false);

        View emptyView = LayoutInflater.from(this).inflate(R.layout.item_empty_view, null);

        ImageView ivNo = emptyView.findViewById(R.id.iv_no);

        ivNo.setImageResource(R.drawable.icon_empty_list4);

        TextView tvContent = emptyView.findViewById(R.id.tv_content);

        tvContent.setText("暂无模考历史");

        // The adapter shows this view whenever its data list is empty, including after a refresh
        // that returns no rows.
        mCourseMockExamHistoryListAdapter.setEmptyView(emptyView);
    }

    /**
     * Both SmartRefreshLayout indicators are closed first, whichever gesture started the request.
     */
    @Override
    public void courseMockExamHistory(CourseMockExamHistoryBean courseMockExamHistoryBean) {

        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();

        if (pageNum == 1) {
            mRowsBeans.clear();
        }

        // getData().getRows() must be non-null here, or addAll throws.
        mRowsBeans.addAll(courseMockExamHistoryBean.getData().getRows());

        mCourseMockExamHistoryListAdapter.setNewData(mRowsBeans);

        mCourseMockExamHistoryListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }
}
