/*
 * Holds the redeem-code check reply: an envelope whose data gives an int status and an invite
 * object with one end time. Both values are read straight from the getters, with no checks.
 */
package com.velroza.goldbg.model.user;

/**
 * Reply of the redeem-code check: status 0 means the code is valid, with the invite's end time.
 */
public class UserCourseVerifyBean {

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

        /**
         * Read as an int, so a reply without status reads as 0, the same as a valid code.
         */
        private int status;
        private InviteBean invite;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public InviteBean getInvite() {
            return invite;
        }

        public void setInvite(InviteBean invite) {
            this.invite = invite;
        }

        public static class InviteBean {

            /**
             * End time kept as text, unparsed; null when the invite object lacks it.
             */
            private String endTime;

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }
        }
    }
}
