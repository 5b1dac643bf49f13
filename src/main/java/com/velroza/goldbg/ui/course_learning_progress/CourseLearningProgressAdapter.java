/*
 * Binds one row per subject from the statistics response: the subject name, an overall progress
 * figure with an animated bar, and studied/total counts for each content type. Each row also gets
 * its own nested three-column grid, shown through CourseDetailsAdapter. The grid lists one
 * CourseBannerDetailsBean per content type whose total is above zero.
 */
package com.velroza.goldbg.ui.course_learning_progress;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velroza.goldbg.R;
import com.velroza.goldbg.model.course.CourseBannerDetailsBean;
import com.velroza.goldbg.model.course.CourseStatisticsSpecialBean;
import com.velroza.goldbg.ui.course_details.CourseDetailsAdapter;
import com.velroza.goldbg.widget.MyProgressbar;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程概况的适配器
 */
public class CourseLearningProgressAdapter extends BaseQuickAdapter<CourseStatisticsSpecialBean.DataBean, BaseViewHolder> {
    public CourseLearningProgressAdapter(int layoutResId, List<CourseStatisticsSpecialBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseStatisticsSpecialBean.DataBean item) {
        // The progress label shows getLearningProcess() * 100 as is, followed by a percent sign.
        // The bar below gets the same product rounded to a whole number.
        helper
                .setText(R.id.tv_special_name, item.getSpecialName())
                .setText(R.id.tv_learning_process, item.getLearningProcess() * 100 + "%")

                .setText(R.id.tv_video, item.getStuVideoNum() + "/" + item.getVideoNum())
                .setText(R.id.tv_live, item.getStuLiveNum() + "/" + item.getLiveNum())
                .setText(R.id.tv_exercise, item.getStuExerciseNum() + "/" + item.getExerciseNum())
                .setText(R.id.tv_exam, item.getStuExamNum() + "/" + item.getExamNum())
                .setText(R.id.tv_information, item.getStuInformationNum() + "/" + item.getInformationNum())
        ;

        MyProgressbar progress_bar = helper.getView(R.id.progress_practice_finish_rate);
        // Math.round turns the product into the whole-number progress given to MyProgressbar,
        // along with the value 500.
        progress_bar.setProgress(Math.round(item.getLearningProcess() * 100), 500);
        progress_bar.setProgressColor(mContext.getColor(R.color.course_label));


        // Each type gets a bean with its studied and total counts, but a bean is added only when
        // its total is positive. The grid therefore holds between zero and six cells, always in
        // the order video, live, exercise, exam, information, audio.
        List<CourseBannerDetailsBean> dataBannerList = new ArrayList<>();
        CourseBannerDetailsBean courseBannerDetailsBeanVideo = new CourseBannerDetailsBean();
        courseBannerDetailsBeanVideo.setName("视频");
        courseBannerDetailsBeanVideo.setStuNum(item.getStuVideoNum());
        courseBannerDetailsBeanVideo.setTotalNum(item.getVideoNum());
        if (item.getVideoNum() > 0) {
            dataBannerList.add(courseBannerDetailsBeanVideo);
        }
        CourseBannerDetailsBean courseBannerDetailsBeanLive = new CourseBannerDetailsBean();
        courseBannerDetailsBeanLive.setName("直播");
        courseBannerDetailsBeanLive.setStuNum(item.getStuLiveNum());
        courseBannerDetailsBeanLive.setTotalNum(item.getLiveNum());
        if (item.getLiveNum() > 0) {
            dataBannerList.add(courseBannerDetailsBeanLive);
        }
        CourseBannerDetailsBean courseBannerDetailsBeanExercise = new CourseBannerDetailsBean();
        courseBannerDetailsBeanExercise.setName("练习");
        courseBannerDetailsBeanExercise.setStuNum(item.getStuExerciseNum());
        courseBannerDetailsBeanExercise.setTotalNum(item.getExerciseNum());
        if (item.getExerciseNum() > 0) {
            dataBannerList.add(courseBannerDetailsBeanExercise);
        }
        CourseBannerDetailsBean courseBannerDetailsBeanExam = new CourseBannerDetailsBean();
        courseBannerDetailsBeanExam.setName("试卷");
        courseBannerDetailsBeanExam.setStuNum(item.getStuExamNum());
        courseBannerDetailsBeanExam.setTotalNum(item.getExamNum());
        if (item.getExamNum() > 0) {
            dataBannerList.add(courseBannerDetailsBeanExam);
        }
        CourseBannerDetailsBean courseBannerDetailsBeanMaterial = new CourseBannerDetailsBean();
        courseBannerDetailsBeanMaterial.setName("资料");
        courseBannerDetailsBeanMaterial.setStuNum(item.getStuInformationNum());
        courseBannerDetailsBeanMaterial.setTotalNum(item.getInformationNum());
        if (item.getInformationNum() > 0) {
            dataBannerList.add(courseBannerDetailsBeanMaterial);
        }

        // Audio appears only in this grid; none of the text fields set above shows its counts.
        CourseBannerDetailsBean courseBannerDetailsBeanQuestion = new CourseBannerDetailsBean();
        courseBannerDetailsBeanQuestion.setName("音频");
        courseBannerDetailsBeanQuestion.setStuNum(item.getStuAudioNum());
        courseBannerDetailsBeanQuestion.setTotalNum(item.getAudioNum());
        if (item.getAudioNum() > 0) {
            dataBannerList.add(courseBannerDetailsBeanQuestion);
        }


        // A new GridLayoutManager and CourseDetailsAdapter are set on every bind, so a recycled
        // row's grid is rebuilt from the current item. Three columns lay out the most six cells in
        // two rows.
        RecyclerView recycler_view = helper.getView(R.id.recycler_view);
        recycler_view.setLayoutManager(new GridLayoutManager(mContext, 3));
        CourseDetailsAdapter adapterBanner = new CourseDetailsAdapter(R.layout.item_course_details, dataBannerList);
        recycler_view.setAdapter(adapterBanner);
    }
}
