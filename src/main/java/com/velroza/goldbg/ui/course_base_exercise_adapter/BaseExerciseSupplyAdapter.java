/*
 * Shows one editable box per fill-in-the-blank answer and, in answer view, marks each blank right
 * or wrong. Each bind writes the blank number and the user's entry, attaches a watcher that copies
 * later edits back into the item list, and then either enables editing or locks the box and judges
 * the entry. The ordered check compares a blank with the answer at its own position. The unordered
 * check lets a blank match any answer not claimed by another blank, recording claims in
 * rightTakenBy. An answer may list alternatives separated by '#'.
 */
package com.velroza.goldbg.ui.course_base_exercise_adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velroza.goldbg.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseExerciseSupplyAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Set only by the second constructor; while false, convert takes only the editing branch.
     */
    private boolean isLookAnswer = false;

    /**
     * Compared only with 0, so any other value selects the unordered check.
     */
    private int isUnorderedMate = 0;

    /**
     * This adapter's own copy of the correct answers.
     */
    private List<String> rightDataList = new ArrayList<>();

    /**
     * For the unordered check: the blank (its position) each matched answer (its index in
     * rightDataList) went to. No other blank matches that answer, and the same blank bound again
     * finds it again.
     */
    private Map<Integer, Integer> rightTakenBy = new HashMap<>();

    /**
     * Leaves the answer list empty and answer view off, so blanks built this way are always
     * editable.
     */
    public BaseExerciseSupplyAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    /**
     * @param layoutResId       The layout resource id of each item.
     * @param data              填写的内容
     * @param mRight            正确答案
     * @param isLookAnswer      是否显示答案
     * @param isUnorderedMate   是否无序匹配，1代表无序0代表有序
     */
    public BaseExerciseSupplyAdapter(int layoutResId, List<String> data, List<String> mRight, boolean isLookAnswer, int isUnorderedMate) {
        super(layoutResId, data);
        this.isLookAnswer = isLookAnswer;
        this.isUnorderedMate = isUnorderedMate;
        // mRight must not be null. Its entries are copied.
        rightDataList.addAll(mRight);
    }

    @Override
    protected void convert(BaseViewHolder helper, String pathwayItemBean) {
        EditText editText = helper.getView(R.id.et_supply);
        // The label shows the 1-based blank number, e.g. "1" for the first blank; answer view
        // clears it to show an icon.
        helper.setText(R.id.tv_supply, "" + (helper.getBindingAdapterPosition() + 1))
                .setText(R.id.et_supply, pathwayItemBean);

        ((EditText) helper.getView(R.id.et_supply)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The position is read when the edit happens, so the text goes into the item the
                // holder shows at that moment.
                getData().set(helper.getBindingAdapterPosition(), s.toString());
            }
        });
        if (isLookAnswer) {
            // Answer view locks the box so the entry being judged cannot change.
            editText.setEnabled(false);
            editText.setFocusableInTouchMode(false);
            if (isUnorderedMate == 0) {
                // The ordered check needs an answer at this blank's position; an answer list
                // shorter than the item list makes get throw.
                if (rightDataList.get(helper.getBindingAdapterPosition()).contains("#")) {
                    List<String> mList = new ArrayList<>();
                    // Answer "3#three" accepts either "3" or "three". Matching is exact string
                    // equality, so case and spaces count.
                    String[] split = rightDataList.get(helper.getBindingAdapterPosition()).split("#");
                    for (int i = 0; i < split.length; i++) {
                        mList.add(split[i]);
                    }
                    boolean isRight = false;
                    for (int i = 0; i < mList.size(); i++) {
                        if (pathwayItemBean.equals(mList.get(i)))
                            isRight = true;
                    }
                    if (isRight)
                        helper.setText(R.id.tv_supply, "")
                                .setBackgroundRes(R.id.tv_supply, R.drawable.icon_course_exercise_correct)
                                .setBackgroundRes(R.id.et_supply, R.drawable.shape_bg_exerice_correct);
                    else
                        helper.setText(R.id.tv_supply, "")
                                .setBackgroundRes(R.id.tv_supply, R.drawable.icon_course_exercise_error)
                                .setBackgroundRes(R.id.et_supply, R.drawable.shape_bg_exerice_erreo);
                } else {
                    // With no '#', the entry must equal the whole answer.
                    if (pathwayItemBean.equals(rightDataList.get(helper.getBindingAdapterPosition())))
                        helper.setText(R.id.tv_supply, "")
                                .setBackgroundRes(R.id.tv_supply, R.drawable.icon_course_exercise_correct)
                                .setBackgroundRes(R.id.et_supply, R.drawable.shape_bg_exerice_correct);
                    else
                        helper.setText(R.id.tv_supply, "")
                                .setBackgroundRes(R.id.tv_supply, R.drawable.icon_course_exercise_error)
                                .setBackgroundRes(R.id.et_supply, R.drawable.shape_bg_exerice_erreo);
                }
            } else {
                // In unordered mode the input may match any answer no other blank has taken. If
                // several answers match, the last matching index wins. For example, answers
                // ["x","y#x"] with input "x" pick index 1.
                boolean isCorrect = false;
                // Read only when isCorrect is true, so the default 0 is never recorded on its own.
                int isFill = 0;
                //全部填空答案与当前内容进行匹配，已被其他填空匹配到的答案项跳过
                for (int i = 0; i < rightDataList.size(); i++) {
                    // The int operand makes != a numeric comparison of the unboxed Integer.
                    if (rightTakenBy.containsKey(i) && rightTakenBy.get(i) != helper.getBindingAdapterPosition())
                        continue;
                    //如果此题拥有多个匹配项
                    if (rightDataList.get(i).contains("#")) {
                        List<String> mList = new ArrayList<>();
                        String[] split = rightDataList.get(i).split("#");
                        for (int j = 0; j < split.length; j++) {
                            mList.add(split[j]);
                        }
                        // No break: every alternative is checked, but a match only records index
                        // i, so repeats within one answer change nothing.
                        for (int l = 0; l < mList.size(); l++) {
                            if (pathwayItemBean.equals(mList.get(l))) {
                                isCorrect = true;
                                isFill = i;
                            }
                        }
                    } else {
                        if (pathwayItemBean.equals(rightDataList.get(i))) {
                            isCorrect = true;
                            isFill = i;
                        }
                    }
                }
                if (isCorrect) {
                    //匹配正确则记下该答案项属于此填空，填写框变为绿色
                    rightTakenBy.put(isFill, helper.getBindingAdapterPosition());
                    helper.setText(R.id.tv_supply, "")
                            .setBackgroundRes(R.id.tv_supply, R.drawable.icon_course_exercise_correct)
                            .setBackgroundRes(R.id.et_supply, R.drawable.shape_bg_exerice_correct);
                } else
                    //填写框变为红色
                    helper.setText(R.id.tv_supply, "")
                            .setBackgroundRes(R.id.tv_supply, R.drawable.icon_course_exercise_error)
                            .setBackgroundRes(R.id.et_supply, R.drawable.shape_bg_exerice_erreo);
            }
        } else {
            // A recycled view may still be locked and coloured from an answer-view bind, so
            // editing and the neutral backgrounds are restored here.
            editText.setEnabled(true);
            editText.setFocusableInTouchMode(true);
            helper.setBackgroundRes(R.id.tv_supply, R.drawable.layer_bg_white_activity_bg_50dp)
                    .setBackgroundRes(R.id.et_supply, R.drawable.shape_activity_bg_05dp);
        }
    }
}
