/*
 * Binds one question row: the content, the asker's name, avatar and time, a status icon, and up to
 * three attached pictures. Each picture opens an enlarged preview when tapped. Every view is set
 * on each bind because rows are recycled, so each picture slot is shown or hidden explicitly
 * rather than left as it was.
 */
package com.velroza.goldbg.ui.question;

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
import com.velroza.goldbg.model.question.QuestionListBean;
import com.velroza.goldbg.util.BaseDialog;
import com.velroza.goldbg.util.BaseImageUtils;
import com.velroza.goldbg.util.BaseUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Row data arrives from the activity's list through setNewData; the constructor only hands the
 * layout and initial data to BaseQuickAdapter.
 */
public class QuestionListAdapter extends BaseQuickAdapter<QuestionListBean.DataBean.ListBean, BaseViewHolder> {

    public QuestionListAdapter(int layoutResId, List<QuestionListBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QuestionListBean.DataBean.ListBean item) {
        TextView qContent = helper.getView(R.id.tv_q_content);
        // Content goes through BaseUtils.setLatex instead of a plain setText.
        BaseUtils.setLatex(qContent, item.getQcontent());

        helper.setText(R.id.tv_user_name, item.getUserName())
                .setText(R.id.tv_q_time, item.getQtime())
                .addOnClickListener(R.id.iv_q_pic1)
                .addOnClickListener(R.id.iv_q_pic2)
                .addOnClickListener(R.id.iv_q_pic3);

        // Status codes 0 to 4 each pick an icon, and the icon numbers do not follow the status
        // order. Any other value sets no icon in this call.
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
                break;
        }
        CircleImageView civUserPic = helper.getView(R.id.civ_user_pic);
        // A failed avatar load shows icon_user_pic. DiskCacheStrategy.NONE keeps nothing on disk,
        // so each bind fetches the image again unless it is still in memory.
        RequestOptions optionsUserPic = new RequestOptions()
                .error(R.drawable.icon_user_pic)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        // Passing itemView ties the load to that row's view. The stored value passes through
        // BaseImageUtils.getImageUrlHead, as it does for the pictures.
        Glide.with(helper.itemView).load(BaseImageUtils.getImageUrlHead(item.getUserImage())).apply(optionsUserPic).into(civUserPic);

        ImageView iv_q_pic1 = helper.getView(R.id.iv_q_pic1);
        ImageView iv_q_pic2 = helper.getView(R.id.iv_q_pic2);
        ImageView iv_q_pic3 = helper.getView(R.id.iv_q_pic3);
        // StringUtils.isEmpty treats null and an empty string alike. For example, a row with only
        // qpic2 set keeps the strip visible, hides slots 1 and 3 and loads slot 2.
        if (StringUtils.isEmpty(item.getQpic1()) && StringUtils.isEmpty(item.getQpic2()) && StringUtils.isEmpty(item.getQpic3())) {
            helper.getView(R.id.ll_q_pic).setVisibility(View.GONE);
        } else {
            // Failed picture loads fall back to icon_question_add_img, and again nothing is cached
            // on disk.
            RequestOptions optionsAddImg = new RequestOptions()
                    .error(R.drawable.icon_question_add_img)
                    .diskCacheStrategy(DiskCacheStrategy.NONE);
            helper.getView(R.id.ll_q_pic).setVisibility(View.VISIBLE);
            if (!StringUtils.isEmpty(item.getQpic1())) {
                iv_q_pic1.setVisibility(View.VISIBLE);
                Glide.with(helper.itemView).load(BaseImageUtils.getImageUrlHead(item.getQpic1())).apply(optionsAddImg).into(iv_q_pic1);
                iv_q_pic1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the preview on the tapped view with the same address that was
                        // loaded. The listener captures this bind's item and is replaced when the
                        // view is bound again.
                        BaseDialog.showXPopupImage(iv_q_pic1, BaseImageUtils.getImageUrlHead(item.getQpic1()));
                    }
                });
            } else {
                iv_q_pic1.setVisibility(View.GONE);
            }
            if (!StringUtils.isEmpty(item.getQpic2())) {
                iv_q_pic2.setVisibility(View.VISIBLE);
                Glide.with(helper.itemView).load(BaseImageUtils.getImageUrlHead(item.getQpic2())).apply(optionsAddImg).into(iv_q_pic2);
                iv_q_pic2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BaseDialog.showXPopupImage(iv_q_pic2, BaseImageUtils.getImageUrlHead(item.getQpic2()));
                    }
                });
            } else {
                iv_q_pic2.setVisibility(View.GONE);
            }
            if (!StringUtils.isEmpty(item.getQpic3())) {
                iv_q_pic3.setVisibility(View.VISIBLE);
                Glide.with(helper.itemView).load(BaseImageUtils.getImageUrlHead(item.getQpic3())).apply(optionsAddImg).into(iv_q_pic3);
                iv_q_pic3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BaseDialog.showXPopupImage(iv_q_pic3, BaseImageUtils.getImageUrlHead(item.getQpic3()));
                    }
                });
            } else {
                iv_q_pic3.setVisibility(View.GONE);
            }
        }
    }
}
