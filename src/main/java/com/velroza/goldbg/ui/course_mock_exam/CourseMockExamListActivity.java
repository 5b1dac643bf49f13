/*
 * Shows a course's mock exam papers with completion counts and a progress ring, a banner for
 * resuming the most recent record, and the checks that run before a paper opens. Data comes from
 * presenter requests fired in initView and again in onRestart, and each View callback caches or
 * renders its result into fields that later click handlers read. Opening a paper scans control
 * types 3 and 4, compares face and real-name quotas against zero, and looks at realStatus; it may
 * divert to certification instead of opening. A paper with progress first fetches details, and
 * courseMockExamDetails then completes the pending mIntent, with isLast telling the list path from
 * the resume path. Leaving via back may first ask the server whether to show a rating popup, and
 * submitting that popup finishes the activity.
 */
package com.velroza.goldbg.ui.course_mock_exam;

import android.content.Intent;
import android.os.Build;
import android.view.KeyEvent;
import android.view.LayoutInflater;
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velroza.goldbg.R;
import com.velroza.goldbg.ui.javascript.WebViewActivity;
import com.velroza.goldbg.base.BaseActivity;
import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.model.base.BaseDataBooleanBean;
import com.velroza.goldbg.model.base.BaseDataStringBean;
import com.velroza.goldbg.model.base.ObsDomainBean;
import com.velroza.goldbg.model.base.ObsKeyBean;
import com.velroza.goldbg.model.base.UploadImageBean;
import com.velroza.goldbg.model.course.BaseCoursePracticeBean;
import com.velroza.goldbg.model.course.CourseControlBean;
import com.velroza.goldbg.model.course.CourseFaceNumberBean;
import com.velroza.goldbg.model.course.CourseFaceSetUserSearchBean;
import com.velroza.goldbg.model.course.CourseMockExamBean;
import com.velroza.goldbg.model.course.CourseMockExamDetailsBean;
import com.velroza.goldbg.model.course.CourseRecentlyStudyRecordBean;
import com.velroza.goldbg.model.course.CourseSubmitMockExamBean;
import com.velroza.goldbg.model.course.CourseSubmitPracticeBean;
import com.velroza.goldbg.model.user.UserFeedbackSubmitData;
import com.velroza.goldbg.ui.user_certification.UserCertificationActivity;
import com.velroza.goldbg.util.BaseDialog;
import com.velroza.goldbg.util.BaseUtils;
import com.velroza.goldbg.widget.CircleBarView;
import com.velroza.goldbg.widget.StatusBarHeightView;
import com.velroza.goldbg.widget.xpopup.XPopupBottom;
import com.velroza.goldbg.widget.xpopup.XPopupPartShadow;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.SimpleCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 课程 模考页面
 */
