/*
 * Shows the learning home page for the course whose id is kept in SPStaticUtils preferences, and
 * lets the user switch to another course. On start, pull-to-refresh and restart it asks the
 * presenter for the course detail. The courseDetail callback rebuilds a menu row and a list of
 * class types and study sections, then writes the course's ids and names back to preferences for
 * the screens it launches. The subtitle opens a full-screen picker whose search box reloads the
 * course list; picking a course fetches its detail, and that callback refreshes the page. The
 * mIntent, mCourseDetailBean and picker fields are shared between click handlers and presenter
 * callbacks, so their order matters.
 */
package com.velroza.goldbg.ui.course_learn;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velroza.goldbg.R;
import com.velroza.goldbg.base.BaseActivity;
import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.model.base.BaseDataBooleanBean;
import com.velroza.goldbg.model.course.CourseBannerDetailsBean;
import com.velroza.goldbg.model.course.CourseDetailBean;
import com.velroza.goldbg.model.course.CourseListBean;
import com.velroza.goldbg.model.question.QuestionTypeBean;
import com.velroza.goldbg.ui.course_chapter_exercise.CourseChapterExerciseListActivity;
import com.velroza.goldbg.ui.course_choose.CourseChooseAdapter;
import com.velroza.goldbg.ui.course_daily_exercise.CourseDailyExerciseListActivity;
import com.velroza.goldbg.ui.course_details.CourseDetailsActivity;
import com.velroza.goldbg.ui.course_emigrated_answer.CourseEmigratedAnswerListActivity;
import com.velroza.goldbg.ui.course_favorites.CourseFavoritesListActivity;
import com.velroza.goldbg.ui.course_material.CourseMaterialListActivity;
import com.velroza.goldbg.ui.course_mock_exam.CourseMockExamListActivity;
import com.velroza.goldbg.ui.course_secret_training.CourseSecretTrainActivity;
import com.velroza.goldbg.ui.course_special.CourseSpecialActivity;
import com.velroza.goldbg.ui.course_wrong_book.CourseWrongBookListActivity;
import com.velroza.goldbg.util.BaseUtils;
import com.velroza.goldbg.widget.StatusBarHeightView;
import com.velroza.goldbg.widget.xpopup.XPopupBottom;
import com.velroza.goldbg.widget.xpopup.XPopupFullScreen;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Presenter results come back through the CourseLearnContract.View callbacks below, and the back
 * icon and subtitle clicks arrive through onClick.
 */
public class CourseLearnActivity extends BaseActivity<CourseLearnContract.Presenter> implements CourseLearnContract.View, UiMessageUtils.UiMessageCallback, View.OnClickListener {

    protected StatusBarHeightView mStatusBar;
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected RecyclerView mRecyclerViewMenu;
    protected RecyclerView mRecyclerViewSpecial;
    protected SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Shared by several click handlers; the class-type click may leave it built and unstarted
     * until courseUpdateRead starts it.
     */
    private Intent mIntent;
    /**
     * Latest course detail payload, null until the first courseDetail callback; both list builders
     * and their click handlers dereference it.
     */
    private CourseDetailBean.DataBean mCourseDetailBean;
    /**
     * Kept so that choosing a course in the picker can dismiss it.
     */
    private XPopupFullScreen mXPopupFullScreen;
    /**
     * List inside the picker popup; stays null until the popup is created, which is why courseList
     * checks it.
     */
    private RecyclerView recyclerView;
    /**
     * Search text for the picker; empty means the course list is not filtered.
     */
    private String keyword = "";
    /**
     * Read from preferences once in initView and sent with every courseDetail and courseList
     * request.
     */
    private String productId = "";
    private boolean isFirstCourseList = false;
    /**
     * Backing list for the picker adapter; it is cleared and refilled in place, so each adapter
     * built over it sees the latest rows.
     */
    private List<CourseListBean.DataBean.RowsBean> mRowsBeans = new ArrayList<>();
    /**
     * Rows of the section list: the server's class-type entries first, then entries built here
     * from courseInformationList.
     */
    private List<CourseDetailBean.DataBean.CourseDetailInfoListBean> mCourseDetailInfoList = new ArrayList<>();

