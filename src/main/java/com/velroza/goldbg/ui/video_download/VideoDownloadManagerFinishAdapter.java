/*
 * Binds each finished-download product row: a course name, a count of its download tasks, a cover
 * image and, in manager mode, a selection checkbox. Ticking the box writes the new state straight
 * into the row's item and broadcasts UI message 100201, so selection lives on the data objects
 * rather than in the adapter. The cover is either a single image or three stacked layers parsed
 * from JSON. Which one is used depends on the type passed at construction and on fields of each
 * item.
 */
package com.velroza.goldbg.ui.video_download;

import android.view.View;
import android.widget.CheckBox;

import com.android.library.YLCircleImageView;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velroza.goldbg.R;
import com.velroza.goldbg.model.course.CoverImagesData;
import com.velroza.goldbg.model.course.DownloadManagerFinishProductData;
import com.velroza.goldbg.util.BaseImageUtils;

import java.util.List;

public class VideoDownloadManagerFinishAdapter extends BaseQuickAdapter<DownloadManagerFinishProductData, BaseViewHolder> {
    /**
     * When true the checkbox is shown on every row; it is fixed for the life of the adapter
     * because nothing here changes it.
     */
    private boolean isManager;
    /**
     * Selects the cover rule in convert; it must be non-null because convert calls type.equals on
     * it.
     */
    private String type;

    public VideoDownloadManagerFinishAdapter(int layoutResId, List<DownloadManagerFinishProductData> data, boolean isManager, String type) {
        super(layoutResId, data);
        this.isManager = isManager;
        this.type = type;

    }

    @Override
    protected void convert(BaseViewHolder helper, final DownloadManagerFinishProductData item) {
        final CheckBox cbProtocol = helper.getView(R.id.cb_protocol);
        // Both state and visibility are reset on every bind because row views are reused;
        // otherwise a recycled row would keep the previous item's tick.
        cbProtocol.setChecked(item.isSelect());
        cbProtocol.setVisibility(isManager ? View.VISIBLE : View.GONE);
        cbProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox has already toggled itself by the time onClick runs, so isChecked()
                // is the new state.
                item.setSelect(cbProtocol.isChecked());
                UiMessageUtils.getInstance().send(100201);
            }
        });

        // The count is the size of getDownloadTask(), so three tasks show "3"; that list must not
        // be null.
        helper.setText(R.id.tv_product_name, item.getProductName())//课程名称
                .setText(R.id.tv_video_total, "" + item.getDownloadTask().size());//视频总数

        YLCircleImageView ivBackgroundImg = helper.getView(R.id.iv_background_img);
        YLCircleImageView ivContextImg = helper.getView(R.id.iv_context_img);
        YLCircleImageView ivTextImg = helper.getView(R.id.iv_text_img);
        // A failed load falls back to icon_course_product, and DiskCacheStrategy.NONE keeps Glide
        // from writing these covers to its disk cache.
        RequestOptions myOptions = new RequestOptions()
                .error(R.drawable.icon_course_product).diskCacheStrategy(DiskCacheStrategy.NONE);
            // For "product" rows, getProductCoverSource() == 0 picks the layered cover; for any
            // other type, an empty getProductImg() does. For example, type "course" with
            // productImg "" parses productImgJson, while a non-empty productImg loads one image.
            if (type.equals("product")) {
                if (item.getProductCoverSource() == 0) {
                    // Each of the three URLs from the parsed object loads into its own view with
                    // the same options.
                    CoverImagesData CoverImagesData = GsonUtils.fromJson(item.getProductImgJson(), CoverImagesData.class);
                    if (CoverImagesData != null) {
                        Glide.with(mContext).load(CoverImagesData.getBackgroundImg()).apply(myOptions).into(ivBackgroundImg);
                        Glide.with(mContext).load(CoverImagesData.getContextImg()).apply(myOptions).into(ivContextImg);
                        Glide.with(mContext).load(CoverImagesData.getTextImg()).apply(myOptions).into(ivTextImg);
                    }
                    ivContextImg.setVisibility(View.VISIBLE);
                    ivTextImg.setVisibility(View.VISIBLE);
                } else {
                    // The single-image path resolves the URL through BaseImageUtils.getImageUrl
                    // and hides the two overlay views, so only the background view shows.
                    Glide.with(mContext).load(BaseImageUtils.getImageUrl(item.getProductImg())).apply(myOptions).into(ivBackgroundImg);
                    ivContextImg.setVisibility(View.GONE);
                    ivTextImg.setVisibility(View.GONE);
                }
            } else {
                if (StringUtils.isEmpty(item.getProductImg())) {
                    CoverImagesData CoverImagesData = GsonUtils.fromJson(item.getProductImgJson(), CoverImagesData.class);
                    if (CoverImagesData != null) {
                        Glide.with(mContext).load(CoverImagesData.getBackgroundImg()).apply(myOptions).into(ivBackgroundImg);
                        Glide.with(mContext).load(CoverImagesData.getContextImg()).apply(myOptions).into(ivContextImg);
                        Glide.with(mContext).load(CoverImagesData.getTextImg()).apply(myOptions).into(ivTextImg);
                    }
                    ivContextImg.setVisibility(View.VISIBLE);
                    ivTextImg.setVisibility(View.VISIBLE);
                } else {
                    Glide.with(mContext).load(BaseImageUtils.getImageUrl(item.getProductImg())).apply(myOptions).into(ivBackgroundImg);
                    ivContextImg.setVisibility(View.GONE);
                    ivTextImg.setVisibility(View.GONE);
                }
            }
    }
}
