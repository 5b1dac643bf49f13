/*
 * Binds one exercise question per RecyclerView row and writes the learner's answer back into that
 * row's item. convert picks a layout section from the item's numeric question type and wires that
 * type's inputs: single- or multi-letter options A to H, free text with up to three photos, a star
 * rating and a score, or a nested list adapter. When the item is in look-answer state or the
 * adapter was built with isModel, it then overlays correct and wrong markings. Click, text and
 * picker callbacks store answers directly on the item objects, so the list data also acts as the
 * answer store across rebinds.
 */
package com.velroza.goldbg.ui.course_base_exercise_adapter;

import android.app.Activity;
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
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.velroza.goldbg.R;
import com.velroza.goldbg.enumeration.CoursePractise;
import com.velroza.goldbg.model.course.BaseCoursePracticeBean;
import com.velroza.goldbg.util.BaseDialog;
import com.velroza.goldbg.util.BaseImageUtils;
import com.velroza.goldbg.util.BaseUtils;
import com.velroza.goldbg.util.CameraUtils;
import com.velroza.goldbg.widget.MyFoldTextView;
import com.velroza.goldbg.widget.xpopup.XPopupBottom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 基础练习材料适配器
 */
public class BaseExerciseMaterialAdapter extends BaseQuickAdapter<BaseCoursePracticeBean.DataBean.ExerListBean.SonExerBean, BaseViewHolder> {

    /**
     * Scratch string for the multi-choice answer. convert empties it on each bind, and setAnswer
     * rebuilds it from the option flags before handing it to the item. Its value between calls
     * carries no meaning, and it is shared by every row of the adapter.
     */
    private String answer;
    /**
     * Scratch string for the numbered list of accepted answers shown for type-5 questions. It is
     * built by appending, so convert clears it at the start of each bind. Without that, a type-5
     * row would show the previous row's list followed by its own.
     */
    private String answer2;
    /**
     * This is final, so it cannot change for the adapter's lifetime. When it is true it outweighs
     * every item and leaves all options inert.
     *
     * When true, every option click in this adapter is ignored, so no flag changes and no view is
     * restyled. It is final, so this holds for the adapter's whole life.
     */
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

    /**
     * One of the Course_* constants, fixed at construction. In this file it decides three things:
     * whether the question-type label carries the score (mock exam, mock exam review, user exam),
     * whether star-rating taps are wired (not in exercise review), and which subjective-answer
     * review block is shown.
     */
    private final int mCourseType;

    // 评分方式
    private final int mScoringMethod;

    /**
     * Typed subjective answers, keyed by the item's getPosition value rather than by adapter
     * position. convert seeds the entry from the item's user key on each bind, and the text
     * watcher overwrites it while the field has focus. The EditText is refilled from this entry
     * whenever a recycled view is rebound. Two items reporting the same position would share one
     * entry.
     */
    private final Map<Integer, String> map = new HashMap<>();

    /**
     * The layout id and list go straight to BaseQuickAdapter. isModel, the course type and the
     * scoring method are stored once and never change, so switching mode requires a new adapter
     * instance.
     */
    public BaseExerciseMaterialAdapter(int layoutResId, List<BaseCoursePracticeBean.DataBean.ExerListBean.SonExerBean> data, boolean isModel, int mCourseType, int mScoringMethod) {
        super(layoutResId, data);
        this.isModel = isModel;
        this.mCourseType = mCourseType;
        this.mScoringMethod = mScoringMethod;
    }

    /**
     * Rebuilds one row from scratch on every bind, because RecyclerView hands back views that
     * still carry the previous row's colours, visibility, text and listeners. The order matters:
     * shared text first, then the per-type section and its listeners, then the review overlay. The
     * overlay repaints options after setSelectedAnswer or setSelectedAnswers, so correct and wrong
     * colours win. Binding also writes to the item (option flags) and to the shared map, so it is
     * not free of side effects.
     */
    @Override
    protected void convert(BaseViewHolder helper, final BaseCoursePracticeBean.DataBean.ExerListBean.SonExerBean item) {
        // Both scratch strings are emptied before anything reads them. answer2 in particular only
        // ever grows by concatenation further down.
        answer = "";
        answer2 = "";

        // ll_page1、ll_page2、ll_page3、ll_page4 控制内容的显示和隐藏
        LinearLayout llPage1 = helper.getView(R.id.ll_exercise_page1);
        LinearLayout llPage2 = helper.getView(R.id.ll_exercise_page2);
        LinearLayout llPage3 = helper.getView(R.id.ll_exercise_page3);
        LinearLayout llPage4 = helper.getView(R.id.ll_exercise_page4);

        // These answer blocks are shown or hidden only by the review logic near the end of
        // convert. The mock-exam paths fill llAnswer2Exam with score texts; the other subjective
        // paths fill llAnswer2 with a star-result text.
        LinearLayout llAnswer1 = helper.getView(R.id.ll_exercise_answer1);
        LinearLayout llAnswer2 = helper.getView(R.id.ll_exercise_answer2);
        LinearLayout llAnswer2Exam = helper.getView(R.id.ll_exercise_answer2_exam);
        LinearLayout llAnswer3 = helper.getView(R.id.ll_exercise_answer3);

        // Photo strip for subjective answers. Only the type-3 branch touches its visibility, and
        // there it is made visible.
        LinearLayout llPic = helper.getView(R.id.ll_pic);

        // 答案类型
        TextView tvAnswerType = helper.getView(R.id.tv_answer_type);
        // tvAnswerType prefers the item's own answer-type text and falls back to the
        // CoursePractise label for newKeyType. tvKeyType always uses the CoursePractise label,
        // with the score appended for the score-bearing course types.
        TextView tvKeyType = helper.getView(R.id.tv_key_type);

        MyFoldTextView tvTitle = helper.getView(R.id.tv_title);
        // Fixed at 16 on every bind, in scaled-pixel units, which is the unit
        // TextView.setTextSize(float) assumes.
        tvTitle.setTextSize(16);

        MyFoldTextView tvAnswer = helper.getView(R.id.tv_answer);
        MyFoldTextView tvAnalyze = helper.getView(R.id.tv_analyze);
        // tvSaveScore and etScore form the manual score entry for subjective questions. The click
        // listener installed in the type-3 branch validates etScore and writes the text to the
        // item's score only if every check passes.
        TextView tvSaveScore = helper.getView(R.id.tv_save_score);
        EditText etScore = helper.getView(R.id.et_user_score);
        // etContent holds the typed subjective answer. During the type-3 binding its tag is set to
        // the item's position, and the text watcher compares against that tag before saving
        // anything.
        EditText etContent = helper.getView(R.id.et_content_zg);

        // Three fixed picture slots, numbered 1 to 3, mirror the item's UserKeyImg, File and
        // UploadObject fields of the same number. item.getPicType() tells the popup and picker
        // callbacks which slot to change, so every tap sets it before opening a popup.
        ImageView ivPicView1 = helper.getView(R.id.iv_pic1);
        ImageView ivPicTwo = helper.getView(R.id.iv_pic2);
        ImageView ivPic3 = helper.getView(R.id.iv_pic3);
        // The add button never targets a slot directly. Its listener looks for the first slot
        // whose URL is empty.
        ImageView ivAddPic = helper.getView(R.id.iv_add_pic);

        // All three slots are reloaded from the item's URLs on every bind, so the images follow
        // the item rather than the recycled view. This runs for every question type, even when the
        // photo strip is not shown.
        Glide.with(mContext).load(item.getUserKeyImg1()).into(ivPicView1);
        Glide.with(mContext).load(item.getUserKeyImg2()).into(ivPicTwo);
        Glide.with(mContext).load(item.getUserKeyImg3()).into(ivPic3);

        // Containers go back to the plain white background before any branch decides what to show.
        // Otherwise a row recycled from a highlighted or reviewed question would keep its colours.
        llPage2.setBackgroundResource(R.drawable.shape_bg_white_05dp);
        llPage3.setBackgroundResource(R.drawable.shape_bg_white_05dp);
        llPage4.setBackgroundResource(R.drawable.shape_bg_white_05dp);
        llAnswer1.setBackgroundResource(R.drawable.shape_bg_white_05dp);
        llAnswer2.setBackgroundResource(R.drawable.shape_bg_white_05dp);
        llAnswer2Exam.setBackgroundResource(R.drawable.shape_bg_white_05dp);
        llAnswer3.setBackgroundResource(R.drawable.shape_bg_white_05dp);

        // Raw values are written first and then replaced just below when empty: an empty accuracy
        // becomes "0" and an empty user key becomes the not-answered label. Example: user key ""
        // and accuracy null end up showing the label and "0".
        helper.setText(R.id.tv_user_key, item.getUserKey())
                .setText(R.id.tv_right_key, item.getRightKey())
                .setText(R.id.tv_do_right, item.getAccuracyAmount());

        // The ll_answer section is shown only for question types 3 and 5. Every other type hides
        // it, which also undoes a VISIBLE left by a recycled row.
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
            // Mock exam, mock exam review and user exam append the question's sim-exam score in
            // full-width brackets. Example: a score of "5" gives the type label followed by
            // "（5）分". Other course types show only the label that CoursePractise returns for
            // newKeyType.
            tvKeyType.setText(CoursePractise.setExerciseType(item.getNewKeyType()).getExerciseType() + "（" + item.getSimExamScore() + "）分");
        } else {
            tvKeyType.setText(CoursePractise.setExerciseType(item.getNewKeyType()).getExerciseType());
        }

        // 题目内容
        tvTitle.setText(item.getTitle());
        // 以 '#' 分隔的答案逐条编号显示，'#' 显示为 "  |  "
        if (item.getNewKeyType() == 5) {
            // For type 5 the answer text is the numbered list of accepted answers, one per line,
            // with every '#' in an entry shown as a spaced bar. Example: a right key list
            // ["red#crimson", "blue"] gives "1、red  |  crimson\n2、blue\n". A null list skips the
            // assignment, so tvAnswer keeps whatever text the view already had.
            if (item.getRightKeyList() != null) {
                for (int i = 0; i < item.getRightKeyList().size(); i++) {
                    answer2 = answer2 + (i + 1) + "、" + item.getRightKeyList().get(i).replace("#", "  |  ") + "\n";
                }
                tvAnswer.setText(answer2);
            }
        } else {
            // Other types show the single right-key string. StringUtils.isEmpty treats null and ""
            // alike, so both produce the no-answer placeholder.
            if (StringUtils.isEmpty(item.getRightKey())) {
                tvAnswer.setText("暂无答案");
            } else {
                tvAnswer.setText(item.getRightKey());
            }
        }

        // 解析
        if (StringUtils.isEmpty(item.getAnalyze())) {
            // The analysis follows the same rule: null or "" produces the no-analysis placeholder.
            tvAnalyze.setText("暂无解析");
        } else {
            tvAnalyze.setText(item.getAnalyze());
        }