    @Override
    protected CourseLearnContract.Presenter initPresenter() {
        return new CourseLearnPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_course_learn;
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
        mRecyclerViewMenu = (RecyclerView) findViewById(R.id.recycler_view_menu);
        mRecyclerViewSpecial = (RecyclerView) findViewById(R.id.recycler_view_special);
        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_refresh_layout);

        // Both views route to onClick, which tells them apart by id.
        mIvBack.setOnClickListener(this);
        mLlSubtitle.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        // The course switcher only appears when preferences say there is more than one course;
        // with the default 0, or with 1, it stays hidden.
        if (SPStaticUtils.getInt("courseNum", 0) > 1) {
            mLlSubtitle.setVisibility(View.VISIBLE);
        } else {
            mLlSubtitle.setVisibility(View.GONE);
        }

        // The subtitle shows only the switch icon, never text.
        mIvSubtitle.setImageResource(R.drawable.icon_course_choose_black);
        mTvSubtitle.setVisibility(View.GONE);

        // Captured once here, so a later change to the "productId" preference is not seen until
        // the activity is created again.
        productId = SPStaticUtils.getString("productId");

        // Three independent requests for the stored course; their results arrive in courseDetail,
        // aiTeacher and aiTeacherQuestionType, in whatever order the presenter delivers them.
        mPresenter.courseDetail(SPStaticUtils.getString("courseId"),
                productId);
        mPresenter.aiTeacher(SPStaticUtils.getString("courseId"));
        mPresenter.aiTeacherQuestionType(SPStaticUtils.getString("courseId"));

