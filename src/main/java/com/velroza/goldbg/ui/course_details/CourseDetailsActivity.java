/*
 * Shows one course's details from the bean passed in the launching Intent: cover images, name,
 * number, brief, and three sections (teaching materials, teachers, course content) held in nested
 * lists inside a sticky scroll view. initView reads the bean, fills the header and builds the
 * three lists. It then links a three-tab bar to the scroll view in both directions: tapping a tab
 * smooth-scrolls to its section, and manual scrolling moves the tab highlight. The isClickScroll
 * flag is shared by the tab, touch and scroll listeners, so a tap-driven scroll is not re-synced
 * by the scroll listener until the user touches the view again. Tapping the exam time opens a
 * bottom popup listing exam times; it is built on first use and then reused.
 */
package com.velroza.goldbg.ui.course_details;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.carbs.android.expandabletextview.library.ExpandableTextView;

import com.android.library.YLCircleImageView;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.velroza.goldbg.R;
import com.velroza.goldbg.base.BaseActivity;
import com.velroza.goldbg.base.BaseContract;
import com.velroza.goldbg.base.BasePresenter;
import com.velroza.goldbg.model.base.TabEntity;
import com.velroza.goldbg.model.course.CourseChooseCoverData;
import com.velroza.goldbg.model.course.CourseDetailBean;
import com.velroza.goldbg.ui.course_teacher.CourseTeacherActivity;
import com.velroza.goldbg.util.BaseImageUtils;
import com.velroza.goldbg.util.BaseUtils;
import com.velroza.goldbg.widget.StatusBarHeightView;
import com.velroza.goldbg.widget.xpopup.XPopupBottom;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.taoxu.library.StickyScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程详情页面
 *
 */
public class CourseDetailsActivity extends BaseActivity implements View.OnClickListener {

    // 课程详情数据
    private CourseDetailBean.DataBean mCourseDetailBean;

    // 状态栏高度View
    protected StatusBarHeightView mStatusBar;
    // 返回箭头按钮
    protected ImageView mIvBack;
    // 标题
    protected TextView mTvCenterTitle;
    // 最上方筛选 -
    protected ImageView mIvSubtitle;
    // 最上方筛选内容
    protected TextView mTvSubtitle;
    // 最上方筛选 点击区域
    protected LinearLayout mLlSubtitle;
    // 最上方LinearLayout
    protected LinearLayout mLlTitleBar;
    // 背景图
    protected YLCircleImageView mIvBackgroundImg;
    // 内容图
    protected YLCircleImageView mIvContextImg;
    // 文字
    protected YLCircleImageView mIvTextImg;
    // 课程名称
    protected TextView mTvCourseName;
    // 课程编号
    protected TextView mTvCourseNo;
    // 考试时间
    protected TextView mTvExamTime;
    // 简介
    protected LinearLayout mLlBrief;
    // 简介内容
    protected ExpandableTextView mTvBrief;
    // TabLayout
    protected CommonTabLayout mCommonTabLayout;
    // 教材列表
    protected RecyclerView mRecyclerViewTchmaterls;
    // 老师列表
    protected RecyclerView mRecyclerViewTeacher;
    // 师资简介LinearLayout
    protected LinearLayout mLlTeacher;
    // 课程内容列表
    protected RecyclerView mRecyclerViewSpecial;
    // 课程内容LinearLayout
    protected LinearLayout mLlSpecial;
    // 主滚动视图
    protected StickyScrollView mStickyScrollView;

    // 考试时间弹窗
    private XPopupBottom mXPopupBottomHomeTime;
    // Tab列表
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    // Tab名称
    private String[] mTitles = {"教材信息", "师资简介", "课程班型"};
    // 是否由点击Tab触发的滚动
    private boolean isClickScroll = false;
    // 三部分内容滚动距离：教材信息
    private int mRollingDistance1;
    // 三部分内容滚动距离：师资简介
    private int mRollingDistance2;
    // 三部分内容滚动距离：课程班型
    private int mRollingDistance3;
    // Tab切换界线：教材信息
    private int mRollingDistance4;
    // Tab切换界线：师资简介
    private int mRollingDistance5;

    /**
     * Uses the plain BasePresenter bound to this activity; the course data on this page comes from
     * the bean read from the Intent in initView.
     */
    @Override
    protected BaseContract.IPresenter initPresenter() {
        return new BasePresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_course_details;
    }

