/*
 * Holds a reply telling where stored objects live: an external domain string and a flag for
 * uploading through the backend. Both sit in a nested DataBean that is null if the reply carries
 * no data.
 */
package com.velroza.goldbg.model.base;

/**
 * Object-storage domain, and whether uploads go through the backend instead.
 */
public class ObsDomainBean {

    private int code;
    private String message;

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

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String externalDomain;
        /**
         * False by default, so a reply without the flag reads as no backend upload.
         */
        private boolean backendUpload;

        public String getExternalDomain() {
            return externalDomain;
        }

        public void setExternalDomain(String externalDomain) {
            this.externalDomain = externalDomain;
        }

        public boolean isBackendUpload() {
            return backendUpload;
        }

        public void setBackendUpload(boolean backendUpload) {
            this.backendUpload = backendUpload;
        }
    }
}
