package com.velroza.goldbg.ui.course_base_exercise_adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velroza.goldbg.R;
import com.velroza.goldbg.enumeration.CoursePractise;
import com.velroza.goldbg.model.course.BaseCoursePracticeBean;
import com.velroza.goldbg.util.BaseDialog;
import com.velroza.goldbg.util.BaseUtils;
import com.velroza.goldbg.widget.MyFoldTextView;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 基础练习材料适配器
 */
public class BaseExerciseMaterialAdapter extends BaseQuickAdapter<BaseCoursePracticeBean.DataBean.ExerListBean.SonExerBean, BaseViewHolder> {

    private String answer;
    private String answer2;
    private final boolean isModel;
    // 课程练习
    public static final int Course_Exercise = 1;
    // 课程模考
    public static final int Course_Mock_Exam = 2;
    // 其他类型练习
    public static final int Course_Other_Exercise = 3;
    // 基础练习查看解析
    public static final int Course_Exercise_Result_Details = 4;
    // 练习模考查看解析
    public static final int Course_Mock_Exam_Result_Details = 5;
    // 用户考试
    public static final int Course_User_Exam = 6;

    private final int mCourseType;

    // 评分方式
    private final int mScoringMethod;

    /**
     * Typed subjective answers keyed by item position. It is shared across every row this adapter
     * binds.
     */
    private final Map<Integer, String> map = new HashMap<>();

    /**
     * mCourseType is compared against the Course_* constants. isModel switches every row into
     * answer-view mode.
     */
    public BaseExerciseMaterialAdapter(int layoutResId, List<BaseCoursePracticeBean.DataBean.ExerListBean.SonExerBean> data, boolean isModel, int mCourseType, int mScoringMethod) {
        super(layoutResId, data);
        this.isModel = isModel;
        this.mCourseType = mCourseType;
        this.mScoringMethod = mScoringMethod;
    }

    @Override
    protected void convert(BaseViewHolder helper, final BaseCoursePracticeBean.DataBean.ExerListBean.SonExerBean item) {
        // The adapter is shared by all rows, so these fields are cleared on each bind. answer2 is
        // built by appending, and without this a row would also show the previous row's answers.
        answer = "";
        answer2 = "";

        // ll_page1、ll_page2、ll_page3、ll_page4 控制内容的显示和隐藏
        LinearLayout llPage1 = helper.getView(R.id.ll_exercise_page1);
        LinearLayout llPage2 = helper.getView(R.id.ll_exercise_page2);
        LinearLayout llPage3 = helper.getView(R.id.ll_exercise_page3);
        LinearLayout llPage4 = helper.getView(R.id.ll_exercise_page4);

        LinearLayout llAnswer1 = helper.getView(R.id.ll_exercise_answer1);
        LinearLayout llAnswer2 = helper.getView(R.id.ll_exercise_answer2);
        LinearLayout llAnswer2Exam = helper.getView(R.id.ll_exercise_answer2_exam);
        LinearLayout llAnswer3 = helper.getView(R.id.ll_exercise_answer3);

        LinearLayout llPic = helper.getView(R.id.ll_pic);

        // 答案类型
        TextView tvAnswerType = helper.getView(R.id.tv_answer_type);
        TextView tvKeyType = helper.getView(R.id.tv_key_type);

        MyFoldTextView tvTitle = helper.getView(R.id.tv_title);
        // Reset on every bind so a recycled view does not keep another size.
        tvTitle.setTextSize(16);

        MyFoldTextView tvAnswer = helper.getView(R.id.tv_answer);
        MyFoldTextView tvAnalyze = helper.getView(R.id.tv_analyze);
        TextView tvSaveScore = helper.getView(R.id.tv_save_score);
        EditText etScore = helper.getView(R.id.et_user_score);
        EditText etContent = helper.getView(R.id.et_content_zg);

        ImageView ivPicView1 = helper.getView(R.id.iv_pic1);
        ImageView ivPicTwo = helper.getView(R.id.iv_pic2);
        ImageView ivPic3 = helper.getView(R.id.iv_pic3);
        ImageView ivAddPic = helper.getView(R.id.iv_add_pic);

        Glide.with(mContext).load(item.getUserKeyImg1()).into(ivPicView1);
        Glide.with(mContext).load(item.getUserKeyImg2()).into(ivPicTwo);
        Glide.with(mContext).load(item.getUserKeyImg3()).into(ivPic3);

        // Reset on every bind so a recycled row starts from the default background.
        llPage2.setBackgroundResource(R.drawable.shape_bg_white_05dp);
        llPage3.setBackgroundResource(R.drawable.shape_bg_white_05dp);
        llPage4.setBackgroundResource(R.drawable.shape_bg_white_05dp);
        llAnswer1.setBackgroundResource(R.drawable.shape_bg_white_05dp);
        llAnswer2.setBackgroundResource(R.drawable.shape_bg_white_05dp);
        llAnswer2Exam.setBackgroundResource(R.drawable.shape_bg_white_05dp);
        llAnswer3.setBackgroundResource(R.drawable.shape_bg_white_05dp);

        // The defaults for an empty accuracy and an empty user answer are applied after this and
        // override these values. Keep them below it.
        helper.setText(R.id.tv_user_key, item.getUserKey())
                .setText(R.id.tv_right_key, item.getRightKey())
                .setText(R.id.tv_do_right, item.getAccuracyAmount());

        // The answer block is shown only for subjective (3) and type 5 questions.
        if (item.getNewKeyType() == 3 || item.getNewKeyType() == 5) {
            helper.getView(R.id.ll_answer).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.ll_answer).setVisibility(View.GONE);
        }

