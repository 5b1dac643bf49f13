/*
 * Binds one question row for UserQuestionActivity's list: content through BaseUtils.setLatex,
 * time, source, a status icon, up to three thumbnails loaded with Glide, and a placeholder under
 * the last row only. The content text and the three thumbnails are registered as child click
 * targets, so taps on them reach the activity's child click listener.
 */
package com.velroza.goldbg.ui.user_question;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velroza.goldbg.R;
import com.velroza.goldbg.model.user.UserQuestionListBean;
import com.velroza.goldbg.util.BaseImageUtils;
import com.velroza.goldbg.util.BaseUtils;

import java.util.List;

public class UserQuestionAdapter extends BaseQuickAdapter<UserQuestionListBean.DataBean.ListBean, BaseViewHolder> {

    public UserQuestionAdapter(int layoutResId, List<UserQuestionListBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserQuestionListBean.DataBean.ListBean item) {
        BaseUtils.setLatex((TextView) helper.getView(R.id.tv_q_content), item.getQcontent());
        // The four ids registered here are the ones the activity's OnItemChildClickListener
        // switches on.
        helper
                .setText(R.id.tv_q_time, item.getQtime())
                .setText(R.id.tv_from_position, "来源：" + item.getFromPosition())
                .addOnClickListener(R.id.tv_q_content)
                .addOnClickListener(R.id.iv_q_pic1)
                .addOnClickListener(R.id.iv_q_pic2)
                .addOnClickListener(R.id.iv_q_pic3);
        // Status codes 0 to 4 each pick an icon; any other value leaves iv_status unchanged.
        switch (item.getStatus()) {
            case 0:
                helper.setImageResource(R.id.iv_status, R.drawable.icon_question_list3);
                break;
            case 1:
                helper.setImageResource(R.id.iv_status, R.drawable.icon_question_list2);
                break;
            case 2:
                helper.setImageResource(R.id.iv_status, R.drawable.icon_question_list4);
                break;
            case 3:
                helper.setImageResource(R.id.iv_status, R.drawable.icon_question_list1);
                break;
            case 4:
                helper.setImageResource(R.id.iv_status, R.drawable.icon_question_list5);
                break;
            default:
        }

        ImageView imageView1 = helper.getView(R.id.iv_q_pic1);
        ImageView imageView2 = helper.getView(R.id.iv_q_pic2);
        ImageView imageView3 = helper.getView(R.id.iv_q_pic3);
        // When all three picture fields are empty the whole picture row is hidden, and the
        // individual thumbnails are left as they are.
        if (StringUtils.isEmpty(item.getQpic1()) && StringUtils.isEmpty(item.getQpic2()) && StringUtils.isEmpty(item
                .getQpic3())) {
            helper.getView(R.id.ll_q_pic).setVisibility(View.GONE);
        } else {
            // A failed load shows icon_question_add_img, and Glide's disk cache is not used for
            // these images.
            RequestOptions mRequestOptions = new RequestOptions()
                    .error(R.drawable.icon_question_add_img)
                    .diskCacheStrategy(DiskCacheStrategy.NONE);

            helper.getView(R.id.ll_q_pic).setVisibility(View.VISIBLE);
            // Each slot is handled on its own and always gets an explicit visibility, since
            // holders are reused; with only qpic2 set, slots 1 and 3 are GONE and slot 2 loads.
            if (!StringUtils.isEmpty(item.getQpic1())) {
                imageView1.setVisibility(View.VISIBLE);
                Glide.with(helper.itemView).load(BaseImageUtils.getImageUrlHead(item.getQpic1()))
                        .apply(mRequestOptions).into(imageView1);
            } else {
                imageView1.setVisibility(View.GONE);
            }
            if (!StringUtils.isEmpty(item.getQpic2())) {
                imageView2.setVisibility(View.VISIBLE);
                Glide.with(helper.itemView).load(BaseImageUtils.getImageUrlHead(item.getQpic2()))
                        .apply(mRequestOptions).into(imageView2);
            } else {
                imageView2.setVisibility(View.GONE);
            }
            if (!StringUtils.isEmpty(item.getQpic3())) {
                imageView3.setVisibility(View.VISIBLE);
                Glide.with(helper.itemView).load(BaseImageUtils.getImageUrlHead(item.getQpic3()))
                        .apply(mRequestOptions).into(imageView3);
            } else {
                imageView3.setVisibility(View.GONE);
            }
        }

        // Only the last item shows the placeholder, e.g. with 12 items only position 11; the else
        // branch resets reused holders.
        if (helper.getBindingAdapterPosition() == getData().size() - 1) {
            helper.getView(R.id.view_placeholder).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.view_placeholder).setVisibility(View.GONE);
        }
    }
}
