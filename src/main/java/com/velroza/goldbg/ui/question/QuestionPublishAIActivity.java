/*
 * Runs a chat-style screen where a learner asks a question about course material, optionally with
 * up to three images, and reads the reply in a growing conversation list. Each send goes through
 * the presenter: the first question is submitted, later ones are asked against the stored question
 * id, and the screen appends the learner's entry plus a waiting placeholder at once. When
 * AI-teacher mode is on and the question was not handed to a human, the presenter callbacks start
 * a three-second polling timer that ends once an answer or an error arrives, replacing the
 * placeholder. Images go from the picker through an OBS or backend upload before showing in a
 * grid, and popups handle the image source, similar questions and answer feedback.
 */
package com.velroza.goldbg.ui.question;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velroza.goldbg.R;
import com.velroza.goldbg.base.BaseActivity;
import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.model.base.BaseDataBooleanBean;
import com.velroza.goldbg.model.base.BaseDataStringBean;
import com.velroza.goldbg.model.base.ObsDomainBean;
import com.velroza.goldbg.model.base.ObsKeyBean;
import com.velroza.goldbg.model.base.UploadImageBean;
import com.velroza.goldbg.model.question.QuestionListBean;
import com.velroza.goldbg.model.question.QuestionsAIListData;
import com.velroza.goldbg.model.question.QuestionsAnswerInfoBean;
import com.velroza.goldbg.util.BaseDialog;
import com.velroza.goldbg.util.BaseImageUtils;
import com.velroza.goldbg.util.BaseTimeUtils;
import com.velroza.goldbg.util.BaseUtils;
import com.velroza.goldbg.util.CameraUtils;
import com.velroza.goldbg.util.OBSUtils;
import com.velroza.goldbg.widget.StatusBarHeightView;
import com.velroza.goldbg.widget.xpopup.XPopupBottom;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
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
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Acts as the presenter's view, receives app-wide UI messages that drive auto-scrolling, and gets
 * OBS upload callbacks; every tap on its bound header and input controls lands in onClick.
 */
public class QuestionPublishAIActivity extends BaseActivity<QuestionPublishAIContract.Presenter> implements QuestionPublishAIContract.View, UiMessageUtils.UiMessageCallback, OBSUtils.OnUploadedSuccessfully, View.OnClickListener {

    protected StatusBarHeightView mStatusBar;
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected ImageView mIvNo;
    protected TextView mTvContent;
    protected LinearLayout mLlEmpty;
    protected TextView mTvGiveWhirl1;
    protected TextView mTvGiveWhirl2;
    protected TextView mTvGiveWhirl3;
    protected LinearLayout mLlIsAi;
    protected RecyclerView mRecyclerView;
    protected NestedScrollView mScrollView;
    protected RecyclerView mRecyclerViewImage;
    protected TextView mTvTimeNode;
    protected LinearLayout mLlVideoTime;
    protected EditText mEtContent;
    protected ImageView mIvAddImage;
    protected ImageView mIvQuestionPost;

    /**
     * Whether answers come from the AI teacher. It decides whether polling starts after a send,
     * which panel is shown and which flag the conversation adapter gets. It is set in initView
     * from stored preferences or, for qType "1" with a matching question type, by
     * isAiTeacherQAType.
     */
    private boolean aiTeacher = false;

    private XPopupBottom mXPopupBottomHead;
    private XPopupBottom mXPopupBottomQuestion;

    private XPopupBottom mXPopupBottomFeedback;

    /**
     * Read from the intent and sent with every question request; qType "2" or "3" also adds the
     * playback time and subtitle URL to the request body.
     */
    private String qType = "";
    private String refId = "";

    private String fromPosition = "";
    private String questionPositionType = "";

    private String courseId;
    private String cstId;
    private String materialId;
    private String questionType;
    /**
     * Comes from the intent and defaults to 0. It is sent as a string, and when qType is not "1"
     * it is shown through BaseTimeUtils in the time row.
     */
    private int currentTime;
    private String subtitleUrl;

    /**
     * Becomes true once the learner taps the hand-over-to-human action on an entry. After that,
     * the send callbacks skip polling and edits go to questionModify.
     */
    private boolean artificial = false;

    /**
     * Set by the edit action on an entry and cleared by the next post, which then modifies the
     * existing question instead of creating a new one.
     */
    private boolean edit = false;
    /**
     * True while an AI answer is being polled for. The edit action is ignored in that state, and
     * teacherQuestionPost clears the flag.
     */
    private boolean aiQuestion = false;

    /**
     * Id of the first question in this session. It is filled only once, so every later send
     * becomes a follow-up ask under it.
     */
    private String mQuestionId;
    /**
     * Id returned by the latest submit, ask or update call; polling queries it and edits send it
     * as qid.
     */
    private String mQuestionIdAI;

    /**
     * Handle for the answer-polling timer. Each new start replaces the reference, and
     * getAnswerInfo, getAnswerInfoError and onDestroy dispose it.
     */
    private Disposable mDisposable;
    /**
     * Handle for the one-second auto-scroll timer that UI messages start and stop.
     */
    private Disposable mDisposableScrollView;

    /**
     * Last non-empty answer from polling. Praise and feedback read its comment id, so those
     * actions expect an answer to have arrived.
     */
    private QuestionsAnswerInfoBean mQuestionsAnswerInfoBean;

    private QuestionPublishAIAdapter mQuestionPublishAIAdapter;

    /**
     * The picked image waiting to upload: mFile is its local file, mFileName the generated name
     * sent to storage and kept in mImageList, and mPath the local path the file was built from.
     * Because these are single fields, the upload started in obsKey uses whatever values they hold
     * when that callback runs.
     */
    private File mFile;
    private String mFileName;
    private String mPath;

    /**
     * The conversation shown by the adapter: entry type 1 is the learner, type 2 an answer, and
     * type 3 a status line such as the waiting placeholder or the failure note.
     */
    private List<QuestionsAIListData> mQuestionsAIListDataList = new ArrayList<>();

