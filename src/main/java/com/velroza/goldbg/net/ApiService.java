/*
 * Declares the app's HTTP API as a Retrofit service interface: Retrofit generates the
 * implementation, and each method becomes one request whose relative path resolves against the
 * base URL of the Retrofit instance that creates it. Every method returns an RxJava Observable, so
 * nothing is sent until something subscribes, and the reply is converted into the declared bean by
 * that instance's converter. Parameters travel four ways: @Query and @QueryMap add query-string
 * pairs, @Path fills a {name} segment, @Body sends a caller-built RequestBody unchanged, and
 * @FieldMap or @Part build form-encoded or multipart bodies. The interface keeps no state and
 * enforces no call order; flows such as practice, save and submit, or slider captcha then
 * sendVerifyCodeBySlider, are sequenced by callers. Several names are overloaded (teacherDetail,
 * userLogin, updatePassword, faceSetUserSearch) and differ only in parameters and path, so callers
 * must choose the intended signature.
 */
package com.velroza.goldbg.net;

import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.model.base.BaseDataBooleanBean;
import com.velroza.goldbg.model.base.BaseDataStringBean;
import com.velroza.goldbg.model.base.ObsDomainBean;
import com.velroza.goldbg.model.base.ObsKeyBean;
import com.velroza.goldbg.model.base.PreventBean;
import com.velroza.goldbg.model.base.SliderBean;
import com.velroza.goldbg.model.base.UploadImageBean;
import com.velroza.goldbg.model.course.BaseCoursePracticeBean;
import com.velroza.goldbg.model.course.CourseAllEmigratedListBean;
import com.velroza.goldbg.model.course.CourseCertificationBean;
import com.velroza.goldbg.model.course.CourseChapterBean;
import com.velroza.goldbg.model.course.CourseControlBean;
import com.velroza.goldbg.model.course.CourseDetailBean;
import com.velroza.goldbg.model.course.CourseEmigratedListBean;
import com.velroza.goldbg.model.course.CourseEmigratedRankingBean;
import com.velroza.goldbg.model.course.CourseEmigratedSaveBean;
import com.velroza.goldbg.model.course.CourseExerciseDailyListBean;
import com.velroza.goldbg.model.course.CourseFaceNumberBean;
import com.velroza.goldbg.model.course.CourseFaceSetUserSearchBean;
import com.velroza.goldbg.model.course.CourseFavoritesListBean;
import com.velroza.goldbg.model.course.CourseHomeworkEstimateBean;
import com.velroza.goldbg.model.course.CourseLastLearnCourseIdBean;
import com.velroza.goldbg.model.course.CourseLearnProductBean;
import com.velroza.goldbg.model.course.CourseLearnProductClassBean;
import com.velroza.goldbg.model.course.CourseListBean;
import com.velroza.goldbg.model.course.CourseMaterialBean;
import com.velroza.goldbg.model.course.CourseMaterialRateBean;
import com.velroza.goldbg.model.course.CourseMockExamBean;
import com.velroza.goldbg.model.course.CourseMockExamDetailsBean;
import com.velroza.goldbg.model.course.CourseMockExamHistoryBean;
import com.velroza.goldbg.model.course.CourseProductAgreementBean;
import com.velroza.goldbg.model.course.CourseProductBean;
import com.velroza.goldbg.model.course.CourseRecentlyStudyRecordBean;
import com.velroza.goldbg.model.course.CourseSecretTrainListBean;
import com.velroza.goldbg.model.course.CourseSpecialCatBean;
import com.velroza.goldbg.model.course.CourseSpecialPlayVideoBean;
import com.velroza.goldbg.model.course.CourseStatisticsBreakThroughBean;
import com.velroza.goldbg.model.course.CourseStatisticsChapterExerciseBean;
import com.velroza.goldbg.model.course.CourseStatisticsDailyExerciseBean;
import com.velroza.goldbg.model.course.CourseStatisticsMockExamBean;
import com.velroza.goldbg.model.course.CourseStatisticsSpecialBean;
import com.velroza.goldbg.model.course.CourseSubmitMockExamBean;
import com.velroza.goldbg.model.course.CourseSubmitPracticeBean;
import com.velroza.goldbg.model.course.CourseTeacherProductBean;
import com.velroza.goldbg.model.course.CourseTeacherProductV2Bean;
import com.velroza.goldbg.model.course.CourseTeacherProductV2PageBean;
import com.velroza.goldbg.model.course.CourseWrongListBean;
import com.velroza.goldbg.model.course.VideoPlayBathBean;
import com.velroza.goldbg.model.home.HomeDataBean;
import com.velroza.goldbg.model.home.HomeJudgeExistBean;
import com.velroza.goldbg.model.home.HomeNewCategoryBean;
import com.velroza.goldbg.model.home.HomeNewsDetailsBean;
import com.velroza.goldbg.model.home.HomeNewsListBean;
import com.velroza.goldbg.model.home.HomeTeacherListBean;
import com.velroza.goldbg.model.live.LiveCategoryBean;
import com.velroza.goldbg.model.live.LiveDetailsBean;
import com.velroza.goldbg.model.live.LiveDetailsGoodsBean;
import com.velroza.goldbg.model.live.LiveJoinClassSignBean;
import com.velroza.goldbg.model.live.LiveLastLiveLogBean;
import com.velroza.goldbg.model.live.LiveListBean;
import com.velroza.goldbg.model.live.LivePlaybackPlayerInfoBean;
import com.velroza.goldbg.model.live.LivePlaybackPlayerTokenBean;
import com.velroza.goldbg.model.live.LiveServiceConsulBean;
import com.velroza.goldbg.model.main.AgencyInfoBean;
import com.velroza.goldbg.model.main.MainTabBarBean;
import com.velroza.goldbg.model.main.MobileAllSwitchBean;
import com.velroza.goldbg.model.product.UserBaseProductBean;
import com.velroza.goldbg.model.question.QuestionDetailsBean;
import com.velroza.goldbg.model.question.QuestionDetailsExerciseBean;
import com.velroza.goldbg.model.question.QuestionDetailsStudentBean;
import com.velroza.goldbg.model.question.QuestionDetailsTeacherBean;
import com.velroza.goldbg.model.question.QuestionDetailsVideoBean;
import com.velroza.goldbg.model.question.QuestionListBean;
import com.velroza.goldbg.model.question.QuestionTypeBean;
import com.velroza.goldbg.model.question.QuestionsAnswerInfoBean;
import com.velroza.goldbg.model.user.UserCenterMenuBean;
import com.velroza.goldbg.model.user.UserCouponsListBean;
import com.velroza.goldbg.model.user.UserCourseVerifyBean;
import com.velroza.goldbg.model.user.UserExamDetailsBean;
import com.velroza.goldbg.model.user.UserExamListBean;
import com.velroza.goldbg.model.user.UserExamResultsBean;
import com.velroza.goldbg.model.user.UserExamStatusBean;
import com.velroza.goldbg.model.user.UserFeedbackIntoBean;
import com.velroza.goldbg.model.user.UserInfoBean;
import com.velroza.goldbg.model.user.UserInformBean;
import com.velroza.goldbg.model.user.UserJudgeMobileBean;
import com.velroza.goldbg.model.user.UserLeadsBean;
import com.velroza.goldbg.model.user.UserLoginBean;
import com.velroza.goldbg.model.user.UserQrCodeBean;
import com.velroza.goldbg.model.user.UserQuestionListBean;
import com.velroza.goldbg.model.user.UserServiceConsultV2Bean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 记录所有的接口
 */
