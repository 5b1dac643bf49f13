/*
 * Holds a reply with short-lived storage credentials and where they apply: access and secret keys,
 * a security token, bucket name, endpoint and external domain, all strings in a nested DataBean.
 */
package com.velroza.goldbg.model.base;

/**
 * Temporary object-storage credentials.
 */
public class ObsKeyBean {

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

    /**
     * Null when the reply has no data, so getData().getAccess() throws NullPointerException on
     * such a reply.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Access, secret and securitytoken form one credential set and arrive together in a single
         * reply.
         */
        private String access;
        private String secret;
        private String securitytoken;
        /**
         * Bucket, endpoint and external domain are plain strings with no format check here.
         */
        private String bucketName;
        private String endPoint;
        /**
         * Same field name as in ObsDomainBean.DataBean, but a separate class with no shared type.
         */
        private String externalDomain;

        public String getAccess() {
            return access;
        }

        public void setAccess(String access) {
            this.access = access;
        }

        public String getSecret() {
            return secret;
        }

        public void setSecret(String secret) {
            this.secret = secret;
        }

        public String getSecuritytoken() {
            return securitytoken;
        }

        public void setSecuritytoken(String securitytoken) {
            this.securitytoken = securitytoken;
        }

        public String getBucketName() {
            return bucketName;
        }

        public void setBucketName(String bucketName) {
            this.bucketName = bucketName;
        }

        public String getEndPoint() {
            return endPoint;
        }

        public void setEndPoint(String endPoint) {
            this.endPoint = endPoint;
        }

        public String getExternalDomain() {
            return externalDomain;
        }

        public void setExternalDomain(String externalDomain) {
            this.externalDomain = externalDomain;
        }
    }
}