        // The type switch chooses one of four page sections and wires its inputs. Types 1 and 4
        // share the single-choice path, 2 and 6 the multi-choice path, 3 is free text with photos
        // and stars, 5 a nested list, and 7 only shows page 4. Any other value matches no case, so
        // the page visibilities stay as the recycled view had them.
        switch (item.getNewKeyType()) {
            case 1:
            case 4:  // 单选
                llPage1.setVisibility(View.VISIBLE);
                llPage2.setVisibility(View.GONE);
                llPage3.setVisibility(View.GONE);
                llPage4.setVisibility(View.GONE);
                // Order matters here. initOption resets option texts and hides empty options,
                // initRadioSelector installs the tap handlers, and setSelectedAnswer repaints the
                // stored choice last so the resets cannot overwrite it.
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
                // The multi path mirrors the single path. setSelectedAnswers also sets the item's
                // letter flags from its user key. The toggle handlers installed by
                // initMultiSelector read those flags later, when a tap arrives.
                initOption(helper, item);
                initMultiSelector(helper, item);
                setSelectedAnswers(helper, item);
                break;
            case 3:  // 主观题
                // Stars are always painted from the stored count. The tap handlers are installed
                // only outside exercise review, so in that mode this binding gives the stars no
                // way to change the count.
                setStar(helper, item);
                // 基础练习查看解析时不初始化评星
                if (mCourseType != Course_Exercise_Result_Details) {
                    initStar(helper, item);
                }
                // Type 3 is the only branch that makes the photo strip visible, and page 2 is its
                // only visible page.
                llPic.setVisibility(View.VISIBLE);
                llPage1.setVisibility(View.GONE);
                llPage2.setVisibility(View.VISIBLE);
                llPage3.setVisibility(View.GONE);
                llPage4.setVisibility(View.GONE);
                // The map is seeded from the item before the field is filled, so the text shown is
                // the item's current user key. setText notifies every watcher already attached to
                // this reused field, which is why the watcher below checks both tag and focus.
                map.put(item.getPosition(), item.getUserKey());
                // The score field shows the saved score text as stored. The save handler below is
                // the only place in this adapter that changes the item's score.
                etScore.setText(item.getScore());
                etContent.setText(map.get(item.getPosition()));
                // The tag is set after setText. During that setText the tag still holds the
                // previous position, so the watcher's focus check is what keeps that programmatic
                // change out of the earlier item. From here on, the new tag keeps typing on this
                // row from reaching watchers of earlier items.
                etContent.setTag(item.getPosition());
                if (!StringUtils.isEmpty(map.get(item.getPosition()))) {
                    // Moves the cursor to the end of the restored text. The emptiness guard also
                    // keeps length() from being called on a null map entry.
                    etContent.setSelection(map.get(item.getPosition()).length());
                }
                // 提交评分监听
                tvSaveScore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Validation runs in a fixed order and stops at the first failure: empty
                        // after trimming, a leading '.', a lone '.', a "..", more than one decimal
                        // digit, then the range 0 to the question's sim-exam score. Only input
                        // that passes every check is saved, and it is saved as the trimmed text
                        // rather than the parsed number.
                        if (StringUtils.isEmpty(etScore.getText().toString().trim())) {
                            BaseUtils.showToast("请输入分数！");
                        } else {
                            // substring(0, 1) cannot go out of range here. The trimmed text was
                            // just found non-empty, so the untrimmed text has at least one
                            // character.
                            if (etScore.getText().toString().substring(0, 1).equals(".")) {
                                BaseUtils.showToast("请输入正确的分数！");
                            } else if (etScore.getText().toString().equals(".")) {
                                BaseUtils.showToast("请输入正确的分数！");
                            } else if (etScore.getText().toString().contains("..")) {
                                BaseUtils.showToast("请输入正确的分数！");
                            } else {
                                double d = Double.parseDouble(etScore.getText().toString().trim());
                                // Counts decimal digits from Double's string form: the characters
                                // after the '.' in String.valueOf(d). Example: "7.5" parses to
                                // 7.5, its string has length 3 with '.' at index 1, so 3 - 1 - 1 =
                                // 1 and it passes. "7.25" gives 2 and is refused. "7" becomes
                                // "7.0" and counts as 1.
                                int length = ("" + d).length() - ("" + d).indexOf(".") - 1;
                                if (length > 1) {
                                    BaseUtils.showToast("只能输入小数点后一位！");
                                } else {
                                    // The upper bound is the item's sim-exam score parsed as a
                                    // double, so that string must be numeric or parseDouble throws
                                    // NumberFormatException. Example: with a score of "10", "10"
                                    // and "0" are accepted, while "10.5" and "-1" get the range
                                    // toast.
                                    if (Double.parseDouble(etScore.getText().toString().trim()) > Double.parseDouble(item.getSimExamScore()) || Double.parseDouble(etScore.getText().toString().trim()) < 0) {
                                        BaseUtils.showToast("评分不能大于题目分数或小于0");
                                    } else {
                                        BaseUtils.showToast("保存成功");
                                        // The score is stored on the item as the trimmed text.
                                        // Anything that reads it later gets this string, not the
                                        // parsed double.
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
                        // The watcher writes only when the field's tag equals this item's position
                        // and the field has focus. A recycled field still carries watchers from
                        // earlier bindings. The tag test keeps typing on a new row out of those
                        // earlier items, and the focus test stops programmatic setText during
                        // binding from writing anywhere.
                        if ((int) etContent.getTag() == item.getPosition() && etContent.hasFocus()) {
                            // Both the map and the item receive the trimmed text. Leading or
                            // trailing spaces the user types stay visible in the field but are not
                            // stored.
                            map.put(item.getPosition(), etContent.getText().toString().trim());
                            item.setUserKey(etContent.getText().toString().trim());
                        }
                    }
                });

                // A tap on slot 1 opens the delete/replace popup only while the item is editable,
                // meaning neither in look-answer state nor isModel. picType is set before the
                // popup opens because the popup's callbacks read it later to pick the slot.
                ivPicView1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!item.isLookAnswer() && !isModel) {
                            // Closes the soft keyboard through KeyboardUtils before the popup is
                            // shown.
                            KeyboardUtils.hideSoftInput(ivPicView1);
                            item.setPicType(1);
                            showXPopupDelete(ivPicView1, ivPicTwo, ivPic3, item);
                        }
                    }
                });
                // A long press on slot 1 passes its URL to BaseDialog.showXPopupImage, but only
                // when that URL is non-empty. It checks neither review flag, so it also works in
                // review. Returning false reports the long press as not consumed.
                ivPicView1.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (!StringUtils.isEmpty(item.getUserKeyImg1())) {
                            BaseDialog.showXPopupImage(ivPicView1, item.getUserKeyImg1());
                        }
                        return false;
                    }
                });
                // Slot 2 tap follows slot 1's rules: the popup opens only when editable, and
                // picType 2 is recorded first so delete or replace acts on the second slot.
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

                // Long press on slot 2 mirrors slot 1's, reading UserKeyImg2 and doing nothing
                // when it is empty.
                ivPicTwo.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (!StringUtils.isEmpty(item.getUserKeyImg2())) {
                            BaseDialog.showXPopupImage(ivPicTwo, item.getUserKeyImg2());
                        }
                        return false;
                    }
                });

                // Slot 3 tap follows the same rules with picType 3. A delete here needs no
                // shifting because no slot follows it.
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
                // Long press on slot 3 reads UserKeyImg3 and, like the other two, returns false.
                ivPic3.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (!StringUtils.isEmpty(item.getUserKeyImg3())) {
                            BaseDialog.showXPopupImage(ivPic3, item.getUserKeyImg3());
                        }
                        return false;
                    }
                });

                // Add fills the lowest empty slot. Example: slot 1 filled and slots 2 and 3 empty
                // gives picType 2. "Empty" is judged by the URL string (null or ""), not by the
                // stored file. With all three filled, a toast says at most three pictures are
                // allowed and no popup opens.
                ivAddPic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 回答图片，依次填入第一个空位
                        if (!item.isLookAnswer() && !isModel) {
                            // The keyboard is hidden and picType set before the popup opens. The
                            // camera and gallery callbacks read picType only when a result
                            // arrives.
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
                // Page 3 is hidden for the whole adapter when isModel is set. Otherwise it is
                // shown for every type-5 row.
                if (isModel) {
                    llPage3.setVisibility(View.GONE);
                } else {
                    llPage3.setVisibility(View.VISIBLE);
                }
                llPage4.setVisibility(View.GONE);
                // A fresh LinearLayoutManager and BaseExerciseSupplyAdapter are created on every
                // bind, and this adapter receives only the user key list. In look-answer or
                // isModel mode, the review block further down replaces it through setAnswerSupply
                // with one that also receives the right keys.
                RecyclerView recyclerView = helper.getView(R.id.recycler_view_supply);
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                recyclerView.setAdapter(new BaseExerciseSupplyAdapter(R.layout.item_base_exercise_supply, item.getUserKeyList()));
                break;
            // Type 7 only shows page 4. This adapter wires nothing and records no answer for it.
            case 7:
                llPage1.setVisibility(View.GONE);
                llPage2.setVisibility(View.GONE);
                llPage3.setVisibility(View.GONE);
                llPage4.setVisibility(View.VISIBLE);
                break;
        }

        // 判断是否是练习答案解析 和 模考答案解析
        if (item.isLookAnswer() || isModel) {
            // The review overlay is entered when the item is in look-answer state or the adapter
            // is isModel. It runs after the type switch so its painting lands on top of the plain
            // selection styling applied there.
            switch (item.getNewKeyType()) {
                case 1:
                case 4:  // 单选
                    llAnswer1.setVisibility(View.VISIBLE);
                    llAnswer2.setVisibility(View.GONE);
                    llAnswer3.setVisibility(View.VISIBLE);
                    // setAnswerResult is called only when the right key is non-empty, so it never
                    // switches on a null string. Example: user "B" and right "D" paint B red and D
                    // green.
                    if (!StringUtils.isEmpty(item.getRightKey())) {
                        setAnswerResult(helper, item);
                    }
                    break;
                case 2:
                case 6:  // 多选
                    llAnswer1.setVisibility(View.VISIBLE);
                    llAnswer2.setVisibility(View.GONE);
                    llAnswer3.setVisibility(View.VISIBLE);
                    // setAnswerMultiResult calls contains on the right key without a null check,
                    // so this emptiness test is what keeps a null right key away from it.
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

                    // Subjective review hides the option block and shows the analysis block. Plain
                    // mock exams get the score block, which shows the question's sim-exam score
                    // both as the result and as the total. Other course types get the star block,
                    // visible only in look-answer state. In both of those non-exam cases the text
                    // field is disabled.
                    llAnswer1.setVisibility(View.GONE);
                    llAnswer3.setVisibility(View.VISIBLE);
                    if (mCourseType == Course_Mock_Exam) {
                        llAnswer2Exam.setVisibility(View.VISIBLE);
                        llAnswer2.setVisibility(View.GONE);
                        helper.setText(R.id.tv_ai_title, "给出的评分结果是");
                        helper.setText(R.id.tv_ai_score, item.getSimExamScore() + "分");
                        helper.setText(R.id.tv_sim_exam_score, "总分：" + item.getSimExamScore() + "分");
                    } else {
                        llAnswer2Exam.setVisibility(View.GONE);
                        if (item.isLookAnswer()) {
                            llAnswer2.setVisibility(View.VISIBLE);
                            helper.setText(R.id.tv_ai_title, "给出的评星结果是");
                            helper.setText(R.id.tv_ai_score, "0星");
                            // Disabling the field and its touch focus keeps reviewed text from
                            // being edited. The non-review branch turns both back on, because the
                            // same view may later show an editable row.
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
                    // Mock-exam review is checked after the block above, so it overrides the star
                    // layout that course type would otherwise get. The score block is shown, the
                    // star block hidden, and the score field locked as well.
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
                        // Replaces the list adapter set in the type switch with one that also
                        // knows the right keys, the look-answer flag and the unordered-match
                        // value.
                        setAnswerSupply(helper, item);
                    }
                    llAnswer1.setVisibility(View.GONE);
                    llAnswer2.setVisibility(View.GONE);
                    llAnswer3.setVisibility(View.VISIBLE);
                    // The prompt row is shown only when isUnorderedMate is exactly 1. Any other
                    // value hides it.
                    if (item.getIsUnorderedMate() == 1) {
                        helper.getView(R.id.ll_answer_prompt).setVisibility(View.VISIBLE);
                    } else {
                        helper.getView(R.id.ll_answer_prompt).setVisibility(View.GONE);
                    }
                    break;
            }
            // Set again after the switch so the analysis block is visible in review for every
            // question type, including types that match no case above.
            llAnswer3.setVisibility(View.VISIBLE);
        } else {
            // Outside review, the three answer blocks are hidden and the text field is made
            // editable again. This undoes the locks a reviewed row may have left on this reused
            // view.
            llAnswer1.setVisibility(View.GONE);
            llAnswer2.setVisibility(View.GONE);
            llAnswer3.setVisibility(View.GONE);

            etContent.setEnabled(true);
            etContent.setFocusableInTouchMode(true);
        }
    }

    /**
     * Opens the add-picture popup built from item_popupwindow_user_pic. Its buttons are wired in
     * onCreated, when the popup's views exist; onShow and onDismiss do nothing. The three image
     * views and the item are passed along so the picker callbacks can fill the slot chosen by
     * item.getPicType().
     */
    private void showXPopupHead(final ImageView ivPic1, final ImageView ivPic2, final ImageView ivPic3, final BaseCoursePracticeBean.DataBean.ExerListBean.SonExerBean item) {
        new XPopup.Builder(mContext)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onCreated(BasePopupView popupView) {
                        super.onCreated(popupView);
                        // Wiring happens in onCreated because the popup's child views can be
                        // looked up only once it has been created.
                        initXPopupHead(popupView, ivPic1, ivPic2, ivPic3, item);
                    }

                    @Override
                    public void onShow(BasePopupView popupView) {

                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {
                    }
                })
                .asCustom(new XPopupBottom(mContext, R.layout.item_popupwindow_user_pic))
                .show();
    }

    /**
     * Installs the three popup buttons: cancel only dismisses, camera takes a photo, and gallery
     * picks an existing image. Each dismisses the popup before starting its picker. Both pickers
     * cast the adapter's context to Activity, so the adapter must be created with an Activity
     * context or a ClassCastException follows.
     */
    private void initXPopupHead(final BasePopupView popupView, final ImageView ivPic1, final ImageView ivPic2, final ImageView ivPic3, final BaseCoursePracticeBean.DataBean.ExerListBean.SonExerBean item) {

        ((TextView) popupView.findViewById(R.id.tv_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
            }
        });

        ((TextView) popupView.findViewById(R.id.tv_camera)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
                // Camera result: the slot stores media.getPath() as its URL, while
                // BaseImageUtils.showImage receives the compressed path. showImage's return value
                // becomes the slot's file, and BaseImageUtils.getImageName(), read right after,
                // becomes its upload object. No notifyDataSetChanged is called here, so only the
                // target image view is painted.
                CameraUtils.openCamera((Activity) mContext, new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // Results are applied in order to the single slot picked by picType, so
                        // with several results the last one wins. A picType outside 1 to 3 changes
                        // nothing.
                        for (LocalMedia media : result) {
                            switch (item.getPicType()) {
                                case 1:
                                    item.setUserKeyImg1(media.getPath());
                                    item.setFile1(BaseImageUtils.showImage(media.getCompressPath(), ivPic1));
                                    item.setUploadObject1(BaseImageUtils.getImageName());
                                    break;
                                case 2:
                                    item.setUserKeyImg2(media.getPath());
                                    item.setFile2(BaseImageUtils.showImage(media.getCompressPath(), ivPic2));
                                    item.setUploadObject2(BaseImageUtils.getImageName());
                                    break;
                                case 3:
                                    item.setUserKeyImg3(media.getPath());
                                    item.setFile3(BaseImageUtils.showImage(media.getCompressPath(), ivPic3));
                                    item.setUploadObject3(BaseImageUtils.getImageName());
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        });

        ((TextView) popupView.findViewById(R.id.tv_select_img)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
                // Gallery result: the compressed path is used when present, otherwise the real
                // path, and that one string serves as both the URL and the image shown. Unlike the
                // camera path, this one calls notifyDataSetChanged, so every row is rebound and
                // convert reloads the slots from the item.
                CameraUtils.selectImage((Activity) mContext, new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        for (LocalMedia media : result) {
                        	String realPath;
							if (media.getCompressPath() == null) {
								realPath = media.getRealPath();
							} else {
								realPath = media.getCompressPath();
							}
                            switch (item.getPicType()) {
                                case 1:
                                    item.setUserKeyImg1(realPath);
                                    item.setFile1(BaseImageUtils.showImage(realPath, ivPic1));
                                    item.setUploadObject1(BaseImageUtils.getImageName());
                                    break;
                                case 2:
                                    item.setUserKeyImg2(realPath);
                                    item.setFile2(BaseImageUtils.showImage(realPath, ivPic2));
                                    item.setUploadObject2(BaseImageUtils.getImageName());
                                    break;
                                case 3:
                                    item.setUserKeyImg3(realPath);
                                    item.setFile3(BaseImageUtils.showImage(realPath, ivPic3));
                                    item.setUploadObject3(BaseImageUtils.getImageName());
                                    break;
                            }
                            // notifyDataSetChanged sits inside the loop, so each returned image
                            // triggers a full rebind of the list.
                            notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onCancel() {
                        // 取消
                    }
                });
            }
        });

    }

    //删除图片弹窗
    private void showXPopupDelete(final ImageView ivPic1, final ImageView ivPic2, final ImageView ivPic3, final BaseCoursePracticeBean.DataBean.ExerListBean.SonExerBean item) {
        // Uses the same popup mechanism as showXPopupHead with the item_popupwindow_delete layout.
        // The slot to delete or replace was stored in item.getPicType() by the image tap before
        // this call.
        new XPopup.Builder(mContext)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onCreated(BasePopupView popupView) {
                        super.onCreated(popupView);
                        initXPopupDelete(popupView, ivPic1, ivPic2, ivPic3, item);
                    }

                    @Override
                    public void onShow(BasePopupView popupView) {

                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {
                    }
                })
                .asCustom(new XPopupBottom(mContext, R.layout.item_popupwindow_delete))
                .show();
    }

    /**
     * Wires cancel, delete and replace. Delete clears the chosen slot and moves data from later
     * slots down, guided by which later slots hold a non-null file. Replace reuses the gallery
     * picker for the same slot. Both delete and replace call notifyDataSetChanged, so convert
     * redraws every slot from the item.
     */
    private void initXPopupDelete(final BasePopupView popupView, final ImageView ivPic1, final ImageView ivPic2, final ImageView ivPic3, final BaseCoursePracticeBean.DataBean.ExerListBean.SonExerBean item) {

        final TextView tv_delete = (TextView) popupView.findViewById(R.id.tv_delete);
        final TextView tv_replace = (TextView) popupView.findViewById(R.id.tv_replace);
        ((TextView) popupView.findViewById(R.id.tv_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
            }
        });


        // The popup is dismissed first, before the slots are changed and the list is rebound.
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
                // Worked example for slot 1 with all three filled (p1, p2, p3). Slot 1 is cleared.
                // Slot 2's file is non-null, so slot 2 moves to slot 1 (p2) and slot 2 is cleared.
                // Slot 3's file is non-null, so slot 3 moves to slot 2 (p3) and slot 3 is cleared.
                // The result is p2, p3, empty. A move happens only when the later slot's file is
                // non-null; its URL alone does not count.
                switch (item.getPicType()) {
                    case 1:
                        // Clearing sets the URL and upload object to "" and the file to null. The
                        // add button tests exactly that empty URL state with isEmpty.
                        item.setUserKeyImg1("");
                        item.setFile1(null);
                        item.setUploadObject1("");
                        if (item.getFile2() != null) {//修改第2张图
                            item.setUserKeyImg1(item.getUserKeyImg2());
                            item.setFile1(item.getFile2());
                            item.setUploadObject1(item.getUploadObject2());
                            BaseImageUtils.showImage(item.getUserKeyImg1(), ivPic1);
                            item.setUserKeyImg2("");
                            item.setFile2(null);
                            item.setUploadObject2("");
                        }
                        // This check does not depend on the slot-2 check above. Whenever slot 3's
                        // file is non-null at this point, slot 3's data moves into slot 2 and slot
                        // 3 is cleared.
                        if (item.getFile3() != null) {//修改第3张图
                            item.setUserKeyImg2(item.getUserKeyImg3());
                            item.setFile2(item.getFile3());
                            item.setUploadObject2(item.getUploadObject3());
                            BaseImageUtils.showImage(item.getUserKeyImg2(), ivPic2);
                            item.setUserKeyImg3("");
                            item.setFile3(null);
                            item.setUploadObject3("");
                        }
                        break;
                    // Deleting slot 2 pulls slot 3 down when its file is non-null. Slot 1 is left
                    // as it is.
                    case 2:
                        item.setUserKeyImg2("");
                        item.setFile2(null);
                        item.setUploadObject2("");
                        if (item.getFile3() != null) {
                            item.setUserKeyImg2(item.getUserKeyImg3());
                            item.setFile2(item.getFile3());
                            item.setUploadObject2(item.getUploadObject3());
                            BaseImageUtils.showImage(item.getUserKeyImg2(), ivPic2);
                            item.setUserKeyImg3("");
                            item.setFile3(null);
                            item.setUploadObject3("");
                        }
                        break;
                    // Slot 3 is the last slot, so it is only cleared.
                    case 3:
                        item.setUserKeyImg3("");
                        item.setFile3(null);
                        item.setUploadObject3("");
                        break;
                }
                // A full rebind follows, so convert reloads every slot image from the item's
                // updated URLs through Glide.
                notifyDataSetChanged();
            }
        });
        // Replace keeps the slot number and overwrites that slot with a gallery pick, using the
        // same compressed-or-real path rule as the add popup. Nothing is moved because the slot
        // stays filled.
        tv_replace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();

                CameraUtils.selectImage((Activity) mContext, new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        for (LocalMedia media : result) {
                            String realPath;
                            if (media.getCompressPath() == null) {
                                realPath = media.getRealPath();
                            } else {
                                realPath = media.getCompressPath();
                            }
                            switch (item.getPicType()) {
                                case 1:
                                    item.setUserKeyImg1(realPath);
                                    item.setFile1(BaseImageUtils.showImage(realPath, ivPic1));
                                    item.setUploadObject1(BaseImageUtils.getImageName());
                                    break;
                                case 2:
                                    item.setUserKeyImg2(realPath);
                                    item.setFile2(BaseImageUtils.showImage(realPath, ivPic2));
                                    item.setUploadObject2(BaseImageUtils.getImageName());
                                    break;
                                case 3:
                                    item.setUserKeyImg3(realPath);
                                    item.setFile3(BaseImageUtils.showImage(realPath, ivPic3));
                                    item.setUploadObject3(BaseImageUtils.getImageName());
                                    break;
                            }
                            // As in the add popup, the rebind runs once per returned image, inside
                            // the loop.
                            notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onCancel() {
                        // 取消
                    }
                });

            }
        });
    }


    //初始化选项
    private void initOption(BaseViewHolder helper, BaseCoursePracticeBean.DataBean.ExerListBean.SonExerBean item) {
        // Resets option letters and text colours, then shows each of the eight options A to H only
        // when its text is non-empty, filling the text through BaseUtils.setLatex. Example: an
        // item with only A to D filled shows four rows; E to H are hidden, so their tap handlers
        // cannot be reached.
        final LinearLayout ll_a = helper.getView(R.id.ll_a);
        final LinearLayout ll_b = helper.getView(R.id.ll_b);
        final LinearLayout ll_c = helper.getView(R.id.ll_c);
        final LinearLayout ll_d = helper.getView(R.id.ll_d);
        final LinearLayout ll_e = helper.getView(R.id.ll_e);
        final LinearLayout ll_f = helper.getView(R.id.ll_f);
        final LinearLayout ll_g = helper.getView(R.id.ll_g);
        final LinearLayout ll_h = helper.getView(R.id.ll_h);

        // The letters are written back on each bind because the review painting clears a button's
        // text to show its icon. Without this, a reused row would keep blank buttons.
        helper.setText(R.id.btn_a, "A");
        helper.setText(R.id.btn_b, "B");
        helper.setText(R.id.btn_c, "C");
        helper.setText(R.id.btn_d, "D");
        helper.setText(R.id.btn_e, "E");
        helper.setText(R.id.btn_f, "F");
        helper.setText(R.id.btn_g, "G");
        helper.setText(R.id.btn_h, "H");

        // Option texts go back to black here. Selection and review painting later turn the
        // relevant ones orange, green or red.
        helper.setTextColor(R.id.tv_a, mContext.getColor(R.color.black));
        helper.setTextColor(R.id.tv_b, mContext.getColor(R.color.black));
        helper.setTextColor(R.id.tv_c, mContext.getColor(R.color.black));
        helper.setTextColor(R.id.tv_d, mContext.getColor(R.color.black));
        helper.setTextColor(R.id.tv_e, mContext.getColor(R.color.black));
        helper.setTextColor(R.id.tv_f, mContext.getColor(R.color.black));
        helper.setTextColor(R.id.tv_g, mContext.getColor(R.color.black));
        helper.setTextColor(R.id.tv_h, mContext.getColor(R.color.black));

        // Each option is checked on its own, so a gap is allowed: an empty C with a filled D hides
        // only row C.
        if (StringUtils.isEmpty(item.getA())) {
            ll_a.setVisibility(View.GONE);
        } else {
            ll_a.setVisibility(View.VISIBLE);
            BaseUtils.setLatex((TextView) helper.getView(R.id.tv_a), item.getA());
        }
        if (StringUtils.isEmpty(item.getB())) {
            ll_b.setVisibility(View.GONE);
        } else {
            ll_b.setVisibility(View.VISIBLE);
            BaseUtils.setLatex((TextView) helper.getView(R.id.tv_b), item.getB());
        }
        if (StringUtils.isEmpty(item.getC())) {
            ll_c.setVisibility(View.GONE);
        } else {
            ll_c.setVisibility(View.VISIBLE);
            BaseUtils.setLatex((TextView) helper.getView(R.id.tv_c), item.getC());
        }
        if (StringUtils.isEmpty(item.getD())) {
            ll_d.setVisibility(View.GONE);
        } else {
            ll_d.setVisibility(View.VISIBLE);
            BaseUtils.setLatex((TextView) helper.getView(R.id.tv_d), item.getD());
        }
        if (StringUtils.isEmpty(item.getE())) {
            ll_e.setVisibility(View.GONE);
        } else {
            ll_e.setVisibility(View.VISIBLE);
            BaseUtils.setLatex((TextView) helper.getView(R.id.tv_e), item.getE());
        }
        if (StringUtils.isEmpty(item.getF())) {
            ll_f.setVisibility(View.GONE);
        } else {
            ll_f.setVisibility(View.VISIBLE);
            BaseUtils.setLatex((TextView) helper.getView(R.id.tv_f), item.getF());
        }
        if (StringUtils.isEmpty(item.getG())) {
            ll_g.setVisibility(View.GONE);
        } else {
            ll_g.setVisibility(View.VISIBLE);
            BaseUtils.setLatex((TextView) helper.getView(R.id.tv_g), item.getG());
        }
        if (StringUtils.isEmpty(item.getH())) {
            ll_h.setVisibility(View.GONE);
        } else {
            ll_h.setVisibility(View.VISIBLE);
            BaseUtils.setLatex((TextView) helper.getView(R.id.tv_h), item.getH());
        }

    }

    //单选答案显示
    private void setSelectedAnswer(BaseViewHolder helper, BaseCoursePracticeBean.DataBean.ExerListBean.SonExerBean item) {
        // All eight rows and buttons are reset to unselected with gray letters before the stored
        // choice is painted, so a row recycled from another question loses its old highlight. Only
        // a user key that is exactly one letter from A to H matches a case. "AC", "" or null
        // highlights nothing, and the non-empty guard keeps the switch away from null.
        helper.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_problem_unselected);
        helper.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_problem_unselected);
        helper.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_problem_unselected);
        helper.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_problem_unselected);
        helper.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_problem_unselected);
        helper.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_problem_unselected);
        helper.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_problem_unselected);
        helper.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_problem_unselected);

        helper.setBackgroundRes(R.id.btn_a, R.drawable.shape_bg_problem_unselected);
        helper.setBackgroundRes(R.id.btn_b, R.drawable.shape_bg_problem_unselected);
        helper.setBackgroundRes(R.id.btn_c, R.drawable.shape_bg_problem_unselected);
        helper.setBackgroundRes(R.id.btn_d, R.drawable.shape_bg_problem_unselected);
        helper.setBackgroundRes(R.id.btn_e, R.drawable.shape_bg_problem_unselected);
        helper.setBackgroundRes(R.id.btn_f, R.drawable.shape_bg_problem_unselected);
        helper.setBackgroundRes(R.id.btn_g, R.drawable.shape_bg_problem_unselected);
        helper.setBackgroundRes(R.id.btn_h, R.drawable.shape_bg_problem_unselected);

        helper.setTextColor(R.id.btn_a, mContext.getColor(R.color.gray));
        helper.setTextColor(R.id.btn_b, mContext.getColor(R.color.gray));
        helper.setTextColor(R.id.btn_c, mContext.getColor(R.color.gray));
        helper.setTextColor(R.id.btn_d, mContext.getColor(R.color.gray));
        helper.setTextColor(R.id.btn_e, mContext.getColor(R.color.gray));
        helper.setTextColor(R.id.btn_f, mContext.getColor(R.color.gray));
        helper.setTextColor(R.id.btn_g, mContext.getColor(R.color.gray));
        helper.setTextColor(R.id.btn_h, mContext.getColor(R.color.gray));

        if (!StringUtils.isEmpty(item.getUserKey())) {
            // Example: user key "C" paints row C light orange, its button orange with a white
            // letter, and its text orange. All other rows stay as just reset.
            switch (item.getUserKey()) {
                case "A":
                    helper.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_orange_light_05dp)
                            .setBackgroundRes(R.id.btn_a, R.drawable.shape_bg_orange_40dp)
                            .setTextColor(R.id.btn_a, mContext.getColor(R.color.white))
                            .setTextColor(R.id.tv_a, mContext.getColor(R.color.orange));
                    break;
                case "B":
                    helper.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_orange_light_05dp)
                            .setBackgroundRes(R.id.btn_b, R.drawable.shape_bg_orange_40dp)
                            .setTextColor(R.id.btn_b, mContext.getColor(R.color.white))
                            .setTextColor(R.id.tv_b, mContext.getColor(R.color.orange));
                    break;
                case "C":
                    helper.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_orange_light_05dp)
                            .setBackgroundRes(R.id.btn_c, R.drawable.shape_bg_orange_40dp)
                            .setTextColor(R.id.btn_c, mContext.getColor(R.color.white))
                            .setTextColor(R.id.tv_c, mContext.getColor(R.color.orange));
                    break;
                case "D":
                    helper.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_orange_light_05dp)
                            .setBackgroundRes(R.id.btn_d, R.drawable.shape_bg_orange_40dp)
                            .setTextColor(R.id.btn_d, mContext.getColor(R.color.white))
                            .setTextColor(R.id.tv_d, mContext.getColor(R.color.orange));
                    break;
                case "E":
                    helper.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_orange_light_05dp)
                            .setBackgroundRes(R.id.btn_e, R.drawable.shape_bg_orange_40dp)
                            .setTextColor(R.id.btn_e, mContext.getColor(R.color.white))
                            .setTextColor(R.id.tv_e, mContext.getColor(R.color.orange));
                    break;
                case "F":
                    helper.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_orange_light_05dp)
                            .setBackgroundRes(R.id.btn_f, R.drawable.shape_bg_orange_40dp)
                            .setTextColor(R.id.btn_f, mContext.getColor(R.color.white))
                            .setTextColor(R.id.tv_f, mContext.getColor(R.color.orange));
                    break;
                case "G":
                    helper.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_orange_light_05dp)
                            .setBackgroundRes(R.id.btn_g, R.drawable.shape_bg_orange_40dp)
                            .setTextColor(R.id.btn_g, mContext.getColor(R.color.white))
                            .setTextColor(R.id.tv_g, mContext.getColor(R.color.orange));
                    break;
                case "H":
                    helper.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_orange_light_05dp)
                            .setBackgroundRes(R.id.btn_h, R.drawable.shape_bg_orange_40dp)
                            .setTextColor(R.id.btn_h, mContext.getColor(R.color.white))
                            .setTextColor(R.id.tv_h, mContext.getColor(R.color.orange));
                    break;
            }
        }
    }

    //多选答案显示
    private void setSelectedAnswers(BaseViewHolder helper, BaseCoursePracticeBean.DataBean.ExerListBean.SonExerBean item) {
        // Applies the same reset as the single-choice version, then paints every letter of the
        // user key as selected. The loop also sets the item's matching flag to true. Flags for
        // letters absent from the key are not cleared here, so they keep whatever value the item
        // already had.
        helper.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_problem_unselected);
        helper.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_problem_unselected);
        helper.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_problem_unselected);
        helper.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_problem_unselected);
        helper.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_problem_unselected);
        helper.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_problem_unselected);
        helper.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_problem_unselected);
        helper.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_problem_unselected);

        helper.setBackgroundRes(R.id.btn_a, R.drawable.shape_bg_problem_unselected);
        helper.setBackgroundRes(R.id.btn_b, R.drawable.shape_bg_problem_unselected);
        helper.setBackgroundRes(R.id.btn_c, R.drawable.shape_bg_problem_unselected);
        helper.setBackgroundRes(R.id.btn_d, R.drawable.shape_bg_problem_unselected);
        helper.setBackgroundRes(R.id.btn_e, R.drawable.shape_bg_problem_unselected);
        helper.setBackgroundRes(R.id.btn_f, R.drawable.shape_bg_problem_unselected);
        helper.setBackgroundRes(R.id.btn_g, R.drawable.shape_bg_problem_unselected);
        helper.setBackgroundRes(R.id.btn_h, R.drawable.shape_bg_problem_unselected);

        helper.setTextColor(R.id.btn_a, mContext.getColor(R.color.gray));
        helper.setTextColor(R.id.btn_b, mContext.getColor(R.color.gray));
        helper.setTextColor(R.id.btn_c, mContext.getColor(R.color.gray));
        helper.setTextColor(R.id.btn_d, mContext.getColor(R.color.gray));
        helper.setTextColor(R.id.btn_e, mContext.getColor(R.color.gray));
        helper.setTextColor(R.id.btn_f, mContext.getColor(R.color.gray));
        helper.setTextColor(R.id.btn_g, mContext.getColor(R.color.gray));
        helper.setTextColor(R.id.btn_h, mContext.getColor(R.color.gray));

        if (!StringUtils.isEmpty(item.getUserKey())) {
            // Characters are handled one at a time, so order and repeats do not matter: "CA" and
            // "AC" paint the same rows. Characters outside A to H match no case and are ignored.
            for (int i = 0; i < item.getUserKey().length(); i++) {
                switch (String.valueOf(item.getUserKey().charAt(i))) {
                    case "A":
                        item.setaOption(true);
                        helper.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_orange_light_05dp)
                                .setBackgroundRes(R.id.btn_a, R.drawable.shape_bg_orange_40dp)
                                .setTextColor(R.id.btn_a, mContext.getColor(R.color.white))
                                .setTextColor(R.id.tv_a, mContext.getColor(R.color.orange));
                        break;
                    case "B":
                        item.setbOption(true);
                        helper.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_orange_light_05dp)
                                .setBackgroundRes(R.id.btn_b, R.drawable.shape_bg_orange_40dp)
                                .setTextColor(R.id.btn_b, mContext.getColor(R.color.white))
                                .setTextColor(R.id.tv_b, mContext.getColor(R.color.orange));
                        break;
                    case "C":
                        item.setcOption(true);
                        helper.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_orange_light_05dp)
                                .setBackgroundRes(R.id.btn_c, R.drawable.shape_bg_orange_40dp)
                                .setTextColor(R.id.btn_c, mContext.getColor(R.color.white))
                                .setTextColor(R.id.tv_c, mContext.getColor(R.color.orange));
                        break;
                    case "D":
                        item.setdOption(true);
                        helper.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_orange_light_05dp)
                                .setBackgroundRes(R.id.btn_d, R.drawable.shape_bg_orange_40dp)
                                .setTextColor(R.id.btn_d, mContext.getColor(R.color.white))
                                .setTextColor(R.id.tv_d, mContext.getColor(R.color.orange));
                        break;
                    case "E":
                        item.seteOption(true);
                        helper.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_orange_light_05dp)
                                .setBackgroundRes(R.id.btn_e, R.drawable.shape_bg_orange_40dp)
                                .setTextColor(R.id.btn_e, mContext.getColor(R.color.white))
                                .setTextColor(R.id.tv_e, mContext.getColor(R.color.orange));
                        break;
                    case "F":
                        item.setfOption(true);
                        helper.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_orange_light_05dp)
                                .setBackgroundRes(R.id.btn_f, R.drawable.shape_bg_orange_40dp)
                                .setTextColor(R.id.btn_f, mContext.getColor(R.color.white))
                                .setTextColor(R.id.tv_f, mContext.getColor(R.color.orange));
                        break;
                    case "G":
                        item.setgOption(true);
                        helper.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_orange_light_05dp)
                                .setBackgroundRes(R.id.btn_g, R.drawable.shape_bg_orange_40dp)
                                .setTextColor(R.id.btn_g, mContext.getColor(R.color.white))
                                .setTextColor(R.id.tv_g, mContext.getColor(R.color.orange));
                        break;
                    case "H":
                        item.sethOption(true);
                        helper.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_orange_light_05dp)
                                .setBackgroundRes(R.id.btn_h, R.drawable.shape_bg_orange_40dp)
                                .setTextColor(R.id.btn_h, mContext.getColor(R.color.white))
                                .setTextColor(R.id.tv_h, mContext.getColor(R.color.orange));
                        break;
                }
            }
        }
    }

    /**
     * 选择单选框
     */
    private void initRadioSelector(final BaseViewHolder helper, final BaseCoursePracticeBean.DataBean.ExerListBean.SonExerBean item) {
        // Each of the 16 handlers, one per row ll_a to ll_h and one per option text tv_a to tv_h,
        // does the same thing for its own letter. It resets all eight rows, texts and buttons,
        // paints its option as selected, stores the letter as the user key and posts
        // UiMessageUtils message 202203. Tapping an option's row or its text therefore leaves the
        // same state.
        helper.setOnClickListener(R.id.ll_a, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In look-answer state or with isModel the tap does nothing at all: no restyle, no
                // key change and no message.
                if (item.isLookAnswer() || isModel) {
                } else {
                    // Every row is set explicitly, not just the previously chosen one, because the
                    // handler keeps no record of which option was selected before.
                    helper.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_orange_light_05dp);
                    helper.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_problem_unselected);

                    // All option texts turn black first, and the chosen one turns orange a few
                    // lines down. The reset must stay before that step, or the chosen text would
                    // end up black.
                    helper.setTextColor(R.id.tv_a, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_b, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_c, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_d, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_e, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_f, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_g, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_h, mContext.getColor(R.color.black));


                    // Only the chosen option gets the orange button with a white letter. The seven
                    // others get the unselected background and gray letters, matching the state
                    // setSelectedAnswer produces at bind time.
                    helper.setBackgroundRes(R.id.btn_a, R.drawable.shape_bg_orange_40dp)
                            .setTextColor(R.id.btn_a, mContext.getColor(R.color.white))
                            .setTextColor(R.id.tv_a, mContext.getColor(R.color.orange));

                    helper.setBackgroundRes(R.id.btn_b, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_b, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_c, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_c, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_d, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_d, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_e, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_e, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_f, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_f, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_g, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_g, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_h, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_h, mContext.getColor(R.color.gray));
                    // The single letter replaces any earlier key, so switching from A to C stores
                    // "C", never "AC".
                    item.setUserKey("A");
                    // The message is posted only after the key is stored, so the item already
                    // holds the new answer when the message goes out.
                    UiMessageUtils.getInstance().send(202203);
                }
            }
        });


        // Row B handler: only B gets the light-orange row, orange button and orange text; every
        // other option returns to unselected with gray letters. Then the key becomes "B" and
        // 202203 is posted.
        helper.setOnClickListener(R.id.ll_b, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.isLookAnswer() || isModel) {

                } else {
                    helper.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_orange_light_05dp);
                    helper.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_problem_unselected);

                    helper.setTextColor(R.id.tv_a, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_b, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_c, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_d, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_e, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_f, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_g, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_h, mContext.getColor(R.color.black));

                    helper.setBackgroundRes(R.id.btn_a, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_a, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_b, R.drawable.shape_bg_orange_40dp)
                            .setTextColor(R.id.btn_b, mContext.getColor(R.color.white))
                            .setTextColor(R.id.tv_b, mContext.getColor(R.color.orange));
                    helper.setBackgroundRes(R.id.btn_c, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_c, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_d, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_d, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_e, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_e, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_f, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_f, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_g, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_g, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_h, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_h, mContext.getColor(R.color.gray));
                    item.setUserKey("B");
                    UiMessageUtils.getInstance().send(202203);
                }
            }
        });

        // Row C handler follows the same reset-then-paint pattern, storing "C". Like the others,
        // it ignores taps in look-answer state or when isModel is set.
        helper.setOnClickListener(R.id.ll_c, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.isLookAnswer() || isModel) {

                } else {
                    helper.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_orange_light_05dp);
                    helper.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_problem_unselected);

                    helper.setTextColor(R.id.tv_a, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_b, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_c, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_d, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_e, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_f, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_g, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_h, mContext.getColor(R.color.black));

                    helper.setBackgroundRes(R.id.btn_a, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_a, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_b, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_b, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_c, R.drawable.shape_bg_orange_40dp)
                            .setTextColor(R.id.btn_c, mContext.getColor(R.color.white))
                            .setTextColor(R.id.tv_c, mContext.getColor(R.color.orange));
                    helper.setBackgroundRes(R.id.btn_d, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_d, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_e, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_e, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_f, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_f, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_g, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_g, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_h, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_h, mContext.getColor(R.color.gray));
                    item.setUserKey("C");
                    UiMessageUtils.getInstance().send(202203);
                }
            }
        });

        // Row D handler: all texts go black, D's text then turns orange, the key becomes "D" and
        // the message follows the key change.
        helper.setOnClickListener(R.id.ll_d, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.isLookAnswer() || isModel) {

                } else {
                    helper.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_orange_light_05dp);
                    helper.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_problem_unselected);

                    helper.setTextColor(R.id.tv_a, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_b, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_c, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_d, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_e, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_f, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_g, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_h, mContext.getColor(R.color.black));

                    helper.setBackgroundRes(R.id.btn_a, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_a, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_b, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_b, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_c, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_c, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_d, R.drawable.shape_bg_orange_40dp)
                            .setTextColor(R.id.btn_d, mContext.getColor(R.color.white))
                            .setTextColor(R.id.tv_d, mContext.getColor(R.color.orange));
                    helper.setBackgroundRes(R.id.btn_e, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_e, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_f, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_f, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_g, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_g, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_h, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_h, mContext.getColor(R.color.gray));
                    item.setUserKey("D");
                    UiMessageUtils.getInstance().send(202203);
                }
            }
        });
        // Row E handler. Because initOption hides empty options, this handler runs only when
        // option E has text.
        helper.setOnClickListener(R.id.ll_e, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.isLookAnswer() || isModel) {

                } else {
                    helper.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_orange_light_05dp);
                    helper.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_problem_unselected);

                    helper.setTextColor(R.id.tv_a, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_b, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_c, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_d, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_e, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_f, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_g, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_h, mContext.getColor(R.color.black));


                    helper.setBackgroundRes(R.id.btn_a, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_a, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_b, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_b, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_c, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_c, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_d, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_d, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_e, R.drawable.shape_bg_orange_40dp)
                            .setTextColor(R.id.btn_e, mContext.getColor(R.color.white))
                            .setTextColor(R.id.tv_e, mContext.getColor(R.color.orange));
                    helper.setBackgroundRes(R.id.btn_f, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_f, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_g, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_g, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_h, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_h, mContext.getColor(R.color.gray));
                    item.setUserKey("E");
                    UiMessageUtils.getInstance().send(202203);
                }
            }
        });
        // Row F handler follows the same pattern and stores "F". The stored key is always a single
        // letter, which is what setAnswerResult matches on in review.
        helper.setOnClickListener(R.id.ll_f, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.isLookAnswer() || isModel) {

                } else {
                    helper.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_orange_light_05dp);
                    helper.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_problem_unselected);

                    helper.setTextColor(R.id.tv_a, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_b, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_c, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_d, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_e, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_f, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_g, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_h, mContext.getColor(R.color.black));

                    helper.setBackgroundRes(R.id.btn_a, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_a, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_b, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_b, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_c, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_c, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_d, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_d, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_e, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_e, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_f, R.drawable.shape_bg_orange_40dp)
                            .setTextColor(R.id.btn_f, mContext.getColor(R.color.white))
                            .setTextColor(R.id.tv_f, mContext.getColor(R.color.orange));

                    helper.setBackgroundRes(R.id.btn_g, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_g, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_h, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_h, mContext.getColor(R.color.gray));
                    item.setUserKey("F");
                    UiMessageUtils.getInstance().send(202203);
                }
            }
        });

        // Row G handler, storing "G" after the full eight-option reset.
        helper.setOnClickListener(R.id.ll_g, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.isLookAnswer() || isModel) {

                } else {
                    helper.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_orange_light_05dp);
                    helper.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_problem_unselected);

                    helper.setTextColor(R.id.tv_a, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_b, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_c, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_d, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_e, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_f, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_g, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_h, mContext.getColor(R.color.black));

                    helper.setBackgroundRes(R.id.btn_a, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_a, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_b, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_b, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_c, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_c, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_d, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_d, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_e, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_e, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_f, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_f, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_g, R.drawable.shape_bg_orange_40dp)
                            .setTextColor(R.id.btn_g, mContext.getColor(R.color.white))
                            .setTextColor(R.id.tv_g, mContext.getColor(R.color.orange));
                    helper.setBackgroundRes(R.id.btn_h, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_h, mContext.getColor(R.color.gray));

                    item.setUserKey("G");
                    UiMessageUtils.getInstance().send(202203);
                }
            }
        });

        // Row H handler, the last of the row handlers. It stores "H" and posts the same message id
        // as the others.
        helper.setOnClickListener(R.id.ll_h, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.isLookAnswer() || isModel) {

                } else {
                    helper.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_orange_light_05dp);

                    helper.setTextColor(R.id.tv_a, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_b, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_c, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_d, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_e, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_f, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_g, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_h, mContext.getColor(R.color.black));

                    helper.setBackgroundRes(R.id.btn_a, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_a, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_b, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_b, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_c, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_c, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_d, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_d, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_e, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_e, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_f, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_f, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_g, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_g, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_h, R.drawable.shape_bg_orange_40dp)
                            .setTextColor(R.id.btn_h, mContext.getColor(R.color.white))
                            .setTextColor(R.id.tv_h, mContext.getColor(R.color.orange));
                    item.setUserKey("H");
                    UiMessageUtils.getInstance().send(202203);
                }
            }
        });


        // The option-text handlers repeat their row counterparts exactly. Text A selects A with
        // the same styling, key and message as row A.
        helper.setOnClickListener(R.id.tv_a, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.isLookAnswer() || isModel) {

                } else {
                    helper.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_orange_light_05dp);
                    helper.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_problem_unselected);

                    helper.setTextColor(R.id.tv_a, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_b, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_c, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_d, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_e, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_f, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_g, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_h, mContext.getColor(R.color.black));

                    helper.setBackgroundRes(R.id.btn_a, R.drawable.shape_bg_orange_40dp)
                            .setTextColor(R.id.btn_a, mContext.getColor(R.color.white))
                            .setTextColor(R.id.tv_a, mContext.getColor(R.color.orange));
                    helper.setBackgroundRes(R.id.btn_b, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_b, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_c, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_c, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_d, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_d, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_e, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_e, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_f, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_f, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_g, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_g, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_h, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_h, mContext.getColor(R.color.gray));
                    item.setUserKey("A");
                    UiMessageUtils.getInstance().send(202203);
                }
            }
        });


        // Text B handler, identical in effect to row B's handler.
        helper.setOnClickListener(R.id.tv_b, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.isLookAnswer() || isModel) {

                } else {
                    helper.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_orange_light_05dp);
                    helper.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_problem_unselected);

                    helper.setTextColor(R.id.tv_a, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_b, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_c, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_d, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_e, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_f, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_g, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_h, mContext.getColor(R.color.black));

                    helper.setBackgroundRes(R.id.btn_a, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_a, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_b, R.drawable.shape_bg_orange_40dp)
                            .setTextColor(R.id.btn_b, mContext.getColor(R.color.white))
                            .setTextColor(R.id.tv_b, mContext.getColor(R.color.orange));
                    helper.setBackgroundRes(R.id.btn_c, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_c, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_d, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_d, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_e, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_e, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_f, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_f, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_g, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_g, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_h, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_h, mContext.getColor(R.color.gray));
                    item.setUserKey("B");
                    UiMessageUtils.getInstance().send(202203);
                }
            }
        });

        // Text C handler, identical in effect to row C's handler.
        helper.setOnClickListener(R.id.tv_c, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.isLookAnswer() || isModel) {

                } else {
                    helper.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_orange_light_05dp);
                    helper.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_problem_unselected);

                    helper.setTextColor(R.id.tv_a, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_b, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_c, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_d, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_e, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_f, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_g, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_h, mContext.getColor(R.color.black));
                    helper.setBackgroundRes(R.id.btn_a, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_a, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_b, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_b, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_c, R.drawable.shape_bg_orange_40dp)
                            .setTextColor(R.id.btn_c, mContext.getColor(R.color.white))
                            .setTextColor(R.id.tv_c, mContext.getColor(R.color.orange));
                    helper.setBackgroundRes(R.id.btn_d, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_d, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_e, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_e, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_f, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_f, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_g, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_g, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_h, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_h, mContext.getColor(R.color.gray));
                    item.setUserKey("C");
                    UiMessageUtils.getInstance().send(202203);
                }
            }
        });
        // Text D handler, identical in effect to row D's handler.
        helper.setOnClickListener(R.id.tv_d, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.isLookAnswer() || isModel) {

                } else {
                    helper.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_orange_light_05dp);
                    helper.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_problem_unselected);

                    helper.setTextColor(R.id.tv_a, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_b, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_c, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_d, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_e, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_f, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_g, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_h, mContext.getColor(R.color.black));

                    helper.setBackgroundRes(R.id.btn_a, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_a, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_b, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_b, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_c, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_c, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_d, R.drawable.shape_bg_orange_40dp)
                            .setTextColor(R.id.btn_d, mContext.getColor(R.color.white))
                            .setTextColor(R.id.tv_d, mContext.getColor(R.color.orange));
                    helper.setBackgroundRes(R.id.btn_e, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_e, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_f, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_f, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_g, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_g, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_h, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_h, mContext.getColor(R.color.gray));
                    item.setUserKey("D");
                    UiMessageUtils.getInstance().send(202203);
                }
            }
        });
        // Text E handler, identical in effect to row E's handler.
        helper.setOnClickListener(R.id.tv_e, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.isLookAnswer() || isModel) {

                } else {
                    helper.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_orange_light_05dp);
                    helper.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_problem_unselected);

                    helper.setTextColor(R.id.tv_a, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_b, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_c, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_d, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_e, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_f, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_g, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_h, mContext.getColor(R.color.black));

                    helper.setBackgroundRes(R.id.btn_a, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_a, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_b, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_b, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_c, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_c, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_d, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_d, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_e, R.drawable.shape_bg_orange_40dp)
                            .setTextColor(R.id.btn_e, mContext.getColor(R.color.white))
                            .setTextColor(R.id.tv_e, mContext.getColor(R.color.orange));
                    helper.setBackgroundRes(R.id.btn_f, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_f, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_g, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_g, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_h, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_h, mContext.getColor(R.color.gray));
                    item.setUserKey("E");
                    UiMessageUtils.getInstance().send(202203);
                }
            }
        });
        // Text F handler, identical in effect to row F's handler.
        helper.setOnClickListener(R.id.tv_f, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.isLookAnswer() || isModel) {

                } else {
                    helper.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_orange_light_05dp);
                    helper.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_problem_unselected);

                    helper.setTextColor(R.id.tv_a, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_b, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_c, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_d, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_e, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_f, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_g, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_h, mContext.getColor(R.color.black));

                    helper.setBackgroundRes(R.id.btn_a, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_a, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_b, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_b, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_c, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_c, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_d, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_d, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_e, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_e, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_f, R.drawable.shape_bg_orange_40dp)
                            .setTextColor(R.id.btn_f, mContext.getColor(R.color.white))
                            .setTextColor(R.id.tv_f, mContext.getColor(R.color.orange));

                    helper.setBackgroundRes(R.id.btn_g, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_g, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_h, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_h, mContext.getColor(R.color.gray));
                    item.setUserKey("F");
                    UiMessageUtils.getInstance().send(202203);
                }
            }
        });

        // Text G handler, identical in effect to row G's handler.
        helper.setOnClickListener(R.id.tv_g, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.isLookAnswer() || isModel) {

                } else {
                    helper.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_orange_light_05dp);
                    helper.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_problem_unselected);

                    helper.setTextColor(R.id.tv_a, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_b, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_c, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_d, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_e, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_f, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_g, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_h, mContext.getColor(R.color.black));

                    helper.setBackgroundRes(R.id.btn_a, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_a, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_b, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_b, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_c, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_c, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_d, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_d, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_e, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_e, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_f, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_f, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_g, R.drawable.shape_bg_orange_40dp)
                            .setTextColor(R.id.btn_g, mContext.getColor(R.color.white))
                            .setTextColor(R.id.tv_g, mContext.getColor(R.color.orange));
                    helper.setBackgroundRes(R.id.btn_h, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_h, mContext.getColor(R.color.gray));

                    item.setUserKey("G");
                    UiMessageUtils.getInstance().send(202203);
                }
            }
        });

        // Text H handler, identical in effect to row H's handler.
        helper.setOnClickListener(R.id.tv_h, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.isLookAnswer() || isModel) {

                } else {
                    helper.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_orange_light_05dp);

                    helper.setTextColor(R.id.tv_a, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_b, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_c, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_d, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_e, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_f, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_g, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_h, mContext.getColor(R.color.black));

                    helper.setBackgroundRes(R.id.btn_a, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_a, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_b, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_b, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_c, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_c, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_d, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_d, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_e, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_e, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_f, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_f, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_g, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_g, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_h, R.drawable.shape_bg_orange_40dp)
                            .setTextColor(R.id.btn_h, mContext.getColor(R.color.white))
                            .setTextColor(R.id.tv_h, mContext.getColor(R.color.orange));
                    item.setUserKey("H");
                    UiMessageUtils.getInstance().send(202203);
                }
            }
        });
    }

    /**
     * 问题多选
     */
    private void initMultiSelector(BaseViewHolder helper, BaseCoursePracticeBean.DataBean.ExerListBean.SonExerBean item) {
        // Each of the 16 toggle handlers flips one letter's flag and rebuilds the user key from
        // all eight flags through setAnswer. It then repaints only its own option as selected or
        // unselected and leaves the other options alone. As with single choice, an option's row
        // and text share the same behaviour, and nothing happens in look-answer state or with
        // isModel.
        helper.setOnClickListener(R.id.ll_a, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!item.isLookAnswer() && !isModel) {
                    // The flag, not the current background, decides which way the toggle goes.
                    // setSelectedAnswers sets flags from the stored key at bind time, so a
                    // pre-selected letter turns off on its first tap.
                    if (item.isaOption()) {
                        item.setaOption(false);
                        // setAnswer runs right after the flag changes and before the repaint, so
                        // the item's key already reflects this tap. Example: with flags A and C
                        // set, a tap on A clears A and setAnswer builds "C".
                        setAnswer(item);
                        helper.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_problem_unselected)
                                .setBackgroundRes(R.id.btn_a, R.drawable.shape_bg_problem_unselected)
                                .setTextColor(R.id.btn_a, mContext.getColor(R.color.gray))
                                .setTextColor(R.id.tv_a, mContext.getColor(R.color.black));
                    } else {
                        item.setaOption(true);
                        setAnswer(item);
                        helper.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_orange_light_05dp)
                        .setBackgroundRes(R.id.btn_a, R.drawable.shape_bg_orange_40dp)
                                .setTextColor(R.id.btn_a, mContext.getColor(R.color.white))
                                .setTextColor(R.id.tv_a, mContext.getColor(R.color.orange));
                    }
                }
            }
        });

        // Row B toggle. Turning off restores the unselected row, gray letter and black text;
        // turning on applies the orange styling.
        helper.setOnClickListener(R.id.ll_b, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!item.isLookAnswer() && !isModel) {
                    if (item.isbOption()) {
                        item.setbOption(false);
                        setAnswer(item);
                        helper.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_problem_unselected)
                                .setBackgroundRes(R.id.btn_b, R.drawable.shape_bg_problem_unselected)
                                .setTextColor(R.id.btn_b, mContext.getColor(R.color.gray))
                                .setTextColor(R.id.tv_b, mContext.getColor(R.color.black));
                    } else {
                        item.setbOption(true);
                        setAnswer(item);
                        helper.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_orange_light_05dp)
                                .setBackgroundRes(R.id.btn_b, R.drawable.shape_bg_orange_40dp)
                                .setTextColor(R.id.btn_b, mContext.getColor(R.color.white))
                                .setTextColor(R.id.tv_b, mContext.getColor(R.color.orange));
                    }
                }
            }
        });

        // Row C toggle, reading and writing the C flag only.
        helper.setOnClickListener(R.id.ll_c, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!item.isLookAnswer() && !isModel) {
                    if (item.iscOption()) {
                        item.setcOption(false);
                        setAnswer(item);
                        helper.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_problem_unselected)
                                .setBackgroundRes(R.id.btn_c, R.drawable.shape_bg_problem_unselected)
                                .setTextColor(R.id.btn_c, mContext.getColor(R.color.gray))
                                .setTextColor(R.id.tv_c, mContext.getColor(R.color.black));
                    } else {
                        item.setcOption(true);
                        setAnswer(item);
                        helper.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_orange_light_05dp)
                                .setBackgroundRes(R.id.btn_c, R.drawable.shape_bg_orange_40dp)
                                .setTextColor(R.id.btn_c, mContext.getColor(R.color.white))
                                .setTextColor(R.id.tv_c, mContext.getColor(R.color.orange));

                    }
                }
            }
        });

        // Row D toggle. Example: flags A and B set, a tap on D sets D and the key built becomes
        // "ABD".
        helper.setOnClickListener(R.id.ll_d, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!item.isLookAnswer() && !isModel) {
                    if (item.isdOption()) {
                        item.setdOption(false);
                        setAnswer(item);
                        helper.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_problem_unselected)
                                .setBackgroundRes(R.id.btn_d, R.drawable.shape_bg_problem_unselected)
                                .setTextColor(R.id.btn_d, mContext.getColor(R.color.gray))
                                .setTextColor(R.id.tv_d, mContext.getColor(R.color.black));
                    } else {
                        item.setdOption(true);
                        setAnswer(item);
                        helper.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_orange_light_05dp)
                                .setBackgroundRes(R.id.btn_d, R.drawable.shape_bg_orange_40dp)
                                .setTextColor(R.id.btn_d, mContext.getColor(R.color.white))
                                .setTextColor(R.id.tv_d, mContext.getColor(R.color.orange));
                    }
                }
            }
        });

        // Row E toggle, reading and writing the E flag only.
        helper.setOnClickListener(R.id.ll_e, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!item.isLookAnswer() && !isModel) {
                    if (item.iseOption()) {
                        item.seteOption(false);
                        setAnswer(item);
                        helper.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_problem_unselected)
                                .setBackgroundRes(R.id.btn_e, R.drawable.shape_bg_problem_unselected)
                                .setTextColor(R.id.btn_e, mContext.getColor(R.color.gray))
                                .setTextColor(R.id.tv_e, mContext.getColor(R.color.black));
                    } else {
                        item.seteOption(true);
                        setAnswer(item);
                        helper.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_orange_light_05dp)
                                .setBackgroundRes(R.id.btn_e, R.drawable.shape_bg_orange_40dp)
                                .setTextColor(R.id.btn_e, mContext.getColor(R.color.white))
                                .setTextColor(R.id.tv_e, mContext.getColor(R.color.orange));
                    }
                }
            }
        });

        // Row F toggle, reading and writing the F flag only.
        helper.setOnClickListener(R.id.ll_f, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!item.isLookAnswer() && !isModel) {
                    if (item.isfOption()) {
                        item.setfOption(false);
                        setAnswer(item);
                        helper.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_problem_unselected)
                                .setBackgroundRes(R.id.btn_f, R.drawable.shape_bg_problem_unselected)
                                .setTextColor(R.id.btn_f, mContext.getColor(R.color.gray))
                                .setTextColor(R.id.tv_f, mContext.getColor(R.color.black));
                    } else {
                        item.setfOption(true);
                        setAnswer(item);
                        helper.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_orange_light_05dp)
                                .setBackgroundRes(R.id.btn_f, R.drawable.shape_bg_orange_40dp)
                                .setTextColor(R.id.btn_f, mContext.getColor(R.color.white))
                                .setTextColor(R.id.tv_f, mContext.getColor(R.color.orange));
                    }
                }
            }
        });

        // Row G toggle, reading and writing the G flag only.
        helper.setOnClickListener(R.id.ll_g, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!item.isLookAnswer() && !isModel) {
                    if (item.isgOption()) {
                        item.setgOption(false);
                        setAnswer(item);
                        helper.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_problem_unselected)
                                .setBackgroundRes(R.id.btn_g, R.drawable.shape_bg_problem_unselected)
                                .setTextColor(R.id.btn_g, mContext.getColor(R.color.gray))
                                .setTextColor(R.id.tv_g, mContext.getColor(R.color.black));
                    } else {
                        item.setgOption(true);
                        setAnswer(item);
                        helper.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_orange_light_05dp)
                                .setBackgroundRes(R.id.btn_g, R.drawable.shape_bg_orange_40dp)
                                .setTextColor(R.id.btn_g, mContext.getColor(R.color.white))
                                .setTextColor(R.id.tv_g, mContext.getColor(R.color.orange));
                    }
                }
            }
        });

        // Row H toggle. When every flag ends up false, setAnswer builds an empty key.
        helper.setOnClickListener(R.id.ll_h, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!item.isLookAnswer() && !isModel) {
                    if (item.ishOption()) {
                        item.sethOption(false);
                        setAnswer(item);
                        helper.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_problem_unselected)
                                .setBackgroundRes(R.id.btn_h, R.drawable.shape_bg_problem_unselected)
                                .setTextColor(R.id.btn_h, mContext.getColor(R.color.gray))
                                .setTextColor(R.id.tv_h, mContext.getColor(R.color.black));
                    } else {
                        item.sethOption(true);
                        setAnswer(item);
                        helper.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_orange_light_05dp)
                                .setBackgroundRes(R.id.btn_h, R.drawable.shape_bg_orange_40dp)
                                .setTextColor(R.id.btn_h, mContext.getColor(R.color.white))
                                .setTextColor(R.id.tv_h, mContext.getColor(R.color.orange));
                    }
                }
            }
        });

        // Text toggles repeat their row counterparts. Text A flips the same A flag, so tapping the
        // row and then the text turns A on and back off.
        helper.setOnClickListener(R.id.tv_a, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!item.isLookAnswer() && !isModel) {
                    if (item.isaOption()) {
                        item.setaOption(false);
                        setAnswer(item);
                        helper.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_problem_unselected)
                                .setBackgroundRes(R.id.btn_a, R.drawable.shape_bg_problem_unselected)
                                .setTextColor(R.id.btn_a, mContext.getColor(R.color.gray))
                                .setTextColor(R.id.tv_a, mContext.getColor(R.color.black));
                    } else {
                        item.setaOption(true);
                        setAnswer(item);
                        helper.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_orange_light_05dp)
                                .setBackgroundRes(R.id.btn_a, R.drawable.shape_bg_orange_40dp)
                                .setTextColor(R.id.btn_a, mContext.getColor(R.color.white))
                                .setTextColor(R.id.tv_a, mContext.getColor(R.color.orange));
                    }
                }
            }
        });

        // Text B toggle, sharing the B flag with row B.
        helper.setOnClickListener(R.id.tv_b, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!item.isLookAnswer() && !isModel) {
                    if (item.isbOption()) {
                        item.setbOption(false);
                        setAnswer(item);
                        helper.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_problem_unselected)
                                .setBackgroundRes(R.id.btn_b, R.drawable.shape_bg_problem_unselected)
                                .setTextColor(R.id.btn_b, mContext.getColor(R.color.gray))
                                .setTextColor(R.id.tv_b, mContext.getColor(R.color.black));
                    } else {
                        item.setbOption(true);
                        setAnswer(item);
                        helper.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_orange_light_05dp)
                                .setBackgroundRes(R.id.btn_b, R.drawable.shape_bg_orange_40dp)
                                .setTextColor(R.id.btn_b, mContext.getColor(R.color.white))
                                .setTextColor(R.id.tv_b, mContext.getColor(R.color.orange));
                    }
                }
            }
        });

        // Text C toggle, sharing the C flag with row C.
        helper.setOnClickListener(R.id.tv_c, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!item.isLookAnswer() && !isModel) {
                    if (item.iscOption()) {
                        item.setcOption(false);
                        setAnswer(item);
                        helper.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_problem_unselected)
                                .setBackgroundRes(R.id.btn_c, R.drawable.shape_bg_problem_unselected)
                                .setTextColor(R.id.btn_c, mContext.getColor(R.color.gray))
                                .setTextColor(R.id.tv_c, mContext.getColor(R.color.black));
                    } else {
                        item.setcOption(true);
                        setAnswer(item);
                        helper.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_orange_light_05dp)
                                .setBackgroundRes(R.id.btn_c, R.drawable.shape_bg_orange_40dp)
                                .setTextColor(R.id.btn_c, mContext.getColor(R.color.white))
                                .setTextColor(R.id.tv_c, mContext.getColor(R.color.orange));
                    }
                }
            }
        });

        // Text D toggle, sharing the D flag with row D.
        helper.setOnClickListener(R.id.tv_d, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!item.isLookAnswer() && !isModel) {
                    if (item.isdOption()) {
                        item.setdOption(false);
                        setAnswer(item);
                        helper.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_problem_unselected)
                                .setBackgroundRes(R.id.btn_d, R.drawable.shape_bg_problem_unselected)
                                .setTextColor(R.id.btn_d, mContext.getColor(R.color.gray))
                                .setTextColor(R.id.tv_d, mContext.getColor(R.color.black));
                    } else {
                        item.setdOption(true);
                        setAnswer(item);
                        helper.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_orange_light_05dp)
                                .setBackgroundRes(R.id.btn_d, R.drawable.shape_bg_orange_40dp)
                                .setTextColor(R.id.btn_d, mContext.getColor(R.color.white))
                                .setTextColor(R.id.tv_d, mContext.getColor(R.color.orange));
                    }
                }
            }
        });

        // Text E toggle, sharing the E flag with row E.
        helper.setOnClickListener(R.id.tv_e, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!item.isLookAnswer() && !isModel) {
                    if (item.iseOption()) {
                        item.seteOption(false);
                        setAnswer(item);
                        helper.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_problem_unselected)
                                .setBackgroundRes(R.id.btn_e, R.drawable.shape_bg_problem_unselected)
                                .setTextColor(R.id.btn_e, mContext.getColor(R.color.gray))
                                .setTextColor(R.id.tv_e, mContext.getColor(R.color.black));
                    } else {
                        item.seteOption(true);
                        setAnswer(item);
                        helper.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_orange_light_05dp)
                                .setBackgroundRes(R.id.btn_e, R.drawable.shape_bg_orange_40dp)
                                .setTextColor(R.id.btn_e, mContext.getColor(R.color.white))
                                .setTextColor(R.id.tv_e, mContext.getColor(R.color.orange));
                    }
                }
            }
        });

        // Text F toggle, sharing the F flag with row F.
        helper.setOnClickListener(R.id.tv_f, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!item.isLookAnswer() && !isModel) {
                    if (item.isfOption()) {
                        item.setfOption(false);
                        setAnswer(item);
                        helper.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_problem_unselected)
                                .setBackgroundRes(R.id.btn_f, R.drawable.shape_bg_problem_unselected)
                                .setTextColor(R.id.btn_f, mContext.getColor(R.color.gray))
                                .setTextColor(R.id.tv_f, mContext.getColor(R.color.black));
                    } else {
                        item.setfOption(true);
                        setAnswer(item);
                        helper.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_orange_light_05dp)
                                .setBackgroundRes(R.id.btn_f, R.drawable.shape_bg_orange_40dp)
                                .setTextColor(R.id.btn_f, mContext.getColor(R.color.white))
                                .setTextColor(R.id.tv_f, mContext.getColor(R.color.orange));
                    }
                }
            }
        });

        // Text G toggle, sharing the G flag with row G.
        helper.setOnClickListener(R.id.tv_g, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!item.isLookAnswer() && !isModel) {
                    if (item.isgOption()) {
                        item.setgOption(false);
                        setAnswer(item);
                        helper.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_problem_unselected)
                                .setBackgroundRes(R.id.btn_g, R.drawable.shape_bg_problem_unselected)
                                .setTextColor(R.id.btn_g, mContext.getColor(R.color.gray))
                                .setTextColor(R.id.tv_g, mContext.getColor(R.color.black));
                    } else {
                        item.setgOption(true);
                        setAnswer(item);
                        helper.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_orange_light_05dp)
                                .setBackgroundRes(R.id.btn_g, R.drawable.shape_bg_orange_40dp)
                                .setTextColor(R.id.btn_g, mContext.getColor(R.color.white))
                                .setTextColor(R.id.tv_g, mContext.getColor(R.color.orange));
                    }
                }
            }
        });

        // Text H toggle, sharing the H flag with row H.
        helper.setOnClickListener(R.id.tv_h, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!item.isLookAnswer() && !isModel) {
                    if (item.ishOption()) {
                        item.sethOption(false);
                        setAnswer(item);
                        helper.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_problem_unselected)
                                .setBackgroundRes(R.id.btn_h, R.drawable.shape_bg_problem_unselected)
                                .setTextColor(R.id.btn_h, mContext.getColor(R.color.gray))
                                .setTextColor(R.id.tv_h, mContext.getColor(R.color.black));
                    } else {
                        item.sethOption(true);
                        setAnswer(item);
                        helper.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_orange_light_05dp)
                                .setBackgroundRes(R.id.btn_h, R.drawable.shape_bg_orange_40dp)
                                .setTextColor(R.id.btn_h, mContext.getColor(R.color.white))
                                .setTextColor(R.id.tv_h, mContext.getColor(R.color.orange));
                    }
                }
            }
        });
    }

    /**
     * Builds the user's selected answer string from the option flags and stores it as the user key.
     */
    private void setAnswer(BaseCoursePracticeBean.DataBean.ExerListBean.SonExerBean item) {
        // The key is rebuilt from nothing on each call, so letters always come out in A-to-H order
        // whatever the tap order. Example: tapping C, then A, then F sets three flags and builds
        // "ACF".
        answer="";
        if (item.isaOption()) {
            answer += "A";
        } else {
            answer.replace("A", "");
        }
        if (item.isbOption()) {
            answer += "B";
        } else {
            answer.replace("B", "");
        }
        if (item.iscOption()) {
            answer += "C";
        } else {
            answer.replace("C", "");
        }
        if (item.isdOption()) {
            answer += "D";
        } else {
            answer.replace("D", "");
        }
        if (item.iseOption()) {
            answer += "E";
        } else {
            answer.replace("E", "");
        }
        if (item.isfOption()) {
            answer += "F";
        } else {
            answer.replace("F", "");
        }
        if (item.isgOption()) {
            answer += "G";
        } else {
            answer.replace("G", "");
        }
        if (item.ishOption()) {
            answer += "H";
        } else {
            answer.replace("H", "");
        }

        // Each flag adds its letter at most once, and the result passes through
        // BaseUtils.removeRepeatedChar before being stored as the user key.
        item.setUserKey(BaseUtils.removeRepeatedChar(answer));
        // Logs the stored key at error level through LogUtils, once per toggle.
        LogUtils.e("答案："+item.getUserKey());
    }

    /**
     * Paints the option the user chose as correct or wrong, then marks the correct option.
     */
    private void setAnswerResult(BaseViewHolder holder, BaseCoursePracticeBean.DataBean.ExerListBean.SonExerBean item) {
        // Only a single-letter user key matches a case. A multi-letter key such as "AC", or an
        // empty key, falls to default and paints no option as chosen. A null key is treated as
        // empty.
        switch (item.getUserKey() == null ? "" : item.getUserKey()) {
            // Each letter case works the same way. An empty right key paints the chosen option as
            // wrong; a right key equal to that letter paints it green with the correct icon; any
            // other right key paints it red with the error icon. The button's letter is then
            // cleared so only the icon shows.
            case "A":
                if (StringUtils.isEmpty(item.getRightKey())) {
                    holder.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_exerice_erreo)
                            .setBackgroundRes(R.id.btn_a, R.drawable.icon_course_exercise_error)
                            .setTextColor(R.id.tv_a, mContext.getColor(R.color.red));
                } else if(item.getRightKey().equals("A")){
                    holder.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_exerice_correct)
                            .setBackgroundRes(R.id.btn_a, R.drawable.icon_course_exercise_correct)
                            .setTextColor(R.id.tv_a, mContext.getColor(R.color.green));
                }else{
                    holder.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_exerice_erreo)
                            .setBackgroundRes(R.id.btn_a, R.drawable.icon_course_exercise_error)
                            .setTextColor(R.id.tv_a, mContext.getColor(R.color.red));
                }
                // The letter is cleared whichever colour was chosen. initOption writes it back on
                // the next bind.
                holder.setText(R.id.btn_a,"");
                break;
            case "B":
                if (StringUtils.isEmpty(item.getRightKey())) {
                    holder.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_exerice_erreo)
                            .setBackgroundRes(R.id.btn_b, R.drawable.icon_course_exercise_error)
                            .setTextColor(R.id.tv_b, mContext.getColor(R.color.red));
                } else if(item.getRightKey().equals("B")){
                    holder.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_exerice_correct)
                            .setBackgroundRes(R.id.btn_b, R.drawable.icon_course_exercise_correct)
                            .setTextColor(R.id.tv_b, mContext.getColor(R.color.green));
                }else{
                    holder.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_exerice_erreo)
                            .setBackgroundRes(R.id.btn_b, R.drawable.icon_course_exercise_error)
                            .setTextColor(R.id.tv_b, mContext.getColor(R.color.red));
                }
                holder.setText(R.id.btn_b,"");
                break;
            case "C":
                if (StringUtils.isEmpty(item.getRightKey())) {
                    holder.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_exerice_erreo)
                            .setBackgroundRes(R.id.btn_c, R.drawable.icon_course_exercise_error)
                            .setTextColor(R.id.tv_c, mContext.getColor(R.color.red));
                } else if(item.getRightKey().equals("C")){
                    holder.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_exerice_correct)
                            .setBackgroundRes(R.id.btn_c, R.drawable.icon_course_exercise_correct)
                            .setTextColor(R.id.tv_c, mContext.getColor(R.color.green));
                }else{
                    holder.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_exerice_erreo)
                            .setBackgroundRes(R.id.btn_c, R.drawable.icon_course_exercise_error)
                            .setTextColor(R.id.tv_c, mContext.getColor(R.color.red));
                }
                holder.setText(R.id.btn_c,"");
                break;
            case "D":
                if (StringUtils.isEmpty(item.getRightKey())) {
                    holder.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_exerice_erreo)
                            .setBackgroundRes(R.id.btn_d, R.drawable.icon_course_exercise_error)
                            .setTextColor(R.id.tv_d, mContext.getColor(R.color.red));
                } else if(item.getRightKey().equals("D")){
                    holder.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_exerice_correct)
                            .setBackgroundRes(R.id.btn_d, R.drawable.icon_course_exercise_correct)
                            .setTextColor(R.id.tv_d, mContext.getColor(R.color.green));
                }else{
                    holder.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_exerice_erreo)
                            .setBackgroundRes(R.id.btn_d, R.drawable.icon_course_exercise_error)
                            .setTextColor(R.id.tv_d, mContext.getColor(R.color.red));
                }
                holder.setText(R.id.btn_d,"");
                break;
            case "E":
                if (StringUtils.isEmpty(item.getRightKey())) {
                    holder.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_exerice_erreo)
                            .setBackgroundRes(R.id.btn_e, R.drawable.icon_course_exercise_error)
                            .setTextColor(R.id.tv_e, mContext.getColor(R.color.red));
                } else if(item.getRightKey().equals("E")){
                    holder.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_exerice_correct)
                            .setBackgroundRes(R.id.btn_e, R.drawable.icon_course_exercise_correct)
                            .setTextColor(R.id.tv_e, mContext.getColor(R.color.green));
                }else{
                    holder.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_exerice_erreo)
                            .setBackgroundRes(R.id.btn_e, R.drawable.icon_course_exercise_error)
                            .setTextColor(R.id.tv_e, mContext.getColor(R.color.red));
                }
                holder.setText(R.id.btn_e,"");
                break;
            case "F":
                if (StringUtils.isEmpty(item.getRightKey())) {
                    holder.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_exerice_erreo)
                            .setBackgroundRes(R.id.btn_f, R.drawable.icon_course_exercise_error)
                            .setTextColor(R.id.tv_f, mContext.getColor(R.color.red));
                } else if(item.getRightKey().equals("F")){
                    holder.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_exerice_correct)
                            .setBackgroundRes(R.id.btn_f, R.drawable.icon_course_exercise_correct)
                            .setTextColor(R.id.tv_f, mContext.getColor(R.color.green));
                }else{
                    holder.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_exerice_erreo)
                            .setBackgroundRes(R.id.btn_f, R.drawable.icon_course_exercise_error)
                            .setTextColor(R.id.tv_f, mContext.getColor(R.color.red));
                }
                holder.setText(R.id.btn_f,"");
                break;
            case "G":
                if (StringUtils.isEmpty(item.getRightKey())) {
                    holder.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_exerice_erreo)
                            .setBackgroundRes(R.id.btn_g, R.drawable.icon_course_exercise_error)
                            .setTextColor(R.id.tv_g, mContext.getColor(R.color.red));
                } else if(item.getRightKey().equals("G")){
                    holder.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_exerice_correct)
                            .setBackgroundRes(R.id.btn_g, R.drawable.icon_course_exercise_correct)
                            .setTextColor(R.id.tv_g, mContext.getColor(R.color.green));
                }else{
                    holder.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_exerice_erreo)
                            .setBackgroundRes(R.id.btn_g, R.drawable.icon_course_exercise_error)
                            .setTextColor(R.id.tv_g, mContext.getColor(R.color.red));
                }
                holder.setText(R.id.btn_g,"");
                break;
            case "H":
                if (StringUtils.isEmpty(item.getRightKey())) {
                    holder.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_exerice_erreo)
                            .setBackgroundRes(R.id.btn_h, R.drawable.icon_course_exercise_error)
                            .setTextColor(R.id.tv_h, mContext.getColor(R.color.red));
                } else if(item.getRightKey().equals("H")){
                    holder.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_exerice_correct)
                            .setBackgroundRes(R.id.btn_h, R.drawable.icon_course_exercise_correct)
                            .setTextColor(R.id.tv_h, mContext.getColor(R.color.green));
                }else{
                    holder.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_exerice_erreo)
                            .setBackgroundRes(R.id.btn_h, R.drawable.icon_course_exercise_error)
                            .setTextColor(R.id.tv_h, mContext.getColor(R.color.red));
                }
                holder.setText(R.id.btn_h,"");
                break;
            default:
                break;
        }
        // The second pass marks the correct option with the correct background and icon and clears
        // its letter. It runs after the user's choice is painted, so a wrong choice stays red
        // while the right option is still marked. It changes only backgrounds and button text, not
        // option text colour. Switching on a null right key would throw NullPointerException;
        // convert calls this only after checking the key is non-empty.
        switch (item.getRightKey()) {
            case "A":
                holder.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_exerice_correct)
                        .setBackgroundRes(R.id.btn_a, R.drawable.icon_course_exercise_correct)
                        .setText(R.id.btn_a,"");
                break;
            case "B":
                holder.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_exerice_correct)
                        .setBackgroundRes(R.id.btn_b, R.drawable.icon_course_exercise_correct)
                        .setText(R.id.btn_b,"");
                break;
            case "C":
                holder.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_exerice_correct)
                        .setBackgroundRes(R.id.btn_c, R.drawable.icon_course_exercise_correct)
                        .setText(R.id.btn_c,"");
                break;
            case "D":
                holder.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_exerice_correct)
                        .setBackgroundRes(R.id.btn_d, R.drawable.icon_course_exercise_correct)
                        .setText(R.id.btn_d,"");
                break;
            case "E":
                holder.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_exerice_correct)
                        .setBackgroundRes(R.id.btn_e, R.drawable.icon_course_exercise_correct)
                        .setText(R.id.btn_e,"");
                break;
            case "F":
                holder.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_exerice_correct)
                        .setBackgroundRes(R.id.btn_f, R.drawable.icon_course_exercise_correct)
                        .setText(R.id.btn_f,"");
                break;
            case "G":
                holder.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_exerice_correct)
                        .setBackgroundRes(R.id.btn_g, R.drawable.icon_course_exercise_correct)
                        .setText(R.id.btn_g,"");
                break;
            case "H":
                holder.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_exerice_correct)
                        .setBackgroundRes(R.id.btn_h, R.drawable.icon_course_exercise_correct)
                        .setText(R.id.btn_h,"");
                break;
            default:
                break;
        }
    }

    /**
     * 多选题答案
     */
    private void setAnswerMultiResult(BaseViewHolder helper, BaseCoursePracticeBean.DataBean.ExerListBean.SonExerBean items) {
        //标出正确答案 a b c d e f g h
        if (items.getRightKey().contains("A")) {
            // First pass: every letter in getRightKey() is painted green with the correct icon,
            // whether or not the user picked it. The right key must be non-null, because contains
            // is called on it directly; a null user key skips the second pass. Matching is a case-sensitive substring check,
            // so a key written as "a" would not match "A".
            helper.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_exerice_correct)
                    .setBackgroundRes(R.id.btn_a, R.drawable.icon_course_exercise_correct)
                    .setTextColor(R.id.tv_a, mContext.getColor(R.color.green))
                    .setText(R.id.btn_a, "");
        }
        // The eight checks are separate ifs, not else-ifs, so a right key of "ACE" marks three
        // rows. The user pass below turns an option red only when its letter is missing from the
        // right key, so nothing marked green here is turned red.
        if (items.getRightKey().contains("B")) {
            helper.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_exerice_correct)
                    .setBackgroundRes(R.id.btn_b, R.drawable.icon_course_exercise_correct)
                    .setTextColor(R.id.tv_b, mContext.getColor(R.color.green))
                    .setText(R.id.btn_b, "");
        }
        if (items.getRightKey().contains("C")) {
            helper.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_exerice_correct)
                    .setBackgroundRes(R.id.btn_c, R.drawable.icon_course_exercise_correct)
                    .setTextColor(R.id.tv_c, mContext.getColor(R.color.green))
                    .setText(R.id.btn_c, "");
        }
        if (items.getRightKey().contains("D")) {
            helper.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_exerice_correct)
                    .setBackgroundRes(R.id.btn_d, R.drawable.icon_course_exercise_correct)
                    .setTextColor(R.id.tv_d, mContext.getColor(R.color.green))
                    .setText(R.id.btn_d, "");
        }
        if (items.getRightKey().contains("E")) {
            helper.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_exerice_correct)
                    .setBackgroundRes(R.id.btn_e, R.drawable.icon_course_exercise_correct)
                    .setTextColor(R.id.tv_e, mContext.getColor(R.color.green))
                    .setText(R.id.btn_e, "");
        }
        if (items.getRightKey().contains("F")) {
            helper.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_exerice_correct)
                    .setBackgroundRes(R.id.btn_f, R.drawable.icon_course_exercise_correct)
                    .setTextColor(R.id.tv_f, mContext.getColor(R.color.green))
                    .setText(R.id.btn_f, "");
        }
        if (items.getRightKey().contains("G")) {
            helper.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_exerice_correct)
                    .setBackgroundRes(R.id.btn_g, R.drawable.icon_course_exercise_correct)
                    .setTextColor(R.id.tv_g, mContext.getColor(R.color.green))
                    .setText(R.id.btn_g, "");
        }
        if (items.getRightKey().contains("H")) {
            helper.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_exerice_correct)
                    .setBackgroundRes(R.id.btn_h, R.drawable.icon_course_exercise_correct)
                    .setTextColor(R.id.tv_h, mContext.getColor(R.color.green))
                    .setText(R.id.btn_h, "");
        }

        //标出用户所选答案的对错 a b c d e f g h
        if (items.getUserKey() == null) {
            // An empty user key is not null and passes this check. contains then finds no letter,
            // so the outcome matches the null case: only the correct options are marked.
            return;
        }
        // For each letter the user chose: red with the error icon when the letter is not in the
        // right key, green with the correct icon when it is. The button letter is cleared either
        // way. Example: right "AC" and user "AB" leave A green, B red, and C green from the first
        // pass.
        if (items.getUserKey().contains("A")) {
            if (!items.getRightKey().contains("A")) {
                helper.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_exerice_erreo)
                        .setBackgroundRes(R.id.btn_a, R.drawable.icon_course_exercise_error)
                        .setTextColor(R.id.tv_a, mContext.getColor(R.color.red));
            } else {
                helper.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_exerice_correct)
                        .setBackgroundRes(R.id.btn_a, R.drawable.icon_course_exercise_correct)
                        .setTextColor(R.id.tv_a, mContext.getColor(R.color.green));
            }
            helper.setText(R.id.btn_a, "");
        }
        if (items.getUserKey().contains("B")) {
            if (!items.getRightKey().contains("B")) {
                helper.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_exerice_erreo)
                        .setBackgroundRes(R.id.btn_b, R.drawable.icon_course_exercise_error)
                        .setTextColor(R.id.tv_b, mContext.getColor(R.color.red));
            } else {
                helper.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_exerice_correct)
                        .setBackgroundRes(R.id.btn_b, R.drawable.icon_course_exercise_correct)
                        .setTextColor(R.id.tv_b, mContext.getColor(R.color.green));
            }
            helper.setText(R.id.btn_b, "");
        }
        if (items.getUserKey().contains("C")) {
            if (!items.getRightKey().contains("C")) {
                helper.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_exerice_erreo)
                        .setBackgroundRes(R.id.btn_c, R.drawable.icon_course_exercise_error)
                        .setTextColor(R.id.tv_c, mContext.getColor(R.color.red));
            } else {
                helper.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_exerice_correct)
                        .setBackgroundRes(R.id.btn_c, R.drawable.icon_course_exercise_correct)
                        .setTextColor(R.id.tv_c, mContext.getColor(R.color.green));
            }
            helper.setText(R.id.btn_c, "");
        }
        if (items.getUserKey().contains("D")) {
            if (!items.getRightKey().contains("D")) {
                helper.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_exerice_erreo)
                        .setBackgroundRes(R.id.btn_d, R.drawable.icon_course_exercise_error)
                        .setTextColor(R.id.tv_d, mContext.getColor(R.color.red));
            } else {
                helper.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_exerice_correct)
                        .setBackgroundRes(R.id.btn_d, R.drawable.icon_course_exercise_correct)
                        .setTextColor(R.id.tv_d, mContext.getColor(R.color.green));
            }
            helper.setText(R.id.btn_d, "");
        }
        if (items.getUserKey().contains("E")) {
            if (!items.getRightKey().contains("E")) {
                helper.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_exerice_erreo)
                        .setBackgroundRes(R.id.btn_e, R.drawable.icon_course_exercise_error)
                        .setTextColor(R.id.tv_e, mContext.getColor(R.color.red));
            } else {
                helper.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_exerice_correct)
                        .setBackgroundRes(R.id.btn_e, R.drawable.icon_course_exercise_correct)
                        .setTextColor(R.id.tv_e, mContext.getColor(R.color.green));
            }
            helper.setText(R.id.btn_e, "");
        }
        if (items.getUserKey().contains("F")) {
            if (!items.getRightKey().contains("F")) {
                helper.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_exerice_erreo)
                        .setBackgroundRes(R.id.btn_f, R.drawable.icon_course_exercise_error)
                        .setTextColor(R.id.tv_f, mContext.getColor(R.color.red));
            } else {
                helper.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_exerice_correct)
                        .setBackgroundRes(R.id.btn_f, R.drawable.icon_course_exercise_correct)
                        .setTextColor(R.id.tv_f, mContext.getColor(R.color.green));
            }
            helper.setText(R.id.btn_f, "");
        }
        if (items.getUserKey().contains("G")) {
            if (!items.getRightKey().contains("G")) {
                helper.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_exerice_erreo)
                        .setBackgroundRes(R.id.btn_g, R.drawable.icon_course_exercise_error)
                        .setTextColor(R.id.tv_g, mContext.getColor(R.color.red));
            } else {
                helper.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_exerice_correct)
                        .setBackgroundRes(R.id.btn_g, R.drawable.icon_course_exercise_correct)
                        .setTextColor(R.id.tv_g, mContext.getColor(R.color.green));
            }
            helper.setText(R.id.btn_g, "");
        }
        if (items.getUserKey().contains("H")) {
            if (!items.getRightKey().contains("H")) {
                helper.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_exerice_erreo)
                        .setBackgroundRes(R.id.btn_h, R.drawable.icon_course_exercise_error)
                        .setTextColor(R.id.tv_h, mContext.getColor(R.color.red));
            } else {
                helper.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_exerice_correct)
                        .setBackgroundRes(R.id.btn_h, R.drawable.icon_course_exercise_correct)
                        .setTextColor(R.id.tv_h, mContext.getColor(R.color.green));
            }
            helper.setText(R.id.btn_h, "");

        }
    }

    /**
     * Builds a fresh vertical list for type-5 review, passing the user and right key lists, the
     * look-answer flag and the unordered-match value to BaseExerciseSupplyAdapter. It replaces the
     * adapter the type switch set on the same RecyclerView.
     */
    private void setAnswerSupply(BaseViewHolder helper, BaseCoursePracticeBean.DataBean.ExerListBean.SonExerBean item) {
        RecyclerView mRecyclerView = helper.getView(R.id.recycler_view_supply);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        BaseExerciseSupplyAdapter exerciseSupplyAdapter = new BaseExerciseSupplyAdapter(R.layout.item_base_exercise_supply, item.getUserKeyList(), item.getRightKeyList(), item.isLookAnswer(), item.getIsUnorderedMate());
        mRecyclerView.setAdapter(exerciseSupplyAdapter);
    }

    /**
     * 初始化打星
     */
    private void initStar(BaseViewHolder helper, BaseCoursePracticeBean.DataBean.ExerListBean.SonExerBean item) {
        // Five handlers, one per star. Tapping star n paints stars 1 to n yellow and the rest
        // gray, then stores n as the item's star count. Example: tapping the third star gives
        // yellow, yellow, yellow, gray, gray and a count of 3. These handlers check neither
        // look-answer state nor isModel; only convert's course-type test decides whether they are
        // installed.
        ImageView ivStar1 = helper.getView(R.id.iv_star_1);
        ImageView ivStar2 = helper.getView(R.id.iv_star_2);
        ImageView ivStar3 = helper.getView(R.id.iv_star_3);
        ImageView ivStar4 = helper.getView(R.id.iv_star_4);
        ImageView ivStar5 = helper.getView(R.id.iv_star_5);
        ivStar1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivStar1.setImageResource(R.drawable.icon_course_star_yellow);
                ivStar2.setImageResource(R.drawable.icon_course_star_gray);
                ivStar3.setImageResource(R.drawable.icon_course_star_gray);
                ivStar4.setImageResource(R.drawable.icon_course_star_gray);
                ivStar5.setImageResource(R.drawable.icon_course_star_gray);
                // The count is written only to the item. setStar reads it back on the next bind to
                // repaint.
                item.setStarCount(1);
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
                item.setStarCount(2);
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
                item.setStarCount(3);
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
                item.setStarCount(4);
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
                item.setStarCount(5);
            }
        });
    }

    /**
     * 设置星星数量
     */
    private void setStar(BaseViewHolder helper, BaseCoursePracticeBean.DataBean.ExerListBean.SonExerBean startCount) {
        // Starts from five gray stars and then paints the stored count. Counts 1 to 5 give that
        // many yellow stars from the left; 0, negative values and values above 5 fall to default
        // and leave all five gray.
        helper.setImageResource(R.id.iv_star_1, R.drawable.icon_course_star_gray);
        helper.setImageResource(R.id.iv_star_2, R.drawable.icon_course_star_gray);
        helper.setImageResource(R.id.iv_star_3, R.drawable.icon_course_star_gray);
        helper.setImageResource(R.id.iv_star_4, R.drawable.icon_course_star_gray);
        helper.setImageResource(R.id.iv_star_5, R.drawable.icon_course_star_gray);

        // Each case sets all five images again although the reset above already made them gray, so
        // every case fully describes its own result.
        switch (startCount.getStarCount()) {
            case 1:
                helper.setImageResource(R.id.iv_star_1, R.drawable.icon_course_star_yellow);
                helper.setImageResource(R.id.iv_star_2, R.drawable.icon_course_star_gray);
                helper.setImageResource(R.id.iv_star_3, R.drawable.icon_course_star_gray);
                helper.setImageResource(R.id.iv_star_4, R.drawable.icon_course_star_gray);
                helper.setImageResource(R.id.iv_star_5, R.drawable.icon_course_star_gray);
                break;
            case 2:
                helper.setImageResource(R.id.iv_star_1, R.drawable.icon_course_star_yellow);
                helper.setImageResource(R.id.iv_star_2, R.drawable.icon_course_star_yellow);
                helper.setImageResource(R.id.iv_star_3, R.drawable.icon_course_star_gray);
                helper.setImageResource(R.id.iv_star_4, R.drawable.icon_course_star_gray);
                helper.setImageResource(R.id.iv_star_5, R.drawable.icon_course_star_gray);
                break;
            case 3:
                helper.setImageResource(R.id.iv_star_1, R.drawable.icon_course_star_yellow);
                helper.setImageResource(R.id.iv_star_2, R.drawable.icon_course_star_yellow);
                helper.setImageResource(R.id.iv_star_3, R.drawable.icon_course_star_yellow);
                helper.setImageResource(R.id.iv_star_4, R.drawable.icon_course_star_gray);
                helper.setImageResource(R.id.iv_star_5, R.drawable.icon_course_star_gray);
                break;
            case 4:
                helper.setImageResource(R.id.iv_star_1, R.drawable.icon_course_star_yellow);
                helper.setImageResource(R.id.iv_star_2, R.drawable.icon_course_star_yellow);
                helper.setImageResource(R.id.iv_star_3, R.drawable.icon_course_star_yellow);
                helper.setImageResource(R.id.iv_star_4, R.drawable.icon_course_star_yellow);
                helper.setImageResource(R.id.iv_star_5, R.drawable.icon_course_star_gray);
                break;
            case 5:
                helper.setImageResource(R.id.iv_star_1, R.drawable.icon_course_star_yellow);
                helper.setImageResource(R.id.iv_star_2, R.drawable.icon_course_star_yellow);
                helper.setImageResource(R.id.iv_star_3, R.drawable.icon_course_star_yellow);
                helper.setImageResource(R.id.iv_star_4, R.drawable.icon_course_star_yellow);
                helper.setImageResource(R.id.iv_star_5, R.drawable.icon_course_star_yellow);
                break;
            default:
                break;
        }
    }
}