        mSmartRefreshLayout.setRefreshHeader(new ClassicsHeader(this).setAccentColor(getColor(R.color.gray)));
        // Only pull-down refresh is used; the page has no paging.
        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Closes the header after 1500 ms whatever the request does; a successful
                // courseDetail callback closes it sooner.
                mSmartRefreshLayout.finishRefresh(1500);
                mPresenter.courseDetail(SPStaticUtils.getString("courseId"),
                        productId);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Fetches the detail again whenever the activity returns from being stopped, such as
        // coming back from a launched screen, using the course id stored at that moment.
        mPresenter.courseDetail(SPStaticUtils.getString("courseId"),
                productId);
    }

    /**
     * 初始化 RecyclerView Menu
     */
    private void initRecyclerViewMenu() {
        // Three entries are always present; up to two more are added when courseInformationList
        // contains those exact names. If the list holds "每日一练" and "答题闯关", the menu has five
        // entries.
        List<String> list = new ArrayList<>();
        list.add("课程详情");
        list.add("错题本");
        list.add("收藏夹");
        // Each matching name adds one entry, so a name listed twice in the payload yields two
        // entries.
        for (int i = 0; i < mCourseDetailBean.getCourseInformationList().size(); i++) {
            if (mCourseDetailBean.getCourseInformationList().get(i).getName().equals("每日一练")) {
                list.add("每日一练");
            }
            if (mCourseDetailBean.getCourseInformationList().get(i).getName().equals("答题闯关")) {
                list.add("答题闯关");
            }
        }

        // Span count equals the entry count, so all entries share one row: with three fixed
        // entries and one extra there are four columns.
        mRecyclerViewMenu.setLayoutManager(new GridLayoutManager(mActivity, list.size()));

        CourseLearnMenuAdapter adapter = new CourseLearnMenuAdapter(R.layout.item_course_lean_menu, null);
        mRecyclerViewMenu.setAdapter(adapter);
        adapter.setNewData(list);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Dispatches on the label text, so each label here must match the string added to
                // the list above exactly.
                switch (list.get(position)) {
                    case "错题本":
                        ActivityUtils.startActivity(CourseWrongBookListActivity.class);
                        break;
                    case "收藏夹":
                        ActivityUtils.startActivity(CourseFavoritesListActivity.class);
                        break;
                    case "课程详情":
                        // The course details screen receives the whole detail bean as an extra.
                        mIntent = new Intent(mActivity, CourseDetailsActivity.class);
                        mIntent.putExtra("courseDetailBean", mCourseDetailBean);
                        startActivity(mIntent);
                        break;
                    case "每日一练":
                        ActivityUtils.startActivity(CourseDailyExerciseListActivity.class);
                        break;
                    case "答题闯关":
                        ActivityUtils.startActivity(CourseEmigratedAnswerListActivity.class);
                        break;
                }
            }
        });
    }

    /**
     * 初始化 RecyclerView Special
     */
    private void initRecyclerViewSpecial() {
        // Blank specialName values are replaced with catName inside the bean itself, so the
        // adapter and the click handler always have a name to show and match on.
        for (int i = 0; i < mCourseDetailBean.getCourseDetailInfoList().size(); i++) {
            if (StringUtils.isEmpty(mCourseDetailBean.getCourseDetailInfoList().get(i).getSpecialName())) {
                mCourseDetailBean.getCourseDetailInfoList().get(i).setSpecialName(mCourseDetailBean.getCourseDetailInfoList().get(i).getCatName());
            }
        }
        // Clearing first keeps repeated courseDetail callbacks from stacking rows.
        mCourseDetailInfoList.clear();
        mCourseDetailInfoList.addAll(mCourseDetailBean.getCourseDetailInfoList());
        // Built rows follow the server rows, in courseInformationList order, each carrying its
        // section name as specialName so the click handler can switch on it.
        for (int i = 0; i < mCourseDetailBean.getCourseInformationList().size(); i++) {
            if (mCourseDetailBean.getCourseInformationList().get(i).getName().equals("章节练习")) {
                // For this section and "密训资料" the expired flag is copied, and the click handler
                // checks it; the "模拟考试" and "课程资料" rows never set it.
                CourseDetailBean.DataBean.CourseDetailInfoListBean courseDetailInfoListBean = new CourseDetailBean.DataBean.CourseDetailInfoListBean();
                courseDetailInfoListBean.setSpecialName(mCourseDetailBean.getCourseInformationList().get(i).getName());
                // Progress for the exercise and exam sections comes from comRate, while the two
                // material sections use getNum.
                courseDetailInfoListBean.setLearningProcess(mCourseDetailBean.getCourseInformationList().get(i).getComRate());
                courseDetailInfoListBean.setEndTime(mCourseDetailBean.getCourseInformationList().get(i).getMaxEndTime());
                courseDetailInfoListBean.setHasUpdate(mCourseDetailBean.getCourseInformationList().get(i).isHasUpdate());
                courseDetailInfoListBean.setExpiredStatus(mCourseDetailBean.getCourseInformationList().get(i).isExpiredStatus());
                mCourseDetailInfoList.add(courseDetailInfoListBean);
            }
            if (mCourseDetailBean.getCourseInformationList().get(i).getName().equals("模拟考试")) {
                CourseDetailBean.DataBean.CourseDetailInfoListBean courseDetailInfoListBean = new CourseDetailBean.DataBean.CourseDetailInfoListBean();
                courseDetailInfoListBean.setSpecialName(mCourseDetailBean.getCourseInformationList().get(i).getName());
                courseDetailInfoListBean.setLearningProcess(mCourseDetailBean.getCourseInformationList().get(i).getComRate());
                courseDetailInfoListBean.setEndTime(mCourseDetailBean.getCourseInformationList().get(i).getMaxEndTime());
                courseDetailInfoListBean.setHasUpdate(mCourseDetailBean.getCourseInformationList().get(i).isHasUpdate());
                mCourseDetailInfoList.add(courseDetailInfoListBean);
            }
            if (mCourseDetailBean.getCourseInformationList().get(i).getName().equals("密训资料")) {
                CourseDetailBean.DataBean.CourseDetailInfoListBean courseDetailInfoListBean = new CourseDetailBean.DataBean.CourseDetailInfoListBean();
                courseDetailInfoListBean.setSpecialName(mCourseDetailBean.getCourseInformationList().get(i).getName());
                courseDetailInfoListBean.setLearningProcess(mCourseDetailBean.getCourseInformationList().get(i).getNum());
                courseDetailInfoListBean.setEndTime(mCourseDetailBean.getCourseInformationList().get(i).getMaxEndTime());
                courseDetailInfoListBean.setHasUpdate(mCourseDetailBean.getCourseInformationList().get(i).isHasUpdate());
                courseDetailInfoListBean.setExpiredStatus(mCourseDetailBean.getCourseInformationList().get(i).isExpiredStatus());
                mCourseDetailInfoList.add(courseDetailInfoListBean);
            }
            if (mCourseDetailBean.getCourseInformationList().get(i).getName().equals("课程资料")) {
                CourseDetailBean.DataBean.CourseDetailInfoListBean courseDetailInfoListBean = new CourseDetailBean.DataBean.CourseDetailInfoListBean();
                courseDetailInfoListBean.setSpecialName(mCourseDetailBean.getCourseInformationList().get(i).getName());
                courseDetailInfoListBean.setLearningProcess(mCourseDetailBean.getCourseInformationList().get(i).getNum());
                courseDetailInfoListBean.setEndTime(mCourseDetailBean.getCourseInformationList().get(i).getMaxEndTime());
                courseDetailInfoListBean.setHasUpdate(mCourseDetailBean.getCourseInformationList().get(i).isHasUpdate());
                mCourseDetailInfoList.add(courseDetailInfoListBean);
            }
        }

        mRecyclerViewSpecial.setLayoutManager(new LinearLayoutManager(mActivity));

        // The adapter reads mCourseDetailInfoList directly, which is why that list is refilled in
        // place instead of replaced.
        CourseLearnSpecialAdapter adapter = new CourseLearnSpecialAdapter(R.layout.item_course_lean_special, mCourseDetailInfoList);
        mRecyclerViewSpecial.setAdapter(adapter);
        // Shown only when the course has no class types and none of the four sections.
        View noDataView = LayoutInflater.from(this).inflate(R.layout.item_empty_view, null);
        ImageView ivNo = (ImageView) noDataView.findViewById(R.id.iv_no);
        TextView tvContent = (TextView) noDataView.findViewById(R.id.tv_content);
        ivNo.setImageResource(R.drawable.icon_empty_list);
        tvContent.setText("暂无班型");
        adapter.setEmptyView(noDataView);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                // Two child views are handled: the start button opens the item, the statistics
                // button opens the progress popup.
                if (id == R.id.tv_start_lean) {
                    // Built rows are matched by their section label; every other name is treated
                    // as a server class-type row and falls to default.
                    switch (mCourseDetailInfoList.get(position).getSpecialName()) {
                        case "章节练习":
                            if (mCourseDetailInfoList.get(position).isExpiredStatus()) {
                                BaseUtils.showToast("该学习内容应用到的班型已过期");
                            } else {
                                ActivityUtils.startActivity(CourseChapterExerciseListActivity.class);
                            }
                            break;
                        // Opens without an expiry check, which fits the row built without an
                        // expired flag.
                        case "模拟考试":
                            ActivityUtils.startActivity(CourseMockExamListActivity.class);
                            break;
                        case "密训资料":
                            if (mCourseDetailInfoList.get(position).isExpiredStatus()) {
                                BaseUtils.showToast("该学习内容应用到的班型已过期");
                            } else {
                                ActivityUtils.startActivity(CourseSecretTrainActivity.class);
                            }
                            break;
                        case "课程资料":
                            // Course materials gets the full detail bean, like the course details
                            // screen.
                            mIntent = new Intent(mActivity, CourseMaterialListActivity.class);
                            mIntent.putExtra("courseDetailBean", mCourseDetailBean);
                            startActivity(mIntent);
                            break;
                        default:
                            // Checks run in order: expired first, then only the first openTimeList
                            // entry with isOpen 0 blocks entry and shows its start and end times;
                            // an empty openTimeList skips the time check.
                            if (mCourseDetailInfoList.get(position).isExpiredStatus()) {
                                BaseUtils.showToast("该班型已过期，请选择其它班型学习");
                            } else if (!mCourseDetailInfoList.get(position).getOpenTimeList().isEmpty() && mCourseDetailInfoList.get(position).getOpenTimeList().get(0).getIsOpen() == 0) {
                                BaseUtils.showToast("该班型开放时间：\n" + mCourseDetailInfoList.get(position).getOpenTimeList().get(0).getStartTime() + "至" + mCourseDetailInfoList.get(position).getOpenTimeList().get(0).getEndTime());
                            } else {
                                // The class-type screen reads these preferences, so they are
                                // written before it opens.
                                SPStaticUtils.put("cstId", mCourseDetailInfoList.get(position).getCstId());
                                mIntent = new Intent(CourseLearnActivity.this, CourseSpecialActivity.class);
                                // A non-empty coverPicture gives courseCoverSource 1 with the
                                // picture stored, otherwise 0 with coverSource images stored; the
                                // unused key is blanked so the previous course's value does not
                                // remain.
                                if (!StringUtils.isEmpty(mCourseDetailBean.getCoverPicture())) {
                                    SPStaticUtils.put("courseCoverSource", 1);
                                    SPStaticUtils.put("courseImg", mCourseDetailBean.getCoverPicture());
                                    SPStaticUtils.put("courseImgJson", "");
                                } else {
                                    SPStaticUtils.put("courseCoverSource", 0);
                                    SPStaticUtils.put("courseImg", "");
                                    SPStaticUtils.put("courseImgJson", mCourseDetailBean.getCoverSource().getImages());
                                }
                                SPStaticUtils.put("cstEndTime", mCourseDetailInfoList.get(position).getEndTime());
                                // Same catName fallback as the loop above, for rows that still
                                // have a blank specialName.
                                if (StringUtils.isEmpty(mCourseDetailInfoList.get(position).getSpecialName())) {
                                    mIntent.putExtra("specialName", mCourseDetailInfoList.get(position).getCatName());
                                } else {
                                    mIntent.putExtra("specialName", mCourseDetailInfoList.get(position).getSpecialName());
                                }
                                // The course id and name come from preferences, which the latest
                                // courseDetail callback has set to this course.
                                mIntent.putExtra("cstId", mCourseDetailInfoList.get(position).getCstId());
                                mIntent.putExtra("courseId", SPStaticUtils.getString("courseId"));
                                mIntent.putExtra("courseName", SPStaticUtils.getString("courseName"));
                                // With a cache id that is neither empty nor "0", the item is first
                                // marked read and the screen opens from the courseUpdateRead
                                // callback; otherwise it opens at once.
                                if (!StringUtils.isEmpty(mCourseDetailInfoList.get(position).getCourseCacheId()) && !mCourseDetailInfoList.get(position).getCourseCacheId().equals("0")) {
                                    mPresenter.courseUpdateRead(mCourseDetailInfoList.get(position).getCourseCacheId());
                                } else {
                                    startActivity(mIntent);
                                }
                            }
                            break;
                    }
                } else if (id == R.id.tv_statistical_learning) {
                    // Passes the tapped row so the popup shows that row's counts.
                    showXPopupStatisticalLearning(mCourseDetailInfoList.get(position));
                }
            }
        });
    }

    /**
     * 弹窗框_统计学习
     */
    private void showXPopupStatisticalLearning(CourseDetailBean.DataBean.CourseDetailInfoListBean bean) {
        // Content is filled in onCreated because the popup's views only exist once XPopup has
        // inflated its layout.
        new XPopup.Builder(mActivity)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onShow(BasePopupView popupView) {
                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {
                    }

                    @Override
                    public void onCreated(BasePopupView popupView) {
                        super.onCreated(popupView);
                        initXPopupStatisticalLearning(popupView, bean);
                    }
                })
                .asCustom(new XPopupBottom(mActivity, R.layout.item_popupwindow_statistical_learning))
                .show();
    }

    /**
     * 初始化弹框_统计学习
     */
    private void initXPopupStatisticalLearning(BasePopupView popupView, CourseDetailBean.DataBean.CourseDetailInfoListBean bean) {
        // Builds up to six progress tiles, each kept only when its total is above zero. With
        // videoNum 10 and stuVideoNum 4 the video tile shows 4 of 10; with liveNum 0 there is no
        // live tile.
        List<CourseBannerDetailsBean> mCourseBannerDetailsBeans = new ArrayList<>();
        CourseBannerDetailsBean courseBannerDetailsBean = new CourseBannerDetailsBean();
        courseBannerDetailsBean.setName("视频学习进度");
        courseBannerDetailsBean.setStuNum(bean.getStuVideoNum());
        courseBannerDetailsBean.setTotalNum(bean.getVideoNum());
        if (bean.getVideoNum() > 0) {
            mCourseBannerDetailsBeans.add(courseBannerDetailsBean);
        }
        // A new instance for each tile, so entries already added are not overwritten.
        courseBannerDetailsBean = new CourseBannerDetailsBean();
        courseBannerDetailsBean.setName("直播学习进度");
        courseBannerDetailsBean.setStuNum(bean.getStuLiveNum());
        courseBannerDetailsBean.setTotalNum(bean.getLiveNum());
        if (bean.getLiveNum() > 0) {
            mCourseBannerDetailsBeans.add(courseBannerDetailsBean);
        }
        courseBannerDetailsBean = new CourseBannerDetailsBean();
        courseBannerDetailsBean.setName("题组学习进度");
        courseBannerDetailsBean.setStuNum(bean.getStuExerciseNum());
        courseBannerDetailsBean.setTotalNum(bean.getExerciseNum());
        if (bean.getExerciseNum() > 0) {
            mCourseBannerDetailsBeans.add(courseBannerDetailsBean);
        }
        courseBannerDetailsBean = new CourseBannerDetailsBean();
        courseBannerDetailsBean.setName("试卷学习进度");
        courseBannerDetailsBean.setStuNum(bean.getStuExamNum());
        courseBannerDetailsBean.setTotalNum(bean.getExamNum());
        if (bean.getExamNum() > 0) {
            mCourseBannerDetailsBeans.add(courseBannerDetailsBean);
        }
        courseBannerDetailsBean = new CourseBannerDetailsBean();
        courseBannerDetailsBean.setName("资料学习进度");
        courseBannerDetailsBean.setStuNum(bean.getStuInformationNum());
        courseBannerDetailsBean.setTotalNum(bean.getInformationNum());
        if (bean.getInformationNum() > 0) {
            mCourseBannerDetailsBeans.add(courseBannerDetailsBean);
        }
        courseBannerDetailsBean = new CourseBannerDetailsBean();
        courseBannerDetailsBean.setName("音频学习进度");
        courseBannerDetailsBean.setStuNum(bean.getStuAudioNum());
        courseBannerDetailsBean.setTotalNum(bean.getAudioNum());
        if (bean.getAudioNum() > 0) {
            mCourseBannerDetailsBeans.add(courseBannerDetailsBean);
        }

        TextView tvSpecialName = (TextView) popupView.findViewById(R.id.tv_special_name);
        RecyclerView recyclerView = (RecyclerView) popupView.findViewById(R.id.recycler_view);

        // The popup title is the row's specialName, filled with catName earlier when blank.
        tvSpecialName.setText(bean.getSpecialName());
        // Tiles are laid out two per row.
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 2));
        CourseLearnProgressAdapter adapter = new CourseLearnProgressAdapter(R.layout.item_popupwindow_statistical_learning_item, mCourseBannerDetailsBeans);
        recyclerView.setAdapter(adapter);
        // Shown when every total is zero and no tile was added.
        View noDataView = LayoutInflater.from(this).inflate(R.layout.item_empty_view, null);
        ImageView ivNo = (ImageView) noDataView.findViewById(R.id.iv_no);
        TextView tvContent = (TextView) noDataView.findViewById(R.id.tv_content);
        ivNo.setImageResource(R.drawable.icon_empty_list);
        tvContent.setText("暂无数据");
        adapter.setEmptyView(noDataView);
    }

    /**
     * 弹窗框_全屏
     */
    private void showXPopupFullScreen() {
        // The instance is kept so that picking a course can dismiss the popup.
        mXPopupFullScreen = (XPopupFullScreen) new XPopup.Builder(mActivity)
                .popupAnimation(PopupAnimation.TranslateAlphaFromTop)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onShow(BasePopupView popupView) {
                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {
                    }

                    @Override
                    public void onCreated(BasePopupView popupView) {
                        super.onCreated(popupView);
                        // Views are wired here, once XPopup has created the popup's layout.
                        initXPopupFullScreen(popupView);
                    }
                })
                .asCustom(new XPopupFullScreen(mActivity, R.layout.item_popupwindow_course_choose))
                .show();
    }

    /**
     * 初始化弹框_全屏
     */
    private void initXPopupFullScreen(BasePopupView popupView) {
        ImageView ivBack = (ImageView) popupView.findViewById(R.id.iv_back);
        TextView tvCenterTitle = (TextView) popupView.findViewById(R.id.tv_center_title);
        EditText etWordKey = (EditText) popupView.findViewById(R.id.et_word_key);
        // Stored in a field so that courseList, which arrives later, can fill this list.
        recyclerView = (RecyclerView) popupView.findViewById(R.id.recycler_view);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes only the popup, leaving the learning page open.
                popupView.dismiss();
            }
        });

        tvCenterTitle.setText("选择课程");

        // The search is reset whenever the popup is created, and the unfiltered list is requested
        // at once.
        keyword = "";
        getCommonRefresh();

        etWordKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The editor action repeats the query with the keyword already held; returning
                // false leaves the keyboard's default action to run.
                getCommonRefresh();
                return false;
            }
        });
        etWordKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit stores the new text and queries again, so typing "ab" sends one
                // request for "a" and one for "ab".
                keyword = s.toString();
                getCommonRefresh();
            }
        });
    }

    //刷新
    private void getCommonRefresh() {
        // Requests a single page of up to 100 courses for the stored product, filtered by the
        // current keyword.
        Map<String, String> map = new HashMap<>();
        map.put("productId", productId);
        map.put("keyword", keyword);
        map.put("pageNum", "1");
        map.put("pageSize", "100");
        map.put("status", "0");
        map.put("totalNum", "0");
        map.put("totalPages", "0");
        // The presenter takes the request as one JSON string.
        String params = GsonUtils.toJson(map);
        mPresenter.courseList(params);
    }

    //更多
    private void getCommonMore() {
        // Same request as getCommonRefresh but always with an empty keyword.
        Map<String, String> map = new HashMap<>();
        map.put("productId", productId);
        map.put("keyword", "");
        map.put("pageNum", "1");
        map.put("pageSize", "100");
        map.put("status", "0");
        map.put("totalNum", "0");
        map.put("totalPages", "0");
        String params = GsonUtils.toJson(map);
        mPresenter.courseList(params);
    }

    /**
     * 初始化 RecyclerView
     */
    private void initRecyclerView(RecyclerView recyclerView) {
        // A new adapter is created on each call, over the shared mRowsBeans list.
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        CourseChooseAdapter adapter = new CourseChooseAdapter(R.layout.item_course_choose, mRowsBeans);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Expired courses show a toast and the picker stays open; otherwise the chosen
                // course's detail is requested and the picker closes.
                if (mRowsBeans.get(position).isExpiredStatus()) {
                    BaseUtils.showToast("该课程已过期，请选择其它课程学习");
                } else {
                    // The courseDetail callback later stores this course's id in preferences, so
                    // refresh and restart then load it.
                    mPresenter.courseDetail(mRowsBeans.get(position).getCourseID(),
                            productId);
                    mXPopupFullScreen.dismiss();
                }
            }
        });
    }

    @Override
    public void courseList(CourseListBean courseListBean) {
        // The previous results are replaced, not merged.
        mRowsBeans.clear();
        mRowsBeans.addAll(courseListBean.getData().getRows());
        // Without a keyword, the list is filled only when the picker list exists and rows came
        // back; with a keyword, results are always shown, even when empty.
        if (StringUtils.isEmpty(keyword)) {
            if (recyclerView != null) {
                if (!mRowsBeans.isEmpty()) {
                    if (!courseListBean.getData().getRows().isEmpty()) {
                        initRecyclerView(recyclerView);
                    }
                    if (isFirstCourseList) {
                        isFirstCourseList = false;
                        mPresenter.courseDetail(courseListBean.getData().getRows().get(0).getCourseID(),
                                productId);
                    }
                }
            }
        } else {
            // A keyword can only be set by the picker's text watcher, which runs after
            // recyclerView has been assigned.
            initRecyclerView(recyclerView);
        }
    }

    @Override
    public void courseDetail(CourseDetailBean bean) {
        // Closes the pull-to-refresh header as soon as the detail arrives.
        mSmartRefreshLayout.finishRefresh();
        mCourseDetailBean = bean.getData();
        mTvCenterTitle.setText(mCourseDetailBean.getCourseName());
        mTvCenterTitle.setSelected(true);
        // Both lists are rebuilt from the new bean, and their click handlers read
        // mCourseDetailBean and preferences when clicked.
        initRecyclerViewMenu();
        initRecyclerViewSpecial();
        // Stored so onRestart, pull-to-refresh and the launched screens all use the course now
        // shown.
        SPStaticUtils.put("courseId", mCourseDetailBean.getCourseId());
        SPStaticUtils.put("courseName", mCourseDetailBean.getCourseName());
        SPStaticUtils.put("courseNo", mCourseDetailBean.getCourseNo());
        // Sets the default cstId and specialName from the first row; when there are no rows the
        // previous course's values stay in preferences.
        if (!mCourseDetailBean.getCourseDetailInfoList().isEmpty()) {
            SPStaticUtils.put("cstId", mCourseDetailBean.getCourseDetailInfoList().get(0).getCstId());
            if (StringUtils.isEmpty(mCourseDetailBean.getCourseDetailInfoList().get(0).getSpecialName())) {
                SPStaticUtils.put("specialName", mCourseDetailBean.getCourseDetailInfoList().get(0).getCatName());
            } else {
                SPStaticUtils.put("specialName", mCourseDetailBean.getCourseDetailInfoList().get(0).getSpecialName());
            }
        }
    }

    @Override
    public void courseUpdateRead(BaseBean bean) {
        // Starts the intent prepared in the class-type click, now that the read mark has been
        // sent.
        startActivity(mIntent);
    }

    @Override
    public void aiTeacher(BaseDataBooleanBean bean) {
        // Stores the flag for other screens to read.
        SPStaticUtils.put("aiTeacher", bean.isData());
    }

    @Override
    public void aiTeacherQuestionType(QuestionTypeBean bean) {
        // Joins the elements' string forms with no separator, so a list of "1" and "3" is stored
        // as "13"; an empty list stores an empty string.
        StringBuilder questionType = new StringBuilder();
        for (int i = 0; i < bean.getData().size(); i++) {
            questionType.append(bean.getData().get(i));
        }
        SPStaticUtils.put("aiTeacherQuestionType", questionType.toString());
    }


    @Override
    public void onClick(View v) {
        // The back icon closes the activity; the subtitle opens the course picker.
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.ll_subtitle) {
            showXPopupFullScreen();
        }
    }

    @Override
    public void handleMessage(UiMessageUtils.UiMessage msg) {

    }
}
