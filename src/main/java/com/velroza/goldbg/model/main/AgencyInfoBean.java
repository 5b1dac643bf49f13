/*
 * Holds one agency's settings inside a code/message/flag/data envelope: ids and names, display and
 * feature toggles, contact fields, version strings, agreement and policy strings, and keys for
 * outside services. Every method stores or returns a single field with no checks, defaults or
 * derived values. A field that was never set reads as null for String, false for boolean, 0 for
 * int and 0.0 for float. Fields and accessors are interleaved rather than grouped, so a field's
 * declaration may sit far from its methods. Some settings that look like flags are Strings and
 * others are booleans, so callers must know each one's type before they compare it.
 */
package com.velroza.goldbg.model.main;

public class AgencyInfoBean {

    private int code;
    private String message;
    /**
     * Primitive boolean here, whereas LiveListBean uses a boxed Boolean for the same envelope
     * field, so isFlag never returns null and an absent flag reads as false.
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
     * Static nested class, so new AgencyInfoBean.DataBean() needs no outer instance.
     */
    public static class DataBean {

        private String agencyId;
        private String parentId;
        /**
         * deduction and lastDeduction are Strings, so any numeric use needs parsing by the caller,
         * and a null or non-numeric value fails there, not here.
         */
        private String deduction;
        private String lastDeduction;
        private String name;
        private String title;
        /**
         * The fields from ifShowMarketPrice through isShowProductValid are Strings, not booleans,
         * so they are null when unset and must be compared as text. Their accessors keep the
         * prefix as it stands, as in getIsFee and getIfShowMarketPrice.
         */
        private String ifShowMarketPrice;
        private String isFee;
        private String isReview;
        private String isSelfAnswers;
        private String isShowProductValid;
        private String logo;
        private String mobile;
        private String updateMode;
        /**
         * Kept as an unparsed String, so any ordering or date arithmetic on updateTime is left to
         * the caller.
         */
        private String updateTime;
        private boolean status;
        private String iosUpdateMode;
        private String programAppid;
        private String programAppSecret;
        /**
         * These integral fields are Strings. The field getIntegral itself begins with get, so its
         * accessors are named getGetIntegral and setGetIntegral.
         */
        private String buyIntegral;
        private String getIntegral;
        private String integralContent;
        private String inviteIntegral;
        private String shareIntegral;

        /**
         * For booleans whose field names already start with is, the getters are named isIs...,
         * which keeps the JavaBeans property name equal to the field name: isIsAllowRegister and
         * setIsAllowRegister map to the property isAllowRegister.
         */
        private boolean isCheckInfTask;
        private boolean isShowQuestion;
        private boolean isOpenQuestion;
        private boolean isDownloadVideo;
        private boolean isAllowRegister;
        private String  managementArea;


        private String wxPaySecret;
        private String wxPayAppId;

        private boolean isAllowTrail;
        private String userAgreement; //用户协议
        private String hiddenPolicy; //隐私政策
        private String appVNo; //机构版本号
        private String appVNoIos; //机构版本号
        private boolean isCustomization;//是否定制版
        private String weChatOfficialAccounts; //企业公众号

        /**
         * This field is showPrice with no is prefix, so the getter is isShowPrice and the property
         * is showPrice. The same pattern holds for showBar, speedPlay, windowLearn and status.
         */
        public boolean isShowPrice() {
            return showPrice;
        }

        public void setShowPrice(boolean showPrice) {
            this.showPrice = showPrice;
        }

        private boolean showPrice;
        private String privacyProtocolName;
        /**
         * float that reads 0.0f when unset; the setter accepts any value, including negatives and
         * NaN.
         */
        private float rateViewPPt;

        public String getDomain() {
            return domain;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }

        private String domain;

        public String getAliMsgAccessKeyId() {
            return aliMsgAccessKeyId;
        }

        public void setAliMsgAccessKeyId(String aliMsgAccessKeyId) {
            this.aliMsgAccessKeyId = aliMsgAccessKeyId;
        }

        public String getAliMsgAccessSecret() {
            return aliMsgAccessSecret;
        }

