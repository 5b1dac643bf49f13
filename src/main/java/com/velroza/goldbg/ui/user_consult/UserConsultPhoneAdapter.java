/*
 * Binds phone contacts to rows of item_user_consult, with a fixed phone icon and call label. Sub
 * type 1 shows the content as is. Any other sub type is formatted as area code, number and
 * extension joined by dashes.
 */
package com.velroza.goldbg.ui.user_consult;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velroza.goldbg.R;
import com.velroza.goldbg.model.user.UserServiceConsultV2Bean;

import java.util.List;

public class UserConsultPhoneAdapter extends BaseQuickAdapter<UserServiceConsultV2Bean.DataBean.PhoneBean, BaseViewHolder> {

    public UserConsultPhoneAdapter(int layoutResId, List<UserServiceConsultV2Bean.DataBean.PhoneBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserServiceConsultV2Bean.DataBean.PhoneBean item) {
        helper.
            setText(R.id.tv_customer_name, item.getName()).
            setImageResource(R.id.iv_icon, R.drawable.icon_user_consult_phone).
            setText(R.id.tv_subtitle, "拨打电话");

        if (item.getSubType() == 1) {
            helper.setText(R.id.tv_content, item.getContent());
        } else {
            // Each dash belongs to its optional part, so an empty area code or extension drops its
            // dash too. For example, area "010", number "1234" and an empty extension give
            // "010-1234".
            String areaCode = item.getAreaCode() + "-";
            String landline = "-" + item.getLandline();

            if (StringUtils.isEmpty(item.getAreaCode())) {
                areaCode = "";
            }

            if (StringUtils.isEmpty(item.getLandline())) {
                landline = "";
            }

            helper.setText(R.id.tv_content, areaCode + item.getContent() + landline);
        }
    }
}
