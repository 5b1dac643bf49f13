/*
 * Styles a list of news categories so that one chosen row stands out with a white background,
 * larger bold black text and a visible marker view, while every other row uses a muted style. The
 * owner picks the row through setPosition, which stores the index that convert compares against
 * each holder's binding position.
 */
package com.velroza.goldbg.ui.home_news;

import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velroza.goldbg.R;
import com.velroza.goldbg.model.home.HomeNewCategoryBean;

import java.util.List;

public class HomeNewsCategory1Adapter extends BaseQuickAdapter<HomeNewCategoryBean.DataBean, BaseViewHolder> {
    /**
     * Index of the highlighted row; -1 leaves every row in the unselected style until setPosition
     * is called.
     */
    private int mPosition = -1;

    public HomeNewsCategory1Adapter(int layoutResId, @Nullable List<HomeNewCategoryBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, HomeNewCategoryBean.DataBean item) {
        LinearLayout ll = holder.getView(R.id.ll);
        TextView tv_title = holder.getView(R.id.tv_title);
        tv_title.setText(item.getName());

        if (holder.getBindingAdapterPosition() == mPosition) {
            ll.setBackgroundColor(mContext.getColor(R.color.white));
            tv_title.setTextSize(14);
            tv_title.setTextColor(mContext.getColor(R.color.black));
            tv_title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            holder.getView(R.id.view).setVisibility(View.VISIBLE);
        } else {
            ll.setBackgroundColor(mContext.getColor(R.color.segmentation1));
            tv_title.setTextSize(12);
            tv_title.setTextColor(mContext.getColor(R.color.gray));
            tv_title.setTypeface(Typeface.DEFAULT);
            holder.getView(R.id.view).setVisibility(View.INVISIBLE);
        }
    }

    public void setPosition(int position) {
        this.mPosition = position;

        // A full refresh rebinds the old and new rows alike, so the previous highlight is cleared
        // without tracking its index.
        notifyDataSetChanged();
    }
}
