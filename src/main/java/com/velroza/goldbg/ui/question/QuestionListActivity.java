/*
 * Shows a paged list of questions, filtered by the stored courseId and by the qType and refId
 * passed in the intent, and opens a question's details when a row is tapped. Requests go through
 * the presenter's questionSame as a JSON map asking for ten rows a page. The reply comes back to
 * this class's questionSame, which replaces the list on page 1 and appends otherwise. The pageNum
 * field is shared by the request builders and that handler, so a reply is treated by the page last
 * asked for.
 */
package com.velroza.goldbg.ui.question;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velroza.goldbg.R;
import com.velroza.goldbg.base.BaseActivity;
import com.velroza.goldbg.model.question.QuestionListBean;
import com.velroza.goldbg.widget.StatusBarHeightView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestionListActivity extends BaseActivity<QuestionListContract.Presenter> implements QuestionListContract.View, View.OnClickListener {

    protected StatusBarHeightView mStatusBar;
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected RecyclerView mRecyclerView;
    protected SmartRefreshLayout mSmartRefreshLayout;
    private QuestionListAdapter mQuestionListAdapter;
    /**
     * Rows held across pages; the adapter shows this list, and row taps index into it by position.
     */
    private List<QuestionListBean.DataBean.ListBean> mListBeans = new ArrayList<>();

    /**
     * Page of the most recent request. A value of 1 makes the next reply replace mListBeans
     * instead of extending it.
     */
    private int pageNum = 1;
    private String courseId;
    private String qType ="";
    private String refId ="";

    @Override
    protected QuestionListContract.Presenter initPresenter() {
        return new QuestionListPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_question_list;
    }

    @Override
    protected void bindingLayoutViewId() {
        mStatusBar = (StatusBarHeightView) findViewById(R.id.status_bar);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvCenterTitle = (TextView) findViewById(R.id.tv_center_title);
        mIvSubtitle = (ImageView) findViewById(R.id.iv_subtitle);
        mTvSubtitle = (TextView) findViewById(R.id.tv_subtitle);
        mLlSubtitle = (LinearLayout) findViewById(R.id.ll_subtitle);
        mLlTitleBar = (LinearLayout) findViewById(R.id.ll_title_bar);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_refresh_layout);

        mIvBack.setOnClickListener(this);
        mLlSubtitle.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mTvCenterTitle.setText("问题列表");
        courseId = SPStaticUtils.getString("courseId");
        // Overwrites the empty-string defaults; getStringExtra returns null when the extra is
        // absent.
        qType = getIntent().getStringExtra("qType");
        refId = getIntent().getStringExtra("refId");

        getCommonRefresh();

        initRecyclerView();

        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Closes the header after 1500 ms at most. questionSame closes it as soon as a
                // page arrives, so a request that never answers still ends the animation.
                mSmartRefreshLayout.finishRefresh(1500);
                getCommonRefresh();
            }
        });

        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The footer gets the same 1500 ms limit, and questionSame also closes it when a
                // page arrives.
                mSmartRefreshLayout.finishLoadMore(1500);
                getCommonMore();
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // Reloads from page 1, so coming back shows each question once with its current state.
        getCommonRefresh();
    }

    private void getCommonRefresh() {
        // Resetting to 1 before sending is what makes questionSame clear the old rows, so a
        // refresh never shows rows twice.
        pageNum = 1;
        Map<String, String> mapHead = new HashMap<>();
        mapHead.put("courseId", courseId);
        // The key sent is qtype in lower case, unlike the field name.
        mapHead.put("qtype", qType);
        mapHead.put("refId", refId);
        mapHead.put("pageNum", "" + pageNum);
        mapHead.put("pageSize", "10");

        String json = GsonUtils.toJson(mapHead);
        mPresenter.questionSame(json);
    }

    private void getCommonMore() {
        // With pageSize 10, page 3 asks for rows 21 to 30. The page follows the rows held, so a
        // page that failed to arrive is asked for again.
        pageNum = (mListBeans.size() + 9) / 10 + 1;
        // Trace: with 20 rows held, (20 + 9) / 10 + 1 is 3. With none held it is 1, which
        // questionSame treats as a fresh load and clears the list first.
        Map<String, String> mapHead = new HashMap<>();
        mapHead.put("courseId", courseId);
        mapHead.put("qtype", qType);
        mapHead.put("refId", refId);
        mapHead.put("pageNum", "" + pageNum);
        mapHead.put("pageSize", "10");

        String json = GsonUtils.toJson(mapHead);
        mPresenter.questionSame(json);
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mQuestionListAdapter = new QuestionListAdapter(R.layout.item_question_list, null);
        mRecyclerView.setAdapter(mQuestionListAdapter);

        View emptyView = LayoutInflater.from(this).inflate(R.layout.item_empty_view, null);
        ImageView iv_no = emptyView.findViewById(R.id.iv_no);
        iv_no.setImageResource(R.drawable.icon_empty_list5);
        TextView tv_content = emptyView.findViewById(R.id.tv_content);
        tv_content.setText("暂无问题");
        // The adapter shows this view while it has no rows, for example when page 1 comes back
        // empty.
        mQuestionListAdapter.setEmptyView(emptyView);
    }


    @Override
    public void onClick(View view) {
        int vId = view.getId();
        if (vId == R.id.iv_back) {
            finish();
        } else if (vId == R.id.ll_subtitle) {

        }

    }


    @Override
    public void questionSame(QuestionListBean questionListBean) {
        // Both are closed because the reply may answer either a refresh or a load more.
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();

        if (pageNum == 1) {
            mListBeans.clear();
        }
        // On later pages the new rows go after those already held, and the adapter is then given
        // the whole list.
        mListBeans.addAll(questionListBean.getData().getList());
        mQuestionListAdapter.setNewData(mListBeans);
        // Set again on every reply. It reads mListBeans at tap time, so the position matches the
        // rows shown, and the tapped row's qid goes to QuestionDetailsActivity as the qId extra.
        mQuestionListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mActivity, QuestionDetailsActivity.class);
                intent.putExtra("qId", mListBeans.get(position).getQid());
                startActivity(intent);
            }
        });
    }
}
