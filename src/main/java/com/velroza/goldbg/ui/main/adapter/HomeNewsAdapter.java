/*
 * Binds news rows with title, creation date and image, and picks each row's background and divider
 * so the rows read as one rounded card. A list with zero or one item gets a fully rounded
 * background and no divider. In longer lists the first and last rows get top- or bottom-rounded
 * shapes and the last row loses its divider. The large flag changes which positions count as first
 * and last: the small mode uses 0 and size-1, and the large mode uses 1 and size.
 */
package com.velroza.goldbg.ui.main.adapter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.library.YLCircleImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velroza.goldbg.R;
import com.velroza.goldbg.model.home.HomeDataBean;
import com.velroza.goldbg.util.BaseImageUtils;

import java.util.List;

/**
 * 新闻
 */
public class HomeNewsAdapter extends BaseQuickAdapter<HomeDataBean.DataBean.JsonBean.ModulesBean.DataBean2.ListBean2, BaseViewHolder> {
    /**
     * Chooses which binding positions count as first and last when picking backgrounds.
     */
    private boolean mIsLarge;

    public HomeNewsAdapter(int layoutResId, @Nullable List<HomeDataBean.DataBean.JsonBean.ModulesBean.DataBean2.ListBean2> data, boolean isLarge) {
        super(layoutResId, data);
        mIsLarge = isLarge;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, HomeDataBean.DataBean.JsonBean.ModulesBean.DataBean2.ListBean2 item) {
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_create_date, item.getCreateDate());

        YLCircleImageView iv_news_image = helper.getView(R.id.iv_news_image);
        RequestOptions requestOptions = new RequestOptions()
                .error(R.drawable.shape_empty_img_bg)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(mContext).load(BaseImageUtils.getImageUrl(item.getImageUrl())).apply(requestOptions).into(iv_news_image);

        LinearLayout llNews = helper.getView(R.id.ll_news);

        // Rows other than binding positions 0 and size first get plain white, which the branches
        // below may replace; e.g. with size 3, positions 1 and 2 start white here.
        if (helper.getBindingAdapterPosition() != 0 && helper.getBindingAdapterPosition() != getData().size()) {
            llNews.setBackgroundColor(mContext.getColor(R.color.white));
        }

        if (mIsLarge) {
            // With zero or one item, the single row gets the fully rounded shape and no divider.
            if (getData().size() <= 1) {
                helper.getView(R.id.view).setVisibility(View.GONE);
                llNews.setBackgroundResource(R.drawable.shape_bg_white_10dp);
            } else {
                helper.getView(R.id.view).setVisibility(View.VISIBLE);
                // In large mode, position 1 gets plain white, and the position equal to size, e.g.
                // 3 for three items, gets the bottom-rounded shape and no divider.
                if (helper.getBindingAdapterPosition() == 1) {
                    llNews.setBackgroundColor(mContext.getColor(R.color.white));
                }
                if (helper.getBindingAdapterPosition() == getData().size()) {
                    helper.getView(R.id.view).setVisibility(View.GONE);
                    llNews.setBackgroundResource(R.drawable.shape_bg_white_10dp_un);
                }
            }
        } else {
            if (getData().size() <= 1) {
                helper.getView(R.id.view).setVisibility(View.GONE);
                llNews.setBackgroundResource(R.drawable.shape_bg_white_10dp);
            } else {
                helper.getView(R.id.view).setVisibility(View.VISIBLE);
                // In small mode, position 0 gets the top-rounded shape and the last index, e.g. 2
                // for three items, gets the bottom-rounded shape with no divider.
                if (helper.getBindingAdapterPosition() == 0) {
                    llNews.setBackgroundResource(R.drawable.shape_bg_white_10dp_on);
                }
                if (helper.getBindingAdapterPosition() == getData().size() - 1) {
                    helper.getView(R.id.view).setVisibility(View.GONE);
                    llNews.setBackgroundResource(R.drawable.shape_bg_white_10dp_un);
                }
            }
        }
    }
}