public class CourseMockExamListActivity extends BaseActivity<CourseMockExamContract.Presenter>
        implements CourseMockExamContract.View, View.OnClickListener {

    protected StatusBarHeightView mStatusBar;
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected TextView mTvDoSimExamCount;
    protected TextView mTvSimExamCount;
    protected CircleBarView mProgressCompletion;
    protected TextView mTvDoSimExamNum;
    protected RecyclerView mRecyclerView;
    private CourseMockExamListAdapter mCourseMockExamListAdapter;
    protected TextView mTvPath;
    protected ImageView mIvLastClose;
    protected TextView mTvProgress;
    protected TextView mTvStartLean;
    protected LinearLayout mLlLastTimeLearning;
    protected TextView mTvProgressCompletion;
    /**
     * Paper last long-pressed. It is set before the collect popup is shown and read again by
     * initXPopupCollect and by courseCollectAdd to choose the toast.
     */
    private CourseMockExamBean.DataBean.SimExamsBean mSimExamsBean;
    /**
     * Data from the latest recent-study response. tv_start_lean and the resume branch of
     * courseMockExamDetails read its user record.
     */
    private CourseRecentlyStudyRecordBean.DataBean mCourseRecentlyStudyRecordBean;
    /**
     * Cached result of getControl. It stays null when the stored courseId or productId is empty,
     * and then no control-type checks run before a paper starts.
     */
    private CourseControlBean mCourseControlBean;
    /**
     * Cached result of faceNumber, holding the face recognition and real-name quotas that the
     * start checks compare against zero.
     */
    private CourseFaceNumberBean mCourseFaceNumberBean;
    /**
     * Intent built in the item click handler for papers with progress. courseMockExamDetails adds
     * the details extra once the server reply arrives and then starts it.
     */
    private Intent mIntent;
    /**
     * Set when the control list holds type 3 (isFour likewise for type 4), then narrowed by
     * realStatus and the real-name quota. Both are fields, so their value carries from one click
     * to the next until it is recomputed.
     */
    private boolean isThree = false;
    private boolean isFour = false;
    /**
     * True only on the resume button path. courseMockExamDetails branches on it, and each item
     * click resets it to false.
     */
    private boolean isLast = false;
    /**
     * Result of intoBeforeSetting, read right after each call to decide whether the resume path
     * may start an activity.
     */
    private boolean mCanStart = false;
    private XPopupBottom mXPopupEvaluate;
    private String tag = "";//评价标签
    private int rating = 0;//星级

    @Override
    protected CourseMockExamContract.Presenter initPresenter() {
        return new CourseMockExamPresenter(CourseMockExamListActivity.this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_course_mock_exam_list;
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
        mTvDoSimExamCount = findViewById(R.id.tv_do_sim_exam_count);
        mTvSimExamCount = findViewById(R.id.tv_sim_exam_count);
        mProgressCompletion = findViewById(R.id.progress_completion);
        mTvDoSimExamNum = findViewById(R.id.tv_do_sim_exam_num);
        mRecyclerView = findViewById(R.id.recycler_view);
        mTvPath = findViewById(R.id.tv_path);
        mIvLastClose = findViewById(R.id.iv_last_close);
        mTvProgress = findViewById(R.id.tv_progress);
        mTvStartLean = findViewById(R.id.tv_start_lean);
        mLlLastTimeLearning = findViewById(R.id.ll_last_time_learning);
        mTvProgressCompletion = findViewById(R.id.tv_progress_completion);

        // Only these four views get clicks, and onClick branches on their ids.
        mIvBack.setOnClickListener(this);
        mLlSubtitle.setOnClickListener(this);
        mIvLastClose.setOnClickListener(this);
        mTvStartLean.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mTvCenterTitle.setText("模拟考试");
        mLlSubtitle.setVisibility(View.VISIBLE);
        mIvSubtitle.setImageResource(R.drawable.icon_mockexam_record);
        mTvSubtitle.setVisibility(View.GONE);
        // Four loads start here and are repeated in onRestart. Every request takes its ids from
        // SPStaticUtils storage, not from the intent.
        mPresenter.courseMockExamList(SPStaticUtils.getString("courseId"), SPStaticUtils.getString("productId"), "1");//模拟考试列表
        mPresenter.faceNumber();
        mPresenter.recentlyStudyRecord(SPStaticUtils.getString("courseId"), "0", "3");//最近学习记录
        // getControl runs only when both stored ids are non-empty. Otherwise mCourseControlBean
        // stays null, and starting a paper skips the type 3 and 4 checks.
        if (!StringUtils.isEmpty(SPStaticUtils.getString("courseId")) && !StringUtils.isEmpty(SPStaticUtils.getString("productId"))) {
            mPresenter.getControl(SPStaticUtils.getString("courseId"), "4", "2", SPStaticUtils.getString("productId"));
        }
        initRecyclerView();
    }

    @Override
    protected void onRestart() {
        // Reloads quotas, controls, the recent record and the list whenever the user comes back to
        // this screen, so counts, the banner and paper states are fetched again.
        super.onRestart();
        mPresenter.faceNumber();
        mPresenter.recentlyStudyRecord(SPStaticUtils.getString("courseId"), "0", "3");//最近学习记录
        if (!StringUtils.isEmpty(SPStaticUtils.getString("courseId")) && !StringUtils.isEmpty(SPStaticUtils.getString("productId"))) {
            mPresenter.getControl(SPStaticUtils.getString("courseId"), "4", "2", SPStaticUtils.getString("productId"));
        }
        mPresenter.courseMockExamList(SPStaticUtils.getString("courseId"), SPStaticUtils.getString("productId"), "1");//模拟考试列表
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key follows the same path as the title-bar back arrow. If the stored
        // qryFeedback flag is true (the default when unset), the server is asked whether to show
        // the rating popup. Once the user has chosen not to rate, the activity finishes directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (SPStaticUtils.getBoolean("qryFeedback", true)) {
                mPresenter.qryFeedback("8", SPStaticUtils.getString("courseId"));
            } else {
                this.finish();
            }
        }
        return false;
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // The adapter starts with no data; courseMockExamList fills it through setNewData.
        mCourseMockExamListAdapter = new CourseMockExamListAdapter(R.layout.item_course_mock_exam_list, null);
        //绑定
        mRecyclerView.setAdapter(mCourseMockExamListAdapter);
        //适配器动画 AlphaIn 渐显  SlideInBottom  ScaleIn
        mCourseMockExamListAdapter.openLoadAnimation(1);
        //自定义空布局
        View mEmptyView = LayoutInflater.from(this).inflate(R.layout.item_empty_view, null);
        // This empty view replaces the list when the loaded paper list is empty.
        ImageView ivNo = mEmptyView.findViewById(R.id.iv_no);
        ivNo.setImageResource(R.drawable.icon_empty_list14);
        TextView tvContent = mEmptyView.findViewById(R.id.tv_content);
        tvContent.setText("暂无模考试卷");
        //设置空布局
        mCourseMockExamListAdapter.setEmptyView(mEmptyView);

        // A footer view is appended below the list items.
        View mFooterView = LayoutInflater.from(this).inflate(R.layout.item_footer_view, null);
        mCourseMockExamListAdapter.setFooterView(mFooterView);
    }

    /**
     * 显示 XPopup 收藏
     */
    private void showXPopupCollect(View view) {
        //带动画
        new XPopup.Builder(mActivity)
                //弹窗的参照的控件
                .atView(view)
                //设置无背景
                .hasShadowBg(false)
                //设置弹出位置
                .popupPosition(PopupPosition.Bottom)
                //设置弹窗动画
                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                //设置回调
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onCreated(BasePopupView popupView) {
                        super.onCreated(popupView);
                        // Wires the collect row as soon as the popup view exists, so its icon and
                        // label match the pressed paper.
                        initXPopupCollect(popupView);
                    }

                    @Override
                    public void onShow(BasePopupView popupView) {

                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {

                    }
                })
                .asCustom(new XPopupPartShadow(mActivity, R.layout.item_popupwindow_collect_mock)).show();
    }

    /**
     * 初始化 收藏 XPopup组件
     */
    private void initXPopupCollect(BasePopupView popupView) {
        LinearLayout llCollect = popupView.findViewById(R.id.ll_collect);
        ImageView ivCollect = popupView.findViewById(R.id.iv_collect);
        TextView tvTitle = popupView.findViewById(R.id.tv_title);

        // An isCollection of "0" shows the add state, and any other value shows the remove state.
        // The same request is sent in both cases, and courseCollectAdd picks its toast from this
        // value.
        if (mSimExamsBean.getIsCollection().equals("0")) {
            ivCollect.setImageResource(R.drawable.icon_collect_icon1);
            tvTitle.setText("收藏");
        } else {
            ivCollect.setImageResource(R.drawable.icon_collect_icon2);
            tvTitle.setText("取消收藏");
        }

        //收藏点击事件
        llCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes before the request is built and sent.
                popupView.dismiss();

                Map<String, Object> mMap = new HashMap<>();
                // catalogName joins the stored course name and the paper name with ">". For
                // example, "Math" and "Paper 1" give "Math>Paper 1".
                mMap.put("catalogName", SPStaticUtils.getString("courseName") + ">" + mSimExamsBean.getProjectName());
                mMap.put("collectionType", "3");
                mMap.put("courseId", SPStaticUtils.getString("courseId"));
                mMap.put("cstId", SPStaticUtils.getString("cstId"));
                mMap.put("id", mSimExamsBean.getSimID());
                mMap.put("specialProjectId", mSimExamsBean.getSpecialProjectId());
                String json = GsonUtils.toJson(mMap);
                mPresenter.courseCollectAdd(json);
            }
        });
    }

    /**
     * 显示 评价 XPopup
     */
    private void showXPopupEvaluate() {
        // The popup is built only on the first call and kept in a field. Later back presses show
        // the same instance, so the views it holds keep their star and checkbox state.
        if (mXPopupEvaluate == null) {
            //带动画
            mXPopupEvaluate = (XPopupBottom) new XPopup.Builder(BaseUtils.mContext)
                    //点击空白处是否关闭
                    .dismissOnTouchOutside(false)
                    //选择不可关闭
                    .dismissOnBackPressed(false)

                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onCreated(BasePopupView popupView) {
                            super.onCreated(popupView);
                            // initXPopupEvaluate runs from onCreated, once the popup layout exists
                            // to look up.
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
     * 初始化 评价 XPopup组件
     */
    private void initXPopupEvaluate(BasePopupView popupView) {
        // Stars 1 to 3 show these two rows, and stars 4 and 5 hide them.
        LinearLayout ll_rating1 = popupView.findViewById(R.id.ll_rating1);
        LinearLayout ll_rating2 = popupView.findViewById(R.id.ll_rating2);

        ImageView iv_back = popupView.findViewById(R.id.iv_back);
        ImageView iv_star_1 = popupView.findViewById(R.id.iv_star_1);
        ImageView iv_star_2 = popupView.findViewById(R.id.iv_star_2);
        ImageView iv_star_3 = popupView.findViewById(R.id.iv_star_3);
        ImageView iv_star_4 = popupView.findViewById(R.id.iv_star_4);
        ImageView iv_star_5 = popupView.findViewById(R.id.iv_star_5);

        //差评
        iv_star_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_star_1.setImageResource(R.drawable.icon_course_star_yellow);
                iv_star_2.setImageResource(R.drawable.icon_course_star_gray);
                iv_star_3.setImageResource(R.drawable.icon_course_star_gray);
                iv_star_4.setImageResource(R.drawable.icon_course_star_gray);
                iv_star_5.setImageResource(R.drawable.icon_course_star_gray);
                // Each star handler paints the stars up to its own index yellow and the rest gray,
                // then sets rating to that index. rating stays 0 until some star is tapped, and
                // confirm refuses 0.
                rating = 1;
                ll_rating1.setVisibility(View.VISIBLE);
                ll_rating2.setVisibility(View.VISIBLE);

            }
        });

        iv_star_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_star_1.setImageResource(R.drawable.icon_course_star_yellow);
                iv_star_2.setImageResource(R.drawable.icon_course_star_yellow);
                iv_star_3.setImageResource(R.drawable.icon_course_star_gray);
                iv_star_4.setImageResource(R.drawable.icon_course_star_gray);
                iv_star_5.setImageResource(R.drawable.icon_course_star_gray);
                rating = 2;
                ll_rating1.setVisibility(View.VISIBLE);
                ll_rating2.setVisibility(View.VISIBLE);

            }
        });

        iv_star_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_star_1.setImageResource(R.drawable.icon_course_star_yellow);
                iv_star_2.setImageResource(R.drawable.icon_course_star_yellow);
                iv_star_3.setImageResource(R.drawable.icon_course_star_yellow);
                iv_star_4.setImageResource(R.drawable.icon_course_star_gray);
                iv_star_5.setImageResource(R.drawable.icon_course_star_gray);
                rating = 3;
                ll_rating1.setVisibility(View.VISIBLE);
                ll_rating2.setVisibility(View.VISIBLE);

            }
        });

        iv_star_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_star_1.setImageResource(R.drawable.icon_course_star_yellow);
                iv_star_2.setImageResource(R.drawable.icon_course_star_yellow);
                iv_star_3.setImageResource(R.drawable.icon_course_star_yellow);
                iv_star_4.setImageResource(R.drawable.icon_course_star_yellow);
                iv_star_5.setImageResource(R.drawable.icon_course_star_gray);
                rating = 4;
                // Ratings 4 and 5 hide both rows again, so choosing a low rating and then a high
                // one leaves them hidden.
                ll_rating1.setVisibility(View.GONE);
                ll_rating2.setVisibility(View.GONE);
            }
        });

        //好评
        iv_star_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_star_1.setImageResource(R.drawable.icon_course_star_yellow);
                iv_star_2.setImageResource(R.drawable.icon_course_star_yellow);
                iv_star_3.setImageResource(R.drawable.icon_course_star_yellow);
                iv_star_4.setImageResource(R.drawable.icon_course_star_yellow);
                iv_star_5.setImageResource(R.drawable.icon_course_star_yellow);
                rating = 5;
                ll_rating1.setVisibility(View.GONE);
                ll_rating2.setVisibility(View.GONE);
            }
        });

        CheckBox rbNumber1 = popupView.findViewById(R.id.rb_number1);
        CheckBox rbNumber2 = popupView.findViewById(R.id.rb_number2);
        CheckBox rbNumber3 = popupView.findViewById(R.id.rb_number3);
        CheckBox rbNumber4 = popupView.findViewById(R.id.rb_number4);
        CheckBox rbNumber5 = popupView.findViewById(R.id.rb_number5);
        CheckBox rbNumber6 = popupView.findViewById(R.id.rb_number6);
        CheckBox rbNumber7 = popupView.findViewById(R.id.rb_number7);
        CheckBox rbNumber8 = popupView.findViewById(R.id.rb_number8);

        rbNumber1.setText("题目过难");
        rbNumber2.setText("题量过少");
        rbNumber3.setText("错误率高");
        rbNumber4.setText("更新滞后");
        rbNumber5.setText("命中率低");
        rbNumber6.setText("与知识点不符");
        rbNumber7.setText("哈哈哈");
        rbNumber8.setText("哈哈哈");
        // The last two boxes are hidden with INVISIBLE, so they keep their layout space; confirm
        // still checks their state.
        rbNumber7.setVisibility(View.INVISIBLE);
        rbNumber8.setVisibility(View.INVISIBLE);


        TextView tvTitle = popupView.findViewById(R.id.tv_title);
        TextView tvNo = popupView.findViewById(R.id.tv_no);
        TextView tvConfirm = popupView.findViewById(R.id.tv_confirm);

        tvTitle.setText("课程试卷评价");

        //返回
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon only closes the popup. The activity stays open, and the next back
                // press queries the server again.
                popupView.smartDismiss();
            }
        });
        //不再评价
        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores qryFeedback as false, so later back presses skip the query and finish at
                // once.
                SPStaticUtils.put("qryFeedback", false);
                popupView.smartDismiss();
            }
        });
        //确定
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A star must be chosen first; checked tags alone are not enough.
                if (rating == 0) {
                    BaseUtils.showToast("请先评星哦");
                    return;
                }
                // Each checked box appends its label plus "、" to tag, in box order. For example,
                // boxes 1 and 3 give "题目过难、错误率高、".
                if (rbNumber1.isChecked()) {
                    tag = tag + rbNumber1.getText().toString().trim() + "、";
                }
                if (rbNumber2.isChecked()) {
                    tag = tag + rbNumber2.getText().toString().trim() + "、";
                }
                if (rbNumber3.isChecked()) {
                    tag = tag + rbNumber3.getText().toString().trim() + "、";
                }
                if (rbNumber4.isChecked()) {
                    tag = tag + rbNumber4.getText().toString().trim() + "、";
                }
                if (rbNumber5.isChecked()) {
                    tag = tag + rbNumber5.getText().toString().trim() + "、";
                }
                if (rbNumber6.isChecked()) {
                    tag = tag + rbNumber6.getText().toString().trim() + "、";
                }
                if (rbNumber7.isChecked()) {
                    tag = tag + rbNumber7.getText().toString().trim() + "、";
                }
                if (rbNumber8.isChecked()) {
                    tag = tag + rbNumber8.getText().toString().trim() + "、";
                }
                // Drops the final "、" when anything was appended. Every label has at least three
                // characters, so one selection already makes the length greater than 3: "题目过难、"
                // becomes "题目过难". An empty tag stays empty.
                if (tag.length() > 3) {
                    tag = tag.substring(0, tag.length() - 1);
                }
                // appSource starts at 4. Both checks compare the stored agencyId with the same
                // value, so for that agency the later assignment leaves 3.
                int appSource = 4;
                if (SPStaticUtils.getString("agencyId").equals("7123")) {
                    appSource = 2;
                }
                if (SPStaticUtils.getString("agencyId").equals("7123")) {
                    appSource = 3;
                }
                // With release "13", brand "B" and model "M", platform becomes "Android13" and
                // models becomes "BM"; no separator is added.
                String platform = "Android" + android.os.Build.VERSION.RELEASE;
                String models = android.os.Build.BRAND + android.os.Build.MODEL;
                String systemRelease = android.os.Build.VERSION.RELEASE;

                UserFeedbackSubmitData mUserFeedbackSubmitData = new UserFeedbackSubmitData();
                mUserFeedbackSubmitData.setAgencyId(SPStaticUtils.getString("userAgencyId"));
                mUserFeedbackSubmitData.setUserID(SPStaticUtils.getString("userId"));
                mUserFeedbackSubmitData.setTerminalType(3);
                mUserFeedbackSubmitData.setAppSource(appSource);
                mUserFeedbackSubmitData.setProblem("");//反馈问题 提交空
                mUserFeedbackSubmitData.setAppName("示例学堂");
                mUserFeedbackSubmitData.setPlatform(platform);
                mUserFeedbackSubmitData.setModels(models);
                mUserFeedbackSubmitData.setSystemRelease(systemRelease);
                mUserFeedbackSubmitData.setVersionName(AppUtils.getAppVersionName());
                // feedbackType 8 matches the type that qryFeedback is queried with.
                mUserFeedbackSubmitData.setFeedbackType(8);
                mUserFeedbackSubmitData.setProductName(SPStaticUtils.getString("productName"));
                mUserFeedbackSubmitData.setCourseName(SPStaticUtils.getString("courseName"));
                mUserFeedbackSubmitData.setCourseNo(SPStaticUtils.getString("courseNo"));
                mUserFeedbackSubmitData.setCourseId(SPStaticUtils.getString("courseId"));
                mUserFeedbackSubmitData.setProductSpecial(SPStaticUtils.getString("specialName"));
                mUserFeedbackSubmitData.setRating(rating);
                mUserFeedbackSubmitData.setTag(tag);
                String s = GsonUtils.toJson(mUserFeedbackSubmitData);
                // The userFeedbackSave callback finishes the activity, so a confirmed rating ends
                // this screen.
                mPresenter.userFeedbackSave(s);//提交用户反馈问题

                popupView.smartDismiss();
            }
        });
    }

    /**
     * 进入模拟考试 before 人脸识别跟活体检测验证. Sets mCanStart only when no check stopped the start.
     */
    private void intoBeforeSetting() {
        // Reset first, so a true value left by an earlier run cannot let a blocked start through.
        mCanStart = false;
        //判断是否需要人脸识别跟活体检测
        if (mCourseControlBean != null) {
            if (!mCourseControlBean.getData().getControlList().isEmpty()) {
                for (int i = 0; i < mCourseControlBean.getData().getControlList().size(); i++) {
                    if (mCourseControlBean.getData().getControlList().get(i).getControlType() == 3) {
                        isThree = true;
                    }
                    if (mCourseControlBean.getData().getControlList().get(i).getControlType() == 4) {
                        isFour = true;
                    }
                }
            }
        }
        // When a required check has a quota of zero or less, a dialog appears whose confirm closes
        // the activity, and mCanStart stays false.
        if (isThree && mCourseFaceNumberBean.getData().getFaceRecognitionNumber() <= 0) {
            BaseDialog.showDialog("本次学习需人脸识别但无法启用，请联系管理员", new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    finish();
                }
            });
            return;
        }
        if (isFour && mCourseFaceNumberBean.getData().getRealNameNumber() <= 0) {
            BaseDialog.showDialog("本次学习需活体检测但无法启用，请联系管理员", new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    finish();
                }
            });
            return;
        }
        // A flag stays true only when the stored realStatus is "0" and the real-name quota is
        // positive. For example, a realStatus of "1" clears both flags, and the start goes ahead.
        isThree = SPStaticUtils.getString("realStatus").equals("0") && isThree && mCourseFaceNumberBean.getData().getRealNameNumber() > 0;
        isFour = SPStaticUtils.getString("realStatus").equals("0") && isFour && mCourseFaceNumberBean.getData().getRealNameNumber() > 0;
        // Verification is needed. Two agency ids open the in-app certification screen; other
        // agencies request a verify token, whose callback opens the web view. mCanStart stays
        // false either way.
        if (isThree || isFour) {
            //进入认证
            SPStaticUtils.put("type", "");
            SPStaticUtils.put("certification", "courseLearn");
            if (SPStaticUtils.getString("agencyId").equals("7123") || SPStaticUtils.getString("agencyId").equals("7127")) {
                ActivityUtils.startActivity(UserCertificationActivity.class);
            } else {
                mPresenter.getVerifyToken();
            }
            return;
        }
        // Reached only when no quota or verification step stopped the start.
        mCanStart = true;
    }

    /**
     * IView 接口 获取模拟考试列表 Success
     */
    @Override
    public void courseMockExamList(CourseMockExamBean bean) {
        // The done count, the total with its "/…套" suffix and DoSimExamNum are written out as
        // received.
        mTvDoSimExamCount.setText(bean.getData().getDoSimExamCount() + "");//完成套数
        mTvSimExamCount.setText("/" + bean.getData().getSimExamCount() + "套");//总套数
        mTvDoSimExamNum.setText(bean.getData().getDoSimExamNum() + "");

        // Skipped when there are no papers, so there is no division by zero. For example, 3 done
        // of 8 gives 3/8*100 = 37.5, which rounds to 38 and is shown as "38%".
        if (bean.getData().getSimExamCount() > 0) {
            int percentage = (int) Math.round((double) bean.getData().getDoSimExamCount() / bean.getData().getSimExamCount() * 100);
            mProgressCompletion.setProgressNum(percentage, 1000);
            mTvProgressCompletion.setText(percentage + "%");
            mProgressCompletion.setTextView(mTvProgressCompletion);
        }

        // Both listeners are set again on each load and capture this bean, so position indexes the
        // same list that was just passed to setNewData.
        mCourseMockExamListAdapter.setNewData(bean.getData().getSimExams());
        mCourseMockExamListAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // The pressed item is kept in a field. initXPopupCollect and courseCollectAdd both
                // read its isCollection. Items with IsTrailers 0 get no popup and return false;
                // showing the popup returns true, so the long press is consumed.
                mSimExamsBean = bean.getData().getSimExams().get(position);
                if (mSimExamsBean.getIsTrailers() == 0) {
                    return false;
                }
                View mViewById = view.findViewById(R.id.view);
                showXPopupCollect(mViewById);
                return true;
            }
        });
        //item点击事件
        mCourseMockExamListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A click in the list always takes the non-resume branch of courseMockExamDetails.
                isLast = false;
                // The checks run in order: expired shows a toast, IsTrailers 0 returns silently,
                // and a paper that is not open shows a toast.
                if (bean.getData().getSimExams().get(position).isExpiredStatus()) {
                    BaseUtils.showToast("该学习内容应用到的班型已过期");
                    return;
                }

                if (bean.getData().getSimExams().get(position).getIsTrailers() == 0) {
                    return;
                }
                //判断这套试卷是否已开放
                if (bean.getData().getSimExams().get(position).getIsOpen() == 0) {
                    BaseUtils.showToast("该试卷暂未开放！");
                    return;
                }

                //判断是否需要人脸识别跟活体检测
                if (mCourseControlBean != null) {
                    if (!mCourseControlBean.getData().getControlList().isEmpty()) {
                        for (int i = 0; i < mCourseControlBean.getData().getControlList().size(); i++) {
                            if (mCourseControlBean.getData().getControlList().get(i).getControlType() == 3) {
                                isThree = true;
                            }
                            if (mCourseControlBean.getData().getControlList().get(i).getControlType() == 4) {
                                isFour = true;
                            }
                        }
                    }
                }

                // If quotas are needed but not loaded yet, they are requested again and the user
                // is asked to retry, instead of the code reading a null bean.
                if ((isThree || isFour) && mCourseFaceNumberBean == null) {
                    mPresenter.faceNumber();
                    BaseUtils.showToast("正在获取认证次数，请稍后重试");
                    return;
                }

                if (isThree && mCourseFaceNumberBean.getData().getFaceRecognitionNumber() <= 0) {
                    BaseDialog.showDialog("本次学习需人脸识别但无法启用，请联系管理员", new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            finish();
                        }
                    });
                    return;
                }
                if (isFour && mCourseFaceNumberBean.getData().getRealNameNumber() <= 0) {
                    BaseDialog.showDialog("本次学习需活体检测但无法启用，请联系管理员", new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            finish();
                        }
                    });
                    return;
                }

                // The same narrowing by realStatus and real-name quota as in intoBeforeSetting.
                isThree = SPStaticUtils.getString("realStatus").equals("0") && isThree && mCourseFaceNumberBean.getData().getRealNameNumber() > 0;
                isFour = SPStaticUtils.getString("realStatus").equals("0") && isFour && mCourseFaceNumberBean.getData().getRealNameNumber() > 0;

                // When verification is needed, the user is diverted and the paper is not opened on
                // this click.
                if (isThree || isFour) {
                    //进入认证
                    SPStaticUtils.put("type", "");
                    SPStaticUtils.put("certification", "courseLearn");
                    if (SPStaticUtils.getString("agencyId").equals("7123") || SPStaticUtils.getString("agencyId").equals("7127")) {
                        ActivityUtils.startActivity(UserCertificationActivity.class);
                    } else {
                        mPresenter.getVerifyToken();
                    }
                } else {

                    //判断该套试卷做完了没
                    if (bean.getData().getSimExams().get(position).getDoNum() != -1 && bean.getData().getSimExams().get(position).getDoRecordNum() >= bean.getData().getSimExams().get(position).getDoNum()) {
                        BaseUtils.showToast("没有考试次数了！");
                        return;
                    }

                    // A paper with progress picks the exam screen when simRecordType is "1" and
                    // the exercise screen otherwise. It then waits for the details reply, which
                    // adds the details extra and starts mIntent.
                    if (bean.getData().getSimExams().get(position).getLastPosition() > 0) {
                        if (bean.getData().getSimExams().get(position).getSimRecordType().equals("1")) {
                            mIntent = new Intent(CourseMockExamListActivity.this, CourseMockExamActivity.class);
                        } else {
                            mIntent = new Intent(CourseMockExamListActivity.this, CourseMockExerciseActivity.class);
                        }
                        mIntent.putExtra("source", "1");
                        mIntent.putExtra("specialProjectId", bean.getData().getSimExams().get(position).getSpecialProjectId());
                        mPresenter.courseMockExamDetails(bean.getData().getSimExams().get(position).getSpecialProjectId(), SPStaticUtils.getString("courseId"));
                    } else {
                        // A paper without progress opens the details screen directly, with no
                        // details request.
                        mIntent = new Intent(CourseMockExamListActivity.this, CourseMockExamDetailsActivity.class);
                        mIntent.putExtra("source", "1");
                        mIntent.putExtra("specialProjectId", bean.getData().getSimExams().get(position).getSpecialProjectId());
                        startActivity(mIntent);
                    }
                }
            }
        });
    }

    /**
     * IView 接口 获取课程模考详情 Success
     */
    @Override
    public void courseMockExamDetails(CourseMockExamDetailsBean bean) {
        // isLast is true only after tv_start_lean. The resume branch picks the exercise screen for
        // simRecordType 2 and the exam screen for any other type, runs the start checks, and
        // finishes this activity after starting the next one.
        if (isLast) {
            if (mCourseRecentlyStudyRecordBean.getUserRecord().getSimRecordType() == 2) {
                intoBeforeSetting();
                // When intoBeforeSetting blocked or diverted the start, nothing is started and
                // this screen stays open.
                if (!mCanStart) {
                    return;
                }
                mIntent = new Intent(CourseMockExamListActivity.this, CourseMockExerciseActivity.class);
                mIntent.putExtra("courseMockExamDetailsBean", bean.getData().getSimExamStore());
                mIntent.putExtra("source", "1");
                mIntent.putExtra("linkName", mCourseRecentlyStudyRecordBean.getUserRecord().getLinKName());
                startActivity(mIntent);
                finish();
            } else {
                intoBeforeSetting();
                if (!mCanStart) {
                    return;
                }
                mIntent = new Intent(CourseMockExamListActivity.this, CourseMockExamActivity.class);
                mIntent.putExtra("courseMockExamDetailsBean", bean.getData().getSimExamStore());
                mIntent.putExtra("source", "1");
                mIntent.putExtra("linkName", mCourseRecentlyStudyRecordBean.getUserRecord().getLinKName());
                startActivity(mIntent);
                finish();
            }
        } else {
            // List path: completes the intent built in the item click handler, which already holds
            // its target screen, its source and its specialProjectId.
            mIntent.putExtra("courseMockExamDetailsBean", bean.getData().getSimExamStore());
            startActivity(mIntent);
        }
    }

    /**
     * IView 接口 课程收藏添加内容页面
     */
    @Override
    public void courseCollectAdd(BaseBean bean) {
        // Reads the value from before the request: "0" means the paper was not collected, so the
        // toast reports adding. The list then reloads to bring back the new state.
        if (mSimExamsBean.getIsCollection().equals("0")) {
            BaseUtils.showToast("收藏成功");
        } else {
            BaseUtils.showToast("取消收藏");
        }
        mPresenter.courseMockExamList(SPStaticUtils.getString("courseId"), SPStaticUtils.getString("productId"), "1");//模拟考试列表
    }

    @Override
    public void captcha(BaseDataStringBean bean) {

    }

    @Override
    public void captchaVar(BaseBean bean) {

    }

    @Override
    public void captchaVarError(BaseBean bean) {

    }

    @Override
    public void studyLogSave(BaseBean bean) {
        // Only logs the reply.
        LogUtils.e("日志提交成功");
    }

    @Override
    public void courseMockExamSave(CourseSubmitPracticeBean bean) {

    }

    @Override
    public void faceNumber(CourseFaceNumberBean mCourseFaceNumberBean) {
        // Cached for the start checks; initView and each onRestart request it again.
        this.mCourseFaceNumberBean = mCourseFaceNumberBean;
    }

    @Override
    public void faceSetUserSearch(CourseFaceSetUserSearchBean bean) {

    }

    @Override
    public void faceSetUserSearchError(CourseFaceSetUserSearchBean bean) {

    }

    @Override
    public void getVerifyToken(BaseDataStringBean bean) {
        // Opens the web view in real-name mode and passes the returned data string as the id
        // extra.
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("status", WebViewActivity.STATUS_REAL_NAME);
        intent.putExtra("title", "实名认证");
        intent.putExtra("id", bean.getData());
        startActivity(intent);
    }

    @Override
    public void obsDomain(ObsDomainBean bean) {

    }

    @Override
    public void obsKey(ObsKeyBean bean) {

    }

    @Override
    public void uploadImgList(UploadImageBean bean) {

    }

    @Override
    public void getControl(CourseControlBean mCourseControlBean) {
        // Cached for the control-type scans in the item click handler and in intoBeforeSetting.
        this.mCourseControlBean = mCourseControlBean;
    }

    @Override
    public void recentlyStudyRecord(CourseRecentlyStudyRecordBean bean) {
        // Stored even when there is no user record. In that case the banner is hidden, so the
        // resume button is not shown.
        mCourseRecentlyStudyRecordBean = bean.getData();
        if (bean.getData().getUserRecord() != null) {
            // Passes the recently studied paper's id to the adapter.
            mCourseMockExamListAdapter.setSpecialProjectId(bean.getData().getUserRecord().getSpecialProjectId());

            mLlLastTimeLearning.setVisibility(View.VISIBLE);
            // The path reads material（course>cst）. The progress reads, for example, "已学：5/20" for
            // lastPosition 5 of exerNum 20.
            mTvPath.setText(bean.getData().getMaterialName() + "（" + bean.getData().getCourseName() + ">" + bean.getData().getCstName() + "）");
            mTvProgress.setText("已学：" + bean.getData().getUserRecord().getLastPosition() + "/" + bean.getData().getUserRecord().getExerNum());
        } else {
            mLlLastTimeLearning.setVisibility(View.GONE);
        }
    }

    @Override
    public void courseMockExamSubmit(CourseSubmitMockExamBean bean) {

    }

    @Override
    public void courseMockExam(BaseCoursePracticeBean bean) {

    }

    @Override
    public void courseWrongAddWrong(BaseBean bean) {

    }

    @Override
    public void qryFeedback(BaseDataBooleanBean bean) {
        // The server decides whether to ask for a rating: true shows the popup, and false finishes
        // at once.
        if (bean.isData()) {
            showXPopupEvaluate();
        } else {
            this.finish();
        }
    }

    @Override
    public void userFeedbackSave(BaseBean bean) {
        // Any save reply ends the screen.
        this.finish();
    }

    @Override
    public void courseMockExit(BaseBean bean) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The back arrow mirrors the hardware back handling in onKeyDown.
        if (id == R.id.iv_back) {
            if (SPStaticUtils.getBoolean("qryFeedback", true)) {
                mPresenter.qryFeedback("8", SPStaticUtils.getString("courseId"));
            } else {
                this.finish();
            }
        } else if (id == R.id.ll_subtitle) {
            ActivityUtils.startActivity(CourseMockExamHistoryListActivity.class);
        } else if (id == R.id.iv_last_close) {
            // This only hides the banner. The recent-record reload in onRestart shows it again if
            // a record exists.
            mLlLastTimeLearning.setVisibility(View.GONE);
        } else if (id == R.id.tv_start_lean) {
            // Sets resume mode, then requests details for the recent record's paper and course.
            // courseMockExamDetails continues from there.
            isLast = true;
            mPresenter.courseMockExamDetails(mCourseRecentlyStudyRecordBean.getUserRecord().getSpecialProjectId(), mCourseRecentlyStudyRecordBean.getCourseId());
        }
    }
}
