/*
 * Shows one teacher's profile and that teacher's course list, switching between them with a
 * two-tab bar. initView asks the presenter for the profile at once, and the presenter calls back
 * into teacherDetailV2, which fills the header texts and avatar. The course list is fetched only
 * the first time the second tab is selected, as page "1" with limit "20", and teacherDetailV2Page
 * hands those rows to CourseTeacherAdapter. teacherIMG links the profile callback to the avatar's
 * long-press preview.
 */
package com.velroza.goldbg.ui.course_teacher;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.library.YLCircleImageView;
import com.blankj.utilcode.util.SPStaticUtils;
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
import com.velroza.goldbg.model.base.TabEntity;
import com.velroza.goldbg.model.course.CourseTeacherProductV2Bean;
import com.velroza.goldbg.model.course.CourseTeacherProductV2PageBean;
import com.velroza.goldbg.ui.javascript.WebViewActivity;
import com.velroza.goldbg.util.BaseDialog;
import com.velroza.goldbg.util.BaseImageUtils;

import java.util.ArrayList;

/**
 * 老师详情V2
 */
public class CourseTeacherActivity extends BaseActivity<CourseTeacherContract.Presenter> implements CourseTeacherContract.View, View.OnClickListener {

    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected TextView mTvTeacherName;//主讲老师姓名
    protected TextView mTvGraduatedFrom;//毕业于
    protected TextView mTvTeacherDegree;//老师学历
    protected YLCircleImageView mIvTeacher;//老师头像
    protected CommonTabLayout mCommonTabLayout;
    protected TextView mTvAcademy;//老师学院
    protected TextView mTvAbout;//主讲老师简介
    protected LinearLayout mLlAbout;
    protected RecyclerView mRecyclerView;

    /**
     * Built from mTitles in initView, so tab index 0 is the profile block and index 1 the course
     * list; onTabSelect relies on that order.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private String[] mTitles = {"个人简介", "主讲课程"};
    private CourseTeacherAdapter mCourseTeacherAdapter;
    private RequestOptions mOptions;
    /**
     * Empty until teacherDetailV2 stores the avatar URL, which keeps the long-press preview from
     * doing anything before the profile arrives.
     */
    private String teacherIMG = "";
    /**
     * True until the course tab is first selected; it is never reset, so later tab switches reuse
     * the list already loaded.
     */
    private boolean isFirst = true;

    @Override
    protected CourseTeacherContract.Presenter initPresenter() {
        return new CourseTeacherPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_course_teacher;
    }

    @Override
    protected void bindingLayoutViewId() {
        mIvBack = findViewById(R.id.iv_back);
        mTvCenterTitle = findViewById(R.id.tv_center_title);
        mIvSubtitle = findViewById(R.id.iv_subtitle);
        mTvSubtitle = findViewById(R.id.tv_subtitle);
        mLlSubtitle = findViewById(R.id.ll_subtitle);
        mLlTitleBar = findViewById(R.id.ll_title_bar);
        mTvTeacherName = findViewById(R.id.tv_teacher_name);
        mTvGraduatedFrom = findViewById(R.id.tv_graduated_from);
        mTvTeacherDegree = findViewById(R.id.tv_teacher_degree);
        mIvTeacher = findViewById(R.id.iv_teacher);
        mCommonTabLayout = findViewById(R.id.common_tab_layout);
        mTvAcademy = findViewById(R.id.tv_academy);
        mTvAbout = findViewById(R.id.tv_about);
        mLlAbout = findViewById(R.id.ll_about);
        mRecyclerView = findViewById(R.id.recycler_view);
        //设置监听
        mIvBack.setOnClickListener(this);
    }

