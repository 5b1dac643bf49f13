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
 * Adapter for exercise rows. The row layout is chosen by the item's newKeyType, and courseType
 * selects the score label and which answer panels show. Views are recycled, so every branch sets
 * visibility and enabled state for all panels it touches.
 */
public class BaseExerciseAdapter extends BaseQuickAdapter<BaseCoursePracticeBean.DataBean.ExerListBean, BaseViewHolder> {

    public static final int Course_Exercise = 1;
    public static final int Course_Mock_Exam = 2;
    public static final int Course_Other_Exercise = 3;
    public static final int Course_Exercise_Result_Details = 4;
    public static final int Course_Mock_Exam_Result_Details = 5;
    public static final int Course_User_Exam = 6;

    private final int mCourseType;
    /**
     * These are shared across all rows and are reset at the start of every bind. answer2
     * accumulates text, so without the reset one row's answers would be appended to the previous
     * row's.
     */
    private String answer;
    private String answer2;
    private final int mScoringMethod;

    // Typed answers keyed by question position, so recycled rows show the right text
    private final Map<Integer, String> map = new HashMap<>();

    /**
     * courseType is expected to be one of the Course_* constants above. scoringMethod is passed on
     * to the nested material adapter and compared with 3 when answers are revealed.
     */
    public BaseExerciseAdapter(int layoutResId, List<BaseCoursePracticeBean.DataBean.ExerListBean> data, int courseType, int scoringMethod) {
        super(layoutResId, data);
        this.mCourseType = courseType;
        this.mScoringMethod = scoringMethod;
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseCoursePracticeBean.DataBean.ExerListBean item) {
        answer = "";
        answer2 = "";
        LinearLayout ll_page1 = helper.getView(R.id.ll_exercise_page1);
        LinearLayout ll_page2 = helper.getView(R.id.ll_exercise_page2);
        LinearLayout ll_page3 = helper.getView(R.id.ll_exercise_page3);
        LinearLayout ll_page4 = helper.getView(R.id.ll_exercise_page4);
        LinearLayout ll_answer1 = helper.getView(R.id.ll_exercise_answer1);
        LinearLayout ll_answer2 = helper.getView(R.id.ll_exercise_answer2);
        LinearLayout ll_answer2_exam = helper.getView(R.id.ll_exercise_answer2_exam);
        LinearLayout ll_answer3 = helper.getView(R.id.ll_exercise_answer3);
        LinearLayout ll_pic = helper.getView(R.id.ll_pic);

        MyFoldTextView tvTitle = helper.getView(R.id.tv_title);
        tvTitle.setTextSize(16);
        TextView tvNewKeyType = helper.getView(R.id.tv_new_key_type);
        MyFoldTextView tvAnswer = helper.getView(R.id.tv_answer);
        MyFoldTextView tvAnalyze = helper.getView(R.id.tv_analyze);

        TextView tvSaveScore = helper.getView(R.id.tv_save_score);
        EditText etUserScoreView = helper.getView(R.id.et_user_score);
        EditText etContentZg = helper.getView(R.id.et_content_zg);
        ImageView ivPicView1 = helper.getView(R.id.iv_pic1);
        ImageView ivPicView2 = helper.getView(R.id.iv_pic2);
        ImageView ivPicView3 = helper.getView(R.id.iv_pic3);
        ImageView ivAddPic = helper.getView(R.id.iv_add_pic);
        ImageView ivMaterial = helper.getView(R.id.iv_material);

        // 获取用户上传图片
        Glide.with(mContext)
                .load(item.getUserKeyImg1())
                .into(ivPicView1);
        Glide.with(mContext)
                .load(item.getUserKeyImg2())
                .into(ivPicView2);
        Glide.with(mContext)
                .load(item.getUserKeyImg3())
                .into(ivPicView3);

        helper.setText(R.id.tv_user_key, item.getUserKey())
                .setText(R.id.tv_right_key, item.getRightKey())
                .setText(R.id.tv_do_right, item.getAccuracyAmount())
                .setText(R.id.tv_position, item.getPosition() + "")
                .setText(R.id.tv_amount, "/" + item.getExerNum());

        // The answer area is shown only for types 3 and 5.
        if (item.getNewKeyType() == 3 || item.getNewKeyType() == 5) {
            helper.getView(R.id.ll_answer).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.ll_answer).setVisibility(View.GONE);
        }

