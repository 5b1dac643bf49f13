/*
 * Maps the bottom tab bar reply: code and message report how the request went, and data carries
 * the selected-tab colour plus the tab entries in order. Each ListBean gives one tab its title, a
 * name that decides what the tab opens, and two icon references. The reply and the cached JSON use
 * the same field names, so renaming a field stops both a fresh reply and earlier cached text from
 * filling it.
 */
package com.velroza.goldbg.model.main;

import java.util.List;

/**
 * The server-set bottom tabs and their colour. MainActivity drops entries from list in place, so it
 * is the mutable list Gson builds; the reply is also cached as JSON.
 */
public class MainTabBarBean {

    private int code;
    private String message;
    /**
     * Null when the reply has no data object, so check it before reaching the colour or the list.
     */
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
         * Colour of the selected tab, as Color.parseColor reads it.
         */
        private String globalColor;
        /**
         * The getter returns this list itself, not a copy, so an entry removed through it is gone
         * from the bean for every later reader.
         */
        private List<ListBean> list;

        public String getGlobalColor() {
            return globalColor;
        }

        public void setGlobalColor(String globalColor) {
            this.globalColor = globalColor;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private String title;
            /**
             * Tab kind (home, classStore, live, my, store) or a web address.
             */
            private String name;
            private String activeIcon;
            private String icon;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getActiveIcon() {
                return activeIcon;
            }

            public void setActiveIcon(String activeIcon) {
                this.activeIcon = activeIcon;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }
        }
    }
}
