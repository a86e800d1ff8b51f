package cn.net.shoot.sharetracesdk;

/**
 * Stand-in of the ShareTrace SDK's install callback, a service that is not rebuilt: see
 * ShareTrace.getInstallTrace.
 */
public interface ShareTraceInstallListener {
    void onInstall(AppData appData);

    void onError(int errorCode, String message);
}
