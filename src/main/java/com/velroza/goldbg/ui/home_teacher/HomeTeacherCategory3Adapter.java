/*
 * Binds the third-level children of a product class, showing the title at mPosition in orange and
 * every other title in black; setPosition changes the marked row and rebinds every row.
 */
package com.velroza.goldbg.ui.home_teacher;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velroza.goldbg.R;
import com.velroza.goldbg.model.course.CourseLearnProductClassBean;

import java.util.List;

public class HomeTeacherCategory3Adapter extends BaseQuickAdapter<CourseLearnProductClassBean.DataBean.ChildrenBean.ChildrenBean2, BaseViewHolder> {
    private int mPosition = -1;

    public HomeTeacherCategory3Adapter(int layoutResId, List<CourseLearnProductClassBean.DataBean.ChildrenBean.ChildrenBean2> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder holder, CourseLearnProductClassBean.DataBean.ChildrenBean.ChildrenBean2 bean) {
        holder.setText(R.id.tv_title, bean.getName());
        if (holder.getBindingAdapterPosition() == mPosition) {
            holder.setTextColor(R.id.tv_title, mContext.getColor(R.color.orange));
        } else {
            holder.setTextColor(R.id.tv_title, mContext.getColor(R.color.black));
        }
    }


    /**
     * notifyDataSetChanged rebinds all rows, which paints the new row orange and returns the old
     * one to black; passing -1 clears the mark.
     */
    public void setPosition(int mPosition) {
        this.mPosition = mPosition;
        notifyDataSetChanged();
    }
}
