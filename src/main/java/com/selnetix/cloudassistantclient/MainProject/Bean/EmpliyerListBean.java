package com.selnetix.cloudassistantclient.MainProject.Bean;

import com.selnetix.cloudassistantclient.comment.Base.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 招工信息列表 (GetWorkList); also read for returnCode/msg of AddWorks and DeleteWorks. Its data
 * items are {@link DsBean}.
 */
public class EmpliyerListBean extends BaseBean {

    /**
     * For AddWorks and DeleteWorks only returnCode and msg are read, so returnData need not be
     * present there.
     */
    private List<ReturnDataBean> returnData;

    public List<ReturnDataBean> getReturnData() {
        return returnData;
    }

    public class ReturnDataBean implements Serializable {

        private List<DsBean> data;

        public List<DsBean> getData() {
            return data;
        }
    }
}
