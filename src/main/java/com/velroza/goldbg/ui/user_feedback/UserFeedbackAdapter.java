/*
 * Binds product entries to list rows by writing one of three name fields into tv_name, picked by a
 * level fixed when the adapter is built.
 */
package com.velroza.goldbg.ui.user_feedback;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velroza.goldbg.R;
import com.velroza.goldbg.model.product.UserBaseProductBean;

import java.util.List;

public class UserFeedbackAdapter extends BaseQuickAdapter<UserBaseProductBean.DataBean, BaseViewHolder> {
    /**
     * Set only in the constructor; 1 shows getName, 2 getCourseName, 3 getSpecialName.
     */
    int type; //1：顶层产品    2：一级产品     3：二级产品
    public UserFeedbackAdapter(int layoutResId, List<UserBaseProductBean.DataBean> data,int type) {
        super(layoutResId, data);
        this.type=type;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserBaseProductBean.DataBean item) {
        // A type outside 1 to 3 matches no case, so tv_name gets no text from the item.
        switch (type){
            case 1:
                helper.setText(R.id.tv_name,item.getName());
                break;
            case 2:
                helper.setText(R.id.tv_name,item.getCourseName());
                break;
            case 3:
                helper.setText(R.id.tv_name,item.getSpecialName());
                break;
        }
    }
}
