/*
 * Shows a course's chapter exercise screen: completion and accuracy rings, a three-level chapter
 * tree and a banner for the last studied exercise, all filled from presenter callbacks. initView
 * and onRestart each ask the presenter for the recent study record and the chapter tree. The
 * chapter callback then requests the face-recognition quota and the course control list, which are
 * only cached here for later gating. List rows talk back through UiMessageUtils: message 202226
 * opens an exercise after control and identity checks, and message 202210 toggles a collection.
 * Leaving by the back key or back icon may first ask the server whether to collect feedback,
 * showing a star-rating popup whose confirmed submission finishes the activity. Course, user and
 * agency values are read from SPStaticUtils throughout, so they must be stored before this screen
 * opens.
 */
package com.velroza.goldbg.ui.course_chapter_exercise;

import android.content.Intent;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.velroza.goldbg.R;
import com.velroza.goldbg.base.BaseActivity;
import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.model.base.BaseDataBooleanBean;
import com.velroza.goldbg.model.base.BaseDataStringBean;
import com.velroza.goldbg.model.base.ObsDomainBean;
import com.velroza.goldbg.model.base.ObsKeyBean;
import com.velroza.goldbg.model.base.UploadImageBean;
import com.velroza.goldbg.model.course.BaseCoursePracticeBean;
import com.velroza.goldbg.model.course.CourseChapterBean;
import com.velroza.goldbg.model.course.CourseControlBean;
import com.velroza.goldbg.model.course.CourseFaceNumberBean;
import com.velroza.goldbg.model.course.CourseFaceSetUserSearchBean;
import com.velroza.goldbg.model.course.CourseRecentlyStudyRecordBean;
import com.velroza.goldbg.model.course.CourseSubmitPracticeBean;
import com.velroza.goldbg.model.uimessage.UiCourseChapterExerciseBean;
import com.velroza.goldbg.model.user.UserFeedbackSubmitData;
import com.velroza.goldbg.ui.course_chapter_exercise.three_recycler_view.Level1Item;
import com.velroza.goldbg.ui.course_chapter_exercise.three_recycler_view.Level2Item;
import com.velroza.goldbg.ui.course_chapter_exercise.three_recycler_view.Level3Item;
import com.velroza.goldbg.ui.javascript.WebViewActivity;
import com.velroza.goldbg.ui.user_certification.UserCertificationActivity;
import com.velroza.goldbg.util.BaseDialog;
import com.velroza.goldbg.util.BaseUtils;
import com.velroza.goldbg.widget.CircleBarView;
import com.velroza.goldbg.widget.StatusBarHeightView;
import com.velroza.goldbg.widget.xpopup.XPopupBottom;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.SimpleCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Serves as the view side of CourseChapterExerciseContract, receives presenter results, listens
 * for UI messages sent by the list rows, and handles clicks on the title bar and the last-study
 * banner.
 */
public class CourseChapterExerciseListActivity extends BaseActivity<CourseChapterExerciseContract.Presenter> implements CourseChapterExerciseContract.View, UiMessageUtils.UiMessageCallback, View.OnClickListener {

    protected StatusBarHeightView mStatusBar;
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected TextView mTvProgressFinishExerNum;
    protected TextView mTvProgressExerNum;
    protected CircleBarView mProgressExer;
    protected TextView mTvCorrectExerNum;
    protected TextView mTvCorrectFinishExerNum;
    protected CircleBarView mProgressCorrect;
    protected TextView mTvChapterAmount;
    protected RecyclerView mRecyclerView;
    protected ImageView mIvLastClose;
    protected LinearLayout mLlLastTimeLearning;
    protected TextView mTvPath;
    protected TextView mTvProgress;
    protected TextView mTvStartLean;
    protected TextView mTvProgressExer;
    protected TextView mTvProgressCorrect;
    /**
     * Rating popup, built on the first showXPopupEvaluate call and cached so later calls only show
     * it again.
     */
    private XPopupBottom mXPopupEvaluate;
    /**
     * Star count chosen in the popup, 1 to 5; 0 means no star chosen yet, and the confirm button
     * refuses to submit in that case.
     */
    private int rating = 0;
    /**
     * Checked feedback labels, each followed by the Chinese enumeration comma, built up in the
     * confirm handler and sent as the feedback tag.
     */
    private String tag = "";

