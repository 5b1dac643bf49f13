/*
 * Binds each exercise bean of a course practice list into one recycled row and writes what the
 * user enters back into that same bean. convert fills the shared header. The item's newKeyType
 * then picks one of four page panels and installs its listeners: option pickers for types 1, 2, 4
 * and 6, a text, score, star and picture panel for type 3, and nested lists for types 5 and 7.
 * When isLookAnswer or isModel is set, a later pass in convert colors options right or wrong and
 * reveals the answer blocks. Picture edits go through bottom popups whose handlers read the slot
 * the bean's picType names.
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
import com.blankj.utilcode.util.ScreenUtils;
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
import com.velroza.goldbg.widget.xpopup.XPopupPartShadow;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseExerciseAdapter extends BaseQuickAdapter<BaseCoursePracticeBean.DataBean.ExerListBean, BaseViewHolder> {

    /**
     * Values for mCourseType. convert compares against Course_Mock_Exam,
     * Course_Mock_Exam_Result_Details, Course_User_Exam and Course_Exercise_Result_Details. Any
     * other value, such as Course_Exercise, takes the plain path: a type label without a score,
     * star listeners installed for type 3 rows, and no mock-exam score block in the review pass.
     */
    public static final int Course_Exercise = 1;
    public static final int Course_Mock_Exam = 2;
    public static final int Course_Other_Exercise = 3;
    public static final int Course_Exercise_Result_Details = 4;
    public static final int Course_Mock_Exam_Result_Details = 5;
    public static final int Course_User_Exam = 6;

    /**
     * Set once in the constructor. Besides steering the label, the star listeners and the type 3
     * review layout in convert, it is forwarded to every nested material adapter built for type 7
     * rows.
     */
    private final int mCourseType;
    /**
     * These are shared across all rows and are reset at the start of every bind. answer2
     * accumulates text, so without the reset one row's answers would be appended to the previous
     * row's.
     *
     * Shared by every item the adapter handles, so setAnswer clears it before building each item's
     * key.
     */
    private String answer;
    private String answer2;
    /**
     * Passed unchanged to the nested material adapter that type 7 rows build.
     */
    private final int mScoringMethod;

    // Typed answers keyed by question position, so recycled rows show the right text
    private final Map<Integer, String> map = new HashMap<>();

    /**
     * layoutResId is the row layout BaseQuickAdapter inflates. It must contain every view id that
     * convert and the helpers look up, for all types, because each bind fetches and changes views
     * of every panel; a missing id gives a null view and a crash on its first setVisibility. The
     * listeners later store answers, scores, stars and picture paths in the item objects convert
     * receives.
     */
    public BaseExerciseAdapter(int layoutResId, List<BaseCoursePracticeBean.DataBean.ExerListBean> data, int courseType, int scoringMethod) {
        super(layoutResId, data);
        this.mCourseType = courseType;
        this.mScoringMethod = scoringMethod;
    }

    /**
     * Rebuilds the whole row from the item on every call, since the holder may still carry text,
     * colors and listeners from another item. The steps run in a fixed order: header texts and
     * their fallbacks, then the panel for newKeyType with its listeners and restored selection,
     * then the review pass. The review pass must come last because it overwrites the option colors
     * and letters that the panel step has just drawn.
     */
    @Override
    protected void convert(BaseViewHolder helper, BaseCoursePracticeBean.DataBean.ExerListBean item) {
        answer = "";
        answer2 = "";
        // Each case of the type switch below sets all four page containers explicitly, so a
        // recycled row does not keep the panel of the type it showed before.
        LinearLayout ll_page1 = helper.getView(R.id.ll_exercise_page1);
        LinearLayout ll_page2 = helper.getView(R.id.ll_exercise_page2);
        LinearLayout ll_page3 = helper.getView(R.id.ll_exercise_page3);
        LinearLayout ll_page4 = helper.getView(R.id.ll_exercise_page4);
        LinearLayout ll_answer1 = helper.getView(R.id.ll_exercise_answer1);
        LinearLayout ll_answer2 = helper.getView(R.id.ll_exercise_answer2);
        LinearLayout ll_answer2_exam = helper.getView(R.id.ll_exercise_answer2_exam);
        LinearLayout ll_answer3 = helper.getView(R.id.ll_exercise_answer3);
        LinearLayout ll_pic = helper.getView(R.id.ll_pic);

        // The title, answer and analysis views are MyFoldTextView; only their text and visibility
        // are set in this method.
        MyFoldTextView tvTitle = helper.getView(R.id.tv_title);
        tvTitle.setTextSize(16);
        TextView tvNewKeyType = helper.getView(R.id.tv_new_key_type);
        MyFoldTextView tvAnswer = helper.getView(R.id.tv_answer);
        MyFoldTextView tvAnalyze = helper.getView(R.id.tv_analyze);

        // Views of the type 3 panel: score field and save button, typed-answer field, three
        // picture slots, the add button and the material icon. They are fetched for every type
        // because the Glide loads and the material check below touch them on every bind.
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
        // All three slots are loaded on every bind, whatever the type. A recycled row therefore
        // shows this item's pictures rather than the last item's, since Glide's into() replaces
        // any earlier request on the same ImageView.
        Glide.with(mContext)
                .load(item.getUserKeyImg2())
                .into(ivPicView2);
        Glide.with(mContext)
                .load(item.getUserKeyImg3())
                .into(ivPicView3);

        // Raw values go in first and are patched just below when empty. The position and count
        // fields form the counter: an item at position 3 of an exerNum of 10 shows "3" next to
        // "/10". The user and right keys are display copies only.
        helper.setText(R.id.tv_user_key, item.getUserKey())
                .setText(R.id.tv_right_key, item.getRightKey())
                .setText(R.id.tv_do_right, item.getAccuracyAmount())
                .setText(R.id.tv_position, item.getPosition() + "")
                .setText(R.id.tv_amount, "/" + item.getExerNum());

        // The answer block is shown only for types 3 and 5; every other type hides it, including
        // when the row last held a type 3 or 5 item.
        if (item.getNewKeyType() == 3 || item.getNewKeyType() == 5) {
            helper.getView(R.id.ll_answer).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.ll_answer).setVisibility(View.GONE);
        }

        // The material icon exists only for type 7. For every other type it is set GONE, and a
        // GONE view takes no clicks, so a listener left from an earlier type 7 bind cannot open
        // the popup for this item.
        if (item.getNewKeyType() == 7) {
            ivMaterial.setVisibility(View.VISIBLE);
            ivMaterial.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The popup is anchored at the row's R.id.view and shows this item's title.
                    // Type 7 hides tvTitle, so this popup is where such a row's title can be read.
                    View view1 = helper.getView(R.id.view);
                    showXPopupMaterial(view1, item.getTitle());
                }
            });
        } else {
            ivMaterial.setVisibility(View.GONE);
        }

        // An empty or null accuracy amount is shown as "0". This overwrites the text set a few
        // lines above; a non-empty value is left as it was.
        if (StringUtils.isEmpty(item.getAccuracyAmount())) {
            helper.setText(R.id.tv_do_right, "0");
        }

        // An empty or null user key is shown as the unanswered placeholder. Only the TextView gets
        // it; the bean's key stays empty, so the answer checks later in convert still see no
        // answer.
        if (StringUtils.isEmpty(item.getUserKey())) {
            helper.setText(R.id.tv_user_key, "未作答");
        }

        // The two mock-exam types and Course_User_Exam add a score after the type label; every
        // other course type shows the label alone. The label text comes from CoursePractise for
        // the item's newKeyType. Example: a simExamScore of "5" in a mock exam gives the label
        // followed by "（5）分".
        if (mCourseType != Course_Mock_Exam && mCourseType != Course_Mock_Exam_Result_Details && mCourseType != Course_User_Exam) {
            tvNewKeyType.setText(CoursePractise.setExerciseType(item.getNewKeyType()).getExerciseType());
        } else if (mCourseType == Course_User_Exam) {
            // Course_User_Exam shows item.getScore(), the same field the type 3 save button
            // writes. Saving calls no notify, so the label keeps the old score until the row is
            // bound again.
            tvNewKeyType.setText(CoursePractise.setExerciseType(item.getNewKeyType()).getExerciseType() + "（" + item.getScore() + "）分");
        } else {
            // Both mock-exam types show simExamScore. The type 3 save check also uses it as the
            // upper bound for an entered score.
            tvNewKeyType.setText(CoursePractise.setExerciseType(item.getNewKeyType()).getExerciseType() + "（" + item.getSimExamScore() + "）分");
        }

        // Set for every type. Type 7 hides this view in the switch below and offers the title
        // through the material popup instead.
        tvTitle.setText(item.getTitle());

        // Type 5 lists every accepted answer on its own numbered line, with each '#' inside an
        // entry shown as a spaced bar. Example: rightKeyList ["x#y", "z"] builds "1、x  |
        // y\n2、z\n" in answer2. answer2 was cleared at the start of this bind, so the lines of the
        // previous item are not carried over.
        if (item.getNewKeyType() == 5) {
            if (item.getRightKeyList() != null) {
                for (int i = 0; i < item.getRightKeyList().size(); i++) {
                    answer2 = (answer2 + (i + 1) + "、" + item.getRightKeyList().get(i).replace("#", "  |  ") + "\n");
                }
                tvAnswer.setText(answer2);
            }
        } else {
            // Every type other than 5 shows rightKey as plain text, or the no-answer placeholder
            // when it is empty or null. The analysis text just below follows the same empty rule
            // with its own placeholder.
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

        // Picks the input panel. Types 1 and 4 are single choice, 2 and 6 multiple choice, 3 is a
        // free-text panel with score, stars and pictures, 5 holds a nested fill-in list and 7 a
        // nested list of sub-exercises.
        switch (item.getNewKeyType()) {
            case 1:
            case 4:
                tvTitle.setVisibility(View.VISIBLE);
                ll_page1.setVisibility(View.VISIBLE);
                ll_page2.setVisibility(View.GONE);
                ll_page3.setVisibility(View.GONE);
                ll_page4.setVisibility(View.GONE);
                // Order matters here. initOption resets all option text to black and hides empty
                // options, initRadioSelector installs the click handlers, and setSelectedAnswer
                // then paints the saved pick orange. Run the other way round, the black reset
                // would wipe out the restored highlight.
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
                // Same order as single choice, with toggle listeners in place of pick listeners.
                // setSelectedAnswers runs last so that its orange text is not reset by initOption.
                initOption(helper, item);
                initMultiSelector(helper, item);
                // Restores both the highlight and the item's option flags from userKey, so the
                // toggles start from the saved selection. Example: userKey "BD", with no other
                // flag set, turns on bOption and dOption; a tap on B then clears it and setAnswer
                // stores "D".
                setSelectedAnswers(helper, item);
                break;
            case 3:
                // The saved star count is always painted. Tap listeners are added only outside
                // Course_Exercise_Result_Details, so in that mode a freshly bound row has no star
                // listener of its own.
                setStar(helper, item);
                if (mCourseType != Course_Exercise_Result_Details) {
                    initStar(helper, item);
                }

                // The picture strip is made visible only in this case.
                ll_pic.setVisibility(View.VISIBLE);
                tvTitle.setVisibility(View.VISIBLE);
                ll_page1.setVisibility(View.GONE);
                ll_page2.setVisibility(View.VISIBLE);
                ll_page3.setVisibility(View.GONE);
                ll_page4.setVisibility(View.GONE);
                // The map entry for this position is replaced by the bean's current key on every
                // bind. The line after it therefore always shows the bean's text, and the map
                // serves mainly as a store keyed by position for the watcher.
                map.put(item.getPosition(), item.getUserKey());
                etUserScoreView.setText(item.getScore());
                // setText fires every TextWatcher already attached to this EditText, including
                // watchers from earlier binds. The focus check inside the watcher keeps this
                // programmatic text from being written back while the field is unfocused.
                etContentZg.setText(map.get(item.getPosition()));
                // The tag records which question position the field serves right now. Each watcher
                // compares it with the position of the item it was created for.
                etContentZg.setTag(item.getPosition());
                if (!StringUtils.isEmpty(map.get(item.getPosition()))) {
                    // Puts the cursor after the restored text. It is skipped for empty or null
                    // text, since calling length on a null value would throw.
                    etContentZg.setSelection(map.get(item.getPosition()).length());
                }

                // Validates the typed score before storing it in the bean. Each rejection shows a
                // toast and returns, leaving the stored score unchanged. Example: with a
                // simExamScore of "5", the entry "4.5" is saved, while "4.25", ".5", "5..0" and
                // "6" are each rejected at their own check.
                tvSaveScore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Blank or whitespace-only input is rejected first. This also guarantees
                        // that the substring call in the next check has at least one character to
                        // read.
                        if (StringUtils.isEmpty(etUserScoreView.getText().toString().trim())) {
                            BaseUtils.showToast("请输入分数！");
                            return;
                        }

                        // Input starting with a dot, such as ".5", is rejected before any parsing.
                        // The test reads the untrimmed text.
                        if (etUserScoreView.getText().toString().substring(0, 1).equals(".")) {
                            BaseUtils.showToast("请输入正确的分数！");
                            return;
                        }

                        if (etUserScoreView.getText().toString().equals(".")) {
                            BaseUtils.showToast("请输入正确的分数！");
                            return;
                        }

                        // Two dots in a row, as in "5..0", would make the parse below throw
                        // NumberFormatException, so they are turned into a message here instead.
                        if (etUserScoreView.getText().toString().contains("..")) {
                            BaseUtils.showToast("请输入正确的分数！");
                            return;
                        }

                        // Counts decimals through the double's string form: digits after the dot
                        // in Double.toString. "4.25" gives 4 − 1 − 1 = 2, so it is rejected, while
                        // "3" becomes "3.0" and gives 3 − 1 − 1 = 1, so it passes. One decimal
                        // place is therefore the limit.
                        double score = Double.parseDouble(etUserScoreView.getText().toString().trim());
                        if (("" + score).length() - ("" + score).indexOf(".") - 1 > 1) {
                            BaseUtils.showToast("只能输入小数点后一位！");
                            return;
                        }

                        // The upper bound is simExamScore, not the item's current score, and
                        // negative values are refused. Both sides are parsed again from the text.
                        // Example: bound "5" with input "5.5" is rejected; "5" itself passes.
                        if (Double.parseDouble(etUserScoreView.getText().toString().trim()) > Double.parseDouble(item.getSimExamScore()) || Double.parseDouble(etUserScoreView.getText().toString().trim()) < 0) {
                            BaseUtils.showToast("评分不能大于题目分数或小于0");
                            return;
                        }

                        BaseUtils.showToast("保存成功");
                        // Stores the trimmed text, not the parsed number. So "4.50" passes the
                        // decimal check as 4.5 but is saved as "4.50". No notify follows, so other
                        // views in the row keep their old text until the next bind.
                        item.setScore(etUserScoreView.getText().toString().trim());
                    }
                });

                // A new watcher is added on every type 3 bind, and the older ones stay attached.
                // The tag and focus guards below decide which of them may write.
                etContentZg.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Only the watcher created for the position the field now serves passes
                        // this check. Watchers left from items this recycled field showed earlier
                        // see a different tag and do nothing.
                        if ((int) etContentZg.getTag() == item.getPosition()) {
                            // Text is written back only while the field has focus, which excludes
                            // the setText done during binding when the field is unfocused.
                            if (etContentZg.hasFocus()) {
                                // The map and the bean both receive trimmed text. Leading or
                                // trailing spaces the user types stay visible in the field but are
                                // not stored.
                                map.put(item.getPosition(), etContentZg.getText().toString().trim());
                                item.setUserKey(etContentZg.getText().toString().trim());
                            }
                        }
                    }
                });

                // In edit mode a tap records slot 1 as the target and opens the delete or replace
                // sheet. picType must be set before the popup, because its handlers read it later
                // to know which slot to clear or refill.
                ivPicView1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!item.isLookAnswer() && !item.isModel()) {
                            KeyboardUtils.hideSoftInput(ivPicView1);
                            // Hiding the keyboard first keeps the bottom sheet from opening under
                            // it.
                            item.setPicType(1);
                            showXPopupDelete(ivPicView1, ivPicView2, ivPicView3, item);
                        }
                    }
                });

                // A long press previews the stored picture only when slot 1 has a path; an empty
                // slot does nothing. This works in review and model mode too, unlike the tap.
                ivPicView1.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        if (!StringUtils.isEmpty(item.getUserKeyImg1())) {
                            BaseDialog.showXPopupImage(ivPicView1, item.getUserKeyImg1());
                        }
                        // Returning false leaves the long press unconsumed by this listener.
                        return false;
                    }
                });

                // Same as slot 1, with picType 2 and the second image view.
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

                // Same as slot 1, with picType 3 and the third image view.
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

                // Adds a picture to the first empty slot, checked in the order 1, 2, 3. Example:
                // with slot 1 filled and slot 2 empty, picType becomes 2 and the camera or gallery
                // sheet opens for that slot. When all three paths are non-empty, only the limit
                // toast appears.
                ivAddPic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!item.isLookAnswer() && !item.isModel()) {
                            // Emptiness is judged by the stored path strings, not by the File
                            // objects the delete handler tests.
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
            // Type 5 hides the title-free pages 1, 2 and 4, and hides page 3 as well for model
            // items.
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

                // The nested list gets a fresh layout manager and adapter on every bind, so it
                // never keeps the rows of the item this holder showed before.
                RecyclerView recyclerViewSupply = (RecyclerView) helper.getView(R.id.recycler_view_supply);
                recyclerViewSupply.setLayoutManager(new LinearLayoutManager(mContext));
                // This constructor gets only the user's entries. When isLookAnswer is set, the
                // review pass later replaces this adapter through setAnswerSupply with one that
                // also receives the right keys.
                BaseExerciseSupplyAdapter baseExerciseSupplyAdapter = new BaseExerciseSupplyAdapter(R.layout.item_base_exercise_supply, item.getUserKeyList());
                recyclerViewSupply.setAdapter(baseExerciseSupplyAdapter);
                break;
            // Type 7 hides its own title. Its content is a nested list of sub-exercises, each
            // presumably bound by its own row in the material adapter.
            case 7:
                tvTitle.setVisibility(View.GONE);
                ll_page1.setVisibility(View.GONE);
                ll_page2.setVisibility(View.GONE);
                ll_page3.setVisibility(View.GONE);
                ll_page4.setVisibility(View.VISIBLE);

                RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.recycler_view_material);
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                // The model flag, course type and scoring method are passed on, so the
                // sub-exercises follow the same mode as this parent row.
                BaseExerciseMaterialAdapter baseExerciseMaterialAdapter = new BaseExerciseMaterialAdapter(R.layout.item_base_exercise_material, item.getSonExer(), item.isModel(), mCourseType, mScoringMethod);
                recyclerView.setAdapter(baseExerciseMaterialAdapter);
                break;
        }

        // Review pass. It runs when the user has asked to see the answer or when the item is a
        // model, and it overrides colors and visibilities set earlier in this bind. Example: a
        // single-choice item with userKey "B" and rightKey "C" ends with B red and C green.
        if (item.isLookAnswer() || item.isModel()) {
            switch (item.getNewKeyType()) {
                case 1:
                case 4:
                    // For choice types, the first and third answer blocks are shown and the second
                    // is hidden.
                    ll_answer1.setVisibility(View.VISIBLE);
                    ll_answer2.setVisibility(View.GONE);
                    ll_answer3.setVisibility(View.VISIBLE);
                    // Coloring needs a right key; with none, the options keep the orange selection
                    // drawn earlier.
                    if (!StringUtils.isEmpty(item.getRightKey())) {
                        setAnswerResult(helper, item);
                    }
                    break;
                case 2:
                case 6:
                    ll_answer1.setVisibility(View.VISIBLE);
                    ll_answer2.setVisibility(View.GONE);
                    ll_answer3.setVisibility(View.VISIBLE);
                    // The non-empty check also matters because setAnswerMultiResult calls contains
                    // on the right key right away.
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

                    // Type 3 never shows the first answer block. Which of the two score blocks is
                    // shown depends on the course type below.
                    ll_answer1.setVisibility(View.GONE);
                    ll_answer3.setVisibility(View.VISIBLE);
                    // A mock exam shows simExamScore both as the result and as the total, in the
                    // exam variant of the answer block.
                    if (mCourseType == Course_Mock_Exam) {
                        helper.setText(R.id.tv_ai_title, "给出的评分结果是");
                        helper.setText(R.id.tv_ai_score, item.getSimExamScore() + "分");
                        helper.setText(R.id.tv_sim_exam_score, "总分：" + item.getSimExamScore() + "分");
                        ll_answer2.setVisibility(View.GONE);
                        ll_answer2_exam.setVisibility(View.VISIBLE);
                    } else {
                        helper.setText(R.id.tv_ai_title, "给出的评星结果是");
                        helper.setText(R.id.tv_ai_score, 0 + "星");
                        // In both branches the typed answer is locked against editing. The
                        // branches differ only in whether the second answer block is shown, which
                        // happens for isLookAnswer and not for model-only items.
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

                    // Runs after the if/else above and overrides its outcome for mock-exam result
                    // details: it shows the exam score block instead, and also locks the score
                    // field so a reviewed score cannot be changed.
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
                    // Only isLookAnswer rebuilds the nested list with the right keys. A model-only
                    // item keeps the plain adapter created in the type switch.
                    if (item.isLookAnswer()) {
                        setAnswerSupply(helper, item);
                    }

                    ll_answer1.setVisibility(View.GONE);
                    ll_answer2.setVisibility(View.GONE);
                    ll_answer3.setVisibility(View.VISIBLE);

                    // The prompt block is shown only when isUnorderedMate is exactly 1; any other
                    // value hides it.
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
                    // Marks every sub-exercise as looking at the answer when the parent is. A
                    // parent that is only a model sets nothing here, and no flag is cleared in
                    // this loop.
                    for (int i = 0; i < item.getSonExer().size(); i++) {
                        if (item.isLookAnswer()) {
                            item.getSonExer().get(i).setLookAnswer(true);
                        }
                    }
                    break;
            }
        } else {
            ll_answer1.setVisibility(View.GONE);
            ll_answer2.setVisibility(View.GONE);
            ll_answer2_exam.setVisibility(View.GONE);
            ll_answer3.setVisibility(View.GONE);
            // Restores touch focus as well as enabled state. Both were turned off together in the
            // review pass, and the field stays unusable unless both are reset.
            etContentZg.setEnabled(true);
            etContentZg.setFocusableInTouchMode(true);
        }
    }

   /**
    * Opens the material title popup anchored at the given view. The content is filled in
    * onCreated, because the popup's views do not exist before then.
    */
   private void showXPopupMaterial(View view, String title) {
        new XPopup.Builder(mContext)
                .atView(view)
                .maxHeight(ScreenUtils.getScreenHeight() / 2)
                .hasShadowBg(false)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onCreated(BasePopupView popupView) {
                        super.onCreated(popupView);
                        // Called once per new popup, after super has inflated the layout, so
                        // findViewById in the init method returns the popup's own views.
                        initXPopupMaterial(popupView, title);

                    }

                    @Override
                    public void onShow(BasePopupView popupView) {
                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {
                    }
                })
                .asCustom(new XPopupPartShadow(mContext,R.layout.item_popupwindow_exerice_material))
                .show();

    }

    /**
     * Fills the material popup: the title goes through BaseUtils.setLatex, and the icon inside the
     * popup closes it.
     */
    private void initXPopupMaterial(BasePopupView popupView, String title) {
        TextView tvTitle = popupView.findViewById(R.id.tv_title);
        ImageView ivMaterial = popupView.findViewById(R.id.iv_material);

        ivMaterial.setVisibility(View.VISIBLE);

        // Unlike the option texts, the title here is rendered through setLatex rather than plain
        // setText.
        BaseUtils.setLatex( tvTitle,title);

        // The icon here only dismisses the popup; it does not reopen anything.
        ivMaterial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
            }
        });

    }

    /**
     * Opens the bottom sheet that offers camera, gallery or cancel for the slot already stored in
     * the item's picType. The three image views are passed so the chosen picture can be shown at
     * once.
     */
    private void showXPopupHead(ImageView ivPic1, ImageView ivPic2, ImageView ivPic3, BaseCoursePracticeBean.DataBean.ExerListBean model) {

        new XPopup.Builder(mContext)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onCreated(BasePopupView popupView) {
                        super.onCreated(popupView);
                        // Wiring happens in onCreated, when the sheet's layout exists; the item
                        // and image views are captured for the handlers.
                        initXPopupHead(popupView, ivPic1, ivPic2, ivPic3, model);

                    }

                    @Override
                    public void onShow(BasePopupView popupView) {
                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {
                    }
                })
                .asCustom(new XPopupBottom(mContext,R.layout.item_popupwindow_user_pic))
                .show();

    }

    /**
     * Each option closes the sheet first. Camera and gallery then hand results to a callback that
     * writes the path, File and upload name into the slot named by picType.
     */
    private void initXPopupHead(BasePopupView popupView, ImageView ivPic1, ImageView ivPic2, ImageView ivPic3,BaseCoursePracticeBean.DataBean.ExerListBean item) {

        TextView tvCancel = popupView.findViewById(R.id.tv_cancel);
        TextView tvCamera = popupView.findViewById(R.id.tv_camera);
        TextView tvSelectImg = popupView.findViewById(R.id.tv_select_img);

        // Cancel only closes the sheet; picType keeps the slot chosen before, which the next open
        // overwrites.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
            }
        });

        // Camera branch. After storing, it calls no notify; the slot's ImageView is updated
        // directly through BaseImageUtils.showImage.
        tvCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is dismissed before the camera opens.
                popupView.dismiss();
                // mContext must be an Activity here; the cast throws ClassCastException otherwise.
                CameraUtils.openCamera((Activity) mContext, new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        for (LocalMedia media : result) {

                            // Prefers the compressed file, and falls back to the real path when no
                            // compressed path exists.
                            String path = media.getCompressPath() == null ? media.getRealPath() : media.getCompressPath();

                            // Every media in the result goes to the same slot, because picType
                            // does not change inside the loop. With two results, the second
                            // overwrites the first. Example: picType 2 stores the path, File and
                            // upload name in the slot 2 fields and shows the picture in the second
                            // view.
                            switch (item.getPicType()) {
                                case 1:
                                    item.setUserKeyImg1(path);
                                    // showImage both displays the picture and returns the File
                                    // kept in the bean. getImageName is read right after it for
                                    // the same slot.
                                    item.setFile1(BaseImageUtils.showImage(path, ivPic1));
                                    item.setUploadObject1(BaseImageUtils.getImageName());
                                    break;

                                case 2:
                                    item.setUserKeyImg2(path);
                                    item.setFile2(BaseImageUtils.showImage(path, ivPic2));
                                    item.setUploadObject2(BaseImageUtils.getImageName());
                                    break;

                                case 3:
                                    item.setUserKeyImg3(path);
                                    item.setFile3(BaseImageUtils.showImage(path, ivPic3));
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

        // Gallery branch. Same per-slot storing as the camera branch, followed by a notify for
        // each media.
        tvSelectImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
                CameraUtils.selectImage((Activity) mContext, new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        for (LocalMedia media : result) {
                            String path = media.getCompressPath() == null ? media.getRealPath() : media.getCompressPath();
                            switch (item.getPicType()) {
                                case 1:
                                    item.setUserKeyImg1(path);
                                    item.setFile1(BaseImageUtils.showImage(path, ivPic1));
                                    item.setUploadObject1(BaseImageUtils.getImageName());
                                    break;

                                case 2:
                                    item.setUserKeyImg2(path);
                                    item.setFile2(BaseImageUtils.showImage(path, ivPic2));
                                    item.setUploadObject2(BaseImageUtils.getImageName());
                                    break;

                                case 3:
                                    item.setUserKeyImg3(path);
                                    item.setFile3(BaseImageUtils.showImage(path, ivPic3));
                                    item.setUploadObject3(BaseImageUtils.getImageName());
                                    break;
                            }

                            // Rebinding the list makes convert reload every slot from the stored
                            // paths through Glide. This runs once per picked media, inside the
                            // loop.
                            notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        });





    }

    /**
     * Opens the sheet for an existing picture: delete, replace or cancel. The slot is the one
     * picType recorded on the tap that opened it.
     */
    private void showXPopupDelete(ImageView ivPic1, ImageView ivPic2, ImageView ivPic3, BaseCoursePracticeBean.DataBean.ExerListBean item) {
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
                .asCustom(new XPopupBottom(mContext,R.layout.item_popupwindow_delete))
                .show();
    }

    /**
     * Wires the delete, replace and cancel actions. Delete compacts the three slots; replace
     * refills the chosen slot from the gallery.
     */
    private void initXPopupDelete(BasePopupView popupView, ImageView ivPic1, ImageView ivPic2, ImageView ivPic3, BaseCoursePracticeBean.DataBean.ExerListBean item) {

        TextView tvDelete = popupView.findViewById(R.id.tv_delete);
        TextView tvReplace = popupView.findViewById(R.id.tv_replace);
        TextView tvCancel = popupView.findViewById(R.id.tv_cancel);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
            }
        });

        // Deleting a slot shifts the later filled slots down, so the pictures stay packed from
        // slot 1. Example: slots [a, b, c] with slot 1 deleted become [b, c, empty]; deleting slot
        // 2 instead gives [a, c, empty]. Each move carries the path, File and upload name
        // together.
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
                switch (item.getPicType()) {
                    case 1:
                        item.setUserKeyImg1("");
                        item.setFile1(null);
                        item.setUploadObject1("");
                        // A slot counts as filled for shifting when its File is non-null, not when
                        // its path string is non-empty.
                        if (item.getFile2() != null) {
                            item.setUserKeyImg1(item.getUserKeyImg2());
                            item.setFile1(item.getFile2());
                            item.setUploadObject1(item.getUploadObject2());
                            BaseImageUtils.showImage(item.getUserKeyImg1(), ivPic1);
                            item.setUserKeyImg2("");
                            item.setFile2(null);
                            item.setUploadObject2("");


                        }
                        // Tested after the shift above, so with three filled slots the picture in
                        // slot 3 moves to slot 2, which has just been freed.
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

                    case 2:
                        item.setUserKeyImg2("");
                        item.setFile2(null);
                        item.setUploadObject2("");

                        // Only slot 3 can move down when slot 2 is deleted.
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

                    // The last slot has nothing after it, so it is only cleared.
                    case 3:
                        item.setUserKeyImg3("");
                        item.setFile3(null);
                        item.setUploadObject3("");
                        break;
                }
                // A full rebind lets convert redraw the compacted slots from the stored paths,
                // including emptied ones that the delete branch never touched directly.
                notifyDataSetChanged();
            }
        });

        // Replaces the picture in the slot from the gallery, with no camera option. The storing is
        // the same as in the add sheet, and the list is notified for each media.
        tvReplace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
                CameraUtils.selectImage((Activity) mContext, new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {

                        for (LocalMedia media : result) {
                            // Compressed path first, real path otherwise, as in the add flow.
                            String path = media.getCompressPath() == null ? media.getRealPath() : media.getCompressPath();
                            switch (item.getPicType()) {
                                case 1:
                                    item.setUserKeyImg1(path);
                                    item.setFile1(BaseImageUtils.showImage(path, ivPic1));
                                    item.setUploadObject1(BaseImageUtils.getImageName());
                                    break;

                                case 2:
                                    item.setUserKeyImg2(path);
                                    item.setFile2(BaseImageUtils.showImage(path, ivPic2));
                                    item.setUploadObject2(BaseImageUtils.getImageName());
                                    break;

                                case 3:
                                    item.setUserKeyImg3(path);
                                    item.setFile3(BaseImageUtils.showImage(path, ivPic3));
                                    item.setUploadObject3(BaseImageUtils.getImageName());
                                    break;
                            }

                            // Rebinds the list once per picked media so the slot shows the new
                            // picture.
                            notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        });


    }


    /**
     * Prepares the eight option rows for choice types. It restores the letter labels, resets
     * option text to black, hides options whose text is empty or null, and renders the rest
     * through setLatex.
     */
    private void initOption(BaseViewHolder helper, BaseCoursePracticeBean.DataBean.ExerListBean item) {

        LinearLayout llA = helper.getView(R.id.ll_a);
        LinearLayout llB = helper.getView(R.id.ll_b);
        LinearLayout llC = helper.getView(R.id.ll_c);
        LinearLayout llD = helper.getView(R.id.ll_d);
        LinearLayout llE = helper.getView(R.id.ll_e);
        LinearLayout llF = helper.getView(R.id.ll_f);
        LinearLayout llG = helper.getView(R.id.ll_g);
        LinearLayout llH = helper.getView(R.id.ll_h);


        // Letters are written back on every bind because the review helpers clear them to "" so
        // that only the right or wrong icon shows. A recycled row would otherwise keep blank
        // buttons.
        helper.setText(R.id.btn_a, "A");
        helper.setText(R.id.btn_b, "B");
        helper.setText(R.id.btn_c, "C");
        helper.setText(R.id.btn_d, "D");
        helper.setText(R.id.btn_e, "E");
        helper.setText(R.id.btn_f, "F");
        helper.setText(R.id.btn_g, "G");
        helper.setText(R.id.btn_h, "H");

        //设置文本颜色
        helper.setTextColor(R.id.tv_a,mContext.getColor(R.color.black));
        helper.setTextColor(R.id.tv_b,mContext.getColor(R.color.black));
        helper.setTextColor(R.id.tv_c,mContext.getColor(R.color.black));
        helper.setTextColor(R.id.tv_d,mContext.getColor(R.color.black));
        helper.setTextColor(R.id.tv_e,mContext.getColor(R.color.black));
        helper.setTextColor(R.id.tv_f,mContext.getColor(R.color.black));
        helper.setTextColor(R.id.tv_g,mContext.getColor(R.color.black));
        helper.setTextColor(R.id.tv_h,mContext.getColor(R.color.black));

        //判断是否隐藏
        if (StringUtils.isEmpty(item.getA())) {
            llA.setVisibility(View.GONE);
        } else {
            llA.setVisibility(View.VISIBLE);
            // Only non-empty options are rendered. Example: an item with A through D filled and E
            // through H empty shows four rows.
            BaseUtils.setLatex( helper.getView(R.id. tv_a),item.getA());
        }
        if (StringUtils.isEmpty(item.getB())) {
            llB.setVisibility(View.GONE);
        } else {
            llB.setVisibility(View.VISIBLE);
            BaseUtils.setLatex( helper.getView(R.id. tv_b),item.getB());
        }
        if (StringUtils.isEmpty(item.getC())) {
            llC.setVisibility(View.GONE);
        } else {
            llC.setVisibility(View.VISIBLE);
            BaseUtils.setLatex( helper.getView(R.id. tv_c),item.getC());
        }
        if (StringUtils.isEmpty(item.getD())) {
            llD.setVisibility(View.GONE);
        } else {
            llD.setVisibility(View.VISIBLE);
            BaseUtils.setLatex( helper.getView(R.id. tv_d),item.getD());
        }
        if (StringUtils.isEmpty(item.getE())) {
            llE.setVisibility(View.GONE);
        } else {
            llE.setVisibility(View.VISIBLE);
            BaseUtils.setLatex( helper.getView(R.id. tv_e),item.getE());
        }
        if (StringUtils.isEmpty(item.getF())) {
            llF.setVisibility(View.GONE);
        } else {
            llF.setVisibility(View.VISIBLE);
            BaseUtils.setLatex( helper.getView(R.id. tv_f),item.getF());
        }
        if (StringUtils.isEmpty(item.getG())) {
            llG.setVisibility(View.GONE);
        } else {
            llG.setVisibility(View.VISIBLE);
            BaseUtils.setLatex( helper.getView(R.id. tv_g),item.getG());
        }
        if (StringUtils.isEmpty(item.getH())) {
            llH.setVisibility(View.GONE);
        } else {
            llH.setVisibility(View.VISIBLE);
            BaseUtils.setLatex( helper.getView(R.id. tv_h),item.getH());
        }

    }

    //设置选项、高亮
    private void setSelectedAnswer(BaseViewHolder helper, BaseCoursePracticeBean.DataBean.ExerListBean item) {
        // Resets all eight rows and buttons to the unselected style, then highlights the single
        // option whose letter equals userKey. A key such as "AC", or an empty one, matches no case
        // and leaves everything unselected.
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

        // Unselected letters are gray; the option text color is left to initOption, which already
        // set it to black.
        helper.setTextColor(R.id.btn_a, mContext.getColor(R.color.gray));
        helper.setTextColor(R.id.btn_b, mContext.getColor(R.color.gray));
        helper.setTextColor(R.id.btn_c, mContext.getColor(R.color.gray));
        helper.setTextColor(R.id.btn_d, mContext.getColor(R.color.gray));
        helper.setTextColor(R.id.btn_e, mContext.getColor(R.color.gray));
        helper.setTextColor(R.id.btn_f, mContext.getColor(R.color.gray));
        helper.setTextColor(R.id.btn_g, mContext.getColor(R.color.gray));
        helper.setTextColor(R.id.btn_h, mContext.getColor(R.color.gray));

        // A non-empty key is needed before the switch, since a null key would throw in a string
        // switch.
        if (!StringUtils.isEmpty(item.getUserKey())) {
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

    //设置选项、高亮
    private void setSelectedAnswers(BaseViewHolder helper, BaseCoursePracticeBean.DataBean.ExerListBean item) {

        // Resets all eight options like setSelectedAnswer, then highlights every letter found in
        // userKey and sets its flag. Example: "AC" paints A and C orange and sets aOption and
        // cOption. Characters other than A–H are ignored.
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
            // Each character is handled on its own, so the order of letters in the key does not
            // matter, and a repeated letter only repaints the same option.
            for (int i = 0; i < item.getUserKey().length(); i++) {
                String key = String.valueOf(item.getUserKey().charAt(i));
                switch (key) {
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
     * 初始化单选选项的点击选择
     */
    private void initRadioSelector(BaseViewHolder helper, BaseCoursePracticeBean.DataBean.ExerListBean item) {
        //选择A
        helper.setOnClickListener(R.id.ll_a, new View.OnClickListener() {
            // Sixteen listeners share one pattern: one for each option row and one for each option
            // text, A to H. A tap repaints all eight options so that only the tapped one is
            // orange, stores its letter as the whole userKey and sends message 202203.
            @Override
            public void onClick(View view) {
                // In review or model mode a tap changes nothing, neither the colors nor the stored
                // key.
                if (!item.isLookAnswer() && !item.isModel()) {//不是查看答案, 不是模板
                    //改变背景色
                    helper.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_orange_light_05dp);
                    helper.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_problem_unselected);
                    //改变ABCDEFGH字体颜色
                    helper.setTextColor(R.id.tv_a, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_b, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_c, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_d, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_e, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_f, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_g, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_h, mContext.getColor(R.color.black));
                    // The chosen option gets the orange button, white letter and orange text;
                    // every other button goes back to gray on the unselected background.
                    helper.setBackgroundRes(R.id.btn_a, R.drawable.shape_bg_orange_40dp).setTextColor(R.id.btn_a, mContext.getColor(R.color.white))
                            .setTextColor(R.id.tv_a, mContext.getColor(R.color.orange));
                    helper.setBackgroundRes(R.id.btn_b, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_b, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_c, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_c, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_d, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_d, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_e, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_e, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_f, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_f, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_g, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_g, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_h, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_h, mContext.getColor(R.color.gray));
                    //保存结果
                    item.setUserKey("A");
                    // The message is sent only after the item holds the new key.
                    UiMessageUtils.getInstance().send(202203);
                }
            }
        });
        // Same as A, with B as the selected option and stored key.
        helper.setOnClickListener(R.id.ll_b, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!item.isLookAnswer() && !item.isModel()) {//不是查看答案, 不是模板
                    //改变背景色
                    helper.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_orange_light_05dp);
                    helper.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_problem_unselected);
                    //改变ABCDEFGH字体颜色
                    helper.setTextColor(R.id.tv_a, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_b, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_c, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_d, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_e, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_f, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_g, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_h, mContext.getColor(R.color.black));
                    helper.setBackgroundRes(R.id.btn_a, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_a, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_b, R.drawable.shape_bg_orange_40dp).setTextColor(R.id.btn_b, mContext.getColor(R.color.white))
                            .setTextColor(R.id.tv_b, mContext.getColor(R.color.orange));
                    helper.setBackgroundRes(R.id.btn_c, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_c, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_d, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_d, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_e, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_e, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_f, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_f, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_g, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_g, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_h, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_h, mContext.getColor(R.color.gray));
                    //保存结果
                    item.setUserKey("B");
                    UiMessageUtils.getInstance().send(202203);
                }
            }
        });
        helper.setOnClickListener(R.id.ll_c, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!item.isLookAnswer() && !item.isModel()) {//不是查看答案, 不是模板
                    //改变背景色
                    helper.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_orange_light_05dp);
                    helper.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_problem_unselected);
                    //改变ABCDEFGH字体颜色
                    helper.setTextColor(R.id.tv_a, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_b, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_c, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_d, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_e, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_f, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_g, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_h, mContext.getColor(R.color.black));
                    helper.setBackgroundRes(R.id.btn_a, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_a, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_b, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_b, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_c, R.drawable.shape_bg_orange_40dp).setTextColor(R.id.btn_c, mContext.getColor(R.color.white))
                            .setTextColor(R.id.tv_c, mContext.getColor(R.color.orange));
                    helper.setBackgroundRes(R.id.btn_d, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_d, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_e, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_e, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_f, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_f, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_g, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_g, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_h, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_h, mContext.getColor(R.color.gray));
                    //保存结果
                    item.setUserKey("C");
                    UiMessageUtils.getInstance().send(202203);
                }
            }
        });
        helper.setOnClickListener(R.id.ll_d, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!item.isLookAnswer() && !item.isModel()) {//不是查看答案, 不是模板
                    //改变背景色
                    helper.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_orange_light_05dp);
                    helper.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_problem_unselected);
                    //改变ABCDEFGH字体颜色
                    helper.setTextColor(R.id.tv_a, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_b, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_c, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_d, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_e, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_f, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_g, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_h, mContext.getColor(R.color.black));
                    helper.setBackgroundRes(R.id.btn_a, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_a, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_b, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_b, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_c, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_c, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_d, R.drawable.shape_bg_orange_40dp).setTextColor(R.id.btn_d, mContext.getColor(R.color.white))
                            .setTextColor(R.id.tv_d, mContext.getColor(R.color.orange));
                    helper.setBackgroundRes(R.id.btn_e, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_e, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_f, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_f, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_g, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_g, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_h, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_h, mContext.getColor(R.color.gray));
                    //保存结果
                    item.setUserKey("D");
                    UiMessageUtils.getInstance().send(202203);
                }
            }
        });
        helper.setOnClickListener(R.id.ll_e, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!item.isLookAnswer() && !item.isModel()) {//不是查看答案, 不是模板
                    //改变背景色
                    helper.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_orange_light_05dp);
                    helper.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_problem_unselected);
                    //改变ABCDEFGH字体颜色
                    helper.setTextColor(R.id.tv_a, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_b, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_c, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_d, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_e, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_f, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_g, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_h, mContext.getColor(R.color.black));
                    helper.setBackgroundRes(R.id.btn_a, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_a, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_b, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_b, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_c, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_c, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_d, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_d, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_e, R.drawable.shape_bg_orange_40dp).setTextColor(R.id.btn_e, mContext.getColor(R.color.white))
                            .setTextColor(R.id.tv_e, mContext.getColor(R.color.orange));
                    helper.setBackgroundRes(R.id.btn_f, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_f, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_g, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_g, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_h, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_h, mContext.getColor(R.color.gray));
                    //保存结果
                    item.setUserKey("E");
                    UiMessageUtils.getInstance().send(202203);
                }
            }
        });
        helper.setOnClickListener(R.id.ll_f, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!item.isLookAnswer() && !item.isModel()) {//不是查看答案, 不是模板
                    //改变背景色
                    helper.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_orange_light_05dp);
                    helper.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_problem_unselected);
                    //改变ABCDEFGH字体颜色
                    helper.setTextColor(R.id.tv_a, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_b, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_c, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_d, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_e, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_f, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_g, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_h, mContext.getColor(R.color.black));
                    helper.setBackgroundRes(R.id.btn_a, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_a, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_b, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_b, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_c, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_c, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_d, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_d, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_e, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_e, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_f, R.drawable.shape_bg_orange_40dp).setTextColor(R.id.btn_f, mContext.getColor(R.color.white))
                            .setTextColor(R.id.tv_f, mContext.getColor(R.color.orange));
                    helper.setBackgroundRes(R.id.btn_g, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_g, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_h, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_h, mContext.getColor(R.color.gray));
                    //保存结果
                    item.setUserKey("F");
                    UiMessageUtils.getInstance().send(202203);
                }
            }
        });
        helper.setOnClickListener(R.id.ll_g, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!item.isLookAnswer() && !item.isModel()) {//不是查看答案, 不是模板
                    //改变背景色
                    helper.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_orange_light_05dp);
                    helper.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_problem_unselected);
                    //改变ABCDEFGH字体颜色
                    helper.setTextColor(R.id.tv_a, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_b, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_c, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_d, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_e, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_f, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_g, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_h, mContext.getColor(R.color.black));
                    helper.setBackgroundRes(R.id.btn_a, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_a, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_b, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_b, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_c, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_c, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_d, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_d, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_e, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_e, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_f, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_f, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_g, R.drawable.shape_bg_orange_40dp).setTextColor(R.id.btn_g, mContext.getColor(R.color.white))
                            .setTextColor(R.id.tv_g, mContext.getColor(R.color.orange));
                    helper.setBackgroundRes(R.id.btn_h, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_h, mContext.getColor(R.color.gray));
                    //保存结果
                    item.setUserKey("G");
                    UiMessageUtils.getInstance().send(202203);
                }
            }
        });
        helper.setOnClickListener(R.id.ll_h, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!item.isLookAnswer() && !item.isModel()) {//不是查看答案, 不是模板
                    //改变背景色
                    helper.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_problem_unselected);
                    //改变ABCDEFGH字体颜色
                    helper.setTextColor(R.id.tv_a, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_b, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_c, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_d, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_e, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_f, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_g, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_h, mContext.getColor(R.color.black));
                    // For H, the selected row background is set after the text color reset rather
                    // than among the other row backgrounds. The end state matches the other
                    // letters, because the two steps touch different properties.
                    helper.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_orange_light_05dp);
                    helper.setBackgroundRes(R.id.btn_a, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_a, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_b, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_b, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_c, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_c, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_d, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_d, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_e, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_e, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_f, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_f, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_g, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_g, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_h, R.drawable.shape_bg_orange_40dp).setTextColor(R.id.btn_h, mContext.getColor(R.color.white))
                            .setTextColor(R.id.tv_h, mContext.getColor(R.color.orange));
                    //保存结果
                    item.setUserKey("H");
                    UiMessageUtils.getInstance().send(202203);
                }
            }
        });
        // The option text has its own listener that repeats its row's action, so a tap on either
        // the row or its text selects the option.
        helper.setOnClickListener(R.id.tv_a, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!item.isLookAnswer() && !item.isModel()) {//不是查看答案, 不是模板
                    //改变背景色
                    helper.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_orange_light_05dp);
                    helper.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_problem_unselected);
                    //改变ABCDEFGH字体颜色
                    helper.setTextColor(R.id.tv_a, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_b, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_c, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_d, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_e, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_f, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_g, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_h, mContext.getColor(R.color.black));
                    helper.setBackgroundRes(R.id.btn_a, R.drawable.shape_bg_orange_40dp).setTextColor(R.id.btn_a, mContext.getColor(R.color.white))
                            .setTextColor(R.id.tv_a, mContext.getColor(R.color.orange));
                    helper.setBackgroundRes(R.id.btn_b, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_b, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_c, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_c, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_d, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_d, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_e, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_e, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_f, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_f, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_g, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_g, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_h, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_h, mContext.getColor(R.color.gray));
                    //保存结果
                    item.setUserKey("A");
                    UiMessageUtils.getInstance().send(202203);
                }
            }
        });
        helper.setOnClickListener(R.id.tv_b, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!item.isLookAnswer() && !item.isModel()) {//不是查看答案, 不是模板
                    //改变背景色
                    helper.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_orange_light_05dp);
                    helper.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_problem_unselected);
                    //改变ABCDEFGH字体颜色
                    helper.setTextColor(R.id.tv_a, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_b, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_c, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_d, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_e, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_f, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_g, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_h, mContext.getColor(R.color.black));
                    helper.setBackgroundRes(R.id.btn_a, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_a, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_b, R.drawable.shape_bg_orange_40dp).setTextColor(R.id.btn_b, mContext.getColor(R.color.white))
                            .setTextColor(R.id.tv_b, mContext.getColor(R.color.orange));
                    helper.setBackgroundRes(R.id.btn_c, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_c, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_d, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_d, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_e, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_e, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_f, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_f, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_g, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_g, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_h, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_h, mContext.getColor(R.color.gray));
                    //保存结果
                    item.setUserKey("B");
                    UiMessageUtils.getInstance().send(202203);
                }
            }
        });
        helper.setOnClickListener(R.id.tv_c, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!item.isLookAnswer() && !item.isModel()) {//不是查看答案, 不是模板
                    //改变背景色
                    helper.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_orange_light_05dp);
                    helper.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_problem_unselected);
                    //改变ABCDEFGH字体颜色
                    helper.setTextColor(R.id.tv_a, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_b, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_c, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_d, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_e, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_f, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_g, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_h, mContext.getColor(R.color.black));
                    helper.setBackgroundRes(R.id.btn_a, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_a, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_b, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_b, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_c, R.drawable.shape_bg_orange_40dp).setTextColor(R.id.btn_c, mContext.getColor(R.color.white))
                            .setTextColor(R.id.tv_c, mContext.getColor(R.color.orange));
                    helper.setBackgroundRes(R.id.btn_d, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_d, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_e, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_e, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_f, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_f, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_g, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_g, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_h, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_h, mContext.getColor(R.color.gray));
                    //保存结果
                    item.setUserKey("C");
                    UiMessageUtils.getInstance().send(202203);
                }
            }
        });
        helper.setOnClickListener(R.id.tv_d, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!item.isLookAnswer() && !item.isModel()) {//不是查看答案, 不是模板
                    //改变背景色
                    helper.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_orange_light_05dp);
                    helper.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_problem_unselected);
                    //改变ABCDEFGH字体颜色
                    helper.setTextColor(R.id.tv_a, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_b, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_c, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_d, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_e, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_f, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_g, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_h, mContext.getColor(R.color.black));
                    helper.setBackgroundRes(R.id.btn_a, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_a, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_b, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_b, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_c, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_c, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_d, R.drawable.shape_bg_orange_40dp).setTextColor(R.id.btn_d, mContext.getColor(R.color.white))
                            .setTextColor(R.id.tv_d, mContext.getColor(R.color.orange));
                    helper.setBackgroundRes(R.id.btn_e, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_e, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_f, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_f, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_g, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_g, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_h, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_h, mContext.getColor(R.color.gray));
                    //保存结果
                    item.setUserKey("D");
                    UiMessageUtils.getInstance().send(202203);
                }
            }
        });
        helper.setOnClickListener(R.id.tv_e, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!item.isLookAnswer() && !item.isModel()) {//不是查看答案, 不是模板
                    //改变背景色
                    helper.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_orange_light_05dp);
                    helper.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_problem_unselected);
                    //改变ABCDEFGH字体颜色
                    helper.setTextColor(R.id.tv_a, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_b, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_c, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_d, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_e, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_f, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_g, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_h, mContext.getColor(R.color.black));
                    helper.setBackgroundRes(R.id.btn_a, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_a, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_b, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_b, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_c, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_c, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_d, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_d, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_e, R.drawable.shape_bg_orange_40dp).setTextColor(R.id.btn_e, mContext.getColor(R.color.white))
                            .setTextColor(R.id.tv_e, mContext.getColor(R.color.orange));
                    helper.setBackgroundRes(R.id.btn_f, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_f, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_g, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_g, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_h, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_h, mContext.getColor(R.color.gray));
                    //保存结果
                    item.setUserKey("E");
                    UiMessageUtils.getInstance().send(202203);
                }
            }
        });
        helper.setOnClickListener(R.id.tv_f, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!item.isLookAnswer() && !item.isModel()) {//不是查看答案, 不是模板
                    //改变背景色
                    helper.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_orange_light_05dp);
                    helper.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_problem_unselected);
                    //改变ABCDEFGH字体颜色
                    helper.setTextColor(R.id.tv_a, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_b, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_c, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_d, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_e, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_f, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_g, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_h, mContext.getColor(R.color.black));
                    helper.setBackgroundRes(R.id.btn_a, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_a, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_b, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_b, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_c, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_c, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_d, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_d, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_e, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_e, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_f, R.drawable.shape_bg_orange_40dp).setTextColor(R.id.btn_f, mContext.getColor(R.color.white))
                            .setTextColor(R.id.tv_f, mContext.getColor(R.color.orange));
                    helper.setBackgroundRes(R.id.btn_g, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_g, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_h, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_h, mContext.getColor(R.color.gray));
                    //保存结果
                    item.setUserKey("F");
                    UiMessageUtils.getInstance().send(202203);
                }
            }
        });
        helper.setOnClickListener(R.id.tv_g, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!item.isLookAnswer() && !item.isModel()) {//不是查看答案, 不是模板
                    //改变背景色
                    helper.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_orange_light_05dp);
                    helper.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_problem_unselected);
                    //改变ABCDEFGH字体颜色
                    helper.setTextColor(R.id.tv_a, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_b, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_c, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_d, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_e, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_f, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_g, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_h, mContext.getColor(R.color.black));
                    helper.setBackgroundRes(R.id.btn_a, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_a, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_b, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_b, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_c, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_c, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_d, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_d, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_e, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_e, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_f, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_f, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_g, R.drawable.shape_bg_orange_40dp).setTextColor(R.id.btn_g, mContext.getColor(R.color.white))
                            .setTextColor(R.id.tv_g, mContext.getColor(R.color.orange));
                    helper.setBackgroundRes(R.id.btn_h, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_h, mContext.getColor(R.color.gray));
                    //保存结果
                    item.setUserKey("G");
                    UiMessageUtils.getInstance().send(202203);
                }
            }
        });
        helper.setOnClickListener(R.id.tv_h, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!item.isLookAnswer() && !item.isModel()) {//不是查看答案, 不是模板
                    //改变背景色
                    helper.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_orange_light_05dp);
                    //改变ABCDEFGH字体颜色
                    helper.setTextColor(R.id.tv_a, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_b, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_c, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_d, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_e, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_f, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_g, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_h, mContext.getColor(R.color.black));
                    helper.setBackgroundRes(R.id.btn_a, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_a, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_b, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_b, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_c, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_c, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_d, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_d, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_e, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_e, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_f, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_f, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_g, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_g, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_h, R.drawable.shape_bg_orange_40dp).setTextColor(R.id.btn_h, mContext.getColor(R.color.white))
                            .setTextColor(R.id.tv_h, mContext.getColor(R.color.orange));
                    //保存结果
                    item.setUserKey("H");
                    UiMessageUtils.getInstance().send(202203);
                }
            }
        });
    }

    /**
     * 多选选项监听
     *
     * @param helper
     */
    private void initMultiSelector(BaseViewHolder helper, BaseCoursePracticeBean.DataBean.ExerListBean item) {
        // A
        helper.setOnClickListener(R.id.ll_a, new View.OnClickListener() {
            // Each of the sixteen toggles flips its option flag, rebuilds userKey from all eight
            // flags through setAnswer, and repaints only the tapped option. Unlike single choice,
            // no message is sent here.
            @Override
            public void onClick(View v) {
                // Review and model items ignore taps entirely.
                if(item.isLookAnswer() || item.isModel()){
                    return;
                }
                // The flag, not the current color, decides the direction of the toggle, so the
                // flags must match the painted state. setSelectedAnswers keeps them in step on
                // bind.
                if (item.isaOption()) {
                    item.setaOption(false);
                    // The flag is changed before setAnswer, because setAnswer builds the key from
                    // the flags alone.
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
        });

        // B
        helper.setOnClickListener(R.id.ll_b, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(item.isLookAnswer() || item.isModel()){
                    return;
                }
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
        });

        // C
        helper.setOnClickListener(R.id.ll_c, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(item.isLookAnswer() || item.isModel()){
                    return;
                }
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
        });

        // D
        helper.setOnClickListener(R.id.ll_d, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(item.isLookAnswer() || item.isModel()){
                    return;
                }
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
        });

        // E
        helper.setOnClickListener(R.id.ll_e, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(item.isLookAnswer() || item.isModel()){
                    return;
                }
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
        });

        // F
        helper.setOnClickListener(R.id.ll_f, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(item.isLookAnswer() || item.isModel()){
                    return;
                }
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
        });

        // G
        helper.setOnClickListener(R.id.ll_g, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(item.isLookAnswer() || item.isModel()){
                    return;
                }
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
        });

        // H
        helper.setOnClickListener(R.id.ll_h, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(item.isLookAnswer() || item.isModel()){
                    return;
                }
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
        });

        // Text taps repeat their row's toggle, so the row and the text both switch the same
        // option.
        helper.setOnClickListener(R.id.tv_a, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(item.isLookAnswer() || item.isModel()){
                    return;
                }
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
        });

        // B
        helper.setOnClickListener(R.id.tv_b, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(item.isLookAnswer() || item.isModel()){
                    return;
                }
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
        });

        // C
        helper.setOnClickListener(R.id.tv_c, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(item.isLookAnswer() || item.isModel()){
                    return;
                }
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
        });

        // D
        helper.setOnClickListener(R.id.tv_d, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(item.isLookAnswer() || item.isModel()){
                    return;
                }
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
        });

        // E
        helper.setOnClickListener(R.id.tv_e, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(item.isLookAnswer() || item.isModel()){
                    return;
                }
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
        });

        // F
        helper.setOnClickListener(R.id.tv_f, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(item.isLookAnswer() || item.isModel()){
                    return;
                }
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
        });

        // G
        helper.setOnClickListener(R.id.tv_g, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(item.isLookAnswer() || item.isModel()){
                    return;
                }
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
        });

        // H
        helper.setOnClickListener(R.id.tv_h, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(item.isLookAnswer() || item.isModel()){
                    return;
                }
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
        });
    }

    /**
     * 设置答案
     */
    private void setAnswer(BaseCoursePracticeBean.DataBean.ExerListBean item) {
        answer = "";
        // The key is rebuilt in the fixed order A to H from the flags, whatever the tap order.
        // Example: tapping C and then A gives "AC", and clearing A afterwards gives "C".
        if (item.isaOption()) {
            answer += "A";
        }else {
            answer.replace("A", "");
        }
        if (item.isbOption()) {
            answer += "B";
        }else {
            answer.replace("B", "");
        }
        if (item.iscOption()) {
            answer += "C";
        }else {
            answer.replace("C", "");
        }
        if (item.isdOption()) {
            answer += "D";
        }else {
            answer.replace("D", "");
        }
        if (item.iseOption()) {
            answer += "E";
        }else {
            answer.replace("E", "");
        }
        if (item.isfOption()) {
            answer += "F";
        }else {
            answer.replace("F", "");
        }
        if (item.isgOption()) {
            answer += "G";
        }else {
            answer.replace("G", "");
        }
        if (item.ishOption()) {
            answer += "H";
        }else {
            answer.replace("H", "");
        }
        // The key is passed through BaseUtils.removeRepeatedChar before it is stored, and then
        // logged.
        item.setUserKey(BaseUtils.removeRepeatedChar(answer));
        LogUtils.e("答案：" + item.getUserKey());
    }

        /**
     * 显示答案
     */
    private void setAnswerResult(BaseViewHolder holder, BaseCoursePracticeBean.DataBean.ExerListBean item) {
        // Only single-letter keys match a case. An empty key or a multi-letter key such as "AC"
        // matches none, so this pass then changes no view. A null key is treated as empty.
        switch (item.getUserKey() == null ? "" : item.getUserKey()) {
            case "A":
                if (StringUtils.isEmpty(item.getRightKey())) {
                    holder.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_exerice_erreo)
                            .setBackgroundRes(R.id.btn_a, R.drawable.icon_course_exercise_error)
                            .setTextColor(R.id.tv_a, mContext.getColor(R.color.red));
                } else {
                    // The user's single pick turns green only when it equals the whole right key;
                    // otherwise it turns red. Example: pick "B" with right key "C" makes B red
                    // here, and the switch below then marks C green.
                    if (item.getRightKey().equals("A")) {
                        holder.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_exerice_correct)
                                .setBackgroundRes(R.id.btn_a, R.drawable.icon_course_exercise_correct)
                                .setTextColor(R.id.tv_a, mContext.getColor(R.color.green));
                    } else {
                        holder.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_exerice_erreo)
                                .setBackgroundRes(R.id.btn_a, R.drawable.icon_course_exercise_error)
                                .setTextColor(R.id.tv_a, mContext.getColor(R.color.red));
                    }
                }
                // The letter is cleared so that only the correct or error icon shows on the
                // button. initOption writes the letter back on the next bind.
                holder.setText(R.id.btn_a, "");
                break;
            case "B":
                if (StringUtils.isEmpty(item.getRightKey())) {
                    holder.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_exerice_erreo)
                            .setBackgroundRes(R.id.btn_b, R.drawable.icon_course_exercise_error)
                            .setTextColor(R.id.tv_b, mContext.getColor(R.color.red));
                } else {
                    if (item.getRightKey().equals("B")) {
                        holder.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_exerice_correct)
                                .setBackgroundRes(R.id.btn_b, R.drawable.icon_course_exercise_correct)
                                .setTextColor(R.id.tv_b, mContext.getColor(R.color.green));
                    } else {
                        holder.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_exerice_erreo)
                                .setBackgroundRes(R.id.btn_b, R.drawable.icon_course_exercise_error)
                                .setTextColor(R.id.tv_b, mContext.getColor(R.color.red));
                    }
                }
                holder.setText(R.id.btn_b, "");
                break;
            case "C":
                if (StringUtils.isEmpty(item.getRightKey())) {
                    holder.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_exerice_erreo)
                            .setBackgroundRes(R.id.btn_c, R.drawable.icon_course_exercise_error)
                            .setTextColor(R.id.tv_c, mContext.getColor(R.color.red));
                } else {
                    if (item.getRightKey().equals("C")) {
                        holder.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_exerice_correct)
                                .setBackgroundRes(R.id.btn_c, R.drawable.icon_course_exercise_correct)
                                .setTextColor(R.id.tv_c, mContext.getColor(R.color.green));
                    } else {
                        holder.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_exerice_erreo)
                                .setBackgroundRes(R.id.btn_c, R.drawable.icon_course_exercise_error)
                                .setTextColor(R.id.tv_c, mContext.getColor(R.color.red));
                    }
                }
                holder.setText(R.id.btn_c, "");
                break;
            case "D":
                if (StringUtils.isEmpty(item.getRightKey())) {
                    holder.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_exerice_erreo)
                            .setBackgroundRes(R.id.btn_d, R.drawable.icon_course_exercise_error)
                            .setTextColor(R.id.tv_d, mContext.getColor(R.color.red));
                } else {
                    if (item.getRightKey().equals("D")) {
                        holder.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_exerice_correct)
                                .setBackgroundRes(R.id.btn_d, R.drawable.icon_course_exercise_correct)
                                .setTextColor(R.id.tv_d, mContext.getColor(R.color.green));
                    } else {
                        holder.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_exerice_erreo)
                                .setBackgroundRes(R.id.btn_d, R.drawable.icon_course_exercise_error)
                                .setTextColor(R.id.tv_d, mContext.getColor(R.color.red));
                    }
                }
                holder.setText(R.id.btn_d, "");
                break;
            case "E":
                if (StringUtils.isEmpty(item.getRightKey())) {
                    holder.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_exerice_erreo)
                            .setBackgroundRes(R.id.btn_e, R.drawable.icon_course_exercise_error)
                            .setTextColor(R.id.tv_e, mContext.getColor(R.color.red));
                } else {
                    if (item.getRightKey().equals("E")) {
                        holder.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_exerice_correct)
                                .setBackgroundRes(R.id.btn_e, R.drawable.icon_course_exercise_correct)
                                .setTextColor(R.id.tv_e, mContext.getColor(R.color.green));
                    } else {
                        holder.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_exerice_erreo)
                                .setBackgroundRes(R.id.btn_e, R.drawable.icon_course_exercise_error)
                                .setTextColor(R.id.tv_e, mContext.getColor(R.color.red));
                    }
                }
                holder.setText(R.id.btn_e, "");
                break;
            case "F":
                if (StringUtils.isEmpty(item.getRightKey())) {
                    holder.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_exerice_erreo)
                            .setBackgroundRes(R.id.btn_f, R.drawable.icon_course_exercise_error)
                            .setTextColor(R.id.tv_f, mContext.getColor(R.color.red));
                } else {
                    if (item.getRightKey().equals("F")) {
                        holder.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_exerice_correct)
                                .setBackgroundRes(R.id.btn_f, R.drawable.icon_course_exercise_correct)
                                .setTextColor(R.id.tv_f, mContext.getColor(R.color.green));
                    } else {
                        holder.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_exerice_erreo)
                                .setBackgroundRes(R.id.btn_f, R.drawable.icon_course_exercise_error)
                                .setTextColor(R.id.tv_f, mContext.getColor(R.color.red));
                    }
                }
                holder.setText(R.id.btn_f, "");
                break;
            case "G":
                if (StringUtils.isEmpty(item.getRightKey())) {
                    holder.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_exerice_erreo)
                            .setBackgroundRes(R.id.btn_g, R.drawable.icon_course_exercise_error)
                            .setTextColor(R.id.tv_g, mContext.getColor(R.color.red));
                } else {
                    if (item.getRightKey().equals("G")) {
                        holder.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_exerice_correct)
                                .setBackgroundRes(R.id.btn_g, R.drawable.icon_course_exercise_correct)
                                .setTextColor(R.id.tv_g, mContext.getColor(R.color.green));
                    } else {
                        holder.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_exerice_erreo)
                                .setBackgroundRes(R.id.btn_g, R.drawable.icon_course_exercise_error)
                                .setTextColor(R.id.tv_g, mContext.getColor(R.color.red));
                    }
                }
                holder.setText(R.id.btn_g, "");
                break;
            case "H":
                if (StringUtils.isEmpty(item.getRightKey())) {
                    holder.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_exerice_erreo)
                            .setBackgroundRes(R.id.btn_h, R.drawable.icon_course_exercise_error)
                            .setTextColor(R.id.tv_h, mContext.getColor(R.color.red));
                } else {
                    if (item.getRightKey().equals("H")) {
                        holder.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_exerice_correct)
                                .setBackgroundRes(R.id.btn_h, R.drawable.icon_course_exercise_correct)
                                .setTextColor(R.id.tv_h, mContext.getColor(R.color.green));
                    } else {
                        holder.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_exerice_erreo)
                                .setBackgroundRes(R.id.btn_h, R.drawable.icon_course_exercise_error)
                                .setTextColor(R.id.tv_h, mContext.getColor(R.color.red));
                    }
                }
                holder.setText(R.id.btn_h, "");
                break;
        }
        // Marks the right option's row and icon as correct. It runs after the pick pass, so a
        // right pick stays green, but it sets no text color, so only a correct pick gets green
        // text. A right key longer than one letter falls to default and marks nothing.
        switch (item.getRightKey()) {
            case "A":
                holder.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_exerice_correct)
                        .setBackgroundRes(R.id.btn_a, R.drawable.icon_course_exercise_correct)
                        .setText(R.id.btn_a, "");
                break;
            case "B":
                holder.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_exerice_correct)
                        .setBackgroundRes(R.id.btn_b, R.drawable.icon_course_exercise_correct)
                        .setText(R.id.btn_b, "");
                break;
            case "C":
                holder.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_exerice_correct)
                        .setBackgroundRes(R.id.btn_c, R.drawable.icon_course_exercise_correct)
                        .setText(R.id.btn_c, "");
                break;
            case "D":
                holder.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_exerice_correct)
                        .setBackgroundRes(R.id.btn_d, R.drawable.icon_course_exercise_correct)
                        .setText(R.id.btn_d, "");
                break;
            case "E":
                holder.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_exerice_correct)
                        .setBackgroundRes(R.id.btn_e, R.drawable.icon_course_exercise_correct)
                        .setText(R.id.btn_e, "");
                break;
            case "F":
                holder.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_exerice_correct)
                        .setBackgroundRes(R.id.btn_f, R.drawable.icon_course_exercise_correct)
                        .setText(R.id.btn_f, "");
                break;
            case "G":
                holder.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_exerice_correct)
                        .setBackgroundRes(R.id.btn_g, R.drawable.icon_course_exercise_correct)
                        .setText(R.id.btn_g, "");
                break;
            case "H":
                holder.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_exerice_correct)
                        .setBackgroundRes(R.id.btn_h, R.drawable.icon_course_exercise_correct)
                        .setText(R.id.btn_h, "");
                break;
            default:
                break;
        }
    }

    // 多选题
    private void setAnswerMultiResult(BaseViewHolder helper, BaseCoursePracticeBean.DataBean.ExerListBean item) {
        // First pass: every letter contained in the right key gets the correct style. Example:
        // right key "AC" marks A and C green. The caller guarantees a non-empty right key, which
        // contains needs.
        if (item.getRightKey().contains("A")) {
            helper.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_exerice_correct);
            helper.setBackgroundRes(R.id.btn_a, R.drawable.icon_course_exercise_correct);
            helper.setTextColor(R.id.tv_a, mContext.getColor(R.color.green));
            helper.setText(R.id.btn_a, "");
        }
        if (item.getRightKey().contains("B")) {
            helper.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_exerice_correct);
            helper.setBackgroundRes(R.id.btn_b, R.drawable.icon_course_exercise_correct);
            helper.setTextColor(R.id.tv_b, mContext.getColor(R.color.green));
            helper.setText(R.id.btn_b, "");
        }
        if (item.getRightKey().contains("C")) {
            helper.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_exerice_correct);
            helper.setBackgroundRes(R.id.btn_c, R.drawable.icon_course_exercise_correct);
            helper.setTextColor(R.id.tv_c, mContext.getColor(R.color.green));
            helper.setText(R.id.btn_c, "");
        }
        if (item.getRightKey().contains("D")) {
            helper.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_exerice_correct);
            helper.setBackgroundRes(R.id.btn_d, R.drawable.icon_course_exercise_correct);
            helper.setTextColor(R.id.tv_d, mContext.getColor(R.color.green));
            helper.setText(R.id.btn_d, "");
        }
        if (item.getRightKey().contains("E")) {
            helper.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_exerice_correct);
            helper.setBackgroundRes(R.id.btn_e, R.drawable.icon_course_exercise_correct);
            helper.setTextColor(R.id.tv_e, mContext.getColor(R.color.green));
            helper.setText(R.id.btn_e, "");
        }
        if (item.getRightKey().contains("F")) {
            helper.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_exerice_correct);
            helper.setBackgroundRes(R.id.btn_f, R.drawable.icon_course_exercise_correct);
            helper.setTextColor(R.id.tv_f, mContext.getColor(R.color.green));
            helper.setText(R.id.btn_f, "");
        }
        if (item.getRightKey().contains("G")) {
            helper.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_exerice_correct);
            helper.setBackgroundRes(R.id.btn_g, R.drawable.icon_course_exercise_correct);
            helper.setTextColor(R.id.tv_g, mContext.getColor(R.color.green));
            helper.setText(R.id.btn_g, "");
        }
        if (item.getRightKey().contains("H")) {
            helper.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_exerice_correct);
            helper.setBackgroundRes(R.id.btn_h, R.drawable.icon_course_exercise_correct);
            helper.setTextColor(R.id.tv_h, mContext.getColor(R.color.green));
            helper.setText(R.id.btn_h, "");
        }
        // Second pass, only over letters in the user key. A picked letter that is also in the
        // right key stays green; a picked letter missing from the right key turns red. Example:
        // right key "AB" and user key "AC" leave A and B green and make C red. Options in neither
        // key are not touched by this method. A null user key skips this pass.
        if (item.getUserKey() == null) {
            return;
        }
        if (item.getUserKey().contains("A")) {
            if (item.getRightKey().contains("A")) {
                helper.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_exerice_correct);
                helper.setBackgroundRes(R.id.btn_a, R.drawable.icon_course_exercise_correct);
                helper.setTextColor(R.id.tv_a, mContext.getColor(R.color.green));
            } else {
                helper.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_exerice_erreo);
                helper.setBackgroundRes(R.id.btn_a, R.drawable.icon_course_exercise_error);
                helper.setTextColor(R.id.tv_a, mContext.getColor(R.color.red));
            }
            helper.setText(R.id.btn_a, "");
        }

        if (item.getUserKey().contains("B")) {
            if (item.getRightKey().contains("B")) {
                helper.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_exerice_correct);
                helper.setBackgroundRes(R.id.btn_b, R.drawable.icon_course_exercise_correct);
                helper.setTextColor(R.id.tv_b, mContext.getColor(R.color.green));
            } else {
                helper.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_exerice_erreo);
                helper.setBackgroundRes(R.id.btn_b, R.drawable.icon_course_exercise_error);
                helper.setTextColor(R.id.tv_b, mContext.getColor(R.color.red));
            }
            helper.setText(R.id.btn_b, "");
        }
        if (item.getUserKey().contains("C")) {
            if (item.getRightKey().contains("C")) {
                helper.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_exerice_correct);
                helper.setBackgroundRes(R.id.btn_c, R.drawable.icon_course_exercise_correct);
                helper.setTextColor(R.id.tv_c, mContext.getColor(R.color.green));
            } else {
                helper.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_exerice_erreo);
                helper.setBackgroundRes(R.id.btn_c, R.drawable.icon_course_exercise_error);
                helper.setTextColor(R.id.tv_c, mContext.getColor(R.color.red));
            }
            helper.setText(R.id.btn_c, "");
        }
        if (item.getUserKey().contains("D")) {
            if (item.getRightKey().contains("D")) {
                helper.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_exerice_correct);
                helper.setBackgroundRes(R.id.btn_d, R.drawable.icon_course_exercise_correct);
                helper.setTextColor(R.id.tv_d, mContext.getColor(R.color.green));
            } else {
                helper.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_exerice_erreo);
                helper.setBackgroundRes(R.id.btn_d, R.drawable.icon_course_exercise_error);
                helper.setTextColor(R.id.tv_d, mContext.getColor(R.color.red));
            }
            helper.setText(R.id.btn_d, "");
        }
        if (item.getUserKey().contains("E")) {
            if (item.getRightKey().contains("E")) {
                helper.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_exerice_correct);
                helper.setBackgroundRes(R.id.btn_e, R.drawable.icon_course_exercise_correct);
                helper.setTextColor(R.id.tv_e, mContext.getColor(R.color.green));
            } else {
                helper.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_exerice_erreo);
                helper.setBackgroundRes(R.id.btn_e, R.drawable.icon_course_exercise_error);
                helper.setTextColor(R.id.tv_e, mContext.getColor(R.color.red));
            }
            helper.setText(R.id.btn_e, "");
        }
        if (item.getUserKey().contains("F")) {
            if (item.getRightKey().contains("F")) {
                helper.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_exerice_correct);
                helper.setBackgroundRes(R.id.btn_f, R.drawable.icon_course_exercise_correct);
                helper.setTextColor(R.id.tv_f, mContext.getColor(R.color.green));
            } else {
                helper.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_exerice_erreo);
                helper.setBackgroundRes(R.id.btn_f, R.drawable.icon_course_exercise_error);
                helper.setTextColor(R.id.tv_f, mContext.getColor(R.color.red));
            }
            helper.setText(R.id.btn_f, "");
        }
        if (item.getUserKey().contains("G")) {
            if (item.getRightKey().contains("G")) {
                helper.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_exerice_correct);
                helper.setBackgroundRes(R.id.btn_g, R.drawable.icon_course_exercise_correct);
                helper.setTextColor(R.id.tv_g, mContext.getColor(R.color.green));
            } else {
                helper.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_exerice_erreo);
                helper.setBackgroundRes(R.id.btn_g, R.drawable.icon_course_exercise_error);
                helper.setTextColor(R.id.tv_g, mContext.getColor(R.color.red));
            }
            helper.setText(R.id.btn_g, "");
        }
        if (item.getUserKey().contains("H")) {
            if (item.getRightKey().contains("H")) {
                helper.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_exerice_correct);
                helper.setBackgroundRes(R.id.btn_h, R.drawable.icon_course_exercise_correct);
                helper.setTextColor(R.id.tv_h, mContext.getColor(R.color.green));
            } else {
                helper.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_exerice_erreo);
                helper.setBackgroundRes(R.id.btn_h, R.drawable.icon_course_exercise_error);
                helper.setTextColor(R.id.tv_h, mContext.getColor(R.color.red));
            }
            helper.setText(R.id.btn_h, "");
        }
    }

    // 补充题
    private void setAnswerSupply(BaseViewHolder helper, BaseCoursePracticeBean.DataBean.ExerListBean item) {
        // Replaces the adapter built in the type switch with one that also gets the right keys,
        // the lookAnswer flag and isUnorderedMate, so the nested rows can show their answers.
        RecyclerView recyclerView = helper.getView(R.id.recycler_view_supply);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        BaseExerciseSupplyAdapter baseExerciseSupplyAdapter = new BaseExerciseSupplyAdapter(R.layout.item_base_exercise_supply, item.getUserKeyList(), item.getRightKeyList()
                , item.isLookAnswer()
                , item.getIsUnorderedMate());

        recyclerView.setAdapter(baseExerciseSupplyAdapter);
    }

    /**
     * Installs one listener per star. Tapping star n paints stars 1 to n yellow and the rest gray,
     * then stores n as the item's starCount. Example: tapping the third star leaves stars 1–3
     * yellow, 4–5 gray, and starCount 3.
     */
    private void initStar(BaseViewHolder helper, BaseCoursePracticeBean.DataBean.ExerListBean item) {
        ImageView iv_star_1 = helper.getView(R.id.iv_star_1);
        ImageView iv_star_2 = helper.getView(R.id.iv_star_2);
        ImageView iv_star_3 = helper.getView(R.id.iv_star_3);
        ImageView iv_star_4 = helper.getView(R.id.iv_star_4);
        ImageView iv_star_5 = helper.getView(R.id.iv_star_5);


        iv_star_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                iv_star_1.setImageResource(R.drawable.icon_course_star_yellow);
                iv_star_2.setImageResource(R.drawable.icon_course_star_gray);
                iv_star_3.setImageResource(R.drawable.icon_course_star_gray);
                iv_star_4.setImageResource(R.drawable.icon_course_star_gray);
                iv_star_5.setImageResource(R.drawable.icon_course_star_gray);
                // Only the bean is updated here; setStar repaints from this value when the row
                // binds again.
                item.setStarCount(1);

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
                item.setStarCount(2);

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
                item.setStarCount(3);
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
                item.setStarCount(4);
            }
        });


        // The fifth star fills all five and stores 5, the highest count setStar paints.
        iv_star_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_star_1.setImageResource(R.drawable.icon_course_star_yellow);
                iv_star_2.setImageResource(R.drawable.icon_course_star_yellow);
                iv_star_3.setImageResource(R.drawable.icon_course_star_yellow);
                iv_star_4.setImageResource(R.drawable.icon_course_star_yellow);
                iv_star_5.setImageResource(R.drawable.icon_course_star_yellow);
                item.setStarCount(5);
            }
        });


    }

    /**
     * Repaints the five stars from the stored count. All five start gray; counts 1 to 5 turn that
     * many yellow, while any other value, such as 0, leaves all of them gray.
     */
    private void setStar(BaseViewHolder helper, BaseCoursePracticeBean.DataBean.ExerListBean item) {
        helper.setImageResource(R.id.iv_star_1, R.drawable.icon_course_star_gray);
        helper.setImageResource(R.id.iv_star_2, R.drawable.icon_course_star_gray);
        helper.setImageResource(R.id.iv_star_3, R.drawable.icon_course_star_gray);
        helper.setImageResource(R.id.iv_star_4, R.drawable.icon_course_star_gray);
        helper.setImageResource(R.id.iv_star_5, R.drawable.icon_course_star_gray);
        // Each case also re-grays the stars above its count, matching the reset done just before.
        switch (item.getStarCount()) {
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
        }
    }
}
