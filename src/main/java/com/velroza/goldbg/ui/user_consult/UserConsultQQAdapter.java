/*
 * Binds QQ contacts to rows of item_user_consult: name and content as given, a fixed QQ icon and a
 * fixed consult label. There is no branching, so rows differ only in their text; the click action
 * lives in the activity.
 */
package com.velroza.goldbg.ui.user_consult;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velroza.goldbg.R;
import com.velroza.goldbg.model.user.UserServiceConsultV2Bean;

import java.util.List;

public class UserConsultQQAdapter extends BaseQuickAdapter<UserServiceConsultV2Bean.DataBean.QqBean, BaseViewHolder> {

    public UserConsultQQAdapter(int layoutResId, List<UserServiceConsultV2Bean.DataBean.QqBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserServiceConsultV2Bean.DataBean.QqBean item) {
        helper.
            setText(R.id.tv_customer_name, item.getName()).
            setText(R.id.tv_content, item.getContent()).
            setImageResource(R.id.iv_icon, R.drawable.icon_user_consult_qq).
            setText(R.id.tv_subtitle, "立即咨询");
    }
}
