/*
 * Binds each QuestionsAIListData row of a question thread to one of three layouts chosen by the
 * item's type: a student message, a teacher or AI reply, or a plain status line. The other layouts
 * in the row are hidden. The row's position relative to the start and end of the list decides
 * whether the tag icons, the edit icon, the artificial button and the trailing placeholder appear.
 * Two flags, set through setAi and setDetails, change those position rules. They are read only
 * while a row binds, so rows already on screen keep their old state until they are rebound.
 */
package com.velroza.goldbg.ui.question;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.library.YLCircleImageView;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velroza.goldbg.R;
import com.velroza.goldbg.model.question.QuestionsAIListData;
import com.velroza.goldbg.util.BaseDialog;
import com.velroza.goldbg.util.BaseImageUtils;
import com.velroza.goldbg.util.BaseUtils;

import java.util.List;

public class QuestionPublishAIAdapter extends BaseQuickAdapter<QuestionsAIListData, BaseViewHolder> {

    /**
     * When true, the edit icon on the last two student rows is hidden, except on rows that are
     * artificial or have teacherType 3.
     */
    private boolean isAi = false;
    /**
     * Decides how many leading rows hide the tag icons: one row when true, two rows when false.
     */
    private boolean isDetails = false;

    public QuestionPublishAIAdapter(int layoutResId, List<QuestionsAIListData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, QuestionsAIListData item) {
        // These child ids are registered so that BaseQuickAdapter forwards taps on them to the
        // owner's item-child click listener, rather than each row handling the clicks itself.
        holder.addOnClickListener(R.id.tv_artificial)
                .addOnClickListener(R.id.iv_praise)
                .addOnClickListener(R.id.iv_edit)
                .addOnClickListener(R.id.tv_feedback);
        // Both branches set the tag visibility explicitly, so a recycled row never keeps the
        // previous row's state. For example, with isDetails false, positions 0 and 1 hide iv_tag1
        // and iv_tag2 and position 2 shows them; with isDetails true, only position 0 hides them.
        if (isDetails) {
            if (holder.getBindingAdapterPosition() == 0) {
                holder.getView(R.id.iv_tag1).setVisibility(View.GONE);
                holder.getView(R.id.iv_tag2).setVisibility(View.GONE);
            } else {
                holder.getView(R.id.iv_tag1).setVisibility(View.VISIBLE);
                holder.getView(R.id.iv_tag2).setVisibility(View.VISIBLE);
            }
        } else {
            if (holder.getBindingAdapterPosition() == 0 || holder.getBindingAdapterPosition() == 1) {
                holder.getView(R.id.iv_tag1).setVisibility(View.GONE);
                holder.getView(R.id.iv_tag2).setVisibility(View.GONE);
            } else {
                holder.getView(R.id.iv_tag1).setVisibility(View.VISIBLE);
                holder.getView(R.id.iv_tag2).setVisibility(View.VISIBLE);
            }
        }
        // Each case shows its own container and hides the other two; a type other than 1, 2 or 3
        // changes none of the three containers.
        switch (item.getType()) {
            case 1: //学生
                BaseUtils.setLatex(holder.getView(R.id.tv_student_content),item.getContent());
                holder.getView(R.id.ll_teacher).setVisibility(View.GONE);
                holder.getView(R.id.ll_student).setVisibility(View.VISIBLE);
                holder.getView(R.id.tv_status).setVisibility(View.GONE);

                holder.setText(R.id.tv_student_name, item.getName())
                        .setText(R.id.tv_student_time, item.getTime());

                //图片设置圆形
                YLCircleImageView yLCircleImageView = holder.getView(R.id.iv_student_image);
                ImageView iv_student_pic1 = holder.getView(R.id.iv_student_pic1);
                ImageView iv_student_pic2 = holder.getView(R.id.iv_student_pic2);
                ImageView iv_student_pic3 = holder.getView(R.id.iv_student_pic3);

                // If loading fails, the error drawable replaces the avatar; DiskCacheStrategy.NONE
                // keeps the image out of Glide's disk cache, although its memory cache still
                // applies.
                RequestOptions options =new RequestOptions()
                        .error(R.drawable.icon_user_pic)
                        .diskCacheStrategy(DiskCacheStrategy.NONE);//不使用磁盘缓存
                // The student avatar URL is built with getImageUrlHead, while the teacher avatar
                // uses getImageUrl.
                Glide.with(mContext)
                        .load(BaseImageUtils.getImageUrlHead(item.getImg()))
                        .apply(options)
                        .into(yLCircleImageView);


                LinearLayout ll_content = holder.getView(R.id.ll_content);
                // Artificial rows and rows with teacherType 3 show the tab and get an 80dp minimum
                // bubble width; other rows reset the width to 0 so a recycled view does not keep
                // the wider minimum.
                if (item.isArtificial() || item.getTeacherType() == 3) {
                    holder.getView(R.id.tv_artificial_tab).setVisibility(View.VISIBLE);
                    ll_content.setMinimumWidth(SizeUtils.dp2px(80));
                } else {
                    holder.getView(R.id.tv_artificial_tab).setVisibility(View.GONE);
                    ll_content.setMinimumWidth(SizeUtils.dp2px(0));
                }

                // Only the last two positions can show the edit icon. For example, with 5 items,
                // positions 3 and 4 qualify: an artificial or teacherType 3 row always shows it,
                // and any other row shows it only while isAi is false. Every earlier position
                // hides it.
                if (holder.getBindingAdapterPosition() == getData().size() - 1 || holder.getBindingAdapterPosition() == getData().size() - 2) {
                    if (item.isArtificial() || item.getTeacherType() == 3) {
                        holder.getView(R.id.iv_edit).setVisibility(View.VISIBLE);
                    } else {
                        holder.getView(R.id.iv_edit).setVisibility(isAi ? View.GONE : View.VISIBLE);
                    }
                } else {
                    holder.getView(R.id.iv_edit).setVisibility(View.GONE);
                }

                // The picture strip is hidden only when all three picture fields are null or
                // empty; otherwise each of the three slots is handled on its own.
                if (StringUtils.isEmpty(item.getPic1()) && StringUtils.isEmpty(item.getPic2()) && StringUtils.isEmpty(item.getPic3())) {
                    holder.getView(R.id.ll_student_pic).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.ll_student_pic).setVisibility(View.VISIBLE);
                    // A filled slot loads its image and opens a full-screen preview of the same
                    // URL on tap.
                    if (!StringUtils.isEmpty(item.getPic1())) {
                        Glide.with(mContext).load(BaseImageUtils.getImageUrlHead(item.getPic1()))
                                .into(iv_student_pic1);

                        iv_student_pic1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                BaseDialog.showXPopupImage(iv_student_pic1, BaseImageUtils.getImageUrlHead(item.getPic1()));
                            }
                        });
                    } else {
                        // Clearing the Glide request and removing the listener stops a recycled
                        // view from showing the previous row's picture or opening its preview.
                        Glide.with(mContext).clear(iv_student_pic1);
                        iv_student_pic1.setOnClickListener(null);
                    }

                    if (!StringUtils.isEmpty(item.getPic2())) {
                        Glide.with(mContext).load(BaseImageUtils.getImageUrlHead(item.getPic2())).into(iv_student_pic2);

                        iv_student_pic2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                BaseDialog.showXPopupImage(iv_student_pic2, BaseImageUtils.getImageUrlHead(item.getPic2()));
                            }
                        });
                    } else {
                        Glide.with(mContext).clear(iv_student_pic2);
                        iv_student_pic2.setOnClickListener(null);
                    }
                    if (!StringUtils.isEmpty(item.getPic3())) {
                        Glide.with(mContext).load(BaseImageUtils.getImageUrlHead(item.getPic3())).into(iv_student_pic3);

                        iv_student_pic3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                BaseDialog.showXPopupImage(iv_student_pic3, BaseImageUtils.getImageUrlHead(item.getPic3()));
                            }
                        });
                    } else {
                        Glide.with(mContext).clear(iv_student_pic3);
                        iv_student_pic3.setOnClickListener(null);
                    }
                }

                break;
            case 2: //老师
                // The teacher text goes into its own content view, so the student and teacher
                // bodies never share a TextView.
                BaseUtils.setLatex(holder.getView(R.id.tv_teacher_content_auto),item.getContent());
                holder.getView(R.id.ll_student).setVisibility(View.GONE);
                holder.getView(R.id.ll_teacher).setVisibility(View.VISIBLE);
                holder.getView(R.id.tv_status).setVisibility(View.GONE);
                holder.setText(R.id.tv_teacher_time, item.getTime());

                //图片设置圆形
                YLCircleImageView teacher_image = holder.getView(R.id.iv_teacher_image);
                ImageView iv_teacher_pic1 = holder.getView(R.id.iv_teacher_pic1);
                ImageView iv_teacher_pic2 = holder.getView(R.id.iv_teacher_pic2);
                ImageView iv_teacher_pic3 = holder.getView(R.id.iv_teacher_pic3);

                // The same no-disk-cache rule applies here, with an AI-specific error placeholder.
                RequestOptions request =new RequestOptions()
                        .error(R.drawable.icon_user_pic_ai)
                        .diskCacheStrategy(DiskCacheStrategy.NONE);//不使用磁盘缓存
                Glide.with(mContext)
                        .load(BaseImageUtils.getImageUrl(item.getImg()))
                        .apply(request)
                        .into(teacher_image);

                // An empty or null name falls back to the fixed default label.
                if (StringUtils.isEmpty(item.getName())) {
                    holder.setText(R.id.tv_teacher_name, "AI老师");
                } else {
                    holder.setText(R.id.tv_teacher_name, item.getName());
                }

                // When the content exactly matches the fixed failure text, the three reply actions
                // are hidden. This check must come before the teacherType 2 branch below, which
                // may change tv_artificial again.
                if (item.getContent().equals("内容生成失败！")) {
                    holder.setVisible(R.id.tv_artificial, false)
                            .setVisible(R.id.iv_praise, false)
                            .setVisible(R.id.tv_feedback, false);
                } else {
                    holder.setVisible(R.id.tv_artificial, true)
                            .setVisible(R.id.iv_praise, true)
                            .setVisible(R.id.tv_feedback, true);
                }

                // The praise icon is swapped, not hidden, so it always reflects the current
                // isPraise value after a rebind.
                if (item.isPraise()) {
                    holder.setImageResource(R.id.iv_praise, R.drawable.icon_question_praise_yellow);
                } else {
                    holder.setImageResource(R.id.iv_praise, R.drawable.icon_question_praise_gray);
                }

                //是否ＡＩ回复标签;
                if (item.getTeacherType() == 2) {
                    // AI replies (teacherType 2) show the AI tag and the reload row, and keep
                    // tv_artificial only on the final position. For example, with 4 items, only
                    // position 3 keeps it. Because this runs after the failure check, on that
                    // final row it shows tv_artificial whatever the check set.
                    holder.getView(R.id.tv_is_ai).setVisibility(View.VISIBLE);
                    holder.getView(R.id.ll_reload).setVisibility(View.VISIBLE);
                    holder.setVisible(R.id.tv_artificial, holder.getBindingAdapterPosition() == getData().size() - 1);
                } else {
                    holder.getView(R.id.tv_is_ai).setVisibility(View.GONE);
                    holder.getView(R.id.ll_reload).setVisibility(View.GONE);
                }

                // The picture strip follows the same rules as the student branch: it is hidden
                // only when all three fields are empty, and empty slots are cleared and lose their
                // listener.
                if (StringUtils.isEmpty(item.getPic1()) && StringUtils.isEmpty(item.getPic2()) && StringUtils.isEmpty(item.getPic3())) {
                    holder.getView(R.id.ll_teacher_pic).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.ll_teacher_pic).setVisibility(View.VISIBLE);
                    if (!StringUtils.isEmpty(item.getPic1())) {
                        Glide.with(mContext).load(BaseImageUtils.getImageUrlHead(item.getPic1()))
                                .into(iv_teacher_pic1);
                        iv_teacher_pic1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                BaseDialog.showXPopupImage(iv_teacher_pic1, BaseImageUtils.getImageUrlHead(item.getPic1()));
                            }
                        });
                    } else {
                        Glide.with(mContext).clear(iv_teacher_pic1);
                        iv_teacher_pic1.setOnClickListener(null);
                    }

                    if (!StringUtils.isEmpty(item.getPic2())) {
                        Glide.with(mContext).load(BaseImageUtils.getImageUrlHead(item.getPic2())).into(iv_teacher_pic2);
                        iv_teacher_pic2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                BaseDialog.showXPopupImage(iv_teacher_pic2, BaseImageUtils.getImageUrlHead(item.getPic2()));
                            }
                        });
                    } else {
                        Glide.with(mContext).clear(iv_teacher_pic2);
                        iv_teacher_pic2.setOnClickListener(null);
                    }
                    if (!StringUtils.isEmpty(item.getPic3())) {
                        Glide.with(mContext).load(BaseImageUtils.getImageUrlHead(item.getPic3())).into(iv_teacher_pic3);
                        iv_teacher_pic3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                BaseDialog.showXPopupImage(iv_teacher_pic3, BaseImageUtils.getImageUrlHead(item.getPic3()));
                            }
                        });
                    } else {
                        Glide.with(mContext).clear(iv_teacher_pic3);
                        iv_teacher_pic3.setOnClickListener(null);
                    }
                }
                break;
            case 3: //状态提示
                // A status row hides both message bubbles and shows the content as plain text,
                // without going through setLatex.
                holder.getView(R.id.ll_teacher).setVisibility(View.GONE);
                holder.getView(R.id.ll_student).setVisibility(View.GONE);
                holder.getView(R.id.tv_status).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_status, item.getContent());
                break;
        }

        // The bottom spacer appears only on the last row. Other rows set it to GONE explicitly,
        // because recycled views would otherwise keep it visible.
        if (holder.getBindingAdapterPosition() == getData().size() -1) {
            holder.getView(R.id.view_placeholder).setVisibility(View.VISIBLE);
        }else {
            holder.getView(R.id.view_placeholder).setVisibility(View.GONE);
        }
    }

    /**
     * This takes effect only for rows bound after the call; the caller must refresh the adapter
     * for visible rows to change.
     */
    public void setAi(boolean ai) {
        isAi = ai;
    }

    /**
     * This changes how many top rows hide the tag icons on the next bind. It has no effect on rows
     * already drawn until they are rebound.
     */
    public void setDetails(boolean details) {
        isDetails = details;
    }
}
