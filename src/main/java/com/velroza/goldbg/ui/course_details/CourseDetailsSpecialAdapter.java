/*
 * Binds one class-type entry of a course detail page into a list row: a title, an expiry date,
 * studied/total counters per content kind, and a nested three-column grid of content tiles.
 * convert builds a fresh list of CourseBannerDetailsBean tiles from the item's counts and keeps
 * only the kinds whose total is above zero. It hands that list to a new CourseDetailsAdapter,
 * whose empty view covers the case where every total is zero.
 */
package com.velroza.goldbg.ui.course_details;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velroza.goldbg.R;
import com.velroza.goldbg.model.course.CourseBannerDetailsBean;
import com.velroza.goldbg.model.course.CourseDetailBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The row layout given to the constructor is expected to hold every view id read in convert,
 * including the nested RecyclerView.
 */
public class CourseDetailsSpecialAdapter extends BaseQuickAdapter<CourseDetailBean.DataBean.CourseDetailInfoListBean, BaseViewHolder> {
    public CourseDetailsSpecialAdapter(int layoutResId, List<CourseDetailBean.DataBean.CourseDetailInfoListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseDetailBean.DataBean.CourseDetailInfoListBean item) {
        // An empty or null special name falls back to the category name.
        if (StringUtils.isEmpty(item.getSpecialName())){
            helper.setText(R.id.tv_special_name,item.getCatName());
        }else {
            helper.setText(R.id.tv_special_name,item.getSpecialName());
        }
        // The end time is cut to its first ten characters, so it must be non-null and at least ten
        // characters long. Each counter reads studied over total, so 5 of 12 videos shows "5/12".
        // Audio gets a tile below but no text counter here.
        helper.setText(R.id.tv_end_time,"(有效期至"+item.getEndTime().substring(0,10)+")")
            .setText(R.id.tv_video,item.getStuVideoNum()+"/"+item.getVideoNum())
            .setText(R.id.tv_live,item.getStuLiveNum()+"/"+item.getLiveNum())
            .setText(R.id.tv_exercise,item.getStuExerciseNum()+"/"+item.getExerciseNum())
            .setText(R.id.tv_exam,item.getStuExamNum()+"/"+item.getExamNum())
            .setText(R.id.tv_information,item.getStuInformationNum()+"/"+item.getInformationNum());

        // Tiles are added in a fixed order: video, live, question group, audio, material, exam. A
        // kind is skipped when its total is zero or less, so the grid shows only the kinds this
        // class contains.
        List<CourseBannerDetailsBean> bannerList = new ArrayList<>();
        CourseBannerDetailsBean bannerVideo = new CourseBannerDetailsBean();
        bannerVideo.setName("视频");
        bannerVideo.setStuNum(item.getStuVideoNum());
        bannerVideo.setTotalNum(item.getVideoNum());
        // Size carries a kind-specific extra figure: video time here, question counts for the
        // exercise and exam tiles, and audio time for audio. Live and material tiles leave it
        // unset.
        bannerVideo.setSize(item.getVideoTimes());
        if (item.getVideoNum() > 0){
            bannerList.add(bannerVideo);
        }

        CourseBannerDetailsBean bannerLive = new CourseBannerDetailsBean();
        bannerLive.setName("直播");
        bannerLive.setStuNum(item.getStuLiveNum());
        bannerLive.setTotalNum(item.getLiveNum());
        if (item.getLiveNum() > 0){
            bannerList.add(bannerLive);
        }

        CourseBannerDetailsBean bannerExercise = new CourseBannerDetailsBean();
        bannerExercise.setName("题组");
        bannerExercise.setStuNum(item.getStuExerciseNum());
        bannerExercise.setTotalNum(item.getExerciseNum());
        bannerExercise.setSize(item.getExerCount());
        if (item.getExerciseNum() > 0){
            bannerList.add(bannerExercise);
        }

        CourseBannerDetailsBean bannerAudio = new CourseBannerDetailsBean();
        bannerAudio.setName("音频");
        bannerAudio.setStuNum(item.getStuAudioNum());
        bannerAudio.setTotalNum(item.getAudioNum());
        bannerAudio.setSize(item.getAudioTimes());
        if (item.getAudioNum() > 0){
            bannerList.add(bannerAudio);
        }

        CourseBannerDetailsBean bannerInfo = new CourseBannerDetailsBean();
        bannerInfo.setName("资料");
        bannerInfo.setStuNum(item.getStuInformationNum());
        bannerInfo.setTotalNum(item.getInformationNum());
        if (item.getInformationNum() > 0){
            bannerList.add(bannerInfo);
        }

        CourseBannerDetailsBean bannerExam = new CourseBannerDetailsBean();
        bannerExam.setName("试卷");
        bannerExam.setStuNum(item.getStuExamNum());
        bannerExam.setTotalNum(item.getExamNum());
        bannerExam.setSize(item.getSimExerCount());
        if (item.getExamNum() > 0){
            bannerList.add(bannerExam);
        }

        // A new grid manager and adapter are created on every bind, so a recycled row never keeps
        // the previous item's tiles. With three columns, four tiles lay out as a row of three and
        // a row of one.
        RecyclerView recyclerView = helper.getView(R.id.recycler_view);
        GridLayoutManager layoutLesson = new GridLayoutManager(mContext,3);
        recyclerView.setLayoutManager(layoutLesson);

        CourseDetailsAdapter adapter = new CourseDetailsAdapter(R.layout.item_course_details,bannerList);
        recyclerView.setAdapter(adapter);

        // The empty view is rebuilt on each bind and shown by the nested adapter only when
        // bannerList is empty, that is when every total is zero. Its icon is fixed at 50dp square
        // through explicit layout params, and its message says the class content is being updated.
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.item_empty_view,null);
        ImageView ivNo = emptyView.findViewById(R.id.iv_no);
        ViewGroup.LayoutParams ivList = new LinearLayout.LayoutParams(SizeUtils.dp2px(50), SizeUtils.dp2px(50));
        ivNo.setLayoutParams(ivList);
        ivNo.setImageResource(R.drawable.icon_empty_list17);
        TextView tvContent = emptyView.findViewById(R.id.tv_content);
        tvContent.setText("班型内容正在更新中");
        adapter.setEmptyView(emptyView);


    }
}
