package com.selnetix.cloudassistantclient.comment.CommentUtil.Address;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

/**
 * One province of the asset province_data.json: its name and its cities, each with its districts.
 */
public class JsonBean implements IPickerViewData {
    private String name;
    /**
     * Each city carries its district names in area. The list is null when the asset omits it.
     */
    private List<CityBean> cityList;

    public String getName() {
        return name;
    }

    public List<CityBean> getCityList() {
        return cityList;
    }

    /** The text a picker shows for this province. */
    @Override
    public String getPickerViewText() {
        // Returns the province name alone. City and district text come from CityBean.
        return name;
    }

    public static class CityBean {
        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