    /**
     * Generated names of uploaded images for the question being composed; sizes 1 to 3 map onto
     * pic1 to pic3 in requests and entries.
     */
    private List<String> mImageList = new ArrayList<>();

    /**
     * The presenter gets this view so it can report results through the callbacks below.
     */
    @Override
    protected QuestionPublishAIContract.Presenter initPresenter() {
        return new QuestionPublishAIPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_question_publish_ai;
    }

    /**
     * Looks up every view of the layout and sends clicks on the back button, the similar-questions
     * header, the three preset prompts, and the add-image and post buttons to onClick.
     */
    @Override
    protected void bindingLayoutViewId() {
        mStatusBar = (StatusBarHeightView) findViewById(R.id.status_bar);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvCenterTitle = (TextView) findViewById(R.id.tv_center_title);
        mIvSubtitle = (ImageView) findViewById(R.id.iv_subtitle);
        mTvSubtitle = (TextView) findViewById(R.id.tv_subtitle);
        mLlSubtitle = (LinearLayout) findViewById(R.id.ll_subtitle);
        mLlTitleBar = (LinearLayout) findViewById(R.id.ll_title_bar);
        mIvNo = (ImageView) findViewById(R.id.iv_no);
        mTvContent = (TextView) findViewById(R.id.tv_content);
        mLlEmpty = (LinearLayout) findViewById(R.id.ll_empty);
        mTvGiveWhirl1 = (TextView) findViewById(R.id.tv_give_whirl1);
        mTvGiveWhirl2 = (TextView) findViewById(R.id.tv_give_whirl2);
        mTvGiveWhirl3 = (TextView) findViewById(R.id.tv_give_whirl3);
        mLlIsAi = (LinearLayout) findViewById(R.id.ll_is_ai);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mScrollView = (NestedScrollView) findViewById(R.id.scroll_view);
        mRecyclerViewImage = (RecyclerView) findViewById(R.id.recycler_view_image);
        mTvTimeNode = (TextView) findViewById(R.id.tv_time_node);
        mLlVideoTime = (LinearLayout) findViewById(R.id.ll_video_time);
        mEtContent = (EditText) findViewById(R.id.et_content);
        mIvAddImage = (ImageView) findViewById(R.id.iv_add_image);
        mIvQuestionPost = (ImageView) findViewById(R.id.iv_question_post);

        mIvBack.setOnClickListener(this);
        mLlSubtitle.setOnClickListener(this);
        mTvGiveWhirl1.setOnClickListener(this);
        mTvGiveWhirl2.setOnClickListener(this);
        mTvGiveWhirl3.setOnClickListener(this);
        mIvAddImage.setOnClickListener(this);
        mIvQuestionPost.setOnClickListener(this);
    }

    /**
     * Registers for UI messages, reads the launch extras, then decides whether the AI-teacher
     * panel or the empty view is visible before building the conversation list. For qType "1" with
     * a matching stored question type, that decision waits for isAiTeacherQAType.
     */
    @Override
    protected void initView() {
        //初始化消息
        UiMessageUtils.getInstance().addListener(this);

        mTvCenterTitle.setText("提问");
        mTvSubtitle.setText("其他同学提问");

        // Falls back to the course id stored in preferences when the intent carries none or an
        // empty one.
        if (StringUtils.isEmpty(getIntent().getStringExtra("courseId"))) {
            courseId = SPStaticUtils.getString("courseId");
        } else {
            courseId = getIntent().getStringExtra("courseId");
        }

        qType = getIntent().getStringExtra("qType");
        refId = getIntent().getStringExtra("refId");
        fromPosition = getIntent().getStringExtra("fromPosition");
        questionPositionType = getIntent().getStringExtra("questionPositionType");

        cstId = getIntent().getStringExtra("cstId");
        materialId = getIntent().getStringExtra("materialId");

        // The int extra becomes a string so it can be matched against the stored type list; for
        // example, 3 becomes "3", and a missing extra gives "0".
        questionType = getIntent().getIntExtra("questionType", 0) + "";


        subtitleUrl = getIntent().getStringExtra("subtitleUrl");

        currentTime = getIntent().getIntExtra("currentTime", 0);


        // qType "1" has no playback time row; any other value shows the row and reads the
        // AI-teacher flag locally.
        if (qType.equals("1")) {
            // With no stored type list, the server is not asked and the panel follows the current
            // aiTeacher value.
            if (StringUtils.isEmpty(SPStaticUtils.getString("aiTeacherQuestionType"))) {
                // AI mode shows the AI panel and the conversation scroll view and hides the empty
                // view; otherwise it does the reverse.
                if (aiTeacher) {
                    mLlIsAi.setVisibility(View.VISIBLE);
                    mLlEmpty.setVisibility(View.GONE);
                    mScrollView.setVisibility(View.VISIBLE);
                } else {
                    mLlIsAi.setVisibility(View.GONE);
                    mLlEmpty.setVisibility(View.VISIBLE);
                    mScrollView.setVisibility(View.GONE);
                }


                initRecyclerView();
            } else {
                // A substring match on the stored list: a stored "1,3" with questionType "3" asks
                // the server for the flag. The answer arrives in isAiTeacherQAType, which sets
                // visibility and builds the list itself, so initRecyclerView is not called on this
                // branch.
                if (SPStaticUtils.getString("aiTeacherQuestionType").contains(questionType)) {
                    //根据课程id接口获取flag
                    mPresenter.isAiTeacherQAType(courseId, refId);
                }else {
                    if (aiTeacher) {
                        mLlIsAi.setVisibility(View.VISIBLE);
                        mLlEmpty.setVisibility(View.GONE);
                        mScrollView.setVisibility(View.VISIBLE);
                    } else {
                        mLlIsAi.setVisibility(View.GONE);
                        mLlEmpty.setVisibility(View.VISIBLE);
                        mScrollView.setVisibility(View.GONE);
                    }
                    initRecyclerView();
                }
            }
        } else {
            // Position type "9" turns AI-teacher mode off; any other value takes the stored
            // "aiTeacher" preference, which is false when absent.
            if (questionPositionType.equals("9")) {
                boolean aiTeacherNoJudge = false;
                aiTeacher = aiTeacherNoJudge;
            } else {
                boolean aiTeacherNoJudge = SPStaticUtils.getBoolean("aiTeacher", false);
                aiTeacher = aiTeacherNoJudge;
            }
            // Shows the time row with currentTime formatted by BaseTimeUtils.
            mLlVideoTime.setVisibility(View.VISIBLE);
            mTvTimeNode.setText(BaseTimeUtils.stringForTimeMinutes(currentTime));

            if (aiTeacher) {
                mLlIsAi.setVisibility(View.VISIBLE);
                mLlEmpty.setVisibility(View.GONE);
                mScrollView.setVisibility(View.VISIBLE);
            } else {
                mLlIsAi.setVisibility(View.GONE);
                mLlEmpty.setVisibility(View.VISIBLE);
                mScrollView.setVisibility(View.GONE);
            }
            initRecyclerView();
        }

    }

