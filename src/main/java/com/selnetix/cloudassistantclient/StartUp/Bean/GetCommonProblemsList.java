/*
 * Holds the FAQ list reply, read as returnData[i].data[j]. Each entry holds a question in Title
 * and its answer in Content, both as text; returnCode and msg come from BaseBean.
 */
package com.selnetix.cloudassistantclient.StartUp.Bean;

import com.selnetix.cloudassistantclient.comment.Base.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 常见问题列表 (GetCommonProblemsList).
 */
public class GetCommonProblemsList extends BaseBean {

    /**
     * Stays null when the reply has no returnData, and each inner data list can be null too, so
     * check both levels before reading.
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

            private String Title;        //问题
            private String Content;      //解答

            public String getTitle() {
                return Title;
            }

            public String getContent() {
                return Content;
            }
        }
    }
}