public interface ApiService {


    /************************************************** 首页 ↓ ******************************************************************************/

    /**
     * 首页所需数据
     *
     * @return 首页所需数据
     */
    @GET("home/data")
    Observable<HomeDataBean> homeData(@Query("agencyId") String agencyId);

    /**
     * 查看是否存在该code
     *
     * @param domain     code值
     * @param agencyId   机构ID
     * @param searchType 搜索类型（不传）
     * @return 信息
     */
    @GET("home/judgeExist")
    Observable<HomeJudgeExistBean> homeJudgeExist(@Query("domain") String domain, @Query("agencyId") String agencyId, @Query("id") String searchType);

    /**
     * 获取机构推广二维码
     *
     * @return 信息
     */
    @POST("agencyPush/getAgencyQrCode")
    Observable<BaseDataStringBean> getAgencyQrCode();

    /**
     * 获取轮播和广告数据
     *
     * @param agencyId 机构ID
     * @return 轮播和广告数据
     */
    @GET("home/getTabbar")
    Observable<MainTabBarBean> getTabBar(@Query("agencyId") String agencyId);

    /**
     * 老师详情
     */
    @GET("teacher/open/detail/{teacherId}")
    Observable<BaseBean> teacherDetail(@Path("teacherId") String teacherId);

    /**
     * 用户老师列表
     */
    @POST("teacher/open/list")
    Observable<HomeTeacherListBean> teacherList(@Body RequestBody requestBody);


    /************************************************** 首页 ↑ ******************************************************************************/
    /************************************************** 课程 ↓ ******************************************************************************/

    /**
     * 用户课程列表
     */
    @POST("course/list")
    Observable<CourseListBean> courseList(@Body RequestBody requestBody);

    /**
     * 最后一次学习的课程
     */
    @GET("course/getLastLearnCourseId")
    Observable<CourseLastLearnCourseIdBean> courseLastLearnCourseId(@Query("productId") String productId);

    /**
     * 更新课程已读
     */
    @GET("course/updateRead/{courseCacheId}")
    Observable<BaseBean> courseUpdateRead(@Path("courseCacheId") String courseCacheId);

    /**
     * 课程详情
     */
    @GET("course/courseDetail")
    Observable<CourseDetailBean> courseDetail(@Query("courseId") String courseId, @Query("productId") String productId);

    /**
     * 获取用户最近一次学习记录
     */
    @GET("course/recentlyStudyRecord")
    Observable<CourseRecentlyStudyRecordBean> recentlyStudyRecord(@Query("courseId") String courseId, @Query("cstId") String cstId, @Query("queryType") String queryType);

    /**
     * 特训营分类
     */
    @POST("course/specialCatV2")
    Observable<CourseSpecialCatBean> courseSpecialCat(@Body RequestBody requestBody);

    /**
     * 视频开始学习
     */
    @POST("special/playVideo")
    Observable<CourseSpecialPlayVideoBean> playVideo(@Body RequestBody requestBody);

    /**
     * 直播开始学习
     */
    @POST("special/playLive")
    Observable<CourseSpecialPlayVideoBean> playLive(@Body RequestBody requestBody);

    /**
     * 课程材料
     */
    @GET("course/getCourseMaterial")
    Observable<CourseMaterialBean> courseMaterial(@Query("productId") String productId, @Query("courseId") String courseId,
                                                  @Query("type") String type, @Query("cstId") String cstId);

    /**
     * 设置当前资料状态
     * 0:下载  1:插件
     */
    @GET("course/setCourseMaterial/img/position")
    Observable<BaseBean> setCourseMaterial(@Query("key") String key, @Query("position") String position);

    /**
     * 资料下载
     */
    @POST("special/materialDown")
    Observable<BaseBean> courseSpecialMaterialDown(@Body RequestBody requestBody);

    /**
     * 课程资料下载次数累加
     */
    @GET("myCenter/addCourseMaterDownCount")
    Observable<BaseBean> addCourseMaterDownCount(@Query("courseId") String courseId);

    /**
     * 课外练习统计下载
     */
    @GET("course/getSpecialCatMertailRate")
    Observable<CourseMaterialRateBean> getSpecialCatMaterialRate(@Query("refId") String refId);

    /**
     * 专项练习题目
     */
    @POST("special/exercisesGroupPractice")
    Observable<BaseCoursePracticeBean> courseSpecialPractice(@Body RequestBody requestBody);

