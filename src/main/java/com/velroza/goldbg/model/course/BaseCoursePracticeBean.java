/*
 * Holds a session's practice data as a tree of serializable objects: an outer result with a code,
 * a flag, a message and one DataBean; the DataBean has session ids, timing values, a resume
 * position, a UserEmigrated record and a list of ExerListBean exercises; each exercise may hold
 * SonExerBean sub-exercises, which may hold SonExer2Bean items. Each method reads or writes
 * exactly one field, with no checks, conversion or side effects, so call order does not matter and
 * null is stored as given. Lists and File objects are stored and returned by reference, so every
 * holder of a bean shares them.
 */
package com.velroza.goldbg.model.course;

import java.io.File;
import java.io.Serializable;
import java.util.List;

/**
 * The outer result object. Its four fields are independent: nothing here reads code or flag, so a
 * failing code does not stop data from being set or read. No serialVersionUID is declared, so the
 * runtime derives one from the class structure. Adding, removing or retyping a field in this class
 * changes that value, and copies written before the change then fail to deserialize with
 * InvalidClassException.
 */
public class BaseCoursePracticeBean implements Serializable {

        /**
         * A primitive int, so a result that never had a code set reads as 0, the same as an
         * explicit 0; callers that need to tell the two apart cannot do so from this field alone.
         */
        private int code;
        /**
         * Null until setData runs, so any walk down to exercises or the user record has to check
         * this reference first; a chain such as getData().getExerList() throws
         * NullPointerException on an unset result.
         */
        private DataBean data;
        /**
         * A primitive boolean, so an unset flag reads as false, the same as an explicit false.
         */
        private boolean flag;
        /**
         * Null until set; nothing here fills it from the code, so a failing code can come with a
         * null message.
         */
        private String message;

        public int getCode() {
                return code;
        }

        public void setCode(int code) {
                this.code = code;
        }

        /**
         * Returns the stored DataBean itself rather than a copy, so changes made through the
         * returned object show up for every other holder of this result.
         */
        public DataBean getData() {
                return data;
        }

        /**
         * Replaces the payload reference; the previous DataBean is not changed or cleared and
         * stays valid for anyone who still holds it.
         */
        public void setData(DataBean data) {
                this.data = data;
        }

        /**
         * The boolean read method uses the get prefix rather than is. JavaBeans introspection
         * accepts either form for a boolean, so the property is still named flag.
         */
        public boolean getFlag() {
                return flag;
        }

        public void setFlag(boolean flag) {
                this.flag = flag;
        }

        public String getMessage() {
                return message;
        }

        public void setMessage(String message) {
                this.message = message;
        }

        /**
         * Static nested, so a DataBean can be built and serialized on its own: it holds no hidden
         * reference to an enclosing result object. Its fields fall into three groups: string
         * identifiers, int timing and position values, and references to the user record and the
         * exercise list.
         */
        public static class DataBean implements Serializable {

                /**
                 * The ids in this class are Strings, while UserEmigrated keeps its own id and
                 * userId as ints. Comparing or copying between them needs an explicit conversion;
                 * for example, Integer.parseInt on a non-numeric id throws NumberFormatException.
                 */
                private String id;

                /**
                 * May be null when no record was set; every read through getUserEmigrated needs a
                 * null check before touching checkpoint or isPass.
                 */
                private UserEmigrated userEmigrated;
                /**
                 * Kept in the order it was stored; nothing here sorts, filters or indexes it. A
                 * caller that uses lastPosition as an index must check it against size(): with 10
                 * exercises a stored lastPosition of 12 would make get(12) throw
                 * IndexOutOfBoundsException.
                 */
                private List<ExerListBean> exerList;
                /**
                 * Stored exactly as given; no format or length is checked, and null is kept.
                 */
                private String srId;
                /**
                 * Stored exactly as given; it is not tied to srId or id, so the three can
                 * disagree.
                 */
                private String prId;
                /**
                 * Stored exactly as given and independent of the other ids in this class.
                 */
                private String logId;
                /**
                 * A primitive int with no unit in the code, so an unset value reads as 0 and
                 * cannot be told apart from an explicit 0.
                 */
                private int examTime;//考试时间
                /**
                 * An int can hold up to 2147483647 seconds, about 68 years, so this field does not
                 * overflow for any realistic answering time; an unset value reads as 0.
                 */
                private int time;//答题时长 秒
                /**
                 * Only the number is stored. No method here branches on it, so its meaning comes
                 * from whoever reads it, and 0 is what an unset value looks like.
                 */
                private int scoringMethod;
                /**
                 * Not bounded by this class. A negative or too-large value is stored as given, so
                 * it has to be checked against the exercise list before use.
                 */
                private int lastPosition;//下次进来跳转到的问题位置
                public String getId() {
                        return id;
                }

                public void setId(String id) {
                        this.id = id;
                }

                /**
                 * Returns the stored record or null. Changes made through the returned object
                 * change this DataBean's data too, because no copy is made.
                 */
                public UserEmigrated getUserEmigrated() {
                        return userEmigrated;
                }

                public void setUserEmigrated(UserEmigrated userEmigrated) {
                        this.userEmigrated = userEmigrated;
                }

                /**
                 * Returns the live list, not a copy, so adding or removing items through the
                 * result changes this DataBean's contents for every holder.
                 */
                public List<ExerListBean> getExerList() {
                        return exerList;
                }

                /**
                 * Keeps the passed list reference. Later changes the caller makes to that list are
                 * visible here, and passing null makes getExerList return null.
                 */
                public void setExerList(List<ExerListBean> exerList) {
                        this.exerList = exerList;
                }

                public String getSrId() {
                        return srId;
                }

                public void setSrId(String srId) {
                        this.srId = srId;
                }

                public String getPrId() {
                        return prId;
                }

                public void setPrId(String prId) {
                        this.prId = prId;
                }

                public String getLogId() {
                        return logId;
                }

                public void setLogId(String logId) {
                        this.logId = logId;
                }

                public int getExamTime() {
                        return examTime;
                }

                public void setExamTime(int examTime) {
                        this.examTime = examTime;
                }

                public int getTime() {
                        return time;
                }

                public void setTime(int time) {
                        this.time = time;
                }

                public int getScoringMethod() {
                        return scoringMethod;
                }

                public void setScoringMethod(int scoringMethod) {
                        this.scoringMethod = scoringMethod;
                }

                public int getLastPosition() {
                        return lastPosition;
                }

                /**
                 * Stores any int, including negatives, without checking it against exerList.
                 */
                public void setLastPosition(int lastPosition) {
                        this.lastPosition = lastPosition;
                }

                /**
                 * The user's record for one checkpoint, with course, counts, duration and pass
                 * state. Each field is stored separately: setting rightNum or errorNum does not
                 * update accuracy, and setting checkpoint does not update checkpointTime. Its
                 * numeric ids are ints, while courseId is a String.
                 */
                public static class UserEmigrated implements Serializable {

