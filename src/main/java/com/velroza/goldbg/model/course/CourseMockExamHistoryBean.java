/*
 * Holds one page of mock exam records as a reply envelope whose data part carries a rows list of
 * RowsBean entries, one per record. The list is null, not empty, when the reply leaves out rows,
 * so callers check it before iterating.
 */
package com.velroza.goldbg.model.course;

import java.util.List;

/**
 * One page of the user's mock exam records.
 */
public class CourseMockExamHistoryBean {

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

        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        public static class RowsBean {

            private String srname;
            /**
             * Seconds used.
             */
            private long time;
            /**
             * score is text, not a number, so it must be parsed before any arithmetic or numeric
             * sorting; compared as text, "100" sorts before "95".
             */
            private String score;
            /**
             * Text as yyyy-MM-dd HH:mm:ss.
             */
            private String srdate;

            public String getSrname() {
                return srname;
            }

            public void setSrname(String srname) {
                this.srname = srname;
            }

            /**
             * Returns seconds as a long; for example, 3725 is 1 hour (3725 / 3600 = 1), and the
             * remaining 125 seconds are 2 minutes and 5 seconds.
             */
            public long getTime() {
                return time;
            }

            public void setTime(long time) {
                this.time = time;
            }

            public String getScore() {
                return score;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public String getSrdate() {
                return srdate;
            }

            public void setSrdate(String srdate) {
                this.srdate = srdate;
            }
        }
    }
}
