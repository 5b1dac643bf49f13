/*
 * Shows one question read-only. initView reads a serialized question bean from the launching
 * intent, fills the header, stem, reference answer, analysis and accuracy text, then picks which
 * option and answer panels appear from the bean's integer type code. It first hides most optional
 * panels and leaves the third answer panel visible, and the type switch then turns on only what
 * that type needs. initOption fills the lettered option rows A to H. initView reads the fields
 * that bindingLayoutViewId assigns, so those lookups must run first, and the back icon and the
 * confirm button both just close the screen.
 */
package com.velroza.goldbg.ui.course_title_details;

import android.view.View;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.velroza.goldbg.R;
import com.velroza.goldbg.base.BaseActivity;
import com.velroza.goldbg.enumeration.CoursePractise;
import com.velroza.goldbg.model.question.QuestionDetailsExerciseBean;
import com.velroza.goldbg.util.BaseUtils;
import com.velroza.goldbg.widget.MyFoldTextView;
import com.velroza.goldbg.widget.StatusBarHeightView;

/**
 * 描述：题目详情页
 **/
public class CourseTitleDetailsActivity extends BaseActivity<CourseTitleDetailsContract.Presenter> implements CourseTitleDetailsContract.View, View.OnClickListener {


    /**
     * Widget references, each assigned once in bindingLayoutViewId from the activity layout. Each
     * lettered option A to H has a button, a text view for the option content and a row container,
     * which initOption hides when that option is empty.
     */
    protected StatusBarHeightView mStatusBar;
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected TextView mTvKeyType;
    protected TextView mTvTitleScore;
    protected LinearLayout mLlKeyType;
    protected ImageView mIvExerciseMarked;
    protected TextView mTvExerciseMarked;
    protected LinearLayout mLlExerciseMarked;
    protected TextView mTvPosition;
    protected TextView mTvAmount;
    protected Chronometer mChronometer;
    protected LinearLayout mLlHead;
    protected View mView;
    protected MyFoldTextView mTvTitle;
    protected TextView mBtnA;
    protected TextView mTvA;
    protected LinearLayout mLlA;
    protected TextView mBtnB;
    protected TextView mTvB;
    protected LinearLayout mLlB;
    protected TextView mBtnC;
    protected TextView mTvC;
    protected LinearLayout mLlC;
    protected TextView mBtnD;
    protected TextView mTvD;
    protected LinearLayout mLlD;
    protected TextView mBtnE;
    protected TextView mTvE;
    protected LinearLayout mLlE;
    protected TextView mBtnF;
    protected TextView mTvF;
    protected LinearLayout mLlF;
    protected TextView mBtnG;
    protected TextView mTvG;
    protected LinearLayout mLlG;
    protected TextView mBtnH;
    protected TextView mTvH;
    protected LinearLayout mLlH;
    protected LinearLayout mLlExercisePage1;
    protected EditText mEtContentZg;
    protected ImageView mIvPic1;
    protected ImageView mIvPic2;
    protected ImageView mIvPic3;
    protected ImageView mIvAddPic;
    protected LinearLayout mLlPic;
    protected LinearLayout mLlExercisePage2;
    protected RecyclerView mRecyclerViewSupply;
    protected LinearLayout mLlExercisePage3;
    protected RecyclerView mRecyclerViewMaterial;
    protected LinearLayout mLlExercisePage4;
    protected ImageView mIvStatus;
    protected LinearLayout mLlIvStatus;
    protected TextView mTvMyAnswer;
    protected TextView mTvRightKey;
    protected TextView mTvUserKey;
    protected LinearLayout mLlExerciseAnswer1;
    protected ImageView mIvStar1;
    protected ImageView mIvStar2;
    protected ImageView mIvStar3;
    protected ImageView mIvStar4;
    protected ImageView mIvStar5;
    protected LinearLayout mLlExerciseAnswer2;
    protected TextView mTvSimExamScore;
    protected EditText mEtUserScore;
    protected TextView mTvSaveScore;
    protected LinearLayout mLlExerciseAnswer2Exam;
    protected TextView mTvAiTitle;
    protected TextView mTvAiScore;
    protected ImageView mIvAiStar1;
    protected ImageView mIvAiStar2;
    protected ImageView mIvAiStar3;
    protected ImageView mIvAiStar4;
    protected ImageView mIvAiStar5;
    protected LinearLayout mLlStars;
    protected LinearLayout mLlAi;
    protected MyFoldTextView mTvAnswer;
    protected LinearLayout mLlAnswerPrompt;
    protected LinearLayout mLlAnswer;
    protected MyFoldTextView mTvAnalyze;
    protected TextView mTvDoRight;
    protected LinearLayout mLlExerciseAnswer3;
    protected ImageView mIvMaterial;
    protected TextView mTvConfirm;
    /**
     * Question being shown, taken from the intent extra questionDetailsExerciseBean in initView.
     * It stays null when the extra is absent, and initOption reads it without a null check, so
     * initOption is only reached from the non-null branch.
     */
    private QuestionDetailsExerciseBean.DataBean mQuestionDetailsExerciseBean;
    protected TextView mTvAnswerType;
    protected LinearLayout mLlAnswerType;
    protected TextView mTvNewKeyType;
    protected TextView mTvFromPosition;

