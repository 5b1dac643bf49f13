/*
 * Binds one companion textbook into a list row. It loads the cover image, fills labelled name,
 * editor, edition and publisher fields, and lets a long press open the cover in an image popup.
 */
package com.velroza.goldbg.ui.course_details;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velroza.goldbg.R;
import com.velroza.goldbg.model.course.CourseDetailBean;
import com.velroza.goldbg.util.BaseDialog;
import com.velroza.goldbg.util.BaseImageUtils;

import java.util.List;

/**
 * 配套教材
 */
public class CourseDetailsTchmaterialsAdapter extends BaseQuickAdapter<CourseDetailBean.DataBean.TchmaterialsBean, BaseViewHolder> {
    public CourseDetailsTchmaterialsAdapter(int layoutResId, List<CourseDetailBean.DataBean.TchmaterialsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseDetailBean.DataBean.TchmaterialsBean item) {
        // A failed load shows the default course cover, and nothing is cached on disk for these
        // covers.
        RequestOptions optionschat = new RequestOptions()
                .error(R.drawable.icon_course_cover)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        ImageView img_cover_pic = helper.getView(R.id.iv_cover_pic);
        Glide.with(mContext).load(BaseImageUtils.getImageUrl(item.getCoverPic()))
                .apply(optionschat)
                .into(img_cover_pic);
         helper.setText(R.id.tv_mat_name,"名称：" + item.getMatName())
            .setText(R.id.tv_writer,"主编：" + item.getWriter())
            .setText(R.id.tv_pub_no,"版次：" + item.getPubNo())
            .setText(R.id.tv_pub_name,"出版社：" + item.getPubName());
         // The listener is set again on each bind so that it captures the current item's cover
         // URL. Returning false reports the long click as not consumed.
         img_cover_pic.setOnLongClickListener(new View.OnLongClickListener() {
             @Override
             public boolean onLongClick(View v) {
                 BaseDialog.showXPopupImage((ImageView) v, BaseImageUtils.getImageUrl(item.getCoverPic()));
                 return false;
             }
         });
    }
}
