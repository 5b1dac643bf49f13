/*
 * Binds one row per course content type, choosing the icon, count unit and size text from the
 * item's name, which must exactly match one of six Chinese labels. Size is read as minutes for
 * video and audio and as a question count for papers and question groups. It is left blank for
 * live sessions and materials. A name matching none of the cases gets only its name text; the
 * icon, count and size views are not set in that call.
 */
package com.velroza.goldbg.ui.course_details;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velroza.goldbg.R;
import com.velroza.goldbg.model.course.CourseBannerDetailsBean;

import java.util.Formatter;
import java.util.List;

/**
 * 课程详情页面
 */
public class CourseDetailsAdapter extends BaseQuickAdapter<CourseBannerDetailsBean, BaseViewHolder> {

    public CourseDetailsAdapter(int layoutResId, List<CourseBannerDetailsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseBannerDetailsBean item) {
        // 设置内容
        helper.setText(R.id.tv_name, item.getName());

        // 根据类型，设置对应的内容
        switch (item.getName()) {
            // 课程视频
            case "视频":
                // Video size is in minutes. Under 60 it shows minutes, exact hours show hours
                // only, and otherwise %2d pads each part to two characters. For example, 45 gives
                // (共45分钟), 60 gives (共1小时) and 125 gives (共 2小时 5分钟).
                helper.setImageResource(R.id.iv_icon, R.drawable.icon_course_special_video)
                        .setText(R.id.tv_num, item.getTotalNum() + "个");

                // 判断课程数量分钟 >= 60
                if (item.getSize() >= 60) {
                    // 判断是否与60整除
                    if (item.getSize() % 60 == 0) {
                        // 不包含多余分钟
                        helper.setText(R.id.tv_size, "(共" + item.getSize() / 60 + "小时)");
                    } else {
                        // 包含多余分钟
                        Formatter fmt = new Formatter();
                        fmt.format("%2d小时%2d分钟", item.getSize() / 60, item.getSize() % 60);
                        helper.setText(R.id.tv_size, "(共" + fmt.toString() + ")");
                    }
                } else {
                    helper.setText(R.id.tv_size, "(共" + item.getSize() + "分钟)");
                }

                break;
            // 课程音频
            case "音频":
                // Audio uses the same minute rule but always shows both parts once it reaches an
                // hour, so 120 gives (共 2小时 0分钟).
                helper.setImageResource(R.id.iv_icon, R.drawable.icon_course_special_audio)
                        .setText(R.id.tv_num, item.getTotalNum() + "个");

                // 判断课程数量分钟 >= 60
                if (item.getSize() >= 60) {
                    Formatter fmt = new Formatter();
                    fmt.format("%2d小时%2d分钟", item.getSize() / 60, item.getSize() % 60);
                    helper.setText(R.id.tv_size, "(共" + fmt.toString() + ")");
                } else {
                    helper.setText(R.id.tv_size, "(共" + item.getSize() + "分钟)");
                }
                break;
            // 课程直播
            case "直播":
                // Live sessions are counted in 场 and the size text is cleared.
                helper.setImageResource(R.id.iv_icon, R.drawable.icon_course_special_live)
                        .setText(R.id.tv_num, item.getTotalNum() + "场")
                        .setText(R.id.tv_size, "");

                break;
            // 课程试卷
            case "试卷":
                // Papers, like question groups below, show their size as a question count.
                helper.setImageResource(R.id.iv_icon, R.drawable.icon_course_special_examination)
                        .setText(R.id.tv_num, item.getTotalNum() + "套")
                        .setText(R.id.tv_size, "(共" + item.getSize() + "题)");
                break;
            // 课程资料
            case "资料":
                helper.setImageResource(R.id.iv_icon, R.drawable.icon_course_special_data)
                        .setText(R.id.tv_num, item.getTotalNum() + "份")
                        .setText(R.id.tv_size, "");
                break;
            // 课程题组
            case "题组":
                helper.setImageResource(R.id.iv_icon, R.drawable.icon_course_special_exercise)
                        .setText(R.id.tv_num, item.getTotalNum() + "个")
                        .setText(R.id.tv_size, "(共" + item.getSize() + "题)");
                break;
        }
    }
}
