/*
 * Renders the inline preview of replies under a comment: the author, the time, the name being
 * replied to, the content and an avatar. A divider separates entries but is left off after the
 * last one.
 */
package com.velroza.goldbg.ui.question;

import android.view.View;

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
 * @ClassName QuestionDetailsStudentListAdapter
 *  问题广场 -- 回复
 */
public class QuestionDetailsStudentListAdapter extends BaseQuickAdapter<QuestionDetailsStudentBean.DataBean.ListBean.ReplyCommentBean, BaseViewHolder> {

    public QuestionDetailsStudentListAdapter(int layoutResId, List<QuestionDetailsStudentBean.DataBean.ListBean.ReplyCommentBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QuestionDetailsStudentBean.DataBean.ListBean.ReplyCommentBean item) {
        // Content is set as plain text here, without the LaTeX helper used for the parent comment.
        helper.setText(R.id.tv_user_name, item.getUserName())
                .setText(R.id.tv_comment_time, item.getCommentTime())
                .setText(R.id.tv_reply_user, item.getReplyName())
                .setText(R.id.tv_content, item.getContent());

        CircleImageView circleImageView = helper.getView(R.id.civ_user_pic);
        RequestOptions options = new RequestOptions()
                .error(R.drawable.icon_user_pic)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        // Avatar loads skip the disk cache, and a failed load shows the default user icon.
        Glide.with(helper.itemView)
                .load(BaseImageUtils.getImageUrlHead(item.getUserImage()))
                .apply(options)
                .into(circleImageView);

        // Hide the divider under the last reply
        if (helper.getBindingAdapterPosition() == getData().size() - 1) {
            // getData() is the list passed in. When QuestionDetailsStudentAdapter builds it, the
            // list has at most three replies, so with three entries only position 2 loses its
            // divider. The else branch restores the divider for recycled rows.
            helper.getView(R.id.view).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.view).setVisibility(View.VISIBLE);
        }

    }
}
