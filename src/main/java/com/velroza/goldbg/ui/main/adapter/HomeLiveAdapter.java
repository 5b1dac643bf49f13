/*
 * Binds each live entry with the teacher photo, title, teacher name, a start time and date cut
 * from the start-date string, a free or paid tag, and a status icon chosen from live status,
 * replay flag and transcode status. The status icon is registered as a child click, so the owner
 * handles taps on it through the adapter's child click listener instead of the item click.
 */
package com.velroza.goldbg.ui.main.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.library.YLCircleImageView;
import com.blankj.utilcode.util.StringUtils;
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
 * 直播
 */
public class HomeLiveAdapter extends BaseQuickAdapter<HomeDataBean.DataBean.JsonBean.ModulesBean.DataBean2.ListBean2, BaseViewHolder> {

    public HomeLiveAdapter(int layoutResId, @Nullable List<HomeDataBean.DataBean.JsonBean.ModulesBean.DataBean2.ListBean2> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, HomeDataBean.DataBean.JsonBean.ModulesBean.DataBean2.ListBean2 item) {
        YLCircleImageView ivTeacherImg = helper.getView(R.id.iv_teacher_img);
        RequestOptions requestOptions = new RequestOptions()
                .error(R.drawable.icon_live_pic)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(mContext).load(BaseImageUtils.getImageUrl(item.getPic1())).apply(requestOptions).into(ivTeacherImg);

        // The photo is hidden when the teacher name is empty, but the load above still runs.
        ivTeacherImg.setVisibility(StringUtils.isEmpty(item.getTeacherName()) ? View.GONE : View.VISIBLE);
        // The title gets three full-width spaces in front, keeping the start of its first line
        // clear. Characters 0 to 9 of startDate become the date and 11 to 15 the time, so a start
        // date shorter than 16 characters throws StringIndexOutOfBoundsException.
        helper.setText(R.id.tv_title, "　　　" + item.getTitle())
                .setText(R.id.tv_teacher_name, item.getTeacherName())
                .setText(R.id.tv_time, item.getStartDate().substring(11, 16))
                .setText(R.id.tv_date, item.getStartDate().substring(0, 10))
                .addOnClickListener(R.id.iv_live_status);

        // Only isLiveProduct 0 gives the green "free" tag; any other value gives the gold "paid"
        // tag.
        if (item.getIsLiveProduct() == 0) {
            helper.setText(R.id.tv_if_subscription, "免费")
                    .setTextColor(R.id.tv_if_subscription, mContext.getColor(R.color.green))
                    .setBackgroundRes(R.id.tv_if_subscription, R.drawable.shape_bg_green_03dp);
        } else {
            helper.setText(R.id.tv_if_subscription, "付费")
                    .setTextColor(R.id.tv_if_subscription, mContext.getColor(R.color.gold))
                    .setBackgroundRes(R.id.tv_if_subscription, R.drawable.shape_bg_gold_03dp);
        }

        // Statuses 2 and 3 share the replay check. With replay on and transcode status 3 the icon
        // is status2; with replay on and any other transcode status it is status4; with replay off
        // it is status5. A status outside 0 to 3 leaves the icon from the previous binding.
        switch (item.getLiveStatus()) {
            case 1:
                helper.setImageResource(R.id.iv_live_status, R.drawable.icon_home_live_status1);
                break;
            case 0:
                helper.setImageResource(R.id.iv_live_status, R.drawable.icon_home_live_status3);
                break;
            case 2:
            case 3:
                if (item.getIsBackLive() == 1) {
                    if (item.getTranscodeStatus() == 3) {
                        helper.setImageResource(R.id.iv_live_status, R.drawable.icon_home_live_status2);
                    } else {
                        helper.setImageResource(R.id.iv_live_status, R.drawable.icon_home_live_status4);
                    }
                } else {
                    helper.setImageResource(R.id.iv_live_status, R.drawable.icon_home_live_status5);
                }
                break;
        }
    }
}