        public void setAliMsgAccessSecret(String aliMsgAccessSecret) {
            this.aliMsgAccessSecret = aliMsgAccessSecret;
        }

        public String getAliMsgSign() {
            return aliMsgSign;
        }

        public void setAliMsgSign(String aliMsgSign) {
            this.aliMsgSign = aliMsgSign;
        }

        public String getAliMsgTemplate() {
            return aliMsgTemplate;
        }

        public void setAliMsgTemplate(String aliMsgTemplate) {
            this.aliMsgTemplate = aliMsgTemplate;
        }

        /**
         * Follows the isIs naming, so its property name is isTrySendCode, matching the field
         * declared below.
         */
        public boolean isIsTrySendCode() {
            return isTrySendCode;
        }

        public void setIsTrySendCode(boolean isTrySendCode) {
            this.isTrySendCode = isTrySendCode;
        }

        private String aliMsgAccessKeyId;//阿里云 AccessKeyId
        private String aliMsgAccessSecret;//阿里云 AccessSecret
        private String aliMsgSign;//阿里云短信 短信签名
        private String aliMsgTemplate;//阿里云短信 短信模板
        private boolean isTrySendCode;

        public boolean isIsAllowRegister() {
            return isAllowRegister;
        }

        public void setIsAllowRegister(boolean isAllowRegister) {
            this.isAllowRegister = isAllowRegister;
        }

        /**
         * int that reads 0 when unset, so an absent progressBar cannot be told apart from an
         * explicit 0.
         */
        private int progressBar;

        private boolean isIntegration;//是否开启积分

        private boolean isQa;
        private boolean speedPlay;

        private boolean windowLearn;//窗口学习

        public int getProgressBar() {
            return progressBar;
        }

        public void setProgressBar(int progressBar) {
            this.progressBar = progressBar;
        }

        /**
         * mdomain is declared further down next to mdomainHttp. The two are separate Strings, and
         * neither is derived from the other or from domain.
         */
        public String getMdomain() {
            return mdomain;
        }

        public void setMdomain(String mdomain) {
            this.mdomain = mdomain;
        }

        public String getProgramAppSecret() {
            return programAppSecret;
        }

        public void setProgramAppSecret(String programAppSecret) {
            this.programAppSecret = programAppSecret;
        }

        public String getIosUpdateMode() {
            return iosUpdateMode;
        }

        public void setIosUpdateMode(String iosUpdateMode) {
            this.iosUpdateMode = iosUpdateMode;
        }

        public String getIsShowProductValid() {
            return isShowProductValid;
        }

        public void setIsShowProductValid(String isShowProductValid) {
            this.isShowProductValid = isShowProductValid;
        }

        public String getIfShowMarketPrice() {
            return ifShowMarketPrice;
        }

        public void setIfShowMarketPrice(String ifShowMarketPrice) {
            this.ifShowMarketPrice = ifShowMarketPrice;
        }

        public String getAndroidDownLink() {
            return androidDownLink;
        }

        public void setAndroidDownLink(String androidDownLink) {
            this.androidDownLink = androidDownLink;
        }

        private String androidDownLink;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIsReview() {
            return isReview;
        }

        public void setIsReview(String isReview) {
            this.isReview = isReview;
        }

        public String getIsSelfAnswers() {
            return isSelfAnswers;
        }

        public void setIsSelfAnswers(String isSelfAnswers) {
            this.isSelfAnswers = isSelfAnswers;
        }

        public String getBarPosition() {
            return barPosition;
        }

        public void setBarPosition(String barPosition) {
            this.barPosition = barPosition;
        }

        private String barPosition;

        public String getWaterMark() {
            return waterMark;
        }

        public void setWaterMark(String waterMark) {
            this.waterMark = waterMark;
        }

        private String waterMark;

        public boolean isShowBar() {
            return showBar;
        }

        public void setShowBar(boolean showBar) {
            this.showBar = showBar;
        }

        private boolean showBar;