    /**
     * Builds the presenter bound to this activity as its view; nothing in this class calls the
     * presenter afterwards.
     */
    @Override
    protected CourseTitleDetailsContract.Presenter initPresenter() {
        return new CourseTitleDetailsPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        // Layout inflated for this screen. Every id looked up in bindingLayoutViewId must exist in
        // it, or findViewById returns null and the first use of that field throws.
        return R.layout.activity_course_title_details;
    }

    /**
     * Caches each widget in its field so later steps need no further lookups. Only the back icon
     * and the confirm button get click handling, and both are routed to onClick.
     */
    @Override
    public void bindingLayoutViewId() {
        mStatusBar = findViewById(R.id.status_bar);
        mIvBack = findViewById(R.id.iv_back);
        mTvCenterTitle = findViewById(R.id.tv_center_title);
        mIvSubtitle = findViewById(R.id.iv_subtitle);
        mTvSubtitle = findViewById(R.id.tv_subtitle);
        mLlSubtitle = findViewById(R.id.ll_subtitle);
        mLlTitleBar = findViewById(R.id.ll_title_bar);
        mTvKeyType = findViewById(R.id.tv_key_type);
        mTvTitleScore = findViewById(R.id.tv_title_score);
        mLlKeyType = findViewById(R.id.ll_key_type);
        mIvExerciseMarked = findViewById(R.id.iv_exercise_marked);
        mTvExerciseMarked = findViewById(R.id.tv_exercise_marked);
        mLlExerciseMarked = findViewById(R.id.ll_exercise_marked);
        mTvPosition = findViewById(R.id.tv_position);
        mTvAmount = findViewById(R.id.tv_amount);
        mChronometer = findViewById(R.id.chronometer);
        mLlHead = findViewById(R.id.ll_head);
        mView = findViewById(R.id.view);
        mTvTitle = findViewById(R.id.tv_title);
        mBtnA = findViewById(R.id.btn_a);
        mTvA = findViewById(R.id.tv_a);
        mLlA = findViewById(R.id.ll_a);
        mBtnB = findViewById(R.id.btn_b);
        mTvB = findViewById(R.id.tv_b);
        mLlB = findViewById(R.id.ll_b);
        mBtnC = findViewById(R.id.btn_c);
        mTvC = findViewById(R.id.tv_c);
        mLlC = findViewById(R.id.ll_c);
        mBtnD = findViewById(R.id.btn_d);
        mTvD = findViewById(R.id.tv_d);
        mLlD = findViewById(R.id.ll_d);
        mBtnE = findViewById(R.id.btn_e);
        mTvE = findViewById(R.id.tv_e);
        mLlE = findViewById(R.id.ll_e);
        mBtnF = findViewById(R.id.btn_f);
        mTvF = findViewById(R.id.tv_f);
        mLlF = findViewById(R.id.ll_f);
        mBtnG = findViewById(R.id.btn_g);
        mTvG = findViewById(R.id.tv_g);
        mLlG = findViewById(R.id.ll_g);
        mBtnH = findViewById(R.id.btn_h);
        mTvH = findViewById(R.id.tv_h);
        mLlH = findViewById(R.id.ll_h);
        mLlExercisePage1 = findViewById(R.id.ll_exercise_page1);
        mEtContentZg = findViewById(R.id.et_content_zg);
        mIvPic1 = findViewById(R.id.iv_pic1);
        mIvPic2 = findViewById(R.id.iv_pic2);
        mIvPic3 = findViewById(R.id.iv_pic3);
        mIvAddPic = findViewById(R.id.iv_add_pic);
        mLlPic = findViewById(R.id.ll_pic);
        mLlExercisePage2 = findViewById(R.id.ll_exercise_page2);
        mRecyclerViewSupply = findViewById(R.id.recycler_view_supply);
        mLlExercisePage3 = findViewById(R.id.ll_exercise_page3);
        mRecyclerViewMaterial = findViewById(R.id.recycler_view_material);
        mLlExercisePage4 = findViewById(R.id.ll_exercise_page4);
        mIvStatus = findViewById(R.id.iv_status);
        mLlIvStatus = findViewById(R.id.ll_iv_status);
        mTvMyAnswer = findViewById(R.id.tv_my_answer);
        mTvRightKey = findViewById(R.id.tv_right_key);
        mTvUserKey = findViewById(R.id.tv_user_key);
        mLlExerciseAnswer1 = findViewById(R.id.ll_exercise_answer1);
        mIvStar1 = findViewById(R.id.iv_star_1);
        mIvStar2 = findViewById(R.id.iv_star_2);
        mIvStar3 = findViewById(R.id.iv_star_3);
        mIvStar4 = findViewById(R.id.iv_star_4);
        mIvStar5 = findViewById(R.id.iv_star_5);
        mLlExerciseAnswer2 = findViewById(R.id.ll_exercise_answer2);
        mTvSimExamScore = findViewById(R.id.tv_sim_exam_score);
        mEtUserScore = findViewById(R.id.et_user_score);
        mTvSaveScore = findViewById(R.id.tv_save_score);
        mLlExerciseAnswer2Exam = findViewById(R.id.ll_exercise_answer2_exam);
        mTvAiTitle = findViewById(R.id.tv_ai_title);
        mTvAiScore = findViewById(R.id.tv_ai_score);
        mIvAiStar1 = findViewById(R.id.iv_ai_star_1);
        mIvAiStar2 = findViewById(R.id.iv_ai_star_2);
        mIvAiStar3 = findViewById(R.id.iv_ai_star_3);
        mIvAiStar4 = findViewById(R.id.iv_ai_star_4);
        mIvAiStar5 = findViewById(R.id.iv_ai_star_5);
        mLlStars = findViewById(R.id.ll_stars);
        mLlAi = findViewById(R.id.ll_ai);
        mTvAnswer = findViewById(R.id.tv_answer);
        mLlAnswerPrompt = findViewById(R.id.ll_answer_prompt);
        mLlAnswer = findViewById(R.id.ll_answer);
        mTvAnalyze = findViewById(R.id.tv_analyze);
        mTvDoRight = findViewById(R.id.tv_do_right);
        mLlExerciseAnswer3 = findViewById(R.id.ll_exercise_answer3);
        mIvMaterial = findViewById(R.id.iv_material);
        mTvConfirm = findViewById(R.id.tv_confirm);
        mTvAnswerType = findViewById(R.id.tv_answer_type);
        mLlAnswerType = findViewById(R.id.ll_answer_type);
        mTvNewKeyType = findViewById(R.id.tv_new_key_type);
        mTvFromPosition = findViewById(R.id.tv_from_position);
        mIvBack.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        // The source label comes from the string extra fromPosition and is set before the bean
        // check, so it shows even when no question was passed.
        mTvFromPosition.setText("来源："+getIntent().getStringExtra("fromPosition"));
        mTvCenterTitle.setText("题目详情");
        // Resets to a baseline: the first two exercise pages, the my-answer text, the first two
        // answer panels, the score and the marked row are hidden while the third answer panel
        // stays visible. The type switch below re-enables only the parts that the question's type
        // uses.
        mLlExercisePage1.setVisibility(View.GONE);
        mLlExercisePage2.setVisibility(View.GONE);
        mTvMyAnswer.setVisibility(View.GONE);
        mLlExerciseAnswer1.setVisibility(View.GONE);
        mLlExerciseAnswer2.setVisibility(View.GONE);
        mLlExerciseAnswer2Exam.setVisibility(View.GONE);
        mLlExerciseAnswer3.setVisibility(View.VISIBLE);
        mTvTitleScore.setVisibility(View.GONE);
        mLlExerciseMarked.setVisibility(View.GONE);
        //获取传值
        mQuestionDetailsExerciseBean = (QuestionDetailsExerciseBean.DataBean) getIntent().
                getSerializableExtra("questionDetailsExerciseBean");
        // With no bean the screen keeps only the baseline set above, plus the source label and the
        // title text.
        if (mQuestionDetailsExerciseBean != null) {
            //显示头布局
            mLlHead.setVisibility(View.VISIBLE);
            //显示题型
            if (mQuestionDetailsExerciseBean.getNewKeyType() == 7) {
                // Type code 7 shows the key-type row instead of the answer-type row; every other
                // code shows the answer-type row.
                mLlAnswerType.setVisibility(View.GONE);
                mLlKeyType.setVisibility(View.VISIBLE);
            } else {
                mLlAnswerType.setVisibility(View.VISIBLE);
                mLlKeyType.setVisibility(View.GONE);
            }
            // Uses the bean's own answer-type text when it is non-empty, otherwise the label that
            // CoursePractise maps from the type code. For example, an empty answer type with code
            // 2 shows the code-2 label, the same text as the key-type view.
            mTvAnswerType.setText(StringUtils.isEmpty(mQuestionDetailsExerciseBean.getAnswerType()) ? CoursePractise.setExerciseType(mQuestionDetailsExerciseBean.getNewKeyType()).getExerciseType() : mQuestionDetailsExerciseBean.getAnswerType());
            //显示题型
            mTvNewKeyType.setText(CoursePractise.setExerciseType(mQuestionDetailsExerciseBean.getNewKeyType()).getExerciseType());
            //显示题干
            mTvTitle.setTextSize(16);
            // The stem is set as plain text on the fold text view, unlike the options, which go
            // through BaseUtils.setLatex.
            mTvTitle.setText(mQuestionDetailsExerciseBean.getTitle());
            //回显答案
            mTvAnswer.setText(mQuestionDetailsExerciseBean.getRightKey());
            //回显解析
            if (StringUtils.isEmpty(mQuestionDetailsExerciseBean.getAnalyze())) {
                // A null or empty analysis shows the placeholder 暂无解析 instead of a blank panel.
                mTvAnalyze.setText("暂无解析");
            } else {
                mTvAnalyze.setText(mQuestionDetailsExerciseBean.getAnalyze());
            }
            //回显正确答案
            mTvRightKey.setText(mQuestionDetailsExerciseBean.getRightKey());
            //回显正确率
            mTvDoRight.setText(mQuestionDetailsExerciseBean.getAccuracyAmount());
            //根据题型显示不同习题选项
            switch (mQuestionDetailsExerciseBean.getNewKeyType()) {
                // Codes 1, 2, 4 and 6 take the same route: show the option page and the first
                // answer panel, then fill the options. Codes 3, 5 and 7 use other panels, and any
                // code outside 1 to 7 leaves only the baseline panels.
                case 1:
                    //首页
                    mLlExercisePage1.setVisibility(View.VISIBLE);
                    //答案界面
                    mLlExerciseAnswer1.setVisibility(View.VISIBLE);
                    // Filling the options here, inside the bean check, keeps initOption from ever
                    // seeing a null bean.
                    initOption();
                    break;
                case 3:
                    //首页
                    mEtContentZg.setEnabled(false);
                    // Disabling the text field and its touch focus makes it display-only, so this
                    // detail view takes no typed input.
                    mEtContentZg.setFocusableInTouchMode(false);
                    //答案界面
                    mLlAnswer.setVisibility(View.VISIBLE);
                    // Type 3 shows the answer section and the second page but not the option page,
                    // so initOption is not called.
                    mLlExercisePage2.setVisibility(View.VISIBLE);
                    break;
                case 6:
                case 2:
                    //首页
                    mLlExercisePage1.setVisibility(View.VISIBLE);
                    //答案界面
                    mLlExerciseAnswer1.setVisibility(View.VISIBLE);
                    initOption();
                    break;
                // Type 5 adds only the answer section to the baseline; no option rows are filled.
                case 5:
                    //答案界面
                    mLlAnswer.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    //首页
                    mLlExercisePage1.setVisibility(View.VISIBLE);
                    //答案界面
                    mLlExerciseAnswer1.setVisibility(View.VISIBLE);
                    initOption();
                    break;
                // Type 7 hides the third answer panel and shows the fourth exercise page, whose
                // list shows the bean's sub-exercises.
                case 7:
                    //答案界面
                    mLlExerciseAnswer3.setVisibility(View.GONE);
                    mLlExercisePage4.setVisibility(View.VISIBLE);
                    //材料题展示
                    mRecyclerViewMaterial.setLayoutManager(new LinearLayoutManager(mActivity));
                    // Each entry of getSonExer becomes one row built from
                    // item_base_exercise_material, and the adapter is created anew on each call to
                    // initView.
                    CourseTitleDetailsMaterialAdapter adapter = new CourseTitleDetailsMaterialAdapter(R.layout.item_base_exercise_material, mQuestionDetailsExerciseBean.getSonExer());
                    mRecyclerViewMaterial.setAdapter(adapter);
                    break;
            }
        }
    }

