package cn.net.shoot.sharetracesdk;

/**
 * Stand-in of the ShareTrace SDK, an install-attribution service that is not rebuilt: there is
 * never install data, so getInstallTrace reports an install without parameters at once.
 */
public class ShareTrace {
    private ShareTrace() {
    }

    public static void getInstallTrace(ShareTraceInstallListener listener) {
        listener.onInstall(new AppData(null));
    }
}
