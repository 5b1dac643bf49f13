/*
 * Pages through a course material's images, tracks how far the reader got, and on back reports a
 * study log and the reading position through the presenter. The intent carries one of four
 * serializable beans (special, material, special record or favorite). initView and submitLog run
 * the same four null checks, so whichever bean is present supplies the title, image list, saved
 * 1-based position, starting rate, module codes and ware key. startTimeLog is stamped when the
 * screen opens and endTimeLog when back is pressed, so the log spans the visit. Back does not
 * close the screen directly: finish runs only when the presenter delivers the setCourseMaterial
 * result.
 */
package com.velroza.goldbg.ui.course_material;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.velroza.goldbg.R;
import com.velroza.goldbg.base.BaseActivity;
import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.model.base.BaseDataBooleanBean;
import com.velroza.goldbg.model.course.CourseFavoritesListBean;
import com.velroza.goldbg.model.course.CourseMaterialBean;
import com.velroza.goldbg.model.course.CourseMaterialRateBean;
import com.velroza.goldbg.model.course.CourseSpecialCatBean;
import com.velroza.goldbg.model.course.CourseStudyLogSaveData;
import com.velroza.goldbg.model.uimessage.UiCourseSpecialBean;
import com.velroza.goldbg.widget.StatusBarHeightView;

import java.util.List;

public class CourseMaterialImgActivity extends BaseActivity<CourseMaterialListContract.Presenter> implements CourseMaterialListContract.View, View.OnClickListener{
    protected StatusBarHeightView mStatusBar;
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected ViewPager2 mViewPager;
    protected TextView mTvPage;

    /**
     * The 1-based number of the page last selected, set in onPageSelected; submitLog sends it as
     * the reading position and divides it by the page count.
     */
    private int mPosition = 0;
    private int mMaxValue;
    private UiCourseSpecialBean mCourseSpecialBean;
    private CourseMaterialBean.DataBean mCourseMaterialBean;
    private CourseSpecialCatBean.DataBean.SpecialRecordBean.ExtJson mSpecialRecordBean;
    private CourseFavoritesListBean.DataBean.AllBean mCourseFavoritesListBean;

    /**
     * Both timestamps are strings from TimeUtils.getNowString and are sent as they are in the
     * study log.
     */
    private String startTimeLog = "";
    private String endTimeLog = "";
    /**
     * The progress percent on entry. For the special bean it stays 0 until the
     * getSpecialCatMaterialRate result arrives; for the other beans it is read from the bean
     * itself.
     */
    private double beforRate = 0;
    /**
     * The progress percent on exit, computed in submitLog from mPosition and the image count.
     */
    private int afterRate = 0;


