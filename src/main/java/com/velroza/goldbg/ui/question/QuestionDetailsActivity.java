package com.velroza.goldbg.ui.question;

import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.library.YLCircleImageView;
import com.baijiayun.download.DownloadModel;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velroza.goldbg.R;
import com.velroza.goldbg.base.BaseActivity;
import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.model.base.BaseDataBooleanBean;
import com.velroza.goldbg.model.base.BaseDataStringBean;
import com.velroza.goldbg.model.base.ObsDomainBean;
import com.velroza.goldbg.model.base.ObsKeyBean;
import com.velroza.goldbg.model.base.UploadImageBean;
import com.velroza.goldbg.model.live.LivePlaybackPlayerTokenBean;
import com.velroza.goldbg.model.question.QuestionDetailsBean;
import com.velroza.goldbg.model.question.QuestionDetailsExerciseBean;
import com.velroza.goldbg.model.question.QuestionDetailsStudentBean;
import com.velroza.goldbg.model.question.QuestionDetailsTeacherBean;
import com.velroza.goldbg.model.question.QuestionDetailsVideoBean;
import com.velroza.goldbg.model.question.QuestionListBean;
import com.velroza.goldbg.model.question.QuestionsAIListData;
import com.velroza.goldbg.model.question.QuestionsAnswerInfoBean;
import com.velroza.goldbg.model.user.UserFeedbackSubmitData;
import com.velroza.goldbg.ui.course_title_details.CourseTitleDetailsActivity;
import com.velroza.goldbg.ui.video_download.VideoPlayActivity;
import com.velroza.goldbg.util.BaseDialog;
import com.velroza.goldbg.util.BaseImageUtils;
import com.velroza.goldbg.util.BaseUtils;
import com.velroza.goldbg.util.CameraUtils;
import com.velroza.goldbg.util.LiveUtils;
import com.velroza.goldbg.util.OBSUtils;
import com.velroza.goldbg.widget.MyFoldTextView;
import com.velroza.goldbg.widget.StatusBarHeightView;
import com.velroza.goldbg.widget.xpopup.XPopupBottom;
import com.velroza.goldbg.widget.xpopup.XPopupCustomEditTextBottom;
import com.velroza.goldbg.widget.xpopup.XPopupFullScreen;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.obs.services.model.PutObjectRequest;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 答疑详情
 */

