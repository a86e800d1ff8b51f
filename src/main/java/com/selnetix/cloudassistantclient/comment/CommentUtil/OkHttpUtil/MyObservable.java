/*
 * Runs one HTTP request through MyOkHttp on RxJava and delivers the response body, or a JSON error
 * string, to a ResultImp on the Android main thread. Callers set url, the map and resultImp first,
 * then call load for a form POST, loadGet for a GET with query parameters, or load_xml for a raw
 * text body. Each call checks connectivity first and, when offline, answers with a returnCode 400
 * JSON without sending anything. Inside the Observable, a new MyOkHttp gets an OkHttpResult that
 * wraps the emitter, and MyOkHttp's callback pushes that result back through onNext.
 */
package com.selnetix.cloudassistantclient.comment.CommentUtil.OkHttpUtil;

import com.selnetix.cloudassistantclient.comment.Base.MyApp;
import com.selnetix.cloudassistantclient.comment.CommentUtil.LogUtil;
import com.selnetix.cloudassistantclient.comment.mvp.ResultImp;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyObservable {

    /**
     * Request parameters read by load and loadGet; the values must be Strings, because MyOkHttp
     * casts each value to String.
     */
    private Map map;
    private String url;
    /**
     * Receives every outcome as a string; when it is null, nothing is delivered to the caller.
     */
    private ResultImp<String> resultImp;

    public MyObservable() {
    }

    public void setMap(Map map){
        this.map=map;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setResultImp(ResultImp<String> resultImp) {
        this.resultImp = resultImp;
    }

    /**
     * Sends the map as a form POST to url; url and the map must be set before this call.
     */
    public void load(){

        // The offline answer, {"returnCode":"400","msg":"网络异常"}, goes to resultImp synchronously
        // on the calling thread, and no Observable is created.
        if(!MyApp.getInstance().getNetworkConnect())
        {
           if(resultImp!=null)
           {
             JSONObject returnJson=new JSONObject();
               try {
                   returnJson.put("returnCode","400");
                   returnJson.put("msg","网络异常");
                   resultImp.Result(returnJson.toString());
               } catch (JSONException e) {
                   e.printStackTrace();
               }
           }
           return;
        }

        // subscribe runs on an IO thread, but the MyOkHttp methods only enqueue the call, so the
        // emitter is fed later from OkHttp's callback thread; observeOn moves delivery to the main
        // thread.
        Observable.create(new ObservableOnSubscribe<OkHttpResult>() {
            @Override
            public void subscribe(ObservableEmitter<OkHttpResult> emitter) throws Exception {
                MyOkHttp myOkHttp = new MyOkHttp();
                // The OkHttpResult carries the emitter to MyOkHttp's callback, which stores the
                // body text in it and passes it to onNext.
                OkHttpResult result = new OkHttpResult(emitter);
                myOkHttp.setResult(result);
                myOkHttp.post(url, map);
            }
        }).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OkHttpResult>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(OkHttpResult okHttpResult) {
                        if(resultImp!=null)
                        {
                            resultImp.Result(okHttpResult.getResult());
                        }
                        // Calls this observer's own onComplete, which only writes a log line.
                        onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if(resultImp!=null)
                        {
                            JSONObject returnJson=new JSONObject();
                            try {
                                returnJson.put("returnCode","400");
                                if(!MyApp.getInstance().getNetworkConnect())
                                {
                                    returnJson.put("msg","网络异常");
                                }else {
                                    returnJson.put("msg","数据异常");
                                }
                                resultImp.Result(returnJson.toString());
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        LogUtil.logWrite("Observable","onComplete");

                    }
                });
    }

    /**
     * Same flow as load, but sends a GET request; MyOkHttp.get encodes the map into the query
     * string.
     */
    public void loadGet(){
        if(!MyApp.getInstance().getNetworkConnect())
        {
            if(resultImp!=null)
            {
            JSONObject returnJson=new JSONObject();
            try {
                    returnJson.put("returnCode","400");
                    returnJson.put("msg","网络异常");
                    resultImp.Result(returnJson.toString());
                } catch (JSONException e) {
                  e.printStackTrace();
                 }
             }
            return;
           }
        Observable.create(new ObservableOnSubscribe<OkHttpResult>() {
            @Override
            public void subscribe(ObservableEmitter<OkHttpResult> emitter) throws Exception {
                MyOkHttp myOkHttp = new MyOkHttp();
                OkHttpResult result = new OkHttpResult(emitter);
                myOkHttp.setResult(result);
                myOkHttp.get(url, map);
            }
        }).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OkHttpResult>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(OkHttpResult okHttpResult) {
                        if(resultImp!=null)
                        {
                            resultImp.Result(okHttpResult.getResult());
                        }
                        onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if(resultImp!=null)
                        {
                            JSONObject returnJson=new JSONObject();
                            try {
                                returnJson.put("returnCode","400");
                                if(!MyApp.getInstance().getNetworkConnect())
                                {
                                    returnJson.put("msg","网络异常");
                                }else {
                                    returnJson.put("msg","数据异常");
                                }
                                resultImp.Result(returnJson.toString());
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        }

                    }

                    @Override
                    public void onComplete() {
                        LogUtil.logWrite("Observable","onComplete");

                    }
                });
    }

    /**
     * Same flow as load, but posts the xml string as the body; the map is not used here.
     */
    public void load_xml(final String xml){

        if(!MyApp.getInstance().getNetworkConnect())
        {
            if(resultImp!=null)
            {
                JSONObject returnJson=new JSONObject();
                try {
                    returnJson.put("returnCode","400");
                    returnJson.put("msg","网络异常");
                    resultImp.Result(returnJson.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return;
        }

        Observable.create(new ObservableOnSubscribe<OkHttpResult>() {
            @Override
            public void subscribe(ObservableEmitter<OkHttpResult> emitter) throws Exception {
                MyOkHttp myOkHttp = new MyOkHttp();
                OkHttpResult result = new OkHttpResult(emitter);
                myOkHttp.setResult(result);
                myOkHttp.post_xml(url, xml);
            }
        }).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OkHttpResult>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(OkHttpResult okHttpResult) {
                        if(resultImp!=null)
                        {
                            resultImp.Result(okHttpResult.getResult());
                        }
                        onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if(resultImp!=null)
                        {
                            JSONObject returnJson=new JSONObject();
                            try {
                                returnJson.put("returnCode","400");
                                if(!MyApp.getInstance().getNetworkConnect())
                                {
                                    returnJson.put("msg","网络异常");
                                }else {
                                    returnJson.put("msg","数据异常");
                                }
                                resultImp.Result(returnJson.toString());
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        LogUtil.logWrite("Observable","onComplete");

                    }
                });
    }
}
