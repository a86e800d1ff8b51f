/*
 * Holds the reply that creates a membership top-up order. Each DataBean gives the new order's
 * number, its name and the amount to pay, read through the returnData and data lists; returnCode
 * and msg come from BaseBean.
 */
package com.selnetix.cloudassistantclient.MainProject.Bean;

import com.selnetix.cloudassistantclient.comment.Base.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 会员充值下单 (MemberCharge_SubmitOrder): the created order to be paid.
 */
public class SubmitOrderBean extends BaseBean {

    /**
     * Stays null unless the reply sets it, and each inner data list can be null too, so check both
     * levels before reading.
     */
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

            private String TOrderNo;     //订单编号
            private String TOrderName;   //订单名称
            private double PayMoney;     //支付金额

            public String getTOrderNo() {
                return TOrderNo;
            }

            public String getTOrderName() {
                return TOrderName;
            }

            public double getPayMoney() {
                return PayMoney;
            }
        }
    }
}
