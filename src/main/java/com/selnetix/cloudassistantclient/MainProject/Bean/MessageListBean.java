/*
 * Holds the push message reply, read as returnData[i].data[j]. Each DataBean describes one
 * notification about an order: the order and its address, its type and status codes, the message
 * kind, who placed it and when. returnCode and msg come from BaseBean.
 */
package com.selnetix.cloudassistantclient.MainProject.Bean;

import com.selnetix.cloudassistantclient.comment.Base.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 推送消息列表 (GetMessageList).
 */
public class MessageListBean extends BaseBean {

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
             * The message index is text here, unlike the int IDs of Bank and GetWorkTypeBean.
             */
            private String ID;           //消息索引
            private String OrderNo;      //订单编号
            private String Address;      //地址
            /**
             * OrderType, Status and Type are all strings, so a code such as "7" must be compared
             * with equals on the text. Comparing with == or a parsed int is the wrong check.
             */
            private String OrderType;    //订单类型 "0".."3"
            private String Status;       //订单状态 "0".."4"
            private String Type;         //消息类型 "7"为取消
            private String BillName;     //下单人姓名
            private String BillHeadImg;  //下单人头像
            private String CreateDate;   //提醒时间

            public String getID() {
                return ID;
            }

            public String getOrderNo() {
                return OrderNo;
            }

            public String getAddress() {
                return Address;
            }

            public String getOrderType() {
                return OrderType;
            }

            public String getStatus() {
                return Status;
            }

            public String getType() {
                return Type;
            }

            public String getBillName() {
                return BillName;
            }

            public String getBillHeadImg() {
                return BillHeadImg;
            }

            public String getCreateDate() {
                return CreateDate;
            }
        }
    }
}
