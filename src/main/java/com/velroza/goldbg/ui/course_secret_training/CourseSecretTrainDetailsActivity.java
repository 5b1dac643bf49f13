/*
 * Shows a course's training points one per page in a ViewPager2, using a bean parsed from the JSON
 * string stored in SPStaticUtils under "courseSecretTrainListBean", and opens on the point whose
 * id arrived in the "id" intent extra. Page scrolling marks each visited point learned and checked
 * and keeps mPosition current; the previous and next buttons, the directory popup and incoming UI
 * messages all read or move that index. The directory popup builds a two-level list from the
 * bean's groups and children, and tapping a child sends a UiMessage that handleMessage turns into
 * a page jump. Pressing back, by key or icon, calls submitLog, which builds a study log from the
 * learned and checked flags and hands it to the presenter as JSON; the studyLogSave view callback
 * then finishes the activity.
 */
package com.velroza.goldbg.ui.course_secret_training;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.velroza.goldbg.R;
import com.velroza.goldbg.base.BaseActivity;
import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.model.course.CourseSecretTrainListBean;
import com.velroza.goldbg.model.course.CourseStudyLogSaveData;
import com.velroza.goldbg.ui.course_secret_training.tow_recycler_view.Level1Item;
import com.velroza.goldbg.ui.course_secret_training.tow_recycler_view.Level2Item;
import com.velroza.goldbg.util.BaseUtils;
import com.velroza.goldbg.widget.StatusBarHeightView;
import com.velroza.goldbg.widget.xpopup.XPopupBottom;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;

import java.util.ArrayList;

/**
 * 密训资料
 */
public class CourseSecretTrainDetailsActivity extends BaseActivity<CourseSecretTrainContract.Presenter> implements CourseSecretTrainContract.View, UiMessageUtils.UiMessageCallback, View.OnClickListener {

    protected StatusBarHeightView mStatusBar;
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected ViewPager2 mViewPager;
    protected TextView mTvPreviousPage;
    protected TextView mTvDirectory;
    protected TextView mTvNextPage;


    /**
     * Id of the point to open first, read from the intent in initView and compared against each
     * point's getId().
     */
    private String mSecretId;
    /**
     * Shared bean: getPointList() supplies the pages, getList() and its children supply the
     * directory, and their learned, checked and current flags are changed in place, then read back
     * by submitLog and generateData.
     */
    private CourseSecretTrainListBean.DataBean mCourseSecretTrainListBean;
    private CourseSecretTrainPageAdapter mCourseSecretTrainPageAdapter;
    /**
     * Index of the page on screen, written by onPageScrolled and handleMessage and read by the
     * page buttons and generateData.
     */
    private int mPosition = 0;
    private XPopupBottom mXPopupBottomDirectory;
    /**
     * Start and end times of the visit, set in initView and submitLog and sent in the log.
     */
    private String startTimeLog = "";
    private String endTimeLog = "";
    private int afterRate = 0;

    @Override
    protected CourseSecretTrainContract.Presenter initPresenter() {
        return new CourseSecretTrainPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_course_secret_train_details;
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
        mViewPager = (ViewPager2) findViewById(R.id.view_pager);
        mTvPreviousPage = (TextView) findViewById(R.id.tv_previous_page);
        mTvDirectory = (TextView) findViewById(R.id.tv_directory);
        mTvNextPage = (TextView) findViewById(R.id.tv_next_page);

        mIvBack.setOnClickListener(this);
        mTvPreviousPage.setOnClickListener(this);
        mTvDirectory.setOnClickListener(this);
        mTvNextPage.setOnClickListener(this);

    }

    @Override
    protected void initView() {
        // Registers for UI messages so directory taps reach handleMessage; onDestroy removes the
        // listener again.
        UiMessageUtils.getInstance().addListener(this);
        startTimeLog = TimeUtils.getNowString();

        mTvCenterTitle.setText("密训资料");
        mSecretId = getIntent().getStringExtra("id");

        // Parses the bean from its stored JSON, which must already have been saved under this key
        // before this activity starts.
        mCourseSecretTrainListBean = GsonUtils.fromJson(SPStaticUtils.getString("courseSecretTrainListBean"), CourseSecretTrainListBean.DataBean.class);

        // A linear scan in which the last matching point wins; if no id matches, mPosition stays 0
        // and the first page opens.
        for (int i = 0; i < mCourseSecretTrainListBean.getPointList().size(); i++) {
            if (mSecretId.equals(mCourseSecretTrainListBean.getPointList().get(i).getId())) {
                mPosition = i;
            }
        }

        initViewPager();

        // Called after initViewPager so the adapter exists; passing false jumps straight to the
        // page without animation.
        mViewPager.setCurrentItem(mPosition, false);
    }

