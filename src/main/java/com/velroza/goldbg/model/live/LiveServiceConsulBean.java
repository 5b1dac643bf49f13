/*
 * Carries a reply listing contact entries, each with an int style type, a string service type and
 * the content text; callers decide how to present the content from both type fields.
 */
package com.velroza.goldbg.model.live;

import java.util.List;

/**
 * Service contacts of a live class.
 */
public class LiveServiceConsulBean {

    private int code;
    private String message;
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

    public static class DataBean {

        /**
         * 1 a phone number; 2 and 4 are the ones listed.
         */
        private int styleType;
        /**
         * "1" QQ, "2" a JSON list of WeChat contacts, "3" WeCom, else a web link.
         */
        private String serviceType;
        /**
         * With serviceType "2" it holds JSON text that still needs parsing; nothing here parses
         * it.
         */
        private String serviceContent;

        public int getStyleType() {
            return styleType;
        }

        public void setStyleType(int styleType) {
            this.styleType = styleType;
        }

        /**
         * Compared as text, so "1" and the int 1 differ, and a null value matches none of the
         * listed cases.
         */
        public String getServiceType() {
            return serviceType;
        }

        public void setServiceType(String serviceType) {
            this.serviceType = serviceType;
        }

        public String getServiceContent() {
            return serviceContent;
        }

        public void setServiceContent(String serviceContent) {
            this.serviceContent = serviceContent;
        }
    }
}
