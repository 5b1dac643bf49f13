/*
 * Binds one favorite entry to a list row according to its collectionType. The title and the
 * link-name visibility are set first. Type 1 shows a fixed title and hides the link name, and
 * every other type shows the item's title and the link name. A switch on the same type then picks
 * the progress text and icon: durations for 0 and 10, counts for 1, 3 and 5, the start date for 2,
 * and the file size with an extension-based icon for 4. Types outside these cases leave the
 * progress text and icon as an earlier binding of the recycled row set them. A trailing
 * placeholder view is shown only on the last row.
 */
package com.velroza.goldbg.ui.course_favorites;

import android.view.View;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velroza.goldbg.R;
import com.velroza.goldbg.model.course.CourseFavoritesListBean;
import com.velroza.goldbg.util.BaseTimeUtils;

import java.util.List;

public class CourseFavoritesListAllAdapter extends BaseQuickAdapter<CourseFavoritesListBean.DataBean.AllBean, BaseViewHolder> {

    public CourseFavoritesListAllAdapter(int layoutResId, @Nullable List<CourseFavoritesListBean.DataBean.AllBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseFavoritesListBean.DataBean.AllBean item) {
        helper.setText(R.id.tv_link_name, item.getPrName());
        // Both branches set the link-name visibility because rows are recycled; setting it only in
        // the type-1 branch would carry GONE over to later rows of other types.
        if ( item.getCollectionType() == 1 ) {
            helper.setText(R.id.tv_title, "单个题目收藏夹");
            helper.getView(R.id.tv_link_name).setVisibility(View.GONE);
        } else {
            helper.setText(R.id.tv_title, item.getTitle());
            helper.getView(R.id.tv_link_name).setVisibility(View.VISIBLE);
        }
        switch ( item.getCollectionType() ) {
            case 0://视频
                // A null or empty ppttime clears the progress text and sets the icon. A non-numeric
                // value makes Long.parseLong throw NumberFormatException.
                if ( StringUtils.isEmpty(item.getPpttime()) ) {
                    helper.setText(R.id.tv_progress, "")
                            .setImageResource(R.id.iv_icon, R.drawable.icon_course_special_video);
                } else {
                    // The string is parsed as a long and passed to stringForTimeHours unchanged;
                    // any unit conversion happens inside that helper.
                    helper.setText(R.id.tv_progress,
                            BaseTimeUtils.stringForTimeHours(Long.parseLong(item.getPpttime())))
                            .setImageResource(R.id.iv_icon, R.drawable.icon_course_special_video);
                }
            break;
            case 1://题目
                // The count is concatenated as is. With 20 questions the row reads 共20题.
                helper.setText(R.id.tv_progress, "共" + item.getQuestionAllNumber() + "题")
                        .setImageResource(R.id.iv_icon, R.drawable.icon_course_special_examination);
                break;
            case 2://直播
                // The start date string is shown raw, with no formatting applied here.
                helper.setText(R.id.tv_progress, item.getStartDate())
                        .setImageResource(R.id.iv_icon, R.drawable.icon_course_special_live);
                break;
            case 3://模考
                // With exerNum 50 and totalScore 100, the text becomes "题数 50 题   |   总分 100 分".
                helper.setText(R.id.tv_progress, "题数 " + item.getExerNum() +
                        " 题   |   总分 " + item.getTotalScore() + " 分")
                        .setImageResource(R.id.iv_icon, R.drawable.icon_course_special_examination);
                break;
            case 4://资料
                // The file size text is set before and independently of the icon choice, so every
                // extension, known or not, still shows its size.
                helper.setText(R.id.tv_progress, item.getFileSize());
                // A switch on a null String throws NullPointerException. Other extensions show the
                // material icon.
                switch ( item.getFileType() ) {
                    // Matching is case-sensitive String equality, so values such as "PDF" or
                    // "DOCX" take the default icon.
                    case "doc":
                    case "docx":
                        helper.setImageResource(R.id.iv_icon, R.drawable.icon_course_material_doc);
                        break;
                    case "ppt":
                    case "pptx":
                        helper.setImageResource(R.id.iv_icon, R.drawable.icon_course_material_ppt);
                        break;
                    case "xls":
                    case "xlsx":
                        helper.setImageResource(R.id.iv_icon, R.drawable.icon_course_material_xlsx);
                        break;
                    case "pdf":
                        helper.setImageResource(R.id.iv_icon, R.drawable.icon_course_material_pdf);
                        break;
                    case "rar":
                        helper.setImageResource(R.id.iv_icon, R.drawable.icon_course_material_rar);
                        break;
                    case "zip":
                        helper.setImageResource(R.id.iv_icon, R.drawable.icon_course_material_zip);
                        break;
                    case "txt":
                        helper.setImageResource(R.id.iv_icon, R.drawable.icon_course_material_txt);
                        break;
                    default:
                        helper.setImageResource(R.id.iv_icon, R.drawable.icon_course_special_data);
                        break;
                }
                break;
            case 5://练习
                // The rate is printed as supplied and not computed here. finishNum 3,
                // questionAllNumber 10 and correctRate 80 give "练习进度 3/10   |   正确率 80%".
                helper.setText(R.id.tv_progress, "练习进度 " + item.getFinishNum() + "/" +
                        item.getQuestionAllNumber() + "   |   正确率 " + item.getCorrectRate() + "%")
                        .setImageResource(R.id.iv_icon, R.drawable.icon_course_special_exercise);
                break;
            case 10://音频
                // The same rule as ppttime applies: an empty audio time clears the progress text.
                if ( StringUtils.isEmpty(item.getAudioTime()) ) {
                    helper.setText(R.id.tv_progress, "")
                            .setImageResource(R.id.iv_icon, R.drawable.icon_course_special_audio);
                } else {
                    helper.setText(R.id.tv_progress,
                            BaseTimeUtils.stringForTimeHours(Long.parseLong(item.getAudioTime())))
                            .setImageResource(R.id.iv_icon, R.drawable.icon_course_special_audio);
                }
                break;
            default:
                break;
        }
        // Only the row whose binding position equals the data size minus one shows the
        // placeholder. With 5 items, position 4 shows it and positions 0 to 3 hide it. Both
        // branches set the visibility so that recycled holders are reset.
        if ( (helper.getBindingAdapterPosition() == getData().size() - 1) ) {
            helper.getView(R.id.view_placeholder).setVisibility(View.VISIBLE);
        }
        else {
            helper.getView(R.id.view_placeholder).setVisibility(View.GONE);
        }
    }

}
