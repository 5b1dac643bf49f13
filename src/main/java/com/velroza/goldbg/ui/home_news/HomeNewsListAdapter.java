/*
 * Binds one news row from HomeNewsListBean data: title, date, an optional picture, and a
 * placeholder view that separates rows.
 */
package com.velroza.goldbg.ui.home_news;

import android.view.View;

import com.android.library.YLCircleImageView;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velroza.goldbg.R;
import com.velroza.goldbg.model.home.HomeNewsListBean;
import com.velroza.goldbg.util.BaseImageUtils;

import java.util.List;

public class HomeNewsListAdapter extends BaseQuickAdapter<HomeNewsListBean.DataBean.RowsBean, BaseViewHolder> {

    public HomeNewsListAdapter(int layoutResId, List<HomeNewsListBean.DataBean.RowsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeNewsListBean.DataBean.RowsBean item) {
        holder
                .setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_create_date, item.getCreateDate());

        YLCircleImageView mIvNewsImage = holder.getView(R.id.iv_news_image);

        // The image is fetched through BaseImageUtils.getImageUrl without disk caching, showing
        // shape_empty_img_bg if loading fails; the view is then hidden entirely when the item has
        // no image URL.
        RequestOptions options = new RequestOptions()
                .error(R.drawable.shape_empty_img_bg)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(mContext)
                .load(BaseImageUtils.getImageUrl(item.getImageUrl()))
                .apply(options)
                .into(mIvNewsImage);

        if (StringUtils.isEmpty(item.getImageUrl())) {
            mIvNewsImage.setVisibility(View.GONE);
        } else {
            mIvNewsImage.setVisibility(View.VISIBLE);
        }

        // The placeholder acts as a separator: with three items, rows 0 and 1 show it and row 2,
        // the last, hides it; a single item never shows it.
        if (getData().size() > 1) {
            holder.getView(R.id.view_placeholder).setVisibility(View.VISIBLE);

            if (holder.getBindingAdapterPosition() == getData().size() - 1) {
                holder.getView(R.id.view_placeholder).setVisibility(View.GONE);
            }
        } else {
            holder.getView(R.id.view_placeholder).setVisibility(View.GONE);
        }
    }
}
