/*
 * Renders the list of downloadable course materials. Each row shows the name, the file size, an
 * icon chosen by file extension and an action label that shows download progress. Clicks on
 * tv_download are registered through addOnClickListener, so they reach the adapter's child-click
 * listener rather than a row click. Only the last row shows the bottom placeholder.
 */
package com.velroza.goldbg.ui.course_material;

import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velroza.goldbg.R;
import com.velroza.goldbg.model.course.CourseMaterialBean;

import java.util.List;

/***
 * @description: 资料列表适配器
 */
public class CourseMaterialListAdapter extends BaseQuickAdapter<CourseMaterialBean.DataBean, BaseViewHolder> {
    public CourseMaterialListAdapter(int layoutResId, List<CourseMaterialBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseMaterialBean.DataBean item) {
        TextView textView = helper.getView(R.id.tv_download);

        // The count is a progress percent capped at 100, and the cap is written back into the
        // item, so the list data changes too: 120 becomes 100 and the row reads as finished.
        if (item.getCount()>100){
            item.setCount(100);
        }

        helper.setText(R.id.tv_name,item.getName()).setText(R.id.tv_special_name,"文件大小："+item.getFileSize())
                .addOnClickListener(R.id.tv_download);
        // Matching is case-sensitive; an unmatched type shows the material icon, and an empty type
        // leaves iv_type as the layout or an earlier bind left it.
        if (!StringUtils.isEmpty(item.getFileType())){
            switch (item.getFileType()){
                case "doc":
                case "docx":
                    helper.setImageResource(R.id.iv_type,R.drawable.icon_course_material_doc);
                    break;
                case "xls":
                case "xlsx":
                    helper.setImageResource(R.id.iv_type,R.drawable.icon_course_material_xlsx);
                    break;
                case "ppt":
                case "pptx":
                    helper.setImageResource(R.id.iv_type,R.drawable.icon_course_material_ppt);
                    break;
                case "pdf":
                    helper.setImageResource(R.id.iv_type,R.drawable.icon_course_material_pdf);
                    break;
                case "jpg":
                    helper.setImageResource(R.id.iv_type,R.drawable.icon_course_material_jpg);
                    break;
                case "png":
                    helper.setImageResource(R.id.iv_type,R.drawable.icon_course_material_png);
                    break;
                case "rar":
                    helper.setImageResource(R.id.iv_type,R.drawable.icon_course_material_rar);
                    break;
                case "txt":
                    helper.setImageResource(R.id.iv_type,R.drawable.icon_course_material_txt);
                    break;
                case "zip":
                    helper.setImageResource(R.id.iv_type,R.drawable.icon_course_material_zip);
                    break;
                default:
                    helper.setImageResource(R.id.iv_type,R.drawable.icon_course_special_data);
                    break;
            }
        }
        // The default label is the percent, e.g. 37 shows "37%". Between 1 and 99, tv_read's
        // visibility is not touched, so a recycled row keeps whatever an earlier bind set.
        textView.setText(item.getCount()+"%");
        // A count of 0 means nothing has been downloaded yet: the label reads download and tv_read
        // is shown.
        if (item.getCount() == 0){
            textView.setText("下载");
            helper.setVisible(R.id.tv_read,true);
        }
        if (item.getCount() == 100){
            textView.setText("查看");
            helper.setVisible(R.id.tv_read,false);
        }
        // This check comes last, so imgStatus 2 shows the view label and hides tv_read whatever
        // the count is.
        if (item.getImgStatus() == 2){
            textView.setText("查看");
            helper.setVisible(R.id.tv_read,false);
        }

        // Visibility is set in both branches because holders are recycled; a holder that once
        // showed the last row would otherwise keep its placeholder.
        if (helper.getBindingAdapterPosition() == getData().size() - 1){
            helper.getView(R.id.view_placeholder).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.view_placeholder).setVisibility(View.GONE);
        }
    }
}
