/*
 * Models the home page reply as a tree. The envelope's data holds json, which splits into an
 * optional quick-entry block and a list of modules. Quick entries go from QuickBean to its
 * settings in DataBean2, then to entries in ListBean2, each with its own items in DataBean3. Each
 * module pairs a moduleName with one DataBean2 whose many fields cover every module kind, so
 * moduleName decides which fields matter. Links at every level share LinkBean and LinkDataBean,
 * which are declared at the top so both branches reach them.
 */
package com.velroza.goldbg.model.home;

import java.util.List;

/**
 * The server-built home page: data.json holds the quick entries and the list of modules (banner,
 * nav, tiles, goods, live, news, teachers, coupons, ...). The page is also cached as JSON and read
 * back with Gson, so the field names are the JSON keys.
 */
public class HomeDataBean {

    /**
     * Gson fills fields by name, so an int missing from the JSON stays 0, a boolean false and an
     * object null, and this holds for every field below. Gson also skips JSON keys with no
     * matching field. A field added later therefore reads as its default from an older cache,
     * while renaming a field loses that value from every cached page.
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

    /**
     * One level of nesting whose only content is json.
     */
    public static class DataBean {

        /**
         * The page sits one level deeper than usual, under data.json, so readers go through
         * getData().getJson() and must handle a null at either step.
         */
        private JsonBean json;

        public JsonBean getJson() {
            return json;
        }

        public void setJson(JsonBean json) {
            this.json = json;
        }

        /**
         * Root of the page layout. quick and modules are independent, so a page may have modules
         * without quick entries or the reverse.
         */
        public static class JsonBean {

            /**
             * Null when the page has no quick entries.
             */
            private QuickBean quick;
            /**
             * Gson keeps the JSON array order, so modules come in the order the server listed
             * them. Null when the key is missing, so check before iterating.
             */
            private List<ModulesBean> modules;

            /**
             * Returns null for a page without quick entries, so test it before reaching into
             * getData().
             */
            public QuickBean getQuick() {
                return quick;
            }

            public void setQuick(QuickBean quick) {
                this.quick = quick;
            }

            /**
             * Returns the held list itself, not a copy, so sorting or removing through it changes
             * the cached bean too.
             */
            public List<ModulesBean> getModules() {
                return modules;
            }

            public void setModules(List<ModulesBean> modules) {
                this.modules = modules;
            }

            /**
             * Wraps the quick-entry settings one level down in data. Its nested classes reuse the
             * names DataBean2 and ListBean2 that ModulesBean also uses, so code outside must
             * qualify them as QuickBean.DataBean2 versus ModulesBean.DataBean2.
             */
            public static class QuickBean {

                /**
                 * Null when the quick block is present but its data key is not.
                 */
                private DataBean2 data;

                public DataBean2 getData() {
                    return data;
                }

                public void setData(DataBean2 data) {
                    this.data = data;
                }

                /**
                 * Settings of the whole quick area: folding, title display, opacity and the
                 * entries.
                 */
                public static class DataBean2 {

                    /**
                     * fold and showTitle each read false when their keys are missing, so they turn
                     * on only when the JSON says true.
                     */
                    private boolean fold;
                    private boolean showTitle;
                    /**
                     * Opacity in percent (10-100).
                     */
                    private int opacity;
                    /**
                     * foldBefore and foldAfter are text as sent, and either may be null.
                     */
                    private String foldBefore;
                    private String foldAfter;
                    /**
                     * The entries of the quick area, one ListBean2 each, in the order the server
                     * sent them.
                     */
                    private List<ListBean2> list;

                    public boolean isFold() {
                        return fold;
                    }

                    public void setFold(boolean fold) {
                        this.fold = fold;
                    }

                    public boolean isShowTitle() {
                        return showTitle;
                    }

                    public void setShowTitle(boolean showTitle) {
                        this.showTitle = showTitle;
                    }