    /**
     * 退出专项练习
     */
    @POST("special/outExercisesPractice")
    Observable<BaseBean> courseSpecialPracticeOut(@Query("prId") String prId);

    /**
     * 保存专项练习
     */
    @POST("special/saveExercisesPractice")
    Observable<BaseBean> courseSpecialPracticeSave(@Body RequestBody requestBody);

    /**
     * 专项练习提交阅卷
     */
    @POST("special/submitExercisesPractice")
    Observable<CourseSubmitPracticeBean> courseSpecialPracticeSubmit(@Body RequestBody requestBody);

    /**
     * 秘训列表
     */
    @GET("secretTrain/list")
    Observable<CourseSecretTrainListBean> courseSecretTrainList(@Query("courseId") String courseId);

    /**
     * 续报优惠券
     * @param couponsId 优惠券ID
     */
    @GET("coupons/couponsInfo")
    Observable<BaseBean> couponsInfo(@Query("couponsId") String couponsId);

    /**
     * 领取续报优惠券
     * @param couponsId 优惠券ID
     */
    @GET("coupons/receiveCoupons")
    Observable<BaseBean> receiveCoupons(@Query("couponsId") String couponsId);

    /**
     * 获取优惠券
     * @param pageNumber 页数
     * @param pageSize 页码
     * @param type 类型 1:可用 2:已用杜项优惠卷 0:全部
     */
    @GET("coupons/getUserCoupons")
    Observable<UserCouponsListBean> getUserCoupons(@Query("pageNumber") String pageNumber,
                                                   @Query("pageSize") String pageSize,
                                                   @Query("type") String type);

    /**
     * 退出章节练习
     */
    @GET("course/outPractice")
    Observable<BaseBean> coursePracticeOut(@Query("prId") String prId);

    /**
     * 保存练习
     */
    @POST("course/savePractice")
    Observable<BaseBean> courseSavePractice(@Body RequestBody requestBody);

    /**
     * 视频播放期间进度，并保存
     */
    @POST("special/savePlayProgress")
    Observable<BaseBean> courseSpecialSavePlayProgress(@Body RequestBody requestBody);

    /**
     * 音频播放期间进度，并保存
     */
    @POST("special/savePlayAudioProgress")
    Observable<BaseBean> courseSpecialSavePlayAudioProgress(@Body RequestBody requestBody);

    /**
     * 每日一练
     */
    @GET("userExercises/getEverydayExercises")
    Observable<BaseCoursePracticeBean> coursePracticeDailyExercise(@Query("courseId") String courseId);

    /**
     * 每日一练提交做题
     */
    @POST("userExercises/saveEverydayExercises")
    Observable<CourseSubmitPracticeBean> coursePracticeDailySaveExercise(@Body RequestBody requestBody);

    /**
     * 每日测试列表
     */
    @GET("userExercises/getUserHistoryList")
    Observable<CourseExerciseDailyListBean> coursePracticeDailyList(@Query("courseId") String courseId);

    /**
     * 设置每天最大测试量
     * @param num 几题每日测试
     */
    @POST("userExercises/setUserExercisesNum")
    Observable<BaseBean> coursePracticeDailySettingExercise(@Query("num") String num);

    @GET("course/statistics/special/{courseId}")
    Observable<CourseStatisticsSpecialBean> courseStatisticsSpecial(@Path("courseId") String courseId);

    /**
     * Uses the same path-segment pattern as the special statistics call, but its endpoint segment
     * is chapterPractice while the method and bean use "ChapterExercise". Keep both names as they
     * are when searching or renaming, because the server path is the one that matters. For
     * example, courseId "42" requests course/statistics/chapterPractice/42. The reply is parsed
     * into CourseStatisticsChapterExerciseBean, so a server change to that endpoint's shape must
     * be mirrored in that bean.
     */
    @GET("course/statistics/chapterPractice/{courseId}")
    Observable<CourseStatisticsChapterExerciseBean> courseStatisticsChapterExercise(@Path("courseId") String courseId);

    /**
     * Requests the simulationTest statistics endpoint but returns CourseStatisticsMockExamBean, so
     * the server's "simulation test" is what the method calls a mock exam. With courseId "42" the
     * request is GET course/statistics/simulationTest/42. Like the other statistics calls it takes
     * no query parameters, and a null courseId fails at call time rather than producing a request.
     */
    @GET("course/statistics/simulationTest/{courseId}")
    Observable<CourseStatisticsMockExamBean> courseStatisticsMockExam(@Path("courseId") String courseId);

    @GET("course/statistics/dailyPractice/{courseId}")
    Observable<CourseStatisticsDailyExerciseBean> courseStatisticsDailyExercise(@Path("courseId") String courseId,
                                                                                @Query("days") String days);

    /**
     * Sends the month filter as a query parameter next to the courseId path segment. courseId "42"
     * with month "M" becomes course/statistics/breakThrough/42?month=M, with M URL-encoded. A null
     * month drops the key entirely. Since the parameter is a plain String, its format is not
     * checked before the request. It has to match whatever the server expects, and a mismatch only
     * shows up in the response.
     */
    @GET("course/statistics/breakThrough/{courseId}")
    Observable<CourseStatisticsBreakThroughBean> courseStatisticsBreakThrough(@Path("courseId") String courseId,
                                                                             @Query("month") String month);

    /**
     * Posts a caller-built RequestBody to course/chapter and parses the reply as
     * CourseChapterBean. Retrofit writes the body bytes and their media type exactly as the caller
     * created them, so the JSON or other encoding, and every field the server needs, are the
     * caller's job. This is unlike the statistics calls above, which build their requests from
     * typed path and query arguments.
     */
    @POST("course/chapter")
    Observable<CourseChapterBean> courseChapter(@Body RequestBody requestBody);
    /**
     * 课程专项练习章节收藏列表
     */
    @GET("errorsCollect/findCollect")
    Observable<CourseFavoritesListBean> courseCollectList(@Query("courseId") String courseId);

