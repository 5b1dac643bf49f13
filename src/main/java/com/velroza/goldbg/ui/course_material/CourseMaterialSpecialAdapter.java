/*
 * Shows each special-course entry's name in a list row and highlights the entries whose cstId
 * equals the stored selection. A highlighted row gets black bold text and a visible indicator, and
 * every other row gets gray normal text with the indicator hidden. setSelectedId stores the id and
 * redraws all rows, so moving the selection needs no other call.
 */
package com.velroza.goldbg.ui.course_material;

import android.graphics.Typeface;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velroza.goldbg.R;
import com.velroza.goldbg.model.course.CourseDetailBean;

import java.util.List;

/**
 * @Description 类描述：专项课list
 **/
public class CourseMaterialSpecialAdapter extends BaseQuickAdapter<CourseDetailBean.DataBean.CourseDetailInfoListBean, BaseViewHolder> {

    /**
     * The selection is kept by cstId, not by row position. It stays null until setSelectedId is
     * first called.
     */
    private String selectedCstId;

    public CourseMaterialSpecialAdapter(int layoutResId, List<CourseDetailBean.DataBean.CourseDetailInfoListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, CourseDetailBean.DataBean.CourseDetailInfoListBean bean) {
        TextView tvCourseName = holder.getView(R.id.tv_course_name);
        tvCourseName.setText(bean.getSpecialName());
        // equals is called on the bean's cstId, so each bean needs a non-null cstId. While
        // selectedCstId is null, equals returns false and every row takes the unselected style.
        if (bean.getCstId().equals(selectedCstId)) {
            tvCourseName.setTextColor(mContext.getColor(R.color.black));
            tvCourseName.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
            holder.setVisible(R.id.view_indicator,true);
        } else {
            tvCourseName.setTextColor(mContext.getColor(R.color.gray));
            tvCourseName.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
            holder.setVisible(R.id.view_indicator,false);
        }
    }

    /**
     * notifyDataSetChanged rebinds every row, so the row that was highlighted before is also set
     * back to the normal style.
     */
    public void setSelectedId(String cstId) {
        selectedCstId = cstId;
        notifyDataSetChanged();
    }
}