                    /**
                     * Example: opacity 60 is alpha 0.6, or 153 on a 0 to 255 scale (60 * 255 / 100
                     * = 153). A missing key leaves 0, which lies outside the 10-100 range, so
                     * clamp or default it before use.
                     */
                    public int getOpacity() {
                        return opacity;
                    }

                    public void setOpacity(int opacity) {
                        this.opacity = opacity;
                    }

                    public String getFoldBefore() {
                        return foldBefore;
                    }

                    public void setFoldBefore(String foldBefore) {
                        this.foldBefore = foldBefore;
                    }

                    public String getFoldAfter() {
                        return foldAfter;
                    }

                    public void setFoldAfter(String foldAfter) {
                        this.foldAfter = foldAfter;
                    }

                    public List<ListBean2> getList() {
                        return list;
                    }

                    public void setList(List<ListBean2> list) {
                        this.list = list;
                    }

                    /**
                     * One quick entry, with a title, an icon, two type numbers and its items in
                     * data.
                     */
                    public static class ListBean2 {

                        private String title;
                        private String icon;
                        /**
                         * 0 images, 1 contacts, otherwise a link or a service.
                         */
                        private int ueType;
                        /**
                         * serviceType is a separate int key that reads 0 when missing, and this
                         * class gives its values no meaning.
                         */
                        private int serviceType;
                        /**
                         * The items of the entry, read according to ueType. Null when the key is
                         * missing.
                         */
                        private List<DataBean3> data;

                        public String getTitle() {
                            return title;
                        }

                        public void setTitle(String title) {
                            this.title = title;
                        }

                        public String getIcon() {
                            return icon;
                        }

                        public void setIcon(String icon) {
                            this.icon = icon;
                        }

                        /**
                         * Example: ueType 0 treats data as images and 1 as contacts. Any other
                         * number, such as 2, falls to the link or service case. A missing key
                         * reads 0 and so lands in the images case.
                         */
                        public int getUeType() {
                            return ueType;
                        }

                        public void setUeType(int ueType) {
                            this.ueType = ueType;
                        }

                        public int getServiceType() {
                            return serviceType;
                        }

                        public void setServiceType(int serviceType) {
                            this.serviceType = serviceType;
                        }

                        public List<DataBean3> getData() {
                            return data;
                        }

                        public void setData(List<DataBean3> data) {
                            this.data = data;
                        }

                        /**
                         * One item of a quick entry. It carries a link inline, as type plus data,
                         * instead of through LinkBean, but its data is the same LinkDataBean used
                         * by every other link on the page.
                         */
                        public static class DataBean3 {

                            /**
                             * Link kind (liveClassify, classify, product, micro page, live, news,
                             * ...).
                             */
                            private String type;
                            /**
                             * value, src and desc are plain text, and any may be null.
                             */
                            private String value;
                            private String src;
                            private String desc;
                            /**
                             * false when the key is missing, so the description stays off unless
                             * the JSON turns it on.
                             */
                            private boolean showDesc;
                            /**
                             * Target of the item's link. Which of its fields are filled follows
                             * type, and the whole object is null when the key is missing.
                             */
                            private LinkDataBean data;

                            public String getType() {
                                return type;
                            }

                            public void setType(String type) {
                                this.type = type;
                            }

                            public String getValue() {
                                return value;
                            }

                            public void setValue(String value) {
                                this.value = value;
                            }

                            public String getSrc() {
                                return src;
                            }

                            public void setSrc(String src) {
                                this.src = src;
                            }

                            public String getDesc() {
                                return desc;
                            }

                            public void setDesc(String desc) {
                                this.desc = desc;
                            }

                            public boolean isShowDesc() {
                                return showDesc;
                            }

                            public void setShowDesc(boolean showDesc) {
                                this.showDesc = showDesc;
                            }

                            public LinkDataBean getData() {
                                return data;
                            }

                            public void setData(LinkDataBean data) {
                                this.data = data;
                            }
                        }
                    }
                }
            }

            /**
             * One page module: moduleName names its kind and data holds its settings and items.
             */
            public static class ModulesBean {

