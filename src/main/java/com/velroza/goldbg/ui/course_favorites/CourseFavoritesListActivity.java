/*
 * Shows the user's favorites for the current course as a tabbed list, splits one server response
 * into per-type lists, and opens the matching screen or flow when an entry is tapped. The course
 * id comes from SPStaticUtils storage or from the course chooser result, and each change of it
 * sends the presenter's courseCollectList request. Its courseCollectList callback refills every
 * list and rebuilds the adapter for the tab stored in chooseType. Long-pressing an entry opens a
 * popup whose action sends a presenter request (courseCollectRemoved for collection type 1,
 * courseCollectAdd otherwise) and reloads the list when the response arrives. Tapping a live entry
 * starts a chain of presenter calls and callbacks (study log, class sign, event track, login) that
 * relies on mUiCourseSpecialBean, mLiveId and mLiveJoinClassSignBean being set before each
 * callback runs.
 */
package com.velroza.goldbg.ui.course_favorites;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.livebase.models.LPHorseLamp;
import com.baijiayun.livecore.LiveSDK;
import com.baijiayun.videoplayer.ui.bean.VideoPlayerConfig;
import com.baijiayun.videoplayer.ui.utils.PBUIUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.velroza.goldbg.R;
import com.velroza.goldbg.base.BaseActivity;
import com.velroza.goldbg.common.Contacts;
import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.model.base.BaseDataBooleanBean;
import com.velroza.goldbg.model.base.ObsDomainBean;
import com.velroza.goldbg.model.base.ObsKeyBean;
import com.velroza.goldbg.model.base.TabEntity;
import com.velroza.goldbg.model.base.UploadImageBean;
import com.velroza.goldbg.model.course.BaseCoursePracticeBean;
import com.velroza.goldbg.model.course.CourseFavoritesListBean;
import com.velroza.goldbg.model.course.CourseMockExamDetailsBean;
import com.velroza.goldbg.model.course.CourseSpecialPlayVideoBean;
import com.velroza.goldbg.model.course.CourseStudyLogSaveData;
import com.velroza.goldbg.model.course.CourseSubmitPracticeBean;
import com.velroza.goldbg.model.live.LiveJoinClassSignBean;
import com.velroza.goldbg.model.live.LivePlaybackPlayerTokenBean;
import com.velroza.goldbg.model.question.QuestionTypeBean;
import com.velroza.goldbg.model.uimessage.UiCourseChapterExerciseBean;
import com.velroza.goldbg.model.uimessage.UiCourseSpecialBean;
import com.velroza.goldbg.ui.course_chapter_exercise.CourseChapterExerciseActivity;
import com.velroza.goldbg.ui.course_choose.CourseChooseActivity;
import com.velroza.goldbg.ui.course_material.CourseMaterialActivity;
import com.velroza.goldbg.ui.course_material.CourseMaterialImgActivity;
import com.velroza.goldbg.ui.course_mock_exam.CourseMockExamActivity;
import com.velroza.goldbg.ui.course_mock_exam.CourseMockExamDetailsActivity;
import com.velroza.goldbg.ui.course_mock_exam.CourseMockExerciseActivity;
import com.velroza.goldbg.ui.course_problem_sets.CourseProblemSetsActivity;
import com.velroza.goldbg.ui.course_special.CourseSpecialActivity;
import com.velroza.goldbg.util.BaseImageUtils;
import com.velroza.goldbg.util.BaseTimeUtils;
import com.velroza.goldbg.util.BaseUtils;
import com.velroza.goldbg.util.LiveUtils;
import com.velroza.goldbg.widget.StatusBarHeightView;
import com.velroza.goldbg.widget.xpopup.XPopupPartShadow;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.SimpleCallback;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 收藏夹列表
 */
public class CourseFavoritesListActivity extends BaseActivity<CourseFavoritesListContract.Presenter> implements CourseFavoritesListContract.View, UiMessageUtils.UiMessageCallback, View.OnClickListener {
    protected StatusBarHeightView mStatusBar;
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    /**
     * Shows the current course name; tapping it opens the course chooser through onClick.
     */
    protected TextView mTvBelongingCourse;
    /**
     * The count views are filled from the totals in the server response in courseCollectList, not
     * from the sizes of the local lists.
     */
    protected TextView mTvPptCount;
    protected TextView mTvLiveCount;
    protected TextView mTvExerciseCount;
    protected TextView mTvExamCount;
    protected TextView mTvWareCount;
    protected TextView mTvAudioCount;
    protected CommonTabLayout mCommonTabLayout;
    protected RecyclerView mRecyclerView;
    /**
     * Filled once in initView from mTitles, before setTabData hands it to the tab layout.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Tab titles; a tab's index is what onTabSelect stores in chooseType and what both switches on
     * chooseType map to one of the lists below.
     */
    private String[] mTitles = {"全部", "视频", "直播", "练习", "试卷", "资料","音频"};
    /**
     * Course currently shown; read from storage in initView and replaced by the course chooser
     * result in onActivityResult.
     */
    private String mCourseId, mCourseName;
    /**
     * Intent kept in a field because, for exams with a saved position, it is built in the click
     * handler and started only later in courseMockExamDetails when the details response arrives.
     */
    private Intent mIntent;
    /**
     * Set when the course chooser is opened and cleared on every item click; while true, onRestart
     * skips its reload, and onActivityResult loads the newly chosen course instead.
     */
    private boolean isCourseChoose = false;
    /**
     * Index of the selected tab, 0 to 6; it starts at 0, so the first response shows the list of
     * all entries.
     */
    private int chooseType = 0;
    /**
     * Every entry of the last response in server order; the typed lists below hold subsets picked
     * by collection type, and all of them are cleared and refilled on each response.
     */
    private List<CourseFavoritesListBean.DataBean.AllBean> mAllBeanList = new ArrayList<>();
    private List<CourseFavoritesListBean.DataBean.AllBean> mPPTBeanList = new ArrayList<>();
    private List<CourseFavoritesListBean.DataBean.AllBean> mLiveBeanList = new ArrayList<>();
    private List<CourseFavoritesListBean.DataBean.AllBean> mExerciseBeanList = new ArrayList<>();
    private List<CourseFavoritesListBean.DataBean.AllBean> mExamBeanList = new ArrayList<>();
    private List<CourseFavoritesListBean.DataBean.AllBean> mWareBeanList = new ArrayList<>();
    private List<CourseFavoritesListBean.DataBean.AllBean> mAudioBeanList = new ArrayList<>();