    /**
     * 课程收藏
     */
    @POST("errorsCollect/addCollect")
    Observable<BaseBean> courseCollectAdd(@Body RequestBody requestBody);

    /**
     * 课程删除收藏
     */
    @POST("errorsCollect/delectCollect")
    Observable<BaseBean> courseCollectRemoved(@Body RequestBody requestBody);

    /**
     * 课程专项练习章节错题列表
     */
    @GET("errorsCollect/selectWrong")
    Observable<CourseWrongListBean> courseWrongList(@Query("courseId") String courseId);

    /**
     * 错误题库是否自动加入和移除题库 boolean
     *
     * @param wrongSwitch  自动加入（true:1 ， false:0）
     * @param removeAstrict 提醒移除（true:1 ， false:0）
     */
    @GET("errorsCollect/wrongSetting")
    Observable<BaseBean> courseWrongSetting(@Query("wrongSwitch") String wrongSwitch, @Query("removeAstrict") String removeAstrict);

    /**
     * 章节练习
     * qsId 题ID
     * exerciseTypeId 题类型
     * select A/B/C/D
     * chapterIds
     * type  -1 下一题  0 1 2 3
     * hand  1是手动授卷  0是自动授卷
     * exerciseNum 题总数
     */
    @POST("course/practice")
    Observable<BaseCoursePracticeBean> coursePractice(@Body RequestBody body);

    /**
     * 章节练习提交阅卷
     */
    @POST("course/submitPractice")
    Observable<CourseSubmitPracticeBean> courseSubmitPractice(@Body RequestBody requestBody);

    /**
     * 作业题目
     */
    @GET("homework/getExercise")
    Observable<BaseCoursePracticeBean> courseHomeworkExercise(@QueryMap Map<String, String> body);

    /**
     * 继续作业
     */
    @GET("homework/continueExercise")
    Observable<BaseCoursePracticeBean> courseHomeworkContinueExercise(@QueryMap Map<String, String> body);

    /**
     * 作业评估
     */
    @GET("homework/estimate")
    Observable<CourseHomeworkEstimateBean> courseHomeworkEstimate(@QueryMap Map<String, String> body);

    /**
     * 作业保存
     */
    @POST("homework/save")
    Observable<CourseSubmitPracticeBean> courseHomeworkSave(@Body RequestBody requestBody);

    /**
     * 课程专项练习加入到错题本
     */
    @POST("errorsCollect/addWrong")
    Observable<BaseBean> courseWrongAddWrong(@Body RequestBody requestBody);

    /**
     * 课程专项练习章节错题练习
     * qsContentId 题ID和所需
     * exerciseTypeId 题类型号
     */
    @GET("errorsCollect/findWrong")
    Observable<BaseCoursePracticeBean> courseWrongExercise(@QueryMap Map<String, String> body);

    /**
     * 课程专项练习章节错题练习提交阅卷
     */
    @POST("errorsCollect/submitWrongStore")
    Observable<CourseSubmitPracticeBean> courseWrongSubmitExercise(@Body RequestBody requestBody);

    /**
     * 移除错题
     */
    @GET("errorsCollect/removeWrong")
    Observable<BaseBean> courseWrongRemove(@QueryMap Map<String, String> body);

    /**
     * 删除课程练习记录
     */
    @POST("course/delUserPracticeRecord")
    Observable<BaseBean> courseDeletePractice(@Body RequestBody requestBody);

    /**
     * 模考首页和时间
     */
    @GET("mockExam/getCourseOtherDate")
    Observable<CourseMockExamBean> courseMockExamList(@Query("courseId") String courseId, @Query("productId") String productId, @Query("type") String type);

    /**
     * 模考考场
     */
    @GET("mockExam/getMockExam")
    Observable<BaseCoursePracticeBean> courseMockExam(@Query("specialProjectId") String groupId, @Query("cstId") String cstId, @Query("courseId") String courseId, @Query("isRedo") String isRedo,
                                                      @Query("simRecordType") String simRecordType);

    /**
     * 模考详情
     */
    @GET("mockExam/getMockExamInfo")
    Observable<CourseMockExamDetailsBean> courseMockExamDetails(@Query("specialProjectId") String groupId, @Query("courseId") String courseId);

    /**
     * 模考历史记录
     */
    @POST("mockExam/getSimHistoryList")
    Observable<CourseMockExamHistoryBean> courseMockExamHistory(@Body RequestBody requestBody);

    /**
     * 模考交卷
     */
    @POST("mockExam/submitSimExercise")
    Observable<CourseSubmitMockExamBean> courseMockExamSubmit(@Body RequestBody requestBody);

    /**
     * 模考存储
     */
    @POST("mockExam/saveSimExercise")
    Observable<CourseSubmitPracticeBean> courseMockExamSave(@Body RequestBody requestBody);

    /**
     * 模考退出
     */
    @GET("mockExam/mockExit")
    Observable<BaseBean> courseMockExit(@Query("srId") String srId);

    /**
     * 续课预支付
     */
    @GET("product/teacherDetail")
    Observable<CourseTeacherProductBean> teacherDetail(@Query("agencyId") String agencyId, @Query("teacherId") String teacherId);

    /**
     * 老师详情产品
     */
    @GET("product/teacherDetailV2")
    Observable<CourseTeacherProductV2Bean> teacherDetailV2(@Query("agencyId") String agencyId, @Query("teacherId") String teacherId);

    /**
     * 老师详情产品分页
     */
    @GET("product/teacherDetailV2Page")
    Observable<CourseTeacherProductV2PageBean> teacherDetailV2Page(@Query("agencyId") String agencyId, @Query("teacherId") String teacherId,
                                                                   @Query("pageNum") String pageNum, @Query("pageSize") String pageSize);

    /**
     * 产品课程列表
     */
    @GET("product/getUserProductList")
    Observable<CourseProductBean> getUserProductList(@Query("courseName") String courseName, @Query("pageNum") String pageNum, @Query("pageSize") String pageSize);

