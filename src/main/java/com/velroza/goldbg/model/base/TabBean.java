/*
 * Immutable description of one main tab: all values are set by the constructor and only read
 * afterwards, since no setters exist.
 */
package com.velroza.goldbg.model.base;

/**
 * One tab of the main tab bar: its title, its jump type (home, classStore, live, my, store or a
 * link), icon links from the server or local icons, and the two text colours.
 */
public class TabBean {
    private String name;
    private String type;
    private String selectUrl;
    private String unSelectUrl;
    /**
     * Plain ints with no resource annotation, so the compiler cannot tell a colour from an icon
     * id.
     */
    private int selectTextColor;
    private int unSelectTextColor;
    private int selectIcon;
    private int unSelectIcon;

    /**
     * Eight positional arguments, several of the same type: swapping selectUrl and unSelectUrl, or
     * any two of the four ints, compiles without error, so keep the declared order.
     */
    public TabBean(String name, String type, String selectUrl, String unSelectUrl, int selectTextColor, int unSelectTextColor, int selectIcon, int unSelectIcon) {
        this.name = name;
        this.type = type;
        this.selectUrl = selectUrl;
        this.unSelectUrl = unSelectUrl;
        this.selectTextColor = selectTextColor;
        this.unSelectTextColor = unSelectTextColor;
        this.selectIcon = selectIcon;
        this.unSelectIcon = unSelectIcon;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getSelectUrl() {
        return selectUrl;
    }

    public String getUnSelectUrl() {
        return unSelectUrl;
    }

    public int getSelectTextColor() {
        return selectTextColor;
    }

    public int getUnSelectTextColor() {
        return unSelectTextColor;
    }

    public int getSelectIcon() {
        return selectIcon;
    }

    public int getUnSelectIcon() {
        return unSelectIcon;
    }
}
