/*
 * Holds the system parameter reply as a list of Type/Content pairs. Rows are told apart only by
 * the int Type, so a reader scans for the row whose Type it needs.
 */
package com.selnetix.cloudassistantclient.MainProject.Bean;

import com.selnetix.cloudassistantclient.comment.Base.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 系统参数 (GetSystemParamters): agreements, about text, VIP prices, app version, by Type.
 */
public class SystemParamtersBean extends BaseBean {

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

            private int Type;            //参数类型
            /**
             * Always a String, even where the parameter is a price or a version, so such values
             * need parsing before use.
             */
            private String Content;      //参数内容

            public int getType() {
                return Type;
            }

            public String getContent() {
                return Content;
            }
        }
    }
}