        // 做对率
        if (StringUtils.isEmpty(item.getAccuracyAmount())) {
            helper.setText(R.id.tv_do_right, "0");
        }

        // 用户答案
        if (StringUtils.isEmpty(item.getUserKey())) {
            helper.setText(R.id.tv_user_key, "未作答");
        }

        // 答案类型
        tvAnswerType.setText(StringUtils.isEmpty(item.getAnswerType()) ? CoursePractise.setExerciseType(item.getNewKeyType()).getExerciseType() : item.getAnswerType());

        // 题型，模考类显示题目分值
        if (mCourseType == Course_Mock_Exam || mCourseType == Course_Mock_Exam_Result_Details || mCourseType == Course_User_Exam) {
            // Only the mock exam and user exam types append the question's score.
            tvKeyType.setText(CoursePractise.setExerciseType(item.getNewKeyType()).getExerciseType() + "（" + item.getSimExamScore() + "）分");
        } else {
            tvKeyType.setText(CoursePractise.setExerciseType(item.getNewKeyType()).getExerciseType());
        }

        // 题目内容
        tvTitle.setText(item.getTitle());
        // 以 '#' 分隔的答案逐条编号显示，'#' 显示为 "  |  "
        if (item.getNewKeyType() == 5) {
            // When the list is null the answer text is not set in this branch.
            if (item.getRightKeyList() != null) {
                for (int i = 0; i < item.getRightKeyList().size(); i++) {
                    // ["a#b", "c"] becomes "1、a  |  b\n2、c\n".
                    answer2 = answer2 + (i + 1) + "、" + item.getRightKeyList().get(i).replace("#", "  |  ") + "\n";
                }
                tvAnswer.setText(answer2);
            }
        } else {
            if (StringUtils.isEmpty(item.getRightKey())) {
                tvAnswer.setText("暂无答案");
            } else {
                tvAnswer.setText(item.getRightKey());
            }
        }

        // 解析
        if (StringUtils.isEmpty(item.getAnalyze())) {
            tvAnalyze.setText("暂无解析");
        } else {
            tvAnalyze.setText(item.getAnalyze());
        }

