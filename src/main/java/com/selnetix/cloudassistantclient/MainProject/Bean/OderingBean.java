/*
 * Holds the reply counting the user's ongoing orders. Each DataBean holds one int count, reached
 * through the returnData and data lists; returnCode and msg come from BaseBean.
 */
package com.selnetix.cloudassistantclient.MainProject.Bean;

import com.selnetix.cloudassistantclient.comment.Base.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 我的进行中订单数 (GetMyOrderingCount).
 */
public class OderingBean extends BaseBean {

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
             * An int, so a reply that omits count leaves Java's default of 0.
             */
            private int count;           //订单数

            public int getCount() {
                return count;
            }
        }
    }
}
