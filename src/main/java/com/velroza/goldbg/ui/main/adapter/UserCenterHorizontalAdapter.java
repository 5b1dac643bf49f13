/*
 * Shows a horizontal row of user-center menu entries: each item gets its name, an icon loaded with
 * Glide from its image URL, and a badge on the icon's container whose number is the entry's notice
 * count.
 */
package com.velroza.goldbg.ui.main.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velroza.goldbg.R;
import com.velroza.goldbg.model.user.UserCenterMenuBean;

import java.util.List;

import q.rorbin.badgeview.QBadgeView;

public class UserCenterHorizontalAdapter extends BaseQuickAdapter<UserCenterMenuBean.DataBean.HorizontalBean, BaseViewHolder> {

    public UserCenterHorizontalAdapter(int layoutResId, @Nullable List<UserCenterMenuBean.DataBean.HorizontalBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, UserCenterMenuBean.DataBean.HorizontalBean item) {

        helper.setText(R.id.tv_name,item.getName());

        LinearLayout ll_icon = helper.getView(R.id.ll_icon);
        ImageView iv_icon = helper.getView(R.id.iv_icon);

        Glide.with(mContext)
                .load(item.getImgUrl())
                .into(iv_icon);

        //小红点
        QBadgeView badgeView = (QBadgeView) ll_icon.getTag(R.id.ll_icon);
        // One QBadgeView is bound to ll_icon per row view and reused on each bind, using the
        // icon_read background without shadow. A notice count of 0 shows no badge.
        if (badgeView == null) {
            // Created only on a row view's first bind; bindTarget attaches it to ll_icon, and
            // storing it under the R.id.ll_icon tag key is what lets getTag find it on the next
            // bind.
            badgeView = new QBadgeView(mContext);
            badgeView.bindTarget(ll_icon);
            ll_icon.setTag(R.id.ll_icon, badgeView);
        }
        // Number, background and shadow are set on every bind, so a recycled row never keeps a
        // previous entry's count.
        badgeView.setBadgeNumber(item.getNoticeNum())
                .setBadgeBackground(mContext.getDrawable(R.drawable.icon_read))
                .setShowShadow(false);

    }

}