    /**
     * Unregisters the UI message listener and disposes both timers before the base teardown, so no
     * later tick calls the presenter or scrolls views after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        //注销消息
        UiMessageUtils.getInstance().removeListener(this);
        if (mDisposable != null) {
            mDisposable.dispose();
        }

        if (mDisposableScrollView != null) {
            mDisposableScrollView.dispose();
        }

        super.onDestroy();
    }

    /**
     * Rebuilds the four-column image grid and its adapter over mImageList on each call, hiding the
     * grid when the list is empty.
     */
    private void initRecyclerViewImage() {
        if (mImageList.isEmpty()) {
            mRecyclerViewImage.setVisibility(View.GONE);
        } else {
            mRecyclerViewImage.setVisibility(View.VISIBLE);
        }

        mRecyclerViewImage.setLayoutManager(new GridLayoutManager(mActivity, 4));

        QuestionPublishImageAdapter adapter = new QuestionPublishImageAdapter(R.layout.item_question_publish_image, mImageList);

        mRecyclerViewImage.setAdapter(adapter);

        // Tapping a thumbnail asks for confirmation, then removes that name from mImageList and
        // calls this method again to redraw.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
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
     * Creates a new conversation adapter with no data; entries are pushed later with setNewData.
     * It must run after aiTeacher is settled because the flag is copied into the adapter here, and
     * calling it again replaces the adapter.
     */
    private void initRecyclerView() {
        //标签
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mQuestionPublishAIAdapter = new QuestionPublishAIAdapter(R.layout.item_question_list_ai, null);
        mRecyclerView.setAdapter(mQuestionPublishAIAdapter);
        //设置动画
        mQuestionPublishAIAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mQuestionPublishAIAdapter.isFirstOnly(false);

        mQuestionPublishAIAdapter.setAi(aiTeacher);

        mQuestionPublishAIAdapter.setDetails(false);

        // Handles taps on child views inside conversation rows: hand over to a human, praise,
        // feedback or edit. The request map is built the same way as in onClick, except that catId
        // is never added.
        mQuestionPublishAIAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Map<String, String> map = new HashMap<>();
                map.put("courseId", courseId);
                map.put("devInfo", "Android");
                map.put("fromPosition", fromPosition);
                map.put("qtype", qType);
                map.put("refId", refId);
                // Only playback questions, qType "2" or "3", carry the current time and the
                // subtitle URL.
                if (qType.equals("2") || qType.equals("3")) {
                    map.put("currentTime", currentTime + "");
                    map.put("subtitleUrl", subtitleUrl);
                }
                switch (view.getId()) {
                    // Hand-over resends the learner's question as teacherType "3" under
                    // mQuestionId, taking content and pictures from the entry one row above the
                    // tapped one. Sending stays disabled and artificial becomes true, so the
                    // questionAsk callback will not start polling.
                    case R.id.tv_artificial:
                        //转人工
                        isPost(false);
                        artificial = true;
                        mQuestionPublishAIAdapter.setAi(false);
                        map.put("content", mQuestionsAIListDataList.get(position - 1).getContent());
                        map.put("pic1", mQuestionsAIListDataList.get(position - 1).getPic1());
                        map.put("pic2", mQuestionsAIListDataList.get(position - 1).getPic2());
                        map.put("pic3", mQuestionsAIListDataList.get(position - 1).getPic3());
                        map.put("teacherType", "3");
                        map.put("qid", mQuestionId);
                        mPresenter.questionAsk(GsonUtils.toJson(map));

                        // Appends a copy of that question marked as handed over, then the waiting
                        // placeholder, and scrolls to the bottom after layout.
                        QuestionsAIListData questionsAIList1 = new QuestionsAIListData();
                        questionsAIList1.setType(1);
                        questionsAIList1.setContent(mQuestionsAIListDataList.get(position - 1).getContent());
                        questionsAIList1.setPic1(mQuestionsAIListDataList.get(position - 1).getPic1());
                        questionsAIList1.setPic2(mQuestionsAIListDataList.get(position - 1).getPic2());
                        questionsAIList1.setPic3(mQuestionsAIListDataList.get(position - 1).getPic3());
                        questionsAIList1.setImg(SPStaticUtils.getString("userHead"));
                        questionsAIList1.setName(SPStaticUtils.getString("nickName"));
                        questionsAIList1.setTime(TimeUtils.getNowString());
                        questionsAIList1.setArtificial(true);
                        questionsAIList1.setEdit(true);
                        mQuestionsAIListDataList.add(questionsAIList1);

                        QuestionsAIListData questionsAIList2 = new QuestionsAIListData();
                        questionsAIList2.setType(3);
                        questionsAIList2.setContent("-- 已收到你的问题，老师正在组织答案 --\n稍等片刻…");
                        mQuestionsAIListDataList.add(questionsAIList2);

                        mQuestionPublishAIAdapter.setNewData(mQuestionsAIListDataList);

                        mScrollView.post(new Runnable() {
                            @Override
                            public void run() {
                                mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                            }
                        });
                        break;
                    // Flips the local praise state of the tapped entry at once, then sends the
                    // thumbs request with the stored answer's comment id; the thumbsQuestion
                    // callback redraws the list.
                    case R.id.iv_praise:
                        //点赞
                        mQuestionsAIListDataList.get(position).setPraise(!mQuestionsAIListDataList.get(position).isPraise());
                        mPresenter.thumbsQuestion(mQuestionsAnswerInfoBean.getData().getCommentID());
                        break;
                    case R.id.tv_feedback:
                        //反馈
                        showXPopupFeedback();
                        break;
                    // Editing is ignored while an AI answer is pending. Otherwise it enables
                    // input, loads the entry's text with the cursor at the end, and replaces the
                    // image list with the entry's non-empty pic1 to pic3. The next post then goes
                    // through the edit branch of onClick.
                    case R.id.iv_edit:
                        //编辑
                        if (!aiQuestion) {
                            edit = true;
                            isPost(true);
                            mImageList.clear();
                            mEtContent.setText(mQuestionsAIListDataList.get(position).getContent());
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

                        break;
                    default:
                        break;
                }
            }
        });


    }

    /**
     * Handles picker results only when the result is RESULT_OK. For each returned item, the file
     * and a generated name are stored, the name is added to mImageList, and an OBS key is
     * requested; the grid refreshes only after an upload callback.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) { // 图片选择结果回调
                case 188: //相册返回
                    for (LocalMedia localMedia : PictureSelector.obtainSelectorList(data)) {
                        // Prefers the compressed file and falls back to the real path when there
                        // is no compressed one.
                        if (localMedia.getCompressPath() == null) {
                            mPath = localMedia.getRealPath();
                        } else {
                            mPath = localMedia.getCompressPath();
                        }

                        mFile = new File(mPath);
                        mFileName = BaseImageUtils.getImageName();
                        mImageList.add(mFileName);
                        // One key request is made per returned item, each tied to the shared mFile
                        // and mFileName fields.
                        mPresenter.obsKey();
                    }
                    break;
                // This branch uses the compressed path only, with no fallback.
                case 909: // 相机拍照
                    for (LocalMedia localMedia : PictureSelector.obtainSelectorList(data)) {
                        mPath = localMedia.getCompressPath();
                        mFile = new File(mPath);
                        mFileName = BaseImageUtils.getImageName();
                        mImageList.add(mFileName);
                        mPresenter.obsKey();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Clears the input, disables sending, appends the learner's entry plus a status placeholder,
     * then scrolls to the end. It only updates the list; callers send the request themselves.
     */
    private void studentQuestionPost(String content) {
        mEtContent.setText("");
        isPost(false);

        QuestionsAIListData questionsAIList = new QuestionsAIListData();
        questionsAIList.setType(1);
        questionsAIList.setContent(content);
        questionsAIList.setArtificial(artificial);
        questionsAIList.setImg(SPStaticUtils.getString("userHead"));
        questionsAIList.setName(SPStaticUtils.getString("nickName"));
        questionsAIList.setTime(TimeUtils.getNowString());
        questionsAIList.setEdit(true);
        // Copies up to three image names into pic1 to pic3; any other size, including 0, leaves
        // them unset.
        switch (mImageList.size()) {
            case 1:
                questionsAIList.setPic1(mImageList.get(0));
                break;
            case 2:
                questionsAIList.setPic1(mImageList.get(0));
                questionsAIList.setPic2(mImageList.get(1));
                break;
            case 3:
                questionsAIList.setPic1(mImageList.get(0));
                questionsAIList.setPic2(mImageList.get(1));
                questionsAIList.setPic3(mImageList.get(2));
                break;
            default:
                break;
        }

        mQuestionsAIListDataList.add(questionsAIList);

        // The placeholder shows an AI-parsing notice when AI mode is on and the question was not
        // handed over, and the waiting-for-teacher notice otherwise.
        QuestionsAIListData questionsAIList3 = new QuestionsAIListData();
        questionsAIList3.setType(3);
        if (aiTeacher) {
            if (artificial) {
                questionsAIList3.setContent("-- 已收到你的问题，老师正在组织答案 --\n稍等片刻…");
            } else {
                questionsAIList3.setContent("-- 正在解析你的问题...--");
            }
        } else {
            questionsAIList3.setContent("-- 已收到你的问题，老师正在组织答案 --\n稍等片刻…");
        }

        mQuestionsAIListDataList.add(questionsAIList3);

        mQuestionPublishAIAdapter.setNewData(mQuestionsAIListDataList);

        // Posting the scroll defers it until the list has been laid out with the new rows, so
        // fullScroll reaches the real bottom.
        mScrollView.post(new Runnable() {
            @Override
            public void run() {
                mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }

    /**
     * Turns a received answer into a type 2 entry: it clears the pending flag, re-enables input,
     * drops status placeholders, copies the teacher data and pictures, and scrolls down.
     */
    private void teacherQuestionPost(QuestionsAnswerInfoBean.DataBean data) {
        aiQuestion = false;
        isPost(true);

        // Removes type 3 status entries found while scanning, so the answer takes the
        // placeholder's place at the end.
        for (int i = 0; i < mQuestionsAIListDataList.size(); i++) {
            if (mQuestionsAIListDataList.get(i).getType() == 3) {
                mQuestionsAIListDataList.remove(i);
            }
        }

        QuestionsAIListData questionsAIList = new QuestionsAIListData();
        questionsAIList.setType(2);
        questionsAIList.setTeacherType(data.getTeacherType());
        questionsAIList.setContent(data.getCommentContent());
        questionsAIList.setImg(data.getTeacherImg());
        questionsAIList.setName(data.getTeacherName());
        questionsAIList.setPic1(data.getCommentPic1());
        questionsAIList.setPic2(data.getCommentPic2());
        questionsAIList.setPic3(data.getCommentPic3());
        // A server time with a 'T' separator is re-rendered with a space instead. If parsing
        // fails, the entry has no time but the answer is still added.
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date1 = simpleDateFormat1.parse(data.getCommentTime());
            questionsAIList.setTime(simpleDateFormat2.format(date1));
        } catch (ParseException e) {
            e.printStackTrace();
        }


        mQuestionsAIListDataList.add(questionsAIList);

        mQuestionPublishAIAdapter.setNewData(mQuestionsAIListDataList);

        mScrollView.post(new Runnable() {
            @Override
            public void run() {
                mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }

    /**
     * The single switch for whether the learner can send. It swaps the add-image and post icons
     * between normal and gray, and sets clickability for those two buttons and the three preset
     * prompts.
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
        mTvGiveWhirl1.setClickable(isPost);
        mTvGiveWhirl2.setClickable(isPost);
        mTvGiveWhirl3.setClickable(isPost);
    }

    /**
     * Builds the image source popup once and caches it; onCreated wires its buttons, and later
     * calls only show it again.
     */
    private void showXPopupHead() {
        if (mXPopupBottomHead == null) {
            mXPopupBottomHead = (XPopupBottom) new XPopup.Builder(mActivity).setPopupCallback(new SimpleCallback() {
                @Override
                public void onShow(BasePopupView popupView) {

                }

                @Override
                public void onCreated(BasePopupView popupView) {
                    super.onCreated(popupView);
                    initXPopupHead(popupView);
                }

                @Override
                public void onDismiss(BasePopupView popupView) {

                }
            }).asCustom(new XPopupBottom(mActivity, R.layout.item_popupwindow_user_pic));
        }
        mXPopupBottomHead.show();
    }

    /**
     * Cancel just dismisses. Camera and gallery dismiss first and then open CameraUtils, whose
     * results come back through onActivityResult.
     */
    private void initXPopupHead(BasePopupView popupView) {
        TextView tvCancel, tvCamera, tvSelectImg;

        tvCancel = popupView.findViewById(R.id.tv_cancel);
        tvCamera = popupView.findViewById(R.id.tv_camera);
        tvSelectImg = popupView.findViewById(R.id.tv_select_img);


        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
            }
        });
        tvCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
                CameraUtils.openCamera(mActivity);
            }
        });
        tvSelectImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
                CameraUtils.selectImage(mActivity);
            }
        });

    }

    /**
     * A popup of similar questions, capped at half the screen height. It is built once, and its
     * onCreated callback keeps the questionListBean passed in that first call.
     */
    private void showXPopupOtherQuestion(QuestionListBean questionListBean) {
        if (mXPopupBottomQuestion == null) {
            mXPopupBottomQuestion = (XPopupBottom) new XPopup.Builder(mActivity).maxHeight(ScreenUtils.getScreenHeight() / 2).setPopupCallback(new SimpleCallback() {
                @Override
                public void onShow(BasePopupView popupView) {

                }

                @Override
                public void onCreated(BasePopupView popupView) {
                    super.onCreated(popupView);
                    initXPopupOtherQuestion(popupView, questionListBean);
                }

                @Override
                public void onDismiss(BasePopupView popupView) {

                }
            }).asCustom(new XPopupBottom(mActivity, R.layout.item_popupwindow_question_other));
        }
        mXPopupBottomQuestion.show();

    }

    /**
     * Shows the questions in the popup, with an empty view when there are none. The more link
     * opens QuestionListActivity with qType and refId, and tapping an item opens
     * QuestionDetailsActivity with that question's id.
     */
    private void initXPopupOtherQuestion(BasePopupView popupView, QuestionListBean questionListBean) {
        LinearLayout llMore;
        RecyclerView recyclerView;

        llMore = popupView.findViewById(R.id.ll_more);
        recyclerView = popupView.findViewById(R.id.recycler_view);
        llMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
                Intent intent = new Intent(mActivity, QuestionListActivity.class);
                intent.putExtra("qType", qType);
                intent.putExtra("refId", refId);
                startActivity(intent);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        QuestionListAdapter questionListAdapter = new QuestionListAdapter(R.layout.item_question_list, questionListBean.getData().getList());
        recyclerView.setAdapter(questionListAdapter);

        View emptyView = LayoutInflater.from(this).inflate(R.layout.item_empty_view, null);

        ((ImageView) emptyView.findViewById(R.id.iv_no)).setImageResource(R.drawable.icon_empty_list5);

        ((TextView) emptyView.findViewById(R.id.tv_content)).setText("暂无类似问题");

        questionListAdapter.setEmptyView(emptyView);

        questionListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(QuestionPublishAIActivity.this, QuestionDetailsActivity.class);
                intent.putExtra("qId", questionListBean.getData().getList().get(position).getQid());
                startActivity(intent);
            }
        });
    }

    /**
     * The feedback popup, built once and cached like the other two.
     */
    private void showXPopupFeedback() {
        if (mXPopupBottomFeedback == null) {
            mXPopupBottomFeedback = (XPopupBottom) new XPopup.Builder(mActivity).setPopupCallback(new SimpleCallback() {
                @Override
                public void onShow(BasePopupView popupView) {

                }

                @Override
                public void onCreated(BasePopupView popupView) {
                    super.onCreated(popupView);
                    initXPopupFeedback(popupView);
                }

                @Override
                public void onDismiss(BasePopupView popupView) {

                }
            }).asCustom(new XPopupBottom(mActivity, R.layout.item_popupwindow_feedback));
        }
        mXPopupBottomFeedback.show();

    }

    /**
     * Collects six checkbox reasons plus optional text, then sends them through feedbackQuestion
     * with the stored answer's comment id.
     */
    private void initXPopupFeedback(BasePopupView popupView) {
        ImageView ivBack;
        EditText etOther;
        TextView tvConfirm;

        CheckBox cbNumber1;
        CheckBox cbNumber2;
        CheckBox cbNumber3;
        CheckBox cbNumber4;
        CheckBox cbNumber5;
        CheckBox cbNumber6;

        ivBack = popupView.findViewById(R.id.iv_back);
        etOther = popupView.findViewById(R.id.et_other);
        tvConfirm = popupView.findViewById(R.id.tv_confirm);

        cbNumber1 = popupView.findViewById(R.id.cb_number1);
        cbNumber2 = popupView.findViewById(R.id.cb_number2);
        cbNumber3 = popupView.findViewById(R.id.cb_number3);
        cbNumber4 = popupView.findViewById(R.id.cb_number4);
        cbNumber5 = popupView.findViewById(R.id.cb_number5);
        cbNumber6 = popupView.findViewById(R.id.cb_number6);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.smartDismiss();
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each checked reason is appended with a trailing full-width comma, in checkbox
                // order.
                String context = "";
                if (cbNumber1.isChecked()) {
                    context = context + "格式问题，";
                }
                if (cbNumber2.isChecked()) {
                    context = context + "逻辑问题，";
                }
                if (cbNumber3.isChecked()) {
                    context = context + "有害信息，";
                }
                if (cbNumber4.isChecked()) {
                    context = context + "事实错误，";
                }
                if (cbNumber5.isChecked()) {
                    context = context + "没有帮助，";
                }
                if (cbNumber6.isChecked()) {
                    context = context + "答非所问，";
                }
                // At least one reason is required; free text alone is rejected with a toast.
                if (StringUtils.isEmpty(context)) {
                    BaseUtils.showToast("反馈内容不能为空");
                    return;
                } else {
                    popupView.smartDismiss();
                    // Extra text goes after the last comma; without it the trailing comma is cut.
                    // For example, boxes 1 and 3 with no text give the two labels joined by one
                    // comma, while with text "x" each label keeps its comma and "x" follows.
                    if (!StringUtils.isEmpty(etOther.getText().toString())) {
                        context = context + etOther.getText().toString();
                    } else {
                        context = context.substring(0, context.length() - 1);
                    }
                    Map<String, String> stringStringMap = new HashMap<>();
                    // The comment id comes from the last polled answer, so an answer must have
                    // arrived before feedback can be sent.
                    stringStringMap.put("id", mQuestionsAnswerInfoBean.getData().getCommentID());
                    stringStringMap.put("feedbackContent", context);
                    String json = GsonUtils.toJson(stringStringMap);
                    mPresenter.feedbackQuestion(json);
                }
            }
        });

    }

    /**
     * Callback of a first submission: stores the returned id, shows the conversation, and starts
     * polling when AI mode is on and the question was not handed to a human.
     */
    @Override
    public void questionSubmit(BaseDataStringBean baseDataBean) {
        mQuestionIdAI = baseDataBean.getData();

        mLlEmpty.setVisibility(View.GONE);
        mScrollView.setVisibility(View.VISIBLE);

        // mQuestionId is filled only once, so later sends take the ask path with it.
        if (StringUtils.isEmpty(mQuestionId)) {
            mQuestionId = baseDataBean.getData();
        }

        if (artificial) {
        } else {
            if (aiTeacher) {
                //开始轮训 如果没返回，就一直轮训
                aiQuestion = true;
                // Polls every three seconds, with the first tick after three seconds, and delivers
                // ticks on the main thread. It runs until getAnswerInfo receives data,
                // getAnswerInfoError fires or the screen is destroyed.
                mDisposable = Observable.interval(3, 3, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.io())//设置io子线程，用于执行逻辑相对复杂或费时的任务
                        .observeOn(AndroidSchedulers.mainThread())//设置主线程
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long times) {
                                mPresenter.getAnswerInfo(mQuestionIdAI);
                            }
                        });
            }
        }
    }

    /**
     * Callback of a follow-up ask, using the same polling rule; input is also disabled while
     * waiting. A hand-over ask sets artificial first, so it never polls.
     */
    @Override
    public void questionAsk(BaseDataStringBean baseDataBean) {
        mQuestionIdAI = baseDataBean.getData();
        if (artificial) {
        } else {
            if (aiTeacher) {
                //开始轮训 如果没返回，就一直轮训
                aiQuestion = true;
                isPost(false);
                mDisposable = Observable.interval(3, 3, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.io())//设置io子线程，用于执行逻辑相对复杂或费时的任务
                        .observeOn(AndroidSchedulers.mainThread())//设置主线程
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long times) {
                                mPresenter.getAnswerInfo(mQuestionIdAI);
                            }
                        });
            }
        }
    }

    /**
     * Polling result: empty data leaves the timer running for the next tick, while data stops the
     * timer, stores the bean for praise and feedback, and adds the answer.
     */
    @Override
    public void getAnswerInfo(QuestionsAnswerInfoBean questionsAnswerInfoBean) {
        if (questionsAnswerInfoBean.getData() == null) {
            return;
        } else {
            if (mDisposable != null) {
                mDisposable.dispose();
            }
            mQuestionsAnswerInfoBean = questionsAnswerInfoBean;
            teacherQuestionPost(questionsAnswerInfoBean.getData());

            // teacherQuestionPost has already enabled input; a non-zero auto-reply flag turns it
            // back off.
            if (questionsAnswerInfoBean.getData().getIsAutoReply() == 0) {
                isPost(true);
            } else {
                isPost(false);
            }
        }


    }

    /**
     * Stops polling and replaces the status placeholders with a timestamped failure line at the
     * bottom of the list.
     */
    @Override
    public void getAnswerInfoError() {
        if (mDisposable != null) {
            mDisposable.dispose();
        }


        //删除正在接收到问题问题的文本框
        for (int i = 0; i < mQuestionsAIListDataList.size(); i++) {
            if (mQuestionsAIListDataList.get(i).getType() == 3) {
                mQuestionsAIListDataList.remove(i);
            }
        }

        QuestionsAIListData questionsAIList3 = new QuestionsAIListData();
        questionsAIList3.setType(3);
        questionsAIList3.setContent("内容生成失败！");
        questionsAIList3.setTime(TimeUtils.getNowString());

        mQuestionsAIListDataList.add(questionsAIList3);

        mQuestionPublishAIAdapter.setNewData(mQuestionsAIListDataList);

        mScrollView.post(new Runnable() {
            @Override
            public void run() {
                mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }

    /**
     * The praise state was already flipped locally before the request, so this only redraws.
     */
    @Override
    public void thumbsQuestion(BaseBean baseBean) {
        mQuestionPublishAIAdapter.notifyDataSetChanged();
    }

    @Override
    public void feedbackQuestion(BaseBean baseBean) {
        BaseUtils.showToast("反馈成功");
    }

    /**
     * Callback of an edited AI question: same id handling and polling rule as questionSubmit,
     * since the list was already rewritten in onClick.
     */
    @Override
    public void updateQuestion(BaseDataStringBean baseDataBean) {
        mQuestionIdAI = baseDataBean.getData();

        if (StringUtils.isEmpty(mQuestionId)) {
            mQuestionId = baseDataBean.getData();
        }

        if (artificial) {
        } else {
            if (aiTeacher) {
                //开始轮训 如果没返回，就一直轮训
                aiQuestion = true;
                mDisposable = Observable.interval(3, 3, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.io())//设置io子线程，用于执行逻辑相对复杂或费时的任务
                        .observeOn(AndroidSchedulers.mainThread())//设置主线程
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long times) {
                                mPresenter.getAnswerInfo(mQuestionIdAI);
                            }
                        });
            }
        }
    }

    /**
     * Callback of a non-AI or handed-over edit: drops the last two conversation entries, then
     * appends the edited question from the input field with the current images, and empties the
     * image grid.
     */
    @Override
    public void questionModify(BaseBean baseBean) {
        mQuestionsAIListDataList.remove(mQuestionsAIListDataList.size() - 1);
        mQuestionsAIListDataList.remove(mQuestionsAIListDataList.size() - 1);
        // studentQuestionPost reads mImageList for the pictures, so the clear below has to come
        // after it.
        studentQuestionPost(mEtContent.getText().toString());

        mImageList.clear();
        initRecyclerViewImage();

    }

    //上传文件接口
    @Override
    public void uploadImg(UploadImageBean testMsg) {
        // The backend upload finished; redraws the image grid on the main thread, skipping the
        // redraw when no names are listed.
        ThreadUtils.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        if (!mImageList.isEmpty()) {
                            initRecyclerViewImage();
                        }
                    }
                }
        );
    }

    /**
     * Stores the external domain in preferences, then either requests an OBS key or sends the
     * pending file as a multipart "file" part named mFileName with an image/png type.
     */
    @Override
    public void obsDomain(ObsDomainBean obsDomainBean) {
        SPStaticUtils.put("obsDomain", obsDomainBean.getData().getExternalDomain());


        if (!obsDomainBean.getData().isBackendUpload()) {
            //obs
            mPresenter.obsKey();
        } else {
            //后台上传
            RequestBody requestFile = RequestBody.create(mFile, MediaType.parse("image/png"));
            MultipartBody.Part body = MultipartBody.Part.createFormData("file", mFileName, requestFile);
            mPresenter.uploadImg(body);
        }
    }

    /**
     * Stores the domain, initialises OBS with the returned data, and uploads the pending file
     * under mFileName; the result comes back to uploadedSuccessfully or uploadedFailure.
     */
    @Override
    public void obsKey(ObsKeyBean obsKeyBean) {
        //obs网络请求
        SPStaticUtils.put("obsDomain", obsKeyBean.getData().getExternalDomain());
        OBSUtils.initOBS(obsKeyBean.getData());
        OBSUtils.upload(mFileName, mFile, QuestionPublishAIActivity.this);
    }

    /**
     * Server answer for the AI-teacher flag on the qType "1" path. It applies the same visibility
     * switch as initView and builds the conversation list now that the flag is known.
     */
    @Override
    public void isAiTeacherQAType(BaseDataBooleanBean baseDataBooleanBean) {
        aiTeacher = baseDataBooleanBean.isData();
        if (aiTeacher) {
            mLlIsAi.setVisibility(View.VISIBLE);
            mLlEmpty.setVisibility(View.GONE);
            mScrollView.setVisibility(View.VISIBLE);
        } else {
            mLlIsAi.setVisibility(View.GONE);
            mLlEmpty.setVisibility(View.VISIBLE);
            mScrollView.setVisibility(View.GONE);
        }
        initRecyclerView();
    }

    /**
     * Shows the similar questions returned after the header tap.
     */
    @Override
    public void questionSame(QuestionListBean questionListBean) {
        showXPopupOtherQuestion(questionListBean);

    }

    /**
     * Message id 202227 starts a one-second timer that scrolls the conversation to the bottom, and
     * 202228 disposes it. The stop expects 202227 to have been handled first, since that is the
     * only place the field is set.
     */
    @Override
    public void handleMessage(UiMessageUtils.UiMessage message) {
        if (message.getId() == 202227) {
            mDisposableScrollView = Observable.interval(1, 1, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())//设置io子线程，用于执行逻辑相对复杂或费时的任务
                    .observeOn(AndroidSchedulers.mainThread())//设置主线程
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long times) {
                            mScrollView.post(new Runnable() {
                                @Override
                                public void run() {
                                    mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                                }
                            });
                        }
                    });
        }

        if (message.getId() == 202228) {
            mDisposableScrollView.dispose();
        }
    }

    /**
     * Upload progress is ignored.
     */
    @Override
    public void progressCallback(PutObjectRequest request, long progress, long zong) {

    }

    /**
     * The OBS upload succeeded; redraws the grid on the main thread when names are listed.
     */
    @Override
    public void uploadedSuccessfully(PutObjectRequest request) {
        ThreadUtils.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        if (!mImageList.isEmpty()) {
                            initRecyclerViewImage();
                        }
                    }
                }
        );
    }

    /**
     * A failed upload changes nothing, and the name stays in mImageList.
     */
    @Override
    public void uploadedFailure(PutObjectRequest request) {

    }

    /**
     * Builds the shared request map first, then dispatches on the tapped view.
     */
    @Override
    public void onClick(View v) {
        Map<String, String> map = new HashMap<>();
        map.put("courseId", courseId);
        map.put("devInfo", "Android");
        map.put("fromPosition", fromPosition);
        map.put("qtype", qType);
        map.put("refId", refId);
        // Position type "7" adds the catId intent extra.
        if (questionPositionType.equals("7")) {
            map.put("catId", getIntent().getStringExtra("catId"));
        }
        if (qType.equals("2") || qType.equals("3")) {
            map.put("currentTime", currentTime + "");
            map.put("subtitleUrl", subtitleUrl);
        }
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Similar questions: the first page of up to 100 for this course, qType and refId,
            // shown through questionSame.
            case R.id.ll_subtitle:
                //查询同课类似问题
                Map<String, String> map1 = new HashMap<>();
                map1.put("courseId", courseId);
                map1.put("qtype", qType);
                map1.put("refId", refId);
                map1.put("pageNum", "1");
                map1.put("pageSize", "100");
                String json1 = GsonUtils.toJson(map1);
                mPresenter.questionSame(json1);
                break;
            // Preset prompts send fixed text. With no question yet, the submit carries the
            // position type, cstId and materialId; afterwards it is an ask under mQuestionId with
            // teacherType "2". The learner entry is appended right after the request starts,
            // without waiting for its callback.
            case R.id.tv_give_whirl1:
                //如何理解这道题所描述的特定知识？
                map.put("content", "如何理解这道题所描述的特定知识");
                if (StringUtils.isEmpty(mQuestionId)) {
                    map.put("questionPositionType", questionPositionType);
                    map.put("cstId", cstId);
                    map.put("materialId", materialId);
                    mPresenter.questionSubmit(GsonUtils.toJson(map));
                } else {
                    map.put("qid", mQuestionId);
                    map.put("teacherType", "2");
                    mPresenter.questionAsk(GsonUtils.toJson(map));
                }
                studentQuestionPost("如何理解这道题所描述的特定知识");
                break;
            case R.id.tv_give_whirl2:
                //对题目的具体要求感到模糊
                map.put("content", "对题目的具体要求感到模糊");
                if (StringUtils.isEmpty(mQuestionId)) {
                    map.put("questionPositionType", questionPositionType);
                    map.put("cstId", cstId);
                    map.put("materialId", materialId);
                    mPresenter.questionSubmit(GsonUtils.toJson(map));
                } else {
                    map.put("qid", mQuestionId);
                    map.put("teacherType", "2");
                    mPresenter.questionAsk(GsonUtils.toJson(map));
                }
                studentQuestionPost("对题目的具体要求感到模糊");
                break;
            case R.id.tv_give_whirl3:
                //如何运用所学知识或推理技巧来解题
                map.put("content", "如何运用所学知识或推理技巧来解题");
                if (StringUtils.isEmpty(mQuestionId)) {
                    map.put("questionPositionType", questionPositionType);
                    map.put("cstId", cstId);
                    map.put("materialId", materialId);
                    mPresenter.questionSubmit(GsonUtils.toJson(map));
                } else {
                    map.put("qid", mQuestionId);
                    map.put("teacherType", "2");
                    mPresenter.questionAsk(GsonUtils.toJson(map));
                }


                studentQuestionPost("如何运用所学知识或推理技巧来解题");
                break;
            // At three images the picker is refused; with fewer, the source popup opens.
            case R.id.iv_add_image:
                if (mImageList.size() == 3) {
                    BaseUtils.showToast("最多只能上传3张图片哦");
                } else {
                    showXPopupHead();
                }
                break;
            case R.id.iv_question_post:
                // The sensitive-word check runs before the emptiness check, both on the raw input
                // text.
                if (BaseUtils.isSensitiveWords(mEtContent.getText().toString())) {
                    BaseUtils.showToast("包含敏感字，请重新设置!");
                } else {

                    if (StringUtils.isEmpty(mEtContent.getText().toString())) {
                        BaseUtils.showToast("问题不能为空！");
                    } else {
                        // Edit branch: sends the pictures, new content and qid mQuestionIdAI.
                        // Handed-over or non-AI edits use questionModify and rewrite the list in
                        // its callback. AI edits use updateQuestion and rewrite the list here at
                        // once, dropping the last two entries before re-adding the edited
                        // question.
                        if (edit) {
                            edit = false;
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
                                default:
                                    break;
                            }
                            map.put("content", mEtContent.getText().toString());
                            map.put("qid", mQuestionIdAI);
                            if (artificial) {
                                mPresenter.questionModify(GsonUtils.toJson(map));
                            } else {
                                if (aiTeacher) {
                                    mPresenter.updateQuestion(GsonUtils.toJson(map));
                                    //删除之前重新加载
                                    mQuestionsAIListDataList.remove(mQuestionsAIListDataList.size() - 1);
                                    mQuestionsAIListDataList.remove(mQuestionsAIListDataList.size() - 1);
                                    studentQuestionPost(mEtContent.getText().toString());
                                    mEtContent.setText("");
                                    mImageList.clear();
                                    initRecyclerViewImage();


                                } else {
                                    mPresenter.questionModify(GsonUtils.toJson(map));
                                }
                            }

                        } else {
                            // New question: maps the images the same way, then submits or asks
                            // depending on whether mQuestionId exists. The input and images are
                            // cleared only after studentQuestionPost has read them.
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
                                default:
                                    break;
                            }
                            map.put("content", mEtContent.getText().toString());
                            if (StringUtils.isEmpty(mQuestionId)) {
                                map.put("questionPositionType", questionPositionType);
                                map.put("cstId", cstId);
                                map.put("materialId", materialId);
                                mPresenter.questionSubmit(GsonUtils.toJson(map));
                            } else {
                                map.put("qid", mQuestionId);
                                map.put("teacherType", "2");
                                mPresenter.questionAsk(GsonUtils.toJson(map));
                            }
                            studentQuestionPost(mEtContent.getText().toString());
                            mEtContent.setText("");
                            mImageList.clear();
                            initRecyclerViewImage();
                        }
                    }


                }

                break;
            default:
                break;
        }
    }
}