    /**
     * 产品协议
     */
    @GET("order/check/porduct/order/agreement")
    Observable<CourseProductAgreementBean> productAgreement(@Query("productId") String productId);

    /**
     * 同班同学列表
     */
    @GET("emigrated/getRankingList")
    Observable<CourseEmigratedRankingBean> courseRankingList(@Query("courseId") String courseId, @Query("section") String section);

    /**
     * 移民倒计时
     *
     * @param courseId 课程id
     */
    @GET("emigrated/getEmigratedList")
    Observable<CourseEmigratedListBean> courseEmigratedList(@Query("courseId") String courseId);

    /**
     * 倒计时保存时间
     *
     * @param requestBody 保存参数
     */
    @POST("emigrated/save")
    Observable<CourseEmigratedSaveBean> courseEmigratedSave(@Body RequestBody requestBody);

    /**
     * 统计练习
     */
    @POST("scoringMethod")
    @FormUrlEncoded
    Observable<BaseBean> scoringMethod(@FieldMap Map<String, String> field);

    /**
     * 移民倒计时练习题
     */
    @GET("emigrated/getEmigratedExer")
    Observable<BaseCoursePracticeBean> courseEmigratedExer(@Query("courseId") String courseId, @Query(value = "num") String num);

    /**
     * 课程学习记录
     */
    @GET("product/getUserProductCourse")
    Observable<UserBaseProductBean> getUserProductCourse(@Query("productId") String productId);

    /**
     * 班级下拉
     */
    @POST("product/agencyProducts")
    Observable<CourseLearnProductBean> productAgencyProducts(@Body RequestBody requestBody);

    /**
     * 班级下拉分类下班级
     */
    @GET("product/agencyProductClass")
    Observable<CourseLearnProductClassBean> productAgencyProductClass(@Query("agencyId") String agencyId);

    /**
     * 账号有效期
     *
     * @param productId 课程id
     */
    @GET("product/getUserProductCourseSpecial")
    Observable<UserBaseProductBean> getUserProductCourseSpecial(@Query("productId") String productId, @Query("courseId") String courseId);

    /**
     * 获取活体认证开关
     */
    @GET("control/facePrintIdCard")
    Observable<BaseBean> facePrintIdCard(@Query("verifyToken") String verifyToken);

    /**
     * 公共接口
     * 查询控制开关
     *
     * @param agencyId   机构id
     * @param courseId   课程id
     * @param relaId     mockExam: 模考id    sepBatch: 课程id   questionPc: pc还是非pc   livingId:直播id
     * @param type       0：密令转课   1：人脸识别   2：加密           3：挂机
     * @param productId  产品id
     */
    @GET("control/getControl")
    Observable<CourseControlBean> getControl(@Query("agencyId") String agencyId, @Query("courseId") String courseId, @Query("relaId") String relaId, @Query("type") String type, @Query("productId") String productId);

    /**
     * 获取人脸识别token
     */
    @GET("control/getFaceToken")
    Observable<BaseDataStringBean> getFaceToken(@Query("agencyId") String agencyId);

    /**
     * 秘令转课验证
     *
     * @param code 验证码
     */
    @GET("myCenter/courseVerify")
    Observable<UserCourseVerifyBean> userCourseVerify(@Query("code") String code);

    /**
     * 秘令转课
     *
     * @param code 验证码
     */
    @GET("myCenter/courseExchange")
    Observable<BaseBean> userCourseExchange(@Query("code") String code);

    /**
     * 注册账号
     *
     * @param agencyid   机构id
     * @param mobile     手机号
     * @param password   密码
     * @param verifycode 验证码
     */
    @GET("register/userregister")
    Observable<BaseBean> register(@Query("agencyid") String agencyid, @Query("mobile") String mobile, @Query("password") String password, @Query("verifycode") String verifycode, @Query("regFrom") String regFrom);

    /**
     * 快速注册
     */
    @GET("register/quickRegister")
    Observable<BaseBean> quickRegister(@Query("agencyId") String agencyId, @Query("mobile") String mobile, @Query("verifyCode") String verifyCode,
                                       @Query("liveId") String liveId, @Query("productId") String productId, @Query("regFrom") String regFrom);

    /**
     * 保存停留时间
     *
     * @param requestBody 参数
     */
    @POST("studyLog/saveStudyLog")
    Observable<BaseBean> studyLogSave(@Body RequestBody requestBody);

    /**
     * 保存学习日志和播放记录
     */
    @POST("studyLog/saveStudyLogAndPlayRecord")
    Observable<BaseBean> saveStudyLogAndPlayRecord(@Body RequestBody requestBody);

    /**
     * 移动端程序全局开关配置
     *
     * @param agencyId 机构ID
     */
    @GET("common/mobileAllSwitch/get")
    Observable<MobileAllSwitchBean> mobileAllSwitch(@Query("agencyId") String agencyId);

    /**
     * 直播列表
     */
    @POST("live/list")
    Observable<LiveListBean> liveList(@Body RequestBody requestBody);

    /**
     * 直播详情
     *
     * @param liveId   直播ID
     * @param agencyId 机构ID
     */
    @POST("live/details")
    Observable<LiveDetailsBean> liveDetails(@Query("liveId") String liveId, @Query("agencyId") String agencyId);

    /**
     * 直播详情商品
     */
    @POST("live/getProductListByLiveId")
    Observable<LiveDetailsGoodsBean> getProductListByLiveId(@Query("liveId") String liveId);

    /**
     * 直户预约d
     */
    @POST("live/userSubscription")
    Observable<BaseBean> liveUserSubscription(@Query("liveId") String liveId);

    /**
     * 取消直播预约
     *
     * @param liveId 直播ID
     */
    @POST("live/userSubscription/del")
    Observable<BaseBean> liveUserSubscriptionDelete(@Query("liveId") String liveId);

    /**
     * 直播分类
     */
    @GET("live/category")
    Observable<LiveCategoryBean> liveCategory(@Query("parentId") String parentId);

    /**
     * 获取机构客服信息
     */
    @GET("myCenter/serviceConsult")
    Observable<LiveServiceConsulBean> liveServiceConsult();