                /**
                 * The only field that says which kind of module this is, so readers branch on it
                 * and then read just the fields that kind fills.
                 */
                private String moduleName;
                /**
                 * Null when the module comes without a data key, so check before reading any
                 * setting.
                 */
                private DataBean2 data;

                public String getModuleName() {
                    return moduleName;
                }

                public void setModuleName(String moduleName) {
                    this.moduleName = moduleName;
                }

                public DataBean2 getData() {
                    return data;
                }

                public void setData(DataBean2 data) {
                    this.data = data;
                }

                /**
                 * Settings of a module, shared by all module kinds, so most fields are empty for
                 * any one module. Booleans left out of the JSON read false, ints read 0 and text
                 * or lists read null.
                 */
                public static class DataBean2 {

                    /**
                     * Header texts and images of a module. Each may be null when the module kind
                     * does not use it.
                     */
                    private String title;
                    private String logo;
                    private String adImg;
                    private String tag;
                    private String content;
                    /**
                     * src is text as sent, separate from the src of LargeBean and of each item.
                     */
                    private String src;
                    /**
                     * "deep" for the dark coupon style.
                     */
                    private String color;
                    /**
                     * Display switches that are each false when their key is absent, so a switch
                     * turns on only when the JSON says true.
                     */
                    private boolean showLogo;
                    private boolean showSearch;
                    private boolean showMore;
                    private boolean showTitle;
                    private boolean showHeader;
                    private boolean showLarge;
                    /**
                     * paddingTop and paddingBottom are booleans, while padding is an int flag.
                     * They are separate keys and share no values.
                     */
                    private boolean paddingTop;
                    private boolean paddingBottom;
                    /**
                     * styleType and size are plain ints with no meaning fixed in this class. A
                     * missing key gives 0.
                     */
                    private int styleType;
                    /**
                     * 1 leaves a margin around the banner.
                     */
                    private int padding;
                    private int size;
                    /**
                     * Sides with a border line, as the words for top and bottom.
                     */
                    private List<String> border;
                    /**
                     * Category ids as text, in the order sent. Null when absent.
                     */
                    private List<String> classifyIds;
                    /**
                     * Where the module as a whole leads, separate from the link of each item in
                     * list and of the large image.
                     */
                    private LinkBean link;
                    /**
                     * A single large image with its own link. Null when the module has none.
                     */
                    private LargeBean large;
                    /**
                     * The items of the module, in the order sent. Null when absent, so check
                     * before iterating.
                     */
                    private List<ListBean2> list;

                    public String getTitle() {
                        return title;
                    }

                    public void setTitle(String title) {
                        this.title = title;
                    }

                    public String getLogo() {
                        return logo;
                    }

                    public void setLogo(String logo) {
                        this.logo = logo;
                    }

                    public String getAdImg() {
                        return adImg;
                    }

                    public void setAdImg(String adImg) {
                        this.adImg = adImg;
                    }

                    public String getTag() {
                        return tag;
                    }

                    public void setTag(String tag) {
                        this.tag = tag;
                    }

                    public String getContent() {
                        return content;
                    }

                    public void setContent(String content) {
                        this.content = content;
                    }

                    public String getSrc() {
                        return src;
                    }

                    public void setSrc(String src) {
                        this.src = src;
                    }

                    public String getColor() {
                        return color;
                    }

                    public void setColor(String color) {
                        this.color = color;
                    }

                    public boolean isShowLogo() {
                        return showLogo;
                    }

                    public void setShowLogo(boolean showLogo) {
                        this.showLogo = showLogo;
                    }

                    public boolean isShowSearch() {
                        return showSearch;
                    }

                    public void setShowSearch(boolean showSearch) {
                        this.showSearch = showSearch;
                    }

                    public boolean isShowMore() {
                        return showMore;
                    }

                    public void setShowMore(boolean showMore) {
                        this.showMore = showMore;
                    }

                    public boolean isShowTitle() {
                        return showTitle;
                    }

                    public void setShowTitle(boolean showTitle) {
                        this.showTitle = showTitle;
                    }

                    public boolean isShowHeader() {
                        return showHeader;
                    }

