/*
 * Binds each guide drawable to the iv_guide image of one pager item, one page per list entry.
 */
package com.velroza.goldbg.ui.main_guide;

import android.graphics.drawable.Drawable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velroza.goldbg.R;

import java.util.List;

/**
 * @ClassName MainGuideAdapter
 * 引导页
 */
public class MainGuideAdapter extends BaseQuickAdapter<Drawable, BaseViewHolder> {

    public MainGuideAdapter(int layoutResId, List<Drawable> data) {
        super(layoutResId, data);
    }

    /**
     * The drawable is set directly, with no asynchronous loading.
     */
    @Override
    protected void convert(BaseViewHolder helper, Drawable item) {
        helper.setImageDrawable(R.id.iv_guide,item);
    }
}
