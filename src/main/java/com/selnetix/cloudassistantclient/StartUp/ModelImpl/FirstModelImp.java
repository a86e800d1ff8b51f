/*
 * Loads start-up data in two independent ways. GetGuidePages posts a parameterless request to the
 * guide-page endpoint and leaves the reply to the caller's ResultImp. getCityName reads a bundled
 * province JSON file on an IO thread, parses it and publishes the results into the MyApp
 * singleton. parseData does the parsing and also fills three lookups in MyApp before the entity
 * list itself is stored there. Neither path returns a value; results appear only through the
 * callback or the shared MyApp state.
 */
package com.selnetix.cloudassistantclient.StartUp.ModelImpl;

import android.content.Context;

import com.google.gson.Gson;
import com.selnetix.cloudassistantclient.StartUp.Model.FirstModel;
import com.selnetix.cloudassistantclient.comment.Base.Constants;
import com.selnetix.cloudassistantclient.comment.Base.MyApp;
import com.selnetix.cloudassistantclient.comment.CommentUtil.Address.JsonBean;
import com.selnetix.cloudassistantclient.comment.CommentUtil.Address.JsonFileReader;
import com.selnetix.cloudassistantclient.comment.CommentUtil.OkHttpUtil.MyObservable;
import com.selnetix.cloudassistantclient.comment.mvp.ResultImp;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class FirstModelImp implements FirstModel {

    @Override
    public void GetGuidePages(ResultImp<String> resultImp) {
        // The endpoint is called with no parameters, so the map stays empty.
        Map<String, Object> map = new HashMap<>();
        MyObservable request=new MyObservable();
        request.setMap(map);
        request.setResultImp(resultImp);
        request.setUrl(Constants.BASE_URL + "WebServiceInterface.asmx/GetGuidePages");
        request.load();
    }

    @Override
    public void getCityName(final Context mContext) {
        // subscribeOn moves the file read and parsing onto an IO thread, and observeOn delivers
        // the list on the main thread. As a result, the maps set inside parseData are written from
        // the IO thread, while setCityList runs on the main thread.
        Observable.create(new ObservableOnSubscribe<List<JsonBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<JsonBean>> emitter) throws Exception {
                String JsonData = JsonFileReader.getJson(mContext, "province_data.json");//获取assets目录下的json文件数据
                List<JsonBean> jsonBeans = parseData(JsonData);//用Gson 转成实体
                // A single list is emitted and the emitter is never completed, so this is the only
                // value the observer receives.
                emitter.onNext(jsonBeans);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<JsonBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<JsonBean> cityList) {
                        // Runs on the main thread and hands the parsed province list to MyApp.
                        MyApp.getInstance().setCityList(cityList);
                        onComplete();
                    }

                    // Exceptions from reading the file, or from the grouping loop in parseData,
                    // arrive here and are ignored.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }



    /**
     * Maps each element of the JSON array to a JsonBean with Gson, then builds three lookups and
     * stores them in MyApp before returning the entities. For example, a province P with cities A
     * and B gives list [P], provincesMap {P: [A, B]}, and mCityMap entries that map A and B to
     * each city's getArea value.
     */
    private List<JsonBean> parseData(String result) {//Gson 解析
        List<JsonBean> detail = new ArrayList<>();
        // If the text is not a valid array, the exception is printed and detail stays empty, so
        // empty lookups are still stored in MyApp.
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                // A non-object element makes optJSONObject return null; the resulting exception
                // ends the loop, so later elements are skipped while earlier ones are kept.
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // City names are keys across all provinces, so two same-named cities in different
        // provinces leave only the last one's area. provincesMap likewise keeps only the last
        // entry for a repeated province name, while list keeps the duplicates.
        Map mCityMap=new HashMap<>();
        Map provincesMap=new HashMap<>();
        List<String> list = new ArrayList<>();
        for (JsonBean item : detail) {
            list.add(item.getName());
            List<String> cityNames = new ArrayList<>();
            for (JsonBean.CityBean city : item.getCityList()) {
                mCityMap.put(city.getName(),city.getArea());
                cityNames.add(city.getName());
            }
            provincesMap.put(item.getName(),cityNames);
        }
        // These setters run on the IO thread, before setCityList is called from onNext on the main
        // thread.
        MyApp.getInstance().setCityMap(mCityMap);
        MyApp.getInstance().setProvincesMap(provincesMap);
        MyApp.getInstance().setProvinces(list);
        return detail;
    }
}
