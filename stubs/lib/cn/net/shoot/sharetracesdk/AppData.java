package cn.net.shoot.sharetracesdk;

/**
 * Stand-in of the ShareTrace SDK's install data, a service that is not rebuilt: the parameters of
 * the link the app was installed from, like "userId=user1234&key2=value2".
 */
public class AppData {
    private final String paramsData;

    public AppData(String paramsData) {
        this.paramsData = paramsData;
    }

    public String getParamsData() {
        return paramsData;
    }
}