    @Override
    protected CourseMaterialListContract.Presenter initPresenter() {
        return new CourseMaterialListPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_course_material_img;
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
        mTvPage = (TextView) findViewById(R.id.tv_page);
        mIvBack.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        // This is stamped first, so the log's start time marks when the screen was set up.
        startTimeLog = TimeUtils.getNowString();
        // getSerializableExtra returns null for a missing key, so only the beans actually passed
        // enter the blocks below. The blocks are independent ifs: if more than one bean were
        // passed, the later block's title, adapter and rate would win.
        mCourseSpecialBean = (UiCourseSpecialBean) getIntent().getSerializableExtra("uiCourseSpecialBean");
        mCourseMaterialBean = (CourseMaterialBean.DataBean) getIntent().getSerializableExtra("courseMaterialBean");
        mSpecialRecordBean = (CourseSpecialCatBean.DataBean.SpecialRecordBean.ExtJson) getIntent().getSerializableExtra("specialRecordBean");
        mCourseFavoritesListBean = (CourseFavoritesListBean.DataBean.AllBean) getIntent().getSerializableExtra("courseFavoritesListBean");

        if (mCourseSpecialBean != null) {
            mTvCenterTitle.setText(mCourseSpecialBean.getName());
            initViewPager(mCourseSpecialBean.getImgsList());
            // Saved positions are 1-based and pager indices 0-based, so a saved position of 3
            // opens the third image, index 2.
            mViewPager.setCurrentItem(mCourseSpecialBean.getPosition()-1,true);

            // Unlike the other branches, the special bean's starting rate is fetched rather than
            // read; getSpecialCatMaterialRate fills beforRate when the answer comes back.
            mPresenter.getSpecialCatMaterialRate(mCourseSpecialBean.getWareId());
            mMaxValue = mCourseSpecialBean.getPosition();
        }
        if (mCourseMaterialBean != null) {
            mTvCenterTitle.setText(mCourseMaterialBean.getName());
            initViewPager(mCourseMaterialBean.getImgsList());
            mViewPager.setCurrentItem(mCourseMaterialBean.getPosition()-1,true);

            beforRate = mCourseMaterialBean.getBeforRate();
            mMaxValue = mCourseMaterialBean.getPosition();
        }
        if (mSpecialRecordBean != null) {
            mTvCenterTitle.setText(mSpecialRecordBean.getName());
            initViewPager(mSpecialRecordBean.getImgsList());
            mViewPager.setCurrentItem(mSpecialRecordBean.getPosition()-1,true);

            beforRate = mSpecialRecordBean.getBeforRate();
            mMaxValue = mSpecialRecordBean.getPosition();
        }

        if (mCourseFavoritesListBean != null) {
            mTvCenterTitle.setText(mCourseFavoritesListBean.getTitle());
            initViewPager(mCourseFavoritesListBean.getImgsList());
            mViewPager.setCurrentItem(mCourseFavoritesListBean.getPosition()-1,true);

            beforRate = mCourseFavoritesListBean.getBeforRate();
            mMaxValue = mCourseFavoritesListBean.getPosition();
        }
    }