                    public void setShowHeader(boolean showHeader) {
                        this.showHeader = showHeader;
                    }

                    public boolean isShowLarge() {
                        return showLarge;
                    }

                    public void setShowLarge(boolean showLarge) {
                        this.showLarge = showLarge;
                    }

                    public boolean isPaddingTop() {
                        return paddingTop;
                    }

                    public void setPaddingTop(boolean paddingTop) {
                        this.paddingTop = paddingTop;
                    }

                    public boolean isPaddingBottom() {
                        return paddingBottom;
                    }

                    public void setPaddingBottom(boolean paddingBottom) {
                        this.paddingBottom = paddingBottom;
                    }

                    public int getStyleType() {
                        return styleType;
                    }

                    public void setStyleType(int styleType) {
                        this.styleType = styleType;
                    }

                    /**
                     * Example: padding 1 keeps the margin around the banner. Any other value,
                     * including the 0 of a missing key, does not match that case.
                     */
                    public int getPadding() {
                        return padding;
                    }

                    public void setPadding(int padding) {
                        this.padding = padding;
                    }

                    public int getSize() {
                        return size;
                    }

                    public void setSize(int size) {
                        this.size = size;
                    }

                    /**
                     * A list holding both words marks lines at top and bottom. The list is null
                     * when the key is missing, so check it before calling contains.
                     */
                    public List<String> getBorder() {
                        return border;
                    }

                    public void setBorder(List<String> border) {
                        this.border = border;
                    }

                    public List<String> getClassifyIds() {
                        return classifyIds;
                    }

                    public void setClassifyIds(List<String> classifyIds) {
                        this.classifyIds = classifyIds;
                    }

                    public LinkBean getLink() {
                        return link;
                    }

                    public void setLink(LinkBean link) {
                        this.link = link;
                    }

                    public LargeBean getLarge() {
                        return large;
                    }

                    public void setLarge(LargeBean large) {
                        this.large = large;
                    }

                    public List<ListBean2> getList() {
                        return list;
                    }

                    public void setList(List<ListBean2> list) {
                        this.list = list;
                    }

                    /**
                     * A large image: src is the image and link is its target, which is null when
                     * absent.
                     */
                    public static class LargeBean {

                        private String src;
                        private LinkBean link;

                        public String getSrc() {
                            return src;
                        }

                        public void setSrc(String src) {
                            this.src = src;
                        }

                        public LinkBean getLink() {
                            return link;
                        }

                        public void setLink(LinkBean link) {
                            this.link = link;
                        }
                    }

                    /**
                     * One item of a module; which fields are filled depends on the module (menu
                     * entry, goods, live, news, teacher, coupon).
                     */
                    public static class ListBean2 {

