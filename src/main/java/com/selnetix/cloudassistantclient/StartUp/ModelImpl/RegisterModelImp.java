/*
 * Backs registration with a 30-second countdown and four server requests. StartTime passes one
 * tick per second to the callback's Result and ends with its onComplete. It keeps the subscription
 * in timer for StopTime to cancel. Each request method builds a MyObservable with the caller's
 * parameters and callback plus an endpoint under Constants.BASE_URL, then calls load; replies
 * reach only the given ResultImp.
 */
package com.selnetix.cloudassistantclient.StartUp.ModelImpl;

import com.selnetix.cloudassistantclient.StartUp.Model.RegisterModel;
import com.selnetix.cloudassistantclient.comment.Base.Constants;
import com.selnetix.cloudassistantclient.comment.CommentUtil.OkHttpUtil.MyObservable;
import com.selnetix.cloudassistantclient.comment.mvp.ResultImp;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class RegisterModelImp  implements RegisterModel {
    /**
     * Null until the first StartTime; each later start overwrites it, so only the newest countdown
     * can be cancelled through StopTime.
     */
    private Disposable timer;

    @Override
    public void StartTime(final ResultImp resultback) {
        // Ticks start immediately, then come once per second. take(31) keeps ticks 0 to 30, which
        // the map turns into 30 down to 0, giving Result calls "30s" through "0s" across 30
        // seconds before completion.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(31) //设置 计数总数
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        return 30 - aLong;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        timer = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Runs on the main thread because of observeOn above.
                        resultback.Result(aLong + "s");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error finishes the countdown just like completion, so the caller's
                        // onComplete runs either way.
                        resultback.onComplete();
                    }

                    @Override
                    public void onComplete() {
                        resultback.onComplete();
                    }
                });
    }

    @Override
    public void StopTime() {
        // Disposing halts the ticks and also suppresses onComplete, so the caller's onComplete is
        // not called after StopTime; the null check allows calling before any countdown has
        // started.
        if (timer != null) {
            timer.dispose();
        }
    }

    @Override
    public void SendRegistCode(String phone, ResultImp<String> resultImp) {
        //注册
        Map<String, Object> map = new HashMap<>();
        // The phone number goes out under the key "phone" as given, with no format check here.
        map.put("phone" ,phone);
        MyObservable request=new MyObservable();
        request.setMap(map);
        request.setResultImp(resultImp);
        request.setUrl(Constants.BASE_URL + "WebServiceInterface.asmx/SendRegistCode");
        request.load();
    }

    @Override
    public void register(Map map, ResultImp<String> resultImp) {
        // The caller's map is sent as is, so it must already contain every registration field the
        // endpoint expects.
        MyObservable request=new MyObservable();
        request.setMap(map);
        request.setResultImp(resultImp);
        request.setUrl(Constants.BASE_URL + "WebServiceInterface.asmx/Register");
        request.load();
    }

    @Override
    public void ThirdPartyLoin(Map map, ResultImp<String> resultImp) {
        MyObservable request=new MyObservable();
        request.setMap(map);
        request.setResultImp(resultImp);
        request.setUrl(Constants.BASE_URL + "WebServiceInterface.asmx/ThirdPartyLoin");
        request.load();
    }

    @Override
    public void GetSystemParamters(Map map,ResultImp<String> resultImp) {
        MyObservable request=new MyObservable();
        request.setMap(map);
        request.setResultImp(resultImp);
        request.setUrl(Constants.BASE_URL + "WebServiceInterface.asmx/GetSystemParamters");
        request.load();
    }
}
