/*
 * Builds OkHttp requests (form POST, GET with a query string, JSON body, raw text body, or a
 * multipart image upload) and sends them asynchronously through the client held by the instance.
 * Every request goes through sendRequest, whose MyCallback turns the outcome into a string, stores
 * it in the OkHttpResult and passes that result to the result's emitter with onNext. Network
 * failures and non-2xx replies become JSON objects with returnCode and msg, so the subscriber
 * receives them as ordinary results. onError is called only on a JSONException or on an
 * IOException while reading the body. setResult must be called before a request completes.
 */
package com.selnetix.cloudassistantclient.comment.CommentUtil.OkHttpUtil;

import android.net.Uri;

import com.selnetix.cloudassistantclient.comment.CommentUtil.LogUtil;
import com.tencent.mm.opensdk.utils.Log;

import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

public class MyOkHttp {
    private OkHttpClient mOkHttpClient;
    private OkHttpResult result;

    public MyOkHttp() {
        // Connect timeout is 60 s; read and write timeouts are 5*60*1000 = 300000 ms, which is 5
        // minutes each.
        mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(60000, TimeUnit.MILLISECONDS)
                .readTimeout(5*60*1000, TimeUnit.MILLISECONDS)
                .writeTimeout(5*60*1000, TimeUnit.MILLISECONDS)
                .build();
    }

    public void setResult(OkHttpResult result) {
        this.result = result;
    }

    public MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * 以post方式传送Json字符串
     */
    public void postJson(String url,String json) {
        RequestBody body = RequestBody.create(JSON, json);
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        sendRequest(new OkHttpBean(url,request));
    }

    public void UploadFile(String path, File file)
    {

        LogUtil.logWrite("post", path+":开始时间:"+getLongTime()+": Request:"+file.getPath());
        MultipartBody.Builder builder=new MultipartBody.Builder().setType(MultipartBody.FORM);
        // The file is sent as one form part with an empty field name and the image/png media type,
        // whatever its contents.
        builder.addFormDataPart("",file.getName(),RequestBody.create(MediaType.parse("image/png"), file));
        //创建RequestBody
        MultipartBody requestBody=builder.build();
        //创建Request
        final okhttp3.Request request =  new Request.Builder()
                .url(path)
                .post(requestBody)
                .build();
        sendRequest(new OkHttpBean(path,request));


    }

    /**
     * 以表单方式 post 访问url
     */
    public void post(String Url, Map params) {
        // params must be non-null and its values must be Strings; params.toString() here and the
        // cast below throw otherwise.
        LogUtil.logWrite("oKHttp_post", Url+":开始时间:"+getLongTime()+": Request:"+params.toString());
        FormBody.Builder builder = new FormBody.Builder();
        //遍历map中所有参数到builder
        for (Object item : params.entrySet()) {
            Map.Entry entry = (Map.Entry) item;
            String key = String.valueOf(entry.getKey());
            String value = (String) entry.getValue();
            builder.add(key, value);
        }

        //创建Request
        final okhttp3.Request request =  new Request.Builder()
                .url(Url)
                .post(builder.build())
                .build();
        sendRequest(new OkHttpBean(Url,request));
    }

    public void post_xml(String url_,String xml)
    {
        // The body is the xml text as given, sent with the text/x-markdown UTF-8 media type.
        MediaType xmlType=MediaType.parse("text/x-markdown; charset=utf-8");
        Request request = new Request.Builder()
                .url(url_)
                .post(RequestBody.create(xmlType,xml))
                .build();
        sendRequest(new OkHttpBean(url_,request));


    }

    /**
     * get 方式访问url
     */
    public void get(String url, Map params) {
        //组装url
        String urls = url + "?";
        for (Object item : params.entrySet()) {
            Map.Entry entry = (Map.Entry) item;
            String key = String.valueOf(entry.getKey());
            String value = (String) entry.getValue();
            urls += "&" + key + "=" + Uri.encode(value);
        }
        if(urls.contains("?&"))
        {
            urls=urls.replace("?&","?");
        }
        LogUtil.logWrite("oKHttp_get", "开始时间: "+ getLongTime() + "  :" + urls);
        final okhttp3.Request request = new Request.Builder()
                .url(urls)
                .build();

        sendRequest(new OkHttpBean(urls, request));

    }

    private void sendRequest(final OkHttpBean okHttpBean)
    {
        // enqueue returns at once; MyCallback runs later on an OkHttp worker thread.
        mOkHttpClient.newCall(okHttpBean.getRequest()).enqueue(new MyCallback(okHttpBean));
    }

    /**
     * Current local time formatted as yyyy-MM-dd HH:mm:ss, used in the log lines.
     */
    public String getLongTime() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        return simpleDateFormat.format(new Date());
    }

    /**
     * Keeps the OkHttpBean only so the response log line can name the URL.
     */
    private class MyCallback implements Callback
    {
        private OkHttpBean okHttpBean;

       public MyCallback(OkHttpBean okHttpBean)
        {
            this.okHttpBean=okHttpBean;
         }

        @Override
        public void onFailure(okhttp3.Call call, IOException e) {
            try {
                JSONObject returnJson = new JSONObject();
                returnJson.put("returnCode","500");
                String msg="";
                // Timeouts and connection failures map to network messages, and any other
                // IOException is reported as 服务器异常; every case uses returnCode "500" as a string.
                if(e instanceof SocketTimeoutException)
                {
                    msg="网络连接超时，请检查您的网络状态！";
                }else if(e instanceof ConnectException)
                {
                    msg="网络连接异常，请检查您的网络状态！";
                }else if(e instanceof ConnectTimeoutException)
                {
                    msg="网络连接超时，请检查您的网络状态！";
                }else if(e instanceof UnknownHostException)
                {
                    msg="网络连接异常，请检查您的网络状态！";
                }else
                {
                    msg="服务器异常";
                }
                returnJson.put("msg",msg);
                result.setResult(returnJson.toString());
                result.getEmitter().onNext(result);
                call.cancel();

            } catch (JSONException ex) {
                ex.printStackTrace();
                result.getEmitter().onError(ex);
            }

        }

        @Override
        public void onResponse(okhttp3.Call call, Response response) {
            if (response.isSuccessful()) {
                try {
                    // string() reads the whole body into memory, and a body can be read this way
                    // only once.
                    String resultStr = response.body().string();
                    LogUtil.logWrite("Response", okHttpBean.getUrlName() + ":开始时间:" + getLongTime() + ": Request:"+resultStr);
                    result.setResult(resultStr);
                    result.getEmitter().onNext(result);
                } catch (IOException e) {
                    e.printStackTrace();
                    result.getEmitter().onError(e);
                }
            } else {
                JSONObject returnJson = new JSONObject();
                try {
                    // A non-2xx reply keeps its HTTP status as a numeric returnCode, for example
                    // 404, unlike the string codes used on failure.
                    returnJson.put("returnCode",response.code());
                    returnJson.put("msg","服务器异常");
                    result.setResult(returnJson.toString());
                    Log.e("okhttp", response.message());
                    result.getEmitter().onNext(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                    result.getEmitter().onError(e);
                }
            }
            // Closes the response in both branches; in the successful branch the body has already
            // been consumed.
            response.close();
        }
    }

}
