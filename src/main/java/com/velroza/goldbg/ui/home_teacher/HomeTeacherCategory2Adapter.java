/*
 * Binds the second-level children of a product class, marking the row at mPosition by giving its
 * title a white background while every other title is transparent; setPosition moves that mark and
 * redraws all rows.
 */
package com.velroza.goldbg.ui.home_teacher;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velroza.goldbg.R;
import com.velroza.goldbg.model.course.CourseLearnProductClassBean;

import java.util.List;

public class HomeTeacherCategory2Adapter extends BaseQuickAdapter<CourseLearnProductClassBean.DataBean.ChildrenBean, BaseViewHolder> {
    /**
     * Stays -1 until setPosition runs, so no row is marked at first; it is compared with the
     * binding adapter position.
     */
    private int mPosition = -1;

    public HomeTeacherCategory2Adapter(int layoutResId, List<CourseLearnProductClassBean.DataBean.ChildrenBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder holder, CourseLearnProductClassBean.DataBean.ChildrenBean bean) {
        holder.setText(R.id.tv_title, bean.getName());
        if (holder.getBindingAdapterPosition() == mPosition) {
            holder.setBackgroundColor(R.id.tv_title, mContext.getColor(R.color.white));
        } else {
            holder.setBackgroundColor(R.id.tv_title, mContext.getColor(R.color.transparent));
        }
    }


    public void setPosition(int mPosition) {
        this.mPosition = mPosition;
        notifyDataSetChanged();
    }
}
