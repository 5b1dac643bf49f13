/*
 * Holds the login reply as nested plain objects. Data groups the token, the binding flag, the
 * chosen user's details and an optional list of accounts to pick from. Text fields come back null
 * when absent, and the int and boolean fields fall back to 0 and false, which reads as a non-trial
 * account with no binding needed. Nothing here checks the fields against each other.
 */
package com.velroza.goldbg.model.user;

import java.util.List;

/**
 * Reply of the login calls (password, SMS, trial and account pick). data carries the session token,
 * the binding flag, the logged-in user and, when one mobile number has several accounts, the
 * accounts to pick from.
 */
public class UserLoginBean {

    /**
     * Status code of the reply; 0 when the reply leaves it out.
     */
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
         * Session token as sent; null when the reply has none.
         */
        private String token;
        /**
         * True when the account still has to bind a mobile number before it may log in.
         */
        private boolean binding;
        /**
         * Null when the reply has no user object, as when the accounts list comes instead.
         */
        private UsersBean users;
        /**
         * Accounts offered for picking, when one login matches several.
         */
        private List<UsersLogin> list;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public boolean isBinding() {
            return binding;
        }

        public void setBinding(boolean binding) {
            this.binding = binding;
        }

        public UsersBean getUsers() {
            return users;
        }

        public void setUsers(UsersBean users) {
            this.users = users;
        }

        public List<UsersLogin> getList() {
            return list;
        }

        public void setList(List<UsersLogin> list) {
            this.list = list;
        }

        /**
         * The full record of the account that was logged in.
         */
        public static class UsersBean {

            private String userId;
            private String nickName;
            private String pic;
            private String userName;
            /**
             * Password text exactly as the reply gives it.
             */
            private String password;
            /**
             * 1 for a trial account. Stored under the SP key probationary, which is read with
             * getInt.
             */
            private int probationary;
            /**
             * Agency id kept as text.
             */
            private String agencyId;
            private String realName;
            private String ticketNo;
            /**
             * "0" while the real-name check is not done.
             */
            private String realStatus;

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getPassword() {
                return password;
            }

            public void setPassword(String password) {
                this.password = password;
            }

            public int getProbationary() {
                return probationary;
            }

            public void setProbationary(int probationary) {
                this.probationary = probationary;
            }

            public String getAgencyId() {
                return agencyId;
            }

            public void setAgencyId(String agencyId) {
                this.agencyId = agencyId;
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

            public String getRealStatus() {
                return realStatus;
            }

            public void setRealStatus(String realStatus) {
                this.realStatus = realStatus;
            }
        }

        /**
         * A slim entry for the pick list, only image and user name.
         */
        public static class UsersLogin {

            private String pic;
            /**
             * User name of the account to offer; this is the only id the entry carries.
             */
            private String userName;

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }
        }
    }
}