        // Each branch sets all four pages explicitly. Type 7 shows only page 4. A type with no
        // case leaves the pages as they were.
        switch (item.getNewKeyType()) {
            case 1:
            case 4:  // 单选
                llPage1.setVisibility(View.VISIBLE);
                llPage2.setVisibility(View.GONE);
                llPage3.setVisibility(View.GONE);
                llPage4.setVisibility(View.GONE);
                initOption(helper, item);
                initRadioSelector(helper, item);
                setSelectedAnswer(helper, item);
                break;
            case 2:
            case 6:  // 多选
                llPage1.setVisibility(View.VISIBLE);
                llPage2.setVisibility(View.GONE);
                llPage3.setVisibility(View.GONE);
                llPage4.setVisibility(View.GONE);
                initOption(helper, item);
                initMultiSelector(helper, item);
                setSelectedAnswers(helper, item);
                break;
            case 3:  // 主观题
                setStar(helper, item);
                // 基础练习查看解析时不初始化评星
                if (mCourseType != Course_Exercise_Result_Details) {
                    initStar(helper, item);
                }
                llPic.setVisibility(View.VISIBLE);
                llPage1.setVisibility(View.GONE);
                llPage2.setVisibility(View.VISIBLE);
                llPage3.setVisibility(View.GONE);
                llPage4.setVisibility(View.GONE);
                // Seeds the shared map from the item, so the setText below shows this item's
                // stored answer.
                map.put(item.getPosition(), item.getUserKey());
                etScore.setText(item.getScore());
                etContent.setText(map.get(item.getPosition()));
                // The tag is set after setText, so watchers fired by that setText still see the
                // previous tag.
                etContent.setTag(item.getPosition());
                if (!StringUtils.isEmpty(map.get(item.getPosition()))) {
                    // Puts the cursor after the existing answer.
                    etContent.setSelection(map.get(item.getPosition()).length());
                }
                // 提交评分监听
                tvSaveScore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (StringUtils.isEmpty(etScore.getText().toString().trim())) {
                            BaseUtils.showToast("请输入分数！");
                        } else {
                            // Looks at the untrimmed text, so ".5" is rejected here. A leading
                            // space passes this check and is trimmed away before parsing.
                            if (etScore.getText().toString().substring(0, 1).equals(".")) {
                                BaseUtils.showToast("请输入正确的分数！");
                            } else if (etScore.getText().toString().equals(".")) {
                                BaseUtils.showToast("请输入正确的分数！");
                            } else if (etScore.getText().toString().contains("..")) {
                                BaseUtils.showToast("请输入正确的分数！");
                            } else {
                                double d = Double.parseDouble(etScore.getText().toString().trim());
                                // Counts decimals from the parsed double's own text, not from what
                                // was typed. "3.25" gives "3.25": 4 - 1 - 1 = 2, so it is
                                // rejected. "3" gives "3.0": 1, so it is accepted. "3.10" parses
                                // to 3.1 and is accepted. From 10^7 upward the text is in exponent
                                // form, e.g. "1.0E7" counts 3 and is rejected.
                                int length = ("" + d).length() - ("" + d).indexOf(".") - 1;
                                if (length > 1) {
                                    BaseUtils.showToast("只能输入小数点后一位！");
                                } else {
                                    // The item's exam score must parse as a number. The saved
                                    // score is the trimmed input string, not the parsed value.
                                    if (Double.parseDouble(etScore.getText().toString().trim()) > Double.parseDouble(item.getSimExamScore()) || Double.parseDouble(etScore.getText().toString().trim()) < 0) {
                                        BaseUtils.showToast("评分不能大于题目分数或小于0");
                                    } else {
                                        BaseUtils.showToast("保存成功");
                                        item.setScore(etScore.getText().toString().trim());
                                    }
                                }
                            }
                        }
                    }
                });

                // 回答问题监听 防止item错位 加上判断，只有在对应的item里输入时才会保存，其他时候不触发输入监听
                etContent.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Each bind adds another watcher to a possibly recycled EditText, so
                        // several watchers can be attached to one field. Only the watcher whose
                        // item matches the field's current tag writes, and only while the field
                        // has focus. This keeps the setText during binding from storing text into
                        // any item.
                        if ((int) etContent.getTag() == item.getPosition() && etContent.hasFocus()) {
                            map.put(item.getPosition(), etContent.getText().toString().trim());
                            item.setUserKey(etContent.getText().toString().trim());
                        }
                    }
                });

                ivPicView1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The image slots act only while answering, not in look-answer or model
                        // mode. picType records slot 1–3 for the popup.
                        if (!item.isLookAnswer() && !isModel) {
                            KeyboardUtils.hideSoftInput(ivPicView1);
                            item.setPicType(1);
                            showXPopupDelete(ivPicView1, ivPicTwo, ivPic3, item);
                        }
                    }
                });
                ivPicView1.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (!StringUtils.isEmpty(item.getUserKeyImg1())) {
                            BaseDialog.showXPopupImage(ivPicView1, item.getUserKeyImg1());
                        }
                        // Returning false leaves the press unconsumed, so the tap handler also
                        // runs on release.
                        return false;
                    }
                });
                ivPicTwo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!item.isLookAnswer() && !isModel) {
                            KeyboardUtils.hideSoftInput(ivPicTwo);
                            item.setPicType(2);
                            showXPopupDelete(ivPicView1, ivPicTwo, ivPic3, item);
                        }
                    }
                });

                ivPicTwo.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (!StringUtils.isEmpty(item.getUserKeyImg2())) {
                            BaseDialog.showXPopupImage(ivPicTwo, item.getUserKeyImg2());
                        }
                        return false;
                    }
                });

                ivPic3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!item.isLookAnswer() && !isModel) {
                            KeyboardUtils.hideSoftInput(ivPic3);
                            item.setPicType(3);
                            showXPopupDelete(ivPicView1, ivPicTwo, ivPic3, item);
                        }
                    }
                });
                ivPic3.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (!StringUtils.isEmpty(item.getUserKeyImg3())) {
                            BaseDialog.showXPopupImage(ivPic3, item.getUserKeyImg3());
                        }
                        return false;
                    }
                });

                ivAddPic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 回答图片，依次填入第一个空位
                        if (!item.isLookAnswer() && !isModel) {
                            // Picks the first empty slot in order 1, 2, 3. With all three filled,
                            // nothing is opened.
                            if (StringUtils.isEmpty(item.getUserKeyImg1())) {
                                KeyboardUtils.hideSoftInput(ivPicView1);
                                item.setPicType(1);
                                showXPopupHead(ivPicView1, ivPicTwo, ivPic3, item);
                            } else if (StringUtils.isEmpty(item.getUserKeyImg2())) {
                                KeyboardUtils.hideSoftInput(ivPicTwo);
                                item.setPicType(2);
                                showXPopupHead(ivPicView1, ivPicTwo, ivPic3, item);
                            } else if (StringUtils.isEmpty(item.getUserKeyImg3())) {
                                KeyboardUtils.hideSoftInput(ivPic3);
                                item.setPicType(3);
                                showXPopupHead(ivPicView1, ivPicTwo, ivPic3, item);
                            } else {
                                BaseUtils.showToast("最多只能添加3张图片哦！");
                            }
                        }
                    }
                });
                break;
            case 5:
                llPage1.setVisibility(View.GONE);
                llPage2.setVisibility(View.GONE);
                // The fill-in input page is hidden in model mode.
                if (isModel) {
                    llPage3.setVisibility(View.GONE);
                } else {
                    llPage3.setVisibility(View.VISIBLE);
                }
                llPage4.setVisibility(View.GONE);
                RecyclerView recyclerView = helper.getView(R.id.recycler_view_supply);
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                // A new adapter is built on each bind from the item's user answers.
                recyclerView.setAdapter(new BaseExerciseSupplyAdapter(R.layout.item_base_exercise_supply, item.getUserKeyList()));
                break;
            case 7:
                llPage1.setVisibility(View.GONE);
                llPage2.setVisibility(View.GONE);
                llPage3.setVisibility(View.GONE);
                llPage4.setVisibility(View.VISIBLE);
                break;
        }

        // 判断是否是练习答案解析 和 模考答案解析
        if (item.isLookAnswer() || isModel) {
            switch (item.getNewKeyType()) {
                case 1:
                case 4:  // 单选
                    llAnswer1.setVisibility(View.VISIBLE);
                    llAnswer2.setVisibility(View.GONE);
                    llAnswer3.setVisibility(View.VISIBLE);
                    if (!StringUtils.isEmpty(item.getRightKey())) {
                        setAnswerResult(helper, item);
                    }
                    break;
                case 2:
                case 6:  // 多选
                    llAnswer1.setVisibility(View.VISIBLE);
                    llAnswer2.setVisibility(View.GONE);
                    llAnswer3.setVisibility(View.VISIBLE);
                    if (!StringUtils.isEmpty(item.getRightKey())) {
                        setAnswerMultiResult(helper, item);
                    }
                    break;
                case 3:  // 主观题
                    if (mScoringMethod == 3) {
                        helper.getView(R.id.ll_ai).setVisibility(View.GONE);
                    } else {
                        helper.getView(R.id.ll_ai).setVisibility(View.GONE);
                    }

                    llAnswer1.setVisibility(View.GONE);
                    llAnswer3.setVisibility(View.VISIBLE);
                    // A mock exam shows the score panel instead of the star panel.
                    if (mCourseType == Course_Mock_Exam) {
                        llAnswer2Exam.setVisibility(View.VISIBLE);
                        llAnswer2.setVisibility(View.GONE);
                        helper.setText(R.id.tv_ai_title, "给出的评分结果是");
                        helper.setText(R.id.tv_ai_score, item.getSimExamScore() + "分");
                        helper.setText(R.id.tv_sim_exam_score, "总分：" + item.getSimExamScore() + "分");
                    } else {
                        llAnswer2Exam.setVisibility(View.GONE);
                        // Both branches disable editing of the answer. Only the visibility of the
                        // star panel differs.
                        if (item.isLookAnswer()) {
                            llAnswer2.setVisibility(View.VISIBLE);
                            helper.setText(R.id.tv_ai_title, "给出的评星结果是");
                            helper.setText(R.id.tv_ai_score, "0星");
                            etContent.setEnabled(false);
                            etContent.setFocusableInTouchMode(false);
                        } else {
                            llAnswer2.setVisibility(View.GONE);
                            helper.setText(R.id.tv_ai_title, "给出的评星结果是");
                            helper.setText(R.id.tv_ai_score, "0星");
                            etContent.setEnabled(false);
                            etContent.setFocusableInTouchMode(false);
                        }
                    }
                    // Result details show the same score panel, and also lock the score field.
                    if (mCourseType == Course_Mock_Exam_Result_Details) {
                        llAnswer2Exam.setVisibility(View.VISIBLE);
                        llAnswer2.setVisibility(View.GONE);
                        helper.setText(R.id.tv_ai_title, "给出的评分结果是");
                        helper.setText(R.id.tv_ai_score, item.getSimExamScore() + "分");
                        helper.setText(R.id.tv_sim_exam_score, "总分：" + item.getSimExamScore() + "分");
                        etScore.setEnabled(false);
                        etScore.setFocusableInTouchMode(false);
                    }
                    break;
                case 5:
                    if (item.isLookAnswer() || isModel) {
                        setAnswerSupply(helper, item);
                    }
                    llAnswer1.setVisibility(View.GONE);
                    llAnswer2.setVisibility(View.GONE);
                    llAnswer3.setVisibility(View.VISIBLE);
                    // The prompt is shown only when isUnorderedMate is 1.
                    if (item.getIsUnorderedMate() == 1) {
                        helper.getView(R.id.ll_answer_prompt).setVisibility(View.VISIBLE);
                    } else {
                        helper.getView(R.id.ll_answer_prompt).setVisibility(View.GONE);
                    }
                    break;
            }
            // The third answer block is forced visible for every type, including types with no
            // case above.
            llAnswer3.setVisibility(View.VISIBLE);
        } else {
            llAnswer1.setVisibility(View.GONE);
            llAnswer2.setVisibility(View.GONE);
            llAnswer3.setVisibility(View.GONE);

            // A recycled view may have been disabled by an earlier analysis bind, so editing is
            // turned back on here.
            etContent.setEnabled(true);
            etContent.setFocusableInTouchMode(true);
        }
    }

}
