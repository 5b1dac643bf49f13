/*
 * Lets the user pick one course from a paged, searchable list and hands the choice back to the
 * screen that launched it. Each request is built as a JSON string of paging and keyword fields and
 * sent through the presenter. The reply comes back through courseList, which either replaces or
 * extends mRowsBeans. pageNum and mRequestPage work as a pair: a request records the page it asks
 * for in mRequestPage, and only a response copies it into pageNum. Tapping a row puts the course
 * name and ID into the result intent and finishes.
 */
package com.velroza.goldbg.ui.course_choose;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velroza.goldbg.R;
import com.velroza.goldbg.base.BaseActivity;
import com.velroza.goldbg.model.course.CourseListBean;
import com.velroza.goldbg.widget.StatusBarHeightView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CourseChooseActivity extends BaseActivity<CourseChooseContract.Presenter> implements CourseChooseContract.View, View.OnClickListener {

    protected StatusBarHeightView mStatusBar;
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected ImageView mIvSearch;
    protected EditText mEtWordKey;
    protected RecyclerView mRecyclerView;
    protected SmartRefreshLayout mSmartRefreshLayout;

    private CourseChooseAdapter mCourseChooseAdapter;
    /**
     * Backing list for the adapter; courseList clears it on page 1 and appends other pages, and
     * row clicks index into it by adapter position.
     */
    private List<CourseListBean.DataBean.RowsBean> mRowsBeans = new ArrayList<>();
    /**
     * The last page shown: set to 1 by a refresh, and from mRequestPage when a response arrives. A
     * value of 1 makes the response replace the list instead of appending to it.
     */
    private int pageNum = 1;
    /**
     * Page asked for by the latest request; it becomes pageNum only when a response arrives, so a
     * failed load-more leaves pageNum unchanged and the next pull asks for the same page again.
     */
    private int mRequestPage = 1;
    /**
     * Search text sent with every request; it stays empty until the user submits the search box
     * and is kept across refreshes and load-more pulls.
     */
    private String mKeywords = "";

    @Override
    protected CourseChooseContract.Presenter initPresenter() {
        return new CourseChoosePresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_course_choose;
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
        mIvSearch = findViewById(R.id.iv_search);
        mEtWordKey = findViewById(R.id.et_word_key);
        mRecyclerView = findViewById(R.id.recycler_view);
        mSmartRefreshLayout = findViewById(R.id.smart_refresh_layout);
        mIvBack.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mTvCenterTitle.setText("选择课程");
        getCommonRefresh();
        initRecyclerView();
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Closes the pull indicator after 1500 ms even if no response comes; courseList
                // closes it sooner when a reply arrives.
                mSmartRefreshLayout.finishRefresh(1500);
                getCommonRefresh();
            }
        });

        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mSmartRefreshLayout.finishLoadMore(1500);
                getCommonMore();
            }
        });

        mEtWordKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action re-reads the trimmed text and restarts at page 1; returning
                // false leaves the event unconsumed.
                mKeywords = mEtWordKey.getText().toString().trim();
                getCommonRefresh();
                return false;
            }
        });
    }

    private void getCommonRefresh() {
        pageNum = 1;
        mRequestPage = 1;
        Map<String, String> map = new HashMap<>();
        map.put("keyword", mKeywords);
        map.put("pageNum", pageNum + "");
        // Every value is a string, so the JSON reads like {"pageSize":"10","pageNum":"1",...};
        // status, totalNum and totalPages are always sent as "0".
        map.put("pageSize", "10");
        map.put("status", "0");
        map.put("totalNum", "0");
        map.put("totalPages", "0");
        String toJson = GsonUtils.toJson(map);
        mPresenter.courseList(toJson);
    }

    private void getCommonMore() {
        // Asks for the page after the last one shown, e.g. pageNum 2 requests page 3.
        mRequestPage = pageNum + 1;
        Map<String, String> map = new HashMap<>();
        map.put("keyword", mKeywords);
        map.put("pageNum", mRequestPage + "");
        map.put("pageSize", "10");
        map.put("status", "0");
        map.put("totalNum", "0");
        map.put("totalPages", "0");
        String toJson = GsonUtils.toJson(map);
        mPresenter.courseList(toJson);
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // Starts with no data; rows arrive through setNewData in courseList.
        mCourseChooseAdapter = new CourseChooseAdapter(R.layout.item_course_choose, null);
        mRecyclerView.setAdapter(mCourseChooseAdapter);

    }

    @Override
    public void courseList(CourseListBean bean) {
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();
        // Commits the requested page. A response for page 1 (initial load, pull or search)
        // replaces the rows, and any later page is appended.
        pageNum = mRequestPage;
        if (pageNum == 1) {
            mRowsBeans.clear();
        }
        mRowsBeans.addAll(bean.getData().getRows());
        mCourseChooseAdapter.setNewData(mRowsBeans);
        // The click listener is set again on each response; it reads from mRowsBeans, so it sees
        // the current rows.
        mCourseChooseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The launching intent is reused as the result data, so its own extras go back
                // along with courseName and courseId.
                Intent intent = getIntent();
                intent.putExtra("courseName",mRowsBeans.get(position).getCourseName());
                intent.putExtra("courseId",mRowsBeans.get(position).getCourseID());
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
