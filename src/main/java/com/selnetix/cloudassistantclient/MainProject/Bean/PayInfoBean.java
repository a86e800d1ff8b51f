/*
 * Holds the payment info reply. Each DataBean carries sign, the already signed order string for
 * the Alipay SDK, reached through the returnData and data lists like the other replies.
 */
package com.selnetix.cloudassistantclient.MainProject.Bean;

import com.selnetix.cloudassistantclient.comment.Base.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 支付宝支付信息 (GetPayInfo): the signed order string handed to the Alipay SDK.
 */
public class PayInfoBean extends BaseBean {

    private List<ReturnDataBean> returnData;

    public List<ReturnDataBean> getReturnData() {
        return returnData;
    }

    public class ReturnDataBean implements Serializable {

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public class DataBean implements Serializable {

            /**
             * Opaque to the client. Changing even one character makes the signature no longer
             * match, so pass it on exactly as received.
             */
            private String sign;         //签名后的订单信息

            public String getSign() {
                return sign;
            }
        }
    }
}