    /**
     * Both requests read userAgencyId from SPStaticUtils and teacherId from the launching intent;
     * if the extra is absent, getStringExtra gives null and that null is passed to the presenter.
     */
    @Override
    protected void initView() {
        mTvCenterTitle.setText("老师介绍");
        //主讲老师详情
        mPresenter.teacherDetailV2(SPStaticUtils.getString("userAgencyId"), getIntent().getStringExtra("teacherId"));
        //初始化列表
        initRecyclerView();

        //TabLayout
        for (String title : mTitles) {
            mTabEntities.add(new TabEntity(title, 0, 0));
        }
        mCommonTabLayout.setTabData(mTabEntities);
        mCommonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mLlAbout.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                mRecyclerView.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
                //第一次默认需要加载数据
                if (position == 1 && isFirst) {
                    // The flag is cleared before the request, so reselecting the tab cannot send
                    // it again; only the first page is ever requested from this screen.
                    isFirst = false;
                    mPresenter.teacherDetailV2Page(SPStaticUtils.getString("userAgencyId"), CourseTeacherActivity.this.getIntent().getStringExtra("teacherId"), "1", "20");
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        //老师头像长按预览
        mIvTeacher.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // With no URL yet the long press does nothing; returning false leaves the event
                // unconsumed.
                if (!StringUtils.isEmpty(teacherIMG)) {
                    //预览图片
                    BaseDialog.showXPopupImage((ImageView) view, teacherIMG);
                }
                return false;
            }
        });
    }

    private void initRecyclerView() {
        // The adapter starts with null data and is filled only by teacherDetailV2Page; while it
        // holds no rows, the empty view with the no-courses message is shown.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mCourseTeacherAdapter = new CourseTeacherAdapter(R.layout.item_course_teacher_goods, null);
        mRecyclerView.setAdapter(mCourseTeacherAdapter);
        View view = LayoutInflater.from(this).inflate(R.layout.item_empty_view, null);
        ((ImageView) view.findViewById(R.id.iv_no)).setImageResource(R.drawable.icon_empty_list14);
        ((TextView) view.findViewById(R.id.tv_content)).setText("暂无主讲课程");
        mCourseTeacherAdapter.setEmptyView(view);
    }

    @Override
    public void teacherDetailV2(CourseTeacherProductV2Bean bean) {
        // Every field reads bean.getData(), so a success response must carry data. Empty values
        // get fallbacks after being set: a missing degree hides its view, while academy and
        // achievement get placeholder texts.
        mTvTeacherName.setText(bean.getData().getTeacherName());
        mTvTeacherDegree.setText(bean.getData().getDegree());//老师学历
        mTvGraduatedFrom.setText(bean.getData().getGraduatedFrom());//毕业于
        mTvAcademy.setText(bean.getData().getAcademy());//老师学院
        mTvAbout.setText(bean.getData().getAchievement());//简介
        if (StringUtils.isEmpty(bean.getData().getDegree())) {
            mTvTeacherDegree.setVisibility(View.GONE);
        }
        if (StringUtils.isEmpty(bean.getData().getAcademy())) {
            mTvAcademy.setText("暂无");
        }
        if (StringUtils.isEmpty(bean.getData().getAchievement())) {
            mTvAbout.setText("暂无简介");
        }

        // If loading fails Glide shows icon_user_pic; DiskCacheStrategy.ALL keeps both the source
        // and the resized image on disk. The same resolved URL is then stored for the preview.
        mOptions = new RequestOptions()
                .error(R.drawable.icon_user_pic)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(this).load(BaseImageUtils.getImageUrl(bean.getData().getTeacherImage()))
                .apply(mOptions)
                .into(mIvTeacher);
        teacherIMG = BaseImageUtils.getImageUrl(bean.getData().getTeacherImage());
    }

    @Override
    public void teacherDetailV2Page(CourseTeacherProductV2PageBean bean) {
        // setNewData replaces the rows rather than appending, so repeated responses never pile up
        // pages.
        mCourseTeacherAdapter.setNewData(bean.getData().getRows());
        // The listener is set again on every response; a click takes the product id at that
        // position in this response's rows and opens WebViewActivity in product mode.
        mCourseTeacherAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mActivity, WebViewActivity.class);
                intent.putExtra("status", WebViewActivity.STATUS_PRODUCT);
                intent.putExtra("id", bean.getData().getRows().get(position).getProductId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the back button is registered with this listener.
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }
}