        /**
         * sidebarTel, sidebarQQ, sidebarQQType and sidebarQRCode are independent Strings; setting
         * one does not fill or clear the others.
         */
        public String getSidebarTel() {
            return sidebarTel;
        }

        public void setSidebarTel(String sidebarTel) {
            this.sidebarTel = sidebarTel;
        }

        private String sidebarTel;

        public boolean isIsQa() {
            return isQa;
        }

        /**
         * The parameter is named qa, not isQa, so the bare isQa on the left is the field. Renaming
         * the parameter to isQa would turn this into a self-assignment that never changes the
         * field. setIsAllowTrail, setIsIntegration, setIsCustomization and setIsCheckInfTask rely
         * on the same difference in names.
         */
        public void setIsQa(boolean qa) {
            isQa = qa;
        }

        public String getIsFee() {
            return isFee;
        }

        public void setIsFee(String isFee) {
            this.isFee = isFee;
        }

        public String getSidebarQQ() {
            return sidebarQQ;
        }

        public void setSidebarQQ(String sidebarQQ) {
            this.sidebarQQ = sidebarQQ;
        }

        private String sidebarQQ;

        public boolean isIsShowAnswer() {
            return isShowAnswer;
        }

        public void setIsShowAnswer(boolean isShowAnswer) {
            this.isShowAnswer = isShowAnswer;
        }

        /**
         * Declared after its isIsShowAnswer accessors, which Java allows for instance fields.
         */
        private boolean isShowAnswer;

        public String getUpdateMode() {
            return updateMode;
        }

        public void setUpdateMode(String updateMode) {
            this.updateMode = updateMode;
        }

        public String getWxPayAppId() {
            return wxPayAppId;
        }

        public void setWxPayAppId(String wxPayAppId) {
            this.wxPayAppId = wxPayAppId;
        }

        public String getAppVNoIos() {
            return appVNoIos;
        }

        public void setAppVNoIos(String appVNoIos) {
            this.appVNoIos = appVNoIos;
        }

        public String getSidebarQQType() {
            return sidebarQQType;
        }

        public void setSidebarQQType(String sidebarQQType) {
            this.sidebarQQType = sidebarQQType;
        }

        private String sidebarQQType;
        public String getLastDeduction() {
            return lastDeduction;
        }

        public void setLastDeduction(String lastDeduction) {
            this.lastDeduction = lastDeduction;
        }

        public boolean isSpeedPlay() {
            return speedPlay;
        }

        public void setSpeedPlay(boolean speedPlay) {
            this.speedPlay = speedPlay;
        }

        public String getProgramAppid() {
            return programAppid;
        }

        public void setProgramAppid(String programAppid) {
            this.programAppid = programAppid;
        }

        public String getGetIntegral() {
            return getIntegral;
        }

        public void setGetIntegral(String getIntegral) {
            this.getIntegral = getIntegral;
        }

        public boolean isWindowLearn() {
            return windowLearn;
        }

        public void setWindowLearn(boolean windowLearn) {
            this.windowLearn = windowLearn;
        }

        /**
         * Stored separately from mdomain; setting one leaves the other unchanged.
         */
        public String getMdomainHttp() {
            return mdomainHttp;
        }

        public void setMdomainHttp(String mdomainHttp) {
            this.mdomainHttp = mdomainHttp;
        }

        private String mdomainHttp;

        private String mdomain;

        public float getRateViewPPt() {
            return rateViewPPt;
        }

        public void setRateViewPPt(float rateViewPPt) {
            this.rateViewPPt = rateViewPPt;
        }

        public boolean isIsAllowTrail() {
            return isAllowTrail;
        }

        public void setIsAllowTrail(boolean allowTrail) {
            isAllowTrail = allowTrail;
        }

        public String getBuyIntegral() {
            return buyIntegral;
        }

