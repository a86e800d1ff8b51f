/*
 * Holds the balance use record reply, read as returnData[i].data[j]. Each DataBean carries an
 * order number, an amount, a date and two int type codes. The fields have only getters, so their
 * values come solely from parsing the reply, and returnCode and msg come from BaseBean.
 */
package com.selnetix.cloudassistantclient.MainProject.Bean;

import com.selnetix.cloudassistantclient.comment.Base.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 余额使用记录列表 (BalanceUseRecordSelectByWhere): withdrawals and order deductions.
 */
public class BalanceUseRecordList extends BaseBean {

    /**
     * Stays null unless the reply sets it, so check it for null before indexing.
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

        /**
         * A non-static inner class, so each instance belongs to an enclosing ReturnDataBean.
         */
        public class DataBean implements Serializable {

            private String OrderNo;      //订单编号
            private double Money;        //金额
            private String CreateDate;   //创建时间
            private int BType;           //订单类型 0个人 1特殊工种 2班组 3竞拍
            private int AccountType;     //提现账户类型 0支付宝 1银行卡 2微信
            private String BigWork;      //大工种

            public String getOrderNo() {
                return OrderNo;
            }

            public double getMoney() {
                return Money;
            }

            public String getCreateDate() {
                return CreateDate;
            }

            public int getBType() {
                return BType;
            }

            public int getAccountType() {
                return AccountType;
            }

            public String getBigWork() {
                return BigWork;
            }
        }
    }
}