    /**
     * 刷新uid像耐富
     */
    @POST("live/lastLiveLog")
    Observable<LiveLastLiveLogBean> liveLastLiveLog(@Body RequestBody requestBody);

    /**
     * 生成进入直播间的签名和客户ID 接口
     */
    @GET("live/joinClassSign")
    Observable<LiveJoinClassSignBean> joinClassSign(@Query("liveId") String liveId,
                                                    @Query("userId") String userId,
                                                    @Query("userName") String userName,
                                                    @Query("userAvatar") String userAvatar,
                                                    @Query("agencyId") String agencyId);

    /**
     * 直播视频上报埋点
     */
    @POST("live/event/track")
    Observable<BaseBean> liveEventTrack(@Body RequestBody requestBody);

    /**
     * 获取polyvAppKey
     */
    @GET("common/polyvAppKey")
    Observable<BaseDataStringBean> polyvAppKey();

    /**
     * 获取二维码
     */
    @GET("myCenter/serviceConsole")
    Observable<UserQrCodeBean> serviceConsole(@Query("widths") String widths,
                                              @Query("heights") String heights, @Query("url") String url);

    /**
     * 生成二维码图片
     */
    @GET("myCenter/createQrCodeBufferedImage")
    Observable<UserQrCodeBean> createQrCodeBufferedImage(@Query("widths") String widths, @Query("heights") String heights);

    /**
     * 直播回放 - 获取用户的播放 Token
     */
    @GET("live/getPlaybackPlayerToken")
    Observable<LivePlaybackPlayerTokenBean> getPlaybackPlayerToken(@Query("liveId") String liveId, @Query("agencyId") String agencyId);

    /**
     * 直播回放 - 回放详情，使⽤此接口返回的 channelId 和 videoId 生成播放器对象
     */
    @GET("live/getLivePlaybackInfo/{liveId}")
    Observable<LivePlaybackPlayerInfoBean> getLivePlaybackInfo(@Path("liveId") String liveId);


    /************************************************** 课程 ↑ ******************************************************************************/
    /************************************************** ***** ↓ ******************************************************************************/

    /**
     * 获取验证码
     */
    @POST("control/captcha")
    Observable<BaseDataStringBean> captcha();

    /**
     * 判断是否正确
     *
     * @param code 验证码
     */
    @GET("control/captchaVar")
    Observable<BaseBean> captchaVar(@Query("code") String code);

    /**
     * 滑块验证码生成
     *
     * @param mobile 手机号
     */
    @GET("img/sendverifycode/sliderCaptcha")
    Observable<SliderBean> sliderCaptcha(@Query("mobile") String mobile);

    /**
     * 滑块验证后发送验证码
     */
    @POST("sendVerifyCodeBySlider")
    Observable<BaseBean> sendVerifyCodeBySlider(@Body RequestBody body);

    /**
     * 使⽤服务端⽣成的 1800 秒有效期的 verifyToken，来获取验证码核⼼参数。
     */
    @GET("control/verifyToken")
    Observable<BaseDataStringBean> getVerifyToken(@Query("agencyId") String agencyId);

    /**
     * 从后端获取华为云接口AccessKeyId和AccessKeySecret
     */
    @GET("open/huawei/obs/security-tokens")
    Observable<ObsKeyBean> obsKey();

    /**
     * 获取华为云域名
     */
    @GET("open/object-storage")
    Observable<ObsDomainBean> obsDomain();

    /**
     * 获取机构防护配置
     */
    @GET("open/getPrevent/{agencyId}")
    Observable<PreventBean> getPrevent(@Path("agencyId") String agencyId);

    /**
     * 更换图片名称
     *
     * @param file          图片文件
     * @param overwriteFile 名称 无后缀名和其它杂乱符号 只有数字和字母
     */
    @Multipart
    @POST("common/uploadImg")
    Observable<UploadImageBean> uploadImg(@Part MultipartBody.Part file, @Query("overwriteFileName") String overwriteFile);

    /**
     * 更换图片名称
     *
     * @param list          图片文件列表
     * @param saveFile 各自在列表中的名称 无后缀名和其它杂乱符号 只有数字和字母
     */
    @Multipart
    @POST("common/uploadImg")
    Observable<UploadImageBean> uploadImgList(@Part List<MultipartBody.Part> list, @Query("overwriteFileName") String saveFile);

    /**
     * 用户账号小黄条
     */
    @GET("myCenter/inform")
    Observable<UserInformBean> userInform();

    /**
     * 移除小黄条
     */
    @GET("myCenter/readInform")
    Observable<BaseBean> userReadInform(@Query("id") String id);

    /**
     * 判断手机号是否存在
     */
    @GET("user/judgeMobile")
    Observable<UserJudgeMobileBean> userJudgeMobile(@Query("mobile") String mobile);

    /**
     * 验证验证码登录
     */
    @GET("user/verifycodeLogin")
    Observable<UserLoginBean> userLogin(@Query("mobile") String mobile, @Query("verifycode") String verifycode,
                                        @Query("platForm") String platForm, @Query("agencyId") String agencyId);

    /**
     * 手机验证
     */
    @GET("register/selectMobile")
    Observable<UserJudgeMobileBean> selectMobile(@Query("agencyId") String agencyId, @Query("mobile") String mobile);

    /**
     * 重置密码
     *
     * @param mobile     手机号
     * @param password   密码
     * @param verifyCode 验证码
     * @param machine    '手机、电脑'
     * @param agencyId   机构id
     */
    @GET("user/resetpassword")
    Observable<BaseBean> userResetPassword(@Query("mobile") String mobile, @Query("password") String password,
                                           @Query("verifycode") String verifyCode, @Query("agencyId") String agencyId, @Query("platForm") String machine);

