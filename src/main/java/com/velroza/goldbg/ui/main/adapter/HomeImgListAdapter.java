/*
 * Fills each grid cell with an image loaded straight from its src value and a description whose
 * visibility follows the item's showDesc flag.
 */
package com.velroza.goldbg.ui.main.adapter;

import androidx.annotation.Nullable;

import com.android.library.YLCircleImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velroza.goldbg.R;
import com.velroza.goldbg.model.home.HomeDataBean;

import java.util.List;

/**
 * 宫格
 */
public class HomeImgListAdapter extends BaseQuickAdapter<HomeDataBean.DataBean.JsonBean.QuickBean.DataBean2.ListBean2.DataBean3, BaseViewHolder> {


    public HomeImgListAdapter(int layoutResId, @Nullable List<HomeDataBean.DataBean.JsonBean.QuickBean.DataBean2.ListBean2.DataBean3> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeDataBean.DataBean.JsonBean.QuickBean.DataBean2.ListBean2.DataBean3 item) {
        helper.setText(R.id.tv_desc, item.getDesc());
        // The text is set even when it is hidden, so the visibility call alone decides whether the
        // description appears.
        helper.setVisible(R.id.tv_desc, item.isShowDesc());

        YLCircleImageView ivSrc = helper.getView(R.id.iv_src);
        // A failed load falls back to the empty-image background shape, and no disk cache is used.
        RequestOptions requestOptions = new RequestOptions()
                .error(R.drawable.shape_empty_img_bg)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        // The src value is loaded as given, without going through BaseImageUtils.getImageUrl.
        Glide.with(mContext).load(item.getSrc()).apply(requestOptions).into(ivSrc);
    }
}