                        /**
                         * Kept as text, so any arithmetic needs parsing first. Parsing null or
                         * non-numeric text with Double.parseDouble throws, so a reader should
                         * guard this before converting.
                         */
                        private String accuracy;
                        /**
                         * An int here, while ExerListBean and SonExerBean store agencyId as a
                         * String; copying between them needs String.valueOf or Integer.parseInt.
                         */
                        private int agencyId;
                        /**
                         * An int with no link to DataBean.lastPosition. Both can be set, and they
                         * may differ; this class does not decide which one wins.
                         */
                        private int checkpoint;//上次答题位置
                        /**
                         * An unset record reads 0, which is neither of the two values listed in
                         * the comment. A check written as isPass == 2 therefore does not treat a
                         * missing value as not passed, and a check written as isPass != 1 does.
                         */
                        private int isPass;//是否通过当前考点，1-通过，2-未通过
                        /**
                         * Stored as a String with no parsing or format check, so ordering by it
                         * compares text, not time, unless the caller parses it first.
                         */
                        private String checkpointTime;

                        /**
                         * A String here, while the enclosing DataBean ids are also Strings;
                         * nothing checks that it matches any exercise's courseID.
                         */
                        private String courseId;
                        private String createTime;
                        /**
                         * An int; an unset record reads 0, the same as a recorded duration of 0.
                         */
                        private int duration;//上次答题时长
                        /**
                         * Stored independently of rightNum and accuracy. For example, setting
                         * rightNum 8 and errorNum 2 leaves accuracy unchanged rather than making
                         * it 80 percent.
                         */
                        private int errorNum;
                        /**
                         * Held as one String. No method here splits it, so how individual ids are
                         * separated inside it is not defined by this class, and it is not matched
                         * against exerList.
                         */
                        private String exerIds;
                        /**
                         * An int record id, unlike the String id on DataBean; an unset record
                         * reads 0.
                         */
                        private int id;
                        private int userId;
                        /**
                         * A count kept apart from errorNum; their sum is not checked against the
                         * size of any exercise list.
                         */
                        private int rightNum;
                        /**
                         * Free text stored as given.
                         */
                        private String section;
                        /**
                         * Not checked against courseId; the two are set separately and can
                         * disagree.
                         */
                        private String courseName;

                        public int getId() {
                                return id;
                        }

                        public void setId(int id) {
                                this.id = id;
                        }

                        public int getUserId() {
                                return userId;
                        }

                        public void setUserId(int userId) {
                                this.userId = userId;
                        }

                        public String getCourseId() {
                                return courseId;
                        }

                        public void setCourseId(String courseId) {
                                this.courseId = courseId;
                        }

                        public String getExerIds() {
                                return exerIds;
                        }

                        public void setExerIds(String exerIds) {
                                this.exerIds = exerIds;
                        }

                        public int getDuration() {
                                return duration;
                        }

                        public void setDuration(int duration) {
                                this.duration = duration;
                        }

                        public String getCheckpointTime() {
                                return checkpointTime;
                        }

                        public void setCheckpointTime(String checkpointTime) {
                                this.checkpointTime = checkpointTime;
                        }

                        public String getCreateTime() {
                                return createTime;
                        }

                        public void setCreateTime(String createTime) {
                                this.createTime = createTime;
                        }

                        /**
                         * Returns the raw int. The values 1 and 2 from the field comment are not
                         * enforced, so any int can come back.
                         */
                        public int getIsPass() {
                                return isPass;
                        }

                        public void setIsPass(int isPass) {
                                this.isPass = isPass;
                        }

                        public int getCheckpoint() {
                                return checkpoint;
                        }

                        public void setCheckpoint(int checkpoint) {
                                this.checkpoint = checkpoint;
                        }

                        /**
                         * Returns the text exactly as stored, including null; no rounding or
                         * percent handling is applied.
                         */
                        public String getAccuracy() {
                                return accuracy;
                        }

                        public void setAccuracy(String accuracy) {
                                this.accuracy = accuracy;
                        }

                        public int getAgencyId() {
                                return agencyId;
                        }

                        public void setAgencyId(int agencyId) {
                                this.agencyId = agencyId;
                        }


                        public int getRightNum() {
                                return rightNum;
                        }

                        public void setRightNum(int rightNum) {
                                this.rightNum = rightNum;
                        }

                        public int getErrorNum() {
                                return errorNum;
                        }

                        public void setErrorNum(int errorNum) {
                                this.errorNum = errorNum;
                        }

                        public String getSection() {
                                return section;
                        }

                        public void setSection(String section) {
                                this.section = section;
                        }

                        public String getCourseName() {
                                return courseName;
                        }

                        public void setCourseName(String courseName) {
                                this.courseName = courseName;
                        }
                }

                /**
                 * One exercise, holding its question text, the correct answer and the user's
                 * answer both as a String and as lists, eight per-option selection flags, three
                 * upload slots, counters and optional sub-exercises. Every field is stored on its
                 * own. For example, setting userKey does not update userKeyList or the aOption to
                 * hOption flags, and setting isCorrect does not touch correctTimesAmount.
                 */
                public static class ExerListBean implements Serializable {
                        /**
                         * Stored as given; whether it contains markup is not checked here, though
                         * isHtmlTag is kept alongside as a separate int.
                         */
                        private String analyze;//解析
                        /**
                         * Stored independently of rightKeyList. Setting one does not rebuild the
                         * other, so code that compares answers has to choose one source and keep
                         * both in step itself.
                         */
                        private String rightKey;//答案
                        /**
                         * Independent of userKeyList and the option flags. Clearing it does not
                         * deselect any option.
                         */
                        private String userKey;//用户选择的答案
                        private String title;//题干
                        private String subTitle;//选项
                        /**
                         * Stored as given; nothing here checks that it matches the exercise's
                         * place in exerList.
                         */
                        private int index;
                        private int isMaterial;//是否组合，0：否，1：是
                        private String exerID;//问题id
                        private String exerGroupId;
                        /**
                         * An int with no values listed in this class. An unset exercise reads 0.
                         */
                        private int isCorrect;
                        /**
                         * The field is named isLookAnswer, but its accessors are isLookAnswer and
                         * setLookAnswer, so introspection names the property lookAnswer. Tools
                         * that map by field name see isLookAnswer, while tools that map by
                         * accessors see lookAnswer.
                         */
                        private boolean isLookAnswer;//选完答案后自动设置为true
                        /**
                         * Same naming split as isLookAnswer: the field is isMarker, and the bean
                         * property derived from isMarker() and setMarker is marker.
                         */
                        private boolean isMarker;//是否添加了标记
                        private String sourceExerId;//关于考试信息。
                        private String userScore;//模拟考试，查询成绩需要
                        private String teacherText;//老师评语
                        private String remark;//备注
                        /**
                         * An int that is not derived from sonExer. A value of 3 with an empty or
                         * null sonExer list is stored without complaint.
                         */
                        private int exerNum;//问题数目
                        private String econtent;
                        /**
                         * The type codes are held as a String, so comparisons must be string
                         * comparisons: "1".equals(exerType) matches, but comparing to the int 1
                         * needs Integer.parseInt, which throws on null or non-numeric text.
                         */
                        private String exerType;//1-单选，2-多选，3-单个判断，4-组合判断（含有多个判断的组合问题），5-单个填空，6-组合填空（含有多个填空的组合问题），7-单个问答，8-组合问答（含有多个问答的组合问题），9-组合（包含多种类型问题的组合问题）
                        /**
                         * An int, unlike exerType, which is a String. The two code fields need
                         * different comparison styles.
                         */
                        private int newKeyType;//1-主观 2-客观性
                        private String adminId;
                        /**
                         * A String here, but an int in UserEmigrated.
                         */
                        private String agencyId;
                        private String catID;
                        private String courseID;
                        private String createTime;
                        private String diffCoeff;
                        private String freqCoeff;
                        /**
                         * An unset exercise reads 0, which is neither listed value, so a check for
                         * == 2 does not count it as unaudited.
                         */
                        private int isAudit;//是否审核 1为审核 2为未审核
                        /**
                         * Here the default 0 matches the listed value for no tags, so an exercise
                         * whose flag was never set is treated the same as one without tags.
                         */
                        private int isHtmlTag;//是否带有标签 0为无标签 1有标签
                        private String jcontent;
                        private String keyType;
                        private String matRef;
                        private String multiExerID;
                        /**
                         * An independent int. No method here relates it to the eight aOption to
                         * hOption flags or to the a to h fields, and a value above 8 has no
                         * matching flag field.
                         */
                        private int optNum;
                        /**
                         * Kept as text. Totals need parsing, and parsing null or blank text
                         * throws, so callers should guard it before summing.
                         */
                        private String score;
                        /**
                         * The listed values are 1, 2, 3 and 5. An unset exercise reads 0, and 4 is
                         * not listed, so a switch over this field needs a default branch.
                         */
                        private int isMultiExer;//是否为多选题 1为单选 2为多选 3为判断 5为填空
                        private String source;
                        private int starCount;
                        /**
                         * Held as a String of code digits, so it has to be compared with equals
                         * against "0", "1" and so on, not with ==.
                         */
                        private String answerType;//0非主泛渐渐，1填空，2问答，3x;4y;5分析，6计算，7综合
                        private String exerEcontent;

