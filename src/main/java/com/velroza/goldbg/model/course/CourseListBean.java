/*
 * Holds a paged list of course records as a plain data object with no behaviour beyond field
 * access. An outer envelope carries a status code, a message and a flag. Its DataBean carries the
 * paging numbers and a list of RowsBean entries, and each row may point to one
 * CoverSourceInfoBean. Nothing is computed, validated or cross-checked here, so any link between
 * the paging counts and the list length depends on whoever fills the object. Every level
 * implements Serializable, so the whole tree can go through Java serialization as long as each
 * Object-typed field holds null or a serializable value.
 */
package com.velroza.goldbg.model.course;

import java.io.Serializable;
import java.util.List;

/**
 * Envelope for one course-list response. No constructor sets the fields, so an instance built with
 * new has code 0, flag false, and null message and data until the setters run.
 */
public class CourseListBean implements Serializable {

    /**
     * Primitive int and boolean fields cannot hold null, so an absent code reads as 0 and an
     * absent flag as false, the same as those values actually being set.
     */
    private int code;
    private String message;
    private boolean flag;
    /**
     * Null until setData is called, so callers reaching into getData().getRows() must check each
     * step for null.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Named getFlag rather than isFlag, unlike CourseMockExamBean in the same package, so code
     * that handles both beans must call the matching accessor name.
     */
    public boolean getFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Paging block that holds the page position and counts as given, next to the rows for that
     * page. The class never derives one count from another, so a totalPages that disagrees with
     * totalNum and pageSize is kept unchanged.
     */
    public static class DataBean implements  Serializable{

        /**
         * All four paging counts default to 0 when unset. A caller that divides by pageSize, for
         * example to work out a page count, must guard against that zero itself.
         */
        private int pageNum;
        private int pageSize;
        private int totalPages;
        private int totalNum;
        /**
         * Null when never set, which differs from an empty list, so loops over it need a null
         * check.
         */
        private List<RowsBean> rows;

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        /**
         * Returns the stored list reference itself, so adding or removing rows through the result
         * changes this bean's contents.
         */
        public List<RowsBean> getRows() {
            return rows;
        }

        /**
         * Keeps the caller's list object without copying it, so later changes the caller makes to
         * that list also show up here.
         */
        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        public int getTotalPages() {
            return totalPages;
        }

        public void setTotalPages(int totalPages) {
            this.totalPages = totalPages;
        }

        public int getTotalNum() {
            return totalNum;
        }

        public void setTotalNum(int totalNum) {
            this.totalNum = totalNum;
        }

        /**
         * One course entry in the list. Each field is an independent value with no constraint
         * tying it to the others. Object-typed fields carry no static type, so reading them needs
         * an instanceof check or a cast where they are used.
         */
        public static class RowsBean implements Serializable{

