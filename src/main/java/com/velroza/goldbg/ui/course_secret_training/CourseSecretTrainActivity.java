/*
 * Shows a course's training material as an expandable two-level list. Each time the screen
 * resumes, it asks the presenter for the list, using the course id kept in SPStaticUtils. When the
 * data arrives in courseSecretTrainList, it is stored in a field and saved as JSON, its child
 * entries are counted into the knowledge label, and a new adapter is built from it. Expansion and
 * navigation are handled by CourseSecretTrainAdapter.
 */
package com.velroza.goldbg.ui.course_secret_training;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.velroza.goldbg.R;
import com.velroza.goldbg.base.BaseActivity;
import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.model.course.CourseSecretTrainListBean;
import com.velroza.goldbg.ui.course_secret_training.tow_recycler_view.Level1Item;
import com.velroza.goldbg.ui.course_secret_training.tow_recycler_view.Level2Item;
import com.velroza.goldbg.widget.StatusBarHeightView;

import java.util.ArrayList;

public class CourseSecretTrainActivity extends BaseActivity<CourseSecretTrainContract.Presenter> implements CourseSecretTrainContract.View, View.OnClickListener {

    /**
     * This is null until the first courseSecretTrainList callback, and generateData reads it, so
     * initRecyclerView must only run after that callback.
     */
    private CourseSecretTrainListBean.DataBean mCourseSecretTrainListBean;
    protected StatusBarHeightView mStatusBar;
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected TextView mTvBelongingCourse;
    protected TextView mTvKnowledge;
    protected RecyclerView mRecyclerView;

    @Override
    protected CourseSecretTrainContract.Presenter initPresenter() {
        return new CourseSecretTrainPresenter(this);

    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_course_secret_train;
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
        mTvBelongingCourse = (TextView) findViewById(R.id.tv_belonging_course);
        mTvKnowledge = (TextView) findViewById(R.id.tv_knowledge);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mIvBack.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mTvCenterTitle.setText("密训资料");
        // The course name is read from the same preferences store that supplies courseId in
        // onResume.
        mTvBelongingCourse.setText(SPStaticUtils.getString("courseName") + "");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The request is made in onResume rather than initView, so the list is fetched again and
        // rebuilt whenever the user comes back to this screen.
        mPresenter.courseSecretTrainList(SPStaticUtils.getString("courseId"));
    }

    /**
     * 初始化列表
     */
    private void initRecyclerView() {

        // Each call replaces both the layout manager and the adapter, so any expanded groups
        // collapse again after a reload.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        CourseSecretTrainAdapter courseSpecialAdapter = new CourseSecretTrainAdapter(generateData());
        mRecyclerView.setAdapter(courseSpecialAdapter);
    }

    /**
     * Flattens the data into top-level rows only: each group becomes a Level1Item carrying its
     * index, and its children are attached as Level2Item sub items. These are shown only when the
     * group is expanded. For example, groups with 3 and 1 children give a result of size 2 holding
     * 4 sub items.
     */
    private ArrayList<MultiItemEntity> generateData() {
        int lv0Count = mCourseSecretTrainListBean.getList().size();
        ArrayList<MultiItemEntity> res = new ArrayList<>();
        for (int i = 0; i < lv0Count; i++) {
            Level1Item lv0 = new Level1Item(mCourseSecretTrainListBean.getList().get(i), i);
            for (int j = 0; j < mCourseSecretTrainListBean.getList().get(i).getChildren().size(); j++) {
                Level2Item lv1 = new Level2Item(mCourseSecretTrainListBean.getList().get(i).getChildren().get(j), j);
                lv0.addSubItem(lv1);
            }
            res.add(lv0);
        }
        return res;
    }

    @Override
    public void courseSecretTrainList(CourseSecretTrainListBean body) {
        mCourseSecretTrainListBean = body.getData();
        // Saves a JSON copy of the latest data under "courseSecretTrainListBean", overwriting any
        // earlier value.
        SPStaticUtils.put("courseSecretTrainListBean", GsonUtils.toJson(mCourseSecretTrainListBean));
        // The total number of children across all groups fills the knowledge label; for example,
        // groups of 3 and 1 children show "4".
        int tem = 0;
        for (int i = 0; i < mCourseSecretTrainListBean.getList().size(); i++) {
            tem += mCourseSecretTrainListBean.getList().get(i).getChildren().size();
        }

        mTvKnowledge.setText(tem + "");
        initRecyclerView();
    }

    @Override
    public void studyLogSave(BaseBean body) {
        // Only logs when a log save succeeds; nothing on screen changes.
        LogUtils.e("日志提交成功");
    }


    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
        }
    }
}