                        /**
                         * 0 is both the default and a listed value, so an exercise whose value was
                         * never set reads the same as one explicitly marked as not unordered.
                         */
                        private int isUnorderedMate;//是否是无序组合，0：否，1：有序，2：无序
                        /**
                         * This counter and correctTimesAmount are plain ints with no link to
                         * accuracyAmount. Setting 4 and 3 does not produce "75%" there.
                         */
                        private int pracTimesAmount;//被练习次数
                        private int correctTimesAmount;//被正确次数
                        /**
                         * Stored as text and not computed from the two counters above.
                         */
                        private String accuracyAmount;//正确率
                        private int isValid;
                        private int picType;
                        private int position;
                        /**
                         * A primitive boolean defaulting to false. It is independent of the eight
                         * option flags.
                         */
                        private boolean selected;
                        private String cstId;//课程id
                        private String myCollectionId;//个人收藏表id
                        /**
                         * A boxed Double, so an unset value is null, not 0.0. Assigning it to a
                         * primitive double unboxes it and throws NullPointerException. SonExerBean
                         * stores the same name as a String.
                         */
                        private Double scoreLess ;//答错一题扣除的分数
                        /**
                         * An int here, but a String in SonExerBean. The rules in the comment are
                         * not applied anywhere in this class; it only stores the number, and an
                         * unset value reads 0, which is none of the listed rules.
                         */
                        private int scoreRules;//1：正常得分，答错扣分，最低0分；2: 答错扣分，合计分值最低0分；3：答错扣分，合计分值最低负分
                        private String prname;//来源
                        private String exerJcontent;
                        private String auditId;
                        private String auditTime;
                        private String reviewExerGroupID;//复盘id
                        private String simExamScore;//模拟考试分数
                        /**
                         * Null until set. Its element type SonExerBean has a sonExer list of its
                         * own, of type SonExer2Bean, so the nesting stops there.
                         */
                        private List<SonExerBean> sonExer;
                        /**
                         * Stored by reference. Order and duplicates are kept as given, so
                         * ["C","A"] and ["A","C"] are different lists to List.equals even when
                         * they hold the same answers.
                         */
                        private List<String> rightKeyList;//正确答案，存放多个答案，例如：[A,C]多选答案，[D]单选答案
                        /**
                         * Same handling as rightKeyList. Because List.equals checks order,
                         * comparing this list directly to rightKeyList fails when the user picks
                         * the same answers in a different order.
                         */
                        private List<String> userKeyList;//用户答案

                        /**
                         * Exactly three numbered slots exist for user images. A fourth image has
                         * no field, and an unused slot is null.
                         */
                        private String userKeyImg1 ;//用户上传答案1
                        private String userKeyImg2 ;//用户上传答案2
                        private String userKeyImg3 ;//用户上传答案3
                        /**
                         * Three slots that are separate from userKeyImg1 to userKeyImg3. Filling
                         * one does not fill the matching slot in the other set.
                         */
                        private String uploadObject1;//oss 地址 1
                        private String uploadObject2;//oss 地址 2
                        private String uploadObject3;//oss 地址 3
                        /**
                         * java.io.File is Serializable, but only its path is written. After
                         * deserializing elsewhere, the File object is restored, but the file it
                         * names may not exist there.
                         */
                        private File file1;//本地资源路径 1
                        private File file2;//本地资源路径 2
                        private File file3;//本地资源路径 3
                        /**
                         * The field is isModel, with accessors isModel and setModel, so
                         * introspection names the property model.
                         */
                        private boolean isModel;  // 是否显示 作答结果页面
                        /**
                         * Separate from userKey and the image slots; stored as given.
                         */
                        private String wrongSource;      // 图片用户答案
                        /**
                         * The eight flags are independent booleans. Setting one does not clear the
                         * others, so any one-answer-only rule has to be applied by the caller.
                         */
                        private boolean aOption;    // A选项是否选中
                        private boolean bOption;
                        private boolean cOption;
                        private boolean dOption;
                        private boolean eOption;
                        private boolean fOption;
                        private boolean gOption;
                        private boolean hOption;
                        private String a;
                        private String b;
                        private String c;
                        private String d;
                        private String e;
                        private String f;
                        private String g;
                        private String h;

                        /**
                         * Returns the stored count; it does not count sonExer.
                         */
                        public int getExerNum() {
                                return exerNum;
                        }

                        public void setExerNum(int exerNum) {
                                this.exerNum = exerNum;
                        }

                        public String getRemark() {
                                return remark;
                        }

                        public void setRemark(String remark) {
                                this.remark = remark;
                        }

                        public String getTeacherText() {
                                return teacherText;
                        }

                        public void setTeacherText(String teacherText) {
                                this.teacherText = teacherText;
                        }