                        /**
                         * Identity and label fields shared by all item kinds. Any of them may be
                         * null for a given kind.
                         */
                        private String id;
                        private String name;
                        private String title;
                        private String icon;
                        private String src;
                        /**
                         * The item's own link, separate from the link of the module that holds it.
                         */
                        private LinkBean link;
                        /**
                         * productId and teacherId also appear inside a link's LinkDataBean. The
                         * item-level ones are separate keys and are not copied from the link.
                         */
                        private String productId;
                        private String teacherId;
                        /**
                         * Status flags held as ints. None has its meaning fixed in this class, and
                         * each reads 0 when its key is missing, so 0 cannot be told apart from
                         * absent.
                         */
                        private int liveStatus;
                        private int isMarquee;
                        private int isBackLive;
                        private int transcodeStatus;
                        private int isLiveProduct;
                        /**
                         * 0 draws the layered cover from coverImages.
                         */
                        private int coverSource;
                        private int isActivity;
                        /**
                         * 1 hides the market price.
                         */
                        private int marketPriceShow;
                        /**
                         * Gson reads fields, not accessors, so the JSON key is "isOnline" even
                         * though the accessors are isOnline and setOnline. Renaming the field
                         * changes the key.
                         */
                        private boolean isOnline;
                        /**
                         * roomId and teacherName are text as sent, and roomId is not a number.
                         */
                        private String roomId;
                        private String teacherName;
                        /**
                         * Text as yyyy-MM-dd HH:mm...
                         */
                        private String startDate;
                        /**
                         * Teacher item fields. The same key names pic1 and tchName recur in
                         * TeacherListBean, so one reader can handle both.
                         */
                        private String pic1;
                        private String tchName;
                        private String degree;
                        private String achievement;
                        /**
                         * Courses of a teacher item, each with only a name. Null when absent.
                         */
                        private List<CourseListBean> courseList;
                        /**
                         * createDate and imageUrl are text as sent; no parsing happens here.
                         */
                        private String createDate;
                        private String imageUrl;
                        /**
                         * Coupon item fields. couponsType is text, while couponConfigVo holds the
                         * typed rule. startTime and endTime are text and must be parsed before any
                         * time math.
                         */
                        private String couponsName;
                        private String couponsType;
                        private String startTime;
                        private String endTime;
                        private CouponConfigVoBean couponConfigVo;
                        /**
                         * The three layers read when coverSource is 0. Null when the key is
                         * missing.
                         */
                        private CoverImagesBean coverImages;
                        private String image;
                        /**
                         * Prices are text, so parse them before comparing: as strings, "100" sorts
                         * before "90" because '1' comes before '9'.
                         */
                        private String marketPrice;
                        /**
                         * noticeTitle, provinceName and specialName are text as sent, and any may
                         * be null.
                         */
                        private String noticeTitle;
                        private String provinceName;
                        private String reducedPrice;
                        private String specialName;
                        /**
                         * Teachers shown inside the item, in the order sent. Null when absent.
                         */
                        private List<TeacherListBean> teacherList;

                        public String getId() {
                            return id;
                        }

                        public void setId(String id) {
                            this.id = id;
                        }

                        public String getName() {
                            return name;
                        }

                        public void setName(String name) {
                            this.name = name;
                        }

                        public String getTitle() {
                            return title;
                        }

                        public void setTitle(String title) {
                            this.title = title;
                        }

                        public String getIcon() {
                            return icon;
                        }

                        public void setIcon(String icon) {
                            this.icon = icon;
                        }

                        public String getSrc() {
                            return src;
                        }

                        public void setSrc(String src) {
                            this.src = src;
                        }

                        public LinkBean getLink() {
                            return link;
                        }

                        public void setLink(LinkBean link) {
                            this.link = link;
                        }

                        public String getProductId() {
                            return productId;
                        }

                        public void setProductId(String productId) {
                            this.productId = productId;
                        }

                        public String getTeacherId() {
                            return teacherId;
                        }

                        public void setTeacherId(String teacherId) {
                            this.teacherId = teacherId;
                        }

                        public int getLiveStatus() {
                            return liveStatus;
                        }

                        public void setLiveStatus(int liveStatus) {
                            this.liveStatus = liveStatus;
                        }

                        public int getIsMarquee() {
                            return isMarquee;
                        }

                        public void setIsMarquee(int isMarquee) {
                            this.isMarquee = isMarquee;
                        }

                        public int getIsBackLive() {
                            return isBackLive;
                        }

                        public void setIsBackLive(int isBackLive) {
                            this.isBackLive = isBackLive;
                        }

                        public int getTranscodeStatus() {
                            return transcodeStatus;
                        }

                        public void setTranscodeStatus(int transcodeStatus) {
                            this.transcodeStatus = transcodeStatus;
                        }

                        public int getIsLiveProduct() {
                            return isLiveProduct;
                        }

                        public void setIsLiveProduct(int isLiveProduct) {
                            this.isLiveProduct = isLiveProduct;
                        }

                        public int getCoverSource() {
                            return coverSource;
                        }

                        public void setCoverSource(int coverSource) {
                            this.coverSource = coverSource;
                        }

                        public int getIsActivity() {
                            return isActivity;
                        }

                        public void setIsActivity(int isActivity) {
                            this.isActivity = isActivity;
                        }

