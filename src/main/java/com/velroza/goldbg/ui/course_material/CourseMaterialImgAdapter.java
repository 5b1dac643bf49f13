/*
 * Binds each image path string in the image pager to a PhotoView. The path is resolved to a URL
 * with BaseImageUtils.getImageUrl and the image is loaded with Glide.
 */
package com.velroza.goldbg.ui.course_material;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velroza.goldbg.R;
import com.velroza.goldbg.util.BaseImageUtils;
import com.lxj.xpopup.photoview.PhotoView;

import java.util.List;

/***
 * @description: 图片资料适配器
 */
public class CourseMaterialImgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public CourseMaterialImgAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        PhotoView photoView = helper.getView(R.id.iv_img);

        // Glide is bound to the adapter's context, so loads follow that context's lifecycle.
        Glide.with(mContext).
                load(BaseImageUtils.getImageUrl(item)).into(photoView);
    }
}
