/*
 * Binds a product card for a live session: its name, province and special name, a struck-through
 * market price, a reduced price, and a cover. If the cover source is not 0 or the cover images are
 * null, one original image goes into the background view and the two overlay views are hidden.
 * Otherwise the background, context and text images are loaded as three layers. A marketPriceShow
 * value of 1 makes the market price INVISIBLE, so it keeps its space in the layout.
 */
package com.velroza.goldbg.ui.live_details;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.library.YLCircleImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velroza.goldbg.R;
import com.velroza.goldbg.model.live.LiveDetailsGoodsBean;
import com.velroza.goldbg.util.BaseImageUtils;
import com.velroza.goldbg.util.BaseUtils;

import java.util.List;

public class LiveDetailsGoodsAdapter extends BaseQuickAdapter<LiveDetailsGoodsBean.DataBean, BaseViewHolder> {
    public LiveDetailsGoodsAdapter(int layoutResId, List<LiveDetailsGoodsBean.DataBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(@NonNull BaseViewHolder holder, LiveDetailsGoodsBean.DataBean dataBean) {

        YLCircleImageView ivBackgroundImg = holder.getView(R.id.iv_background_img);
        YLCircleImageView ivContextImg = holder.getView(R.id.iv_context_img);
        YLCircleImageView ivTextImg = holder.getView(R.id.iv_text_img);

        holder.setText(R.id.tv_name, dataBean.getName())
                .setText(R.id.tv_province_name, dataBean.getProvinceName())
                .setText(R.id.tv_special_name, dataBean.getSpecialName());

        TextView tvPrice = holder.getView(R.id.tv_market_price);
        // setFlags replaces the paint's whole flag set with just the strike-through flag, rather
        // than adding to the flags already there.
        tvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tvPrice.setText("¥" + BaseUtils.DeleteRMBZero(dataBean.getMarketPrice()));
        // The reduced price goes through changPriceSize and then DeleteRMBZero on its string form.
        // Unlike the market price, it gets no "¥" prefix here.
        holder.setText(R.id.tv_reduced_price, BaseUtils.DeleteRMBZero(BaseUtils.changPriceSize(dataBean.getReducedPrice()).toString()));

        // Disk caching is turned off, so every bind fetches the image again instead of reading a
        // cached file. Failed loads show the course product drawable.
        RequestOptions options = new RequestOptions().error(R.drawable.icon_course_product).diskCacheStrategy(DiskCacheStrategy.NONE);

        //CoverSource 封面图来源 0:自定义，1:原始
        if (dataBean.getCoverSource() != 0 || null == dataBean.getCoverImages()) {//原始来源，取image
            Glide.with(mContext).load(BaseImageUtils.getImageUrl(dataBean.getImage())).apply(options).into(ivBackgroundImg);
            // The overlays are hidden so a recycled card does not keep showing layers from an
            // earlier custom cover.
            ivContextImg.setVisibility(View.GONE);
            ivTextImg.setVisibility(View.GONE);
        } else {//自定义来源
            Glide.with(mContext).load(dataBean.getCoverImages().getBackgroundImg()).apply(options).into(ivBackgroundImg);
            Glide.with(mContext).load(dataBean.getCoverImages().getContextImg()).apply(options).into(ivContextImg);
            Glide.with(mContext).load(dataBean.getCoverImages().getTextImg()).apply(options).into(ivTextImg);
            // The overlays are shown again here because the other branch may have hidden them on
            // this recycled holder.
            ivContextImg.setVisibility(View.VISIBLE);
            ivTextImg.setVisibility(View.VISIBLE);
        }

        //        0 不隐藏
        //        1 隐藏
        if (dataBean.getMarketPriceShow() == 1) {
            // INVISIBLE rather than GONE, so the struck price still takes up its space in the
            // layout.
            tvPrice.setVisibility(View.INVISIBLE);
        } else {
            tvPrice.setVisibility(View.VISIBLE);
        }


    }
}
