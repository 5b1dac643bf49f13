/*
 * Binds each exercise of an answer sheet grid to a numbered cell whose background and text color
 * show the exercise's state, and shows a mark icon when the item is flagged. The constructor fixes
 * one of four page modes (0 to 3). convert, called by BaseQuickAdapter for each row it binds,
 * branches first on that mode and then on the exercise's newKeyType (3, 5, 7 or any other value).
 * Modes 1 to 3 give a selected item a gray cell before any other rule applies, while mode 0 has no
 * selected state. Binding also writes to the model: in several branches, a multiple-choice item's
 * list of user keys, or a multiple-choice child's list, is serialized to JSON and stored in its
 * userKey, which later checks and other readers of the bean then see.
 */
package com.velroza.goldbg.ui.course_base_exercise_adapter;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velroza.goldbg.R;
import com.velroza.goldbg.model.course.BaseCoursePracticeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The cell layout must contain views with the ids tv_num and iv_answer_sheet_marked, since the
 * number is written into tv_num for every item and each mode branch also writes the mark icon and
 * colors.
 */
public class BaseExerciseAnswerSheetAdapter extends BaseQuickAdapter<BaseCoursePracticeBean.DataBean.ExerListBean, BaseViewHolder> {
    /**
     * Page mode fixed at construction. Values 0 to 3 select a branch of convert. Any other value
     * matches no case, so only the number text is set and no colors or icon are touched.
     */
    private final int exerciseType;

    /**
     * pageStyle is stored unchanged as the mode. layoutResId and data go straight to
     * BaseQuickAdapter, which inflates that layout for each cell and keeps data as its item list.
     */
    public BaseExerciseAnswerSheetAdapter(int layoutResId, List<BaseCoursePracticeBean.DataBean.ExerListBean> data, int pageStyle) {
        super(layoutResId, data);

        exerciseType = pageStyle;
    }