public class QuestionDetailsActivity extends BaseActivity<QuestionDetailsContract.Presenter> implements
        QuestionDetailsContract.View, UiMessageUtils.UiMessageCallback,
        OBSUtils.OnUploadedSuccessfully, View.OnClickListener {

    /**
     * Views of the title bar, the question header (asker, time, content, up to three pictures,
     * source link), the thread list inside mScrollView and the bottom input bar; all are looked up
     * in bindingLayoutViewId before initView uses them.
     */
    protected StatusBarHeightView mStatusBar;
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected YLCircleImageView mIvUserPic;
    protected TextView mTvUserName;
    protected ImageView mIvStatus;
    protected TextView mTvQTime;
    protected MyFoldTextView mTvQContent;
    protected ImageView mIvQPic1;
    protected ImageView mIvQPic2;
    protected ImageView mIvQPic3;
    protected LinearLayout mLlQPic;
    protected TextView mTvFromPosition;
    protected RecyclerView mRecyclerView;
    protected NestedScrollView mScrollView;
    protected RecyclerView mRecyclerViewImage;
    protected EditText mEtContent;
    protected ImageView mIvAddImage;
    protected ImageView mIvQuestionPost;
    protected LinearLayout mLlEtTeacher;
    protected TextView mTvContent;
    protected TextView mTvPost;
    protected LinearLayout mLlEtStudent;

    /**
     * Question record from the questionDetails callback; it stays null until that first response
     * arrives, which is why onClick lets only the back button through before then and onKeyDown
     * checks it before asking about a rating.
     */
    private QuestionDetailsBean.DataBean mQuestionDetailsBean;
    private QuestionPublishAIAdapter mQuestionPublishAIAdapter;
    /**
     * Rows shown by the thread adapter. Rows built here use type 1 for the user's own messages,
     * type 2 for answers and type 3 for a status line such as waiting, parsing or failed;
     * initQuestion rebuilds the list from the server, while the click handlers append optimistic
     * rows that the next rebuild replaces.
     */
    private List<QuestionsAIListData> mQuestionsAIListDataList = new ArrayList<>();
    /**
     * mDisposable is the 3-second answer poll started by questionAsk or updateQuestion and
     * disposed in getAnswerInfo, getAnswerInfoError and onDestroy; mDisposableScrollView is the
     * once-a-second auto-scroll started and stopped by UI messages.
     */
    private Disposable mDisposable, mDisposableScrollView;

    /**
     * Both bottom sheets are built on first show and then reused, so their views and listeners are
     * wired only once, in onCreated.
     */
    private XPopupBottom mXPopupBottomFeedback, mXPopupBottomHead;

    /**
     * mQuestionIdAI holds the id returned by an ask or update and is what each poll tick sends;
     * the reply fields describe the comment being replied to and are cleared by
     * questionReplyComment; mContent is the text from the modify popup; mFileName1 to mFileName3
     * are the picture names sent by obsKey, prefilled with the existing names so untouched
     * pictures are resent.
     */
    private String mQuestionIdAI, commentId = "", replyUserId = "", replyUserName = "", replyComment = "", mContent = "",
            mFileName1 = "", mFileName2 = "", mFileName3 = "";
    /**
     * mType selects which modify-popup picture slot, 1 to 3, a picked image goes into and is read
     * by onActivityResult and showImage; mPosition is the adapter position of the last row child
     * click, starts at 0, and indexes mQuestionsAIListDataList in later callbacks and in the post
     * handler.
     */
    private int mType, mPosition;//1:图片1  2:图片2  3:图片3
    /**
     * artificial marks that a human answer was requested; edit and edit1 mark editing of a thread
     * row or of the first question and pick the branch in the post handler; aiQuestion is true
     * while an AI answer is polled and blocks both edit entries; first separates the first
     * questionTeacher result from reloads; isAi comes from the thread's teacher entries; isReload
     * makes updateQuestion start polling at once and is reset there.
     */
    private boolean artificial = false, edit = false, edit1 = false, aiQuestion = false, first = true, isAi = false,
            isReload = false;

    /**
     * Local path and file of a picture picked for each modify-popup slot; a file stays null until
     * its slot is changed, and only non-null files are uploaded in obsKey or sent in obsDomain.
     */
    private String mPath1, mPath2, mPath3;
    private File mFile1, mFile2, mFile3;
    /**
     * Names of the pictures attached in the bottom input bar. Entries come from existing question
     * pictures or from freshly generated upload names; the add-image check stops it at three, and
     * the post handler maps entries 0 to 2 onto pic1 to pic3.
     */
    private List<String> mImageList = new ArrayList<>();

    /**
     * Modify popup and its picture views, captured in initXPopupModifyQuestion; showImage and
     * onActivityResult write into them, so that popup must have been shown before a picked picture
     * arrives.
     */
    private XPopupFullScreen mXPopupFullScreen;
    private ImageView mIvPic1, mIvPic2, mIvPic3;
    private RelativeLayout mRlPic2, mRlPic3;

    private XPopupBottom mXPopupEvaluate;
    /**
     * tag collects the selected evaluation labels joined by "、"; rating is the chosen star count,
     * where 0 means none and blocks submitting.
     */
    private String tag = "";
    private int rating = 0;

    @Override
    protected QuestionDetailsContract.Presenter initPresenter() {
        return new QuestionDetailsPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_question_details;
    }

    /**
     * Every view is looked up before any listener is set. Nine views share this activity as click
     * listener, and onClick tells them apart by view id.
     */
    @Override
    protected void bindingLayoutViewId() {
        mStatusBar = findViewById(R.id.status_bar);
        mIvBack = findViewById(R.id.iv_back);
        mTvCenterTitle = findViewById(R.id.tv_center_title);
        mIvSubtitle = findViewById(R.id.iv_subtitle);
        mTvSubtitle = findViewById(R.id.tv_subtitle);
        mLlSubtitle = findViewById(R.id.ll_subtitle);
        mLlTitleBar = findViewById(R.id.ll_title_bar);
        mIvUserPic = findViewById(R.id.iv_user_pic);
        mTvUserName = findViewById(R.id.tv_user_name);
        mIvStatus = findViewById(R.id.iv_status);
        mTvQTime = findViewById(R.id.tv_q_time);
        mTvQContent = findViewById(R.id.tv_q_content);
        mIvQPic1 = findViewById(R.id.iv_q_pic1);
        mIvQPic2 = findViewById(R.id.iv_q_pic2);
        mIvQPic3 = findViewById(R.id.iv_q_pic3);
        mLlQPic = findViewById(R.id.ll_q_pic);
        mTvFromPosition = findViewById(R.id.tv_from_position);
        mRecyclerView = findViewById(R.id.recycler_view);
        mScrollView = findViewById(R.id.scroll_view);
        mRecyclerViewImage = findViewById(R.id.recycler_view_image);
        mEtContent = findViewById(R.id.et_content);
        mIvAddImage = findViewById(R.id.iv_add_image);
        mIvQuestionPost = findViewById(R.id.iv_question_post);
        mLlEtTeacher = findViewById(R.id.ll_et_teacher);
        mTvContent = findViewById(R.id.tv_content);
        mTvPost = findViewById(R.id.tv_post);
        mLlEtStudent = findViewById(R.id.ll_et_student);

        mIvBack.setOnClickListener(this);
        mLlSubtitle.setOnClickListener(this);
        mIvQPic1.setOnClickListener(this);
        mIvQPic2.setOnClickListener(this);
        mIvQPic3.setOnClickListener(this);
        mTvFromPosition.setOnClickListener(this);
        mIvAddImage.setOnClickListener(this);
        mIvQuestionPost.setOnClickListener(this);
        mTvContent.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        // The listener registered here is removed in onDestroy; while registered, handleMessage
        // receives the reply and scroll messages.
        UiMessageUtils.getInstance().addListener(this);
        mTvCenterTitle.setText("问题详情");
        mTvSubtitle.setText("修改提问");
        mIvSubtitle.setVisibility(View.GONE);

        initRecyclerViewTeacher();

        // Starts the load chain: the questionDetails callback stores the record and asks for the
        // thread with the same extra, and the questionTeacher callback fills the list and sets the
        // input bar state.
        mPresenter.questionDetails(getIntent().getStringExtra("qId"));
    }

    @Override
    protected void onDestroy() {
        // Removing the listener and disposing both timers stops poll and scroll ticks from
        // reaching the presenter or the views after the screen is gone; either disposable may
        // still be null if its timer never started.
        UiMessageUtils.getInstance().removeListener(this);

        if (mDisposable != null) {
            mDisposable.dispose();
        }
        if (mDisposableScrollView != null) {
            mDisposableScrollView.dispose();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes the same way as the title-bar back icon: unless the "qryFeedback" preference
        // was set to false by the rating popup's decline button, the server is asked whether a
        // rating is wanted, and the qryFeedback callback either shows the popup or finishes.
        // Before the record has loaded it just finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mQuestionDetailsBean != null && SPStaticUtils.getBoolean("qryFeedback", true)) {
                mPresenter.qryFeedback("9", mQuestionDetailsBean.getCourseID());
            } else {
                finish();
            }
        }
        return false;
    }

    /**
     * 老师布局
     */
    private void initRecyclerViewTeacher() {
        // Builds the thread list once. The adapter starts with no data and details mode on, fades
        // items in every time they bind, and shows a "no teacher answer yet" empty view until
        // initQuestion fills it.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mQuestionPublishAIAdapter = new QuestionPublishAIAdapter(R.layout.item_question_list_ai, null);
        mRecyclerView.setAdapter(mQuestionPublishAIAdapter);
        mQuestionPublishAIAdapter.setDetails(true);

        mQuestionPublishAIAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mQuestionPublishAIAdapter.isFirstOnly(false);

        View view = LayoutInflater.from(this).inflate(R.layout.item_empty_view, null);
        ImageView ivNo = view.findViewById(R.id.iv_no);
        ivNo.setImageResource(R.drawable.icon_empty_list);
        TextView tvContent = view.findViewById(R.id.tv_content);
        tvContent.setText("暂无老师解答");
        mQuestionPublishAIAdapter.setEmptyView(view);

        // One handler serves every clickable child inside a row; the view id picks the action, and
        // position is the row's adapter position, used to index mQuestionsAIListDataList directly.
        mQuestionPublishAIAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Same base request fields as onClick: with no pptid the question refers to an
                // exercise (qtype 1, refId is the exercise id); otherwise it refers to a video
                // slide (qtype 2, refId is the pptid) and also carries the playback time.
                Map<String, String> map = new HashMap<>();
                map.put("courseId", mQuestionDetailsBean.getCourseID());
                map.put("devInfo", "Android");
                map.put("fromPosition", mQuestionDetailsBean.getFromPosition());
                if (StringUtils.isEmpty(mQuestionDetailsBean.getPptid())) {
                    map.put("qtype", "1");
                    map.put("refId", mQuestionDetailsBean.getExerID());
                } else {
                    map.put("qtype", "2");
                    map.put("refId", mQuestionDetailsBean.getPptid());
                    map.put("currentTime", mQuestionDetailsBean.getCurrentTime() + "");
                }
                // Stored so the feedback sheet, the questionAsk callback and the post handler know
                // which row was acted on.
                mPosition = position;
                int id = view.getId();
                if (id == R.id.tv_artificial) {//人工解答
                    // Asking for a human answer disables the input bar, switches the adapter out
                    // of AI mode and resends the question with teacherType 3; the questionAsk
                    // callback then only reloads the thread because artificial is set.
                    isPost(false);

                    artificial = true;
                    mQuestionPublishAIAdapter.setAi(false);
                    // With more than two rows the resent content and pictures are those of the row
                    // just above the tapped one; e.g. with four rows a tap at position 3 resends
                    // row 2. With two rows or fewer the question record's own content and pictures
                    // are sent. The first case needs position to be at least 1.
                    if (mQuestionsAIListDataList.size() > 2) {//修改
                        map.put("content", mQuestionsAIListDataList.get(position - 1).getContent());
                        map.put("pic1", mQuestionsAIListDataList.get(position - 1).getPic1());
                        map.put("pic2", mQuestionsAIListDataList.get(position - 1).getPic2());
                        map.put("pic3", mQuestionsAIListDataList.get(position - 1).getPic3());
                        map.put("qid", mQuestionsAIListDataList.get(position - 1).getqId());
                    } else {//首次提问
                        map.put("content", mQuestionDetailsBean.getQcontent());
                        map.put("pic1", mQuestionDetailsBean.getQpic1());
                        map.put("pic2", mQuestionDetailsBean.getQpic2());
                        map.put("pic3", mQuestionDetailsBean.getQpic3());
                        map.put("qid", mQuestionDetailsBean.getQid());
                    }
                    //teacherType：3人工 2AI 1普通
                    map.put("teacherType", "3");
                    // This put replaces the qid from either branch, so the request carries the
                    // question record's own id.
                    map.put("qid", mQuestionDetailsBean.getQid());
                    mPresenter.questionAsk(GsonUtils.toJson(map));

                    // Appends an optimistic copy of the resent question as the user's row, with
                    // the avatar and nickname stored in preferences and the current time, followed
                    // by a type 3 line saying a teacher is preparing the answer. The next
                    // initQuestion replaces both with server data.
                    QuestionsAIListData questionsAIListData = new QuestionsAIListData();
                    questionsAIListData.setType(1);
                    questionsAIListData.setImg(SPStaticUtils.getString("userHead"));
                    questionsAIListData.setName(SPStaticUtils.getString("nickName"));
                    questionsAIListData.setTime(TimeUtils.getNowString());
                    questionsAIListData.setArtificial(true);
                    questionsAIListData.setEdit(true);
                    if (mQuestionsAIListDataList.size() > 2) {//修改
                        questionsAIListData.setContent(mQuestionsAIListDataList.get(position - 1).getContent());
                        questionsAIListData.setPic1(mQuestionsAIListDataList.get(position - 1).getPic1());
                        questionsAIListData.setPic2(mQuestionsAIListDataList.get(position - 1).getPic2());
                        questionsAIListData.setPic3(mQuestionsAIListDataList.get(position - 1).getPic3());
                    } else {//首次提问
                        questionsAIListData.setContent(mQuestionDetailsBean.getQcontent());
                        questionsAIListData.setPic1(mQuestionDetailsBean.getQpic1());
                        questionsAIListData.setPic2(mQuestionDetailsBean.getQpic2());
                        questionsAIListData.setPic3(mQuestionDetailsBean.getQpic3());
                    }
                    mQuestionsAIListDataList.add(questionsAIListData);

                    QuestionsAIListData questionsAIListData1 = new QuestionsAIListData();
                    questionsAIListData1.setType(3);
                    questionsAIListData1.setContent("-- 已收到你的问题，老师正在组织答案 --\n稍等片刻…");
                    mQuestionsAIListDataList.add(questionsAIListData1);

                    mQuestionPublishAIAdapter.setNewData(mQuestionsAIListDataList);
                    // The scroll is posted so it runs after the list has laid out the new rows and
                    // can reach the real bottom.
                    mScrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            mScrollView.fullScroll(View.FOCUS_DOWN);
                        }
                    });
                } else if (id == R.id.iv_praise) {//点赞/取消点赞
                    // The flag flips locally before the request is sent; the thumbsQuestion
                    // callback only redraws the list so the new state shows.
                    if (!mQuestionsAIListDataList.get(position).isPraise()) {
                        mQuestionsAIListDataList.get(position).setPraise(true);
                    } else {
                        mQuestionsAIListDataList.get(position).setPraise(false);
                    }

                    mPresenter.thumbsQuestion(mQuestionsAIListDataList.get(position).getCommentId());
                } else if (id == R.id.tv_feedback) {//反馈
                    // The sheet reads mPosition, set above, to know which answer the feedback is
                    // about.
                    showXPopupFeedback();
                } else if (id == R.id.iv_edit) {//修改提问
                    // Editing is refused while an AI answer is being polled. Otherwise the row's
                    // text and pictures are loaded into the input bar, the bar is enabled, and
                    // edit makes the next post go to questionModify or updateQuestion instead of a
                    // new ask.
                    if (!aiQuestion) {
                        edit = true;
                        mImageList.clear();

                        isPost(true);

                        mEtContent.setText(mQuestionsAIListDataList.get(position).getContent());
                        // Puts the cursor after the loaded text.
                        mEtContent.setSelection(mEtContent.length());

                        if (!StringUtils.isEmpty(mQuestionsAIListDataList.get(position).getPic1())) {
                            mImageList.add(mQuestionsAIListDataList.get(position).getPic1());
                        }
                        if (!StringUtils.isEmpty(mQuestionsAIListDataList.get(position).getPic2())) {
                            mImageList.add(mQuestionsAIListDataList.get(position).getPic2());
                        }
                        if (!StringUtils.isEmpty(mQuestionsAIListDataList.get(position).getPic3())) {
                            mImageList.add(mQuestionsAIListDataList.get(position).getPic3());
                        }
                        initRecyclerViewImage();
                    }
                }
            }
        });
    }

    /**
     * 添加图片布局
     */
    private void initRecyclerViewImage() {
        // Rebuilt from scratch on each call: a new adapter is attached over mImageList and the
        // grid is hidden when the list is empty. Code that changes mImageList calls this
        // afterwards to redraw.
        if (mImageList.isEmpty()) {
            mRecyclerViewImage.setVisibility(View.GONE);
        } else {
            mRecyclerViewImage.setVisibility(View.VISIBLE);
        }
        // Four columns, so up to three attached pictures fit on one row.
        mRecyclerViewImage.setLayoutManager(new GridLayoutManager(mActivity, 4));
        QuestionPublishImageAdapter questionPublishImageAdapter = new QuestionPublishImageAdapter(R.layout.item_question_publish_image, mImageList);
        mRecyclerViewImage.setAdapter(questionPublishImageAdapter);

        questionPublishImageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Deletion needs a confirmation; the position comes from this adapter, which lists
                // mImageList index for index, so the same index is removed and the grid rebuilt.
                BaseDialog.showDialog("是否删除该图片", "确认删除", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        mImageList.remove(position);
                        initRecyclerViewImage();
                    }
                });
            }
        });
    }

    /**
     * 初始化提问
     */
    private void initQuestion(QuestionDetailsTeacherBean teacherBean) {
        // Starts from an empty list so optimistic rows and status lines added since the last load
        // are dropped and the server thread is the only source.
        mQuestionsAIListDataList.clear();

        for (int i = 0; i < mQuestionsAIListDataList.size(); i++) {
            if (mQuestionsAIListDataList.get(i).getType() == 3) {
                mQuestionsAIListDataList.remove(i);
            }
        }

        // Each server entry becomes one row: entries with isTeacher 1 become type 2 answer rows,
        // all others type 1 own rows, and isEdit 1 makes the row editable. E.g. a thread of
        // question, AI answer, follow-up gives types 1, 2, 1.
        for (int i = 0; i < teacherBean.getData().size(); i++) {
            QuestionsAIListData questionsAIListData = new QuestionsAIListData();
            if (teacherBean.getData().get(i).getIsTeacher() == 1) {
                questionsAIListData.setType(2);
            } else {
                questionsAIListData.setType(1);
            }
            questionsAIListData.setTeacherType(teacherBean.getData().get(i).getTeacherType());
            questionsAIListData.setqId(teacherBean.getData().get(i).getQid());
            questionsAIListData.setCommentId(teacherBean.getData().get(i).getCommentId());
            questionsAIListData.setContent(teacherBean.getData().get(i).getContent());
            questionsAIListData.setImg(teacherBean.getData().get(i).getUserImage());
            questionsAIListData.setName(teacherBean.getData().get(i).getUserName());
            questionsAIListData.setPic1(teacherBean.getData().get(i).getPic1());
            questionsAIListData.setPic2(teacherBean.getData().get(i).getPic2());
            questionsAIListData.setPic3(teacherBean.getData().get(i).getPic3());
            questionsAIListData.setTime(teacherBean.getData().get(i).getCommentTime());
            questionsAIListData.setEdit(teacherBean.getData().get(i).getIsEdit() == 1);

            mQuestionsAIListDataList.add(questionsAIListData);
        }

        // Same posted scroll as elsewhere, so the newest entry is visible after a reload.
        mQuestionPublishAIAdapter.setNewData(mQuestionsAIListDataList);
        mScrollView.post(new Runnable() {
            @Override
            public void run() {
                mScrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    /**
     * 学生端提问成功
     */
    private void studentQuestionPost(String s) {
        // Called by the post handler right after questionAsk is requested and before the bar is
        // cleared, because it reads mImageList; the bar stays disabled until an answer arrives.
        isPost(false);

        QuestionsAIListData questionsAIListData = new QuestionsAIListData();
        questionsAIListData.setType(1);
        questionsAIListData.setContent(s);
        questionsAIListData.setImg(SPStaticUtils.getString("userHead"));
        questionsAIListData.setName(SPStaticUtils.getString("nickName"));
        questionsAIListData.setTime(TimeUtils.getNowString());
        // Pictures map in list order onto pic1 to pic3; with an empty list none are set.
        switch (mImageList.size()) {
            case 1:
                questionsAIListData.setPic1(mImageList.get(0));
                break;
            case 2:
                questionsAIListData.setPic1(mImageList.get(0));
                questionsAIListData.setPic2(mImageList.get(1));
                break;
            case 3:
                questionsAIListData.setPic1(mImageList.get(0));
                questionsAIListData.setPic2(mImageList.get(1));
                questionsAIListData.setPic3(mImageList.get(2));
                break;
        }
        mQuestionsAIListDataList.add(questionsAIListData);

        // The status line gets text only in an AI thread: the human-answer notice if one was
        // requested, otherwise "parsing your question". In other threads it is added with no
        // content.
        QuestionsAIListData questionsAIListData1 = new QuestionsAIListData();
        questionsAIListData1.setType(3);
        if (isAi) {
            if (artificial) {
                questionsAIListData1.setContent("-- 已收到你的问题，老师正在组织答案 --\n稍等片刻…");
            } else {
                questionsAIListData1.setContent("-- 正在解析你的问题...--");
            }
        }
        mQuestionsAIListDataList.add(questionsAIListData1);

        mQuestionPublishAIAdapter.setNewData(mQuestionsAIListDataList);
        mScrollView.post(new Runnable() {
            @Override
            public void run() {
                mScrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    /**
     * 老师端提问成功
     */
    private void teacherQuestionPost(QuestionsAnswerInfoBean.DataBean answerInfoBean) {
        // Builds an answer row from an answer record: enables the input bar, removes status lines
        // and appends the answer with its pictures and teacher details.
        isPost(true);

        for (int i = 0; i < mQuestionsAIListDataList.size(); i++) {
            if (mQuestionsAIListDataList.get(i).getType() == 3) {
                mQuestionsAIListDataList.remove(i);
            }
        }

        QuestionsAIListData questionsAIListData = new QuestionsAIListData();
        questionsAIListData.setType(2);
        questionsAIListData.setContent(answerInfoBean.getCommentContent());
        questionsAIListData.setImg(answerInfoBean.getTeacherImg());
        questionsAIListData.setName(answerInfoBean.getTeacherName());
        questionsAIListData.setPic1(answerInfoBean.getCommentPic1());
        questionsAIListData.setPic2(answerInfoBean.getCommentPic2());
        questionsAIListData.setPic3(answerInfoBean.getCommentPic3());
        // The answer time is reformatted from the "yyyy-MM-dd'T'HH:mm:ss" form to "yyyy-MM-dd
        // HH:mm:ss", so the T becomes a space; if parsing fails the row keeps no time and the
        // stack trace is printed.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = simpleDateFormat.parse(answerInfoBean.getCommentTime());
            questionsAIListData.setTime(simpleDateFormat1.format(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        mQuestionsAIListDataList.add(questionsAIListData);

        mQuestionPublishAIAdapter.setNewData(mQuestionsAIListDataList);
        mScrollView.post(new Runnable() {
            @Override
            public void run() {
                mScrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    /**
     * Single switch for the bottom bar: true shows the active icons and makes add-image and post
     * clickable, false shows gray icons and blocks both clicks; the text field itself is left
     * alone.
     */
    private void isPost(boolean isPost) {
        if (isPost) {
            mIvAddImage.setImageResource(R.drawable.icon_question_add_image);
            mIvQuestionPost.setImageResource(R.drawable.icon_question_post);
        } else {
            mIvAddImage.setImageResource(R.drawable.icon_question_add_image_gray);
            mIvQuestionPost.setImageResource(R.drawable.icon_question_post_gray);
        }
        mIvAddImage.setClickable(isPost);
        mIvQuestionPost.setClickable(isPost);
    }

    /**
     * 反馈问题
     */
    private void showXPopupFeedback() {
        // Created once; because the same sheet is reused, checkbox states from a previous show
        // remain when it opens again.
        if (mXPopupBottomFeedback == null) {
            mXPopupBottomFeedback = (XPopupBottom) new XPopup.Builder(mActivity)
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onCreated(BasePopupView popupView) {
                            super.onCreated(popupView);
                            initXPopupFeedback(popupView);
                        }

                        @Override
                        public void onShow(BasePopupView popupView) {
                        }

                        @Override
                        public void onDismiss(BasePopupView popupView) {
                        }
                    })
                    .asCustom(new XPopupBottom(mActivity, R.layout.item_popupwindow_feedback));
        }
        mXPopupBottomFeedback.show();
    }

    private void initXPopupFeedback(BasePopupView popupView) {
        ImageView ivBack = popupView.findViewById(R.id.iv_back);
        EditText etOther = popupView.findViewById(R.id.et_other);
        TextView tvConfirm = popupView.findViewById(R.id.tv_confirm);

        CheckBox cbNumber1 = popupView.findViewById(R.id.cb_number1);
        CheckBox cbNumber2 = popupView.findViewById(R.id.cb_number2);
        CheckBox cbNumber3 = popupView.findViewById(R.id.cb_number3);
        CheckBox cbNumber4 = popupView.findViewById(R.id.cb_number4);
        CheckBox cbNumber5 = popupView.findViewById(R.id.cb_number5);
        CheckBox cbNumber6 = popupView.findViewById(R.id.cb_number6);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.smartDismiss();
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the feedback text by appending each checked label followed by "，"; e.g.
                // boxes 1 and 5 give "格式问题，没有帮助，". With nothing checked it stays empty and the
                // toast stops the submission.
                String question = "";
                if (cbNumber1.isChecked()) {
                    question = question + "格式问题，";
                }
                if (cbNumber2.isChecked()) {
                    question = question + "逻辑问题，";
                }
                if (cbNumber3.isChecked()) {
                    question = question + "有害信息，";
                }
                if (cbNumber4.isChecked()) {
                    question = question + "事实错误，";
                }
                if (cbNumber5.isChecked()) {
                    question = question + "没有帮助，";
                }
                if (cbNumber6.isChecked()) {
                    question = question + "答非所问，";
                }

                if (StringUtils.isEmpty(question)) {
                    BaseUtils.showToast("反馈内容不能为空");
                    return;
                }

                // The sheet closes before the request; the feedbackQuestion callback only shows a
                // success toast.
                popupView.smartDismiss();

                Map<String, String> map = new HashMap<>();
                // The answer is identified by the commentId of the row at mPosition, set by the
                // child click that opened this sheet.
                map.put("id", mQuestionsAIListDataList.get(mPosition).getCommentId());
                // substring(0, length) keeps the whole string, the final "，" included.
                map.put("feedbackContent", question.substring(0, question.length()));
                String toJson = GsonUtils.toJson(map);
                mPresenter.feedbackQuestion(toJson);
            }
        });
    }

    /**
     * 问题追问
     */
    private void showXPopupComments() {
        // A fresh popup on each call, destroyed on dismiss, that opens the soft keyboard;
        // initXPopupComments runs on create and on show so the reply label matches the current
        // reply target.
        new XPopup.Builder(this)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onCreated(BasePopupView popupView) {
                        super.onCreated(popupView);
                        initXPopupComments(popupView);
                    }

                    @Override
                    public void onShow(BasePopupView popupView) {
                        initXPopupComments(popupView);
                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {
                    }
                })
                .autoOpenSoftInput(true)
                .isViewMode(true)
                .isDestroyOnDismiss(true)
                .asCustom(new XPopupCustomEditTextBottom(this))
                .show();
    }

    private void initXPopupComments(BasePopupView popupView) {
        EditText etComment = popupView.findViewById(R.id.et_comment);
        TextView tvWordCount = popupView.findViewById(R.id.tv_word_count);
        TextView tvReply = popupView.findViewById(R.id.tv_reply);
        TextView tvSend = popupView.findViewById(R.id.tv_send);

        // The reply label appears only when handleMessage has set a reply target; otherwise it is
        // invisible but keeps its space.
        if (StringUtils.isEmpty(replyUserName)) {
            tvReply.setVisibility(View.INVISIBLE);
        } else {
            tvReply.setVisibility(View.VISIBLE);
            tvReply.setText("回复：" + replyUserName);
        }

        etComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the live length against 50, e.g. "12/50" after twelve characters; it only
                // displays the count.
                tvWordCount.setText(s.toString().length() + "/50");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sending only checks that the text is non-empty. The intent carries the question
                // id, the kind of answer the thread asks for (2 AI, 1 ordinary) and the typed text.
                if (StringUtils.isEmpty(etComment.getText().toString())) {
                    BaseUtils.showToast("评论不能为空！");
                } else {
                    Intent intent = new Intent(mActivity, QuestionPublishAskActivity.class);
                    intent.putExtra("qId", mQuestionDetailsBean.getQid());
                    intent.putExtra("teacherType", isAi ? "2" : "1");
                    intent.putExtra("content", etComment.getText().toString());
                    startActivity(intent);

                    popupView.dismiss();
                }
            }
        });
    }

    /**
     * 修改提问
     */
    private void showXPopupModifyQuestion() {
        // Created once and reused; initXPopupModifyQuestion runs on create and again on each show
        // so the popup reflects the current question record.
        if (mXPopupFullScreen == null) {
            mXPopupFullScreen = (XPopupFullScreen) new XPopup.Builder(mActivity)
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onCreated(BasePopupView popupView) {
                            super.onCreated(popupView);
                            initXPopupModifyQuestion(popupView);
                        }

                        @Override
                        public void onShow(BasePopupView popupView) {
                            initXPopupModifyQuestion(popupView);
                        }

                        @Override
                        public void onDismiss(BasePopupView popupView) {
                        }
                    })
                    .asCustom(new XPopupFullScreen(mActivity, R.layout.item_popupwindow_modify_question));
        }
        mXPopupFullScreen.show();
    }

    private void initXPopupModifyQuestion(BasePopupView popupView) {
        ImageView ivBack = popupView.findViewById(R.id.iv_back);
        // Kept in fields because onActivityResult and showImage write picked pictures into them
        // after the picker returns.
        mRlPic2 = popupView.findViewById(R.id.rl_pic2);
        mRlPic3 = popupView.findViewById(R.id.rl_pic3);
        mIvPic1 = popupView.findViewById(R.id.iv_pic1);
        mIvPic2 = popupView.findViewById(R.id.iv_pic2);
        mIvPic3 = popupView.findViewById(R.id.iv_pic3);
        RequestOptions requestOptions1 = new RequestOptions()
                .error(R.drawable.icon_question_add_img)
                .diskCacheStrategy(DiskCacheStrategy.NONE);

        // Slots cascade: an existing first picture reveals the second slot's container, an
        // existing second reveals the third. Each existing picture name is copied into its
        // mFileName so a modify that leaves the slot alone resends it. Empty or failed loads show
        // the add-image icon through the error drawable.
        if (!StringUtils.isEmpty(mQuestionDetailsBean.getQpic1())) {
            mRlPic2.setVisibility(View.VISIBLE);
            mFileName1 = (mQuestionDetailsBean.getQpic1());
            mIvQPic1.setVisibility(View.VISIBLE);
            Glide.with(this).load(BaseImageUtils.getImageUrlHead(mQuestionDetailsBean.getQpic1())).apply(requestOptions1).into(mIvPic1);
        }

        if (!StringUtils.isEmpty(mQuestionDetailsBean.getQpic2())) {
            mRlPic3.setVisibility(View.VISIBLE);
            mFileName2 = (mQuestionDetailsBean.getQpic2());
            mIvQPic2.setVisibility(View.VISIBLE);
            Glide.with(this).load(BaseImageUtils.getImageUrlHead(mQuestionDetailsBean.getQpic2())).apply(requestOptions1).into(mIvPic2);
        }

        if (!StringUtils.isEmpty(mQuestionDetailsBean.getQpic3())) {
            mFileName3 = (mQuestionDetailsBean.getQpic3());
            mIvQPic3.setVisibility(View.VISIBLE);
            Glide.with(this).load(BaseImageUtils.getImageUrlHead(mQuestionDetailsBean.getQpic3())).apply(requestOptions1).into(mIvPic3);
        }
        TextView tvComplete = popupView.findViewById(R.id.tv_complete);
        EditText etContent = popupView.findViewById(R.id.et_content);
        etContent.setText(mQuestionDetailsBean.getQcontent());

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
            }
        });

        // Each slot records its number in mType before opening the picker and hides the keyboard
        // first so the sheet is not covered.
        mIvPic1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftInput(mIvPic1);
                mType = 1;
                showXPopupHead();
            }
        });

        mIvPic2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftInput(mIvPic2);
                mType = 2;
                showXPopupHead();
            }
        });

        mIvPic3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftInput(mIvPic3);
                mType = 3;
                showXPopupHead();
            }
        });

        // The popup closes before the checks, so a rejected edit has to be reopened. Accepted text
        // is kept in mContent and an upload key is requested; the obsKey callback uploads changed
        // pictures and sends the modify request.
        tvComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mXPopupFullScreen.dismiss();

                if (BaseUtils.isSensitiveWords(mEtContent.getText().toString())) {
                    BaseUtils.showToast("包含敏感字，请重新设置!");
                    return;
                }

                if (StringUtils.isEmpty(etContent.getText().toString())) {
                    BaseUtils.showToast("问题不能为空！");
                } else {
                    mContent = etContent.getText().toString();
                    mPresenter.obsKey();
                }
            }
        });
    }

    /**
     * 选择并上传图片
     */
    private void showXPopupHead() {
        // Bottom sheet offering camera or gallery, built on first show and reused afterwards.
        if (mXPopupBottomHead == null) {
            mXPopupBottomHead = (XPopupBottom) new XPopup.Builder(mActivity)
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onCreated(BasePopupView popupView) {
                            super.onCreated(popupView);
                            initXPopupHead(popupView);
                        }

                        @Override
                        public void onShow(BasePopupView popupView) {
                        }

                        @Override
                        public void onDismiss(BasePopupView popupView) {
                        }
                    })
                    .asCustom(new XPopupBottom(mActivity, R.layout.item_popupwindow_user_pic));
        }
        mXPopupBottomHead.show();
    }

    private void initXPopupHead(BasePopupView popupView) {
        TextView tvCancel = popupView.findViewById(R.id.tv_cancel);
        TextView tvCamera = popupView.findViewById(R.id.tv_camera);
        TextView tvSelectImg = popupView.findViewById(R.id.tv_select_img);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
            }
        });

        // For each camera result the compressed file is used when present, otherwise the real
        // path. A new name is generated and added to mImageList before the upload starts, and
        // uploadedSuccessfully redraws the grid with it.
        tvCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
                CameraUtils.openCamera(QuestionDetailsActivity.this, new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        for (LocalMedia media : result) {
                            File file;
                            if (media.getCompressPath() == null) {
                                file = new File(media.getRealPath());
                            } else {
                                file = new File(media.getCompressPath());
                            }

                            String imageName = BaseImageUtils.getImageName();
                            mImageList.add(imageName);
                            OBSUtils.upload(imageName, file, QuestionDetailsActivity.this);
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            }
        });

        // Gallery picks are handled like camera results, one generated name and one upload per
        // picked image.
        tvSelectImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
                CameraUtils.selectImage(QuestionDetailsActivity.this, new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        for (LocalMedia media : result) {
                            File file;
                            if (media.getCompressPath() == null) {
                                file = new File(media.getRealPath());
                            } else {
                                file = new File(media.getCompressPath());
                            }

                            String imageName = BaseImageUtils.getImageName();
                            mImageList.add(imageName);
                            OBSUtils.upload(imageName, file, QuestionDetailsActivity.this);
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            }
        });
    }

    private void showXPopupEvaluate() {
        if (mXPopupEvaluate == null) {
            // Built once and reused; outside taps and the back key cannot dismiss it, so it closes
            // only through its back, decline or confirm buttons.
            mXPopupEvaluate = (XPopupBottom) new XPopup.Builder(BaseUtils.mContext)
                    .dismissOnTouchOutside(false)
                    .dismissOnBackPressed(false)
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onCreated(BasePopupView popupView) {
                            super.onCreated(popupView);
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

    private void initXPopupEvaluate(BasePopupView popupView) {
        LinearLayout llRating1 = popupView.findViewById(R.id.ll_rating1);
        LinearLayout llRating2 = popupView.findViewById(R.id.ll_rating2);
        ImageView ivBack = popupView.findViewById(R.id.iv_back);
        ImageView ivStar1 = popupView.findViewById(R.id.iv_star_1);
        ImageView ivStar2 = popupView.findViewById(R.id.iv_star_2);
        ImageView ivStar3 = popupView.findViewById(R.id.iv_star_3);
        ImageView ivStar4 = popupView.findViewById(R.id.iv_star_4);
        ImageView ivStar5 = popupView.findViewById(R.id.iv_star_5);
        // Each star sets rating to its number and fills the stars up to it; 1 to 3 stars show the
        // two rows of complaint tags, 4 or 5 hide them. E.g. tapping the third star gives rating
        // 3, three yellow stars and visible tags.
        ivStar1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivStar1.setImageResource(R.drawable.icon_course_star_yellow);
                ivStar2.setImageResource(R.drawable.icon_course_star_gray);
                ivStar3.setImageResource(R.drawable.icon_course_star_gray);
                ivStar4.setImageResource(R.drawable.icon_course_star_gray);
                ivStar5.setImageResource(R.drawable.icon_course_star_gray);
                rating = 1;
                llRating1.setVisibility(View.VISIBLE);
                llRating2.setVisibility(View.VISIBLE);
            }
        });
        ivStar2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivStar1.setImageResource(R.drawable.icon_course_star_yellow);
                ivStar2.setImageResource(R.drawable.icon_course_star_yellow);
                ivStar3.setImageResource(R.drawable.icon_course_star_gray);
                ivStar4.setImageResource(R.drawable.icon_course_star_gray);
                ivStar5.setImageResource(R.drawable.icon_course_star_gray);
                rating = 2;
                llRating1.setVisibility(View.VISIBLE);
                llRating2.setVisibility(View.VISIBLE);
            }
        });
        ivStar3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivStar1.setImageResource(R.drawable.icon_course_star_yellow);
                ivStar2.setImageResource(R.drawable.icon_course_star_yellow);
                ivStar3.setImageResource(R.drawable.icon_course_star_yellow);
                ivStar4.setImageResource(R.drawable.icon_course_star_gray);
                ivStar5.setImageResource(R.drawable.icon_course_star_gray);
                rating = 3;
                llRating1.setVisibility(View.VISIBLE);
                llRating2.setVisibility(View.VISIBLE);
            }
        });
        ivStar4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivStar1.setImageResource(R.drawable.icon_course_star_yellow);
                ivStar2.setImageResource(R.drawable.icon_course_star_yellow);
                ivStar3.setImageResource(R.drawable.icon_course_star_yellow);
                ivStar4.setImageResource(R.drawable.icon_course_star_yellow);
                ivStar5.setImageResource(R.drawable.icon_course_star_gray);
                rating = 4;
                llRating1.setVisibility(View.GONE);
                llRating2.setVisibility(View.GONE);
            }
        });
        ivStar5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivStar1.setImageResource(R.drawable.icon_course_star_yellow);
                ivStar2.setImageResource(R.drawable.icon_course_star_yellow);
                ivStar3.setImageResource(R.drawable.icon_course_star_yellow);
                ivStar4.setImageResource(R.drawable.icon_course_star_yellow);
                ivStar5.setImageResource(R.drawable.icon_course_star_yellow);
                rating = 5;
                llRating1.setVisibility(View.GONE);
                llRating2.setVisibility(View.GONE);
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
        // Complaint labels; box 4 is removed from the layout, while boxes 7 and 8 are invisible so
        // they keep their cells.
        rbNumber1.setText("  响应不及时 ");
        rbNumber2.setText("  答疑不专业 ");
        rbNumber3.setText("  答疑有错误 ");
        rbNumber4.setVisibility(View.GONE);
        rbNumber5.setText("解析简略");
        rbNumber6.setText("态度不佳");
        rbNumber7.setText("哈哈哈哈");
        rbNumber8.setText("哈哈哈哈");
        rbNumber7.setVisibility(View.INVISIBLE);
        rbNumber8.setVisibility(View.INVISIBLE);

        TextView tvTitle = popupView.findViewById(R.id.tv_title);
        TextView tvNo = popupView.findViewById(R.id.tv_no);
        TextView tvConfirm = popupView.findViewById(R.id.tv_confirm);
        tvTitle.setText("课程答疑评价");

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.smartDismiss();
            }
        });
        // Declining stores "qryFeedback" false, so later back presses finish without asking the
        // server; the popup closes but the screen stays open.
        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SPStaticUtils.put("qryFeedback", false);
                popupView.smartDismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A star count is required; tags are optional.
                if (rating == 0) {
                    BaseUtils.showToast("请先评星哦");
                    return;
                }

                // Appends each checked label, trimmed, followed by "、".
                if (rbNumber1.isChecked()) {
                    tag = tag + rbNumber1.getText().toString().trim().trim() + "、";
                }
                if (rbNumber2.isChecked()) {
                    tag = tag + rbNumber2.getText().toString().trim().trim() + "、";
                }
                if (rbNumber3.isChecked()) {
                    tag = tag + rbNumber3.getText().toString().trim().trim() + "、";
                }
                if (rbNumber4.isChecked()) {
                    tag = tag + rbNumber4.getText().toString().trim().trim() + "、";
                }
                if (rbNumber5.isChecked()) {
                    tag = tag + rbNumber5.getText().toString().trim().trim() + "、";
                }
                if (rbNumber6.isChecked()) {
                    tag = tag + rbNumber6.getText().toString().trim().trim() + "、";
                }
                if (rbNumber7.isChecked()) {
                    tag = tag + rbNumber7.getText().toString().trim().trim() + "、";
                }
                if (rbNumber8.isChecked()) {
                    tag = tag + rbNumber8.getText().toString().trim().trim() + "、";
                }
                // Drops the trailing "、"; e.g. "态度不佳、" of five characters becomes "态度不佳". With
                // nothing checked tag stays empty.
                if (tag.length() > 3) {
                    tag = tag.substring(0, tag.length() - 1);
                }

                // appSource is 4 unless the stored agencyId preference equals one specific id,
                // which gives 3.
                int appSource = 4;
                if (SPStaticUtils.getString("agencyId").equals("7123")) {
                    appSource = 3;
                }

                // Device fields: platform is "Android" followed by the release, and models joins
                // brand and model with no separator.
                String s = "Android" + Build.VERSION.RELEASE;
                String s1 = Build.BRAND + Build.MODEL;
                String s2 = Build.VERSION.RELEASE;

                UserFeedbackSubmitData userFeedbackSubmitData = new UserFeedbackSubmitData();
                userFeedbackSubmitData.setAgencyId(SPStaticUtils.getString("userAgencyId"));
                userFeedbackSubmitData.setUserID(SPStaticUtils.getString("userId"));
                userFeedbackSubmitData.setTerminalType(3);
                userFeedbackSubmitData.setAppSource(appSource);
                userFeedbackSubmitData.setProblem("");
                userFeedbackSubmitData.setAppName("考得尚网校");
                userFeedbackSubmitData.setPlatform(s);
                userFeedbackSubmitData.setModels(s1);
                userFeedbackSubmitData.setSystemRelease(s2);
                userFeedbackSubmitData.setVersionName(AppUtils.getAppVersionName());
                // feedbackType 9 matches the "9" sent with qryFeedback; the course fields come
                // from the loaded question record.
                userFeedbackSubmitData.setFeedbackType(9);
                userFeedbackSubmitData.setProductName(mQuestionDetailsBean.getProductName());
                userFeedbackSubmitData.setCourseName(mQuestionDetailsBean.getCourseName());
                userFeedbackSubmitData.setCourseNo(mQuestionDetailsBean.getCourseNo());
                userFeedbackSubmitData.setCourseId(mQuestionDetailsBean.getCourseID());
                userFeedbackSubmitData.setProductSpecial(mQuestionDetailsBean.getCstName());
                userFeedbackSubmitData.setRating(rating);
                userFeedbackSubmitData.setTag(tag);
                String toJson = GsonUtils.toJson(userFeedbackSubmitData);
                // The userFeedbackSave callback finishes the activity, so submitting a rating also
                // leaves the screen.
                mPresenter.userFeedbackSave(toJson);

                popupView.smartDismiss();
            }
        });
    }

    /**
     * Stores the record and at once asks for the thread with the same "qId" extra, then fills the
     * header. It runs again after every modify, which also triggers questionTeacher again.
     */
    @Override
    public void questionDetails(QuestionDetailsBean questionDetailsBean) {
        mQuestionDetailsBean = questionDetailsBean.getData();
        mPresenter.questionTeacher(getIntent().getStringExtra("qId"));
        mTvUserName.setText(mQuestionDetailsBean.getUserName());
        mTvQContent.setText(mQuestionDetailsBean.getQcontent());
        mTvQTime.setText(mQuestionDetailsBean.getQtime());
        mTvFromPosition.setText("来源：" + mQuestionDetailsBean.getFromPosition());

        // Status values 0 to 4 each pick a list icon; any other value keeps the current icon.
        // Status 1 is also the only value that enables the bar on the first thread load.
        switch (mQuestionDetailsBean.getStatus()) {
            case 0:
                mIvStatus.setImageResource(R.drawable.icon_question_list3);
                break;
            case 1:
                mIvStatus.setImageResource(R.drawable.icon_question_list2);
                break;
            case 2:
                mIvStatus.setImageResource(R.drawable.icon_question_list4);
                break;
            case 3:
                mIvStatus.setImageResource(R.drawable.icon_question_list1);
                break;
            case 4:
                mIvStatus.setImageResource(R.drawable.icon_question_list5);
                break;
        }

        RequestOptions requestOptions = new RequestOptions()
                .error(R.drawable.icon_user_pic)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        RequestOptions requestOptions1 = new RequestOptions()
                .error(R.drawable.icon_question_add_img)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(this).load(BaseImageUtils.getImageUrlHead(mQuestionDetailsBean.getUserImage())).apply(requestOptions).into(mIvUserPic);

        // The picture row is hidden only when all three names are empty; otherwise each non-empty
        // slot is shown and loaded.
        if (StringUtils.isEmpty(mQuestionDetailsBean.getQpic1())
                && StringUtils.isEmpty(mQuestionDetailsBean.getQpic2())
                && StringUtils.isEmpty(mQuestionDetailsBean.getQpic3())) {
            mLlQPic.setVisibility(View.GONE);
        } else {
            mLlQPic.setVisibility(View.VISIBLE);
            if (!StringUtils.isEmpty(mQuestionDetailsBean.getQpic1())) {
                mIvQPic1.setVisibility(View.VISIBLE);
                Glide.with(this).load(BaseImageUtils.getImageUrlHead(mQuestionDetailsBean.getQpic1())).apply(requestOptions1).into(mIvQPic1);
            }

            if (!StringUtils.isEmpty(mQuestionDetailsBean.getQpic2())) {
                mIvQPic2.setVisibility(View.VISIBLE);
                Glide.with(this).load(BaseImageUtils.getImageUrlHead(mQuestionDetailsBean.getQpic2())).apply(requestOptions1).into(mIvQPic2);
            }

            if (!StringUtils.isEmpty(mQuestionDetailsBean.getQpic3())) {
                mIvQPic3.setVisibility(View.VISIBLE);
                Glide.with(this).load(BaseImageUtils.getImageUrlHead(mQuestionDetailsBean.getQpic3())).apply(requestOptions1).into(mIvQPic3);
            }
        }
    }

    /**
     * Runs after every thread load. isAi and the adapter's AI mode come from the teacher entries,
     * the last one winning; e.g. teacher entries with teacherType 1 then 2 leave isAi true.
     */
    @Override
    public void questionTeacher(QuestionDetailsTeacherBean teacherBean) {
        for (int i = 0; i < teacherBean.getData().size(); i++) {
            if (teacherBean.getData().get(i).getIsTeacher() == 1) {
                isAi = teacherBean.getData().get(i).getTeacherType() == 2;
                mQuestionPublishAIAdapter.setAi(teacherBean.getData().get(i).getTeacherType() == 2);
                mQuestionPublishAIAdapter.notifyDataSetChanged();
            }
        }

        // After the rebuild the bar is disabled for status 0 or 2, and otherwise enabled only when
        // the newest entry is a teacher's, so posting opens again only after an answer.
        initQuestion(teacherBean);
        if (!teacherBean.getData().isEmpty()) {
            if (mQuestionDetailsBean.getStatus() == 0 || mQuestionDetailsBean.getStatus() == 2) {
                isPost(false);
            } else {
                if (teacherBean.getData().get(teacherBean.getData().size() - 1).getIsTeacher() == 1) {
                    isPost(true);
                } else {
                    isPost(false);
                }
            }
        }

        // On the first load the edit-question link shows when the question is editable, or when
        // the only row has teacherType 2; the bar is then set from status alone, enabled only for
        // 1, replacing the decision above. On later loads the link shows only while the thread has
        // at most one entry.
        if (first) {
            first = false;
            if (mQuestionDetailsBean.getIsEdit() == 1) {
                mLlSubtitle.setVisibility(View.VISIBLE);
            } else {
                mLlSubtitle.setVisibility(View.GONE);
                if (mQuestionsAIListDataList.size() == 1) {
                    for (int i = 0; i < mQuestionsAIListDataList.size(); i++) {
                        if (mQuestionsAIListDataList.get(0).getTeacherType() == 2) {
                            mLlSubtitle.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
            if (mQuestionDetailsBean.getStatus() == 1) {
                isPost(true);
            } else {
                isPost(false);
            }
        } else {
            if (teacherBean.getData().size() > 1) {
                mLlSubtitle.setVisibility(View.GONE);
            } else {
                mLlSubtitle.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void questionModify(BaseBean baseBean) {
        // A finished modify ends both edit modes and disables the bar; reloading the details
        // chains into questionTeacher, which sets the final bar state.
        edit = false;
        edit1 = false;
        isPost(false);
        BaseUtils.showToast(baseBean.getMessage());

        mPresenter.questionDetails(getIntent().getStringExtra("qId"));
    }

    @Override
    public void questionSubmit(BaseDataStringBean baseDataStringBean) {

    }

    @Override
    public void questionSubmitComment(BaseBean baseBean) {
        // Requests the student comments again, page 1 with up to 100 entries, after the server
        // message is shown.
        BaseUtils.showToast(baseBean.getMessage());

        Map<String, String> map = new HashMap<>();
        map.put("qid", getIntent().getStringExtra("qId"));
        map.put("pageSize", "100");
        map.put("pageNum", "1");
        String toJson = GsonUtils.toJson(map);
        mPresenter.questionStudent(toJson);
    }

    @Override
    public void questionReplyComment(BaseBean baseBean) {
        // Clears the reply target so the next comment popup has no reply label.
        commentId = "";
        replyUserId = "";
        replyUserName = "";
        replyComment = "";
        BaseUtils.showToast(baseBean.getMessage());

        Map<String, String> map = new HashMap<>();
        map.put("qid", getIntent().getStringExtra("qId"));
        map.put("pageSize", "100");
        map.put("pageNum", "1");
        String toJson = GsonUtils.toJson(map);
        mPresenter.questionStudent(toJson);
    }

    @Override
    public void questionExercise(QuestionDetailsExerciseBean detailsExerciseBean) {
        // Opens the exercise screen with the fetched exercise and the question's source text.
        Intent intent = new Intent(mActivity, CourseTitleDetailsActivity.class);
        intent.putExtra("questionDetailsExerciseBean", detailsExerciseBean.getData());
        intent.putExtra("fromPosition", mQuestionDetailsBean.getFromPosition());
        startActivity(intent);
    }

    @Override
    public void questionVideo(QuestionDetailsVideoBean detailsVideoBean) {
        DownloadModel model = new DownloadModel();
        // The video id must be numeric text, or parseLong throws. The display name is the last
        // ">"-separated part of the source; e.g. "A>B>C" gives "C", and a source without ">" gives
        // the whole string.
        model.videoId = Long.parseLong(detailsVideoBean.getData().getBBiveoId());
        model.videoToken = detailsVideoBean.getData().getBjSign();
        if (mQuestionDetailsBean != null) {
            List<String> list = new ArrayList<>();
            Collections.addAll(list, mQuestionDetailsBean.getFromPosition().split(">"));
            if (!list.isEmpty()) {
                model.videoName = list.get(list.size() - 1);
            }
        }

        Intent intent = new Intent(mActivity, VideoPlayActivity.class);
        intent.putExtra("questionModel", model);
        intent.putExtra("currentTime", mQuestionDetailsBean.getCurrentTime());
        intent.putExtra("fromPosition", mQuestionDetailsBean.getFromPosition());
        startActivity(intent);
    }

    @Override
    public void getPlaybackPlayerToken(LivePlaybackPlayerTokenBean livePlaybackPlayerTokenBean) {
        // Passes the live id, source, fetched token and the question's saved playback time to
        // LiveUtils to open the recording.
        LiveUtils.loginPlayback(this, mQuestionDetailsBean.getLiveId(), mQuestionDetailsBean.getFromPosition(), null, livePlaybackPlayerTokenBean.getData(),
                mQuestionDetailsBean.getCurrentTime());
    }

    /**
     * Handles ask results: for a human request, or when the row at mPosition is not an AI row, the
     * thread is just reloaded. mPosition is 0 or the last child-clicked row, and when artificial
     * is set the row lookup is skipped.
     */
    @Override
    public void questionAsk(BaseDataStringBean baseDataStringBean) {
        //teacherType：3人工 2AI 1普通
        if (artificial || mQuestionsAIListDataList.get(mPosition).getTeacherType() != 2) {
            mPresenter.questionTeacher(mQuestionDetailsBean.getQid());
        } else {
            // For an AI answer the returned id is polled: the first getAnswerInfo request goes out
            // after 3 seconds and one more every 3 seconds, until getAnswerInfo with data or
            // getAnswerInfoError disposes the timer.
            mQuestionIdAI = baseDataStringBean.getData();
            aiQuestion = true;

            mDisposable = Observable.interval(3, 3, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) {
                            mPresenter.getAnswerInfo(mQuestionIdAI);
                        }
                    });
        }
    }

    @Override
    public void getAnswerInfo(QuestionsAnswerInfoBean questionsAnswerInfoBean) {
        // Runs on every tick. Null data means the answer is not ready yet, so nothing else happens
        // and polling continues.
        mEtContent.setText("");

        if (questionsAnswerInfoBean.getData() != null) {
            // Once data arrives: stop polling, allow edits again, reload the details if the first
            // question was being edited, leave details mode, reload the thread, and enable the bar
            // only when isAutoReply is 0.
            aiQuestion = false;

            if (mDisposable != null) {
                mDisposable.dispose();
            }

            if (edit1) {
                edit1 = false;
                mPresenter.questionDetails(mQuestionDetailsBean.getQid());
            }

            mQuestionPublishAIAdapter.setDetails(false);

            mPresenter.questionTeacher(mQuestionDetailsBean.getQid());

            isPost(questionsAnswerInfoBean.getData().getIsAutoReply() == 0);
        }
    }

    @Override
    public void getAnswerInfoError() {
        // A failed poll stops the timer, removes status lines and appends a "generation failed"
        // line with the current time.
        aiQuestion = false;

        if (mDisposable != null) {
            mDisposable.dispose();
        }

        for (int i = 0; i < mQuestionsAIListDataList.size(); i++) {
            if (mQuestionsAIListDataList.get(i).getType() == 3) {
                mQuestionsAIListDataList.remove(i);
            }
        }

        QuestionsAIListData questionsAIListData = new QuestionsAIListData();
        questionsAIListData.setType(3);
        questionsAIListData.setContent("内容生成失败！");
        questionsAIListData.setTime(TimeUtils.getNowString());
        mQuestionsAIListDataList.add(questionsAIListData);

        mQuestionPublishAIAdapter.setNewData(mQuestionsAIListDataList);
        mScrollView.post(new Runnable() {
            @Override
            public void run() {
                mScrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    @Override
    public void thumbsQuestion(BaseBean baseBean) {
        // Redraws so the praise flag already toggled in the click handler shows.
        mQuestionPublishAIAdapter.notifyDataSetChanged();
    }

    @Override
    public void feedbackQuestion(BaseBean baseBean) {
        BaseUtils.showToast("反馈成功");
    }

    @Override
    public void updateQuestion(BaseDataStringBean baseDataStringBean) {
        // Each update result stores the new id and marks polling as active. With isReload the poll
        // starts and the method returns; a human request returns without a poll; otherwise the row
        // edit ends and the 3-second poll starts.
        mQuestionIdAI = baseDataStringBean.getData();
        aiQuestion = true;

        if (isReload) {
            isReload = false;
            mDisposable = Observable.interval(3, 3, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) {
                            mPresenter.getAnswerInfo(mQuestionIdAI);
                        }
                    });
            return;
        }

        if (artificial) {
            return;
        }

        if (edit) {
            edit = false;
        }

        mDisposable = Observable.interval(3, 3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        mPresenter.getAnswerInfo(mQuestionIdAI);
                    }
                });
    }

    @Override
    public void questionStudent(QuestionDetailsStudentBean questionDetailsStudentBean) {

    }

    @Override
    public void questionSame(QuestionListBean questionListBean) {

    }

    @Override
    public void uploadImgList(UploadImageBean uploadImageBean) {

    }

    @Override
    public void obsDomain(ObsDomainBean obsDomainBean) {
        // Saves the domain, then either fetches an upload key for client-side upload or sends the
        // changed picture files straight to the backend as multipart parts, each under form field
        // "file" with its mFileName and an image/png type.
        SPStaticUtils.put("obsDomain", obsDomainBean.getData().getExternalDomain());
        if (!obsDomainBean.getData().isBackendUpload()) {
            mPresenter.obsKey();
        } else {
            List<MultipartBody.Part> list = new ArrayList<>();
            if (mFile1 != null) {
                RequestBody requestBody = RequestBody.create(mFile1, MediaType.parse("image/png"));
                MultipartBody.Part requestPart = MultipartBody.Part.createFormData("file", mFileName1, requestBody);
                list.add(requestPart);
            }
            if (mFile2 != null) {
                RequestBody requestBody = RequestBody.create(mFile2, MediaType.parse("image/png"));
                MultipartBody.Part requestPart = MultipartBody.Part.createFormData("file", mFileName2, requestBody);
                list.add(requestPart);
            }
            if (mFile3 != null) {
                RequestBody requestBody = RequestBody.create(mFile3, MediaType.parse("image/png"));
                MultipartBody.Part requestPart = MultipartBody.Part.createFormData("file", mFileName3, requestBody);
                list.add(requestPart);
            }
            mPresenter.uploadImgList(list);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled. Gallery picks prefer the compressed path and fall
        // back to the real path; camera results use the compressed path. Each result overwrites
        // the slot chosen by mType and gets a newly generated name, so with several results the
        // last one stays.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> selectImageList = PictureSelector.obtainSelectorList(data);
                    for (LocalMedia media : selectImageList) {
                        switch (mType) {
                            case 1:
                                if (media.getCompressPath() == null) {
                                    mPath1 = media.getRealPath();
                                } else {
                                    mPath1 = media.getCompressPath();
                                }
                                mFile1 = showImage(mPath1, mIvPic1);
                                mFileName1 = BaseImageUtils.getImageName();
                                break;
                            case 2:
                                if (media.getCompressPath() == null) {
                                    mPath2 = media.getRealPath();
                                } else {
                                    mPath2 = media.getCompressPath();
                                }
                                mFile2 = showImage(mPath2, mIvPic2);
                                mFileName2 = BaseImageUtils.getImageName();
                                break;
                            case 3:
                                if (media.getCompressPath() == null) {
                                    mPath3 = media.getRealPath();
                                } else {
                                    mPath3 = media.getCompressPath();
                                }
                                mFile3 = showImage(mPath3, mIvPic3);
                                mFileName3 = BaseImageUtils.getImageName();
                                break;
                        }
                    }
                    break;
                case PictureConfig.REQUEST_CAMERA:
                    List<LocalMedia> cameraList = PictureSelector.obtainSelectorList(data);
                    for (LocalMedia media : cameraList) {
                        switch (mType) {
                            case 1:
                                mPath1 = media.getCompressPath();
                                mFile1 = showImage(mPath1, mIvPic1);
                                mFileName1 = BaseImageUtils.getImageName();
                                break;
                            case 2:
                                mPath2 = media.getCompressPath();
                                mFile2 = showImage(mPath2, mIvPic2);
                                mFileName2 = BaseImageUtils.getImageName();
                                break;
                            case 3:
                                mPath3 = media.getCompressPath();
                                mFile3 = showImage(mPath3, mIvPic3);
                                mFileName3 = BaseImageUtils.getImageName();
                                break;
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Shows the picture in its slot, reveals the next slot's container (slot 1 reveals 2, slot 2
     * reveals 3) and returns a File for the path for later upload. It needs the popup views set by
     * initXPopupModifyQuestion.
     */
    private File showImage(String path, ImageView ivPic) {
        ivPic.setVisibility(View.VISIBLE);
        Glide.with(this).load(path).into(ivPic);
        File file = new File(path);
        switch (mType) {
            case 1:
                mRlPic2.setVisibility(View.VISIBLE);
                break;
            case 2:
                mRlPic3.setVisibility(View.VISIBLE);
                break;
        }
        return file;
    }

    @Override
    public void obsKey(ObsKeyBean obsKeyBean) {
        // Stores the domain and sets up OBSUtils with the returned key before the uploads below.
        // Only slots with a picked file are uploaded, each under its generated name.
        SPStaticUtils.put("obsDomain", obsKeyBean.getData().getExternalDomain());
        OBSUtils.initOBS(obsKeyBean.getData());
        if (mFile1 != null) {
            OBSUtils.upload(mFileName1, mFile1, this);
        }
        if (mFile2 != null) {
            OBSUtils.upload(mFileName2, mFile2, this);
        }
        if (mFile3 != null) {
            OBSUtils.upload(mFileName3, mFile3, this);
        }

        // The modify request is sent right after the uploads are started, not after they finish,
        // and always carries all three picture names, empty for slots that never had one.
        Map<String, String> map = new HashMap<>();
        map.put("content", mContent);
        map.put("courseId", mQuestionDetailsBean.getCourseID());
        map.put("fromPosition", mQuestionDetailsBean.getFromPosition());
        map.put("firstQId", mQuestionDetailsBean.getFirstQID());
        map.put("devInfo", "Android");
        if (StringUtils.isEmpty(mQuestionDetailsBean.getPptid())) {
            map.put("qtype", "1");
            map.put("refId", mQuestionDetailsBean.getExerID());
        } else {
            map.put("qtype", "2");
            map.put("refId", mQuestionDetailsBean.getPptid());
            map.put("currentTime", mQuestionDetailsBean.getCurrentTime() + "");
        }
        map.put("qid", mQuestionDetailsBean.getQid());
        map.put("pic1", mFileName1);
        map.put("pic2", mFileName2);
        map.put("pic3", mFileName3);

        String toJson = GsonUtils.toJson(map);
        mPresenter.questionModify(toJson);
    }

    @Override
    public void uploadedSuccessfully(PutObjectRequest putObjectRequest) {
        // The redraw is posted to the main thread because it touches views; it is skipped when no
        // picture is attached.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!mImageList.isEmpty() && mRecyclerViewImage != null) {
                    initRecyclerViewImage();
                }
            }
        });
    }

    @Override
    public void progressCallback(PutObjectRequest putObjectRequest, long read, long totalSize) {

    }

    @Override
    public void uploadedFailure(PutObjectRequest putObjectRequest) {

    }

    @Override
    public void handleMessage(final UiMessageUtils.UiMessage message) {
        //回复评论
        if (message.getId() == 202207) {
            // A reply to the user's own comment is refused by comparing user ids; otherwise the
            // reply target is stored, commentId cleared, and the comment popup opened with the
            // keyboard.
            QuestionDetailsStudentBean.DataBean.ListBean.ReplyCommentBean replyCommentBean = (QuestionDetailsStudentBean.DataBean.ListBean.ReplyCommentBean) message.getObject();
            if (SPStaticUtils.getString("userId").equals(replyCommentBean.getUserId())) {
                BaseUtils.showToast("不可以回复自己哟！");
            } else {
                commentId = "";
                replyUserId = replyCommentBean.getUserId();
                replyUserName = replyCommentBean.getUserName();
                replyComment = replyCommentBean.getCommentId();
                showXPopupComments();
                KeyboardUtils.showSoftInput();
            }
        }

        //开始每秒滚动到底部
        if (message.getId() == 202227) {
            // Scrolls to the bottom once a second until the stop message disposes the timer; that
            // stop branch needs this start message to have come first, since the field is only set
            // here.
            mDisposableScrollView = Observable.interval(1, 1, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) {
                            mScrollView.post(new Runnable() {
                                @Override
                                public void run() {
                                    mScrollView.fullScroll(View.FOCUS_DOWN);
                                }
                            });
                        }
                    });
        }

        //停止滚动
        if (message.getId() == 202228) {
            mDisposableScrollView.dispose();
        }
    }

    @Override
    public void qryFeedback(BaseDataBooleanBean baseDataBooleanBean) {
        // The server decides whether to ask for a rating: true opens the evaluation popup, false
        // closes the screen.
        if (baseDataBooleanBean.isData()) {
            showXPopupEvaluate();
        } else {
            finish();
        }
    }

    @Override
    public void userFeedbackSave(BaseBean baseBean) {
        finish();
    }

    @Override
    public void onClick(View v) {
        // Until the details have loaded only the back button acts; every other click is ignored.
        if (mQuestionDetailsBean == null) {
            if (v.getId() == R.id.iv_back) {
                finish();
            }
            return;
        }
        // Base request fields shared by all posts from the input bar, built on every click that
        // gets this far.
        Map<String, String> map = new HashMap<>();
        map.put("courseId", mQuestionDetailsBean.getCourseID());
        map.put("devInfo", "Android");
        map.put("fromPosition", mQuestionDetailsBean.getFromPosition());
        if (StringUtils.isEmpty(mQuestionDetailsBean.getPptid())) {
            map.put("qtype", "1");
            map.put("refId", mQuestionDetailsBean.getExerID());
        } else {
            map.put("qtype", "2");
            map.put("refId", mQuestionDetailsBean.getPptid());
            map.put("currentTime", mQuestionDetailsBean.getCurrentTime() + "");
        }

        int i = v.getId();
        if (i == R.id.iv_back) {
            // Same rating check as the hardware back key.
            if (SPStaticUtils.getBoolean("qryFeedback", true)) {
                mPresenter.qryFeedback("9", mQuestionDetailsBean.getCourseID());
            } else {
                finish();
            }

        } else if (i == R.id.iv_q_pic1) {
            // Opens the full-size viewer for the first picture when it has a name; the second and
            // third pictures below work the same way.
            if (mQuestionDetailsBean != null && !StringUtils.isEmpty(mQuestionDetailsBean.getQpic1())) {
                BaseDialog.showXPopupImage(mIvQPic1, BaseImageUtils.getImageUrlHead(mQuestionDetailsBean.getQpic1()));
            }

        } else if (i == R.id.iv_q_pic2) {
            if (mQuestionDetailsBean != null && !StringUtils.isEmpty(mQuestionDetailsBean.getQpic2())) {
                BaseDialog.showXPopupImage(mIvQPic2, BaseImageUtils.getImageUrlHead(mQuestionDetailsBean.getQpic2()));
            }

        } else if (i == R.id.iv_q_pic3) {
            if (mQuestionDetailsBean != null && !StringUtils.isEmpty(mQuestionDetailsBean.getQpic3())) {
                BaseDialog.showXPopupImage(mIvQPic3, BaseImageUtils.getImageUrlHead(mQuestionDetailsBean.getQpic3()));
            }

        } else if (i == R.id.ll_subtitle) {
            // Starts editing the first question unless an AI answer is being polled: edit1 is set,
            // and the bar is enabled and filled with the question's text and pictures.
            if (!aiQuestion) {
                edit1 = true;
                mImageList.clear();

                isPost(true);

                mEtContent.setText(mQuestionDetailsBean.getQcontent());
                mEtContent.setSelection(mEtContent.length());
                if (!StringUtils.isEmpty(mQuestionDetailsBean.getQpic1())) {
                    mImageList.add(mQuestionDetailsBean.getQpic1());
                }
                if (!StringUtils.isEmpty(mQuestionDetailsBean.getQpic2())) {
                    mImageList.add(mQuestionDetailsBean.getQpic2());
                }
                if (!StringUtils.isEmpty(mQuestionDetailsBean.getQpic3())) {
                    mImageList.add(mQuestionDetailsBean.getQpic3());
                }
                initRecyclerViewImage();
            }

        } else if (i == R.id.tv_from_position) {
            // qtype 1 opens the exercise and 2 the video through the presenter callbacks; any
            // other value does nothing.
            int qtype = mQuestionDetailsBean.getQtype();
            if (qtype == 1) {
                mPresenter.questionExercise(mQuestionDetailsBean.getExerID());
            } else if (qtype == 2) {
                mPresenter.questionVideo(mQuestionDetailsBean.getPptid());
            }

        } else if (i == R.id.tv_content) {
            showXPopupComments();

        } else if (i == R.id.iv_add_image) {
            // At most three pictures may be attached.
            if (mImageList.size() == 3) {
                BaseUtils.showToast("最多只能上传3张图片哦");
            } else {
                showXPopupHead();
            }

        } else if (i == R.id.iv_question_post) {
            // The text is checked for sensitive words, then for emptiness, before any of the three
            // post modes runs.
            if (BaseUtils.isSensitiveWords(mEtContent.getText().toString())) {
                BaseUtils.showToast("包含敏感字，请重新设置!");
                return;
            }

            if (StringUtils.isEmpty(mEtContent.getText().toString())) {
                BaseUtils.showToast("问题不能为空！");
            } else {
                // Row edit: sends the edited text and pictures under the qid of the row at
                // mPosition.
                if (edit) {
                    switch (mImageList.size()) {
                        case 1:
                            map.put("pic1", mImageList.get(0));
                            break;
                        case 2:
                            map.put("pic1", mImageList.get(0));
                            map.put("pic2", mImageList.get(1));
                            break;
                        case 3:
                            map.put("pic1", mImageList.get(0));
                            map.put("pic2", mImageList.get(1));
                            map.put("pic3", mImageList.get(2));
                            break;
                    }
                    map.put("content", mEtContent.getText().toString());
                    map.put("qid", mQuestionsAIListDataList.get(mPosition).getqId());

                    mEtContent.setText("");

                    if (!mQuestionsAIListDataList.isEmpty()) {
                        // The last row, or any row after a human request, is modified directly.
                        // For an earlier row in an AI thread a parsing line is appended and
                        // updateQuestion starts a new AI answer; in other threads it is a modify.
                        // E.g. five rows and mPosition 4 gives a modify; mPosition 2 in an AI
                        // thread gives an update.
                        if (artificial || mQuestionsAIListDataList.size() - 1 == mPosition) {
                            mPresenter.questionModify(GsonUtils.toJson(map));
                        } else {
                            if (isAi) {
                                QuestionsAIListData questionsAIListData = new QuestionsAIListData();
                                questionsAIListData.setType(3);
                                questionsAIListData.setContent("-- 正在解析你的问题...--");
                                mQuestionsAIListDataList.add(questionsAIListData);

                                mQuestionPublishAIAdapter.setNewData(mQuestionsAIListDataList);

                                if (artificial) {
                                    mPresenter.questionModify(GsonUtils.toJson(map));
                                } else {
                                    mPresenter.updateQuestion(GsonUtils.toJson(map));
                                }
                            } else {
                                mPresenter.questionModify(GsonUtils.toJson(map));
                            }
                        }
                    } else {
                        mPresenter.questionModify(GsonUtils.toJson(map));
                    }
                    // Pictures are cleared only after the request map has taken them.
                    mImageList.clear();
                    initRecyclerViewImage();
                } else {
                    // First-question edit: sends the edited text and pictures under the question
                    // record's own qid.
                    if (edit1) {
                        switch (mImageList.size()) {
                            case 1:
                                map.put("pic1", mImageList.get(0));
                                break;
                            case 2:
                                map.put("pic1", mImageList.get(0));
                                map.put("pic2", mImageList.get(1));
                                break;
                            case 3:
                                map.put("pic1", mImageList.get(0));
                                map.put("pic2", mImageList.get(1));
                                map.put("pic3", mImageList.get(2));
                                break;
                        }
                        map.put("content", mEtContent.getText().toString());
                        map.put("qid", mQuestionDetailsBean.getQid());

                        mEtContent.setText("");

                        if (!mQuestionsAIListDataList.isEmpty()) {
                            // The first row, the question itself, is removed from the list before
                            // the parsing line is added. With an empty list the modify goes out
                            // directly.
                            mQuestionsAIListDataList.remove(0);
                            if (isAi) {
                                QuestionsAIListData questionsAIListData = new QuestionsAIListData();
                                questionsAIListData.setType(3);
                                questionsAIListData.setContent("-- 正在解析你的问题...--");
                                mQuestionsAIListDataList.add(questionsAIListData);

                                mQuestionPublishAIAdapter.setNewData(mQuestionsAIListDataList);

                                if (artificial) {
                                    mPresenter.questionModify(GsonUtils.toJson(map));
                                } else {
                                    mPresenter.updateQuestion(GsonUtils.toJson(map));
                                }
                            } else {
                                mPresenter.questionModify(GsonUtils.toJson(map));
                            }
                        } else {
                            mPresenter.questionModify(GsonUtils.toJson(map));
                        }
                        mImageList.clear();
                        initRecyclerViewImage();
                    } else {
                        // New follow-up: asks with teacherType 2 in an AI thread and 1 otherwise.
                        switch (mImageList.size()) {
                            case 1:
                                map.put("pic1", mImageList.get(0));
                                break;
                            case 2:
                                map.put("pic1", mImageList.get(0));
                                map.put("pic2", mImageList.get(1));
                                break;
                            case 3:
                                map.put("pic1", mImageList.get(0));
                                map.put("pic2", mImageList.get(1));
                                map.put("pic3", mImageList.get(2));
                                break;
                        }
                        map.put("content", mEtContent.getText().toString());
                        map.put("qid", mQuestionDetailsBean.getQid());
                        //teacherType：3人工 2AI 1普通
                        if (isAi) {
                            map.put("teacherType", "2");
                        } else {
                            map.put("teacherType", "1");
                        }
                        mPresenter.questionAsk(GsonUtils.toJson(map));

                        // studentQuestionPost reads the text and mImageList, so it runs before
                        // both are cleared.
                        studentQuestionPost(mEtContent.getText().toString());
                        mEtContent.setText("");

                        mImageList.clear();
                        initRecyclerViewImage();

                        hideLoading();
                    }
                }
            }
        }
    }
}