    /**
     * Describes the live or playback entry last tapped; submitLogLive, joinClassSign and
     * getPlaybackPlayerToken read it, so it must be set before their requests are sent.
     */
    private UiCourseSpecialBean mUiCourseSpecialBean;

    /**
     * Start and end of a live visit as formatted time strings; startTimeLog stays empty until a
     * live is joined, which is what handleMessage checks.
     */
    private String startTimeLog = "", endTimeLog = "";
    /**
     * Live id of the entry last joined; used for the class sign request and for the final live
     * login.
     */
    private String mLiveId;
    /**
     * Argument of the last submitLogLive call: 1 for the log sent on joining, 0 for the log sent
     * on leaving; studyLogSave continues to the class sign only when it is 1.
     */
    private int liveFirstTime = 0;
    /**
     * Stored by joinClassSign so that liveEventTrack can pass its data to the live login once the
     * event track response comes back.
     */
    private LiveJoinClassSignBean mLiveJoinClassSignBean;

    @Override
    protected CourseFavoritesListContract.Presenter initPresenter() {
        return new CourseFavoritesListPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_course_favorites_list;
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
        mTvBelongingCourse = findViewById(R.id.tv_belonging_course);
        mTvPptCount = findViewById(R.id.tv_ppt_count);
        mTvLiveCount = findViewById(R.id.tv_live_count);
        mTvExerciseCount = findViewById(R.id.tv_exercise_count);
        mTvExamCount = findViewById(R.id.tv_exam_count);
        mTvWareCount = findViewById(R.id.tv_ware_count);
        mTvAudioCount = findViewById(R.id.tv_audio_count);
        mCommonTabLayout = findViewById(R.id.common_tab_layout);
        mRecyclerView = findViewById(R.id.recycler_view);

        // Only the back icon and the course name react to taps; onClick tells them apart by view
        // id.
        mIvBack.setOnClickListener(this);
        mTvBelongingCourse.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        // Registered here and removed in onDestroy, so handleMessage receives messages only while
        // this screen exists.
        UiMessageUtils.getInstance().addListener(this);

        mTvCenterTitle.setText("收藏夹");

        // Course id and name come from SPStaticUtils storage; an empty stored name leaves both the
        // title view and mCourseName unchanged.
        mCourseId = SPStaticUtils.getString("courseId");
        if (!StringUtils.isEmpty(SPStaticUtils.getString("courseName"))) {
            mTvBelongingCourse.setText("" + SPStaticUtils.getString("courseName"));
            mCourseName = SPStaticUtils.getString("courseName");
        }

        // Without a stored course id no request is sent, so the lists stay empty until a course is
        // picked in the chooser.
        if (!StringUtils.isEmpty(mCourseId)) {
            // The two ai teacher calls only write values to SPStaticUtils in their callbacks;
            // courseCollectList is the call that fills the list.
            mPresenter.aiTeacher(mCourseId);
            mPresenter.aiTeacherQuestionType(mCourseId);
            mPresenter.courseCollectList(mCourseId);
        }
        // Each title gets a TabEntity with 0 for both icon arguments, giving one text tab per
        // title in mTitles order.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], 0, 0));
        }

