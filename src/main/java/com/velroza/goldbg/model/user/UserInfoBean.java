/*
 * Holds the profile reply as nested plain objects: an envelope, a data object with the unread
 * count and a user object with the profile fields. Nothing here converts or checks a value. Text
 * fields come back null when absent, while the two int fields fall back to 0, which the existing
 * notes on verifyStatus and num give meaning to.
 */
package com.velroza.goldbg.model.user;

/**
 * The logged-in user's profile and the count of unread notices.
 */
public class UserInfoBean {

    private int code;
    private String message;
    /**
     * Null when the reply carries no data object; then neither the count nor the user can be read.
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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Unread notices, shown as a badge.
         */
        private int count;
        /**
         * Null when data has no user object.
         */
        private UserBean user;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public static class UserBean {

            /**
             * Image address as text, passed on unchanged.
             */
            private String pic;
            private String nickName;
            private String userName;
            /**
             * "0" while the real-name check is not done.
             */
            private String realStatus;
            /**
             * Text name; nothing here ties it to realStatus being done.
             */
            private String realName;
            /**
             * Kept as text, so leading zeros and letters survive.
             */
            private String ticketNo;
            /**
             * Kept as text, so a leading zero is not lost as it would be in a number.
             */
            private String mobile;
            /**
             * Stored under the SP key verifyStatus, which is read with getInt.
             */
            private int verifyStatus;
            /**
             * Province, city and district are three separate texts, each null when absent.
             */
            private String province;
            private String city;
            private String district;
            private String qq;
            /**
             * Sex as text, not a fixed set of values.
             */
            private String sex;
            private String email;
            /**
             * How many times the real name was already changed; 0 allows a change.
             */
            private int num;

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getRealStatus() {
                return realStatus;
            }

            public void setRealStatus(String realStatus) {
                this.realStatus = realStatus;
            }

            public String getRealName() {
                return realName;
            }

            public void setRealName(String realName) {
                this.realName = realName;
            }

            public String getTicketNo() {
                return ticketNo;
            }

            public void setTicketNo(String ticketNo) {
                this.ticketNo = ticketNo;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public int getVerifyStatus() {
                return verifyStatus;
            }

            public void setVerifyStatus(int verifyStatus) {
                this.verifyStatus = verifyStatus;
            }

            public String getProvince() {
                return province;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public String getDistrict() {
                return district;
            }

            public void setDistrict(String district) {
                this.district = district;
            }

            public String getQq() {
                return qq;
            }

            public void setQq(String qq) {
                this.qq = qq;
            }

            public String getSex() {
                return sex;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public String getEmail() {
                return email;
            }

            public void setEmail(String email) {
                this.email = email;
            }

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }
        }
    }
}
