/*
 * Holds the notices reply, whose data is a plain list of notices with no wrapping object. Each
 * notice carries an id, title, content, time text and a read flag. Only the notice type is
 * Serializable, so a single notice can cross to another screen while the envelope cannot.
 */
package com.velroza.goldbg.model.user;

import java.io.Serializable;
import java.util.List;

/**
 * The user's notices. Each entry is passed to the details screen as a Serializable extra.
 */
public class UserInformBean {

    private int code;
    private String message;
    /**
     * The list itself, not wrapped in a data object, so data is null, not empty, when the reply
     * leaves it out.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * All fields are String or boolean, so the whole entry serializes. With no serialVersionUID
     * declared, Java derives one from the class shape, which changes when fields do.
     */
    public static class DataBean implements Serializable {

        private String unid;
        private String utitle;
        private String ucontent;
        /**
         * Time text as yyyy-MM-dd'T'HH:mm:ss.SSSZ.
         */
        private String uptime;
        /**
         * False both when the notice is unread and when the reply leaves the flag out.
         */
        private boolean isRead;

        public String getUnid() {
            return unid;
        }

        public void setUnid(String unid) {
            this.unid = unid;
        }

        public String getUtitle() {
            return utitle;
        }

        public void setUtitle(String utitle) {
            this.utitle = utitle;
        }

        public String getUcontent() {
            return ucontent;
        }

        public void setUcontent(String ucontent) {
            this.ucontent = ucontent;
        }

        public String getUptime() {
            return uptime;
        }

        public void setUptime(String uptime) {
            this.uptime = uptime;
        }

        /**
         * The getter name is the field name with is added once more in front, giving isIsRead.
         */
        public boolean isIsRead() {
            return isRead;
        }

        public void setIsRead(boolean isRead) {
            this.isRead = isRead;
        }
    }
}