    /**
     * Looks up every view used later; initView and the listeners dereference these fields, so they
     * must be assigned first. Only the back arrow and the exam time text get this activity as
     * their click listener, which is why onClick handles just those two ids.
     */
    @Override
    protected void bindingLayoutViewId() {
        // 状态栏高度View
        mStatusBar = (StatusBarHeightView) findViewById(R.id.status_bar);
        // 返回箭头按钮
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        // 标题
        mTvCenterTitle = (TextView) findViewById(R.id.tv_center_title);
        // 最上方筛选 -
        mIvSubtitle = (ImageView) findViewById(R.id.iv_subtitle);
        // 最上方筛选内容
        mTvSubtitle = (TextView) findViewById(R.id.tv_subtitle);
        // 最上方筛选 点击区域
        mLlSubtitle = (LinearLayout) findViewById(R.id.ll_subtitle);
        // 最上方LinearLayout
        mLlTitleBar = (LinearLayout) findViewById(R.id.ll_title_bar);
        // 背景图
        mIvBackgroundImg = (YLCircleImageView) findViewById(R.id.iv_background_img);
        // 内容图
        mIvContextImg = (YLCircleImageView) findViewById(R.id.iv_context_img);
        // 文字
        mIvTextImg = (YLCircleImageView) findViewById(R.id.iv_text_img);
        // 课程名称
        mTvCourseName = (TextView) findViewById(R.id.tv_course_name);
        // 课程编号
        mTvCourseNo = (TextView) findViewById(R.id.tv_course_no);
        // 考试时间
        mTvExamTime = (TextView) findViewById(R.id.tv_exam_time);
        // 简介
        mLlBrief = (LinearLayout) findViewById(R.id.ll_brief);
        // 简介内容
        mTvBrief = (ExpandableTextView) findViewById(R.id.tv_brief);
        // TabLayout
        mCommonTabLayout = (CommonTabLayout) findViewById(R.id.common_tab_layout);
        // 教材列表
        mRecyclerViewTchmaterls = (RecyclerView) findViewById(R.id.recycler_view_tchmaterls);
        // 老师列表
        mRecyclerViewTeacher = (RecyclerView) findViewById(R.id.recycler_view_teacher);
        // 师资简介LinearLayout
        mLlTeacher = (LinearLayout) findViewById(R.id.ll_teacher);
        // 课程内容列表
        mRecyclerViewSpecial = (RecyclerView) findViewById(R.id.recycler_view_special);
        // 课程内容LinearLayout
        mLlSpecial = (LinearLayout) findViewById(R.id.ll_special);
        // 主滚动视图
        mStickyScrollView = (StickyScrollView) findViewById(R.id.sticky_scroll_view);

        // 返回箭头按钮
        mIvBack.setOnClickListener(this);
        // 考试时间
        mTvExamTime.setOnClickListener(this);
    }