                        public String getUserScore() {
                                return userScore;
                        }

                        public void setUserScore(String userScore) {
                                this.userScore = userScore;
                        }

                        /**
                         * Named like a getter for a boolean property model, matching setModel
                         * rather than the field name isModel.
                         */
                        public boolean isModel() {
                                return isModel;
                        }

                        public void setModel(boolean model) {
                                isModel = model;
                        }

                        public String getA() {
                                return a;
                        }

                        public void setA(String a) {
                                this.a = a;
                        }

                        public String getAccuracyAmount() {
                                return accuracyAmount;
                        }

                        public void setAccuracyAmount(String accuracyAmount) {
                                this.accuracyAmount = accuracyAmount;
                        }

                        public String getAdminId() {
                                return adminId;
                        }

                        public void setAdminId(String adminId) {
                                this.adminId = adminId;
                        }

                        public String getAgencyId() {
                                return agencyId;
                        }

                        public void setAgencyId(String agencyId) {
                                this.agencyId = agencyId;
                        }

                        public String getAnalyze() {
                                return analyze;
                        }

                        public void setAnalyze(String analyze) {
                                this.analyze = analyze;
                        }

                        public String getAuditId() {
                                return auditId;
                        }

                        public void setAuditId(String auditId) {
                                this.auditId = auditId;
                        }

                        public String getAuditTime() {
                                return auditTime;
                        }

                        public void setAuditTime(String auditTime) {
                                this.auditTime = auditTime;
                        }

                        public String getB() {
                                return b;
                        }

                        public void setB(String b) {
                                this.b = b;
                        }

                        public String getC() {
                                return c;
                        }

                        public void setC(String c) {
                                this.c = c;
                        }

                        public String getCatID() {
                                return catID;
                        }

                        public void setCatID(String catID) {
                                this.catID = catID;
                        }

                        public String getCstId() {
                                return cstId;
                        }

                        public void setCstId(String cstId) {
                                this.cstId = cstId;
                        }

                        public int getCorrectTimesAmount() {
                                return correctTimesAmount;
                        }

                        public void setCorrectTimesAmount(int correctTimesAmount) {
                                this.correctTimesAmount = correctTimesAmount;
                        }

                        public String getCourseID() {
                                return courseID;
                        }

                        public void setCourseID(String courseID) {
                                this.courseID = courseID;
                        }

                        public String getCreateTime() {
                                return createTime;
                        }

                        public void setCreateTime(String createTime) {
                                this.createTime = createTime;
                        }

                        public String getD() {
                                return d;
                        }

                        public void setD(String d) {
                                this.d = d;
                        }

                        public String getDiffCoeff() {
                                return diffCoeff;
                        }

                        public void setDiffCoeff(String diffCoeff) {
                                this.diffCoeff = diffCoeff;
                        }

                        public String getE() {
                                return e;
                        }

                        public void setE(String e) {
                                this.e = e;
                        }

                        public String getEcontent() {
                                return econtent;
                        }

                        public void setEcontent(String econtent) {
                                this.econtent = econtent;
                        }

                        public String getExerEcontent() {
                                return exerEcontent;
                        }

                        public void setExerEcontent(String exerEcontent) {
                                this.exerEcontent = exerEcontent;
                        }

                        public String getExerGroupId() {
                                return exerGroupId;
                        }

                        public void setExerGroupId(String exerGroupId) {
                                this.exerGroupId = exerGroupId;
                        }

                        public String getExerID() {
                                return exerID;
                        }

                        public void setExerID(String exerID) {
                                this.exerID = exerID;
                        }

                        public String getSimExamScore() {
                                return simExamScore;
                        }

                        public void setSimExamScore(String simExamScore) {
                                this.simExamScore = simExamScore;
                        }

                        public String getExerJcontent() {
                                return exerJcontent;
                        }

                        public void setExerJcontent(String exerJcontent) {
                                this.exerJcontent = exerJcontent;
                        }

                        public String getExerType() {
                                return exerType;
                        }

                        public void setExerType(String exerType) {
                                this.exerType = exerType;
                        }

                        public String getF() {
                                return f;
                        }

                        public void setF(String f) {
                                this.f = f;
                        }

                        public String getFreqCoeff() {
                                return freqCoeff;
                        }

                        public void setFreqCoeff(String freqCoeff) {
                                this.freqCoeff = freqCoeff;
                        }

                        public String getG() {
                                return g;
                        }

                        public void setG(String g) {
                                this.g = g;
                        }

                        public String getH() {
                                return h;
                        }

                        public void setH(String h) {
                                this.h = h;
                        }

                        public int getIndex() {
                                return index;
                        }

                        public void setIndex(int index) {
                                this.index = index;
                        }

                        public int getIsAudit() {
                                return isAudit;
                        }

                        public void setIsAudit(int isAudit) {
                                this.isAudit = isAudit;
                        }

                        public int getIsCorrect() {
                                return isCorrect;
                        }

                        public void setIsCorrect(int isCorrect) {
                                this.isCorrect = isCorrect;
                        }

                        public int getIsHtmlTag() {
                                return isHtmlTag;
                        }

                        public void setIsHtmlTag(int isHtmlTag) {
                                this.isHtmlTag = isHtmlTag;
                        }

                        public int getIsMaterial() {
                                return isMaterial;
                        }

                        public void setIsMaterial(int isMaterial) {
                                this.isMaterial = isMaterial;
                        }

                        public int getIsMultiExer() {
                                return isMultiExer;
                        }

                        public void setIsMultiExer(int isMultiExer) {
                                this.isMultiExer = isMultiExer;
                        }

                        public int getIsUnorderedMate() {
                                return isUnorderedMate;
                        }

                        public void setIsUnorderedMate(int isUnorderedMate) {
                                this.isUnorderedMate = isUnorderedMate;
                        }

                        public int getIsValid() {
                                return isValid;
                        }

                        public void setIsValid(int isValid) {
                                this.isValid = isValid;
                        }

                        public String getJcontent() {
                                return jcontent;
                        }

                        public void setJcontent(String jcontent) {
                                this.jcontent = jcontent;
                        }

                        public String getKeyType() {
                                return keyType;
                        }

                        public void setKeyType(String keyType) {
                                this.keyType = keyType;
                        }

                        public String getAnswerType() {
                                return answerType;
                        }

                        public void setAnswerType(String answerType) {
                                this.answerType = answerType;
                        }

                        public String getMatRef() {
                                return matRef;
                        }

                        public void setMatRef(String matRef) {
                                this.matRef = matRef;
                        }

                        public String getMultiExerID() {
                                return multiExerID;
                        }

                        public void setMultiExerID(String multiExerID) {
                                this.multiExerID = multiExerID;
                        }

                        public String getMyCollectionId() {
                                return myCollectionId;
                        }

                        public void setMyCollectionId(String myCollectionId) {
                                this.myCollectionId = myCollectionId;
                        }

                        public int getNewKeyType() {
                                return newKeyType;
                        }