    /**
     * Sets the number first, then lets one mode branch choose the icon visibility, the text color
     * and one of the 30dp background shapes (white, gray, blue, orange, green or red). In several
     * branches the item, or one of its children, is also changed by the userKey write-back
     * described for the multiple-choice cases.
     */
    @Override
    protected void convert(BaseViewHolder helper, BaseCoursePracticeBean.DataBean.ExerListBean item) {
        // Concatenating with an empty string turns the position into text, so the view shows the
        // number itself.
        helper.setText(R.id.tv_num, item.getPosition() + "");
        switch (exerciseType) {
            // No item is treated as selected in this mode. Every cell starts with white text, and
            // the unanswered paths switch it back to black. Green and red come from stored
            // answers, scores and star counts, and isLookAnswer is consulted only for
            // multiple-choice items and multiple-choice children.
            case 0://解析模式
                helper.setVisible(R.id.iv_answer_sheet_marked, item.isMarker());
                helper.setTextColor(R.id.tv_num, mContext.getColor(R.color.white));
                // A type 3 item counts as answered when the text answer or any of the three answer
                // images is non-empty. StringUtils.isEmpty treats null as empty, so missing fields
                // count as unanswered.
                if (item.getNewKeyType() == 3) {//综合题
                    if (!StringUtils.isEmpty(item.getUserKey())
                            || !StringUtils.isEmpty(item.getUserKeyImg1())
                            || !StringUtils.isEmpty(item.getUserKeyImg2())
                            || !StringUtils.isEmpty(item.getUserKeyImg3())) {//答案不为空  已答题
                        // Without a score the star count decides: more than 3 stars gives green,
                        // and 3 or fewer gives red.
                        if (StringUtils.isEmpty(item.getScore())) {//无评分
                            if (item.getStarCount() > 3) {
                                helper.setBackgroundRes(R.id.tv_num, R.drawable.shape_bg_answer_sheet_green_30dp);
                            } else {
                                helper.setBackgroundRes(R.id.tv_num, R.drawable.shape_bg_answer_sheet_red_30dp);
                            }
                        } else {
                            // Both score and simExamScore must be numeric strings on this path.
                            // parseDouble throws NumberFormatException for anything else, and a
                            // null simExamScore fails as well.
                            double score = Double.parseDouble(item.getScore());
                            double baseScore = Double.parseDouble(item.getSimExamScore());
                            // Strictly more than half of the full score gives green. With
                            // simExamScore "10", a score of "6" gives 6 > 5 and green, while "5"
                            // gives 5 > 5, false, and red.
                            if (score > baseScore / 2) {
                                helper.setBackgroundRes(R.id.tv_num, R.drawable.shape_bg_answer_sheet_green_30dp);
                            } else {
                                helper.setBackgroundRes(R.id.tv_num, R.drawable.shape_bg_answer_sheet_red_30dp);
                            }
                        }
                    } else {//答案为空  未答题
                        // The text goes back to black because every item in this mode was set to
                        // white above. The call chains because setTextColor returns the same
                        // holder.
                        helper.setTextColor(R.id.tv_num, mContext.getColor(R.color.black))
                                .setBackgroundRes(R.id.tv_num, R.drawable.shape_bg_answer_sheet_white_30dp);
                    }
                } else if (item.getNewKeyType() == 5) {//多选题
                    // keyNum counts non-empty entries. A list of "" and "B" counts as answered
                    // with keyNum 1, while an empty list or a list of blanks leaves keyNum at 0
                    // and leads to the white cell.
                    int keyNum = 0;
                    for (int k = 0; k < item.getUserKeyList().size(); k++) {
                        if (!StringUtils.isEmpty(item.getUserKeyList().get(k))) {
                            keyNum++;
                        }
                    }
                    if (keyNum != 0) {//答案不为空  已答题
                        // Binding writes back into the model. userKey is replaced with the JSON
                        // array of userKeyList, so a list of A and B becomes the string ["A","B"].
                        // Any later reader of userKey sees this JSON form rather than the earlier
                        // value.
                        item.setUserKey(GsonUtils.toJson(item.getUserKeyList()));
                        // Only a checked answer is graded green or red here. An unchecked one that
                        // has answers skips all matching and goes straight to red.
                        if (item.isLookAnswer()) {//已对答案 
                            int rightNum = 0;
                            // Ordered matching: the right key at position r is compared only with
                            // the user key at position r. The user list must have at least as many
                            // entries as the right-key list, because get(r) is called once for
                            // each right key.
                            if (item.getIsUnorderedMate() == 0) {
                                for (int r = 0; r < item.getRightKeyList().size(); r++) {
                                    // A right key containing # lists accepted alternatives, and
                                    // matching any one of them counts. Example: right keys "A" and
                                    // "B#C" with user keys "A" and "C" give rightNum 2, which
                                    // equals the size, so the cell is green. User keys "A" and "D"
                                    // give 1, so it is red.
                                    if (item.getRightKeyList().get(r).contains("#")) {
                                        List<String> strings = new ArrayList<>();
                                        // Splitting "B#C" on # gives B and C. String.split drops
                                        // trailing empty strings, so "B#" yields only B.
                                        String[] split = item.getRightKeyList().get(r).split("#");
                                        for (int i = 0; i < split.length; i++) {
                                            strings.add(split[i]);
                                        }
                                        boolean isString = false;
                                        for (int s = 0; s < strings.size(); s++) {
                                            // equals is called on the user entry, so an entry at a
                                            // compared position must not be null.
                                            if (item.getUserKeyList().get(r).equals(strings.get(s))) {
                                                isString = true;
                                            }
                                        }
                                        // continue skips the increment below, so a position adds
                                        // to rightNum only when it matched.
                                        if (!isString) {
                                            continue;
                                        }
                                    } else if (!item.getUserKeyList().get(r).equals(item.getRightKeyList().get(r))) {
                                        continue;
                                    }
                                    // Each position adds at most one, so rightNum can reach the
                                    // right-key count only if every position matched.
                                    rightNum++;
                                }
                            } else {
                                // Unordered matching: each right key counts if it appears among
                                // the user keys, whatever their order. It works on a copy of the
                                // right-key list, so the removal after the loop leaves the bean's
                                // own list unchanged.
                                List<String> rightKey = new ArrayList<>();
                                rightKey.addAll(item.getRightKeyList());
                                int index = 0;
                                for (int i = 0; i < rightKey.size(); i++) {
                                    // For a right key with # alternatives, every alternative is
                                    // compared with user entries at indices 0 up to the right-key
                                    // count, so the user list must be at least that long. One hit
                                    // anywhere marks the key as found, and it adds one to
                                    // rightNum.
                                    if (rightKey.get(i).contains("#")) {
                                        List<String> strings = new ArrayList<>();
                                        String[] split = item.getRightKeyList().get(i).split("#");
                                        for (int i1 = 0; i1 < split.length; i1++) {
                                            strings.add(split[i1]);
                                        }
                                        boolean isString = false;
                                        for (int s = 0; s < strings.size(); s++) {
                                            for (int k = 0; k < rightKey.size(); k++) {
                                                if (item.getUserKeyList().get(k).equals(strings.get(s))) {
                                                    isString = true;
                                                }
                                            }
                                        }
                                        if (isString) {
                                            rightNum++;
                                            index = i;
                                        }
                                    } else {
                                        // A plain right key is found if any user entry equals it.
                                        // break stops at the first hit, so one right key adds at
                                        // most one. Example: right keys "A" and "B" with user keys
                                        // "B" and "A" give rightNum 2 and a green cell.
                                        for (int j = 0; j < item.getUserKeyList().size(); j++) {
                                            if (item.getUserKeyList().get(j).equals(rightKey.get(i))) {
                                                rightNum++;
                                                index = i;
                                                break;
                                            }
                                        }
                                    }

                                }
                                rightKey.remove(index);
                            }
                            // Green only when the matched count equals the number of right keys.
                            // In both matching branches above, each right key adds at most one, so
                            // equality means every key matched.
                            if (item.getRightKeyList().size() == rightNum) {
                                helper.setBackgroundRes(R.id.tv_num, R.drawable.shape_bg_answer_sheet_green_30dp);
                            } else {
                                helper.setBackgroundRes(R.id.tv_num, R.drawable.shape_bg_answer_sheet_red_30dp);
                            }
                        } else {//未对答案
                            helper.setTextColor(R.id.tv_num, mContext.getColor(R.color.white))
                                    .setBackgroundRes(R.id.tv_num, R.drawable.shape_bg_answer_sheet_red_30dp);
                        }
                    } else {
                        // Reached when keyNum is 0. userKey is not rewritten on this path, so it
                        // keeps whatever value the bean already had.
                        helper.setTextColor(R.id.tv_num, mContext.getColor(R.color.black))
                                .setBackgroundRes(R.id.tv_num, R.drawable.shape_bg_answer_sheet_white_30dp);
                    }
                } else if (item.getNewKeyType() == 7) {//材料题
                    // A material item is green only if every child passes the test for its own
                    // newKeyType. isAll starts true, so an item with no children is green.
                    boolean isAll = true;//是否全部正确
                    for (int i = 0; i < item.getSonExer().size(); i++) {
                        // A written child fails when its userKey is empty, and its answer images
                        // are not consulted. With more than 3 stars it passes outright. Otherwise
                        // it needs a score above half of simExamScore: 2 stars and a score of 4
                        // out of 10 fail, while 5 stars with no score pass.
                        if (item.getSonExer().get(i).getNewKeyType() == 3) {
                            if (StringUtils.isEmpty(item.getSonExer().get(i).getUserKey())) {
                                isAll = false;
                            } else if (item.getSonExer().get(i).getStarCount() <= 3) {
                                if (StringUtils.isEmpty(item.getSonExer().get(i).getScore())) {
                                    isAll = false;
                                } else {
                                    double score = Double.parseDouble(item.getSonExer().get(i).getScore());
                                    double baseScore = Double.parseDouble(item.getSonExer().get(i).getSimExamScore());
                                    if (score <= baseScore / 2) {
                                        isAll = false;
                                    }
                                }
                            }
                        } else if (item.getSonExer().get(i).getNewKeyType() == 5) {
                            int keyNum = 0;
                            for (int k = 0; k < item.getSonExer().get(i).getUserKeyList().size(); k++) {
                                if (!StringUtils.isEmpty(item.getSonExer().get(i).getUserKeyList().get(k))) {
                                    keyNum++;
                                }
                            }
                            // Any non-empty entry marks a multiple-choice child as answered. Its
                            // userKey is then rebuilt as JSON before grading, and this write is
                            // what lets the presence scan after the loop see the child as
                            // answered.
                            if (keyNum != 0) {//答案不为空
                                item.getSonExer().get(i).setUserKey(GsonUtils.toJson(item.getSonExer().get(i).getUserKeyList()));
                                // A child with answers that has not been checked fails the whole
                                // material item, and so does a child with no answers at all.
                                if (item.getSonExer().get(i).isLookAnswer()) {//已对答案
                                    int rightNum = 0;
                                    // Same ordered rule as the top-level item: per-position
                                    // comparison with # alternatives, and the child's user list
                                    // must be at least as long as its right-key list.
                                    if (item.getSonExer().get(i).getIsUnorderedMate() == 0) {
                                        for (int r = 0; r < item.getSonExer().get(i).getRightKeyList().size(); r++) {
                                            if (item.getSonExer().get(i).getRightKeyList().get(r).contains("#")) {
                                                List<String> strings = new ArrayList<>();
                                                String[] split = item.getSonExer().get(i).getRightKeyList().get(r).split("#");
                                                for (int k = 0; k < split.length; k++) {
                                                    strings.add(split[k]);
                                                }
                                                boolean isString = false;
                                                for (int s = 0; s < strings.size(); s++) {
                                                    if (item.getSonExer().get(i).getUserKeyList().get(r).equals(strings.get(s))) {
                                                        isString = true;
                                                    }
                                                }
                                                if (!isString) {
                                                    continue;
                                                }
                                            } else if (!item.getSonExer().get(i).getUserKeyList().get(r).equals(item.getSonExer().get(i).getRightKeyList().get(r))) {
                                                continue;
                                            }
                                            rightNum++;
                                        }
                                    } else {
                                        // Unordered rule for a child, again on a copy of the
                                        // child's right-key list. Alternatives are compared with
                                        // user entries at indices 0 up to the right-key count.
                                        List<String> rightKey = new ArrayList<>();
                                        rightKey.addAll(item.getSonExer().get(i).getRightKeyList());
                                        int index = 0;
                                        for (int k = 0; k < rightKey.size(); k++) {
                                            if (rightKey.get(k).contains("#")) {
                                                List<String> strings = new ArrayList<>();
                                                String[] split = item.getSonExer().get(i).getRightKeyList().get(k).split("#");
                                                for (int i1 = 0; i1 < split.length; i1++) {
                                                    strings.add(split[i1]);
                                                }
                                                boolean isString = false;
                                                for (int s = 0; s < strings.size(); s++) {
                                                    for (int s1 = 0; s1 < rightKey.size(); s1++) {
                                                        if (item.getSonExer().get(i).getUserKeyList().get(s1).equals(strings.get(s))) {
                                                            isString = true;
                                                        }
                                                    }
                                                }
                                                if (isString) {
                                                    rightNum++;
                                                    index = k;
                                                }
                                            } else {
                                                for (int k1 = 0; k1 < item.getSonExer().get(i).getUserKeyList().size(); k1++) {
                                                    if (item.getSonExer().get(i).getUserKeyList().get(k1).equals(rightKey.get(k))) {
                                                        rightNum++;
                                                        index = k;
                                                    }
                                                }
                                            }

                                        }
                                        rightKey.remove(index);
                                    }

                                    // A child fails when its matched count differs from the number
                                    // of its right keys.
                                    if (item.getSonExer().get(i).getRightKeyList().size() != rightNum) {
                                        isAll = false;
                                    }
                                } else {//未对答案
                                    isAll = false;
                                }
                            } else {//答案为空
                                isAll = false;
                            }
                        } else {
                            // Any other child type passes only on an exact string match.
                            // getRightKey must not be null here because equals is called on it,
                            // while a null userKey simply fails.
                            if (!item.getSonExer().get(i).getRightKey().equals(item.getSonExer().get(i).getUserKey())) {
                                isAll = false;
                            }
                        }
                    }
                    // Green needs every child to pass. Otherwise the cell is red if at least one
                    // child has a non-empty userKey and white if none do, so a partly answered
                    // item shows red.
                    if (isAll) {
                        helper.setBackgroundRes(R.id.tv_num, R.drawable.shape_bg_answer_sheet_green_30dp);
                    } else {
                        // isNull turns true as soon as one child's userKey is non-empty.
                        // Multiple-choice children are seen here only through userKey, which the
                        // loop above filled in when they had answers.
                        boolean isNull = false;
                        for (int i = 0; i < item.getSonExer().size(); i++) {
                            if (!StringUtils.isEmpty(item.getSonExer().get(i).getUserKey())) {
                                isNull = true;
                            }
                        }
                        if (isNull) {
                            helper.setBackgroundRes(R.id.tv_num, R.drawable.shape_bg_answer_sheet_red_30dp);
                        } else {
                            helper.setTextColor(R.id.tv_num, mContext.getColor(R.color.black))
                                    .setBackgroundRes(R.id.tv_num, R.drawable.shape_bg_answer_sheet_white_30dp);
                        }
                    }
                } else {//其它
                    // Other types are green on an exact match of rightKey and userKey, so
                    // getRightKey must not be null. Otherwise the cell is white when the text
                    // answer and all three images are empty, and red when anything was given.
                    if (item.getRightKey().equals(item.getUserKey())) {//正确
                        helper.setBackgroundRes(R.id.tv_num, R.drawable.shape_bg_answer_sheet_green_30dp);
                    } else if (StringUtils.isEmpty(item.getUserKey())//本题未答且不完全正确
                            && StringUtils.isEmpty(item.getUserKeyImg1())
                            && StringUtils.isEmpty(item.getUserKeyImg2())
                            && StringUtils.isEmpty(item.getUserKeyImg3())) {
                        helper.setTextColor(R.id.tv_num, mContext.getColor(R.color.black))
                                .setBackgroundRes(R.id.tv_num, R.drawable.shape_bg_answer_sheet_white_30dp);
                    } else {//有错误
                        helper.setBackgroundRes(R.id.tv_num, R.drawable.shape_bg_answer_sheet_red_30dp);
                    }
                }
                break;
            // A selected item is gray before any other rule. Otherwise grading shows only after
            // isLookAnswer. Before that, answered items are orange, except a written item with 0
            // stars, which is blue, and unanswered ones are white.
            case 1://练习卷
                helper.setVisible(R.id.iv_answer_sheet_marked, item.isMarker());
                if (item.isSelected()) {
                    helper.setTextColor(R.id.tv_num, mContext.getColor(R.color.black))
                            .setBackgroundRes(R.id.tv_num, R.drawable.shape_bg_answer_sheet_gray_30dp);
                } else {
                    if (item.getNewKeyType() == 3) {//综合题
                        if (!StringUtils.isEmpty(item.getUserKey())
                                || !StringUtils.isEmpty(item.getUserKeyImg1())
                                || !StringUtils.isEmpty(item.getUserKeyImg2())
                                || !StringUtils.isEmpty(item.getUserKeyImg3())) {//答案不为空  已答题
                            helper.setTextColor(R.id.tv_num, mContext.getColor(R.color.white));
                            // A star count of 0 gives blue whether or not the answer was checked.
                            // With stars and a checked answer, 3 or more is green, one lower than
                            // mode 0's threshold, and fewer is red. Without a check the cell is
                            // orange.
                            if (item.getStarCount() == 0) {//未批阅作答
                                helper.setBackgroundRes(R.id.tv_num, R.drawable.shape_bg_answer_sheet_blue_30dp);
                            } else {//已批阅作答
                                if (item.isLookAnswer()) {
                                    if (item.getStarCount() >= 3) {
                                        helper.setBackgroundRes(R.id.tv_num, R.drawable.shape_bg_answer_sheet_green_30dp);
                                    } else {
                                        helper.setBackgroundRes(R.id.tv_num, R.drawable.shape_bg_answer_sheet_red_30dp);
                                    }
                                } else {
                                    helper.setBackgroundRes(R.id.tv_num, R.drawable.shape_bg_answer_sheet_orange_30dp);
                                }
                            }
                        } else {//答案为空  未答题
                            helper.setTextColor(R.id.tv_num, mContext.getColor(R.color.black))
                                    .setBackgroundRes(R.id.tv_num, R.drawable.shape_bg_answer_sheet_white_30dp);
                        }
                    } else if (item.getNewKeyType() == 5) {//多选题
                        // Same non-empty count as in mode 0: one filled entry is enough to count
                        // the item as answered and to trigger the JSON write-back below.
                        int keyNum = 0;
                        for (int i = 0; i < item.getUserKeyList().size(); i++) {
                            if (!StringUtils.isEmpty(item.getUserKeyList().get(i))) {
                                keyNum++;
                            }
                        }
                        if (keyNum != 0) {//答案不为空  已答题
                            item.setUserKey(GsonUtils.toJson(item.getUserKeyList()));
                            // Graded with the same ordered and unordered matching as mode 0. The
                            // difference is that an answered but unchecked item turns orange here
                            // instead of red.
                            if (item.isLookAnswer()) {//已对答案 
                                int rightNum = 0;
                                // Ordered matching needs the user list to be at least as long as
                                // the right-key list, since each right key reads the user entry at
                                // its own index.
                                if (item.getIsUnorderedMate() == 0) {
                                    for (int i = 0; i < item.getRightKeyList().size(); i++) {
                                        if (item.getRightKeyList().get(i).contains("#")) {
                                            List<String> strings = new ArrayList<>();
                                            String[] split = item.getRightKeyList().get(i).split("#");
                                            for (int i1 = 0; i1 < split.length; i1++) {
                                                strings.add(split[i1]);
                                            }
                                            boolean isString = false;
                                            for (int s = 0; s < strings.size(); s++) {
                                                if (item.getUserKeyList().get(i).equals(strings.get(s))) {
                                                    isString = true;
                                                }
                                            }
                                            if (!isString) {
                                                continue;
                                            }
                                        } else if (!item.getUserKeyList().get(i).equals(item.getRightKeyList().get(i))) {
                                            continue;
                                        }
                                        rightNum++;
                                    }
                                } else {
                                    // Unordered matching on a copy of the right-key list. Each
                                    // right key, or any one of its # alternatives, counts once if
                                    // it is found among the user keys.
                                    List<String> rightKey = new ArrayList<>();
                                    rightKey.addAll(item.getRightKeyList());
                                    int index = 0;
                                    for (int i = 0; i < rightKey.size(); i++) {
                                        if (rightKey.get(i).contains("#")) {
                                            List<String> strings = new ArrayList<>();
                                            String[] split = item.getRightKeyList().get(i).split("#");
                                            for (int i1 = 0; i1 < split.length; i1++) {
                                                strings.add(split[i1]);
                                            }
                                            boolean isString = false;
                                            for (int s = 0; s < strings.size(); s++) {
                                                for (int k = 0; k < rightKey.size(); k++) {
                                                    if (item.getUserKeyList().get(k).equals(strings.get(s))) {
                                                        isString = true;
                                                    }
                                                }
                                            }
                                            if (isString) {
                                                rightNum++;
                                                index = i;
                                            }
                                        } else {
                                            for (int j = 0; j < item.getUserKeyList().size(); j++) {
                                                if (item.getUserKeyList().get(j).equals(rightKey.get(i))) {
                                                    rightNum++;
                                                    index = i;
                                                    break;
                                                }
                                            }
                                        }

                                    }
                                    rightKey.remove(index);
                                }

                                // Green only when every right key was matched, for example 2
                                // matches out of 2. 1 out of 2 gives red.
                                if (item.getRightKeyList().size() == rightNum) {
                                    helper.setBackgroundRes(R.id.tv_num, R.drawable.shape_bg_answer_sheet_green_30dp);
                                } else {
                                    helper.setBackgroundRes(R.id.tv_num, R.drawable.shape_bg_answer_sheet_red_30dp);
                                }
                            } else {//未对答案
                                helper.setTextColor(R.id.tv_num, mContext.getColor(R.color.white))
                                        .setBackgroundRes(R.id.tv_num, R.drawable.shape_bg_answer_sheet_orange_30dp);
                            }
                        } else {//答案为空 
                            helper.setTextColor(R.id.tv_num, mContext.getColor(R.color.black))
                                    .setBackgroundRes(R.id.tv_num, R.drawable.shape_bg_answer_sheet_white_30dp);
                        }
                    } else if (item.getNewKeyType() == 7) {//材料题
                        // When the material item itself is checked, every child must pass. A
                        // written child here needs a non-empty userKey and more than 3 stars, and
                        // its score is never read.
                        if (item.isLookAnswer()) {//已对答案 
                            boolean isAll = true;
                            for (int i = 0; i < item.getSonExer().size(); i++) {
                                if (item.getSonExer().get(i).getNewKeyType() == 3) {
                                    if (StringUtils.isEmpty(item.getSonExer().get(i).getUserKey())) {
                                        isAll = false;
                                        continue;
                                    }
                                    if (item.getSonExer().get(i).getStarCount() <= 3) {
                                        isAll = false;
                                    }
                                } else if (item.getSonExer().get(i).getNewKeyType() == 5) {
                                    int keyNum = 0;
                                    for (int k = 0; k < item.getSonExer().get(i).getUserKeyList().size(); k++) {
                                        if (!StringUtils.isEmpty(item.getSonExer().get(i).getUserKeyList().get(k))) {
                                            keyNum++;
                                        }
                                    }
                                    if (keyNum != 0) {//答案不为空
                                        // Children with any filled entry get their userKey rebuilt
                                        // as JSON. The check for the unchecked case below relies
                                        // on this field for multiple-choice children.
                                        item.getSonExer().get(i).setUserKey(GsonUtils.toJson(item.getSonExer().get(i).getUserKeyList()));
                                        if (item.getSonExer().get(i).isLookAnswer()) {//已对答案
                                            int rightNum = 0;
                                            if (item.getSonExer().get(i).getIsUnorderedMate() == 0) {
                                                for (int r = 0; r < item.getSonExer().get(i).getRightKeyList().size(); r++) {
                                                    if (item.getSonExer().get(i).getRightKeyList().get(r).contains("#")) {
                                                        List<String> strings = new ArrayList<>();
                                                        String[] split = item.getSonExer().get(i).getRightKeyList().get(r).split("#");
                                                        for (int s = 0; s < split.length; s++) {
                                                            strings.add(split[s]);
                                                        }
                                                        boolean isString = false;
                                                        for (int t = 0; t < strings.size(); t++) {
                                                            if (item.getSonExer().get(i).getUserKeyList().get(r).equals(strings.get(t))) {
                                                                isString = true;
                                                            }
                                                        }
                                                        if (!isString) {
                                                            continue;
                                                        }
                                                    } else if (!item.getSonExer().get(i).getUserKeyList().get(r).equals(item.getSonExer().get(i).getRightKeyList().get(r))) {
                                                        continue;
                                                    }
                                                    rightNum++;
                                                }
                                            } else {
                                                // The child's unordered rule mirrors the top-level
                                                // one: each right key counts when a user entry
                                                // matches it or one of its # alternatives.
                                                List<String> rightKey = new ArrayList<>();
                                                rightKey.addAll(item.getSonExer().get(i).getRightKeyList());
                                                int index = 0;
                                                for (int r = 0; r < rightKey.size(); r++) {
                                                    if (rightKey.get(r).contains("#")) {
                                                        List<String> strings = new ArrayList<>();
                                                        String[] split = item.getSonExer().get(i).getRightKeyList().get(r).split("#");
                                                        for (int s = 0; s < split.length; s++) {
                                                            strings.add(split[s]);
                                                        }
                                                        boolean isString = false;
                                                        for (int t = 0; t < strings.size(); t++) {
                                                            for (int j = 0; j < rightKey.size(); j++) {
                                                                if (item.getSonExer().get(i).getUserKeyList().get(j).equals(strings.get(t))) {
                                                                    isString = true;
                                                                }
                                                            }
                                                        }
                                                        if (isString) {
                                                            rightNum++;
                                                            index = r;
                                                        }
                                                    } else {
                                                        for (int j = 0; j < item.getSonExer().get(i).getUserKeyList().size(); j++) {
                                                            if (item.getSonExer().get(i).getUserKeyList().get(j).equals(rightKey.get(r))) {
                                                                rightNum++;
                                                                index = r;
                                                            }
                                                        }
                                                    }

                                                }
                                                rightKey.remove(index);
                                            }

                                            // A mismatch between matched count and the number of
                                            // right keys fails the whole material item.
                                            if (item.getSonExer().get(i).getRightKeyList().size() != rightNum) {
                                                isAll = false;
                                            }
                                        } else {//未对答案 
                                            isAll = false;
                                        }
                                    } else {//答案为空
                                        isAll = false;
                                    }
                                } else {
                                    // Any other child passes only on an exact match, so
                                    // getRightKey must not be null. A null or different userKey
                                    // fails.
                                    if (!item.getSonExer().get(i).getRightKey().equals(item.getSonExer().get(i).getUserKey())) {
                                        isAll = false;
                                    }
                                }
                            }
                            // Unlike mode 0, a failing material item is red here even when no
                            // child was answered.
                            if (isAll) {
                                helper.setBackgroundRes(R.id.tv_num, R.drawable.shape_bg_answer_sheet_green_30dp);
                            } else {
                                helper.setBackgroundRes(R.id.tv_num, R.drawable.shape_bg_answer_sheet_red_30dp);
                            }
                        } else {//未对答案 
                            // Before checking, the item is orange only when every child has a
                            // non-empty userKey. Multiple-choice children are not rebuilt on this
                            // path, so their userKey holds an earlier write-back or the model's
                            // own value. With no children, isAll stays true and the cell is
                            // orange.
                            boolean isAll = true;
                            for (int i = 0; i < item.getSonExer().size(); i++) {
                                if (StringUtils.isEmpty(item.getSonExer().get(i).getUserKey())) {
                                    isAll = false;
                                }
                            }
                            if (isAll) {
                                helper.setTextColor(R.id.tv_num, mContext.getColor(R.color.white))
                                        .setBackgroundRes(R.id.tv_num, R.drawable.shape_bg_answer_sheet_orange_30dp);
                            } else {
                                helper.setTextColor(R.id.tv_num, mContext.getColor(R.color.black))
                                        .setBackgroundRes(R.id.tv_num, R.drawable.shape_bg_answer_sheet_white_30dp);
                            }
                        }
                    } else {//其它
                        // Only the text answer is checked, not the images. An empty userKey gives
                        // white whether or not the answer was looked at.
                        if (StringUtils.isEmpty(item.getUserKey())) {
                            helper.setTextColor(R.id.tv_num, mContext.getColor(R.color.black))
                                    .setBackgroundRes(R.id.tv_num, R.drawable.shape_bg_answer_sheet_white_30dp);
                        } else if (item.isLookAnswer()) {
                            // userKey is non-empty on this path, so calling equals on it is safe
                            // from null, and a null rightKey just gives red.
                            if (item.getUserKey().equals(item.getRightKey())) {
                                helper.setBackgroundRes(R.id.tv_num, R.drawable.shape_bg_answer_sheet_green_30dp);
                            } else {
                                helper.setBackgroundRes(R.id.tv_num, R.drawable.shape_bg_answer_sheet_red_30dp);
                            }
                        } else {
                            // Answered but not yet checked gives orange with white text.
                            helper.setTextColor(R.id.tv_num, mContext.getColor(R.color.white))
                                    .setBackgroundRes(R.id.tv_num, R.drawable.shape_bg_answer_sheet_orange_30dp);
                        }
                    }
                }
                break;
            // No grading in this mode. Cells show only whether an item is answered, in orange, or
            // not, in white, plus blue for a written item with no score. Nothing is ever green or
            // red.
            case 2://模考卷
                helper.setVisible(R.id.iv_answer_sheet_marked, item.isMarker());
                if (item.isSelected()) {
                    helper.setTextColor(R.id.tv_num, mContext.getColor(R.color.black))
                            .setBackgroundRes(R.id.tv_num, R.drawable.shape_bg_answer_sheet_gray_30dp);
                } else {
                    if (item.getNewKeyType() == 3) {//综合题
                        if (!StringUtils.isEmpty(item.getUserKey())
                                || !StringUtils.isEmpty(item.getUserKeyImg1())
                                || !StringUtils.isEmpty(item.getUserKeyImg2())
                                || !StringUtils.isEmpty(item.getUserKeyImg3())) {//答案不为空  已答题
                            helper.setTextColor(R.id.tv_num, mContext.getColor(R.color.white));
                            // getScore is called directly rather than through StringUtils, so
                            // score must not be null in this mode. An empty score gives blue and
                            // any other value gives orange.
                            if (item.getScore().isEmpty()) {//未批阅作答
                                helper.setBackgroundRes(R.id.tv_num, R.drawable.shape_bg_answer_sheet_blue_30dp);
                            } else {//已批阅作答
                                helper.setTextColor(R.id.tv_num, mContext.getColor(R.color.white))
                                        .setBackgroundRes(R.id.tv_num, R.drawable.shape_bg_answer_sheet_orange_30dp);
                            }
                        } else {//答案为空  未答题
                            helper.setTextColor(R.id.tv_num, mContext.getColor(R.color.black))
                                    .setBackgroundRes(R.id.tv_num, R.drawable.shape_bg_answer_sheet_white_30dp);
                        }
                    } else if (item.getNewKeyType() == 5) {//多选题
                        // Here every entry of the user list must be non-empty: "A" with "" stays
                        // white. An empty list keeps isAll true, so such an item is orange and its
                        // userKey is written as the JSON of an empty list.
                        boolean isAll = true;//是否全部作答
                        for (int i = 0; i < item.getUserKeyList().size(); i++) {
                            if (StringUtils.isEmpty(item.getUserKeyList().get(i))) {
                                isAll = false;
                            }
                        }
                        if (isAll) {
                            // userKey is rebuilt only for fully answered items. Partly answered
                            // ones keep their previous userKey.
                            item.setUserKey(GsonUtils.toJson(item.getUserKeyList()));
                            helper.setTextColor(R.id.tv_num, mContext.getColor(R.color.white))
                                    .setBackgroundRes(R.id.tv_num, R.drawable.shape_bg_answer_sheet_orange_30dp);
                        } else {
                            helper.setTextColor(R.id.tv_num, mContext.getColor(R.color.black))
                                    .setBackgroundRes(R.id.tv_num, R.drawable.shape_bg_answer_sheet_white_30dp);
                        }
                    } else if (item.getNewKeyType() == 7) {//材料题
                        // Multiple-choice children need every entry filled, and other children
                        // need a non-empty userKey. No child's userKey is rewritten in this mode.
                        // An item with no children is orange.
                        boolean isAll = true;//是否全部作答
                        for (int i = 0; i < item.getSonExer().size(); i++) {
                            if (item.getSonExer().get(i).getNewKeyType() == 5) {
                                for (int k = 0; k < item.getSonExer().get(i).getUserKeyList().size(); k++) {
                                    if (StringUtils.isEmpty(item.getSonExer().get(i).getUserKeyList().get(k))) {
                                        isAll = false;
                                    }
                                }
                            } else if (StringUtils.isEmpty(item.getSonExer().get(i).getUserKey())) {
                                isAll = false;
                            }
                        }
                        if (isAll) {
                            helper.setTextColor(R.id.tv_num, mContext.getColor(R.color.white))
                                    .setBackgroundRes(R.id.tv_num, R.drawable.shape_bg_answer_sheet_orange_30dp);
                        } else {
                            helper.setTextColor(R.id.tv_num, mContext.getColor(R.color.black))
                                    .setBackgroundRes(R.id.tv_num, R.drawable.shape_bg_answer_sheet_white_30dp);
                        }
                    } else {//其它
                        // Only the text answer counts. A non-empty userKey gives orange and an
                        // empty or null one gives white.
                        if (StringUtils.isEmpty(item.getUserKey())) {
                            helper.setTextColor(R.id.tv_num, mContext.getColor(R.color.black))
                                    .setBackgroundRes(R.id.tv_num, R.drawable.shape_bg_answer_sheet_white_30dp);
                        } else {
                            helper.setTextColor(R.id.tv_num, mContext.getColor(R.color.white))
                                    .setBackgroundRes(R.id.tv_num, R.drawable.shape_bg_answer_sheet_orange_30dp);
                        }
                    }
                }
                break;
            // Only selection and userKey matter. Every item type, material and multiple-choice
            // included, is orange when userKey is non-empty and white otherwise. A multiple-choice
            // item therefore counts as answered only if its userKey was already filled, because
            // this branch never rebuilds it from the list.
            case 3://正式考试
                helper.setVisible(R.id.iv_answer_sheet_marked, item.isMarker());
                if (item.isSelected()) {
                    helper.setTextColor(R.id.tv_num, mContext.getColor(R.color.black))
                            .setBackgroundRes(R.id.tv_num, R.drawable.shape_bg_answer_sheet_gray_30dp);
                } else {
                    // StringUtils.isEmpty treats a null userKey as unanswered, so a missing answer
                    // never throws here.
                    if (!StringUtils.isEmpty(item.getUserKey())) {//答案不为空  已答题
                        helper.setTextColor(R.id.tv_num, mContext.getColor(R.color.white))
                                .setBackgroundRes(R.id.tv_num, R.drawable.shape_bg_answer_sheet_orange_30dp);
                    } else {//答案为空  未答题
                        helper.setTextColor(R.id.tv_num, mContext.getColor(R.color.black))
                                .setBackgroundRes(R.id.tv_num, R.drawable.shape_bg_answer_sheet_white_30dp);
                    }
                }
                break;
        }
    }
}