    /**
     * Fills the page from the Intent's "courseDetailBean" extra. If that extra is missing, the
     * header stays unfilled and the three lists get no adapter, but the tabs and the touch and
     * scroll listeners are still set up.
     */
    @Override
    protected void initView() {
        // 标题
        mTvCenterTitle.setText("课程详情");

        // 获取传递过来的课程详情Bean
        mCourseDetailBean = (CourseDetailBean.DataBean) getIntent().getSerializableExtra("courseDetailBean");
        // Cover: when coverPicture is non-empty, it is resolved to a URL and drawn as the
        // background only. Otherwise the cover source's images string is parsed as JSON into
        // CourseChooseCoverData, whose background, content and text images are layered into three
        // views. Every load skips Glide's disk cache and falls back to the empty-image shape on
        // error.
        if (mCourseDetailBean != null) {
            // 加载图片配置设置
            RequestOptions options = new RequestOptions()
                    // 异常占位图
                    .error(R.drawable.shape_empty_img_bg)
                    // 禁用磁盘缓存
                    .diskCacheStrategy(DiskCacheStrategy.NONE);

            // 判断背景图是否存在
            if (!StringUtils.isEmpty(mCourseDetailBean.getCoverPicture())) {
                // 背景图 - 存在
                // 加载图片
                Glide.with(this).load(BaseImageUtils.getImageUrl(mCourseDetailBean.getCoverPicture())).apply(options).into(mIvBackgroundImg);
            } else {
                // 背景图 - 不存在 -> 读取自定义封面
                CourseChooseCoverData courseChooseCoverData = GsonUtils.fromJson(mCourseDetailBean.getCoverSource().getImages(), CourseChooseCoverData.class);
                // 加载图片
                // 背景图
                Glide.with(this).load(courseChooseCoverData.getBackgroundImg()).apply(options).into(mIvBackgroundImg);
                // 内容图
                Glide.with(this).load(courseChooseCoverData.getContextImg()).apply(options).into(mIvContextImg);
                // 文字
                Glide.with(this).load(courseChooseCoverData.getTextImg()).apply(options).into(mIvTextImg);
            }

            // 课程名称
            mTvCourseName.setText(mCourseDetailBean.getCourseName());
            // 课程编号
            mTvCourseNo.setText("[" + mCourseDetailBean.getCourseNo() + "]");

            // 简介
            mLlBrief.setVisibility(StringUtils.isEmpty(mCourseDetailBean.getBrief()) ? View.GONE : View.VISIBLE);
            // The brief's container and its text view are switched together, so an empty or null
            // brief hides the whole block instead of leaving an empty frame.
            mTvBrief.setVisibility(!StringUtils.isEmpty(mCourseDetailBean.getBrief()) ? View.VISIBLE : View.GONE);
            // 简介内容
            mTvBrief.setText(mCourseDetailBean.getBrief());

            // 初始化教材列表
            initRecyclerViewTchmaterials();

            // 初始化老师列表
            initRecyclerViewTeacher();

            // 初始化课程内容列表
            initRecyclerViewSpecial();
        }


        // 初始化tab
        for (String tab : mTitles) {
            // Tab order follows mTitles, so positions 0, 1 and 2 mean materials, teachers and
            // course content in both tab switches below.
            mTabEntities.add(new TabEntity(tab, 0, 0));
        }

        // 设置sticky的模式
        mStickyScrollView.setMODE(1);

        // 设置Tab
        mCommonTabLayout.setTabData(mTabEntities);
        // 判断选择的Tab并滚动对应内容
        mCommonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            // Sets isClickScroll before scrolling so the scroll listener, which fires throughout
            // the smooth scroll, does not move the highlight back while the view passes earlier
            // sections.
            @Override
            public void onTabSelect(int position) {
                // 标记为点击Tab触发的滚动
                isClickScroll = true;
                switch (position) {
                    // The target is the section's current top minus 44dp, recomputed on each tap
                    // from the live layout so it follows any change in height above it. For
                    // example, at density 3 a materials list whose top is 900px gives 900 − 132 =
                    // 768px.
                    case 0:
                        // 课程教材信息
                        mRollingDistance1 = mRecyclerViewTchmaterls.getTop() - SizeUtils.dp2px(44f);
                        mStickyScrollView.smoothScrollTo(0, mRollingDistance1);
                        break;
                    case 1:
                        // 师资简介
                        mRollingDistance2 = mLlTeacher.getTop() - SizeUtils.dp2px(44f);
                        mStickyScrollView.smoothScrollTo(0, mRollingDistance2);
                        break;
                    case 2:
                        // 课程班型
                        mRollingDistance3 = mLlSpecial.getTop() - SizeUtils.dp2px(44f);
                        mStickyScrollView.smoothScrollTo(0, mRollingDistance3);
                        break;
                }
            }

            // Reselecting the current tab repeats the same scroll, so tapping it again after a
            // manual scroll returns to that section's start.
            @Override
            public void onTabReselect(int position) {
                // 标记为点击Tab触发的滚动
                isClickScroll = true;
                switch (position) {
                    case 0:
                        // 课程教材信息
                        mRollingDistance1 = mRecyclerViewTchmaterls.getTop() - SizeUtils.dp2px(44f);
                        mStickyScrollView.smoothScrollTo(0, mRollingDistance1);
                        break;
                    case 1:
                        // 师资简介
                        mRollingDistance2 = mLlTeacher.getTop() - SizeUtils.dp2px(44f);
                        mStickyScrollView.smoothScrollTo(0, mRollingDistance2);
                        break;
                    case 2:
                        // 课程班型
                        mRollingDistance3 = mLlSpecial.getTop() - SizeUtils.dp2px(44f);
                        mStickyScrollView.smoothScrollTo(0, mRollingDistance3);
                        break;
                }
            }
        });

        // 手动触摸时清除点击滚动标记
        mStickyScrollView.setOnTouchListener(new View.OnTouchListener() {
            // Any drag or finger lift hands control back to scroll-based syncing. Returning false
            // leaves the event to the scroll view, so scrolling itself still works.
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_MOVE:
                        // 手动滚动
                        isClickScroll = false;
                        break;
                }
                return false;
            }
        });

        // 实时记录滚动位置
        mStickyScrollView.setOnScrollListener(new StickyScrollView.OnScrollChangedListener() {
            // Outside a tap-driven scroll, picks the tab from the previous offset oldt: tab 0 up
            // to the materials top plus 150dp, tab 2 from the teachers block's bottom minus 300dp,
            // and tab 1 in between. Both limits are recomputed per event from the current layout.
            // At density 2, with the materials top at 400px and the teachers bottom at 2000px, the
            // limits are 700px and 1400px. So oldt 650 selects tab 0, 1000 selects tab 1 and 1500
            // selects tab 2. If the limits overlap, the first test wins.
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // 仅手动滚动时同步Tab
                if (!isClickScroll) {
                    // 课程教材信息
                    mRollingDistance4 = mRecyclerViewTchmaterls.getTop() + SizeUtils.dp2px(150f);
                    // 师资简介
                    mRollingDistance5 = mLlTeacher.getBottom() - SizeUtils.dp2px(300f);
                    // 判断坐标
                    if (oldt <= mRollingDistance4) {
                        // 课程教材信息
                        mCommonTabLayout.setCurrentTab(0);
                    } else if (oldt >= mRollingDistance5) {
                        // 课程班型
                        mCommonTabLayout.setCurrentTab(2);
                    } else {
                        // 师资简介
                        mCommonTabLayout.setCurrentTab(1);
                    }
                    // 绘制延迟
                    mStickyScrollView.setRunnableRecycleTime(100);
                }
            }
        });
    }

    /**
     * 初始化教材列表
     */
    private void initRecyclerViewTchmaterials(){
        // Lists teaching materials vertically, with nested scrolling off so the outer sticky
        // scroll view handles the scroll gestures.
        mRecyclerViewTchmaterls.setLayoutManager(new LinearLayoutManager(mActivity));
        CourseDetailsTchmaterialsAdapter courseDetailsTchmaterialsAdapter = new CourseDetailsTchmaterialsAdapter(R.layout.item_course_details_tchmaterials, mCourseDetailBean.getTchmaterials());
        mRecyclerViewTchmaterls.setAdapter(courseDetailsTchmaterialsAdapter);
        // 禁止滚动
        mRecyclerViewTchmaterls.setNestedScrollingEnabled(false);

        // 判断是否为空
        if (mCourseDetailBean.getTchmaterials().isEmpty()) {
            // 创建空数据
            CourseDetailBean.DataBean.TchmaterialsBean emptyBean = new CourseDetailBean.DataBean.TchmaterialsBean();
            // An empty materials list is replaced through setNewData by a single placeholder row
            // named 暂无教材 whose writer and publisher fields are blank strings, so this list shows a
            // row instead of an empty view.
            emptyBean.setMatName("暂无教材");
            emptyBean.setWriter("");
            emptyBean.setPubNo("");
            emptyBean.setPubName("");
            List<CourseDetailBean.DataBean.TchmaterialsBean> data = new ArrayList<>();
            data.add(emptyBean);
            // 设置适配器
            courseDetailsTchmaterialsAdapter.setNewData(data);
        }
    }

    /**
     * 初始化老师列表
     */
    private void initRecyclerViewTeacher() {
        // Teachers run horizontally in one row. The adapter and the click handler both read
        // getTeachers(), so a clicked position indexes straight into that list.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerViewTeacher.setLayoutManager(linearLayoutManager);
        CourseDetailsTeacherAdapter courseDetailsTeacherAdapter = new CourseDetailsTeacherAdapter(R.layout.item_course_details_teacher, mCourseDetailBean.getTeachers());
        mRecyclerViewTeacher.setAdapter(courseDetailsTeacherAdapter);
        // 禁止滚动
        mRecyclerViewTeacher.setNestedScrollingEnabled(false);

        // 空视图
        View emptyView = LayoutInflater.from(this).inflate(R.layout.item_empty_view,null);
        // An empty teachers list shows this inflated view with its empty icon and 暂无数据. It is
        // inflated without a parent because setEmptyView receives it directly.
        ImageView ivNo = emptyView.findViewById(R.id.iv_no);
        ivNo.setImageResource(R.drawable.icon_empty_list16);
        TextView tvContent = emptyView.findViewById(R.id.tv_content);
        tvContent.setText("暂无数据");
        courseDetailsTeacherAdapter.setEmptyView(emptyView);

        // 点击跳转老师主页
        courseDetailsTeacherAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(mActivity, CourseTeacherActivity.class);
            // Opens the teacher page with the clicked teacher's id under the key "teacherId".
            intent.putExtra("teacherId",mCourseDetailBean.getTeachers().get(position).getTeacherId());
            startActivity(intent);
        });

    }

    /**
     * 初始化课程内容列表
     */
    private void initRecyclerViewSpecial() {
        // Course content list, vertical, using the same empty-view pattern as the teachers list
        // but a different empty icon.
        mRecyclerViewSpecial.setLayoutManager(new LinearLayoutManager(mActivity));
        CourseDetailsSpecialAdapter courseDetailsSpecialAdapter = new CourseDetailsSpecialAdapter(R.layout.item_course_details_special, mCourseDetailBean.getCourseDetailInfoList());
        mRecyclerViewSpecial.setAdapter(courseDetailsSpecialAdapter);
        // 禁止滚动
        mRecyclerViewSpecial.setNestedScrollingEnabled(false);

        // 空视图
        View emptyView = LayoutInflater.from(this).inflate(R.layout.item_empty_view,null);
        ImageView ivNo = emptyView.findViewById(R.id.iv_no);
        ivNo.setImageResource(R.drawable.icon_empty_list);
        TextView tvContent = emptyView.findViewById(R.id.tv_content);
        tvContent.setText("暂无数据");
        courseDetailsSpecialAdapter.setEmptyView(emptyView);
    }

    /**
     * 显示考试时间列表
     * 数据获取自Bean
     */
    private void showXPopupHomeTime() {
        // 判断弹窗是否已经创建
        if (mXPopupBottomHomeTime == null) {
            // Built only on first use; later calls reuse this popup instance and just show it. The
            // list is filled in onCreated, once XPopup has created the popup view, because
            // initXPopupHomeTime looks its children up by id.
            mXPopupBottomHomeTime = (XPopupBottom) new XPopup.Builder(mActivity)
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onCreated(BasePopupView popupView) {
                            super.onCreated(popupView);
                            // 初始化数据
                            initXPopupHomeTime(popupView);
                        }

                        @Override
                        public void onShow(BasePopupView popupView) {
                        }

                        @Override
                        public void onDismiss(BasePopupView popupView) {
                        }
                    }).asCustom(new XPopupBottom(mActivity, R.layout.item_popupwindow_home_time));
        }

        // 显示弹窗
        mXPopupBottomHomeTime.show();
    }

    /**
     * 初始化考试时间弹窗
     * @param popupView 弹窗View
     */
    private void initXPopupHomeTime(BasePopupView popupView) {
        // 关闭按钮
        ImageView ivBack = popupView.findViewById(R.id.iv_back);
        // 时间列表
        RecyclerView recyclerView = popupView.findViewById(R.id.recycler_view);
        // 配置列表
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // Rows come straight from the bean's exam time list; onClick opens the popup only when
        // that list is non-empty.
        recyclerView.setAdapter(new CourseDetailsExamTimeListAdapter(R.layout.item_course_details_exam_time,mCourseDetailBean.getCourseExamTimeList()));

        // 关闭监听
        ivBack.setOnClickListener(new View.OnClickListener() {
            // The popup's own back icon only dismisses it; the instance stays in
            // mXPopupBottomHomeTime for the next show.
            @Override
            public void onClick(View v) {
                // 关闭弹窗
                popupView.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // 返回
                finish();
                break;
            // The exam time tap does nothing while the bean is null. With an empty list it shows a
            // toast and returns before any popup is built.
            case R.id.tv_exam_time:
                // 考试时间选择
                if (mCourseDetailBean != null) {
                    // 判断集合是否为空
                    if (mCourseDetailBean.getCourseExamTimeList().isEmpty()) {
                        BaseUtils.showToast("亲！暂时没有公布考试时间哟");
                        return;
                    }

                    // 显示考试时间列表
                    showXPopupHomeTime();
                }
                break;
        }
    }
}
