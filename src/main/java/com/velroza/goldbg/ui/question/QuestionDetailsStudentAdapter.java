/*
 * Renders each student comment in a question's detail list. A row shows LaTeX-formatted text, the
 * author, the time, an avatar, up to three attached images and a nested list of at most three
 * replies. The replies use a new QuestionDetailsStudentListAdapter created on each bind. A tap on
 * a reply is broadcast through UiMessageUtils instead of being handled here. Taps on the text, the
 * view-all line and each image are registered as child clicks for the owning screen.
 */
package com.velroza.goldbg.ui.question;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velroza.goldbg.R;
import com.velroza.goldbg.model.question.QuestionDetailsStudentBean;
import com.velroza.goldbg.util.BaseImageUtils;
import com.velroza.goldbg.util.BaseUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName QuestionDetailsStudentAdapter
 *  问题广场详情
 */
public class QuestionDetailsStudentAdapter extends BaseQuickAdapter<QuestionDetailsStudentBean.DataBean.ListBean, BaseViewHolder> {

    public QuestionDetailsStudentAdapter(int layoutResId, List<QuestionDetailsStudentBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    /**
     * Rows are recycled, so each visibility below is set in both branches. Leaving one out would
     * carry the shown or hidden state of the previous comment bound to this holder.
     */
    @Override
    protected void convert(BaseViewHolder helper, QuestionDetailsStudentBean.DataBean.ListBean item) {

        TextView textView = helper.getView(R.id.tv_content);
        BaseUtils.setLatex(textView,item.getContent());

        // The label counts the full reply list, not the three shown, so 5 replies reads 查看全部5条回复.
        // getReplyComment() must not be null here or below.
        helper.setText(R.id.tv_user_name, item.getUserName())
                .setText(R.id.tv_comment_time, item.getCommentTime())
                .setText(R.id.tv_all_reply, "查看全部" + item.getReplyComment().size() + "条回复")
                .addOnClickListener(R.id.tv_content)
                .addOnClickListener(R.id.tv_all_reply)
                .addOnClickListener(R.id.iv_comment_pic1)
                .addOnClickListener(R.id.iv_comment_pic2)
                .addOnClickListener(R.id.iv_comment_pic3)
        ;
        CircleImageView circleImageView = helper.getView(R.id.civ_user_pic);
        RequestOptions options = new RequestOptions()
                .error(R.drawable.icon_user_pic)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        // The avatar skips the disk cache, so it is fetched again unless Glide's memory cache
        // holds it. The default user icon shows on error.
        Glide.with(helper.itemView)
                .load(BaseImageUtils.getImageUrlHead(item.getUserImage()))
                .apply(options)
                .into(circleImageView);

        ImageView ivCommentPic1 = helper.getView(R.id.iv_comment_pic1);
        ImageView ivCommentPic2 = helper.getView(R.id.iv_comment_pic2);
        ImageView ivCommentPic3 = helper.getView(R.id.iv_comment_pic3);

        // The image strip collapses only when all three fields are empty. Otherwise each slot is
        // decided alone, so with only pic2 set a single image shows.
        if (StringUtils.isEmpty(item.getCommentPic1())
                && StringUtils.isEmpty(item.getCommentPic2())
                && StringUtils.isEmpty(item.getCommentPic3())) {
            helper.getView(R.id.ll_comment_pic).setVisibility(View.GONE);
        } else {
            RequestOptions options2 = new RequestOptions()
                    .error(R.drawable.icon_question_add_img)
                    .diskCacheStrategy(DiskCacheStrategy.NONE);
            helper.getView(R.id.ll_comment_pic).setVisibility(View.VISIBLE);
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
        // Only the first three replies are shown inline
        List<QuestionDetailsStudentBean.DataBean.ListBean.ReplyCommentBean> replyCommentBeanList = new ArrayList<>();
        // Copies into a new list, so the full reply list stays intact for the count label and the
        // click lookup.
        if (item.getReplyComment().size() <= 3) {
            replyCommentBeanList.addAll(item.getReplyComment());
        } else {
            for (int i = 0; i < 3; i++) {
                replyCommentBeanList.add(item.getReplyComment().get(i));
            }
        }

        RecyclerView recyclerView = helper.getView(R.id.recycler_view);
        // A new layout manager and adapter are created on each bind, so no reply state carries
        // between recycled rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        QuestionDetailsStudentListAdapter studentListAdapter = new QuestionDetailsStudentListAdapter(R.layout.item_question_details_student_list, replyCommentBeanList);
        recyclerView.setAdapter(studentListAdapter);
        studentListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the shortened list. That list keeps the first three replies in
                // order, so the same index in the full list is the same reply. The bean is sent
                // under message id 202207, which receivers must register for.
                UiMessageUtils.getInstance().send(202207, item.getReplyComment().get(position));
            }
        });
        // Checked on the full list. An empty list collapses the reply area even though the nested
        // adapter is still attached.
        if (item.getReplyComment().isEmpty()) {
            helper.getView(R.id.ll_recycler_view).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.ll_recycler_view).setVisibility(View.VISIBLE);
        }


        // The all-replies link shows only when replies are hidden: 4 replies shows it, 3 does not.
        if (item.getReplyComment().size() > 3) {
            helper.getView(R.id.tv_all_reply).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_all_reply).setVisibility(View.GONE);
        }

    }
}
