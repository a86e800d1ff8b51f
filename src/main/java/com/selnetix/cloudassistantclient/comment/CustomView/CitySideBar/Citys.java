/*
 * Builds an alphabetical city list for a letter side bar from the bundled province_data.json file.
 * setCitys reads and parses the file on a new thread and flattens each province's cities into
 * rows. It passes those rows to sortIndex, which fills the static indexStr and selector and
 * returns the merged list that is appended to Cityslists. Until that thread finishes,
 * getCityslists returns an empty list and getindexStr and getSelector return null.
 */
package com.selnetix.cloudassistantclient.comment.CustomView.CitySideBar;

import android.content.Context;

import com.google.gson.Gson;
import com.selnetix.cloudassistantclient.comment.CommentUtil.Address.JsonBean;
import com.selnetix.cloudassistantclient.comment.CommentUtil.Address.JsonFileReader;
import com.selnetix.cloudassistantclient.comment.CommentUtil.firstLetterUtil.StringHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

import org.json.JSONArray;

public class Citys {
    /**
     * Each setCitys call appends to this shared list rather than replacing it.
     */
    private static List<CitysBean> Cityslists = new ArrayList<>();
    private static String[] indexStr;
    public static List<CitysBean> getCityslists() {
        return Cityslists;
    }

    public static String[] getindexStr() {
        return indexStr;
    }
    public static void setCitys(Context context) {
         new Thread(){
            @Override
            public void run() {
                List<CitysBean> citys = new ArrayList<>();
                String json = JsonFileReader.getJson(context, "province_data.json");
                // parseData returns an empty list when parsing fails, so no rows are added in that
                // case.
                ArrayList<JsonBean> jsonBeen = parseData(json);
                for (JsonBean jsonBean : jsonBeen) {
                    for (JsonBean.CityBean proveceCity : jsonBean.getCityList()) {
                        CitysBean cityentity = new CitysBean(proveceCity.getName(),"",false);
                        citys.add(cityentity);
                    }
                }
                List<CitysBean> citysliststemp = sortIndex(citys);
                Cityslists.addAll(citysliststemp);
             }
        }.start();
    }
    /**
     * Maps each index letter to the position of its header row in the list that sortIndex returns.
     */
    private static HashMap<String, Integer> selector ;

    public static HashMap<String, Integer> getSelector() {
        return selector;
    }

    private static List<CitysBean> sortIndex(List<CitysBean> citys) {

        List<CitysBean> finalCityLists = new ArrayList<>();
        int adaterPos = 0;
        int indexPos = 0;
        TreeSet<String> initials = new TreeSet();
        for (CitysBean bean : citys) {
            // The TreeSet keeps one header letter per initial, in ascending order; a name whose
            // head chars are "BJ" adds "B".
            initials.add(StringHelper.getPinYinHeadChar(bean.getName()).substring(0,1));
        }

        // Slot 0 is reserved for "#", so initials {B, S} give ["#", "B", "S"].
        indexStr = new String[initials.size()+1];
        indexStr[0]="#";
        for (String s : initials) {
            indexStr[++indexPos] = s;
        }
        String sortKeys[] = new String[citys.size()+initials.size()];
        for (String s : initials) {
            sortKeys[adaterPos] = s;
            // Header rows use the letter as both name and pinyin, and the true flag marks them as
            // headers for the selector lookup below.
            finalCityLists.add(new CitysBean(s, s, true));
            adaterPos++;
        }
        String cityPinyins[] = new String[citys.size()];
        for(int i = 0;i<citys.size();i++){
            citys.get(i).setPinYinName(StringHelper.getPingYin(citys.get(i).getName().toString()));
            cityPinyins[i] = StringHelper.getPingYin(citys.get(i).getName().toString());
            finalCityLists.add(new CitysBean(citys.get(i).getName(),citys.get(i).getPinYinName(),false));
        }
        // Headers fill the first initials.size() slots and city pinyins the rest, so sortKeys covers
        // every row exactly once before sorting.
        System.arraycopy(cityPinyins, 0, sortKeys, initials.size(), cityPinyins.length);
        // Case-insensitive order puts each header before its cities: "B" matches the start of
        // "beijing", and the shorter string sorts first.
        Arrays.sort(sortKeys, String.CASE_INSENSITIVE_ORDER);
        List<CitysBean> tempLists = new ArrayList<>();
        // Maps each sorted key back to its row by exact pinyin match, which makes this a nested
        // scan over every row for every key.
        for(int i = 0;i<sortKeys.length;i++){
            for(int j = 0;j<finalCityLists.size();j++){
                if(sortKeys[i].equals(finalCityLists.get(j).getPinYinName())){
                    // Two cities with the same pinyin match the same sortKeys entry twice; contains
                    // keeps each row from being added again.
                    if(!tempLists.contains(finalCityLists.get(j))){
                        tempLists.add(finalCityLists.get(j));
                    }
                }
            }
        }
        finalCityLists.clear();
        finalCityLists.addAll(tempLists);

        // "#" gets no entry because no header row carries that name; rows B, beijing, S, shanghai
        // give B to 0 and S to 2.
        selector = new HashMap<>();
        for(int i = 0; i< indexStr.length; i++){
            for(int j = 0;j < finalCityLists.size();j++){
                if(finalCityLists.get(j).getName().equals(indexStr[i])&&finalCityLists.get(j).isPinYin()){
                    selector.put(indexStr[i],j);
                }
            }
        }
        return finalCityLists;
    }
    /**
     * Any failure, including malformed JSON, is only printed, and the entries parsed before it are
     * still returned.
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
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }

}