                        public int getMarketPriceShow() {
                            return marketPriceShow;
                        }

                        public void setMarketPriceShow(int marketPriceShow) {
                            this.marketPriceShow = marketPriceShow;
                        }

                        /**
                         * Bean-style accessor for the isOnline key; false when the key is absent.
                         */
                        public boolean isOnline() {
                            return isOnline;
                        }

                        public void setOnline(boolean isOnline) {
                            this.isOnline = isOnline;
                        }

                        public String getRoomId() {
                            return roomId;
                        }

                        public void setRoomId(String roomId) {
                            this.roomId = roomId;
                        }

                        public String getTeacherName() {
                            return teacherName;
                        }

                        public void setTeacherName(String teacherName) {
                            this.teacherName = teacherName;
                        }

                        public String getStartDate() {
                            return startDate;
                        }

                        public void setStartDate(String startDate) {
                            this.startDate = startDate;
                        }

                        public String getPic1() {
                            return pic1;
                        }

                        public void setPic1(String pic1) {
                            this.pic1 = pic1;
                        }

                        public String getTchName() {
                            return tchName;
                        }

                        public void setTchName(String tchName) {
                            this.tchName = tchName;
                        }

                        public String getDegree() {
                            return degree;
                        }

                        public void setDegree(String degree) {
                            this.degree = degree;
                        }

                        public String getAchievement() {
                            return achievement;
                        }

                        public void setAchievement(String achievement) {
                            this.achievement = achievement;
                        }

                        public List<CourseListBean> getCourseList() {
                            return courseList;
                        }

                        public void setCourseList(List<CourseListBean> courseList) {
                            this.courseList = courseList;
                        }

                        public String getCreateDate() {
                            return createDate;
                        }

                        public void setCreateDate(String createDate) {
                            this.createDate = createDate;
                        }

                        public String getImageUrl() {
                            return imageUrl;
                        }

                        public void setImageUrl(String imageUrl) {
                            this.imageUrl = imageUrl;
                        }

                        public String getCouponsName() {
                            return couponsName;
                        }

                        public void setCouponsName(String couponsName) {
                            this.couponsName = couponsName;
                        }

                        public String getCouponsType() {
                            return couponsType;
                        }

