/*
 * Defines the course material screens' MVP pair: requests the View makes on the Presenter and
 * callbacks the Presenter makes on the View. The methods pair by name. CourseMaterialImgActivity,
 * for example, calls setCourseMaterial on the presenter and finishes in the View method of the
 * same name, which receives a BaseBean.
 */
package com.velroza.goldbg.ui.course_material;

import com.velroza.goldbg.base.BaseContract;
import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.model.base.BaseDataBooleanBean;
import com.velroza.goldbg.model.course.CourseMaterialBean;
import com.velroza.goldbg.model.course.CourseMaterialRateBean;

public interface CourseMaterialListContract {
    interface View extends BaseContract.IView{
        void courseMaterial(CourseMaterialBean courseMaterialBean);
        void addCourseMaterDownCount(BaseBean baseBean);
        void setCourseMaterial(BaseBean baseBean);
        void studyLogSave(BaseBean baseBean);
        void getSpecialCatMaterialRate(CourseMaterialRateBean bean);
        void qryFeedback(BaseDataBooleanBean dataBooleanBean);
        void userFeedbackSave(BaseBean baseBean);
        void courseCollectAdd(BaseBean baseBean);
    }
    interface Presenter extends BaseContract.IPresenter<CourseMaterialListContract.View>{
        void courseMaterial(String resKey,String param);
        void addCourseMaterDownCount(String param);
        /**
         * In CourseMaterialImgActivity, schedule is the 1-based page position as a string, e.g.
         * "5".
         */
        void setCourseMaterial(String courseWareKey,String schedule);
        /**
         * In CourseMaterialImgActivity, param is the Gson JSON of a CourseStudyLogSaveData.
         */
        void studyLogSave(String param);
        /**
         * CourseMaterialImgActivity passes the special bean's ware id here; the answer arrives
         * through the View method of the same name and sets the entry rate.
         */
        void getSpecialCatMaterialRate(String courseWareKey);
        void qryFeedback(String salt,String param);
        void userFeedbackSave(String param);
        void courseCollectAdd(String param);
    }
}
