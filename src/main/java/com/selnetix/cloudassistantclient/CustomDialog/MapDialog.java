/*
 * Shows a full-screen dialog of three map-app choices and opens the place held in a Marker in
 * whichever app the user taps. showDialog binds each choice view to the marker. On a tap,
 * isAvilible checks the installed packages for that app. If the app is present, an app-specific
 * URI with the latitude, longitude and title is launched. If not, a store-page intent is handed to
 * the ClickListener set through setOnClickListener. After either branch the dialog closes.
 */
package com.selnetix.cloudassistantclient.CustomDialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.selnetix.cloudassistantclient.R;
import com.selnetix.cloudassistantclient.comment.CommentUtil.LogUtil;

import java.net.URISyntaxException;
import java.util.List;

public class MapDialog extends Dialog {
    /**
     * Optional; when null, a tap on an app that is not installed only closes the dialog.
     */
    public ClickListener clicklistener;
    private View tv_tencent;
    private View tv_gould;
    private View tv_baidu;
    private Context context;
    /**
     * Package names checked before launching. Index 0 goes with tv_tencent, 1 with tv_gould and 2
     * with tv_baidu, and the same index builds that choice's store link.
     */
    String[] MapApp = {"com.tencent.map",
            "com.autonavi.minimap",
            "com.baidu.BaiduMap"};

    public MapDialog(Context context) {
        super(context);
        this.context = context;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Requested before intView calls setContentView, as Android requires window features to be
        // set before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        intView(context);
        // Sized after the content is set, so the dialog fills the window's width and height.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
    }

    /**
     * Inflates dialog_map and keeps the three choice views that showDialog later wires to a
     * marker.
     */
    private void intView(Context context) {
        View view = View.inflate(context, R.layout.dialog_map, null);
        tv_tencent = view.findViewById(R.id.tv_tencent);
        tv_gould = view.findViewById(R.id.tv_gould);
        tv_baidu = view.findViewById(R.id.tv_baidu);
        setContentView(view);

    }

    /**
     * Binds the three choices to this marker and then shows the dialog. Each call replaces the
     * previous listeners, so a reused dialog acts on the latest marker. The getters are read at
     * tap time, so later changes to the marker are picked up.
     */
    public void showDialog(Marker marker) {
        this.tv_tencent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked at tap time, not when the dialog opens.
                if (isAvilible(context, MapApp[0])) {
                    try {
                        Intent intent = null;
                        // The title is encoded into the URI, so characters like '&', '#' or
                        // spaces in it keep to their parameter.
                        String addrPath = "qqmap://map/marker?marker=coord:" +
                                marker.getLatitude() + "," +
                                marker.getLongitude() + ";title:" +
                                Uri.encode(marker.getTitle()) + ";addr:" + Uri.encode(marker.getTitle()) +
                                "&referer=" + context.getResources().getString(R.string.appName);
                        LogUtil.logWrite("addrPath", addrPath);
                        // parseUri with flags 0 turns the string into the launch intent. A
                        // URISyntaxException is only printed, and the dialog still closes below.
                        intent = Intent.parseUri(
                                addrPath,
                                0);
                        context.startActivity(intent);

                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                } else {
                    if (clicklistener != null) {
                        // Without the app, nothing is launched here. The store link and a resource
                        // string go to the listener, which decides what to do with them.
                        Uri uri = Uri.parse("market://details?id=" + MapApp[0]);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        clicklistener.OnClickListener(context.getResources().getString(R.string.loadtencent), intent);
                    }
                }
                // Reached after both branches and after a URISyntaxException, so the tap ends the
                // dialog.
                dismiss();
            }
        });

        this.tv_gould.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAvilible(context, MapApp[1])) {
                    // For example, latitude 30.5 and longitude 114.3 give
                    // ...&lat=30.5&lon=114.3&dev=0. Only the title is encoded; the numbers go in
                    // as Double text.
                    String addrPath = "androidamap://viewMap?sourceApplication=" +
                            context.getResources().getString(R.string.appName) + "&poiname=" +
                            Uri.encode(marker.getTitle()) + "&lat=" +
                            marker.getLatitude() + "&lon=" +
                            marker.getLongitude() + "&dev=0";
                    LogUtil.logWrite("addrPath", addrPath);
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                            addrPath));
                    // Limits the intent to that package, the same string as MapApp[1], so no other
                    // handler of the scheme can receive it.
                    intent.setPackage("com.autonavi.minimap");
                    context.startActivity(intent);

                } else {
                    if (clicklistener != null) {
                        Uri uri = Uri.parse("market://details?id=" + MapApp[1]);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        clicklistener.OnClickListener(context.getResources().getString(R.string.loadgould), intent);
                    }
                }
                dismiss();
            }
        });

        this.tv_baidu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAvilible(context, MapApp[2])) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);

                    String loc = marker.getLatitude() + ","+
                            marker.getLongitude();
                    // Unlike the other two choices, this intent names no package, so any handler
                    // of the URI scheme may resolve it. The content parameter is sent empty.
                    String addrPath = "baidumap://map/marker?location="+
                            loc+"&title=" +
                            Uri.encode(marker.getTitle()) + "&content=&traffic=on&src=" + context.getResources().getString(R.string.appName);
                    LogUtil.logWrite("addrPath", addrPath);
                    intent.setData(Uri.parse(addrPath));
                    context.startActivity(intent);

                } else {
                    if (clicklistener != null) {
                        Uri uri = Uri.parse("market://details?id=" + MapApp[2]);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        clicklistener.OnClickListener(context.getResources().getString(R.string.loadbaidu), intent);
                    }
                }
                dismiss();
            }
        });
        // Shown only after all three listeners are in place.
        show();
    }

    /**
     * Plain holder for the place to open; the title is URI-encoded wherever it enters a link.
     */
    public static class Marker {
        private String Title;
        private double latitude;
        private double longitude;

        public String getTitle() {
            return Title;
        }

        public void setTitle(String title) {
            Title = title;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        @Override
        public String toString() {
            return "Marker{" +
                    "Title='" + Title + '\'' +
                    ", latitude=" + latitude +
                    ", longitude=" + longitude +
                    '}';
        }
    }

    /**
     * Receives a display string and a ready store intent when the tapped app is missing; starting
     * the intent is left to the implementer.
     */
    public interface ClickListener {
        void OnClickListener(String app, Intent intent);
    }

    /**
     * Fetches the installed package list anew with flags 0 and scans it for an exact name match. A
     * null list counts as not installed.
     */
    private boolean isAvilible(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Replaces any earlier listener; passing null makes taps on missing apps only close the
     * dialog.
     */
    public void setOnClickListener(ClickListener clicklistener) {
        this.clicklistener = clicklistener;
    }
}
