package com.velroza.goldbg.ui.course_base_exercise_adapter;
import android.view.View;
import com.blankj.utilcode.util.UiMessageUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velroza.goldbg.R;
import com.velroza.goldbg.model.course.BaseCoursePracticeBean;

/**
 * Adapter over exercise items. Its option selector lets one answer, A to H, be picked per item.
 * Each pick restyles all eight options in the holder and stores the chosen letter on the item, so
 * the stored key always matches what is highlighted.
 */
public class BaseExerciseAdapter extends BaseQuickAdapter<BaseCoursePracticeBean.DataBean.ExerListBean, BaseViewHolder> {

    /**
     * 初始化单选选项的点击选择
     */
    private void initRadioSelector(BaseViewHolder helper, BaseCoursePracticeBean.DataBean.ExerListBean item) {
        //选择A
        helper.setOnClickListener(R.id.ll_a, new View.OnClickListener() {
            // This applies to all sixteen handlers in the method. A pick first resets every row,
            // label and letter button to the unselected look, then highlights only the chosen
            // option. That way exactly one option looks picked, whatever was shown before. The
            // listeners capture this helper and this item. Calling the method again replaces them,
            // because each view holds a single click listener.
            @Override
            public void onClick(View view) {
                // In answer-viewing or template mode the tap is ignored entirely. Nothing is
                // restyled, the stored key keeps its old value (null included) and no message is
                // sent.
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
                    // This chain makes the chosen letter button white on orange and turns its
                    // label orange. It has to come after the black reset of the labels above.
                    helper.setBackgroundRes(R.id.btn_a, R.drawable.shape_bg_orange_40dp).setTextColor(R.id.btn_a, mContext.getColor(R.color.white))
                            .setTextColor(R.id.tv_a, mContext.getColor(R.color.orange));
                    // Every handler lists all eight rows, labels and buttons. A change to the
                    // option count or to the unselected look must be made in all sixteen handlers,
                    // or stale highlights will remain.
                    helper.setBackgroundRes(R.id.btn_b, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_b, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_c, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_c, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_d, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_d, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_e, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_e, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_f, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_f, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_g, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_g, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_h, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_h, mContext.getColor(R.color.gray));
                    //保存结果
                    item.setUserKey("A");
                    // The key is stored before the message is sent, so anything that reads the
                    // item when the message arrives sees the new choice. Every handler sends the
                    // same id, so the message alone does not tell which letter was picked. Tapping
                    // the option that is already chosen restyles it again and sends the message
                    // again.
                    UiMessageUtils.getInstance().send(202203);
                }
            }
        });
        // Same as the A row handler, but B is highlighted and the key is "B".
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
        // The H row handler ends in the same state as the others. The only difference is that ll_h
        // is highlighted after the labels are reset, not inside the row block.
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
                    // ll_h is the one row left out of the block above, and it is highlighted here
                    // instead. The order does not matter because row backgrounds and label colours
                    // touch different views.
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
                    // As in every handler, "H" is saved before the shared message goes out.
                    UiMessageUtils.getInstance().send(202203);
                }
            }
        });
        // A tap on tv_a runs this listener, not the ll_a one. Both store "A" and apply identical
        // styling, so any change to one handler must be made to its twin for the same letter, or
        // the two tap targets will disagree.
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
        // Label twin of the B row handler; keep the two in step.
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
        // Label twin of the H row handler. Unlike that handler, ll_h is highlighted inside the row
        // block. The end state is the same.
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


}
