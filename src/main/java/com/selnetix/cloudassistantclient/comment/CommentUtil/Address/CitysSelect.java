/*
 * Loads a province, city and area tree from the province_data.json asset into three static
 * parallel lists and shows an OptionsPickerView wheel dialog over them. Each Show variant first
 * calls intData to fill the lists, then builds a picker whose listener maps the wheel positions
 * back into those lists: options1Items by province index, options2Items by province then city, and
 * options3Items by province, city, then area. The chosen names go either into TextViews or to a
 * CitySelectListen callback. The lists are static, so every call and every picker shares them.
 */
package com.selnetix.cloudassistantclient.comment.CommentUtil.Address;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;

public class CitysSelect {

    private CitySelectListen cityselect;
    /**
     * Parsed province beans in JSON order; a position here is the first wheel position and also
     * the first index into the two lists below.
     */
    private static ArrayList<JsonBean> options1Items = new ArrayList<>();
    /**
     * City names per province, parallel to options1Items: entry i holds the cities of province i.
     */
    private static ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    /**
     * Area names per city per province; intData stores a single empty string for a city without
     * areas, so no innermost list it adds is empty.
     */
    private static ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    /**
     * Writes one concatenated string into textviwe, with no separator between province, city and
     * area.
     */
    public static void Show(Context context, final TextView textviwe,String title){
        intData(context);
        //条件选择器初始化
        OptionsPickerView pvCustomOptions = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {  //返回的分别是三个级别的选中位置

                // When the city name equals the province name, the city is left out so the name is
                // not doubled; for example, province X with a city also named X and area Y gives
                // XY rather than XXY.
                if(options1Items.get(options1).getPickerViewText().equals(options2Items.get(options1).get(option2)))
                {
                    String tx = options1Items.get(options1).getPickerViewText()
                            + options3Items.get(options1).get(option2).get(options3);
                    textviwe.setText(tx);
                }
                else
                {
                    String tx = options1Items.get(options1).getPickerViewText()
                            + options2Items.get(options1).get(option2)
                            + options3Items.get(options1).get(option2).get(options3);
                    textviwe.setText(tx);
                }
            }
        }).setTitleText(title)
                .setDividerColor(Color.GRAY)
                .setTextColorCenter(Color.GRAY) //设置选中项的颜色
                .setContentTextSize(13)
                .setOutSideCancelable(false)
                .build();
        pvCustomOptions.setPicker(options1Items, options2Items,options3Items);//添加数据源
        pvCustomOptions.show();
    }

    /**
     * Fills only province and city; setPicker gets two lists, so only two wheels appear and
     * options3 is not read.
     */
    public static void Show(Context context, final TextView provinceText,final TextView cityText,String title){
        intData(context);
        //条件选择器初始化
        OptionsPickerView pvCustomOptions = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {  //返回的分别是三个级别的选中位置
                String province = options1Items.get(options1).getPickerViewText();
                provinceText.setText(province);
                String city = options2Items.get(options1).get(option2);
                cityText.setText(city);
            }
        }).setTitleText(title)
                .setDividerColor(Color.GRAY)
                .setTextColorCenter(Color.GRAY) //设置选中项的颜色
                .setContentTextSize(13)
                .setOutSideCancelable(false)
                .build();
        pvCustomOptions.setPicker(options1Items, options2Items);//添加数据源
        pvCustomOptions.show();
    }

    /**
     * Reads the asset, parses it with parseData and stores the result in options1Items; then, for
     * each province in order, adds one city list to options2Items and one list of area lists to
     * options3Items. If the asset is missing or is not a JSON array, parseData returns an empty
     * list and the loop adds nothing.
     */
    private static void intData(Context context) {
        String JsonData = JsonFileReader.getJson(context,"province_data.json");//获取assets目录下的json文件数据


        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体
        options1Items=jsonBean;
        for (int i=0;i<jsonBean.size();i++)//遍历省份
        {
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Area_List = new ArrayList<>();//该省的所有地区列表（第三级）

            for (int c=0; c<jsonBean.get(i).getCityList().size(); c++)//遍历该省份的所有城市
            {
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市

                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                if (jsonBean.get(i).getCityList().get(c).getArea() == null
                        ||jsonBean.get(i).getCityList().get(c).getArea().size()==0) {
                    City_AreaList.add("");
                }else {
                    for (int d=0; d < jsonBean.get(i).getCityList().get(c).getArea().size(); d++) { //该城市对应地区所有数据
                        String AreaName = jsonBean.get(i).getCityList().get(c).getArea().get(d);
                        City_AreaList.add(AreaName);//添加该城市所有地区数据
                    }
                }
                Area_List.add(City_AreaList);//添加该省所有地区数据
            }
            options2Items.add(CityList);
            options3Items.add(Area_List);
        }
    }
    /**
     * Receives the selected province, city and area names from Show and Show2.
     */
    public interface CitySelectListen
    {
        void OnCitySelect(String province, String city, String area);
    }

    /**
     * Like the single TextView form, but hands the three names separately to cityselect, including
     * the city even when it matches the province.
     */
    public static void Show(Context context,String title,final CitySelectListen cityselect){
        intData(context);
        //条件选择器初始化
        OptionsPickerView pvCustomOptions = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {  //返回的分别是三个级别的选中位置
                cityselect.OnCitySelect(options1Items.get(options1).getPickerViewText(),
                        options2Items.get(options1).get(option2),
                        options3Items.get(options1).get(option2).get(options3));
            }
        }).setTitleText(title)
                .setDividerColor(Color.GRAY)
                .setTextColorCenter(Color.GRAY) //设置选中项的颜色
                .setContentTextSize(13)
                .setOutSideCancelable(false)
                .build();
        pvCustomOptions.setPicker(options1Items, options2Items,options3Items);//添加数据源
        pvCustomOptions.show();
    }

    /**
     * Builds the same listener as the three-argument callback form, but setPicker gets only the
     * province and city lists, so only two wheels appear.
     */
    public static void Show2(Context context,String title,final CitySelectListen cityselect){
        intData(context);
        //条件选择器初始化
        OptionsPickerView pvCustomOptions = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {  //返回的分别是三个级别的选中位置
                cityselect.OnCitySelect(options1Items.get(options1).getPickerViewText(),
                        options2Items.get(options1).get(option2),
                        options3Items.get(options1).get(option2).get(options3));
            }
        }).setTitleText(title)
                .setDividerColor(Color.GRAY)
                .setTextColorCenter(Color.GRAY) //设置选中项的颜色
                .setContentTextSize(13)
                .setOutSideCancelable(false)
                .build();
        pvCustomOptions.setPicker(options1Items, options2Items);//添加数据源
        pvCustomOptions.show();
    }

    /**
     * Parses the text as a JSON array and converts each element to a JsonBean with Gson. Any
     * exception is printed and the beans parsed so far are returned, for example on an empty
     * string, where the JSONArray constructor throws, or on an element that is not an object,
     * where optJSONObject returns null.
     */
    private static ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return detail;
    }
}