    private void initViewPager() {
        mCourseSecretTrainPageAdapter = new CourseSecretTrainPageAdapter(R.layout.item_course_secret_train_page, mCourseSecretTrainListBean.getPointList());
        mViewPager.setAdapter(mCourseSecretTrainPageAdapter);


        // onPageScrolled is called during swipes and after setCurrentItem, with the index of the
        // first visible page, so every page it reports is marked both learned and checked.
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mCourseSecretTrainListBean.getPointList().get(position).setLearned(true);
                mCourseSecretTrainListBean.getPointList().get(position).setIsChecked(true);
                mPosition = position;

                // pos is 1-based: with 5 points, position 0 gives pos 1 and greys "previous", and
                // position 4 gives pos 5, equal to the size, which greys "next".
                int pos = position + 1;//pos是页数
                if (pos == 1) {
                    mTvPreviousPage.setTextColor(getColor(R.color.gray_999));
                } else {
                    mTvPreviousPage.setTextColor(getColor(R.color.black));
                }

                if (pos == mCourseSecretTrainListBean.getPointList().size()) {
                    //停在最后一页
                    mTvNextPage.setTextColor(getColor(R.color.gray_999));
                } else {
                    mTvNextPage.setTextColor(getColor(R.color.black));
                }
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);

            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
    }


    @Override
    protected void onDestroy() {
        UiMessageUtils.getInstance().removeListener(this);
        super.onDestroy();
    }

    /**
     * The back key submits the study log; the activity is closed later by studyLogSave, and keys
     * other than back do nothing here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK://返回键
                submitLog();
                break;
        }
        return false;
    }

    @Override
    public void courseSecretTrainList(CourseSecretTrainListBean bean) {

    }

    /**
     * 目录下拉框
     */
    private void showXPopupDirectory() {
        // Caps the popup at two thirds of the screen height, so a 1920 px screen allows 1280 px;
        // the reference is kept so handleMessage can dismiss it.
        mXPopupBottomDirectory = (XPopupBottom) new XPopup.Builder(mActivity)
                .maxHeight((int) (ScreenUtils.getScreenHeight() / 1.5))//指定高度了
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onCreated(BasePopupView popupView) {
                        super.onCreated(popupView);
                        // Fills the popup once its view exists; each call to showXPopupDirectory
                        // builds a new popup, so the list always reflects the current mPosition.
                        initXPopupDirectory(popupView);
                    }

                    @Override
                    public void onShow(BasePopupView popupView) {

                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {

                    }
                })
                .asCustom(new XPopupBottom(mActivity, R.layout.item_popupwindow_secret_train_details))
                .show();

    }

    private void initXPopupDirectory(BasePopupView popupView) {
        RecyclerView recyclerView = popupView.findViewById(R.id.recycler_view);

        ImageView iv_back = popupView.findViewById(R.id.iv_back);

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        CourseSecretTrainDetailsAdapter adapter = new CourseSecretTrainDetailsAdapter(generateData());
        // Expands every group so all children show as soon as the popup opens.
        adapter.expandAll();
        recyclerView.setAdapter(adapter);


        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
            }
        });
    }


    /**
     * 生成二级列表数据
     */
    private ArrayList<MultiItemEntity> generateData() {
        // Builds one Level1Item per group, with a Level2Item for each child. A group is marked
        // current when its id equals the current point's parent id, and a child when its id equals
        // the current point's id; all others are cleared. Example: if the current point has parent
        // "g2", only group "g2" and that point's own child row are flagged.
        ArrayList<MultiItemEntity> res = new ArrayList<>();
        for (int i = 0; i < mCourseSecretTrainListBean.getList().size(); i++) {

            if (mCourseSecretTrainListBean.getPointList().get(mPosition).getParentId().equals(mCourseSecretTrainListBean.getList().get(i).getId())) {
                mCourseSecretTrainListBean.getList().get(i).setCurrent(true);
            } else {
                mCourseSecretTrainListBean.getList().get(i).setCurrent(false);
            }

            Level1Item person = new Level1Item(mCourseSecretTrainListBean.getList().get(i), i);

            for (int j = 0; j < mCourseSecretTrainListBean.getList().get(i).getChildren().size(); j++) {
                if (mCourseSecretTrainListBean.getPointList().get(mPosition).getId().equals(mCourseSecretTrainListBean.getList().get(i).getChildren().get(j).getId())) {
                    mCourseSecretTrainListBean.getList().get(i).getChildren().get(j).setCurrent(true);
                } else {
                    mCourseSecretTrainListBean.getList().get(i).getChildren().get(j).setCurrent(false);
                }
                person.addSubItem(new Level2Item(mCourseSecretTrainListBean.getList().get(i).getChildren().get(j), j));
            }
            res.add(person);
        }
        return res;
    }


    /**
     * 学习日志保存接口
     */
    private void submitLog() {
        // The end time is the moment the log is submitted, whether from the back key or the icon.
        endTimeLog = TimeUtils.getNowString();
        //保存数据
        CourseStudyLogSaveData courseStudyLogSaveData = new CourseStudyLogSaveData();
        courseStudyLogSaveData.setCourseId(SPStaticUtils.getString("courseId"));
        courseStudyLogSaveData.setReserve1(SPStaticUtils.getString("courseName"));
        courseStudyLogSaveData.setPlatform(3);
        courseStudyLogSaveData.setModules(3);
        courseStudyLogSaveData.setSubmodule(6);
        courseStudyLogSaveData.setRefId("");
        courseStudyLogSaveData.setStartTime(startTimeLog);
        courseStudyLogSaveData.setEndTime(endTimeLog);

        CourseStudyLogSaveData.StudyLogsBean studyLogs = new CourseStudyLogSaveData.StudyLogsBean();

        // size counts learned points. trainSumIds lists the learned ids and trainIds the checked
        // ids, each id followed by a comma, so two matches give "a,b,".
        int size = 0;
        String trainIds = "";
        String trainSumIds = "";
        for (int i = 0; i < mCourseSecretTrainListBean.getPointList().size(); i++) {
            if (mCourseSecretTrainListBean.getPointList().get(i).isLearned()) {
                size++;
                trainSumIds += mCourseSecretTrainListBean.getPointList().get(i).getId() + ",";
            }

            if (mCourseSecretTrainListBean.getPointList().get(i).isIsChecked()) {
                trainIds += mCourseSecretTrainListBean.getPointList().get(i).getId() + ",";
            }

        }

        // The percentage is truncated: 3 learned of 8 gives 37.5, which becomes 37. With no points
        // the division is 0/0.0, which is NaN, and the cast turns it into 0.
        int rate = (int) ((size / (double) mCourseSecretTrainListBean.getPointList().size()) * 100);
        afterRate = rate;

        // The stored rate string is parsed and rounded, so "42.6" becomes 43; text that is not
        // numeric makes parseFloat throw.
        studyLogs.setBeforRate(Math.round(Float.parseFloat(mCourseSecretTrainListBean.getBeforRate()))+"");

        studyLogs.setAfterRate(afterRate + "");
        // The total is the item count of the page adapter, which was built from getPointList() in
        // initViewPager.
        studyLogs.setSum(mCourseSecretTrainPageAdapter.getData().size() + "");
        studyLogs.setTrainIds(trainIds);
        studyLogs.setTrainSumIds(trainSumIds);
        studyLogs.setLinkPath("密训资料");

        courseStudyLogSaveData.setStudyLogs(studyLogs);

        String json = GsonUtils.toJson(courseStudyLogSaveData);
        // The activity stays open until the presenter reports back through studyLogSave.
        mPresenter.studyLogSave(json);
    }

    @Override
    public void studyLogSave(BaseBean bean) {
        LogUtils.e("日志提交成功");
        // Closes the page only after the log has been saved.
        finish();
    }

    @Override
    public void handleMessage(UiMessageUtils.UiMessage message) {
        int id = message.getId();
        // 202205 is the id that CourseSecretTrainDetailsAdapter sends with a tapped child's id;
        // the payload's toString() is matched against the point ids, and with no match mPosition
        // keeps its value.
        if (id == 202205) {
            if (mXPopupBottomDirectory != null) {
                mXPopupBottomDirectory.dismiss();
            }

            for (int i = 0; i < mCourseSecretTrainListBean.getPointList().size(); i++) {
                if (message.getObject().toString().equals(mCourseSecretTrainListBean.getPointList().get(i).getId())) {
                    mPosition = i;
                }
            }
            if (mViewPager != null) {
                mViewPager.setCurrentItem(mPosition, false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            submitLog();
        } else if (id == R.id.tv_previous_page) {
            // Moves back with a smooth scroll, or shows a toast on the first page; the new index
            // reaches mPosition through onPageScrolled.
            if ((mPosition - 1) >= 0) {
                mViewPager.setCurrentItem(mPosition - 1);
            } else {
                BaseUtils.showToast("已经到第一页了亲");
            }
        } else if (id == R.id.tv_directory) {
            showXPopupDirectory();
        } else if (id == R.id.tv_next_page) {
            // On the last index (size minus one) a toast is shown instead of moving forward.
            if (mPosition + 1 == mCourseSecretTrainListBean.getPointList().size()) {
                BaseUtils.showToast("已经到最后一页了亲");
            } else {
                mViewPager.setCurrentItem(mPosition + 1);
            }
        }
    }
}