        mCommonTabLayout.setTabData(mTabEntities);
        // Selecting a tab rebuilds the adapter over the matching list; courseCollectList repeats
        // the same index-to-list mapping, so both switches must be changed together.
        mCommonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                chooseType = position;
                switch (chooseType) {
                    case 0:
                        initRecyclerViewAll(mAllBeanList);
                        break;
                    case 1:
                        initRecyclerViewAll(mPPTBeanList);
                        break;
                    case 2:
                        initRecyclerViewAll(mLiveBeanList);
                        break;
                    case 3:
                        initRecyclerViewAll(mExerciseBeanList);
                        break;
                    case 4:
                        initRecyclerViewAll(mExamBeanList);
                        break;
                    case 5:
                        initRecyclerViewAll(mWareBeanList);
                        break;
                    case 6:
                        initRecyclerViewAll(mAudioBeanList);
                        break;
                    default:
                        break;
                }
            }

            // Reselecting the current tab does nothing, so the list is not rebuilt.
            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning from any screen other than the course chooser reloads the favorites and
        // reselects the tab in chooseType; the response then rebuilds that tab's list.
        if (!isCourseChoose) {
            mPresenter.courseCollectList(mCourseId);
            mCommonTabLayout.setCurrentTab(chooseType);
        }
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy so the UiMessageUtils singleton no longer calls back into
        // this activity.
        UiMessageUtils.getInstance().removeListener(this);

        super.onDestroy();
    }

    /**
     * Replaces the adapter with a new one over the given list. The list is passed by reference, so
     * the click handlers below index into the same list the adapter shows, and positions match
     * rows.
     */
    private void initRecyclerViewAll(List<CourseFavoritesListBean.DataBean.AllBean> allBeanList) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        CourseFavoritesListAllAdapter courseFavoritesListAllAdapter = new CourseFavoritesListAllAdapter(R.layout.item_course_favorites_list, allBeanList);
        mRecyclerView.setAdapter(courseFavoritesListAllAdapter);

        // The adapter shows this empty view whenever its list has no entries, for example on a tab
        // whose type has no favorites.
        View view = LayoutInflater.from(this).inflate(R.layout.item_empty_view, null);
        ImageView iv_no = view.findViewById(R.id.iv_no);
        iv_no.setImageResource(R.drawable.icon_empty_list9);
        TextView emptyTextView = view.findViewById(R.id.tv_content);
        emptyTextView.setText("暂无收藏");
        courseFavoritesListAllAdapter.setEmptyView(view);

        // A long press anchors the popup on the row's child view and returns true to mark the
        // press handled.
        courseFavoritesListAllAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // 长按弹出取消收藏
                View child = view.findViewById(R.id.view);
                // The entry comes from the list this adapter was built on, so the popup acts on
                // the pressed row.
                showXPopupCollect(child, allBeanList.get(position));
                return true;
            }
        });

        courseFavoritesListAllAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clearing the flag lets onRestart reload once the opened screen is closed.
                isCourseChoose = false;
                // Dispatch is by collection type: 0 and 10 open the special screen, 1 the
                // favorites video screen, 2 live or playback, 3 exams, 4 files, 5 exercises; any
                // other value does nothing.
                switch (allBeanList.get(position).getCollectionType()) {
                    case 0:// PPT
                        // Course id and name for this screen are read from SPStaticUtils storage,
                        // not from mCourseId and mCourseName.
                        mIntent = new Intent(mActivity, CourseSpecialActivity.class);
                        mIntent.putExtra("courseSpecialName", allBeanList.get(position).getTypeName());
                        mIntent.putExtra("cstId", allBeanList.get(position).getCstId());
                        mIntent.putExtra("courseId", SPStaticUtils.getString("courseId"));
                        mIntent.putExtra("courseName", SPStaticUtils.getString("courseName"));
                        mIntent.putExtra("catId", allBeanList.get(position).getBindParentId());
                        startActivity(mIntent);
                        break;
                    case 1:// 视频
                        mIntent = new Intent(mActivity, CourseFavoritesActivity.class);
                        // Video favorites open the favorites screen with type "0" and the
                        // collection type as a string, e.g. "1".
                        mIntent.putExtra("type", "0");
                        mIntent.putExtra("collectionType", "" + allBeanList.get(position).getCollectionType());
                        mIntent.putExtra("courseName", mCourseName);
                        mIntent.putExtra("courseId", mCourseId);
                        mIntent.putExtra("myCollectionId", allBeanList.get(position).getMyCollectionId());
                        startActivity(mIntent);
                        break;

                    case 2:// 直播
                        // liveStatus 0 only shows a toast, 1 joins the running live, 2 and 3 try
                        // the playback, and any other value does nothing.
                        if (allBeanList.get(position).getLiveStatus() == 0) {
                            BaseUtils.showToast("直播未开始");
                            return;
                        } else if (allBeanList.get(position).getLiveStatus() == 1) {
                            // The bean built here is what submitLogLive reads for the log's live
                            // id, title and path.
                            mUiCourseSpecialBean = new UiCourseSpecialBean();
                            mUiCourseSpecialBean.setLiveId(allBeanList.get(position).getLiveId());
                            mUiCourseSpecialBean.setName(allBeanList.get(position).getName());
                            mUiCourseSpecialBean.setLinkName(allBeanList.get(position).getPrName());

                            mUiCourseSpecialBean.setCstId(allBeanList.get(position).getCstId());
                            mUiCourseSpecialBean.setMaterialId(allBeanList.get(position).getMaterialId());
                            mUiCourseSpecialBean.setMaterialType(allBeanList.get(position).getCollectionType());
                            Map<String, Object> map = new HashMap<>();
                            map.put("cstId", mUiCourseSpecialBean.getCstId());
                            map.put("materialId", mUiCourseSpecialBean.getMaterialId());
                            map.put("materialType", "" + mUiCourseSpecialBean.getMaterialType());
                            map.put("name", mUiCourseSpecialBean.getName());
                            GsonUtils.toJson(map);

                            // isMarquee "0" installs an empty LPHorseLamp. Any other value builds
                            // a type 4 lamp with white text on grey and passes it, with a player
                            // config made from the stored user name and id, to
                            // PBUIUtils.checkHorseLampConfig, whose result becomes
                            // LiveSDK.horseLamp.
                            if (allBeanList.get(position).getIsMarquee().equals("0")) {
                                LiveSDK.horseLamp = new LPHorseLamp();
                            } else {
                                VideoPlayerConfig mPlayerConfig = new VideoPlayerConfig(
                                        SPStaticUtils.getString("userName"),
                                        SPStaticUtils.getString("userId"));
                                LPHorseLamp lpHorseLamp = new LPHorseLamp();
                                lpHorseLamp.type = 4;
                                lpHorseLamp.color = "#FFFFFF";
                                lpHorseLamp.backgroundColor = "#666666";
                                LPHorseLamp lpHorseLamps = PBUIUtils.checkHorseLampConfig(lpHorseLamp, mPlayerConfig);
                                LiveSDK.horseLamp = lpHorseLamps;
                            }
                            mLiveId = allBeanList.get(position).getLiveId();
                            // These LiveSDK static fields are set before the join chain that ends
                            // in LiveUtils.loginLive; isOnline "0" hides both the user list and
                            // the user count, any other value shows both.
                            if (allBeanList.get(position).getIsOnline().equals("0")) {// 0否1是
                                LiveSDK.showUserList = false;
                                LiveSDK.showUserCount = false;
                            } else {
                                LiveSDK.showUserList = true;
                                LiveSDK.showUserCount = true;
                            }
                            // The start time is taken just before the first log; submitLogLive(1)
                            // then drives the study log, class sign, event track and login steps
                            // through the presenter callbacks.
                            startTimeLog = TimeUtils.getNowString();
                            submitLogLive(1);
                        } else if (allBeanList.get(position).getLiveStatus() == 2
                                || allBeanList.get(position).getLiveStatus() == 3) {
                            // For an ended live, playback needs isBackLive other than 2 and
                            // transcodeStatus 3; every other outcome only shows a toast.
                            if (allBeanList.get(position).getIsBackLive() == 2) {// 不支持回放
                                BaseUtils.showToast("直播已结束");
                                return;
                            }
                            if (allBeanList.get(position).getTranscodeStatus() == 3) { // 回放转码成功
                                // Material type is fixed to 7 here instead of the entry's
                                // collection type; getPlaybackPlayerToken reads this bean when the
                                // token arrives.
                                mUiCourseSpecialBean = new UiCourseSpecialBean();
                                mUiCourseSpecialBean.setCstId(allBeanList.get(position).getCstId());
                                mUiCourseSpecialBean.setMaterialId(allBeanList.get(position).getMaterialId());
                                mUiCourseSpecialBean.setMaterialType(7);
                                mUiCourseSpecialBean.setName(allBeanList.get(position).getTitle());
                                mUiCourseSpecialBean.setLiveId(allBeanList.get(position).getLiveId());
                                mUiCourseSpecialBean.setLinkName(allBeanList.get(position).getPrName());

                                mPresenter.getPlaybackPlayerToken(allBeanList.get(position).getLiveId());
                            } else {
                                BaseUtils.showToast("视频正在转码，请等候！");
                            }
                        }
                        break;
                    case 3:// 试卷
                        // The current course id, name and the entry's cstId are written only when
                        // storage has no course id; an existing stored course is left unchanged.
                        if (StringUtils.isEmpty(SPStaticUtils.getString("courseId"))) {
                            SPStaticUtils.put("courseId", mCourseId);
                            SPStaticUtils.put("courseName", mCourseName);
                            SPStaticUtils.put("cstId", allBeanList.get(position).getCstId());
                        }

                        // A saved position above 0 resumes the exam: simRecordType "1" picks the
                        // simulated exam screen and anything else the exercise screen, and the
                        // intent starts only in courseMockExamDetails. A position of 0 or less
                        // opens the details screen at once.
                        if (allBeanList.get(position).getLastPosition() > 0) {
                            if (allBeanList.get(position).getSimRecordType().equals("1")) {// 1仿真模考2非仿真模考
                                mIntent = new Intent(mActivity, CourseMockExamActivity.class);
                            } else {
                                mIntent = new Intent(mActivity, CourseMockExerciseActivity.class);
                            }
                            mIntent.putExtra("source", "2");
                            mIntent.putExtra("specialProjectId", allBeanList.get(position).getSpecialProjectId());
                            mIntent.putExtra("productId", allBeanList.get(position).getProductId());
                            mPresenter.courseMockExamDetails(allBeanList.get(position).getSpecialProjectId(), allBeanList.get(position).getCourseId());
                        } else {
                            mIntent = new Intent(mActivity, CourseMockExamDetailsActivity.class);
                            mIntent.putExtra("source", "2");
                            mIntent.putExtra("specialProjectId", allBeanList.get(position).getSpecialProjectId());
                            mIntent.putExtra("productId", allBeanList.get(position).getProductId());
                            startActivity(mIntent);
                        }
                        break;
                    case 4:// 资料
                        // When getStorePermissions returns true, the tap does nothing further.
                        if (BaseUtils.getStorePermissions(CourseFavoritesListActivity.this)) {
                            return;
                        }

                        // imgStatus 0 and 1 are handled as a downloadable file and 2 as images;
                        // other values do nothing.
                        switch (allBeanList.get(position).getImgStatus()) {
                            case 0:
                            case 1:
                                // The local path is DOWNLOAD_LINK plus title, a dot and the file
                                // type, e.g. title "notes" and type "pdf" give DOWNLOAD_LINK +
                                // "notes.pdf". The same path is used to check, download and open,
                                // so a tap after a finished download opens the file.
                                boolean file = FileUtils.isFileExists(Contacts.DOWNLOAD_LINK + allBeanList.get(position).getTitle() + "." + allBeanList.get(position).getFileType());
                                if (!file) {// 文件不存在并开始下载
                                    BaseUtils.showToast("开始下载课件" + allBeanList.get(position).getTitle());
                                    downLoad(BaseImageUtils.getImageUrl(allBeanList.get(position).getDownLoadUrl()), Contacts.DOWNLOAD_LINK + allBeanList.get(position).getTitle() + "." + allBeanList.get(position).getFileType());
                                } else {// 文件存在，打开文档
                                    // Only "pdf" and "PDF" open in the in-app viewer; other
                                    // spellings such as "Pdf", and other types, go to
                                    // BaseUtils.openDocument, whose failure is reported as a
                                    // missing app.
                                    if (allBeanList.get(position).getFileType().equals("pdf") || allBeanList.get(position).getFileType().equals("PDF")) {
                                        mIntent = new Intent(mActivity, CourseMaterialActivity.class);
                                        mIntent.putExtra("filePath", Contacts.DOWNLOAD_LINK + allBeanList.get(position).getTitle() + "." + allBeanList.get(position).getFileType());
                                        mIntent.putExtra("title", allBeanList.get(position).getTitle());
                                        startActivity(mIntent);
                                    } else {
                                        try {
                                            BaseUtils.openDocument(Contacts.DOWNLOAD_LINK + allBeanList.get(position).getTitle() + "." + allBeanList.get(position).getFileType());
                                        } catch (Exception e) {
                                            BaseUtils.showToast("未找到WPS或可打开的软件，推荐下载WPS后重试!");
                                        }
                                    }
                                }
                                break;
                            case 2:// 图片
                                // The whole entry is passed as Serializable for the image screen
                                // to read.
                                mIntent = new Intent(mActivity, CourseMaterialImgActivity.class);
                                mIntent.putExtra("courseFavoritesListBean", (Serializable) allBeanList.get(position));
                                startActivity(mIntent);
                                break;
                            default:
                                break;
                        }
                        break;
                    case 5:// 习题
                        // sourceType "0" opens chapter exercises with catID as the catalog id. Any
                        // other value opens problem sets, where specialProjectId becomes catId and
                        // catID becomes the material id.
                        if (allBeanList.get(position).getSourceType().equals("0")) {
                            mIntent = new Intent(mActivity, CourseChapterExerciseActivity.class);
                            UiCourseChapterExerciseBean uiCourseChapterExerciseBean = new UiCourseChapterExerciseBean();
                            uiCourseChapterExerciseBean.setCourseId(mCourseId);
                            uiCourseChapterExerciseBean.setCatId(allBeanList.get(position).getCatID());
                            uiCourseChapterExerciseBean.setCstId(allBeanList.get(position).getCstId());
                            // Both beans carry isCollection "1" plus the entry's saved last
                            // position and scoring method.
                            uiCourseChapterExerciseBean.setIsCollection("1");
                            uiCourseChapterExerciseBean.setLastPosition(allBeanList.get(position).getLastPosition());
                            uiCourseChapterExerciseBean.setScoringMethod(allBeanList.get(position).getScoringMethod());
                            uiCourseChapterExerciseBean.setName(allBeanList.get(position).getTitle());
                            uiCourseChapterExerciseBean.setLinkName(allBeanList.get(position).getCatalogName());
                            mIntent.putExtra("uiCourseChapterExerciseBean", uiCourseChapterExerciseBean);
                        } else {
                            mIntent = new Intent(mActivity, CourseProblemSetsActivity.class);
                            UiCourseSpecialBean uiCourseSpecialBean = new UiCourseSpecialBean();
                            uiCourseSpecialBean.setCourseId(mCourseId);
                            uiCourseSpecialBean.setCstId(allBeanList.get(position).getCstId());
                            uiCourseSpecialBean.setCatId(allBeanList.get(position).getSpecialProjectId());
                            uiCourseSpecialBean.setIsCollection("1");
                            uiCourseSpecialBean.setLastPosition(allBeanList.get(position).getLastPosition());
                            uiCourseSpecialBean.setScoringMethod(allBeanList.get(position).getScoringMethod());
                            uiCourseSpecialBean.setName(allBeanList.get(position).getTitle());
                            uiCourseSpecialBean.setLinkName(allBeanList.get(position).getCatalogName());
                            uiCourseSpecialBean.setMaterialId(allBeanList.get(position).getCatID());
                            mIntent.putExtra("uiCourseSpecialBean", uiCourseSpecialBean);
                        }
                        startActivity(mIntent);
                        break;
                    case 10:// 音频
                        mIntent = new Intent(mActivity, CourseSpecialActivity.class);
                        mIntent.putExtra("courseSpecialName", allBeanList.get(position).getTypeName());
                        mIntent.putExtra("cstId", allBeanList.get(position).getCstId());
                        mIntent.putExtra("courseId", SPStaticUtils.getString("courseId"));
                        mIntent.putExtra("courseName", SPStaticUtils.getString("courseName"));
                        mIntent.putExtra("catId", allBeanList.get(position).getBindParentId());
                        startActivity(mIntent);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Downloads on a new thread with 5000 ms read and connect timeouts. It writes the response
     * body to FileName when the status is HTTP_OK, and any exception deletes FileName and shows a
     * failure toast.
     */
    private void downLoad(String urlPath, String FileName) {
        new  Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(urlPath);
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.setReadTimeout(5000);
                    connection.setConnectTimeout(5000);
                    connection.setRequestProperty("Charset", "UTF-8");
                    connection.setRequestMethod("GET");
                    // Only an HTTP_OK response writes a file; the body is read until read returns
                    // -1.
                    if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream is = connection.getInputStream();
                        FileOutputStream fos = null;
                        if (is != null) {
                            // createOrExistsFile is called before the stream opens the path;
                            // FileOutputStream then truncates any earlier content.
                            FileUtils.createOrExistsFile(FileName);
                            fos = new FileOutputStream(FileName); // 指定文件保存路径
                            byte[] buf = new byte[1024];
                            int ch = -1;
                            // 将输入流is中的数据写入到输出流fos中
                            while ((ch = is.read(buf)) != -1) {
                                // Only the ch bytes read in this pass are written, so a short last
                                // read does not append stale bytes from the buffer.
                                fos.write(buf, 0, ch);
                            }
                        }
                        // fos stays null when no stream was opened, so flush and close run only
                        // for a file that was written.
                        if (fos != null) { // 注意关闭文件流
                            fos.flush();
                            fos.close();
                        }
                    }
                    BaseUtils.showToast("下载完成");
                } catch (Exception e) {
                    e.printStackTrace();
                    // Deleting on failure keeps a partial file from making a later tap treat the
                    // download as done and open it.
                    FileUtils.delete(FileName);
                    BaseUtils.showToast("下载失败，请重试");
                }
            }
        }).start();
    }
    /**
     * Shows a popup anchored below the long-pressed row; its contents are wired in onCreated, once
     * the popup's views exist and can be looked up.
     */
    private void showXPopupCollect(View view, CourseFavoritesListBean.DataBean.AllBean allBean) {
        new XPopup.Builder(mActivity)
                .atView(view)  // 依附于所点击的View
                .hasShadowBg(false)// 去掉半透明背景
                .popupPosition(PopupPosition.Bottom)//手动指定在下方显示
                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onCreated(BasePopupView popupView) {
                        super.onCreated(popupView);
                        initXPopupCollect(popupView, allBean);
                    }

                    @Override
                    public void onShow(BasePopupView popupView) {
                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {
                    }
                })
                .asCustom(new XPopupPartShadow(mActivity, R.layout.item_popupwindow_collect_favorites))
                .show();
    }
    /**
     * Sets the popup's icon and the text "取消收藏"; tapping it dismisses the popup first, then sends
     * the request for this entry.
     */
    private void initXPopupCollect(BasePopupView popupView, CourseFavoritesListBean.DataBean.AllBean allBean) {
        LinearLayout ll_collect = popupView.findViewById(R.id.ll_collect);
        ImageView iv_collect = popupView.findViewById(R.id.iv_collect);
        TextView tv_title = popupView.findViewById(R.id.tv_title);
        iv_collect.setImageResource(R.drawable.icon_collect_icon2);
        tv_title.setText("取消收藏");
        ll_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
                // Collection type 1 sends the entry's whole myCollectionIdList with the course id
                // to courseCollectRemoved; its response reloads the list.
                if (allBean.getCollectionType() == 1) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("collectionType", allBean.getCollectionType());
                    map.put("courseId", mCourseId);
                    map.put("myCollectionIdList", allBean.getMyCollectionIdList());
                    String jsonLog = GsonUtils.toJson(map);
                    mPresenter.courseCollectRemoved(jsonLog);

                } else {
                    // Other types send a single id whose source depends on the type, e.g. type 3
                    // sends simID plus specialProjectId and type 5 sends catID; a type matched by
                    // no case sends no id. collectionType goes as a string here, unlike the
                    // integer in the type 1 payload.
                    Map<String, Object> map = new HashMap<>();
                    switch (allBean.getCollectionType()) {
                        case 0:// PPT
                            map.put("id", allBean.getPptid());
                            break;
                        case 2:// 直播
                            map.put("id", allBean.getLiveId());
                            break;
                        case 3:// 试卷
                            map.put("id", allBean.getSimID());
                            map.put("specialProjectId", allBean.getSpecialProjectId());
                            break;
                        case 4:// 资料包
                            map.put("id", allBean.getId());
                            break;
                        case 5:// 习题包
                            map.put("id", allBean.getCatID());
                            break;
                        case 10:// 音频
                            map.put("id", allBean.getAudioId());
                            break;
                    }
                    map.put("catalogName", allBean.getCatalogName());
                    map.put("collectionType", "" + allBean.getCollectionType());
                    map.put("courseId", mCourseId);
                    map.put("cstId", allBean.getCstId());
                    String jsonLog = GsonUtils.toJson(map);
                    // Its response handler, courseCollectAdd, reloads the list the same way the
                    // removal handler does.
                    mPresenter.courseCollectAdd(jsonLog);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK from the course chooser switches course; cancelling
        // keeps the old course, and isCourseChoose stays true until the next item click.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // The new course is kept only in these fields and is not written to SPStaticUtils
            // storage.
            mCourseId = data.getStringExtra("courseId");
            mCourseName = data.getStringExtra("courseName");
            mTvBelongingCourse.setText("" + mCourseName);
            mPresenter.courseCollectList(mCourseId);
            mPresenter.aiTeacher(mCourseId);
            mPresenter.aiTeacherQuestionType(mCourseId);
        }
    }

    /**
     * Sends a live study log for mUiCourseSpecialBean, where lastTime 1 marks the log sent on
     * joining and 0 the log sent on leaving; a null bean closes the screen instead.
     */
    private void submitLogLive(int lastTime) {
        if (mUiCourseSpecialBean == null) {
            finish();
            return;
        }
        // Stored so that studyLogSave knows whether to continue to the class sign.
        liveFirstTime = lastTime;
        endTimeLog = TimeUtils.getNowString();
        // For the join log the end time is set 10000 ms ahead, e.g. a current time of N ms gives N
        // + 10000 formatted as yyyy-MM-dd HH:mm:ss; the leave log keeps the current time.
        if (lastTime == 1) {
            endTimeLog = BaseTimeUtils.timestampToString(TimeUtils.getNowMills() + 10000, "yyyy-MM-dd HH:mm:ss");
        }

        CourseStudyLogSaveData courseStudyLogSaveData = new CourseStudyLogSaveData();
        courseStudyLogSaveData.setLiveFirstTime(lastTime);
        // platform 3, modules 1, submodule 5 and liveType "live" are the same for every log sent
        // from here.
        courseStudyLogSaveData.setPlatform(3);
        courseStudyLogSaveData.setModules(1);
        courseStudyLogSaveData.setRefId(mUiCourseSpecialBean.getLiveId());
        courseStudyLogSaveData.setStartTime(startTimeLog);
        courseStudyLogSaveData.setEndTime(endTimeLog);

        CourseStudyLogSaveData.LiveLogBean liveLogBean = new CourseStudyLogSaveData.LiveLogBean();
        liveLogBean.setLiveTitle(mUiCourseSpecialBean.getName());// 直播名称
        liveLogBean.setLinkPath(mUiCourseSpecialBean.getLinkName());// 记录路径
        liveLogBean.setLiveType("live");
        courseStudyLogSaveData.setSubmodule(5);
        courseStudyLogSaveData.setLiveLog(liveLogBean);
        // The log goes to the presenter as a JSON string; its success callback is studyLogSave.
        String courseStudyLogSaveData1 = GsonUtils.toJson(courseStudyLogSaveData);
        mPresenter.studyLogSave(courseStudyLogSaveData1);
    }

    @Override
    public void courseWrongExercise(BaseCoursePracticeBean baseCoursePracticeBean) {

    }

    @Override
    public void courseWrongSubmitExercise(CourseSubmitPracticeBean courseSubmitPracticeBean) {

    }

    /**
     * Rebuilds every local list from the response and redraws the selected tab; clearing all lists
     * first keeps entries from piling up across reloads.
     */
    @Override
    public void courseCollectList(CourseFavoritesListBean bean) {
        mAllBeanList.clear();
        mPPTBeanList.clear();
        mLiveBeanList.clear();
        mExerciseBeanList.clear();
        mExamBeanList.clear();
        mWareBeanList.clear();
        mAudioBeanList.clear();
        // The all list keeps every entry, including collection types matched by no case below,
        // which then appear only under the first tab.
        mAllBeanList.addAll(bean.getData().getAll());
        // Each entry goes to at most one typed list by its collection type; types matched by no
        // case are skipped.
        for (int i = 0; i < bean.getData().getAll().size(); i++) {
            switch (bean.getData().getAll().get(i).getCollectionType()) {
                case 0:// 0PPT
                    mPPTBeanList.add(bean.getData().getAll().get(i));
                    break;
                case 1:// 1视频
                    mExerciseBeanList.add(bean.getData().getAll().get(i));
                    break;
                case 2:// 直播
                    mLiveBeanList.add(bean.getData().getAll().get(i));
                    break;
                case 3:// 试卷
                    mExamBeanList.add(bean.getData().getAll().get(i));
                    break;
                case 4:// 资料包
                    mWareBeanList.add(bean.getData().getAll().get(i));
                    break;
                case 5:// 习题包
                    mExerciseBeanList.add(bean.getData().getAll().get(i));
                    break;
                case 10:// 音频
                    mAudioBeanList.add(bean.getData().getAll().get(i));
                    break;
                default:
                    break;
            }
        }

        // Rebuilding with chooseType keeps the user on the same tab after a reload, e.g. after a
        // removal made while tab 2 is shown.
        switch (chooseType) {
            case 0:
                initRecyclerViewAll(mAllBeanList);
                break;
            case 1:
                initRecyclerViewAll(mPPTBeanList);
                break;
            case 2:
                initRecyclerViewAll(mLiveBeanList);
                break;
            case 3:
                initRecyclerViewAll(mExerciseBeanList);
                break;
            case 4:
                initRecyclerViewAll(mExamBeanList);
                break;
            case 5:
                initRecyclerViewAll(mWareBeanList);
                break;
            case 6:
                initRecyclerViewAll(mAudioBeanList);
                break;
            default:
                break;
        }

        // Counts are taken from the response fields rather than counted from the lists above.
        mTvPptCount.setText("" + bean.getData().getPptCount());
        mTvLiveCount.setText("" + bean.getData().getLiveCount());
        mTvExerciseCount.setText("" + bean.getData().getExerciseCount());
        mTvExamCount.setText("" + bean.getData().getSimExamStoreCount());
        mTvWareCount.setText("" + bean.getData().getCourseWareCount());
        mTvAudioCount.setText("" + bean.getData().getAudioCount());
    }

    @Override
    public void obsDomain(ObsDomainBean obsDomainBean) {

    }

    @Override
    public void obsKey(ObsKeyBean obsKeyBean) {

    }

    @Override
    public void uploadImgList(UploadImageBean uploadImageBean) {

    }

    @Override
    public void courseCollectRemoved(BaseBean baseBean) {
        // Both collection responses reload the list from the server instead of editing the local
        // lists.
        mPresenter.courseCollectList(mCourseId);
    }

    @Override
    public void courseCollectAdd(BaseBean baseBean) {
        mPresenter.courseCollectList(mCourseId);
    }

    @Override
    public void courseMockExamDetails(CourseMockExamDetailsBean courseMockExamDetailsBean) {
        // Completes the resume path for exams: the exam store from the details is added to the
        // intent built in the click handler, and that intent is started.
        mIntent.putExtra("courseMockExamDetailsBean", courseMockExamDetailsBean.getData().getSimExamStore());
        startActivity(mIntent);
    }


    @Override
    public void playLive(CourseSpecialPlayVideoBean courseSpecialPlayVideoBean) {
        // Only refreshes the start time; no log is sent from here.
        startTimeLog = TimeUtils.getNowString();
    }

    @Override
    public void joinClassSign(LiveJoinClassSignBean liveJoinClassSignBean) {
        // Stores the sign result for liveEventTrack, then sends a VIEW_LIVE event with the stored
        // user id and an empty nickname and order id.
        mLiveJoinClassSignBean = liveJoinClassSignBean;
        Map<String, Object> map = new HashMap<>();
        map.put("eventType", "VIEW_LIVE");
        map.put("liveId", mUiCourseSpecialBean.getLiveId());
        map.put("userId", SPStaticUtils.getString("userId"));
        map.put("userNickname", "");
        map.put("orderId", "");
        map.put("channel", "ANDROID");

        String jsonLog = GsonUtils.toJson(map);
        mPresenter.liveEventTrack(jsonLog);
    }

    @Override
    public void getPlaybackPlayerToken(LivePlaybackPlayerTokenBean bean) {
        // Opens playback with the token data and the live id and name stored in
        // mUiCourseSpecialBean when the entry was tapped.
        LiveUtils.loginPlayback(mActivity, mUiCourseSpecialBean.getLiveId(), mUiCourseSpecialBean.getName(),
                mUiCourseSpecialBean, bean.getData(), 0);
    }

    @Override
    public void liveEventTrack(BaseBean baseBean) {
        // Last step of the join chain of click, study log, class sign and event track: logs into
        // the live with the stored sign data and live id.
        LiveUtils.loginLive(this, mLiveJoinClassSignBean.getData(), mLiveId);
    }

    @Override
    public void studyLogSave(BaseBean baseBean) {
        LogUtils.e("直播日志提交成功");
        // Only the join log (liveFirstTime 1) continues to the class sign; the leave log ends
        // here.
        if (liveFirstTime == 1) {
            mPresenter.joinClassSign(mLiveId);
        }
    }

    @Override
    public void aiTeacher(BaseDataBooleanBean baseDataBooleanBean) {
        // Stores the boolean under "aiTeacher" in SPStaticUtils.
        SPStaticUtils.put("aiTeacher", baseDataBooleanBean.isData());
    }

    @Override
    public void aiTeacherQuestionType(QuestionTypeBean questionTypeBean) {
        // Joins the question types with no separator, e.g. data "1", "3" and "5" is stored as
        // "135" under "aiTeacherQuestionType"; empty data stores an empty string.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < questionTypeBean.getData().size(); i++) {
            sb.append(questionTypeBean.getData().get(i));
        }
        SPStaticUtils.put("aiTeacherQuestionType", sb.toString());
    }

    @Override
    public void handleMessage(UiMessageUtils.UiMessage message) {
        // Message 202216 sends the live log with lastTime 0; other ids are ignored.
        switch (message.getId()) {
            case 202216:
                // startTimeLog stays "" until a live is joined from this list, so this message is
                // ignored before any live start time is known.
                if (StringUtils.isEmpty(startTimeLog)) {
                    return;
                }
                submitLogLive(0);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_belonging_course) {
            // The flag keeps onRestart from reloading the old course; the chooser gets empty
            // course extras and replies through onActivityResult with request code 1.
            isCourseChoose = true;
            Intent intent = new Intent(mActivity, CourseChooseActivity.class);
            intent.putExtra("courseName", "");
            intent.putExtra("courseId", "");
            startActivityForResult(intent, 1);
        }
    }
}