    /**
     * JSON holding courseId and cstId, built once in initView and reused for every chapter reload
     * and for the clear-records request.
     */
    private String mData;
    /**
     * Chapter tree and totals from the latest courseChapter callback; null until the first
     * response arrives, yet generateData and the start-learning button both read it.
     */
    private CourseChapterBean.DataBean mCourseChapterBean;
    /**
     * Exercise item carried by the latest 202210 message; courseCollectAdd reads its isCollection
     * to choose the toast text.
     */
    private UiCourseChapterExerciseBean mUiCourseChapterExerciseBean;
    private CourseControlBean mCourseControlBean;//课程控制返回Bean
    private CourseFaceNumberBean mCourseFaceNumberBean;//人脸识别次数返回Bean
    private CourseRecentlyStudyRecordBean.DataBean mCourseRecentlyStudyRecordBean;//上次学习记录返回Bean

    @Override
    protected CourseChapterExerciseContract.Presenter initPresenter() {
        return new CourseChapterExercisePresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_course_chapter_exercise_list;
    }

    @Override
    protected void bindingLayoutViewId() {
        // Binds every view by id; the four click listeners set below all route to onClick, which
        // tells them apart by view id.
        mStatusBar = (StatusBarHeightView) findViewById(R.id.status_bar);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvCenterTitle = (TextView) findViewById(R.id.tv_center_title);
        mIvSubtitle = (ImageView) findViewById(R.id.iv_subtitle);
        mTvSubtitle = (TextView) findViewById(R.id.tv_subtitle);
        mLlSubtitle = (LinearLayout) findViewById(R.id.ll_subtitle);
        mLlTitleBar = (LinearLayout) findViewById(R.id.ll_title_bar);
        mTvProgressFinishExerNum = (TextView) findViewById(R.id.tv_progress_finish_exer_num);
        mTvProgressExerNum = (TextView) findViewById(R.id.tv_progress_exer_num);
        mProgressExer = (CircleBarView) findViewById(R.id.progress_exer);
        mTvCorrectExerNum = (TextView) findViewById(R.id.tv_correct_exer_num);
        mTvCorrectFinishExerNum = (TextView) findViewById(R.id.tv_correct_finish_exer_num);
        mProgressCorrect = (CircleBarView) findViewById(R.id.progress_correct);
        mTvChapterAmount = (TextView) findViewById(R.id.tv_chapter_amount);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mIvLastClose = (ImageView) findViewById(R.id.iv_last_close);
        mLlLastTimeLearning = (LinearLayout) findViewById(R.id.ll_last_time_learning);
        mTvPath = (TextView) findViewById(R.id.tv_path);
        mTvProgress = (TextView) findViewById(R.id.tv_progress);
        mTvStartLean = (TextView) findViewById(R.id.tv_start_lean);
        mTvProgressExer = (TextView) findViewById(R.id.tv_progress_exer);
        mTvProgressCorrect = (TextView) findViewById(R.id.tv_progress_correct);
        //监听
        mIvBack.setOnClickListener(this);
        mLlSubtitle.setOnClickListener(this);
        mIvLastClose.setOnClickListener(this);
        mTvStartLean.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        // Registered here and removed in onDestroy, so list rows can reach handleMessage with
        // 202226 and 202210 messages for as long as the activity lives.
        UiMessageUtils.getInstance().addListener(this);
        mTvCenterTitle.setText("章节练习");
        // The subtitle area shows only the delete icon; tapping it opens the clear-records dialog
        // handled in onClick.
        mLlSubtitle.setVisibility(View.VISIBLE);
        mTvSubtitle.setVisibility(View.GONE);
        mIvSubtitle.setImageResource(R.drawable.icon_course_delete_black);
        //设置参数
        Map<String, Object> hashMap = new HashMap();
        hashMap.put("courseId", SPStaticUtils.getString("courseId"));
        hashMap.put("cstId", SPStaticUtils.getString("cstId"));
        mData = GsonUtils.toJson(hashMap);
        // Both requests run independently. The last-study record supplies the materialId that
        // initRecyclerView hands to the adapter, so if the chapter response lands first that build
        // gets an empty materialId.
        mPresenter.recentlyStudyRecord(SPStaticUtils.getString("courseId"), SPStaticUtils.getString("cstId"), "2");
        mPresenter.courseChapter(mData);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads record and tree on return from another screen, so the rings, tree and banner
        // reflect exercises done there.
        mPresenter.recentlyStudyRecord(SPStaticUtils.getString("courseId"), SPStaticUtils.getString("cstId"), "2");
        mPresenter.courseChapter(mData);
    }

