package com.velroza.goldbg.ui.course_homework;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.velroza.goldbg.R;
import com.velroza.goldbg.base.BaseActivity;
import com.velroza.goldbg.model.course.BaseCoursePracticeBean;
import com.velroza.goldbg.model.course.CourseHomeworkEstimateBean;
import com.velroza.goldbg.model.uimessage.UiCourseSpecialBean;
import com.velroza.goldbg.ui.course_base_exercise_adapter.BaseExerciseAdapter;
import com.velroza.goldbg.ui.course_base_exercise_adapter.BaseExerciseAnswerSheetHeadAdapter;
import com.velroza.goldbg.util.BaseUtils;
import com.velroza.goldbg.widget.xpopup.XPopupBottom;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.suke.widget.SwitchButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * description：课程作业页面
 */
public class CourseHomeworkActivity extends BaseActivity<CourseHomeworkContract.Presenter> implements UiMessageUtils.UiMessageCallback, CourseHomeworkContract.View, View.OnClickListener {

    protected TextView mTvPrompt;
    protected TextView mTvPapers;
    protected LinearLayout mLlRight;

    private BaseCoursePracticeBean.DataBean mBasePracticeBean;
    private BaseExerciseAdapter mBaseExerciseAdapter;
    /**
     * 当前题在 getExerList() 中的下标，从 0 开始，需小于题目数量。
     */
    private int mPosition = 0;//当前页面
    private boolean isAutoShowAnswer;//自动展示作业答案
    private boolean isAutoSwitchExercise;//自动切换做下一题
    private boolean isAutoSwitchModel;//是否为无痕模式
    private XPopupBottom mXPopupBottomAnswerSheet;
    private UiCourseSpecialBean mUiCourseSpecialBean;
    /**
     * 只取 0 或 1，答题卡点交卷时置为 1。
     */
    private int isFinish = 0;//是否交卷（默认不交卷）
    private String isRedo = "1";//是否为重做

