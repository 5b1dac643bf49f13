/*
 * Holds the service-contacts reply as nested plain objects: data has one list per kind, phone, QQ
 * and WeChat, and each kind has its own entry type. Phone and WeChat entries carry an int subType
 * that picks how the entry is shown. That int reads as 0 when absent, a value that neither
 * existing note lists.
 */
package com.velroza.goldbg.model.user;

import java.util.List;

/**
 * Service contacts by kind; a null list means that tab is not shown.
 */
public class UserServiceConsultV2Bean {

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
         * The getter returns null when the reply sends no phone list.
         */
        private List<PhoneBean> phone;
        private List<QqBean> qq;
        private List<WechatBean> wechat;

        public List<PhoneBean> getPhone() {
            return phone;
        }

        public void setPhone(List<PhoneBean> phone) {
            this.phone = phone;
        }

        public List<QqBean> getQq() {
            return qq;
        }

        public void setQq(List<QqBean> qq) {
            this.qq = qq;
        }

        public List<WechatBean> getWechat() {
            return wechat;
        }

        public void setWechat(List<WechatBean> wechat) {
            this.wechat = wechat;
        }

        public static class PhoneBean {

            private String name;
            /**
             * Number or text for the plain case, subType 1.
             */
            private String content;
            /**
             * Area code, joined in front of landline when subType is not 1.
             */
            private String areaCode;
            /**
             * Landline number as text; kept as text so leading zeros stay.
             */
            private String landline;
            /**
             * 1 for a plain number; otherwise area code, number and extension are joined.
             */
            private int subType;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getAreaCode() {
                return areaCode;
            }

            public void setAreaCode(String areaCode) {
                this.areaCode = areaCode;
            }

            public String getLandline() {
                return landline;
            }

            public void setLandline(String landline) {
                this.landline = landline;
            }

            public int getSubType() {
                return subType;
            }

            public void setSubType(int subType) {
                this.subType = subType;
            }
        }

        /**
         * Only a name and a content text, with no subType, so every QQ entry is shown the same
         * way.
         */
        public static class QqBean {

            private String name;
            private String content;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }

        public static class WechatBean {

            private String name;
            private String content;
            /**
             * QR image address as text, shown beside content when subType is 3.
             */
            private String img;
            /**
             * 5 copies the content; 3 shows the content beside the QR image.
             */
            private int subType;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public int getSubType() {
                return subType;
            }

            public void setSubType(int subType) {
                this.subType = subType;
            }
        }
    }
}
