package com.velroza.goldbg.ui.main.fragment;

import com.velroza.goldbg.base.BaseContract;
import com.velroza.goldbg.model.base.BaseDataStringBean;
import com.velroza.goldbg.model.course.CourseLastLearnCourseIdBean;
import com.velroza.goldbg.model.course.CourseLearnProductBean;
import com.velroza.goldbg.model.course.CourseListBean;
import com.velroza.goldbg.model.course.CourseMockExamDetailsBean;
import com.velroza.goldbg.model.course.CourseProductAgreementBean;
import com.velroza.goldbg.model.course.CourseProductBean;
import com.velroza.goldbg.model.course.CourseRecentlyStudyRecordBean;
import com.velroza.goldbg.model.user.UserLeadsBean;

/**
 * Course product page contract. Each Presenter request has a View callback of the same name that
 * takes the matching bean. Paging and id arguments are passed as Strings.
 */
public interface CourseProductContract {
    /**
     * Requests issued by the course product page. Page number and page size go through unchanged
     * as Strings, so the caller formats them. courseLastLearnCourseId takes an entity type rather
     * than a product id.
     */
    interface Presenter extends BaseContract.IPresenter<View> {

        /**
         * 获取学习产品列表
         * @param productId 产品id
         */
        void productAgencyProducts(String productId);

        /**
         * 获取用户课程列表
         * @param pageNum 分页起始值
         * @param pageSize 分页数量
         * @param categoryId 分类搜索id
         */
        void getUserProductList(String pageNum, String pageSize, String categoryId);

        /**
         * 获取课程列表
         * @param productId 产品id
         */
        void courseList(String productId);

        /**
         * 获取协议
         * @param productId 产品ID
         */
        void productAgreement(String productId);

        /**
         * 最近学习记录
         * @param productId 产品id
         * @param pageNum 分页起始值
         * @param pageSize 分页数量
         */
        void recentlyStudyRecord(String productId, String pageNum, String pageSize);

        /**
         * 模拟考试详情
         */
        void courseMockExamDetails(String productId, String paperId);

        /**
         * 接口请求验证token
         */
        void getVerifyToken();

        /**
         * 获取信息
         */
        void getLeads();

        /**
         * 获取代理二维码
         */
        void getAgencyQrCode();

        /**
         * 查询用户最后学习的课程id
         */
        void courseLastLearnCourseId(String entityType);
    }

    /**
     * Results for the course product page. getVerifyToken and getAgencyQrCode both receive a
     * BaseDataStringBean, so the method name tells the two results apart, not the type.
     */
    interface View extends BaseContract.IView {

        /**
         * 学习产品列表
         * @param bean data
         */
        void productAgencyProducts(CourseLearnProductBean bean);

        /**
         * 课程列表
         * @param bean data
         */
        void courseList(CourseListBean bean);

        /**
         * 用户课程列表
         * @param productBean data
         */
        void getUserProductList(CourseProductBean productBean);

        /**
         * 协议
         * @param bean data
         */
        void productAgreement(CourseProductAgreementBean bean);

        /**
         * 最近学习记录
         * @param bean data
         */
        void recentlyStudyRecord(CourseRecentlyStudyRecordBean bean);

        /**
         * 模拟考试详情
         * @param bean data
         */
        void courseMockExamDetails(CourseMockExamDetailsBean bean);

        /**
         * 验证token结果
         * @param dataStringBean data
         */
        void getVerifyToken(BaseDataStringBean dataStringBean);

        /**
         * 获取信息
         * @param bean data
         */
        void getLeads(UserLeadsBean bean);

        /**
         * 获取代理二维码
         * @param bean data
         */
        void getAgencyQrCode(BaseDataStringBean bean);

        /**
         * 查询用户最后学习的课程id
         */
        void courseLastLearnCourseId(CourseLastLearnCourseIdBean courseLastLearnCourseIdBean);
    }
}
