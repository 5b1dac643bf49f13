/*
 * Holds the reply used to enter a live room: code and message around a DataBean with the room id
 * as text, the user's name, number and avatar, an int group id, a sign string and a room style
 * string. Callers read each value from the getters; nothing here validates or converts them.
 */
package com.velroza.goldbg.model.live;

/**
 * Sign-in data for entering a live room.
 */
public class LiveJoinClassSignBean {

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
         * Numeric text, parsed to a long room id.
         */
        private String roomId;
        private String userName;
        private String userNumber;
        private String userAvatar;
        /**
         * Int, so it reads as 0 when the reply leaves it out.
         */
        private int groupId;
        /**
         * Kept as received; it is neither computed nor checked here.
         */
        private String sign;
        /**
         * "2" enters the other room style.
         */
        private String liveCategory;

        /**
         * Returns the raw text; parsing it to a long fails on text such as "12a" or on values
         * above 9,223,372,036,854,775,807, so the caller must handle that failure.
         */
        public String getRoomId() {
            return roomId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserNumber() {
            return userNumber;
        }

        public void setUserNumber(String userNumber) {
            this.userNumber = userNumber;
        }

        public String getUserAvatar() {
            return userAvatar;
        }

        public void setUserAvatar(String userAvatar) {
            this.userAvatar = userAvatar;
        }

        public int getGroupId() {
            return groupId;
        }

        public void setGroupId(int groupId) {
            this.groupId = groupId;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        /**
         * Compared as a string, so "2" matches but " 2" with a space or "02" does not.
         */
        public String getLiveCategory() {
            return liveCategory;
        }

        public void setLiveCategory(String liveCategory) {
            this.liveCategory = liveCategory;
        }
    }
}
