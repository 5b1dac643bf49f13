/*
 * Binds each vertical user-center menu row: its name, an icon loaded through Glide, a divider, a
 * trailing spacer, and a row background whose style and top margin follow the item's prosition
 * code. One row, picked by a fixed name, carries a QBadgeView showing the count held in noticeNum.
 * Callers pass a new count through setNoticeNum, which rebinds every row so that convert picks it
 * up.
 */
package com.velroza.goldbg.ui.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velroza.goldbg.R;
import com.velroza.goldbg.model.user.UserCenterMenuBean;

import java.util.List;

import q.rorbin.badgeview.QBadgeView;

public class UserCenterVerticalAdapter extends BaseQuickAdapter<UserCenterMenuBean.DataBean.VerticalBean, BaseViewHolder> {
    /**
     * Rebuilt on every bind before use, so each row gets its own params object and nothing carries
     * over between rows.
     */
    private LinearLayout.LayoutParams mLayoutParams;
    /**
     * Badge count for the matching row; it stays 0 until setNoticeNum is called.
     */
    private int noticeNum=0;

    public UserCenterVerticalAdapter(int layoutResId, List<UserCenterMenuBean.DataBean.VerticalBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, UserCenterMenuBean.DataBean.VerticalBean item) {
        holder.setText(R.id.tv_name,item.getName());
        LinearLayout llIcon=holder.getView(R.id.ll_icon);
        ImageView imageView=holder.getView(R.id.iv_icon);
        Glide.with(mContext).load(item.getImgUrl()).into(imageView);

        // The divider shows only for prosition "1" or "2"; for example, "0" or "3" hides it.
        if (item.getProsition().equals("1") || item.getProsition().equals("2")){
            holder.getView(R.id.view).setVisibility(View.VISIBLE);
        }else {
            holder.getView(R.id.view).setVisibility(View.GONE);
        }

        // Compared against the last index so that only the final row shows the spacer; in a list
        // of 5, it shows at position 4.
        if (holder.getBindingAdapterPosition() == (getData().size() - 1)) {
            holder.getView(R.id.view_placeholder).setVisibility(View.VISIBLE);
        }else {
            holder.getView(R.id.view_placeholder).setVisibility(View.GONE);
        }

        View tvName=holder.getView(R.id.tv_name);
        // The badge is stored on the name view's tag under the tv_name key, so a recycled holder
        // reuses the badge it made earlier instead of binding a second one.
        QBadgeView qBadgeView=(QBadgeView) tvName.getTag(R.id.tv_name);
        if (item.getName().equals("我的提问")){
            if (qBadgeView==null){
                qBadgeView=new QBadgeView(mContext);
                qBadgeView.bindTarget(tvName)
                        .setBadgeBackground(mContext.getDrawable(R.drawable.icon_read))
                        .setShowShadow(false);
                tvName.setTag(R.id.tv_name,qBadgeView);
            }
            qBadgeView.setBadgeNumber(noticeNum);
        }else if (qBadgeView!=null){
            qBadgeView.setBadgeNumber(0);
        }

        // Empty codes skip styling, and codes outside "0" to "3" match no case, so the recycled
        // view keeps its earlier background and params.
        if (!StringUtils.isEmpty(item.getProsition())){
            switch (item.getProsition()) {
                // Codes "0" and "1" get a 10dp top margin, while "2" and "3" sit flush at 0dp;
                // each code has its own background.
                case "0":
                    mLayoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    mLayoutParams.setMargins(SizeUtils.dp2px(0),SizeUtils.dp2px(10),SizeUtils.dp2px(0),SizeUtils.dp2px(0));//设置控件显示的外边距
                    llIcon.setBackgroundResource(R.drawable.shape_bg_white_05dp);
                    llIcon.setLayoutParams(mLayoutParams);
                    break;
                case "1":
                    mLayoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    mLayoutParams.setMargins(SizeUtils.dp2px(0),SizeUtils.dp2px(10),SizeUtils.dp2px(0),SizeUtils.dp2px(0));//设置控件显示的外边距
                    llIcon.setBackgroundResource(R.drawable.shape_bg_white_05dp_on);
                    llIcon.setLayoutParams(mLayoutParams);
                    break;
                case "2":
                    mLayoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    mLayoutParams.setMargins(SizeUtils.dp2px(0),SizeUtils.dp2px(0),SizeUtils.dp2px(0),SizeUtils.dp2px(0));//设置控件显示的外边距
                    llIcon.setBackgroundResource(R.color.white);
                    llIcon.setLayoutParams(mLayoutParams);
                    break;
                case "3":
                    mLayoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    mLayoutParams.setMargins(SizeUtils.dp2px(0),SizeUtils.dp2px(0),SizeUtils.dp2px(0),SizeUtils.dp2px(0));//设置控件显示的外边距
                    llIcon.setBackgroundResource(R.drawable.shape_bg_white_05dp_un);
                    llIcon.setLayoutParams(mLayoutParams);
                    break;
            }
        }
    }

    public void setNoticeNum(int noticeNum) {
        this.noticeNum=noticeNum;
        // A full rebind is needed because the count is read only inside convert.
        notifyDataSetChanged();
    }
}