            private int agencyId;
            /**
             * The Object-typed fields here (badNum, goodNum, midNum, money, discount and others)
             * accept any value. For Java serialization of the row to succeed, each one must hold
             * null or a Serializable value; otherwise writing the object throws
             * NotSerializableException.
             */
            private Object badNum;
            private String brief;
            private Object category;
            private String classifyPath;
            /**
             * completionRate is stored as text with no parsing or range check. Any numeric use of
             * it starts with a parse, which can fail on null or malformed input.
             */
            private String completionRate;
            private String cstid;
            private Object discount;
            /**
             * endLeftDays is a primitive int, so a missing value reads as 0, and a negative value
             * is stored unchanged because no clamping is applied.
             */
            private int endLeftDays;
            /**
             * The only boxed numeric field in the row, so it alone among the numbers can tell an
             * absent value (null) apart from zero.
             */
            private Double enrollExamCost;
            private String estDatetime;
            private Object examDateList;
            private int exerNum;
            /**
             * expiredStatus defaults to false, so a row whose status was never set looks
             * unexpired.
             */
            private boolean expiredStatus;
            private Object firstLetter;
            private Object goodNum;
            /**
             * The is-prefixed flags are ints, not booleans. Callers test them as numbers, and any
             * integer, including a negative one, is accepted.
             */
            private int isAllowThirdUse;
            private int isHot;
            private int isPlatform;
            private int isPractice;
            private int isRecommend;
            private int isSimExam;
            private int isValid;
            /**
             * Date and time values in this row, such as lastEndTime and estDatetime, are plain
             * strings with no parsing or format check, while modifyDate is held as an Object
             * instead.
             */
            private String lastEndTime;
            private String matID;
            private Object midNum;
            private Object modifyDate;
            private Object money;
            private Object moneyDisCount;
            /**
             * passingScore is a primitive int while totalScore below is an Object, so the two
             * cannot be compared directly without first unwrapping totalScore.
             */
            private int passingScore;
            private Object payNum;
            private String picFilename;
            private String picFilename1;
            private Object pptDownloadUrl;
            private int pptNum;
            private int pptTime;
            private String province;
            private Object shareSiteName;
            private Object shareSiteUrl;
            private Object shareTitleUrl;
            private Object shareTxt;
            private Object shareUrl;
            private Object specialId;
            private Object totalScore;
            private Object type;
            private int validTime;
            private int coverSource;
            /**
             * Null when no cover data was set, and getCoverSourceInfo passes that null straight
             * through.
             */
            private CoverSourceInfoBean coverSourceInfo;
            private String courseID;
            private String courseName;
            private String courseNo;

            /**
             * Uses the is prefix for this boolean field, which is the usual JavaBeans form for
             * boolean getters.
             */
            public boolean isExpiredStatus() {
                return expiredStatus;
            }

            public void setExpiredStatus(boolean expiredStatus) {
                this.expiredStatus = expiredStatus;
            }

            public String getCompletionRate() {
                return completionRate;
            }

            public void setCompletionRate(String completionRate) {
                this.completionRate = completionRate;
            }

            public String getLastEndTime() {
                return lastEndTime;
            }

            public void setLastEndTime(String lastEndTime) {
                this.lastEndTime = lastEndTime;
            }

            public int getEndLeftDays() {
                return endLeftDays;
            }

            public void setEndLeftDays(int endLeftDays) {
                this.endLeftDays = endLeftDays;
            }

            public String getCourseID() {
                return courseID;
            }

            public void setCourseID(String courseID) {
                this.courseID = courseID;
            }

            public String getCourseName() {
                return courseName;
            }

            public void setCourseName(String courseName) {
                this.courseName = courseName;
            }

            public Object getFirstLetter() {
                return firstLetter;
            }

            public void setFirstLetter(Object firstLetter) {
                this.firstLetter = firstLetter;
            }

            public int getPptNum() {
                return pptNum;
            }

            public void setPptNum(int pptNum) {
                this.pptNum = pptNum;
            }

            public int getPptTime() {
                return pptTime;
            }

            public void setPptTime(int pptTime) {
                this.pptTime = pptTime;
            }

            public int getExerNum() {
                return exerNum;
            }

            public void setExerNum(int exerNum) {
                this.exerNum = exerNum;
            }

            public String getMatID() {
                return matID;
            }

            public void setMatID(String matID) {
                this.matID = matID;
            }

            public Object getType() {
                return type;
            }

            public void setType(Object type) {
                this.type = type;
            }

            public Object getCategory() {
                return category;
            }

            public void setCategory(Object category) {
                this.category = category;
            }

            public String getBrief() {
                return brief;
            }

            public void setBrief(String brief) {
                this.brief = brief;
            }

            public Object getGoodNum() {
                return goodNum;
            }

            public void setGoodNum(Object goodNum) {
                this.goodNum = goodNum;
            }

            public Object getMidNum() {
                return midNum;
            }

            public void setMidNum(Object midNum) {
                this.midNum = midNum;
            }

            public Object getBadNum() {
                return badNum;
            }

            public void setBadNum(Object badNum) {
                this.badNum = badNum;
            }