    /**
     * Walks the options A to H in order. An option whose text is null or empty has its row hidden;
     * otherwise its text is rendered through BaseUtils.setLatex. Row A becomes INVISIBLE and keeps
     * its space, while rows B to H become GONE and collapse. For example, for a question with only
     * A to D filled, rows E to H disappear and the list ends after D.
     */
    private void initOption() {
        if (StringUtils.isEmpty(mQuestionDetailsExerciseBean.getA())) {
            mLlA.setVisibility(View.INVISIBLE);
        } else {
            BaseUtils.setLatex(mTvA, mQuestionDetailsExerciseBean.getA());
        }
        if (StringUtils.isEmpty(mQuestionDetailsExerciseBean.getB())) {
            mLlB.setVisibility(View.GONE);
        } else {
            BaseUtils.setLatex(mTvB, mQuestionDetailsExerciseBean.getB());
        }
        if (StringUtils.isEmpty(mQuestionDetailsExerciseBean.getC())) {
            mLlC.setVisibility(View.GONE);
        } else {
            BaseUtils.setLatex(mTvC, mQuestionDetailsExerciseBean.getC());
        }

        if (StringUtils.isEmpty(mQuestionDetailsExerciseBean.getD())) {
            mLlD.setVisibility(View.GONE);
        } else {
            BaseUtils.setLatex(mTvD, mQuestionDetailsExerciseBean.getD());
        }
        if (StringUtils.isEmpty(mQuestionDetailsExerciseBean.getE())) {
            mLlE.setVisibility(View.GONE);
        } else {
            BaseUtils.setLatex(mTvE, mQuestionDetailsExerciseBean.getE());
        }
        if (StringUtils.isEmpty(mQuestionDetailsExerciseBean.getF())) {
            mLlF.setVisibility(View.GONE);
        } else {
            BaseUtils.setLatex(mTvF, mQuestionDetailsExerciseBean.getF());
        }
        if (StringUtils.isEmpty(mQuestionDetailsExerciseBean.getG())) {
            mLlG.setVisibility(View.GONE);
        } else {
            BaseUtils.setLatex(mTvG, mQuestionDetailsExerciseBean.getG());
        }
        if (StringUtils.isEmpty(mQuestionDetailsExerciseBean.getH())) {
            mLlH.setVisibility(View.GONE);
        } else {
            BaseUtils.setLatex(mTvH, mQuestionDetailsExerciseBean.getH());
        }
    }

    /**
     * The back icon and the confirm button both finish the activity. Clicks from any other view
     * fall through the switch unhandled.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.tv_confirm:
                finish();
                break;
        }
    }
}