                        public void setNewKeyType(int newKeyType) {
                                this.newKeyType = newKeyType;
                        }

                        public int getOptNum() {
                                return optNum;
                        }

                        public void setOptNum(int optNum) {
                                this.optNum = optNum;
                        }

                        public int getPracTimesAmount() {
                                return pracTimesAmount;
                        }

                        public void setPracTimesAmount(int pracTimesAmount) {
                                this.pracTimesAmount = pracTimesAmount;
                        }

                        public String getPrname() {
                                return prname;
                        }

                        public void setPrname(String prname) {
                                this.prname = prname;
                        }

                        public String getReviewExerGroupID() {
                                return reviewExerGroupID;
                        }

                        public void setReviewExerGroupID(String reviewExerGroupID) {
                                this.reviewExerGroupID = reviewExerGroupID;
                        }

                        public String getRightKey() {
                                return rightKey;
                        }

                        public void setRightKey(String rightKey) {
                                this.rightKey = rightKey;
                        }

                        /**
                         * Returns the live list; changes through it alter this exercise's stored
                         * answer.
                         */
                        public List<String> getRightKeyList() {
                                return rightKeyList;
                        }

                        public void setRightKeyList(List<String> rightKeyList) {
                                this.rightKeyList = rightKeyList;
                        }

                        public List<String> getUserKeyList() {
                                return userKeyList;
                        }

                        public void setUserKeyList(List<String> userKeyList) {
                                this.userKeyList = userKeyList;
                        }

                        public String getScore() {
                                return score;
                        }

                        public void setScore(String score) {
                                this.score = score;
                        }

                        /**
                         * Can return null; check it before unboxing into a double or doing
                         * arithmetic with it.
                         */
                        public Double getScoreLess() {
                                return scoreLess;
                        }

                        /**
                         * Accepts null, which clears the deduction back to unset rather than to
                         * zero.
                         */
                        public void setScoreLess(Double scoreLess) {
                                this.scoreLess = scoreLess;
                        }

                        public int getScoreRules() {
                                return scoreRules;
                        }

                        public void setScoreRules(int scoreRules) {
                                this.scoreRules = scoreRules;
                        }

                        /**
                         * Returns the live sub-exercise list or null; nothing here creates an
                         * empty list on demand.
                         */
                        public List<SonExerBean> getSonExer() {
                                return sonExer;
                        }

                        public void setSonExer(List<SonExerBean> sonExer) {
                                this.sonExer = sonExer;
                        }

                        public String getSource() {
                                return source;
                        }

                        public void setSource(String source) {
                                this.source = source;
                        }

                        public String getSourceExerId() {
                                return sourceExerId;
                        }

                        public void setSourceExerId(String sourceExerId) {
                                this.sourceExerId = sourceExerId;
                        }

                        public int getStarCount() {
                                return starCount;
                        }

                        public void setStarCount(int starCount) {
                                this.starCount = starCount;
                        }

                        public String getSubTitle() {
                                return subTitle;
                        }

                        public void setSubTitle(String subTitle) {
                                this.subTitle = subTitle;
                        }

                        public String getTitle() {
                                return title;
                        }

                        public void setTitle(String title) {
                                this.title = title;
                        }

                        public String getUserKey() {
                                return userKey;
                        }

                        public void setUserKey(String userKey) {
                                this.userKey = userKey;
                        }

                        public String getUserKeyImg1() {
                                return userKeyImg1;
                        }

                        public void setUserKeyImg1(String userKeyImg1) {
                                this.userKeyImg1 = userKeyImg1;
                        }

                        public String getUserKeyImg2() {
                                return userKeyImg2;
                        }

                        public void setUserKeyImg2(String userKeyImg2) {
                                this.userKeyImg2 = userKeyImg2;
                        }

                        public String getUserKeyImg3() {
                                return userKeyImg3;
                        }

                        public void setUserKeyImg3(String userKeyImg3) {
                                this.userKeyImg3 = userKeyImg3;
                        }

                        public String getWrongSource() {
                                return wrongSource;
                        }

                        public void setWrongSource(String wrongSource) {
                                this.wrongSource = wrongSource;
                        }

                        public String getUploadObject1() {
                                return uploadObject1;
                        }

                        public void setUploadObject1(String uploadObject1) {
                                this.uploadObject1 = uploadObject1;
                        }

                        public String getUploadObject2() {
                                return uploadObject2;
                        }

                        public void setUploadObject2(String uploadObject2) {
                                this.uploadObject2 = uploadObject2;
                        }

                        public String getUploadObject3() {
                                return uploadObject3;
                        }

                        public void setUploadObject3(String uploadObject3) {
                                this.uploadObject3 = uploadObject3;
                        }

                        /**
                         * Returns the stored File reference or null. This does not check that the
                         * path exists.
                         */
                        public File getFile1() {
                                return file1;
                        }

                        public void setFile1(File file1) {
                                this.file1 = file1;
                        }

                        public File getFile2() {
                                return file2;
                        }

                        public void setFile2(File file2) {
                                this.file2 = file2;
                        }

                        public File getFile3() {
                                return file3;
                        }

                        public void setFile3(File file3) {
                                this.file3 = file3;
                        }

                        public int getPicType() {
                                return picType;
                        }

                        public void setPicType(int picType) {
                                this.picType = picType;
                        }

                        public int getPosition() {
                                return position;
                        }

                        public void setPosition(int position) {
                                this.position = position;
                        }

                        public boolean isSelected() {
                                return selected;
                        }

                        public void setSelected(boolean selected) {
                                this.selected = selected;
                        }

                        /**
                         * Reports the isLookAnswer field; the matching setter is setLookAnswer,
                         * not setIsLookAnswer.
                         */
                        public boolean isLookAnswer() {
                                return isLookAnswer;
                        }

                        public void setLookAnswer(boolean lookAnswer) {
                                isLookAnswer = lookAnswer;
                        }

                        public boolean isMarker() {
                                return isMarker;
                        }

                        public void setMarker(boolean marker) {
                                isMarker = marker;
                        }

                        /**
                         * For the name isaOption, the text after is starts with a lowercase
                         * letter, so introspection keeps it as aOption, which matches the field.
                         * The other seven flag accessors follow the same pattern.
                         */
                        public boolean isaOption() {
                                return aOption;
                        }

                        public void setaOption(boolean aOption) {
                                this.aOption = aOption;
                        }

                        public boolean isbOption() {
                                return bOption;
                        }

                        public void setbOption(boolean bOption) {
                                this.bOption = bOption;
                        }

                        public boolean iscOption() {
                                return cOption;
                        }

                        public void setcOption(boolean cOption) {
                                this.cOption = cOption;
                        }

                        public boolean isdOption() {
                                return dOption;
                        }

                        public void setdOption(boolean dOption) {
                                this.dOption = dOption;
                        }

                        public boolean iseOption() {
                                return eOption;
                        }

                        public void seteOption(boolean eOption) {
                                this.eOption = eOption;
                        }

