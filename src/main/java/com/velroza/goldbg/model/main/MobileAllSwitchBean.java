/*
 * Holds a set of integer switches inside a code/message/flag/data envelope, one for each
 * mobile-number or account feature, such as registration, login, binding and password change. The
 * accessors only store and return values, and mobileAllSwitch is an ordinary field like the rest.
 * Nothing here makes the per-feature switches depend on it, so any rule combining them belongs to
 * the caller.
 */
package com.velroza.goldbg.model.main;

public class MobileAllSwitchBean {

    private int code;
    private String message;
    /**
     * Primitive boolean, so an unset flag reads as false rather than null.
     */
    private boolean flag;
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

    public boolean isFlag() {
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
     * Static nested class, so it can be created without an outer MobileAllSwitchBean instance.
     */
    public static class DataBean {

        /**
         * All nine switches are ints that read 0 when never set, and no setter limits the value. A
         * caller that tests for particular numbers must decide for itself how to treat any other
         * value.
         */
        private int mobileAllSwitch;
        private int userNameRegisterSwitch;
        private int mobileRegisterSwitch;
        private int wxRegisterLoginBindSwitch;
        private int mobileLoginSwitch;
        private int mobileMandatoryVerifySwitch;
        private int mobileChangePasswordSwitch;
        private int mobileManageSwitch;
        private int mobileBindSwitch;

        public int getMobileAllSwitch() {
            return mobileAllSwitch;
        }

        public void setMobileAllSwitch(int mobileAllSwitch) {
            this.mobileAllSwitch = mobileAllSwitch;
        }

        public int getUserNameRegisterSwitch() {
            return userNameRegisterSwitch;
        }

        public void setUserNameRegisterSwitch(int userNameRegisterSwitch) {
            this.userNameRegisterSwitch = userNameRegisterSwitch;
        }

        public int getMobileRegisterSwitch() {
            return mobileRegisterSwitch;
        }

        public void setMobileRegisterSwitch(int mobileRegisterSwitch) {
            this.mobileRegisterSwitch = mobileRegisterSwitch;
        }

        public int getWxRegisterLoginBindSwitch() {
            return wxRegisterLoginBindSwitch;
        }

        public void setWxRegisterLoginBindSwitch(int wxRegisterLoginBindSwitch) {
            this.wxRegisterLoginBindSwitch = wxRegisterLoginBindSwitch;
        }

        public int getMobileLoginSwitch() {
            return mobileLoginSwitch;
        }

        public void setMobileLoginSwitch(int mobileLoginSwitch) {
            this.mobileLoginSwitch = mobileLoginSwitch;
        }

        public int getMobileMandatoryVerifySwitch() {
            return mobileMandatoryVerifySwitch;
        }

        public void setMobileMandatoryVerifySwitch(int mobileMandatoryVerifySwitch) {
            this.mobileMandatoryVerifySwitch = mobileMandatoryVerifySwitch;
        }

        public int getMobileChangePasswordSwitch() {
            return mobileChangePasswordSwitch;
        }

        public void setMobileChangePasswordSwitch(int mobileChangePasswordSwitch) {
            this.mobileChangePasswordSwitch = mobileChangePasswordSwitch;
        }

        public int getMobileBindSwitch() {
            return mobileBindSwitch;
        }

        public void setMobileBindSwitch(int mobileBindSwitch) {
            this.mobileBindSwitch = mobileBindSwitch;
        }

        public int getMobileManageSwitch() {
            return mobileManageSwitch;
        }

        public void setMobileManageSwitch(int mobileManageSwitch) {
            this.mobileManageSwitch = mobileManageSwitch;
        }
    }
}
