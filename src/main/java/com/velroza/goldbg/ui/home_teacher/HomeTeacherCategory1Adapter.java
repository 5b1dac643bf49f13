/*
 * Binds the top-level product class entries to a list, drawing the row whose position equals
 * mPosition as selected and every other row as plain. Calling setPosition moves the selection and
 * redraws all rows.
 */
package com.velroza.goldbg.ui.home_teacher;

import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velroza.goldbg.R;
import com.velroza.goldbg.model.course.CourseLearnProductClassBean;

import java.util.List;

public class HomeTeacherCategory1Adapter extends BaseQuickAdapter<CourseLearnProductClassBean.DataBean, BaseViewHolder> {
    public HomeTeacherCategory1Adapter(int layoutResId, List<CourseLearnProductClassBean.DataBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder holder, CourseLearnProductClassBean.DataBean bean) {
        LinearLayout ll = holder.getView(R.id.ll);
        TextView tv_title = holder.getView(R.id.tv_title);
        tv_title.setText(bean.getName());
        // The binding adapter position is compared with mPosition, so callers must pass positions
        // in this adapter's own numbering.
        if (holder.getBindingAdapterPosition() == mPosition) {
            ll.setBackgroundColor(mContext.getColor(R.color.white));
            // setTextSize(float) is in sp: 14 when selected, against 12 otherwise.
            tv_title.setTextSize(14);
            tv_title.setTextColor(mContext.getColor(R.color.black));
            tv_title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            holder.getView(R.id.view).setVisibility(View.VISIBLE);
        } else {
            // Each branch sets every property the other changes, because recycled rows would
            // otherwise keep an earlier row's selected look.
            ll.setBackgroundColor(mContext.getColor(R.color.segmentation1));
            tv_title.setTextSize(12);
            tv_title.setTextColor(mContext.getColor(R.color.gray));
            tv_title.setTypeface(Typeface.DEFAULT);
            // INVISIBLE rather than GONE keeps the indicator's space, so the row's layout does not
            // shift when the selection moves.
            holder.getView(R.id.view).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Starts at -1, which no bound row position takes, so nothing is selected at first.
     */
    private int mPosition = -1;

    public void setPosition(int mPosition) {
        this.mPosition = mPosition;
        notifyDataSetChanged();
    }
}