        if (item.getNewKeyType() == 7) {
            ivMaterial.setVisibility(View.VISIBLE);
            ivMaterial.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    View view1 = helper.getView(R.id.view);
                    showXPopupMaterial(view1, item.getTitle());
                }
            });
        } else {
            ivMaterial.setVisibility(View.GONE);
        }

        // These placeholders override the values set in the chain above when they are empty.
        if (StringUtils.isEmpty(item.getAccuracyAmount())) {
            helper.setText(R.id.tv_do_right, "0");
        }

        if (StringUtils.isEmpty(item.getUserKey())) {
            helper.setText(R.id.tv_user_key, "未作答");
        }

        // Mock exam types append getSimExamScore and Course_User_Exam appends getScore. All other
        // course types show the type name alone.
        if (mCourseType != Course_Mock_Exam && mCourseType != Course_Mock_Exam_Result_Details && mCourseType != Course_User_Exam) {
            tvNewKeyType.setText(CoursePractise.setExerciseType(item.getNewKeyType()).getExerciseType());
        } else if (mCourseType == Course_User_Exam) {
            tvNewKeyType.setText(CoursePractise.setExerciseType(item.getNewKeyType()).getExerciseType() + "（" + item.getScore() + "）分");
        } else {
            tvNewKeyType.setText(CoursePractise.setExerciseType(item.getNewKeyType()).getExerciseType() + "（" + item.getSimExamScore() + "）分");
        }

        tvTitle.setText(item.getTitle());

        if (item.getNewKeyType() == 5) {
            if (item.getRightKeyList() != null) {
                for (int i = 0; i < item.getRightKeyList().size(); i++) {
                    // Each right key becomes a numbered line, with '#' shown as "  |  ". For
                    // example, ["a#b", "c"] gives "1、a  |  b\n2、c\n". A null list leaves tvAnswer
                    // untouched.
                    answer2 = (answer2 + (i + 1) + "、" + item.getRightKeyList().get(i).replace("#", "  |  ") + "\n");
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

        if (StringUtils.isEmpty(item.getAnalyze())) {
            tvAnalyze.setText("暂无解析");
        } else {
            tvAnalyze.setText(item.getAnalyze());
        }

        switch (item.getNewKeyType()) {
            case 1:
            case 4:
                tvTitle.setVisibility(View.VISIBLE);
                ll_page1.setVisibility(View.VISIBLE);
                ll_page2.setVisibility(View.GONE);
                ll_page3.setVisibility(View.GONE);
                ll_page4.setVisibility(View.GONE);
                initOption(helper, item);
                initRadioSelector(helper, item);
                setSelectedAnswer(helper, item);
                break;
            case 2:
            case 6:
                tvTitle.setVisibility(View.VISIBLE);
                ll_page1.setVisibility(View.VISIBLE);
                ll_page2.setVisibility(View.GONE);
                ll_page3.setVisibility(View.GONE);
                ll_page4.setVisibility(View.GONE);
                initOption(helper, item);
                initMultiSelector(helper, item);
                setSelectedAnswers(helper, item);
                break;
            case 3:
                setStar(helper, item);
                // Stars are always drawn, but star input is set up only outside exercise result
                // details.
                if (mCourseType != Course_Exercise_Result_Details) {
                    initStar(helper, item);
                }

                ll_pic.setVisibility(View.VISIBLE);
                tvTitle.setVisibility(View.VISIBLE);
                ll_page1.setVisibility(View.GONE);
                ll_page2.setVisibility(View.VISIBLE);
                ll_page3.setVisibility(View.GONE);
                ll_page4.setVisibility(View.GONE);
                // The map entry is refreshed from the item on every bind, so the text shown always
                // starts from item.getUserKey().
                map.put(item.getPosition(), item.getUserKey());
                etUserScoreView.setText(item.getScore());
                etContentZg.setText(map.get(item.getPosition()));
                etContentZg.setTag(item.getPosition());
                if (!StringUtils.isEmpty(map.get(item.getPosition()))) {
                    // This puts the cursor at the end of the restored text. It is skipped for
                    // empty text.
                    etContentZg.setSelection(map.get(item.getPosition()).length());
                }

                tvSaveScore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (StringUtils.isEmpty(etUserScoreView.getText().toString().trim())) {
                            BaseUtils.showToast("请输入分数！");
                            return;
                        }

                        // A leading '.' is rejected before parsing. The empty check above ensures
                        // there is a first character.
                        if (etUserScoreView.getText().toString().substring(0, 1).equals(".")) {
                            BaseUtils.showToast("请输入正确的分数！");
                            return;
                        }

                        if (etUserScoreView.getText().toString().equals(".")) {
                            BaseUtils.showToast("请输入正确的分数！");
                            return;
                        }

                        if (etUserScoreView.getText().toString().contains("..")) {
                            BaseUtils.showToast("请输入正确的分数！");
                            return;
                        }

                        double score = Double.parseDouble(etUserScoreView.getText().toString().trim());
                        // This rejects more than one decimal place in the parsed value. For
                        // example, 2.5 becomes "2.5": 3 - 1 - 1 = 1, which passes. 2.25 becomes
                        // "2.25": 4 - 1 - 1 = 2, which is rejected. An integer like 3 becomes
                        // "3.0" and passes.
                        if (("" + score).length() - ("" + score).indexOf(".") - 1 > 1) {
                            BaseUtils.showToast("只能输入小数点后一位！");
                            return;
                        }

                        // The allowed range is 0 to getSimExamScore inclusive, for every course
                        // type.
                        if (Double.parseDouble(etUserScoreView.getText().toString().trim()) > Double.parseDouble(item.getSimExamScore()) || Double.parseDouble(etUserScoreView.getText().toString().trim()) < 0) {
                            BaseUtils.showToast("评分不能大于题目分数或小于0");
                            return;
                        }

                        BaseUtils.showToast("保存成功");
                        // This stores the trimmed text as typed, not the parsed number. For
                        // example, "3.50" passes because it parses to 3.5, and "3.50" is what gets
                        // saved.
                        item.setScore(etUserScoreView.getText().toString().trim());
                    }
                });

                etContentZg.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // A watcher is added on every bind, so a recycled EditText carries
                        // watchers from earlier items. Only the watcher whose item matches the
                        // current tag writes anything. The focus check keeps the setText during
                        // binding from being copied back into the item.
                        if ((int) etContentZg.getTag() == item.getPosition()) {
                            if (etContentZg.hasFocus()) {
                                map.put(item.getPosition(), etContentZg.getText().toString().trim());
                                item.setUserKey(etContentZg.getText().toString().trim());
                            }
                        }
                    }
                });

                ivPicView1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Editing pictures is blocked while answers are shown or in model mode.
                        // The same rule applies to the other slots and to adding pictures.
                        if (!item.isLookAnswer() && !item.isModel()) {
                            KeyboardUtils.hideSoftInput(ivPicView1);
                            item.setPicType(1);
                            showXPopupDelete(ivPicView1, ivPicView2, ivPicView3, item);
                        }
                    }
                });

                // A long press opens the full image, only when that slot has a URL. Returning
                // false leaves the event unconsumed.
                ivPicView1.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        if (!StringUtils.isEmpty(item.getUserKeyImg1())) {
                            BaseDialog.showXPopupImage(ivPicView1, item.getUserKeyImg1());
                        }
                        return false;
                    }
                });

                ivPicView2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!item.isLookAnswer() && !item.isModel()) {
                            KeyboardUtils.hideSoftInput(ivPicView2);
                            item.setPicType(2);
                            showXPopupDelete(ivPicView1, ivPicView2, ivPicView3, item);
                        }
                    }
                });

                ivPicView2.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        if (!StringUtils.isEmpty(item.getUserKeyImg2())) {
                            BaseDialog.showXPopupImage(ivPicView2, item.getUserKeyImg2());
                        }
                        return false;
                    }
                });

                ivPicView3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!item.isLookAnswer() && !item.isModel()) {
                            KeyboardUtils.hideSoftInput(ivPicView3);
                            item.setPicType(3);
                            showXPopupDelete(ivPicView1, ivPicView2, ivPicView3, item);
                        }
                    }
                });

                ivPicView3.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        if (!StringUtils.isEmpty(item.getUserKeyImg3())) {
                            BaseDialog.showXPopupImage(ivPicView3, item.getUserKeyImg3());
                        }
                        return false;
                    }
                });

                // The new picture goes into the first empty slot, 1 to 3, and picType records
                // which slot the popup fills. When all three slots are used, only a toast is
                // shown.
                ivAddPic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!item.isLookAnswer() && !item.isModel()) {
                            if (StringUtils.isEmpty(item.getUserKeyImg1())) {
                                KeyboardUtils.hideSoftInput(ivPicView1);
                                item.setPicType(1);
                                showXPopupHead(ivPicView1, ivPicView2, ivPicView3, item);
                            } else if (StringUtils.isEmpty(item.getUserKeyImg2())) {
                                KeyboardUtils.hideSoftInput(ivPicView2);
                                item.setPicType(2);
                                showXPopupHead(ivPicView1, ivPicView2, ivPicView3, item);
                            } else if (StringUtils.isEmpty(item.getUserKeyImg3())) {
                                KeyboardUtils.hideSoftInput(ivPicView3);
                                item.setPicType(3);
                                showXPopupHead(ivPicView1, ivPicView2, ivPicView3, item);
                            } else {
                                BaseUtils.showToast("最多只能添加3张图片哦！");
                            }
                        }
                    }
                });
                break;
            case 5:
                tvTitle.setVisibility(View.VISIBLE);
                ll_page1.setVisibility(View.GONE);
                ll_page2.setVisibility(View.GONE);
                if (item.isModel()) {
                    ll_page3.setVisibility(View.GONE);
                } else {
                    ll_page3.setVisibility(View.VISIBLE);
                }

                ll_page4.setVisibility(View.GONE);

                RecyclerView recyclerViewSupply = (RecyclerView) helper.getView(R.id.recycler_view_supply);
                recyclerViewSupply.setLayoutManager(new LinearLayoutManager(mContext));
                // A new nested adapter is created on every bind for the supply answers.
                BaseExerciseSupplyAdapter baseExerciseSupplyAdapter = new BaseExerciseSupplyAdapter(R.layout.item_base_exercise_supply, item.getUserKeyList());
                recyclerViewSupply.setAdapter(baseExerciseSupplyAdapter);
                break;
            case 7:
                tvTitle.setVisibility(View.GONE);
                ll_page1.setVisibility(View.GONE);
                ll_page2.setVisibility(View.GONE);
                ll_page3.setVisibility(View.GONE);
                ll_page4.setVisibility(View.VISIBLE);

                RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.recycler_view_material);
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                // Child exercises are rendered by a nested adapter that receives the same course
                // type, scoring method and model flag.
                BaseExerciseMaterialAdapter baseExerciseMaterialAdapter = new BaseExerciseMaterialAdapter(R.layout.item_base_exercise_material, item.getSonExer(), item.isModel(), mCourseType, mScoringMethod);
                recyclerView.setAdapter(baseExerciseMaterialAdapter);
                break;
        }

        // Answer panels appear when the user chose to look at answers or the item is in model
        // mode. Otherwise the else branch hides them.
        if (item.isLookAnswer() || item.isModel()) {
            switch (item.getNewKeyType()) {
                case 1:
                case 4:
                    ll_answer1.setVisibility(View.VISIBLE);
                    ll_answer2.setVisibility(View.GONE);
                    ll_answer3.setVisibility(View.VISIBLE);
                    // Right and wrong marking is done only when a right key exists.
                    if (!StringUtils.isEmpty(item.getRightKey())) {
                        setAnswerResult(helper, item);
                    }
                    break;
                case 2:
                case 6:
                    ll_answer1.setVisibility(View.VISIBLE);
                    ll_answer2.setVisibility(View.GONE);
                    ll_answer3.setVisibility(View.VISIBLE);
                    if (!StringUtils.isEmpty(item.getRightKey())) {
                        setAnswerMultiResult(helper, item);
                    }
                    break;
                case 3:
                    if (mScoringMethod == 3) {
                        helper.getView(R.id.ll_ai).setVisibility(View.GONE);
                    } else {
                        helper.getView(R.id.ll_ai).setVisibility(View.GONE);
                    }

                    ll_answer1.setVisibility(View.GONE);
                    ll_answer3.setVisibility(View.VISIBLE);
                    // In the mock exam the panel shows the score. Elsewhere it shows stars, and
                    // the typed answer is locked from editing in both sub-cases.
                    if (mCourseType == Course_Mock_Exam) {
                        helper.setText(R.id.tv_ai_title, "给出的评分结果是");
                        helper.setText(R.id.tv_ai_score, item.getSimExamScore() + "分");
                        helper.setText(R.id.tv_sim_exam_score, "总分：" + item.getSimExamScore() + "分");
                        ll_answer2.setVisibility(View.GONE);
                        ll_answer2_exam.setVisibility(View.VISIBLE);
                    } else {
                        helper.setText(R.id.tv_ai_title, "给出的评星结果是");
                        helper.setText(R.id.tv_ai_score, 0 + "星");
                        if (item.isLookAnswer()) {
                            etContentZg.setEnabled(false);
                            etContentZg.setFocusableInTouchMode(false);
                            ll_answer2.setVisibility(View.VISIBLE);
                        } else {
                            etContentZg.setEnabled(false);
                            etContentZg.setFocusableInTouchMode(false);
                            ll_answer2.setVisibility(View.GONE);
                        }
                        ll_answer2_exam.setVisibility(View.GONE);
                    }

                    // This runs after the branch above, so for result details it replaces the star
                    // labels with the score and also locks score entry.
                    if (mCourseType == Course_Mock_Exam_Result_Details) {
                        helper.setText(R.id.tv_ai_title, "给出的评分结果是");
                        helper.setText(R.id.tv_ai_score, item.getSimExamScore() + "分");
                        helper.setText(R.id.tv_sim_exam_score, "总分：" + item.getSimExamScore() + "分");
                        ll_answer2.setVisibility(View.GONE);
                        ll_answer2_exam.setVisibility(View.VISIBLE);

                        etUserScoreView.setEnabled(false);
                        etUserScoreView.setFocusableInTouchMode(false);
                    }
                    break;
                case 5:
                    if (item.isLookAnswer()) {
                        setAnswerSupply(helper, item);
                    }

                    ll_answer1.setVisibility(View.GONE);
                    ll_answer2.setVisibility(View.GONE);
                    ll_answer3.setVisibility(View.VISIBLE);

                    // The prompt is shown only when getIsUnorderedMate is 1.
                    if (item.getIsUnorderedMate() == 1) {
                        helper.getView(R.id.ll_answer_prompt).setVisibility(View.VISIBLE);
                    } else {
                        helper.getView(R.id.ll_answer_prompt).setVisibility(View.GONE);
                    }
                    break;
                case 7:
                    ll_answer1.setVisibility(View.GONE);
                    ll_answer2.setVisibility(View.GONE);
                    ll_answer3.setVisibility(View.GONE);
                    // lookAnswer is copied down to the child exercises so the nested adapter
                    // reveals their answers too. It is only ever set to true here, never cleared.
                    // getSonExer must not be null.
                    for (int i = 0; i < item.getSonExer().size(); i++) {
                        if (item.isLookAnswer()) {
                            item.getSonExer().get(i).setLookAnswer(true);
                        }
                    }
                    break;
            }
        } else {
            // A recycled row may have been disabled by an earlier answer-revealed bind, so the
            // answer text field is re-enabled here.
            ll_answer1.setVisibility(View.GONE);
            ll_answer2.setVisibility(View.GONE);
            ll_answer2_exam.setVisibility(View.GONE);
            ll_answer3.setVisibility(View.GONE);
            etContentZg.setEnabled(true);
            etContentZg.setFocusableInTouchMode(true);
        }
    }

}