    private void initXPopupSetting(BasePopupView basePopupView) {
        SwitchButton sbAutoShowAnswer = basePopupView.findViewById(R.id.sb_auto_show_answer);//自动展示作业答案
        SwitchButton sbAutoSwitchExercise = basePopupView.findViewById(R.id.sb_auto_switch_exercise);//自动切换做下一题
        SwitchButton sbAutoSwitchModel = basePopupView.findViewById(R.id.sb_auto_switch_model);//是否为无痕模式

        sbAutoShowAnswer.setChecked(isAutoShowAnswer);
        sbAutoSwitchExercise.setChecked(isAutoSwitchExercise);
        sbAutoSwitchModel.setChecked(isAutoSwitchModel);

        ImageView ivBack = basePopupView.findViewById(R.id.iv_back);//返回上一页
        TextView tvConfirm = basePopupView.findViewById(R.id.tv_confirm);//确定

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                basePopupView.dismiss();
            }
        });

        // 三个开关之间互斥：打开"自动展示答案"或"自动切换下一题"会关掉无痕模式，打开无痕模式会同时关掉前两者，所以三个开关不会同时为开。
        sbAutoShowAnswer.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    sbAutoSwitchModel.setChecked(false);
                }
            }
        });

        sbAutoSwitchExercise.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    sbAutoSwitchModel.setChecked(false);
                }
            }
        });

        sbAutoSwitchModel.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    sbAutoShowAnswer.setChecked(false);
                    sbAutoSwitchExercise.setChecked(false);
                }
            }
        });

        // 开关的改动只在点"确定"时写回字段并存入 SPStaticUtils；点返回直接关闭弹窗，改动被丢弃，下次打开时按字段值重新勾选。
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                basePopupView.dismiss();

                if (sbAutoShowAnswer.isChecked()) {
                    isAutoShowAnswer = true;
                } else {
                    isAutoShowAnswer = false;
                }

                if (sbAutoSwitchExercise.isChecked()) {
                    isAutoSwitchExercise = true;
                } else {
                    isAutoSwitchExercise = false;
                }

                if (sbAutoSwitchModel.isChecked()) {
                    isAutoSwitchModel = true;
                } else {
                    isAutoSwitchModel = false;
                }

                SPStaticUtils.put("isAutoShowAnswer", isAutoShowAnswer);//自动展示作业答案
                SPStaticUtils.put("isAutoSwitchExercise", isAutoSwitchExercise);//自动切换做下一题
                SPStaticUtils.put("isAutoSwitchModel", isAutoSwitchModel);//是否为无痕模式

                // 当前题为最后一题时（mPosition 从 0 开始，例如共 5 题时 mPosition 为
                // 4），隐藏"下一题"区域；交卷按钮只在非无痕模式下可见，无痕模式下设为 INVISIBLE，仍占位。
                if (mPosition + 1 == mBasePracticeBean.getExerList().size()) {
                    if (isAutoSwitchModel) {
                        mLlRight.setVisibility(View.GONE);
                        mTvPapers.setVisibility(View.INVISIBLE);
                    } else {
                        mLlRight.setVisibility(View.GONE);
                        mTvPapers.setVisibility(View.VISIBLE);
                    }
                }

                // 只有当前题还没看过答案且处于无痕模式时才隐藏做题提示；其他情况下这里不改动提示的可见性。
                if (!mBasePracticeBean.getExerList().get(mPosition).isLookAnswer()) {
                    if (isAutoSwitchModel) {//做题提示（无痕模式不展示做题提示）
                        mTvPrompt.setVisibility(View.GONE);
                    }
                }
                // 先把模式写进当前题的数据，再只刷新这一项，让当前题按新模式重新绑定，其余题保持原样。
                mBasePracticeBean.getExerList().get(mPosition).setModel(isAutoSwitchModel);
                mBaseExerciseAdapter.notifyItemChanged(mPosition);
            }
        });
    }

    private void showXPopupAnswerSheet() {
        // 弹窗只创建一次并复用；onCreated 和 onShow 都会重建答题卡内容，所以每次打开看到的都是当时的作答进度。
        if (mXPopupBottomAnswerSheet == null) {
            mXPopupBottomAnswerSheet = (XPopupBottom) new XPopup.Builder(mActivity)
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onCreated(BasePopupView popupView) {
                            super.onCreated(popupView);
                            initXPopupAnswerSheet(popupView);
                        }

                        @Override
                        public void onShow(BasePopupView popupView) {
                            initXPopupAnswerSheet(popupView);
                        }

                        @Override
                        public void onDismiss(BasePopupView popupView) {

                        }
                    })
                    .asCustom(new XPopupBottom(mActivity, R.layout.item_popupwindow_answer_sheet));
        }
        mXPopupBottomAnswerSheet.show();
    }

    private void initXPopupAnswerSheet(BasePopupView basePopupView) {
        // 收集每道题的 newKeyType 并去重，得到每种题型一项，用作答题卡的分组表头，例如 [1, 1, 2] 去重后为 [1, 2]。
        List<Integer> newKeyTypeList = new ArrayList<>();
        for (int i = 0; i < mBasePracticeBean.getExerList().size(); i++) {
            int newKeyType = mBasePracticeBean.getExerList().get(i).getNewKeyType();
            newKeyTypeList.add(newKeyType);
        }
        BaseUtils.removeDuplicate(newKeyTypeList);

        LinearLayout llHasDone = basePopupView.findViewById(R.id.ll_has_done);//已做/已评星
        LinearLayout llNotDone = basePopupView.findViewById(R.id.ll_not_done);//未做/未评星
        LinearLayout llNotScore = basePopupView.findViewById(R.id.ll_not_score);//未评分
        LinearLayout llCorrect = basePopupView.findViewById(R.id.ll_correct);//正确
        LinearLayout llError = basePopupView.findViewById(R.id.ll_error);//错误
        TextView tvNot = basePopupView.findViewById(R.id.tv_not);

        TextView tvFinishUpJob = basePopupView.findViewById(R.id.tv_finish_up_job);//交卷
        ImageView ivBack = basePopupView.findViewById(R.id.iv_back);//返回上一页
        RecyclerView recyclerView = basePopupView.findViewById(R.id.recycler_view);

        llCorrect.setVisibility(View.VISIBLE);
        llError.setVisibility(View.VISIBLE);

        // 无痕模式下答题卡不提供交卷入口，与最后一题隐藏交卷按钮的规则保持一致。
        if (isAutoSwitchModel) {
            tvFinishUpJob.setVisibility(View.GONE);
        } else {
            tvFinishUpJob.setVisibility(View.VISIBLE);
        }

        tvNot.setText("未评星");

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new BaseExerciseAnswerSheetHeadAdapter(R.layout.item_base_answer_sheet_head, newKeyTypeList, mBasePracticeBean.getExerList(), 1));

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                basePopupView.dismiss();
            }
        });

        tvFinishUpJob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                basePopupView.dismiss();

                // 先把 isFinish 置为 1 再提交，使这次提交按交卷处理；默认值 0 表示不交卷。
                isFinish = 1;
                submitPractice();
            }
        });
    }

    @Override
    public void courseHomeworkEstimate(CourseHomeworkEstimateBean courseHomeworkEstimateBean) {
        // 返回的 id 为空时，直接按当前课程节点请求作业题并把 isRedo 设为 "1"；id 不为空时先询问是否继续。
        if (courseHomeworkEstimateBean.getData().getId() == null) {
            Map<String, String> map = new HashMap<>();
            map.put("courseId", mUiCourseSpecialBean.getCourseId());
            map.put("cstId", mUiCourseSpecialBean.getCstId());
            map.put("pptId", mUiCourseSpecialBean.getPptId());
            // 这里的键名与取值方法并不同名：catId 取的是 getParentId()，bindParentId 取的是 getCatId()，改动时要保持这组对应。
            map.put("catId", mUiCourseSpecialBean.getParentId());
            map.put("bindParentId", mUiCourseSpecialBean.getCatId());
            map.put("pathName", mUiCourseSpecialBean.getLinkName());

            mPresenter.courseHomeworkExercise(map);
            isRedo = "1";
        } else {
            initDialogIsContinue(courseHomeworkEstimateBean);
        }
    }
}
