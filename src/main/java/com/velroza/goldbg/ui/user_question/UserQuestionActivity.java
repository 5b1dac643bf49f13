/*
 * Shows the user's own questions as a paged list, filtered by course and by answer status. Every
 * load builds a map of courseId, status, pageNum and pageSize, turns it into JSON with GsonUtils
 * and passes it to the presenter, which answers through userQuestion. Pull-to-refresh, either
 * filter picker and returning to the screen all restart at page 1, while load-more asks for the
 * page after pageNum. The course picker needs the course list, which is fetched on the first tap
 * and kept in mCourseListBean; its arrival opens the picker. Tapping a row or its text opens the
 * question details, and tapping a thumbnail enlarges that picture.
 */
package com.velroza.goldbg.ui.user_question;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;
import com.velroza.goldbg.R;
import com.velroza.goldbg.base.BaseActivity;
import com.velroza.goldbg.model.course.CourseListBean;
import com.velroza.goldbg.model.user.UserQuestionListBean;
import com.velroza.goldbg.ui.question.QuestionDetailsActivity;
import com.velroza.goldbg.util.BaseDialog;
import com.velroza.goldbg.util.BaseImageUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserQuestionActivity extends BaseActivity<UserQuestionContract.Presenter> implements UserQuestionContract
        .View, View.OnClickListener {
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected TextView mTvCourse;
    protected TextView mTvQuestion;
    protected LinearLayout mLlCourse;
    protected RecyclerView mRecyclerView;
    protected SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Course filter sent with every page request; empty means all courses, which is what picker
     * position 0 sets.
     */
    private String courseId = "";
    /**
     * Status filter sent with every page request; empty for all, otherwise a single digit chosen
     * in showQuestion.
     */
    private String status = "";
    /**
     * Starts at 1 and holds the last page shown. userQuestion sets it from mRequestPage, then
     * replaces the list only when this is 1 and appends otherwise.
     */
    private int pageNum = 1;
    /**
     * Fixed page size for every question request.
     */
    private int pageSize = 10;
    /**
     * Page number of the request most recently sent; userQuestion copies it into pageNum on each
     * response.
     */
    private int mRequestPage = 1;
    /**
     * Null until the first course-list response; its rows sit one index behind courseList, which
     * has "全部" in front.
     */
    private CourseListBean.DataBean mCourseListBean;
    private UserQuestionAdapter mUserQuestionAdapter;
    /**
     * Backing list given to the adapter; the click handlers look items up in it by adapter
     * position.
     */
    private List<UserQuestionListBean.DataBean.ListBean> mUserQuestionList = new ArrayList<>();
    /**
     * Picker labels for the status filter, refilled on each showQuestion call.
     */
    private List<String> questionList = new ArrayList<>();
    /**
     * Picker labels for the course filter, filled by courseList.
     */
    private List<String> courseList = new ArrayList<>();

    @Override
    protected UserQuestionContract.Presenter initPresenter() {
        return new UserQuestionPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_user_question;
    }

    @Override
    protected void bindingLayoutViewId() {
        mIvBack = findViewById(R.id.iv_back);
        mTvCenterTitle = findViewById(R.id.tv_center_title);
        mIvSubtitle = findViewById(R.id.iv_subtitle);
        mTvSubtitle = findViewById(R.id.tv_subtitle);
        mLlSubtitle = findViewById(R.id.ll_subtitle);
        mLlTitleBar = findViewById(R.id.ll_title_bar);
        mTvCourse = findViewById(R.id.tv_course);
        mTvQuestion = findViewById(R.id.tv_question);
        mLlCourse = findViewById(R.id.ll_course);
        mRecyclerView = findViewById(R.id.recycler_view);
        mSmartRefreshLayout = findViewById(R.id.smart_refresh_layout);

        mIvBack.setOnClickListener(this);
        mTvCourse.setOnClickListener(this);
        mTvQuestion.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mTvCenterTitle.setText("我的提问");

        // finishRefresh(1500) closes the header after 1500 ms even if no response comes, and
        // userQuestion closes it on arrival by calling finishRefresh.
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mSmartRefreshLayout.finishRefresh(1500);
                getCommonRefresh();
            }
        });
        // Same pattern as refresh: the footer closes after 1500 ms at the latest, or when
        // userQuestion calls finishLoadMore.
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mSmartRefreshLayout.finishLoadMore(1500);
                getCommonMore();
            }
        });

        // First load uses the initial empty filters, so it asks for all courses and all statuses.
        getCommonRefresh();
        initRecyclerView();
    }

    /**
     * Resets both counters to 1 so the response replaces the list instead of appending, then
     * requests page 1 with the current filters.
     */
    private void getCommonRefresh() {
        pageNum = 1;
        mRequestPage = 1;
        Map<String, String> params = new HashMap<>();
        params.put("courseId", courseId);
        params.put("status", status);
        params.put("pageNum", pageNum + "");
        params.put("pageSize", pageSize + "");
        // Holds the JSON text of the map, for example
        // {"courseId":"","status":"","pageNum":"1","pageSize":"10"} with keys in HashMap order.
        String url = GsonUtils.toJson(params);
        mPresenter.userQuestion(url);
    }

    private void getCommonMore() {
        // The next page is requested; pageNum only advances when the response arrives. After an
        // empty page 3, the next load-more asks for page 4.
        mRequestPage = pageNum + 1;
        Map<String, String> params = new HashMap<>();
        params.put("courseId", courseId);
        params.put("status", status);
        params.put("pageNum", mRequestPage + "");
        params.put("pageSize", pageSize + "");
        String url = GsonUtils.toJson(params);
        mPresenter.userQuestion(url);
    }

    /**
     * Reloads the first page with the current filters, which replaces the list.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        pageNum = 1;
        mRequestPage = 1;
        Map<String, String> params = new HashMap<>();
        params.put("courseId", courseId);
        params.put("status", status);
        params.put("pageNum", pageNum + "");
        params.put("pageSize", pageSize + "");
        String url = GsonUtils.toJson(params);
        mPresenter.userQuestion(url);
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // Starts with no data; userQuestion supplies the list through setNewData.
        mUserQuestionAdapter = new UserQuestionAdapter(R.layout.item_user_question, null);
        mRecyclerView.setAdapter(mUserQuestionAdapter);

        // Shown in place of rows while the adapter has no data, such as when a filtered page 1
        // comes back empty.
        View notDataView = LayoutInflater.from(this).inflate(R.layout.item_empty_view, null);
        ImageView imageView = notDataView.findViewById(R.id.iv_no);
        imageView.setImageResource(R.drawable.icon_empty_list5);
        TextView textView = notDataView.findViewById(R.id.tv_content);
        textView.setText("暂无提问");
        mUserQuestionAdapter.setEmptyView(notDataView);
    }

    /**
     * Opens a wheel picker over courseList. It is called from courseList once data has arrived, or
     * from onClick when mCourseListBean is already set.
     */
    private void showCourse() {
        OptionPicker picker = new OptionPicker(this);
        picker.setTitle("课程名称");
        picker.getTitleView().setTypeface(Typeface.DEFAULT_BOLD);
        picker.getTitleView().setTextColor(getColor(R.color.black));
        picker.getOkView().setTextColor(getColor(R.color.orange));
        picker.getCancelView().setTextColor(getColor(R.color.gray));
        picker.getTopLineView().setBackgroundResource(R.color.segmentation);
        picker.getBodyView().setBackgroundResource(R.color.white);
        picker.getFooterView().setBackgroundResource(R.color.white);
        picker.setBackgroundResource(R.drawable.shape_bg_white_10dp_on);
        picker.setData(courseList);
        picker.setDefaultPosition(2);
        picker.setOnOptionPickedListener(new OnOptionPickedListener() {
            @Override
            public void onOptionPicked(int position, Object item) {
                // With no course rows the pick is ignored, so the filter, the label and the list
                // all stay as they were.
                if (!mCourseListBean.getRows().isEmpty()) {
                    // Position 0 is "全部" and clears the filter; otherwise the row is one back,
                    // e.g. position 3 selects rows.get(2).
                    if (position == 0) {
                        courseId = "";
                    } else {
                        courseId = mCourseListBean.getRows().get(position - 1).getCourseID();
                    }
                    // Reloads from page 1 so the list holds only items for the chosen course.
                    getCommonRefresh();
                    mTvCourse.setText(courseList.get(position));
                }
            }
        });
        picker.getWheelView().setStyle(R.style.WheelStyleDemo);
        picker.show();
    }

    /**
     * Rebuilds the six status labels on each call so their indexes match the mapping in the
     * listener below.
     */
    private void showQuestion() {
        questionList.clear();
        questionList.add("全部");
        questionList.add("未解答");
        questionList.add("已解答");
        questionList.add("追问中");
        questionList.add("待处理");
        questionList.add("老师已读");
        OptionPicker picker = new OptionPicker(this);
        picker.setTitle("问题状态");
        picker.getTitleView().setTypeface(Typeface.DEFAULT_BOLD);
        picker.getTitleView().setTextColor(getColor(R.color.black));
        picker.getOkView().setTextColor(getColor(R.color.orange));
        picker.getCancelView().setTextColor(getColor(R.color.gray));
        picker.getTopLineView().setBackgroundResource(R.color.segmentation);
        picker.getBodyView().setBackgroundResource(R.color.white);
        picker.getFooterView().setBackgroundResource(R.color.white);
        picker.setBackgroundResource(R.drawable.shape_bg_white_10dp_on);
        picker.setData(questionList);
        picker.setDefaultPosition(2);
        picker.setOnOptionPickedListener(new OnOptionPickedListener() {
            @Override
            public void onOptionPicked(int position, Object item) {
                // Label index minus one becomes the status code: "未解答" at 1 sends "0" and "老师已读"
                // at 5 sends "4", while "全部" at 0 clears the filter. The codes 0 to 4 are the
                // range UserQuestionAdapter draws icons for.
                if (position == 0) {
                    status = "";
                } else {
                    status = "" + (position - 1);
                }
                getCommonRefresh();
                mTvQuestion.setText(questionList.get(position));
            }
        });
        picker.getWheelView().setStyle(R.style.WheelStyleDemo);
        picker.getLabelView().setBackgroundResource(R.color.activity_bg);
        picker.show();
    }

    /**
     * Handles a question-page response: stops both refresh animations, records the page, replaces
     * or extends the list, then attaches the click handlers.
     */
    @Override
    public void userQuestion(UserQuestionListBean data) {
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();
        pageNum = mRequestPage;
        if (pageNum == 1) {
            mUserQuestionList.clear();
            mUserQuestionList.addAll(data.getData().getList());
            mUserQuestionAdapter.setNewData(mUserQuestionList);
        } else {
            // An empty later page leaves the list untouched, so a load-more past the end changes
            // nothing on screen.
            if (!data.getData().getList().isEmpty()) {
                mUserQuestionList.addAll(data.getData().getList());
                mUserQuestionAdapter.setNewData(mUserQuestionList);
            }
        }

        // Both listeners are set again on every response, and each call replaces the adapter's
        // previous listener.
        mUserQuestionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(UserQuestionActivity.this, QuestionDetailsActivity.class);
                // The question id is passed under the extra key "qId".
                intent.putExtra("qId", mUserQuestionList.get(position).getQid());
                startActivity(intent);
            }
        });

        mUserQuestionAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // These ids are the children registered with addOnClickListener in
                // UserQuestionAdapter.convert; tapping the text opens details just as a row tap
                // does.
                if (view.getId() == R.id.tv_q_content) {
                    Intent intent = new Intent(UserQuestionActivity.this, QuestionDetailsActivity.class);
                    intent.putExtra("qId", mUserQuestionList.get(position).getQid());
                    startActivity(intent);
                } else if (view.getId() == R.id.iv_q_pic1) {
                    // An empty picture field does nothing. Otherwise the stored path goes through
                    // BaseImageUtils.getImageUrlHead, as in the adapter, and the popup enlarges it
                    // from the tapped view.
                    if (!StringUtils.isEmpty(mUserQuestionList.get(position).getQpic1())) {
                        BaseDialog.showXPopupImage((ImageView) view, BaseImageUtils.getImageUrlHead(mUserQuestionList.get
                                (position).getQpic1()));
                    }
                } else if (view.getId() == R.id.iv_q_pic2) {
                    if (!StringUtils.isEmpty(mUserQuestionList.get(position).getQpic2())) {
                        BaseDialog.showXPopupImage((ImageView) view, BaseImageUtils.getImageUrlHead(mUserQuestionList.get
                                (position).getQpic2()));
                    }
                } else if (view.getId() == R.id.iv_q_pic3) {
                    if (!StringUtils.isEmpty(mUserQuestionList.get(position).getQpic3())) {
                        BaseDialog.showXPopupImage((ImageView) view, BaseImageUtils.getImageUrlHead(mUserQuestionList.get
                                (position).getQpic3()));
                    }
                }
            }
        });
    }

    @Override
    public void courseList(CourseListBean data) {
        mCourseListBean = data.getData();

        // Rebuilt from scratch on each response. Index 0 is "全部", followed by course names in row
        // order, which is the order the position arithmetic in showCourse relies on.
        courseList.clear();
        courseList.add("全部");
        for (int i = 0; i < mCourseListBean.getRows().size(); i++) {
            courseList.add(mCourseListBean.getRows().get(i).getCourseName());
        }
        showCourse();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_course:
                // The course list is requested only while nothing is cached, and the response
                // opens the picker through courseList.
                if (mCourseListBean == null) {
                    Map<String, String> params = new HashMap<>();
                    params.put("keyword", "");
                    // Fixed query values; neither the current course filter nor the status filter
                    // is sent with this request.
                    params.put("pageNum", "0");
                    params.put("pageSize", "10");
                    params.put("status", "0");
                    params.put("totalNum", "0");
                    params.put("totalPages", "0");
                    String url = GsonUtils.toJson(params);
                    mPresenter.courseList(url);
                } else {
                    showCourse();
                }
                break;
            case R.id.tv_question:
                showQuestion();
                break;
            default:
        }
    }
}
