package com.selnetix.cloudassistantclient.MainProject.Bean;

import com.selnetix.cloudassistantclient.comment.Base.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 工种列表 (GetWorkType): big work types for parentid "", small ones under a big type's ID.
 * select is only the local check mark of the work type screens, not sent by the server.
 */
public class GetWorkTypeBean extends BaseBean {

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
             * The ID of a big type is what a later GetWorkType call passes as parentid to get that
             * type's small types.
             */
            private int ID;              //索引
            private String WorkName;     //工种名称
            /**
             * Local only: false on every parsed item. setSelect marks the ticked types on the work
             * type screens.
             */
            private boolean select;      //是否选中

            public int getID() {
                return ID;
            }

            public String getWorkName() {
                return WorkName;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}