            public String getPicFilename() {
                return picFilename;
            }

            public void setPicFilename(String picFilename) {
                this.picFilename = picFilename;
            }

            public String getPicFilename1() {
                return picFilename1;
            }

            public void setPicFilename1(String picFilename1) {
                this.picFilename1 = picFilename1;
            }

            public String getCourseNo() {
                return courseNo;
            }

            public void setCourseNo(String courseNo) {
                this.courseNo = courseNo;
            }

            public int getIsHot() {
                return isHot;
            }

            public void setIsHot(int isHot) {
                this.isHot = isHot;
            }

            public int getIsRecommend() {
                return isRecommend;
            }

            public void setIsRecommend(int isRecommend) {
                this.isRecommend = isRecommend;
            }

            public Object getMoney() {
                return money;
            }

            public void setMoney(Object money) {
                this.money = money;
            }

            public Object getDiscount() {
                return discount;
            }

            public void setDiscount(Object discount) {
                this.discount = discount;
            }

            public Object getMoneyDisCount() {
                return moneyDisCount;
            }

            public void setMoneyDisCount(Object moneyDisCount) {
                this.moneyDisCount = moneyDisCount;
            }

            public String getEstDatetime() {
                return estDatetime;
            }

            public void setEstDatetime(String estDatetime) {
                this.estDatetime = estDatetime;
            }

            public Object getPayNum() {
                return payNum;
            }

            public void setPayNum(Object payNum) {
                this.payNum = payNum;
            }

            public Object getTotalScore() {
                return totalScore;
            }

            public void setTotalScore(Object totalScore) {
                this.totalScore = totalScore;
            }

            public Object getShareTitleUrl() {
                return shareTitleUrl;
            }

            public void setShareTitleUrl(Object shareTitleUrl) {
                this.shareTitleUrl = shareTitleUrl;
            }

            public Object getShareTxt() {
                return shareTxt;
            }

            public void setShareTxt(Object shareTxt) {
                this.shareTxt = shareTxt;
            }

            public Object getShareUrl() {
                return shareUrl;
            }

            public void setShareUrl(Object shareUrl) {
                this.shareUrl = shareUrl;
            }

            public Object getShareSiteName() {
                return shareSiteName;
            }

            public void setShareSiteName(Object shareSiteName) {
                this.shareSiteName = shareSiteName;
            }

            public Object getShareSiteUrl() {
                return shareSiteUrl;
            }

            public void setShareSiteUrl(Object shareSiteUrl) {
                this.shareSiteUrl = shareSiteUrl;
            }

            /**
             * May return null, and assigning the result to a primitive double auto-unboxes it,
             * which throws NullPointerException in that case.
             */
            public Double getEnrollExamCost() {
                return enrollExamCost;
            }

            public void setEnrollExamCost(Double enrollExamCost) {
                this.enrollExamCost = enrollExamCost;
            }

            public int getPassingScore() {
                return passingScore;
            }

            public void setPassingScore(int passingScore) {
                this.passingScore = passingScore;
            }

            public int getValidTime() {
                return validTime;
            }

            public void setValidTime(int validTime) {
                this.validTime = validTime;
            }

