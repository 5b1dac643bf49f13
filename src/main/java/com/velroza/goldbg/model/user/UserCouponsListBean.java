/*
 * Carries one page of coupons as nested plain objects: envelope, a data object holding the list,
 * each coupon with its text fields and a config object that says how it discounts. No value is
 * worked out here; the int flags of the config read as 0 when absent, which is the deduction,
 * no-threshold case. All dates and amounts stay text, so any arithmetic or date handling happens
 * wherever they are read.
 */
package com.velroza.goldbg.model.user;

import java.util.List;

/**
 * One page of the user's coupons.
 */
public class UserCouponsListBean {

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
         * Entries in the order the reply lists them; null when the reply has no list.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            /**
             * Id kept as text, so it is compared with equals.
             */
            private String couponsId;
            private String couponsName;
            /**
             * Text of at least 16 characters (yyyy-MM-dd HH:mm...).
             */
            private String startTime;
            /**
             * Text like startTime; no form is enforced here.
             */
            private String endTime;
            /**
             * "0" all products, "1" some products, "2" the rest.
             */
            private String couponsType;
            /**
             * "2" marks a used coupon in the overdue list.
             */
            private String unavailableType;
            /**
             * Null when the entry carries no config; then neither the discount kind nor the
             * threshold can be read from it.
             */
            private CouponConfigVoBean couponConfigVo;

            public String getCouponsId() {
                return couponsId;
            }

            public void setCouponsId(String couponsId) {
                this.couponsId = couponsId;
            }

            public String getCouponsName() {
                return couponsName;
            }

            public void setCouponsName(String couponsName) {
                this.couponsName = couponsName;
            }

            public String getStartTime() {
                return startTime;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public String getCouponsType() {
                return couponsType;
            }

            public void setCouponsType(String couponsType) {
                this.couponsType = couponsType;
            }

            public String getUnavailableType() {
                return unavailableType;
            }

            public void setUnavailableType(String unavailableType) {
                this.unavailableType = unavailableType;
            }

            public CouponConfigVoBean getCouponConfigVo() {
                return couponConfigVo;
            }

            public void setCouponConfigVo(CouponConfigVoBean couponConfigVo) {
                this.couponConfigVo = couponConfigVo;
            }

            public static class CouponConfigVoBean {

                /**
                 * 0 a deduction amount, otherwise a discount.
                 */
                private int preferenceType;
                /**
                 * Amount as text, the one to read when preferenceType is 0.
                 */
                private String deductionAmount;
                /**
                 * Discount as text, the one to read for any non-zero preferenceType.
                 */
                private String discount;
                /**
                 * 0 without threshold.
                 */
                private int thresholdType;
                /**
                 * Threshold amount as text; with thresholdType 0 it has no bearing on the coupon.
                 */
                private String fullReductionAmount;

                public int getPreferenceType() {
                    return preferenceType;
                }

                public void setPreferenceType(int preferenceType) {
                    this.preferenceType = preferenceType;
                }

                public String getDeductionAmount() {
                    return deductionAmount;
                }

                public void setDeductionAmount(String deductionAmount) {
                    this.deductionAmount = deductionAmount;
                }

                public String getDiscount() {
                    return discount;
                }

                public void setDiscount(String discount) {
                    this.discount = discount;
                }

                public int getThresholdType() {
                    return thresholdType;
                }

                public void setThresholdType(int thresholdType) {
                    this.thresholdType = thresholdType;
                }

                public String getFullReductionAmount() {
                    return fullReductionAmount;
                }

                public void setFullReductionAmount(String fullReductionAmount) {
                    this.fullReductionAmount = fullReductionAmount;
                }
            }
        }
    }
}
