/*
 * Models the province list for a picker: each province has a name and cities, each city a name and
 * a list of district names. The picker shows a province through getPickerViewText.
 */
package com.velroza.goldbg.model.base;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * One province of assets/province.json: its name and its cities, each with its districts.
 */
public class JsonBean implements IPickerViewData {

    private String name;
    /**
     * The accessors are getCityList and setCityList, but the field itself is named city.
     */
    private List<CityBean> city;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CityBean> getCityList() {
        return city;
    }

    public void setCityList(List<CityBean> city) {
        this.city = city;
    }

    /**
     * The text the picker shows for this province.
     */
    @Override
    public String getPickerViewText() {
        return this.name;
    }

    public static class CityBean {
        private String name;
        /**
         * District names as plain strings, so the third picker level has no bean of its own.
         */
        private List<String> area;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<String> getArea() {
            return area;
        }

        public void setArea(List<String> area) {
            this.area = area;
        }
    }
}