                        public boolean isfOption() {
                                return fOption;
                        }

                        public void setfOption(boolean fOption) {
                                this.fOption = fOption;
                        }

                        public boolean isgOption() {
                                return gOption;
                        }

                        public void setgOption(boolean gOption) {
                                this.gOption = gOption;
                        }

                        public boolean ishOption() {
                                return hOption;
                        }

                        public void sethOption(boolean hOption) {
                                this.hOption = hOption;
                        }

                        /**
                         * A sub-exercise. It has most of ExerListBean's fields, but scoreLess and
                         * scoreRules are Strings rather than Double and int, and it has no
                         * exerNum, isModel or cstId. Copying one to the other therefore needs type
                         * conversion for those two fields and drops the three absent ones. It is
                         * static nested, so it carries no reference to its parent exercise.
                         */
                        public static class SonExerBean  implements Serializable{
                                /**
                                 * Independent flags, as in ExerListBean. Setting one leaves the
                                 * others unchanged.
                                 */
                                private boolean aOption;    // A选项是否选中
                                private boolean bOption;
                                private boolean cOption;
                                private boolean dOption;
                                private boolean eOption;
                                private boolean fOption;
                                private boolean gOption;
                                private boolean hOption;

                                private String remark;//备注
                                private String teacherText;//老师评语
                                private String userScore;//模拟考试，查询成绩需要
                                /**
                                 * Same field-name and property-name split as in ExerListBean: the
                                 * accessors expose a property named lookAnswer.
                                 */
                                private boolean isLookAnswer;//选完答案后自动设置为true
                                private boolean isMarker;//是否添加了标记
                                /**
                                 * Null until set. Its element type declares no fields, so this
                                 * list can only convey how many items it holds.
                                 */
                                private List<SonExer2Bean> sonExer;
                                private String userKey;//用户选择的答案
                                private String a;
                                private String b;
                                private String c;
                                private String d;
                                private String e;
                                private String f;
                                private String g;
                                private String h;
                                private String econtent;
                                private String exerEcontent;
                                private String freqCoeff;
                                private String exerID;
                                /**
                                 * Unset reads 0, which none of the listed codes use.
                                 */
                                private int isMultiExer;//是否为多选题 1为单选 2为多选 3为判断 5为填空
                                private int isCorrect;
                                private int index;
                                private String exerGroupId;
                                /**
                                 * An int, while exerType in this class is a String.
                                 */
                                private int newKeyType;//1-主观 2-客观性
                                private String answerType;//0非主泛渐渐，1填空，2问答，3x;4y;5分析，6计算，7综合
                                private String exerJcontent;
                                private String adminId;
                                private String agencyId;
                                private String auditId;
                                private String auditTime;
                                private String catID;
                                private String courseID;
                                private String createTime;
                                private String diffCoeff;
                                private int isAudit;//是否审核 1为审核 2为未审核
                                private int isHtmlTag;//是否带有标签 0为无标签 1有标签
                                private String jcontent;
                                private String keyType;
                                private String matRef;
                                private String multiExerID;
                                private String myCollectionId;//个人收藏表id
                                private int optNum;
                                private String source;
                                private int starCount;
                                private String title;
                                private String subTitle;
                                /**
                                 * Stored independently of rightKeyList, the same as in
                                 * ExerListBean.
                                 */
                                private String rightKey;
                                private List<String> rightKeyList;
                                private String score;
                                /**
                                 * A String in this class, so comparing against rule numbers needs
                                 * "1".equals(scoreRules) or parsing; copying from ExerListBean
                                 * needs String.valueOf on its int.
                                 */
                                private String scoreRules;
                                /**
                                 * Text rather than a Double. A value such as "0.5" has to be
                                 * parsed with Double.parseDouble, which throws on null or
                                 * non-numeric text.
                                 */
                                private String scoreLess ;
                                private String exerType;//1-单选，2-多选，3-单个判断，4-组合判断（含有多个判断的组合问题），5-单个填空，6-组合填空（含有多个填空的组合问题），7-单个问答，8-组合问答（含有多个问答的组合问题），9-组合（包含多种类型问题的组合问题）
                                /**
                                 * Unset reads 0, which matches the value listed for not a
                                 * combination.
                                 */
                                private int isMaterial;//是否组合，0：否，1：是

                                /**
                                 * As in ExerListBean, the default 0 is itself one of the listed
                                 * values.
                                 */
                                private int isUnorderedMate;//是否是无序组合，0：否，1：有序，2：无序

                                private String simExamScore;//模拟考试分数
                                private int pracTimesAmount;//被练习次数
                                private int correctTimesAmount;//被正确次数
                                private String accuracyAmount;//正确率

                                private String uploadObject1;//oss 地址 1
                                private String uploadObject2;//oss 地址 2
                                private String uploadObject3;//oss 地址 3
                                /**
                                 * Only the path is serialized, so the restored File may name a
                                 * file that is not there on another device.
                                 */
                                private File file1;//本地资源路径 1
                                private File file2;//本地资源路径 2
                                private File file3;//本地资源路径 3
                                private String wrongSource;      // 图片用户答案
                                /**
                                 * Order matters to List.equals, so comparing this to rightKeyList
                                 * directly depends on both lists using the same order.
                                 */
                                private List<String> userKeyList;//用户答案
                                private String analyze;//解析
                                private String userKeyImg1 ;//用户上传答案1
                                private String userKeyImg2 ;//用户上传答案2
                                private String userKeyImg3 ;//用户上传答案3
                                private int picType;
                                private int position;
                                private boolean selected;
                                private int isValid;
                                private String prname;//来源
                                private String sourceExerId;//关于考试信息。
                                private String reviewExerGroupID;//复盘id
                                /**
                                 * Introspection maps this accessor to a property aOption, matching
                                 * the field name.
                                 */
                                public boolean isaOption() {
                                        return aOption;
                                }

                                public void setaOption(boolean aOption) {
                                        this.aOption = aOption;
                                }

                                public boolean isbOption() {
                                        return bOption;
                                }

                                public void setbOption(boolean bOption) {
                                        this.bOption = bOption;
                                }

                                public boolean iscOption() {
                                        return cOption;
                                }

                                public void setcOption(boolean cOption) {
                                        this.cOption = cOption;
                                }

                                public boolean isdOption() {
                                        return dOption;
                                }

                                public void setdOption(boolean dOption) {
                                        this.dOption = dOption;
                                }

                                public boolean iseOption() {
                                        return eOption;
                                }

                                public void seteOption(boolean eOption) {
                                        this.eOption = eOption;
                                }

                                public boolean isfOption() {
                                        return fOption;
                                }

                                public void setfOption(boolean fOption) {
                                        this.fOption = fOption;
                                }

                                public boolean isgOption() {
                                        return gOption;
                                }

                                public void setgOption(boolean gOption) {
                                        this.gOption = gOption;
                                }

                                public boolean ishOption() {
                                        return hOption;
                                }

                                public void sethOption(boolean hOption) {
                                        this.hOption = hOption;
                                }

