/*
 * Binds a list of image strings to rows, loading each one into the row's iv_image view with Glide.
 */
package com.velroza.goldbg.ui.question;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velroza.goldbg.R;
import com.velroza.goldbg.util.BaseImageUtils;

import java.util.List;

public class QuestionPublishImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public QuestionPublishImageAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView imageView = helper.getView(R.id.iv_image);

        // Each item is passed through BaseImageUtils.getImageUrlHead before loading rather than
        // loaded directly; mContext comes from the base adapter.
        Glide.with(mContext)
                .load(BaseImageUtils.getImageUrlHead(item))
                .into(imageView);
    }

}