            public String getProvince() {
                return province;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public int getIsValid() {
                return isValid;
            }

            public void setIsValid(int isValid) {
                this.isValid = isValid;
            }

            public Object getPptDownloadUrl() {
                return pptDownloadUrl;
            }

            public void setPptDownloadUrl(Object pptDownloadUrl) {
                this.pptDownloadUrl = pptDownloadUrl;
            }

            public int getAgencyId() {
                return agencyId;
            }

            public void setAgencyId(int agencyId) {
                this.agencyId = agencyId;
            }

            public int getIsAllowThirdUse() {
                return isAllowThirdUse;
            }

            public void setIsAllowThirdUse(int isAllowThirdUse) {
                this.isAllowThirdUse = isAllowThirdUse;
            }

            public Object getModifyDate() {
                return modifyDate;
            }

            public void setModifyDate(Object modifyDate) {
                this.modifyDate = modifyDate;
            }

            public Object getSpecialId() {
                return specialId;
            }

            public void setSpecialId(Object specialId) {
                this.specialId = specialId;
            }

            public String getCstid() {
                return cstid;
            }

            public void setCstid(String cstid) {
                this.cstid = cstid;
            }

            public int getIsPractice() {
                return isPractice;
            }

            public void setIsPractice(int isPractice) {
                this.isPractice = isPractice;
            }

            public int getIsSimExam() {
                return isSimExam;
            }

            public void setIsSimExam(int isSimExam) {
                this.isSimExam = isSimExam;
            }

            public int getCoverSource() {
                return coverSource;
            }

            public void setCoverSource(int coverSource) {
                this.coverSource = coverSource;
            }

            public Object getExamDateList() {
                return examDateList;
            }

            public void setExamDateList(Object examDateList) {
                this.examDateList = examDateList;
            }

            public String getClassifyPath() {
                return classifyPath;
            }

            public void setClassifyPath(String classifyPath) {
                this.classifyPath = classifyPath;
            }

            public int getIsPlatform() {
                return isPlatform;
            }

            public void setIsPlatform(int isPlatform) {
                this.isPlatform = isPlatform;
            }

            /**
             * Returns the nested object itself, so setters called on the result change this row's
             * cover data directly.
             */
            public CoverSourceInfoBean getCoverSourceInfo() {
                return coverSourceInfo;
            }

            public void setCoverSourceInfo(CoverSourceInfoBean coverSourceInfo) {
                this.coverSourceInfo = coverSourceInfo;
            }

            /**
             * Cover description attached to a row. Like the other nested types it is static, so an
             * instance can exist without any RowsBean, and several rows can share one if the same
             * object is passed to each row's setCoverSourceInfo.
             */
            public static class CoverSourceInfoBean implements Serializable {

                /**
                 * id, projectId, tchPicStatus and createTime are Object-typed and null by default.
                 * The same serializability rule as for the row's Object fields applies to them.
                 */
                private Object id;
                private Object projectId;
                /**
                 * images and texts are each held as one String, and this class neither splits nor
                 * checks their contents.
                 */
                private String images;
                private String texts;
                /**
                 * lineNum and coverType are ints that default to 0, so an unset cover type cannot
                 * be told apart from a type explicitly set to 0.
                 */
                private int lineNum;
                private Object tchPicStatus;
                private int coverType;
                private Object createTime;
                /**
                 * backgroundImgType is text while coverType is an int. The two are stored
                 * independently, with no check that they agree.
                 */
                private String backgroundImgType;

                public Object getId() {
                    return id;
                }

                public void setId(Object id) {
                    this.id = id;
                }

                public Object getProjectId() {
                    return projectId;
                }

                public void setProjectId(Object projectId) {
                    this.projectId = projectId;
                }

                public String getImages() {
                    return images;
                }

                public void setImages(String images) {
                    this.images = images;
                }

                public String getTexts() {
                    return texts;
                }

                public void setTexts(String texts) {
                    this.texts = texts;
                }

                public int getLineNum() {
                    return lineNum;
                }

                public void setLineNum(int lineNum) {
                    this.lineNum = lineNum;
                }

                public Object getTchPicStatus() {
                    return tchPicStatus;
                }

                public void setTchPicStatus(Object tchPicStatus) {
                    this.tchPicStatus = tchPicStatus;
                }

                public int getCoverType() {
                    return coverType;
                }

                public void setCoverType(int coverType) {
                    this.coverType = coverType;
                }

                public Object getCreateTime() {
                    return createTime;
                }

                public void setCreateTime(Object createTime) {
                    this.createTime = createTime;
                }

                public String getBackgroundImgType() {
                    return backgroundImgType;
                }

                public void setBackgroundImgType(String backgroundImgType) {
                    this.backgroundImgType = backgroundImgType;
                }
            }
        }
    }
}