                                public String getRemark() {
                                        return remark;
                                }

                                public void setRemark(String remark) {
                                        this.remark = remark;
                                }

                                public String getTeacherText() {
                                        return teacherText;
                                }

                                public void setTeacherText(String teacherText) {
                                        this.teacherText = teacherText;
                                }

                                public String getUserScore() {
                                        return userScore;
                                }

                                public void setUserScore(String userScore) {
                                        this.userScore = userScore;
                                }

                                /**
                                 * Returns the raw text; no parsing or default is applied.
                                 */
                                public String getScore() {
                                        return score;
                                }

                                public void setScore(String score) {
                                        this.score = score;
                                }
                                public String getSimExamScore() {
                                        return simExamScore;
                                }

                                public void setSimExamScore(String simExamScore) {
                                        this.simExamScore = simExamScore;
                                }
                                /**
                                 * Returns the live list, not a copy.
                                 */
                                public List<String> getRightKeyList() {
                                        return rightKeyList;
                                }

                                public void setRightKeyList(List<String> rightKeyList) {
                                        this.rightKeyList = rightKeyList;
                                }

                                /**
                                 * Returns the live list; clearing it through the result changes
                                 * this sub-exercise.
                                 */
                                public List<String> getUserKeyList() {
                                        return userKeyList;
                                }

                                public void setUserKeyList(List<String> userKeyList) {
                                        this.userKeyList = userKeyList;
                                }
                                public String getUploadObject1() {
                                        return uploadObject1;
                                }

                                public void setUploadObject1(String uploadObject1) {
                                        this.uploadObject1 = uploadObject1;
                                }

                                public String getUploadObject2() {
                                        return uploadObject2;
                                }

                                public void setUploadObject2(String uploadObject2) {
                                        this.uploadObject2 = uploadObject2;
                                }

                                public String getUploadObject3() {
                                        return uploadObject3;
                                }

                                public void setUploadObject3(String uploadObject3) {
                                        this.uploadObject3 = uploadObject3;
                                }

                                /**
                                 * Returns the stored File or null, without checking that it
                                 * exists.
                                 */
                                public File getFile1() {
                                        return file1;
                                }

                                public void setFile1(File file1) {
                                        this.file1 = file1;
                                }

                                public File getFile2() {
                                        return file2;
                                }

                                public void setFile2(File file2) {
                                        this.file2 = file2;
                                }

                                public File getFile3() {
                                        return file3;
                                }

                                public void setFile3(File file3) {
                                        this.file3 = file3;
                                }

                                public int getPicType() {
                                        return picType;
                                }

                                public void setPicType(int picType) {
                                        this.picType = picType;
                                }

                                public int getPosition() {
                                        return position;
                                }

                                public void setPosition(int position) {
                                        this.position = position;
                                }

                                public boolean isSelected() {
                                        return selected;
                                }

                                public void setSelected(boolean selected) {
                                        this.selected = selected;
                                }

                                /**
                                 * Exposed as the property lookAnswer, the same as in ExerListBean.
                                 */
                                public boolean isLookAnswer() {
                                        return isLookAnswer;
                                }

                                public void setLookAnswer(boolean lookAnswer) {
                                        isLookAnswer = lookAnswer;
                                }

                                /**
                                 * The bean property is marker, derived from isMarker() and
                                 * setMarker.
                                 */
                                public boolean isMarker() {
                                        return isMarker;
                                }

                                public void setMarker(boolean marker) {
                                        isMarker = marker;
                                }

                                public String getA() {
                                        return a;
                                }

                                public void setA(String a) {
                                        this.a = a;
                                }

                                public String getAccuracyAmount() {
                                        return accuracyAmount;
                                }

                                public void setAccuracyAmount(String accuracyAmount) {
                                        this.accuracyAmount = accuracyAmount;
                                }

                                public String getAdminId() {
                                        return adminId;
                                }

                                public void setAdminId(String adminId) {
                                        this.adminId = adminId;
                                }

                                public String getAgencyId() {
                                        return agencyId;
                                }

                                public void setAgencyId(String agencyId) {
                                        this.agencyId = agencyId;
                                }

                                public String getAnalyze() {
                                        return analyze;
                                }

                                public void setAnalyze(String analyze) {
                                        this.analyze = analyze;
                                }

                                public String getAuditId() {
                                        return auditId;
                                }

                                public void setAuditId(String auditId) {
                                        this.auditId = auditId;
                                }

                                public String getAuditTime() {
                                        return auditTime;
                                }

                                public void setAuditTime(String auditTime) {
                                        this.auditTime = auditTime;
                                }

                                public String getB() {
                                        return b;
                                }

                                public void setB(String b) {
                                        this.b = b;
                                }

                                public String getC() {
                                        return c;
                                }

                                public void setC(String c) {
                                        this.c = c;
                                }

                                public String getCatID() {
                                        return catID;
                                }

                                public void setCatID(String catID) {
                                        this.catID = catID;
                                }

                                public int getCorrectTimesAmount() {
                                        return correctTimesAmount;
                                }

                                public void setCorrectTimesAmount(int correctTimesAmount) {
                                        this.correctTimesAmount = correctTimesAmount;
                                }

                                public String getCourseID() {
                                        return courseID;
                                }

                                public void setCourseID(String courseID) {
                                        this.courseID = courseID;
                                }

                                public String getCreateTime() {
                                        return createTime;
                                }

                                public void setCreateTime(String createTime) {
                                        this.createTime = createTime;
                                }

                                public String getD() {
                                        return d;
                                }

                                public void setD(String d) {
                                        this.d = d;
                                }

                                public String getDiffCoeff() {
                                        return diffCoeff;
                                }

                                public void setDiffCoeff(String diffCoeff) {
                                        this.diffCoeff = diffCoeff;
                                }

                                public String getE() {
                                        return e;
                                }

                                public void setE(String e) {
                                        this.e = e;
                                }

                                public String getEcontent() {
                                        return econtent;
                                }

                                public void setEcontent(String econtent) {
                                        this.econtent = econtent;
                                }

                                public String getExerEcontent() {
                                        return exerEcontent;
                                }

                                public void setExerEcontent(String exerEcontent) {
                                        this.exerEcontent = exerEcontent;
                                }

                                public String getExerGroupId() {
                                        return exerGroupId;
                                }

                                public void setExerGroupId(String exerGroupId) {
                                        this.exerGroupId = exerGroupId;
                                }

                                public String getExerID() {
                                        return exerID;
                                }

                                public void setExerID(String exerID) {
                                        this.exerID = exerID;
                                }

                                public String getExerJcontent() {
                                        return exerJcontent;
                                }

                                public void setExerJcontent(String exerJcontent) {
                                        this.exerJcontent = exerJcontent;
                                }

                                public String getExerType() {
                                        return exerType;
                                }

                                public void setExerType(String exerType) {
                                        this.exerType = exerType;
                                }

                                public String getF() {
                                        return f;
                                }

                                public void setF(String f) {
                                        this.f = f;
                                }

