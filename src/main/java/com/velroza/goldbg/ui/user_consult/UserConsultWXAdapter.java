/*
 * Binds WeChat contacts to rows of item_user_consult with a fixed WeChat icon. The subtitle label
 * is the copy label for sub type 5 and the view label otherwise, mirroring the activity's click
 * branch.
 */
package com.velroza.goldbg.ui.user_consult;

import android.view.View;

import com.baijiayun.bjyutils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velroza.goldbg.R;
import com.velroza.goldbg.model.user.UserServiceConsultV2Bean;

import java.util.List;

public class UserConsultWXAdapter extends BaseQuickAdapter<UserServiceConsultV2Bean.DataBean.WechatBean, BaseViewHolder> {

    public UserConsultWXAdapter(int layoutResId, List<UserServiceConsultV2Bean.DataBean.WechatBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserServiceConsultV2Bean.DataBean.WechatBean item) {
        helper.
            setText(R.id.tv_customer_name, item.getName()).
            setText(R.id.tv_content, item.getContent()).
            setImageResource(R.id.iv_icon, R.drawable.icon_user_consult_wx);

        if (item.getSubType() == 5) {
            helper.setText(R.id.tv_subtitle, "立即复制");
        } else {
            helper.setText(R.id.tv_subtitle, "立即查看");
        }

        // Rows are recycled, so visibility is set in both branches. Setting only GONE would leave
        // a reused row hiding content that is present.
        if (StringUtils.isEmpty(item.getContent())) {
            helper.getView(R.id.tv_content).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_content).setVisibility(View.VISIBLE);
        }
    }
}
