/*
 * Draws an exercise answer sheet as one section per question type, each a seven-column grid of
 * that type's exercises. Items are type keys, and every bind regroups the whole shared exercise
 * list by getNewKeyType into seven buckets. It also builds a combined list ordered by each type's
 * first appearance, then fills the row's inner BaseExerciseAnswerSheetAdapter with the matching
 * bucket. Tapping a cell finds that exercise in the combined list by ID and sends its position
 * minus one through UiMessageUtils under message code 202201. Nothing is cached between binds, so
 * changes to the shared list show on the next bind.
 */
package com.velroza.goldbg.ui.course_base_exercise_adapter;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.UiMessageUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velroza.goldbg.R;
import com.velroza.goldbg.model.course.BaseCoursePracticeBean;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Each item is the question-type key of one section, not an exercise.
 */
public class BaseExerciseAnswerSheetHeadAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    /**
     * Held by reference, not copied: every bind reads the caller's current list.
     */
    private List<BaseCoursePracticeBean.DataBean.ExerListBean> mResultsBeanList;
    /**
     * Only forwarded to each inner grid adapter.
     */
    private int exerciseType;
    /**
     * Overwritten on every bind, so it points at the grid adapter of whichever section was bound
     * last.
     */
    private BaseExerciseAnswerSheetAdapter mBaseAnswerSheetAdapter;

    public static final int Sheet_Details = 0;
    public static final int Sheet_Exercise = 1;
    public static final int Sheet_Mock_Exam = 2;
    public static final int Sheet_Other = 3;


    /**
     * @param layoutResId     The layout resource id of each item.
     * @param data            题型列表
     * @param mResultsBeanList 全部数据
     * @param exerciseType     类型
     */
    public BaseExerciseAnswerSheetHeadAdapter(int layoutResId, List<Integer> data, List<BaseCoursePracticeBean.DataBean.ExerListBean> mResultsBeanList, int exerciseType) {
        // data holds one type key per section, in the order the sections are shown.
        super(layoutResId, data);
        this.mResultsBeanList = mResultsBeanList;
        this.exerciseType = exerciseType;
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer pathwayItemBean) {
        // Per-bind working lists: newKeyList records each exercise's type in list order, and the
        // seven bucket lists hold the exercises of types 1 to 7.
        List<Integer> newKeyList = new ArrayList<>();
        // Becomes the buckets joined in first-seen type order, and is used only to look up a
        // tapped exercise by ID.
        List<BaseCoursePracticeBean.DataBean.ExerListBean> exerciseAnswerSheet = new ArrayList<>();
        List<BaseCoursePracticeBean.DataBean.ExerListBean> oneBaseExamPaperList = new ArrayList<>();
        List<BaseCoursePracticeBean.DataBean.ExerListBean> twoBaseExamPaperList = new ArrayList<>();
        List<BaseCoursePracticeBean.DataBean.ExerListBean> ThreeBaseExamPaperList = new ArrayList<>();
        List<BaseCoursePracticeBean.DataBean.ExerListBean> fourBaseExamPaperList = new ArrayList<>();
        List<BaseCoursePracticeBean.DataBean.ExerListBean> fiveBaseExamPaperList = new ArrayList<>();
        List<BaseCoursePracticeBean.DataBean.ExerListBean> sixBaseExamPaperList = new ArrayList<>();
        List<BaseCoursePracticeBean.DataBean.ExerListBean> sevenBaseExamPaperList = new ArrayList<>();
        //默认排序
        for (int i = 0; i < mResultsBeanList.size(); i++) {
            // A type outside 1 to 7 is still recorded in newKeyList but goes into no bucket, so
            // its exercises appear in no grid and not in the combined list.
            newKeyList.add(mResultsBeanList.get(i).getNewKeyType());
            switch (mResultsBeanList.get(i).getNewKeyType()) {
                case 1:
                    oneBaseExamPaperList.add(mResultsBeanList.get(i));
                    break;
                case 2:
                    twoBaseExamPaperList.add(mResultsBeanList.get(i));
                    break;
                case 3:
                    ThreeBaseExamPaperList.add(mResultsBeanList.get(i));
                    break;
                case 4:
                    fourBaseExamPaperList.add(mResultsBeanList.get(i));
                    break;
                case 5:
                    fiveBaseExamPaperList.add(mResultsBeanList.get(i));
                    break;
                case 6:
                    sixBaseExamPaperList.add(mResultsBeanList.get(i));
                    break;
                case 7:
                    sevenBaseExamPaperList.add(mResultsBeanList.get(i));
                    break;
            }
        }

        //去重
        LinkedHashSet set = new LinkedHashSet<>(newKeyList);
        // LinkedHashSet drops repeated types but keeps first-seen order: types [2,1,2,4] give
        // [2,1,4].
        ArrayList listWithoutDuplicates = new ArrayList<>(set);
        //重新排序
        for (int i = 0; i < listWithoutDuplicates.size(); i++) {
            // The raw list holds boxed Integers, so the cast unboxes. For [2,1,4] the combined
            // list is every type-2 exercise, then type 1, then type 4, each bucket in its original
            // order.
            switch ((int) listWithoutDuplicates.get(i)) {
                case 1:
                    exerciseAnswerSheet.addAll(oneBaseExamPaperList);
                    break;
                case 2:
                    exerciseAnswerSheet.addAll(twoBaseExamPaperList);
                    break;
                case 3:
                    exerciseAnswerSheet.addAll(ThreeBaseExamPaperList);
                    break;
                case 4:
                    exerciseAnswerSheet.addAll(fourBaseExamPaperList);
                    break;
                case 5:
                    exerciseAnswerSheet.addAll(fiveBaseExamPaperList);
                    break;
                case 6:
                    exerciseAnswerSheet.addAll(sixBaseExamPaperList);
                    break;
                case 7:
                    exerciseAnswerSheet.addAll(sevenBaseExamPaperList);
                    break;
            }
        }


        // The row's key picks the title, bucket and click handler; a key outside 1 to 7 leaves the
        // title and grid untouched.
        RecyclerView recyclerView = helper.getView(R.id.recycler_view);
        switch (pathwayItemBean) {
            // Single-choice section; the six cases below repeat this shape with their own title
            // and bucket.
            case 1:
                helper.setText(R.id.tv_head_title, "单选题");
                // Seven cells per grid row: a section of 10 exercises takes two rows, 7 then 3.
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, 7));
                // The inner adapter shares this bind's bucket, so it shows exactly the type-1
                // exercises in their list order.
                mBaseAnswerSheetAdapter = new BaseExerciseAnswerSheetAdapter(R.layout.item_base_answer_sheet, oneBaseExamPaperList, exerciseType);
                recyclerView.setAdapter(mBaseAnswerSheetAdapter);
                // The listener closes over this bind's lists, so a tap resolves against the
                // grouping made when the row was last bound.
                mBaseAnswerSheetAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // position indexes the bucket, not the full list. A message goes out once
                        // for each combined-list entry with the same exercise ID, and the tapped
                        // exercise is itself in that list, so at least once; an exercise whose
                        // getPosition is 5 sends 4.
                        for (int j = 0; j < exerciseAnswerSheet.size(); j++) {
                            if (oneBaseExamPaperList.get(position).getExerID().equals(exerciseAnswerSheet.get(j).getExerID()))
                                UiMessageUtils.getInstance().send(202201, oneBaseExamPaperList.get(position).getPosition() - 1);
                        }
                    }
                });
                break;
            // Multiple-choice section over the type-2 bucket.
            case 2:
                helper.setText(R.id.tv_head_title, "多选题");
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, 7));
                mBaseAnswerSheetAdapter = new BaseExerciseAnswerSheetAdapter(R.layout.item_base_answer_sheet, twoBaseExamPaperList, exerciseType);
                recyclerView.setAdapter(mBaseAnswerSheetAdapter);
                mBaseAnswerSheetAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        for (int j = 0; j < exerciseAnswerSheet.size(); j++) {
                            if (twoBaseExamPaperList.get(position).getExerID().equals(exerciseAnswerSheet.get(j).getExerID()))
                                UiMessageUtils.getInstance().send(202201, twoBaseExamPaperList.get(position).getPosition() - 1);
                        }
                    }
                });
                break;
            // Question-and-answer section over the type-3 bucket.
            case 3:
                helper.setText(R.id.tv_head_title, "问答题");
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, 7));
                mBaseAnswerSheetAdapter = new BaseExerciseAnswerSheetAdapter(R.layout.item_base_answer_sheet, ThreeBaseExamPaperList, exerciseType);
                recyclerView.setAdapter(mBaseAnswerSheetAdapter);
                mBaseAnswerSheetAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        for (int j = 0; j < exerciseAnswerSheet.size(); j++) {
                            if (ThreeBaseExamPaperList.get(position).getExerID().equals(exerciseAnswerSheet.get(j).getExerID()))
                                UiMessageUtils.getInstance().send(202201, ThreeBaseExamPaperList.get(position).getPosition() - 1);
                        }
                    }
                });
                break;
            // True-or-false section over the type-4 bucket.
            case 4:
                helper.setText(R.id.tv_head_title, "判断题");
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, 7));
                mBaseAnswerSheetAdapter = new BaseExerciseAnswerSheetAdapter(R.layout.item_base_answer_sheet, fourBaseExamPaperList, exerciseType);
                recyclerView.setAdapter(mBaseAnswerSheetAdapter);
                mBaseAnswerSheetAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        for (int j = 0; j < exerciseAnswerSheet.size(); j++) {
                            if (fourBaseExamPaperList.get(position).getExerID().equals(exerciseAnswerSheet.get(j).getExerID()))
                                UiMessageUtils.getInstance().send(202201, fourBaseExamPaperList.get(position).getPosition() - 1);
                        }
                    }
                });
                break;
            // Fill-in-the-blank section over the type-5 bucket.
            case 5:
                helper.setText(R.id.tv_head_title, "填空题");
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, 7));
                mBaseAnswerSheetAdapter = new BaseExerciseAnswerSheetAdapter(R.layout.item_base_answer_sheet, fiveBaseExamPaperList, exerciseType);
                recyclerView.setAdapter(mBaseAnswerSheetAdapter);
                mBaseAnswerSheetAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        for (int j = 0; j < exerciseAnswerSheet.size(); j++) {
                            if (fiveBaseExamPaperList.get(position).getExerID().equals(exerciseAnswerSheet.get(j).getExerID()))
                                UiMessageUtils.getInstance().send(202201, fiveBaseExamPaperList.get(position).getPosition() - 1);
                        }
                    }
                });
                break;
            // Indefinite multiple-choice section over the type-6 bucket.
            case 6:
                helper.setText(R.id.tv_head_title, "不定项选择题");
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, 7));
                mBaseAnswerSheetAdapter = new BaseExerciseAnswerSheetAdapter(R.layout.item_base_answer_sheet, sixBaseExamPaperList, exerciseType);
                recyclerView.setAdapter(mBaseAnswerSheetAdapter);
                mBaseAnswerSheetAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        for (int j = 0; j < exerciseAnswerSheet.size(); j++) {
                            if (sixBaseExamPaperList.get(position).getExerID().equals(exerciseAnswerSheet.get(j).getExerID()))
                                UiMessageUtils.getInstance().send(202201, sixBaseExamPaperList.get(position).getPosition() - 1);
                        }
                    }
                });
                break;
            // Material-based question section over the type-7 bucket, the last type that has a
            // bucket.
            case 7:
                helper.setText(R.id.tv_head_title, "材料题");
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, 7));
                mBaseAnswerSheetAdapter = new BaseExerciseAnswerSheetAdapter(R.layout.item_base_answer_sheet, sevenBaseExamPaperList, exerciseType);
                recyclerView.setAdapter(mBaseAnswerSheetAdapter);
                mBaseAnswerSheetAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        for (int j = 0; j < exerciseAnswerSheet.size(); j++) {
                            if (sevenBaseExamPaperList.get(position).getExerID().equals(exerciseAnswerSheet.get(j).getExerID()))
                                UiMessageUtils.getInstance().send(202201, sevenBaseExamPaperList.get(position).getPosition() - 1);
                        }
                    }
                });
                break;
        }
    }
}
