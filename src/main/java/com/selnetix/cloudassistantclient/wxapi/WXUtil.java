/*
 * Builds the signed XML body of a WeChat Pay order request for an amount and an order ID.
 * genPayReq takes a nonce from getRandomString and fixes a start time and an expiry one month
 * later. It signs the parameters with MD5 over a key=value string that ends with the API key, then
 * puts the same values and the uppercase sign into the XML. The static fields hold the fixed
 * parameters that every request shares.
 */
package com.selnetix.cloudassistantclient.wxapi;

import com.selnetix.cloudassistantclient.comment.Base.Constants;
import com.selnetix.cloudassistantclient.comment.CommentUtil.LogUtil;
import com.selnetix.cloudassistantclient.comment.CommentUtil.MD5Util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class WXUtil {
    private static String WXAppId = "YOUR_WX_APP_ID";
    public static String Wxmch_id = "YOUR_MCH_ID"; // 商户号
    public static String Wxbody = "云助工支付"; // 商品描述
    public static String KEY = "YOUR_API_KEY"; // API 密钥
    public static String Wxdetail = "云助工支付";
    public static String Wxattach = "云助工支付";

    private static String Wxdevice_info = "android";
    private static String Wxgoods_tag = "云助工";
    private static String Wxfee_type = "CNY";
    private static String Wxspbill_create_ip = "0.0.0.0";// 终端IP

    private static String Wxtrade_type = "APP";
    private static String Wxnotify_url = Constants.BASE_URL + "WeChatPay/notify4app.aspx";//回调接口地址
    private static String Wxlimit_pay = "no_credit";

    /**
     * prices must not be null, because unboxing it for prices * 100 throws otherwise. The amount
     * is multiplied by 100 and cast to int, which drops any fraction, so 12.5 becomes a total_fee
     * of 1250.
     */
    public static String genPayReq(Double prices, String Order_Id) {
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
        // Both dates are fixed once here and then formatted for both the sign and the XML, so the
        // two carry identical times.
        Date startDate = new Date();
        Date endDate = new Date();
        // Date.setMonth rolls overflow into the year, so a December start expires in January of
        // the next year.
        endDate.setMonth(startDate.getMonth() + 1);
        String Wxnonce_str = getRandomString(20); // 随机字符串
        // Fields appear in ascending name order with the key added last. A field added to the XML
        // must also be added here with the same value, because the sign covers exactly this
        // string.
        String Wxsign = MD5Util.toMD5String("appid=" + WXAppId + "&attach="
                + Wxattach + "&body=" + Wxbody + "&detail=" + Wxdetail
                + "&device_info=" + Wxdevice_info + "&fee_type=" + Wxfee_type
                + "&goods_tag=" + Wxgoods_tag + "&limit_pay=" + Wxlimit_pay
                + "&mch_id=" + Wxmch_id + "&nonce_str=" + Wxnonce_str
                + "&notify_url=" + Wxnotify_url + "&out_trade_no=" + Order_Id
                + "&product_id=" + Order_Id + "&spbill_create_ip="
                + Wxspbill_create_ip + "&time_expire=" + df.format(endDate)
                + "&time_start=" + df.format(startDate) + "&total_fee="
                + String.valueOf((int) (prices * 100)) + "&trade_type="
                + Wxtrade_type + "&key=" + KEY).toUpperCase();

        String Sign_infor = "<xml>"
                + "<appid><![CDATA[" + WXAppId + "]]></appid>"
                + "<attach><![CDATA[" + Wxattach + "]]></attach>"
                + "<body><![CDATA[" + Wxbody + "]]></body>"
                + "<detail><![CDATA[" + Wxdetail + "]]></detail>"
                + "<device_info><![CDATA[" + Wxdevice_info + "]]></device_info>"
                + "<fee_type><![CDATA[" + Wxfee_type + "]]></fee_type>"
                + "<goods_tag><![CDATA[" + Wxgoods_tag + "]]></goods_tag>"
                + "<limit_pay><![CDATA[" + Wxlimit_pay + "]]></limit_pay>"
                + "<mch_id><![CDATA[" + Wxmch_id + "]]></mch_id>"
                + "<nonce_str><![CDATA[" + Wxnonce_str + "]]></nonce_str>"
                + "<notify_url><![CDATA[" + Wxnotify_url + "]]></notify_url>"
                + "<out_trade_no><![CDATA[" + Order_Id + "]]></out_trade_no>"
                + "<product_id><![CDATA[" + Order_Id + "]]></product_id>"
                + "<spbill_create_ip><![CDATA[" + Wxspbill_create_ip + "]]></spbill_create_ip>"
                + "<time_expire><![CDATA[" + df.format(endDate) + "]]></time_expire>"
                + "<time_start><![CDATA[" + df.format(startDate) + "]]></time_start>"
                + "<total_fee>" + String.valueOf((int) (prices * 100)) + "</total_fee>"
                + "<trade_type><![CDATA[" + Wxtrade_type + "]]></trade_type>"
                + "<sign><![CDATA[" + Wxsign + "]]></sign></xml>";

        LogUtil.logWrite("Sign_infor", Sign_infor);
        return Sign_infor;
    }

    /**
     * 产生n位的随机字符串
     */
    public static String getRandomString(int n) {
        // Each character is drawn uniformly from the 36 in sources. n = 20 gives 20 characters,
        // and n of zero or less gives an empty string.
        Random random = new Random();
        String sources = "abcdefghijklmnopqrstuvwxyz0123456789";
        StringBuffer sbf = new StringBuffer();
        for (int i = 0; i < n; i++) {
            sbf.append(sources.charAt(random.nextInt(36)));
        }
        return sbf.toString();
    }
}