        public void setBuyIntegral(String buyIntegral) {
            this.buyIntegral = buyIntegral;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getAppVNo() {
            return appVNo;
        }

        public void setAppVNo(String appVNo) {
            this.appVNo = appVNo;
        }

        public String getSidebarQRCode() {
            return sidebarQRCode;
        }

        public void setSidebarQRCode(String sidebarQRCode) {
            this.sidebarQRCode = sidebarQRCode;
        }

        private String sidebarQRCode;

        public String getWxPaySecret() {
            return wxPaySecret;
        }

        public void setWxPaySecret(String wxPaySecret) {
            this.wxPaySecret = wxPaySecret;
        }

        public String getShareIntegral() {
            return shareIntegral;
        }

        public void setShareIntegral(String shareIntegral) {
            this.shareIntegral = shareIntegral;
        }

        public boolean isIsIntegration() {
            return isIntegration;
        }

        public void setIsIntegration(boolean integration) {
            isIntegration = integration;
        }

        public String getDeduction() {
            return deduction;
        }

        public void setDeduction(String deduction) {
            this.deduction = deduction;
        }

        public String getAgencyId() {
            return agencyId;
        }

        public void setAgencyId(String agencyId) {
            this.agencyId = agencyId;
        }

        public String getParentId() {
            return parentId;
        }

        public void setParentId(String parentId) {
            this.parentId = parentId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public boolean isStatus() {
            return status;
        }

        public void setStatus(boolean status) {
            this.status = status;
        }

        public String getInviteIntegral() {
            return inviteIntegral;
        }

        public void setInviteIntegral(String inviteIntegral) {
            this.inviteIntegral = inviteIntegral;
        }


        public String getUserAgreement() {
            return userAgreement;
        }

        public void setUserAgreement(String userAgreement) {
            this.userAgreement = userAgreement;
        }

        public String getHiddenPolicy() {
            return hiddenPolicy;
        }

        public void setHiddenPolicy(String hiddenPolicy) {
            this.hiddenPolicy = hiddenPolicy;
        }

        public boolean isIsCustomization() {
            return isCustomization;
        }

        public void setIsCustomization(boolean customization) {
            isCustomization = customization;
        }
        public String getWeChatOfficialAccounts() {
            return weChatOfficialAccounts;
        }

        public void setWeChatOfficialAccounts(String weChatOfficialAccounts) {
            this.weChatOfficialAccounts = weChatOfficialAccounts;
        }

        public String getPrivacyProtocolName() {
            return privacyProtocolName;
        }

        public void setPrivacyProtocolName(String privacyProtocolName) {
            this.privacyProtocolName = privacyProtocolName;
        }

        public boolean isIsCheckInfTask() {
            return isCheckInfTask;
        }

        public void setIsCheckInfTask(boolean checkInfTask) {
            isCheckInfTask = checkInfTask;
        }

        public String getIntegralContent() {
            return integralContent;
        }

        public void setIntegralContent(String integralContent) {
            this.integralContent = integralContent;
        }

        /**
         * Unlike barPosition, which is a String, waterMarkPosition is an int, so it reads 0 when
         * unset rather than null.
         */
        public int getWaterMarkPosition() {
            return waterMarkPosition;
        }

        public void setWaterMarkPosition(int waterMarkPosition) {
            this.waterMarkPosition = waterMarkPosition;
        }

        private int waterMarkPosition;

        /**
         * Kept as a single String; nothing here splits or parses it.
         */
        public String getManagementArea() {
            return managementArea;
        }

        public void setManagementArea(String managementArea) {
            this.managementArea = managementArea;
        }

        public boolean isIsDownloadVideo() {
            return isDownloadVideo;
        }

        /**
         * Like setIsQa, this setter and the two below it assign without this because their
         * parameter names drop the is prefix; giving a parameter the field's exact name would make
         * the assignment a no-op.
         */
        public void setIsDownloadVideo(boolean downloadVideo) {
            isDownloadVideo = downloadVideo;
        }

        public boolean isIsShowQuestion() {
            return isShowQuestion;
        }

        public void setIsShowQuestion(boolean showQuestion) {
            isShowQuestion = showQuestion;
        }

        public boolean isIsOpenQuestion() {
            return isOpenQuestion;
        }

        public void setIsOpenQuestion(boolean openQuestion) {
            isOpenQuestion = openQuestion;
        }


    }
}
