/*
 * Binds home-page teacher entries to list rows: each row gets a photo loaded through Glide, the
 * teacher's name, degree and achievement, and a line of the teacher's course names, each wrapped
 * in 《》. The course line and the degree are hidden when they have nothing to show, and visibility
 * is set in both directions because rows are reused. A private helper fills a TagFlowLayout with
 * one inflated TextView per comma-separated tag.
 */
package com.velroza.goldbg.ui.main.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.library.YLCircleImageView;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velroza.goldbg.R;
import com.velroza.goldbg.model.home.HomeDataBean;
import com.velroza.goldbg.util.BaseImageUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class HomeTeacherAdapter extends BaseQuickAdapter<HomeDataBean.DataBean.JsonBean.ModulesBean.DataBean2.ListBean2, BaseViewHolder> {

    public HomeTeacherAdapter(int layoutResId, @Nullable List<HomeDataBean.DataBean.JsonBean.ModulesBean.DataBean2.ListBean2> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, HomeDataBean.DataBean.JsonBean.ModulesBean.DataBean2.ListBean2 bean) {
        // For courses A and B this builds 《A》《B》, then drops the first 《 to give A》《B》; the
        // setText below puts the 《 back, so the row shows 《A》《B》. With an empty course list
        // courseTag stays empty and the course view is hidden below, so the lone 《 it receives is
        // never seen.
        String courseTag = "";
        for (int i = 0; i < bean.getCourseList().size(); i++) {
            courseTag = courseTag+"《"+bean.getCourseList().get(i).getCourseName()+"》";
        }
        if (!StringUtils.isEmpty(courseTag)){
            courseTag = courseTag.substring(1);
        }
        YLCircleImageView ivTeacherHead = helper.getView(R.id.iv_teacher_head);
        // A failed load shows icon_empty_list16, and disk caching is turned off, so the photo is
        // not kept on disk between loads.
        RequestOptions requestOptions = new RequestOptions()
                .error(R.drawable.icon_empty_list16)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(mContext)
                .load(BaseImageUtils.getImageUrl(bean.getPic1()))
                .apply(requestOptions)
                .into(ivTeacherHead);
        helper.setText(R.id.tv_teacher_name,bean.getTchName())
                .setText(R.id.tv_courses,"《"+courseTag)
                .setText(R.id.tv_degree,bean.getDegree())
                .setText(R.id.tv_teacher_achievement,bean.getAchievement());
        if (StringUtils.isEmpty(courseTag)){
            helper.getView(R.id.tv_courses).setVisibility(View.GONE);
        }else {
            helper.getView(R.id.tv_courses).setVisibility(View.VISIBLE);
        }
        if (StringUtils.isEmpty(bean.getDegree())){
            helper.getView(R.id.tv_degree).setVisibility(View.GONE);
        }else {
            helper.getView(R.id.tv_degree).setVisibility(View.VISIBLE);
        }

    }

    private void initTagFlow(TagFlowLayout home_result_tag,String academyDirection){
        // For "a,b" this gives tags a and b; split drops trailing empty pieces, but an empty piece
        // between two commas still becomes an empty tag.
        String[] tagArr = academyDirection.split(",");
        List<String> arrayList = new ArrayList<>();
        for (int i = 0; i < tagArr.length; i++) {
            arrayList.add(tagArr[i]);
        }
        LayoutInflater mInflater = LayoutInflater.from(mContext);

        home_result_tag.setAdapter(new TagAdapter<String>(arrayList) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) mInflater.inflate(R.layout.item_teacher_list_academy,home_result_tag,false);
                tv.setText(s);
                return tv;
            }
        });
    }

}