    /**
     * Builds the pager over the image path list and keeps the "n/total" counter and mPosition in
     * step with the selected page. The callback captures list to read its size.
     */
    private void initViewPager(List<String> list) {
        CourseMaterialImgAdapter adapter=new CourseMaterialImgAdapter(R.layout.item_course_material_img,list);
        mViewPager.setAdapter(adapter);
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Selecting index 4 of 10 images sets mPosition to 5 and the counter to "5/10".
                mPosition = position+1;
                if (mPosition > mMaxValue) {
                    mMaxValue = position;
                }
                int page = position + 1;
                mTvPage.setText(page + "/" + list.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is Android's KEYCODE_BACK. super is not called and false is returned for
        // every key; the back key only triggers submitLog, whose position-save result is what
        // closes the screen.
        if (keyCode == 4) {
            submitLog();
        }
        return false;
    }

    /**
     * Builds one CourseStudyLogSaveData, sends it as Gson JSON, then saves the reading position
     * for the material's ware key. Platform is fixed at 3, and the course id and name come from
     * SharedPreferences through SPStaticUtils. The special and special-record branches set modules
     * 1, submodule 11, cstId, the ware id and the stored special name. The material and favorite
     * branches set modules 3 and submodule 12, with the material id or the favorite's ware id as
     * refId.
     */
    private void submitLog() {
        endTimeLog = TimeUtils.getNowString();
        CourseStudyLogSaveData data = new CourseStudyLogSaveData();
        data.setStartTime(startTimeLog);
        data.setEndTime(endTimeLog);

        data.setPlatform(3);
        data.setCourseId(SPStaticUtils.getString("courseId"));
        data.setReserve1(SPStaticUtils.getString("courseName"));
        CourseStudyLogSaveData.StudyLogsBean studyLogsBean = new CourseStudyLogSaveData.StudyLogsBean();

        if (mCourseSpecialBean!=null){
            data.setReserve2(SPStaticUtils.getString("courseSpecialName"));

            data.setCstId(mCourseSpecialBean.getCstId());
            data.setModules(1);
            data.setSubmodule(11);
            data.setRefId(mCourseSpecialBean.getWareId());

            studyLogsBean.setLinkPath(mCourseSpecialBean.getLinkName());

            // Percent of pages reached, truncated by the int cast: mPosition 3 of 8 images gives
            // 3/8.0 = 0.375, times 100 is 37.5, stored as 37.
            afterRate =  (int) ((mPosition/(double) mCourseSpecialBean.getImgsList().size())*100);
        }
        if (mCourseMaterialBean!=null){
            data.setModules(3);
            data.setSubmodule(12);
            data.setRefId(mCourseMaterialBean.getId());
            studyLogsBean.setLinkPath(mCourseMaterialBean.getName());

            afterRate = (int) ((mPosition/(double) mCourseMaterialBean.getImgsList().size())*100);
        }
        if (mSpecialRecordBean!=null){
            data.setReserve2(SPStaticUtils.getString("courseSpecialName"));

            data.setCstId(mSpecialRecordBean.getCstId());
            data.setModules(1);
            data.setSubmodule(11);
            data.setRefId(mSpecialRecordBean.getWareId());

            studyLogsBean.setLinkPath(mSpecialRecordBean.getLinkName());

            afterRate = (int) ((mPosition/(double) mSpecialRecordBean.getImgsList().size())*100);
        }
        if (mCourseFavoritesListBean!=null){
            data.setModules(3);
            data.setSubmodule(12);
            data.setRefId(mCourseFavoritesListBean.getWareId());
            // Favorites get the favorites-folder label prefixed to their title as the link path.
            studyLogsBean.setLinkPath("收藏夹>"+mCourseFavoritesListBean.getTitle());

            afterRate = (int) ((mPosition/(double) mCourseFavoritesListBean.getImgsList().size())*100);
        }
        // Math.ceil returns a double, so the rates go out as strings such as "46.0".
        studyLogsBean.setBeforRate(Math.ceil(beforRate)+"");
        // The reported exit rate never drops below the entry rate. With beforRate 45.2 and
        // afterRate 37, both fields become "46.0"; with beforRate 20 and afterRate 37, the after
        // field is "37.0".
        studyLogsBean.setAfterRate(afterRate>beforRate?(Math.ceil(afterRate))+"":Math.ceil(beforRate)+"");

        data.setStudyLogs(studyLogsBean);
        String toJson = GsonUtils.toJson(data);
        // The log is submitted before the position saves below and does not wait for them.
        mPresenter.studyLogSave(toJson);

        if (mCourseSpecialBean!=null){
            // The position is sent as a plain string, e.g. "5".
            mPresenter.setCourseMaterial(mCourseSpecialBean.getCourseWareKey(),mPosition+"");
        }
        if (mCourseMaterialBean!=null){
            mPresenter.setCourseMaterial(mCourseMaterialBean.getCourseWareKey(),mPosition+"");
        }
        if (mSpecialRecordBean!=null){
            mPresenter.setCourseMaterial(mSpecialRecordBean.getCourseWareKey(),mPosition+"");
        }

        if (mCourseFavoritesListBean!=null){
            mPresenter.setCourseMaterial(mCourseFavoritesListBean.getCourseWareKey(),mPosition+"");
        }
    }

    /**
     * This screen has no use for these contract callbacks, so they are left empty.
     */
    @Override
    public void qryFeedback(BaseDataBooleanBean bean) {

    }

    @Override
    public void userFeedbackSave(BaseBean bean) {

    }

    @Override
    public void courseCollectAdd(BaseBean bean) {

    }

    @Override
    public void courseMaterial(CourseMaterialBean bean) {

    }

    @Override
    public void addCourseMaterDownCount(BaseBean bean) {

    }

    @Override
    public void setCourseMaterial(BaseBean bean) {
        // The screen closes here, when the position save answers, rather than at the moment back
        // is pressed.
        finish();
    }

    @Override
    public void studyLogSave(BaseBean baseBean) {
        // The study-log result is only written to the debug log; nothing on screen changes.
        LogUtils.e("资料日志提交成功");
    }

    @Override
    public void getSpecialCatMaterialRate(CourseMaterialRateBean bean) {
        // This replaces the entry rate that submitLog later compares against. If back is pressed
        // before this arrives, the special bean's entry rate is still 0.
        beforRate = bean.getData().getBeforRate();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                submitLog();
                break;
        }
    }
}
