/*
 * Binds each menu entry as a square icon, sized in dp and loaded from its URL, with the entry's
 * name below it.
 */
package com.velroza.goldbg.ui.main.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velroza.goldbg.R;
import com.velroza.goldbg.model.home.HomeDataBean;

import java.util.List;

/**
 * 菜单
 */
public class HomeMenuAdapter extends BaseQuickAdapter<HomeDataBean.DataBean.JsonBean.ModulesBean.DataBean2.ListBean2, BaseViewHolder> {
    /**
     * Edge length of the icon in dp; a caller passing 0 gets 28dp.
     */
    int size;

    public HomeMenuAdapter(int layoutResId, @Nullable List<HomeDataBean.DataBean.JsonBean.ModulesBean.DataBean2.ListBean2> data, int size) {
        super(layoutResId, data);
        this.size = size;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, HomeDataBean.DataBean.JsonBean.ModulesBean.DataBean2.ListBean2 item) {
        // The default is written back to the field, so the first bind resolves it and later binds
        // reuse the stored value.
        size = size == 0 ? 28 : size;
        ImageView imageView = helper.getView(R.id.iv_menu_item);
        // Width and height both get the same converted size, e.g. 28dp at density 3 gives an 84px
        // square.
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = SizeUtils.dp2px(size);
        params.height = SizeUtils.dp2px(size);
        imageView.setLayoutParams(params);
        Glide.with(mContext).load(item.getIcon()).into(imageView);

        helper.setText(R.id.tv_menu_item, item.getName());
    }
}