                                public String getFreqCoeff() {
                                        return freqCoeff;
                                }

                                public void setFreqCoeff(String freqCoeff) {
                                        this.freqCoeff = freqCoeff;
                                }

                                public String getG() {
                                        return g;
                                }

                                public void setG(String g) {
                                        this.g = g;
                                }

                                public String getH() {
                                        return h;
                                }

                                public void setH(String h) {
                                        this.h = h;
                                }

                                public int getIndex() {
                                        return index;
                                }

                                public void setIndex(int index) {
                                        this.index = index;
                                }

                                public int getIsAudit() {
                                        return isAudit;
                                }

                                public void setIsAudit(int isAudit) {
                                        this.isAudit = isAudit;
                                }

                                /**
                                 * Returns the raw int; 0 if never set.
                                 */
                                public int getIsCorrect() {
                                        return isCorrect;
                                }

                                public void setIsCorrect(int isCorrect) {
                                        this.isCorrect = isCorrect;
                                }

                                public int getIsHtmlTag() {
                                        return isHtmlTag;
                                }

                                public void setIsHtmlTag(int isHtmlTag) {
                                        this.isHtmlTag = isHtmlTag;
                                }

                                public int getIsMaterial() {
                                        return isMaterial;
                                }

                                public void setIsMaterial(int isMaterial) {
                                        this.isMaterial = isMaterial;
                                }

                                /**
                                 * Returns the raw code; values outside the listed ones are passed
                                 * through unchanged.
                                 */
                                public int getIsMultiExer() {
                                        return isMultiExer;
                                }

                                public void setIsMultiExer(int isMultiExer) {
                                        this.isMultiExer = isMultiExer;
                                }

                                public int getIsUnorderedMate() {
                                        return isUnorderedMate;
                                }

                                public void setIsUnorderedMate(int isUnorderedMate) {
                                        this.isUnorderedMate = isUnorderedMate;
                                }

                                public int getIsValid() {
                                        return isValid;
                                }

                                public void setIsValid(int isValid) {
                                        this.isValid = isValid;
                                }

                                public String getJcontent() {
                                        return jcontent;
                                }

                                public void setJcontent(String jcontent) {
                                        this.jcontent = jcontent;
                                }

                                public String getKeyType() {
                                        return keyType;
                                }

                                public void setKeyType(String keyType) {
                                        this.keyType = keyType;
                                }

                                public String getAnswerType() {
                                        return answerType;
                                }

                                public void setAnswerType(String answerType) {
                                        this.answerType = answerType;
                                }

                                public String getMatRef() {
                                        return matRef;
                                }

                                public void setMatRef(String matRef) {
                                        this.matRef = matRef;
                                }

                                public String getMultiExerID() {
                                        return multiExerID;
                                }

                                public void setMultiExerID(String multiExerID) {
                                        this.multiExerID = multiExerID;
                                }

                                public String getMyCollectionId() {
                                        return myCollectionId;
                                }

                                public void setMyCollectionId(String myCollectionId) {
                                        this.myCollectionId = myCollectionId;
                                }

                                public int getNewKeyType() {
                                        return newKeyType;
                                }

                                public void setNewKeyType(int newKeyType) {
                                        this.newKeyType = newKeyType;
                                }

                                public int getOptNum() {
                                        return optNum;
                                }

                                public void setOptNum(int optNum) {
                                        this.optNum = optNum;
                                }

                                public int getPracTimesAmount() {
                                        return pracTimesAmount;
                                }

                                public void setPracTimesAmount(int pracTimesAmount) {
                                        this.pracTimesAmount = pracTimesAmount;
                                }

                                public String getPrname() {
                                        return prname;
                                }

                                public void setPrname(String prname) {
                                        this.prname = prname;
                                }

                                public String getReviewExerGroupID() {
                                        return reviewExerGroupID;
                                }

                                public void setReviewExerGroupID(String reviewExerGroupID) {
                                        this.reviewExerGroupID = reviewExerGroupID;
                                }

                                public String getRightKey() {
                                        return rightKey;
                                }

                                public void setRightKey(String rightKey) {
                                        this.rightKey = rightKey;
                                }

                                /**
                                 * Returns a String, unlike ExerListBean.getScoreLess, which
                                 * returns a Double; callers that handle both must convert.
                                 */
                                public String getScoreLess() {
                                        return scoreLess;
                                }

                                public void setScoreLess(String scoreLess) {
                                        this.scoreLess = scoreLess;
                                }

                                /**
                                 * Returns a String, unlike the int version in ExerListBean.
                                 */
                                public String getScoreRules() {
                                        return scoreRules;
                                }

                                public void setScoreRules(String scoreRules) {
                                        this.scoreRules = scoreRules;
                                }

                                /**
                                 * Returns the live list or null.
                                 */
                                public List<SonExer2Bean> getSonExer() {
                                        return sonExer;
                                }

                                public void setSonExer(List<SonExer2Bean> sonExer) {
                                        this.sonExer = sonExer;
                                }

                                public String getSource() {
                                        return source;
                                }

                                public void setSource(String source) {
                                        this.source = source;
                                }

                                public String getSourceExerId() {
                                        return sourceExerId;
                                }

                                public void setSourceExerId(String sourceExerId) {
                                        this.sourceExerId = sourceExerId;
                                }

                                public int getStarCount() {
                                        return starCount;
                                }

                                public void setStarCount(int starCount) {
                                        this.starCount = starCount;
                                }

                                public String getSubTitle() {
                                        return subTitle;
                                }

                                public void setSubTitle(String subTitle) {
                                        this.subTitle = subTitle;
                                }

                                public String getTitle() {
                                        return title;
                                }

                                public void setTitle(String title) {
                                        this.title = title;
                                }

                                public String getUserKey() {
                                        return userKey;
                                }

                                public void setUserKey(String userKey) {
                                        this.userKey = userKey;
                                }

                                public String getUserKeyImg1() {
                                        return userKeyImg1;
                                }

                                public void setUserKeyImg1(String userKeyImg1) {
                                        this.userKeyImg1 = userKeyImg1;
                                }

                                public String getUserKeyImg2() {
                                        return userKeyImg2;
                                }

                                public void setUserKeyImg2(String userKeyImg2) {
                                        this.userKeyImg2 = userKeyImg2;
                                }

                                public String getUserKeyImg3() {
                                        return userKeyImg3;
                                }

                                public void setUserKeyImg3(String userKeyImg3) {
                                        this.userKeyImg3 = userKeyImg3;
                                }

                                public String getWrongSource() {
                                        return wrongSource;
                                }

                                public void setWrongSource(String wrongSource) {
                                        this.wrongSource = wrongSource;
                                }

                                /**
                                 * Declares no fields or methods, so every instance has the same
                                 * empty content. A list of these keeps only the number of entries
                                 * and their order, and nothing about each entry. Unlike the other
                                 * nested types, it does not declare implements Serializable.
                                 */
                                public static class SonExer2Bean {
                                }
                        }
                }
        }
}