    @Override
    protected void onDestroy() {
        UiMessageUtils.getInstance().removeListener(this);//解除注册
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses go through the same check as the back icon. qryFeedback defaults to true
        // and only becomes false after the popup's decline button, after which back simply
        // finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (SPStaticUtils.getBoolean("qryFeedback", true)) {
                mPresenter.qryFeedback("7", SPStaticUtils.getString("courseId"));
            } else {
                finish();
            }
        }
        return false;
    }

    /**
     * 课程评价
     */
    private void showXPopupEvaluate() {
        // The popup is built once; outside touches and the system back key do not dismiss it, so
        // it closes only through its own back icon, decline or confirm buttons.
        if (mXPopupEvaluate == null) {
            mXPopupEvaluate = (XPopupBottom) new XPopup.Builder(BaseUtils.mContext)
                    .dismissOnTouchOutside(false)
                    .dismissOnBackPressed(false)
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onCreated(BasePopupView popupView) {
                            super.onCreated(popupView);
                            // onCreated is the point where the popup's inflated content exists, so
                            // its views are looked up and wired there.
                            initXPopupEvaluate(popupView);
                        }

                        @Override
                        public void onShow(BasePopupView popupView) {
                        }

                        @Override
                        public void onDismiss(BasePopupView popupView) {
                        }
                    })
                    .asCustom(new XPopupBottom(BaseUtils.mContext, R.layout.item_popupwindow_evaluate));
        }
        mXPopupEvaluate.show();
    }

    /**
     * Wires the rating popup: each star sets rating and repaints the row, the label checkboxes get
     * fixed texts, and the three buttons close, decline or submit.
     */
    private void initXPopupEvaluate(BasePopupView basePopupView) {//一定要用basePopupView.findViewByid
        //3个控件
        LinearLayout ll_rating1 = basePopupView.findViewById(R.id.ll_rating1);
        LinearLayout ll_rating2 = basePopupView.findViewById(R.id.ll_rating2);
        ImageView iv_back = basePopupView.findViewById(R.id.iv_back);

        //评星
        ImageView iv_start_1 = basePopupView.findViewById(R.id.iv_star_1);
        ImageView iv_start_2 = basePopupView.findViewById(R.id.iv_star_2);
        ImageView iv_start_3 = basePopupView.findViewById(R.id.iv_star_3);
        ImageView iv_start_4 = basePopupView.findViewById(R.id.iv_star_4);
        ImageView iv_start_5 = basePopupView.findViewById(R.id.iv_star_5);
        // Each star n paints stars 1 to n yellow and the rest gray and stores n in rating. Ratings
        // 1 to 3 show both label rows; for example tapping the third star gives rating 3, two gray
        // stars and visible labels.
        iv_start_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_start_1.setImageResource(R.drawable.icon_course_star_yellow);
                iv_start_2.setImageResource(R.drawable.icon_course_star_gray);
                iv_start_3.setImageResource(R.drawable.icon_course_star_gray);
                iv_start_4.setImageResource(R.drawable.icon_course_star_gray);
                iv_start_5.setImageResource(R.drawable.icon_course_star_gray);
                rating = 1;
                ll_rating1.setVisibility(View.VISIBLE);
                ll_rating2.setVisibility(View.VISIBLE);
            }
        });
        iv_start_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_start_1.setImageResource(R.drawable.icon_course_star_yellow);
                iv_start_2.setImageResource(R.drawable.icon_course_star_yellow);
                iv_start_3.setImageResource(R.drawable.icon_course_star_gray);
                iv_start_4.setImageResource(R.drawable.icon_course_star_gray);
                iv_start_5.setImageResource(R.drawable.icon_course_star_gray);
                rating = 2;
                ll_rating1.setVisibility(View.VISIBLE);
                ll_rating2.setVisibility(View.VISIBLE);
            }
        });
        iv_start_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_start_1.setImageResource(R.drawable.icon_course_star_yellow);
                iv_start_2.setImageResource(R.drawable.icon_course_star_yellow);
                iv_start_3.setImageResource(R.drawable.icon_course_star_yellow);
                iv_start_4.setImageResource(R.drawable.icon_course_star_gray);
                iv_start_5.setImageResource(R.drawable.icon_course_star_gray);
                rating = 3;
                ll_rating1.setVisibility(View.VISIBLE);
                ll_rating2.setVisibility(View.VISIBLE);
            }
        });
        iv_start_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_start_1.setImageResource(R.drawable.icon_course_star_yellow);
                iv_start_2.setImageResource(R.drawable.icon_course_star_yellow);
                iv_start_3.setImageResource(R.drawable.icon_course_star_yellow);
                iv_start_4.setImageResource(R.drawable.icon_course_star_yellow);
                iv_start_5.setImageResource(R.drawable.icon_course_star_gray);
                rating = 4;
                // At four or five stars the label rows are hidden, yet any label checked earlier
                // still counts on confirm because only isChecked is read.
                ll_rating1.setVisibility(View.GONE);
                ll_rating2.setVisibility(View.GONE);
            }
        });
        iv_start_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_start_1.setImageResource(R.drawable.icon_course_star_yellow);
                iv_start_2.setImageResource(R.drawable.icon_course_star_yellow);
                iv_start_3.setImageResource(R.drawable.icon_course_star_yellow);
                iv_start_4.setImageResource(R.drawable.icon_course_star_yellow);
                iv_start_5.setImageResource(R.drawable.icon_course_star_yellow);
                rating = 5;
                ll_rating1.setVisibility(View.GONE);
                ll_rating2.setVisibility(View.GONE);
            }
        });

        //标签
        CheckBox rb_number1 = basePopupView.findViewById(R.id.rb_number1);
        CheckBox rb_number2 = basePopupView.findViewById(R.id.rb_number2);
        CheckBox rb_number3 = basePopupView.findViewById(R.id.rb_number3);
        CheckBox rb_number4 = basePopupView.findViewById(R.id.rb_number4);
        CheckBox rb_number5 = basePopupView.findViewById(R.id.rb_number5);
        CheckBox rb_number6 = basePopupView.findViewById(R.id.rb_number6);
        CheckBox rb_number7 = basePopupView.findViewById(R.id.rb_number7);
        CheckBox rb_number8 = basePopupView.findViewById(R.id.rb_number8);
        // Label texts are set here rather than in the layout; box 4 is removed from the layout
        // flow with GONE, while boxes 7 and 8 are INVISIBLE and keep their space.
        rb_number1.setText("题量匮乏");
        rb_number2.setText("题目错误率高");
        rb_number3.setText("与课程融合度不高");
        rb_number4.setText("哈哈哈哈");
        rb_number5.setText("更新滞后");
        rb_number6.setText("题型单一");
        rb_number7.setText("哈哈哈哈");
        rb_number8.setText("哈哈哈哈");
        rb_number4.setVisibility(View.GONE);
        rb_number7.setVisibility(View.INVISIBLE);
        rb_number8.setVisibility(View.INVISIBLE);

        //3个Tv
        TextView tvTitle = basePopupView.findViewById(R.id.tv_title);
        TextView tvNo = basePopupView.findViewById(R.id.tv_no);
        TextView tvConfirm = basePopupView.findViewById(R.id.tv_confirm);

        //设置Title内容
        tvTitle.setText("课程练习评价");

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing by the back icon only dismisses the popup and leaves qryFeedback
                // unchanged, so the next exit asks the server again.
                basePopupView.smartDismiss();
            }
        });
        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining stores qryFeedback as false, so later back presses skip the feedback
                // query and finish directly; this dismiss itself keeps the activity open.
                SPStaticUtils.put("qryFeedback", false);
                basePopupView.smartDismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A star is required before submitting; the labels are optional.
                if (rating == 0) {
                    BaseUtils.showToast("请先评星哦");
                    return;
                }
                // Each checked label is appended with a trailing separator, in checkbox order from
                // 1 to 8.
                if (rb_number1.isChecked()) {
                    tag = tag + rb_number1.getText().toString().trim() + "、";
                }
                if (rb_number2.isChecked()) {
                    tag = tag + rb_number2.getText().toString().trim() + "、";
                }
                if (rb_number3.isChecked()) {
                    tag = tag + rb_number3.getText().toString().trim() + "、";
                }
                if (rb_number4.isChecked()) {
                    tag = tag + rb_number4.getText().toString().trim() + "、";
                }
                if (rb_number5.isChecked()) {
                    tag = tag + rb_number5.getText().toString().trim() + "、";
                }
                if (rb_number6.isChecked()) {
                    tag = tag + rb_number6.getText().toString().trim() + "、";
                }
                if (rb_number7.isChecked()) {
                    tag = tag + rb_number7.getText().toString().trim() + "、";
                }
                if (rb_number8.isChecked()) {
                    tag = tag + rb_number8.getText().toString().trim() + "、";
                }
                // Drops the trailing separator. One four-character label plus its separator is
                // five characters, so it becomes four; with nothing checked the tag stays empty
                // and is left as is.
                if (tag.length() > 3) {
                    tag = tag.substring(0, tag.length() - 1);
                }
                //终端子类型
                int terminalType = 4;
                String agencyId = SPStaticUtils.getString("agencyId");
                if (agencyId.equals("7123")) {
                    terminalType = 2;
                }
                int appSource = terminalType;//应用来源
                String agencyId1 = SPStaticUtils.getString("agencyId");
                if (agencyId1.equals("7123")) {
                    appSource = 3;
                }
                // Device details for the report: an Android release of 13 gives platform
                // Android13, and brand and model are joined with no space between them.
                String platform = "Android" + android.os.Build.VERSION.RELEASE;
                String models = Build.BRAND + Build.MODEL;
                String systemRelease = Build.VERSION.RELEASE;
                // The report combines stored user, course and product values with the rating and
                // tag; feedbackType 7 matches the type string passed to qryFeedback.
                UserFeedbackSubmitData userFeedbackSubmitData = new UserFeedbackSubmitData();
                userFeedbackSubmitData.setAgencyId(SPStaticUtils.getString("userAgencyId"));
                userFeedbackSubmitData.setUserID(SPStaticUtils.getString("userId"));
                userFeedbackSubmitData.setTerminalType(3);
                userFeedbackSubmitData.setAppSource(appSource);
                userFeedbackSubmitData.setProblem("");
                userFeedbackSubmitData.setAppName("考得尚网校");
                userFeedbackSubmitData.setPlatform(platform);
                userFeedbackSubmitData.setModels(models);
                userFeedbackSubmitData.setSystemRelease(systemRelease);
                userFeedbackSubmitData.setVersionName(AppUtils.getAppVersionName());
                userFeedbackSubmitData.setFeedbackType(7);
                userFeedbackSubmitData.setProductName(SPStaticUtils.getString("productName"));
                userFeedbackSubmitData.setCourseName(SPStaticUtils.getString("courseName"));
                userFeedbackSubmitData.setCourseNo(SPStaticUtils.getString("courseNo"));
                userFeedbackSubmitData.setCourseId(SPStaticUtils.getString("courseId"));
                userFeedbackSubmitData.setProductSpecial(SPStaticUtils.getString("specialName"));
                userFeedbackSubmitData.setRating(rating);
                userFeedbackSubmitData.setTag(tag);
                String data = GsonUtils.toJson(userFeedbackSubmitData);
                // When the presenter reports the save, userFeedbackSave finishes the activity, so
                // a confirmed rating ends the exit flow.
                mPresenter.userFeedbackSave(data);
                basePopupView.smartDismiss();
            }
        });
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        // materialId stays empty unless the last-study record has loaded with a non-empty id; the
        // adapter receives it alongside the generated tree.
        String materialId = "";
        if (mCourseRecentlyStudyRecordBean != null && !StringUtils.isEmpty(mCourseRecentlyStudyRecordBean.getMaterialId())) {
            materialId = mCourseRecentlyStudyRecordBean.getMaterialId();
        }
        // A new layout manager and adapter are set on each chapter response, so every reload
        // rebuilds the tree from scratch and re-expands the stored group.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        CourseChapterExerciseListAdapter adapter = new CourseChapterExerciseListAdapter(generateData(), materialId);
        mRecyclerView.setAdapter(adapter);
        // The expanded group comes from the stored key "chapterSelectedPosition" plus the stored
        // courseId, the key the adapter writes. It defaults to 0, the first row.
        adapter.expand(SPStaticUtils.getInt("chapterSelectedPosition" + SPStaticUtils.getString("courseId"), 0));
    }

    /**
     * Turns practiceChapter into the adapter's three-level tree, keeping only nodes whose exerNum
     * is above 0. A top chapter whose lastNode is "0" gets children from getChildren2, each with
     * its own getChildren3 leaves; any other top chapter with exercises becomes a row without
     * children. A lastNode "0" chapter with exercises is added even when none of its children
     * qualify. Each item stores its index in the source list, not its position in the result: with
     * chapters of 0 and 5 exercises, one row is made and it carries index 1.
     */
    private ArrayList<MultiItemEntity> generateData() {
        ArrayList<MultiItemEntity> res = new ArrayList<>();
        for (int i = 0; i < mCourseChapterBean.getPracticeChapter().size(); i++) {
            if (mCourseChapterBean.getPracticeChapter().get(i).getLastNode().equals("0") && mCourseChapterBean.getPracticeChapter().get(i).getExerNum() > 0) {
                Level1Item level1Item = new Level1Item(mCourseChapterBean.getPracticeChapter().get(i), i);
                for (int j = 0; j < mCourseChapterBean.getPracticeChapter().get(i).getChildren2().size(); j++) {
                    if (mCourseChapterBean.getPracticeChapter().get(i).getChildren2().get(j).getExerNum() > 0) {
                        Level2Item level2Item = new Level2Item(mCourseChapterBean.getPracticeChapter().get(i).getChildren2().get(j), j);
                        for (int k = 0; k < level2Item.courseChapterBean.getChildren3().size(); k++) {
                            if (level2Item.courseChapterBean.getChildren3().get(k).getExerNum() > 0) level2Item.addSubItem(new Level3Item(level2Item.courseChapterBean.getChildren3().get(k), k));
                        }
                        level1Item.addSubItem(level2Item);
                    }
                }
                res.add(level1Item);
            } else if (mCourseChapterBean.getPracticeChapter().get(i).getExerNum() > 0) {
                Level1Item level1Item = new Level1Item(mCourseChapterBean.getPracticeChapter().get(i), i);
                res.add(level1Item);
            }
        }
        return res;
    }

    @Override
    public void courseChapter(CourseChapterBean courseChapterBean) {
        // Stored first, since initRecyclerView below and the start-learning button read this
        // field.
        mCourseChapterBean = courseChapterBean.getData();
        //获取人脸识别次数
        mPresenter.faceNumber();
        //课程控制
        mPresenter.getControl(SPStaticUtils.getString("courseId"), "2", "2", SPStaticUtils.getString("productId"));
        //初始化标题目录
        mTvChapterAmount.setText("章节目录" + "(共" + mCourseChapterBean.getPracticeChapter().size() + "章)");
        //初始化RecyclerView
        initRecyclerView();
        //初始化进度条
        mProgressExer.setProgressNum(Integer.parseInt(courseChapterBean.getData().getFinishRate()), 1000);
        mProgressCorrect.setProgressNum(Integer.parseInt(courseChapterBean.getData().getCorrectRate()), 1000);
        mTvProgressExer.setText(Integer.parseInt(courseChapterBean.getData().getFinishRate()) + "%");
        mTvProgressCorrect.setText(Integer.parseInt(courseChapterBean.getData().getCorrectRate()) + "%");
        mProgressExer.setTextView(mTvProgressExer);
        mProgressCorrect.setTextView(mTvProgressCorrect);
        // Finished count over total exercises, then correct count over finished exercises: 8
        // finished of 20 shows 8 and /20题, and 6 correct then shows 6 and /8题.
        mTvProgressFinishExerNum.setText(courseChapterBean.getData().getFinishExerNum());
        mTvProgressExerNum.setText("/" + courseChapterBean.getData().getExerNum() + "题");
        mTvCorrectExerNum.setText(courseChapterBean.getData().getCorrectNum());
        mTvCorrectFinishExerNum.setText("/" + courseChapterBean.getData().getFinishExerNum() + "题");
    }

    @Override
    public void courseDeletePractice(BaseBean baseBean) {
        // After clearing, both queries rerun so the banner and the tree reflect the cleared
        // records.
        BaseUtils.showToast(baseBean.getMessage());
        mPresenter.recentlyStudyRecord(SPStaticUtils.getString("courseId"), SPStaticUtils.getString("cstId"), "2");
        mPresenter.courseChapter(mData);
    }

    @Override
    public void courseCollectAdd(BaseBean baseBean) {
        // isCollection is the value carried in the 202210 message: "0" gives the collected toast,
        // anything else the removed toast. The tree then reloads to pick up the new state.
        if (mUiCourseChapterExerciseBean.getIsCollection().equals("0")) {
            BaseUtils.showToast("收藏成功");
        } else {
            BaseUtils.showToast("取消收藏");
        }
        mPresenter.courseChapter(mData);
    }

    @Override
    public void studyLogSave(BaseBean baseBean) {
        LogUtils.e("日志提交成功");
    }

    @Override
    public void faceNumber(CourseFaceNumberBean courseFaceNumberBean) {
        // Cached for the quota checks in handleMessage; until this response arrives, opening an
        // exercise under face or real-name control is dropped.
        mCourseFaceNumberBean = courseFaceNumberBean;
    }

    @Override
    public void getControl(CourseControlBean courseControlBean) {
        // Cached for the control-type scan in handleMessage; while null, no face or real-name
        // control is assumed.
        mCourseControlBean = courseControlBean;
    }

    @Override
    public void getVerifyToken(BaseDataStringBean baseDataStringBean) {
        // Opens the web view in real-name mode, passing the token from the response as the id
        // extra.
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("status", WebViewActivity.STATUS_REAL_NAME);
        intent.putExtra("title", "实名认证");
        intent.putExtra("id", baseDataStringBean.getData());
        startActivity(intent);
    }

    @Override
    public void captcha(BaseDataStringBean baseDataStringBean) {

    }

    @Override
    public void captchaVar(BaseBean baseBean) {

    }

    @Override
    public void captchaVarError(BaseBean baseBean) {

    }

    @Override
    public void recentlyStudyRecord(CourseRecentlyStudyRecordBean courseRecentlyStudyRecordBean) {
        // Stored even when no user record exists, so initRecyclerView can still read materialId.
        // The banner shows only for a non-null user record, with path and link name, and progress
        // as last position over exercise count, such as 3/10.
        mCourseRecentlyStudyRecordBean = courseRecentlyStudyRecordBean.getData();
        if (courseRecentlyStudyRecordBean.getData().getUserRecord() != null) {
            mLlLastTimeLearning.setVisibility(View.VISIBLE);
            mTvPath.setText(courseRecentlyStudyRecordBean.getData().getUserRecord().getPath() + "（" + courseRecentlyStudyRecordBean.getData().getUserRecord().getLinKName() + "）");
            mTvProgress.setText("已学：" + courseRecentlyStudyRecordBean.getData().getUserRecord().getLastPosition() + "/" + courseRecentlyStudyRecordBean.getData().getUserRecord().getExerNum());
        } else {
            mLlLastTimeLearning.setVisibility(View.GONE);
        }
    }

    @Override
    public void faceSetUserSearch(CourseFaceSetUserSearchBean courseFaceSetUserSearchBean) {

    }

    @Override
    public void faceSetUserSearchError(CourseFaceSetUserSearchBean courseFaceSetUserSearchBean) {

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
    public void qryFeedback(BaseDataBooleanBean booleanBean) {
        // True means feedback should be collected, so the rating popup opens; otherwise the
        // activity closes at once.
        if (booleanBean.isData()) {
            showXPopupEvaluate();
        } else {
            finish();
        }
    }

    @Override
    public void userFeedbackSave(BaseBean baseBean) {
        // Closes the screen whenever the presenter reports a saved rating, completing the exit
        // started by back.
        finish();
    }

    @Override
    public void coursePractice(BaseCoursePracticeBean baseCoursePracticeBean) {

    }

    @Override
    public void coursePracticeOut(BaseBean baseBean) {

    }

    @Override
    public void courseSavePractice(BaseBean baseBean) {

    }

    @Override
    public void courseSubmitPractice(CourseSubmitPracticeBean courseSubmitPracticeBean) {

    }

    @Override
    public void courseWrongAddWrong(BaseBean baseBean) {

    }

    @Override
    public void handleMessage(UiMessageUtils.UiMessage message) {
        // Message 202226 asks to open an exercise. The control list is scanned for type 3 and type
        // 4 entries, and either one needs the face-number quota; if that quota has not loaded yet,
        // the request is dropped with no message.
        if (message.getId() == 202226) {
            boolean isHasFace = false, isHasRealName = false;
            if (mCourseControlBean != null && !mCourseControlBean.getData().getControlList().isEmpty()) {
                for (int i = 0; i < mCourseControlBean.getData().getControlList().size(); i++) {
                    if (mCourseControlBean.getData().getControlList().get(i).getControlType() == 3) {
                        isHasFace = true;
                    }
                    if (mCourseControlBean.getData().getControlList().get(i).getControlType() == 4) {
                        isHasRealName = true;
                    }
                }
            }
            if ((isHasFace || isHasRealName) && mCourseFaceNumberBean == null) {
                return;
            }
            // A type 3 control with no face-recognition count left shows a dialog whose confirm
            // finishes the activity, and the exercise is not opened.
            if (isHasFace) {
                if (mCourseFaceNumberBean.getData().getFaceRecognitionNumber() <= 0) {
                    BaseDialog.showDialog("本次学习需人脸识别但无法启用，请联系管理员", new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            finish();
                        }
                    });
                    return;
                }
            }
            // A type 4 control is checked against the real-name count in the same way, with the
            // same dialog and finish on confirm.
            if (isHasRealName) {
                if (mCourseFaceNumberBean.getData().getRealNameNumber() <= 0) {
                    BaseDialog.showDialog("本次学习需人脸识别但无法启用，请联系管理员", new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            finish();
                        }
                    });
                    return;
                }
            }
            // When the stored realStatus is "0", a required control with remaining real-name count
            // sends the user to certification instead of the exercise.
            boolean isConFace = false, isConRealName = false;
            if (SPStaticUtils.getString("realStatus").equals("0") && isHasFace && mCourseFaceNumberBean.getData().getRealNameNumber() > 0) {
                isConFace = true;
            }
            if (SPStaticUtils.getString("realStatus").equals("0") && isHasRealName && mCourseFaceNumberBean.getData().getRealNameNumber() > 0) {
                isConRealName = true;
            }
            if (isConFace || isConRealName) {
                // type is cleared and certification set to courseLearn before leaving; two
                // agencyId values open the in-app certification screen, the rest fetch a verify
                // token whose callback opens the web view.
                SPStaticUtils.put("type", "");
                SPStaticUtils.put("certification", "courseLearn");
                if (SPStaticUtils.getString("agencyId").equals("7123") || SPStaticUtils.getString("agencyId").equals("7127")) {
                    ActivityUtils.startActivity(UserCertificationActivity.class);
                } else {
                    mPresenter.getVerifyToken();
                }
                return;
            }
            // With all checks passed, the payload is sent through JSON to rebuild it as a
            // UiCourseChapterExerciseBean whatever its runtime type, given the stored courseId,
            // and passed under the key uiCourseChapterExerciseBean.
            Intent intent = new Intent(mActivity, CourseChapterExerciseActivity.class);
            String json1 = GsonUtils.toJson(message.getObject());
            UiCourseChapterExerciseBean uiCourseChapterExerciseBean = GsonUtils.fromJson(json1, UiCourseChapterExerciseBean.class);
            uiCourseChapterExerciseBean.setCourseId(SPStaticUtils.getString("courseId"));
            uiCourseChapterExerciseBean.setCstId(uiCourseChapterExerciseBean.getCstId());
            intent.putExtra("uiCourseChapterExerciseBean", uiCourseChapterExerciseBean);//传递对象
            mActivity.startActivity(intent);
        }
        // Message 202210 toggles a collection; the payload is cast directly, so it must already be
        // a UiCourseChapterExerciseBean, and it is kept for the toast in courseCollectAdd. The
        // catalog name joins the stored course name and the item name with a > sign.
        if (message.getId() == 202210) {
            mUiCourseChapterExerciseBean = (UiCourseChapterExerciseBean) message.getObject();
            Map<String, Object> hashMap = new HashMap();
            hashMap.put("catalogName", SPStaticUtils.getString("courseName") + ">" + mUiCourseChapterExerciseBean.getName());
            hashMap.put("collectionType", "5");
            hashMap.put("courseId", SPStaticUtils.getString("courseId"));
            hashMap.put("cstId", SPStaticUtils.getString("cstId"));
            hashMap.put("sourceType", "0");
            hashMap.put("id", mUiCourseChapterExerciseBean.getCatId());
            String data = GsonUtils.toJson(hashMap);
            mPresenter.courseCollectAdd(data);
        }
    }

    @Override
    public void onClick(View v) {
        // The back icon follows the same feedback check as the back key in onKeyDown.
        int id = v.getId();
        if (id == R.id.iv_back) {
            if (SPStaticUtils.getBoolean("qryFeedback", true)) {
                mPresenter.qryFeedback("7", SPStaticUtils.getString("courseId"));
            } else {
                finish();
            }
        } else if (id == R.id.ll_subtitle) {
            // Clearing uses the same courseId and cstId JSON as the chapter load, and its result
            // arrives in courseDeletePractice, which reloads the screen.
            BaseDialog.showDialog("确定清空该章节练习的做题记录？", "确定清空", new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    mPresenter.courseDeletePractice(mData);
                }
            });
        } else if (id == R.id.iv_last_close) {
            // Hiding the banner is local only; the next recentlyStudyRecord response, such as on
            // restart, can show it again.
            mLlLastTimeLearning.setVisibility(View.GONE);
        } else if (id == R.id.tv_start_lean) {
            //启动章节
            Intent intent = new Intent(this, CourseChapterExerciseActivity.class);
            // Starts from the last record in the chapter response, rebuilt through JSON, so a
            // courseChapter callback must have arrived first. No control or identity checks run on
            // this path, and courseId is not set on the bean here.
            String json1 = GsonUtils.toJson(mCourseChapterBean.getLastRecord());
            UiCourseChapterExerciseBean uiCourseChapterExerciseBean = GsonUtils.fromJson(json1, UiCourseChapterExerciseBean.class);
            intent.putExtra("uiCourseChapterExerciseBean", uiCourseChapterExerciseBean);//传递对象
            mActivity.startActivity(intent);
        }
    }
}
