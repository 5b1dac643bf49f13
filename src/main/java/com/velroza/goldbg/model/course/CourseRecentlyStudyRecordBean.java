/*
 * Holds the reply describing the last material the user studied: the product, course, cst and
 * material it belongs to, its type and path, and an optional UserRecordBean with how far the user
 * got. Identifiers are kept as text throughout, while position, counts and type codes are ints.
 * The data part and userRecord are each null when the reply leaves them out, so readers check both
 * before reading progress.
 */
package com.velroza.goldbg.model.course;

/**
 * What the user learnt last, with the record of that material (userRecord is null when there is
 * none).
 */
public class CourseRecentlyStudyRecordBean {

    private int code;
    private String message;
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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String productId;
        private String courseId;
        private String courseName;
        private String cstId;
        private String cstName;
        private String materialId;
        private String materialName;
        /**
         * materialType is an int code, while catMaterialType carries a type as text; they are
         * separate fields, and neither is converted into the other here.
         */
        private int materialType;
        private String catMaterialType;
        /**
         * This path belongs to the outer data part; UserRecordBean keeps its own path field, and
         * the two are read separately.
         */
        private String path;
        private UserRecordBean userRecord;

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getCourseId() {
            return courseId;
        }

        public void setCourseId(String courseId) {
            this.courseId = courseId;
        }

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public String getCstId() {
            return cstId;
        }

        public void setCstId(String cstId) {
            this.cstId = cstId;
        }

        public String getCstName() {
            return cstName;
        }

        public void setCstName(String cstName) {
            this.cstName = cstName;
        }

        public String getMaterialId() {
            return materialId;
        }

        public void setMaterialId(String materialId) {
            this.materialId = materialId;
        }

        public String getMaterialName() {
            return materialName;
        }

        public void setMaterialName(String materialName) {
            this.materialName = materialName;
        }

        public int getMaterialType() {
            return materialType;
        }

        public void setMaterialType(int materialType) {
            this.materialType = materialType;
        }

        public String getCatMaterialType() {
            return catMaterialType;
        }

        public void setCatMaterialType(String catMaterialType) {
            this.catMaterialType = catMaterialType;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public UserRecordBean getUserRecord() {
            return userRecord;
        }

        public void setUserRecord(UserRecordBean userRecord) {
            this.userRecord = userRecord;
        }

        /**
         * Progress of one material; string-typed fields such as progress, studyNumber and amount
         * hold numbers as text and must be parsed before any arithmetic.
         */
        public static class UserRecordBean {

            private String progress;
            private String studyNumber;
            private String amount;
            private String startTime;
            private String teacherName;
            private String specialProjectId;
            /**
             * lastPosition is an int, so a record without a saved position reads the same as a
             * saved position of 0.
             */
            private int lastPosition;
            /**
             * exerNum is an int here, while the catalog node in CourseSpecialCatBean keeps a field
             * of the same name as text.
             */
            private int exerNum;
            /**
             * 1 a timed mock exam, 2 practice.
             */
            private int simRecordType;
            /**
             * scoringMethod reads as 0 when the reply leaves it out, which cannot be told apart
             * from an explicit 0.
             */
            private int scoringMethod;
            private String materialName;
            /**
             * linKName keeps its capital K; if the reply is mapped by field name, as Gson does,
             * correcting the spelling would leave the field empty.
             */
            private String linKName;
            private String path;

            /**
             * Returns text; parse it before comparing, because as text "9" orders after "10".
             */
            public String getProgress() {
                return progress;
            }

            public void setProgress(String progress) {
                this.progress = progress;
            }

            public String getStudyNumber() {
                return studyNumber;
            }

            public void setStudyNumber(String studyNumber) {
                this.studyNumber = studyNumber;
            }

            public String getAmount() {
                return amount;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            /**
             * The start time stays text in whatever form the reply gives it; nothing here parses
             * it.
             */
            public String getStartTime() {
                return startTime;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public String getTeacherName() {
                return teacherName;
            }

            public void setTeacherName(String teacherName) {
                this.teacherName = teacherName;
            }

            public String getSpecialProjectId() {
                return specialProjectId;
            }

            public void setSpecialProjectId(String specialProjectId) {
                this.specialProjectId = specialProjectId;
            }

            public int getLastPosition() {
                return lastPosition;
            }

            public void setLastPosition(int lastPosition) {
                this.lastPosition = lastPosition;
            }

            public int getExerNum() {
                return exerNum;
            }

            public void setExerNum(int exerNum) {
                this.exerNum = exerNum;
            }

            /**
             * Returns 0 when the reply left the value out, which is neither of the two listed
             * codes, so callers need a branch for it.
             */
            public int getSimRecordType() {
                return simRecordType;
            }

            public void setSimRecordType(int simRecordType) {
                this.simRecordType = simRecordType;
            }

            public int getScoringMethod() {
                return scoringMethod;
            }

            public void setScoringMethod(int scoringMethod) {
                this.scoringMethod = scoringMethod;
            }

            public String getMaterialName() {
                return materialName;
            }

            public void setMaterialName(String materialName) {
                this.materialName = materialName;
            }

            public String getLinKName() {
                return linKName;
            }

            public void setLinKName(String linKName) {
                this.linKName = linKName;
            }

            public String getPath() {
                return path;
            }

            public void setPath(String path) {
                this.path = path;
            }
        }
    }
}
