/*
 * Binds each course row: the name, days-to-expiry and course-code text, plus a cover built from up
 * to three stacked image views. The cover comes either from one custom picture or from a JSON
 * template that lists background, context and text layers. Views a row does not use are cleared
 * through Glide, so recycled rows do not keep an earlier course's picture.
 */
package com.velroza.goldbg.ui.course_choose;

import com.android.library.YLCircleImageView;
import com.blankj.utilcode.util.GsonUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velroza.goldbg.R;
import com.velroza.goldbg.model.course.CourseChooseCoverData;
import com.velroza.goldbg.model.course.CourseListBean;
import com.velroza.goldbg.util.BaseImageUtils;

import java.util.List;

public class CourseChooseAdapter extends BaseQuickAdapter<CourseListBean.DataBean.RowsBean, BaseViewHolder> {


    public CourseChooseAdapter(int layoutResId, List<CourseListBean.DataBean.RowsBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, CourseListBean.DataBean.RowsBean bean) {
        // With getEndLeftDays() of 5, the second label reads 课程5天后到期.
        helper.setText(R.id.tv_course_name, bean.getCourseName())
                .setText(R.id.tv_end_left_days, "课程" + bean.getEndLeftDays() + "天后到期")
                .setText(R.id.tv_course_no, "课程代码：" + bean.getCourseNo());

        YLCircleImageView ivBackgroundImg = helper.getView(R.id.iv_background_img);
        YLCircleImageView ivContextImg = helper.getView(R.id.iv_context_img);
        YLCircleImageView ivTextImg = helper.getView(R.id.iv_text_img);

        // Shared by every load in this row: a failed load shows the empty-image shape, and nothing
        // is written to the disk cache.
        RequestOptions requestOptions = new RequestOptions()
                .error(R.drawable.shape_empty_img_bg)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        //图片(1自定义，其他为模板)
        if (bean.getCoverSource() == 1) {
            // Custom cover: one picture from picFilename1, turned into a full URL. The context and
            // text layers are cleared.
            Glide.with(mContext).load(BaseImageUtils.getImageUrl(bean.getPicFilename1()))
                    .apply(requestOptions).into(ivBackgroundImg);
            // Clearing cancels any pending load and empties the view, so a recycled row that
            // showed a template cover loses its upper layers.
            Glide.with(mContext).clear(ivContextImg);
            Glide.with(mContext).clear(ivTextImg);
        } else {
            if (bean.getCoverSourceInfo() != null) {
                // Template cover: the images field is a JSON string naming three layer images.
                // With no cover info, all layers are cleared.
                CourseChooseCoverData coverData = GsonUtils.fromJson(bean.getCoverSourceInfo().getImages(),
                        CourseChooseCoverData.class);
                // Template layer URLs are used exactly as parsed, without the
                // BaseImageUtils.getImageUrl step used in the custom branch.
                Glide.with(mContext).load(coverData.getBackgroundImg()).apply(requestOptions).into(ivBackgroundImg);
                Glide.with(mContext).load(coverData.getContextImg()).apply(requestOptions).into(ivContextImg);
                Glide.with(mContext).load(coverData.getTextImg()).apply(requestOptions).into(ivTextImg);
            } else {
                Glide.with(mContext).clear(ivBackgroundImg);
                Glide.with(mContext).clear(ivContextImg);
                Glide.with(mContext).clear(ivTextImg);
            }
        }


    }
}