    /**
     * 用户账号登录
     *
     * @param machine       '手机、电脑'
     * @param agencyId      机构id
     * @param single        是否匹配多类型进行回显   新增参数需登录接口不需要，他这边默认是不需要登录的
     */
    @GET("user/login")
    Observable<UserLoginBean> userLogin(@Query("username") String userName,
                                        @Query("password") String password,
                                        @Query("machine") String machine,
                                        @Query("platForm") String platForm,
                                        @Query("agencyId") String agencyId,
                                        @Query("newEdition") String single);

    /**
     * 多账号时选择登录的账号
     */
    @POST("user/selectUserLogin")
    Observable<UserLoginBean> userSelectUserLogin(@Body RequestBody body);


    /**
     * 体验账号登录
     *
     * @param agencyId 机构ID
     * @return 用户信息
     */
    @POST("user/probationary")
    Observable<UserLoginBean> userProbationary(@Query("agencyId") String agencyId, @Query("platForm") String machine);

    /**
     * 用户信息
     */
    @GET("myCenter/userInfo")
    Observable<UserInfoBean> userInfo();

    /**
     * 用户线索信息
     */
    @GET("myCenter/getLeads")
    Observable<UserLeadsBean> getLeads();

    /**
     * 修改用户信息
     */
    @POST("myCenter/updateUserInfo")
    Observable<BaseBean> updateUserInfo(@Body RequestBody body);

    /**
     * 添加反馈
     */
    @POST("myCenter/saveFeedback")
    Observable<BaseBean> userFeedbackSave(@Body RequestBody body);

    /**
     * 修改手机号
     */
    @POST("user/saveMobile")
    Observable<BaseBean> userSaveMobile(@Body RequestBody body);

    /**
     * 验证码
     */
    @POST("user/verifyCode")
    Observable<BaseBean> userVerifyCode(@Body RequestBody body);

    /**
     * 修改密码
     */
    @POST("myCenter/updatePassword")
    Observable<BaseBean> updatePassword(@Body RequestBody body);

    /**
     * 修改密码
     *
     * @param userId      用户id
     * @param oldPassword 老密码
     * @param newPassword 新密码
     * @return 成功失败
     */
    @GET("user/updatePassword")
    Observable<BaseBean> updatePassword(@Query("userName") String userName, @Query("oldPassword") String oldPassword, @Query("newPassword") String newPassword, @Query("userId") String userId);

    /**
     * 根据用户名修改密码
     */
    @GET("user/updatePassword/ByUserName")
    Observable<BaseBean> updatePasswordByUserName(@Query("userName") String userName, @Query("oldPassword") String oldPassword,
                                                  @Query("newPassword") String newPassword, @Query("confirmPassword") String confirmPassword,
                                                  @Query("agencyId") String agencyId);

    /**
     * 修改用户名字
     */
    @POST("user/updateUserName")
    Observable<BaseBean> userUpdateUserName(@Body RequestBody body);

    /**
     * 反馈问题
     */
    @GET("myCenter/feedbackInto")
    Observable<UserFeedbackIntoBean> userFeedbackInto();

    /**
     * 账号注销
     */
    @GET("myCenter/destroyUser")
    Observable<BaseBean> userDestroy();

    /**
     * 注销验证
     */
    @POST("myCenter/confirmDestroy")
    Observable<BaseBean> userConfirmDestroy(@Body RequestBody body);

    /**
     * 考试列表
     */
    @GET("exam/postList")
    Observable<UserExamListBean> getExamList();

    /**
     * 用户考试详情 根据岗位
     */
    @GET("exam/getExamMaterList")
    Observable<BaseCoursePracticeBean> getExamMaterList(@Query("tid") String tId);

    /**
     * 用户考试详情 根据考试类型
     */
    @GET("exam/getUserIdList")
    Observable<UserExamDetailsBean> getUserIdList(@Query("tid") String tId);

    /**
     * 开始考试
     */
    @GET("exam/takeTheExam")
    Observable<BaseBean> takeTheExam(@Query("kid") String kid);

    /**
     * 更新考试状态 最后在点击考试之后才会请求
     */
    @GET("exam/updateExamStatus")
    Observable<UserExamStatusBean> updateExamStatus(@Query("kid") String kid, @Query("tid") String tId);

    /**
     * 交卷
     */
    @POST("exam/submitExam")
    Observable<UserExamResultsBean> submitExam(@Body RequestBody body);

    /**
     * 用户退出账号
     *
     * @return 信息
     */
    @GET("myCenter/logout")
    Observable<BaseBean> logout(@Query("platForm") String platForm);

    /**
     * 用户个人中心列表
     */
    @GET("myCenter/intoCenter")
    Observable<UserCenterMenuBean> userCenterMenu(@Query("platForm") String platForm);

    /**
     * 获取判卷开关
     *
     * @return 返回开通的考试类型
     */
    @GET("product/getUserProduct")
    Observable<UserBaseProductBean> getUserProduct();

    /**
     * 客服信息
     */
    @GET("myCenter/serviceConsult/v2")
    Observable<UserServiceConsultV2Bean> userServiceConsult();

    /**
     * 通过后台接口判断是有提交反馈
     */
    @GET("myCenter/qryFeedback")
    Observable<BaseDataBooleanBean> qryFeedback(@Query("feedbackType") String feedbackType, @Query("courseId") String courseId);

    /**
     * 新闻分类
     */
    @POST("news/category")
    Observable<HomeNewCategoryBean> newsCategory(@Body RequestBody body);

    /**
     * 新闻列表
     *
     * @return 信息
     */
    @POST("news/list")
    Observable<HomeNewsListBean> newsList(@Body RequestBody body);

    /**
     * 新闻详情
     *
     * @return 详情信息
     */
    @GET("news/detail/{id}")
    Observable<HomeNewsDetailsBean> newsDetail(@Path("id") String id);

    /**
     * 根据课程id判断是否支持AI老师
     */
    @GET("question/aiTeacher")
    Observable<BaseDataBooleanBean> aiTeacher(@Query("courseId") String courseId);

    /**
     * 判断链接地址是否为soo  就是判断是不是ai老师链接
     */
    @GET("question/isAiTeacherQAType")
    Observable<BaseDataBooleanBean> isAiTeacherQAType(@Query("courseId") String courseId, @Query("exerId") String exerId);