                        public void setCouponsType(String couponsType) {
                            this.couponsType = couponsType;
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

                        public CouponConfigVoBean getCouponConfigVo() {
                            return couponConfigVo;
                        }

                        public void setCouponConfigVo(CouponConfigVoBean couponConfigVo) {
                            this.couponConfigVo = couponConfigVo;
                        }

                        public CoverImagesBean getCoverImages() {
                            return coverImages;
                        }

                        public void setCoverImages(CoverImagesBean coverImages) {
                            this.coverImages = coverImages;
                        }

                        public String getImage() {
                            return image;
                        }

                        public void setImage(String image) {
                            this.image = image;
                        }

                        public String getMarketPrice() {
                            return marketPrice;
                        }

                        public void setMarketPrice(String marketPrice) {
                            this.marketPrice = marketPrice;
                        }

                        public String getNoticeTitle() {
                            return noticeTitle;
                        }

                        public void setNoticeTitle(String noticeTitle) {
                            this.noticeTitle = noticeTitle;
                        }

                        public String getProvinceName() {
                            return provinceName;
                        }

                        public void setProvinceName(String provinceName) {
                            this.provinceName = provinceName;
                        }

                        public String getReducedPrice() {
                            return reducedPrice;
                        }

                        public void setReducedPrice(String reducedPrice) {
                            this.reducedPrice = reducedPrice;
                        }

                        public String getSpecialName() {
                            return specialName;
                        }

                        public void setSpecialName(String specialName) {
                            this.specialName = specialName;
                        }

                        public List<TeacherListBean> getTeacherList() {
                            return teacherList;
                        }

                        public void setTeacherList(List<TeacherListBean> teacherList) {
                            this.teacherList = teacherList;
                        }

                        /**
                         * Holds only a course name, which may be null.
                         */
                        public static class CourseListBean {

                            private String courseName;

                            public String getCourseName() {
                                return courseName;
                            }

                            public void setCourseName(String courseName) {
                                this.courseName = courseName;
                            }
                        }

                        /**
                         * Rule of a coupon. preferenceType and thresholdType are ints that read 0
                         * when missing. The amounts are text and must be parsed before math, so
                         * "5.5" becomes 5.5.
                         */
                        public static class CouponConfigVoBean {

                            private int preferenceType;
                            private String deductionAmount;
                            private String discount;
                            private int thresholdType;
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

                        /**
                         * Three image layers for a layered cover. Each is its own key, and any may
                         * be null.
                         */
                        public static class CoverImagesBean {

                            private String backgroundImg;
                            private String contextImg;
                            private String textImg;

                            public String getBackgroundImg() {
                                return backgroundImg;
                            }

                            public void setBackgroundImg(String backgroundImg) {
                                this.backgroundImg = backgroundImg;
                            }

                            public String getContextImg() {
                                return contextImg;
                            }

                            public void setContextImg(String contextImg) {
                                this.contextImg = contextImg;
                            }

                            public String getTextImg() {
                                return textImg;
                            }

                            public void setTextImg(String textImg) {
                                this.textImg = textImg;
                            }
                        }

                        /**
                         * A teacher inside an item, with the same keys as the teacher item fields.
                         */
                        public static class TeacherListBean {

                            private String teacherId;
                            private String pic1;
                            private String tchName;

                            public String getTeacherId() {
                                return teacherId;
                            }

                            public void setTeacherId(String teacherId) {
                                this.teacherId = teacherId;
                            }

                            public String getPic1() {
                                return pic1;
                            }

                            public void setPic1(String pic1) {
                                this.pic1 = pic1;
                            }

                            public String getTchName() {
                                return tchName;
                            }

                            public void setTchName(String tchName) {
                                this.tchName = tchName;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Where a module, a large image or an item leads: a link type and its data.
     */
    public static class LinkBean {

        /**
         * The kind of target. It decides which fields of data are filled.
         */
        private String type;
        /**
         * otherLink exists both here and inside data as separate keys. A reader wanting an outside
         * link may need to check both.
         */
        private String otherLink;
        /**
         * Null when the link has no data key, so check it before reading any target field.
         */
        private LinkDataBean data;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getOtherLink() {
            return otherLink;
        }

        public void setOtherLink(String otherLink) {
            this.otherLink = otherLink;
        }

        public LinkDataBean getData() {
            return data;
        }

        public void setData(LinkDataBean data) {
            this.data = data;
        }
    }

    /**
     * Target of a link. ids is the category path; its last entry is the category used.
     */
    public static class LinkDataBean {

        /**
         * Null when the key is missing; entries are text ids.
         */
        private List<String> ids;
        /**
         * Display text of the target, as sent.
         */
        private String nameStr;
        /**
         * productId, id, templateName and teacherId cover the different target kinds, and only the
         * ones the link's type uses are filled. The others read null.
         */
        private String productId;
        private String id;
        private String templateName;
        private String teacherId;
        private String otherLink;

        /**
         * Example: ids of "3", "17", "42" select category "42", read as ids.get(ids.size() - 1). A
         * null or empty list has no last entry and that call would fail, so check first.
         */
        public List<String> getIds() {
            return ids;
        }

        public void setIds(List<String> ids) {
            this.ids = ids;
        }

        public String getNameStr() {
            return nameStr;
        }

        public void setNameStr(String nameStr) {
            this.nameStr = nameStr;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTemplateName() {
            return templateName;
        }

        public void setTemplateName(String templateName) {
            this.templateName = templateName;
        }

        public String getTeacherId() {
            return teacherId;
        }

        public void setTeacherId(String teacherId) {
            this.teacherId = teacherId;
        }

        /**
         * The otherLink held inside the link's data, separate from LinkBean's own key.
         */
        public String getOtherLink() {
            return otherLink;
        }

        public void setOtherLink(String otherLink) {
            this.otherLink = otherLink;
        }
    }
}
