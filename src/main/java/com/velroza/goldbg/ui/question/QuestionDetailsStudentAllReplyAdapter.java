/*
 * Renders every reply of a comment in a full list: the author, the time, plain text content, an
 * avatar and up to three images. Unlike the comment adapter, content is set as plain text, not
 * through the LaTeX helper. The nested reply area of the row layout is always hidden, so replies
 * do not nest. Each image view is registered as a child click for the host to handle.
 */
package com.velroza.goldbg.ui.question;

import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velroza.goldbg.R;
import com.velroza.goldbg.model.question.QuestionDetailsStudentBean;
import com.velroza.goldbg.util.BaseImageUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * @ClassName QuestionDetailsStudentAllReplyAdapter
 *  问题广场 -- 全部评论
 */
public class QuestionDetailsStudentAllReplyAdapter extends BaseQuickAdapter<QuestionDetailsStudentBean.DataBean.ListBean.ReplyCommentBean, BaseViewHolder> {

    public QuestionDetailsStudentAllReplyAdapter(int layoutResId, List<QuestionDetailsStudentBean.DataBean.ListBean.ReplyCommentBean> data) {
        super(layoutResId, data);
    }

    /**
     * Row views are recycled, so each visibility below is set on every bind to avoid keeping the
     * previous reply's state.
     */
    @Override
    protected void convert(BaseViewHolder helper, QuestionDetailsStudentBean.DataBean.ListBean.ReplyCommentBean item) {
        helper.setText(R.id.tv_user_name, item.getUserName())
                .setText(R.id.tv_comment_time, item.getCommentTime())
                .setText(R.id.tv_content, item.getContent())
                .addOnClickListener(R.id.iv_comment_pic1)
                .addOnClickListener(R.id.iv_comment_pic2)
                .addOnClickListener(R.id.iv_comment_pic3);

        // The row layout includes a nested reply container. This adapter never fills it, so it is
        // collapsed on every bind.
        helper.getView(R.id.ll_recycler_view).setVisibility(View.GONE);

        CircleImageView circleImageView = helper.getView(R.id.civ_user_pic);
        RequestOptions options = new RequestOptions()
                .error(R.drawable.icon_user_pic)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        // The avatar skips the disk cache and falls back to the default user icon when loading
        // fails.
        Glide.with(helper.itemView)
                .load(BaseImageUtils.getImageUrlHead(item.getUserImage()))
                .apply(options)
                .into(circleImageView);

        ImageView ivCommentPic1 = helper.getView(R.id.iv_comment_pic1);
        ImageView ivCommentPic2 = helper.getView(R.id.iv_comment_pic2);
        ImageView ivCommentPic3 = helper.getView(R.id.iv_comment_pic3);

        // When all three fields are empty, the whole image strip collapses. Otherwise each slot is
        // decided alone, so with pic1 and pic3 set, two images show and the middle slot is gone.
        if (StringUtils.isEmpty(item.getCommentPic1())
                && StringUtils.isEmpty(item.getCommentPic2())
                && StringUtils.isEmpty(item.getCommentPic3())) {
            helper.getView(R.id.ll_comment_pic).setVisibility(View.GONE);
        } else {
            // A failed image load shows the add-image icon instead of a blank slot.
            RequestOptions options2 = new RequestOptions()
                    .error(R.drawable.icon_question_add_img)
                    .diskCacheStrategy(DiskCacheStrategy.NONE);
            helper.getView(R.id.ll_comment_pic).setVisibility(View.VISIBLE);
            // Visibility is restored here because a recycled row may have had this slot gone.
            if (!StringUtils.isEmpty(item.getCommentPic1())) {
                ivCommentPic1.setVisibility(View.VISIBLE);
                Glide.with(helper.itemView)
                        .load(BaseImageUtils.getImageUrlHead(item.getCommentPic1()))
                        .apply(options2)
                        .into(ivCommentPic1);
            } else {
                ivCommentPic1.setVisibility(View.GONE);
            }
            if (!StringUtils.isEmpty(item.getCommentPic2())) {
                ivCommentPic2.setVisibility(View.VISIBLE);
                Glide.with(helper.itemView)
                        .load(BaseImageUtils.getImageUrlHead(item.getCommentPic2()))
                        .apply(options2)
                        .into(ivCommentPic2);
            } else {
                ivCommentPic2.setVisibility(View.GONE);
            }
            if (!StringUtils.isEmpty(item.getCommentPic3())) {
                ivCommentPic3.setVisibility(View.VISIBLE);
                Glide.with(helper.itemView)
                        .load(BaseImageUtils.getImageUrlHead(item.getCommentPic3()))
                        .apply(options2)
                        .into(ivCommentPic3);
            } else {
                ivCommentPic3.setVisibility(View.GONE);
            }

        }
    }
}