    /**
     * 获取AI老师问答所需的权益
     */
    @GET("question/aiTeacherQuestionType")
    Observable<QuestionTypeBean> aiTeacherQuestionType(@Query("courseId") String courseId);

    /**
     * 问答列表
     */
    @POST("question/usersQuestion")
    Observable<UserQuestionListBean> userQuestion(@Body RequestBody body);

    /**
     * 提问前相同问题列表
     */
    @POST("question/sameQuestion")
    Observable<QuestionListBean> questionSame(@Body RequestBody body);

    /**
     * 学生提问
     */
    @POST("question/studentForum")
    Observable<QuestionDetailsStudentBean> questionStudent(@Body RequestBody body);

    /**
     * 老师提问详情群成员
     */
    @GET("question/teacherForum/{qId}")
    Observable<QuestionDetailsTeacherBean> questionTeacher(@Path("qId") String qId);

    /**
     * 老师提问详情视频
     */
    @GET("question/video")
    Observable<QuestionDetailsVideoBean> questionVideo(@Query("pptId") String pptId);

    /**
     * 老师提问详情习题
     */
    @GET("question/exercies")
    Observable<QuestionDetailsExerciseBean> questionExercise(@Query("exerId") String exerId);

    /**
     * 老师详情
     */
    @GET("question/detailQuestion/{qId}")
    Observable<QuestionDetailsBean> questionDetails(@Path("qId") String qId);

    /**
     * 用户未读数量
     */
    @GET("question/getUserUnreadQuantity")
    Observable<BaseDataStringBean> getUserUnreadQuantity();

    /**
     * 提问提交
     */
    @POST("question/submitQuestion")
    Observable<BaseDataStringBean> questionSubmit(@Body RequestBody body);

    /**
     * 修改提问
     */
    @POST("question/updateQuestion")
    Observable<BaseDataStringBean> updateQuestion(@Body RequestBody body);

    /**
     * 问答提问
     */
    @POST("question/askQuestion")
    Observable<BaseDataStringBean> questionAsk(@Body RequestBody body);

    /**
     * 问答点赞
     */
    @GET("question/thumbsQuestion")
    Observable<BaseBean> thumbsQuestion(@Query("id") String commentId);

    /**
     * 问答提交评论
     */
    @POST("question/submitComment")
    Observable<BaseBean> questionSubmitComment(@Body RequestBody body);

    /**
     * 问答回复评论
     */
    @POST("question/replyComment")
    Observable<BaseBean> questionReplyComment(@Body RequestBody body);

    /**
     * 问答老师解答
     */
    @GET("question/getAnswerInfo")
    Observable<QuestionsAnswerInfoBean> getAnswerInfo(@Query("id") String id);

    /**
     * 问答反馈
     */
    @POST("question/feedbackQuestion")
    Observable<BaseBean> feedbackQuestion(@Body RequestBody body);

    /**
     * 问答删除问题
     */
    @POST("question/editQuestion")
    Observable<BaseBean> questionModify(@Body RequestBody body);

    /**
     * 确认银行
     */
    @GET("user/encodeType")
    Observable<BaseDataStringBean> userEncodeType(@Query("userName") String userName);

    /**
     * 同班学习记录
     */
    @GET("emigrated/getAllEmigratedList")
    Observable<CourseAllEmigratedListBean> courseAllEmigratedList(@Query("courseId") String courseId);

    /**
     * 根据code查询是否是推广码，是支持查询二维码是哪个机构，反之不是
     */
    @GET("register/agencyInfo")
    Observable<AgencyInfoBean> agencyInfo(@Query("agencyId") String agencyId);

    /**
     * 根据手机号获取用户名
     */
    @GET("user/getUserNameByMobile")
    Observable<BaseBean> getUserNameByMobile(@Query("mobile") String mobile, @Query("agencyId") String agencyId);

    /**
     * 用户名注册
     */
    @GET("register/userNameRegister")
    Observable<BaseBean> userNameRegister(@Query("agencyid") String agencyId, @Query("userName") String userName, @Query("password") String password, @Query("confirmPassword") String confirmPassword, @Query("regFrom") String regFrom);

    /**
     * 获取启动页图片链接
     */
    @GET("home/getStartPageImage")
    Observable<BaseDataStringBean> getStartPageImage(@Query("agencyId") String agencyId);

    /**
     * 获取案例账号详情
     */
    @GET("product/userEndTimeByCstId")
    Observable<BaseDataStringBean> userEndTimeByCstId(@Query("cstId") String cstId);

    /**
     * 获取案例账号详情
     */
    @GET("product/userEndTimeByProductId")
    Observable<BaseDataStringBean> userEndTimeByProductId(@Query("productId") String productId);

    /**
     * 根据课程id验证是否是实体课程
     */
    @GET("control/realCourse")
    Observable<CourseCertificationBean> realCourse(@Query("courseId") String courseId);

    /**
     * 减题
     */
    @POST("control/opUser")
    Observable<BaseBean> opUser(@Body RequestBody body);

    /**
     * 减题
     */
    @GET("control/faceNumber")
    Observable<CourseFaceNumberBean> faceNumber();

    /**
     * 人脸搜索
     */
    @Multipart
    @POST("control/faceSetUserSearch")
    Observable<CourseFaceSetUserSearchBean> faceSetUserSearch(@Part MultipartBody.Part file);

    /**
     * 人脸搜索
     */
    @Multipart
    @POST("control/faceSetUserSearch")
    Observable<CourseFaceSetUserSearchBean> faceSetUserSearch(@Part MultipartBody.Part file, @Part("type") Integer type);

    /**
     * 批量获取视频播放签名
     */
    @GET("common/getBJPlaySignSecret/batch")
    Observable<VideoPlayBathBean> getBJPlaySignSecretBatch(@Query("vids") String vids);



    /************************************************** ***** ↑ ******************************************************************************/

}
