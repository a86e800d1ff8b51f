/*
 * Displays a web page passed in the starting Intent's "Url" extra, with the "title" extra shown as
 * the heading. setWeb configures the WebView, keeps links inside it and hands tel: links to the
 * system. It also lets pages pick files through a WebChromeClient whose callbacks are held in
 * fields until onActivityResult answers them. The logo button and the back key step back through
 * the WebView history and close the screen once there is none. createDownload and getPath place a
 * download in a "d" folder on external storage under a name that does not clash with an existing
 * file.
 */
package com.selnetix.cloudassistantclient.MainProject.Activity;

import android.Manifest;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.selnetix.cloudassistantclient.R;
import com.selnetix.cloudassistantclient.comment.CommentUtil.LogUtil;
import com.selnetix.cloudassistantclient.comment.mvp.BaseActivity;
import com.selnetix.cloudassistantclient.comment.mvp.BasePresenter;
import com.selnetix.cloudassistantclient.comment.mvp.Model;
import com.selnetix.cloudassistantclient.comment.mvp.MyView;

import java.io.File;

public class ReWebActivity extends BaseActivity implements View.OnClickListener {
    private WebView webview;
    private String Url;
    private TextView tv_title;
    private ValueCallback<Uri> mUploadMessage;

    /**
     * These request codes let onActivityResult tell the single-Uri chooser path apart from the
     * Uri-array path used on Android 5.0 and later.
     */
    public final static int FILECHOOSER_RESULTCODE=5173;
    public final static int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 5174;
    private ValueCallback<Uri[]> mUploadMessage5;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTopColor(R.color.white);
        SetView();
        // Without a "Url" extra nothing is loaded and the title stays as the layout sets it.
        if(getIntent().hasExtra("Url")){
            Url=getIntent().getStringExtra("Url");
            String title=getIntent().getStringExtra("title");
            tv_title.setText(title);
            setWeb();
        }
    }
    private  void SetView(){
        webview=findViewById(R.id.webview);
        findViewById(R.id.iv_logo).setOnClickListener(this);
        tv_title=findViewById(R.id.tv_title);
    }
    private void setWeb(){
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);
        // Network images are held back while the page loads and allowed again in onPageFinished,
        // so text and layout appear before images.
        webview.getSettings().setBlockNetworkImage(true);
        webview.loadUrl(Url);
        LogUtil.logWrite("Url","Url:"+Url);
        webview.reload();

        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setUseWideViewPort(true);




        webview.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Both branches return true, so the WebView never tries to load a tel: URL itself;
                // without the CALL_PHONE permission the link only triggers a permission request
                // with code 1.
                if(url.startsWith("tel:")){
                   if(ActivityCompat.checkSelfPermission(ReWebActivity.this,Manifest.permission.CALL_PHONE)
                           == PackageManager.PERMISSION_GRANTED){
                       Uri uris = Uri.parse(url);
                       Intent intent = new Intent(Intent.ACTION_VIEW,uris);
                       startActivity(intent);
                       return true;
                   }else {
                       ActivityCompat.requestPermissions(ReWebActivity.this, new String[]{Manifest.permission.CALL_PHONE},1);
                       return true;
                   }

                }else {
                    // Any other URL is loaded in this same WebView instead of an outside browser.
                    view.loadUrl(url);
                    return true;
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                webview.getSettings().setBlockNetworkImage(false);
            }
        });
        webview.setWebChromeClient(new WebChromeClient(){
            public void openFileChooser(ValueCallback<Uri> uploadMsg)
            {
                openFileChooser(uploadMsg, "*/*");
            }

        // For Lollipop 5.0+ Devices
            public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback,
                                              FileChooserParams fileChooserParams) {
                // A callback still pending from an earlier request is answered with null first,
                // which cancels it before the new one takes its place.
                if (mUploadMessage5 != null) {
                    mUploadMessage5.onReceiveValue(null);
                    mUploadMessage5 = null;
                }

                mUploadMessage5 = filePathCallback;
                Intent intent = fileChooserParams.createIntent();
                try {
                    ReWebActivity.this.startActivityForResult(intent, FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
                } catch (ActivityNotFoundException e) {
                    // When no app can handle the chooser intent, returning false tells the WebView
                    // no chooser was shown, and the stored callback is dropped.
                    mUploadMessage5 = null;
                    return false;
                }
                return true;
            }



            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture)
            {
                // The callback is kept until onActivityResult gets the FILECHOOSER_RESULTCODE
                // result; acceptType and capture are not used, and any file type is offered.
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                ReWebActivity.this.startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
            }
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType)
            {
                openFileChooser(uploadMsg, acceptType, null);
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent){
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == mUploadMessage)
                return;
            // A cancelled pick or a missing Intent hands the page null rather than leaving its
            // callback waiting.
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        }
        else if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
            if (null == mUploadMessage5)
                return;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mUploadMessage5.onReceiveValue(
                        WebChromeClient.FileChooserParams.parseResult(
                                resultCode, intent
                        ));
            }
            // Each callback is cleared after its single answer, so a later result with the same
            // code stops at the null checks above.
            mUploadMessage5 = null;
        }

    }
    private  void  createDownload(String url,String name){
        DownloadManager manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The target folder is created on first use. The file name comes from getPath, and the
        // same name also becomes the notification title.
        File file=new File(Environment.getExternalStorageDirectory().getAbsolutePath(),"d");
        if(!file.exists()){
            file.mkdirs();
        }
        String path=file.getAbsolutePath().concat("/").concat(getPath(file,name));
        request.setDestinationUri(Uri.fromFile(new File(path)));
        // 设置下载中通知栏提示的标题信息 ，可以设置显示的样式，等等信息
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.allowScanningByMediaScanner();
        request.setTitle(getPath(file,name));
        request.setDescription("");
        // 加入下载队列
        manager.enqueue(request);
    }

    private String getPath(File file, String name){
        String path;
        String unname;
        // Only the text before the first dot and the piece after it are used, so "report.pdf"
        // stays "report.pdf" while k is 0 and becomes "report(1).pdf" once k is 1.
        if(k>0) {
            path =file.getAbsolutePath().concat("/").concat(name.split("\\.")[0]+"("+k+")."+name.split("\\.")[1]);
            unname=name.split("\\.")[0]+"("+k+")."+name.split("\\.")[1];
        }else{
            path =file.getAbsolutePath().concat("/").concat(name.split("\\.")[0]+"."+name.split("\\.")[1]);
            unname=name.split("\\.")[0]+"."+name.split("\\.")[1];
        }
        // When the name is taken, k grows and the method calls itself: if report.pdf and
        // report(1).pdf both exist, it returns report(2).pdf.
        if(new File(path).exists()){
            k++;
            return  getPath(file,name);
        }else {
            return  unname;
        }
    }
    /**
     * k is kept between calls and only ever increases, so a later getPath call starts counting
     * from the last suffix reached.
     */
    int k=0;
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_logo:
                // The logo acts as a back button: it walks back through pages loaded in the
                // WebView and only closes the screen, with a fade-out, at the first page.
                if(webview.canGoBack()){
                    webview.goBack();
                }else{
                    finish();
                    overridePendingTransition(0, android.R.anim.fade_out);
                }
                break;

        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 监听到返回按钮点击事件
        if(keyCode==KeyEvent.KEYCODE_BACK){
            // A back press with history is consumed here; otherwise the screen finishes and the
            // event still goes on to the superclass.
            if(webview.canGoBack()){
                webview.goBack();
                return true;
            }else{
                finish();
                overridePendingTransition(0, android.R.anim.fade_out);
            }
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    public Model createModel() {
        return null;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public MyView createView() {
        return null;
    }

    @Override
    public int setLayoutID() {
        return R.layout.activity_web;
    }
}
