package com.selnetix.cloudassistantclient.MainProject.Bean;

import com.selnetix.cloudassistantclient.comment.Base.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 银行卡列表 (GetBankCardList); its items are {@link Bank}. Also used to read returnCode/msg of
 * SubmitCashApplication.
 */
public class BankCardBean extends BaseBean {

    /**
     * When this is read for SubmitCashApplication, only the inherited returnCode and msg matter,
     * so returnData may be null.
     */
    private List<ReturnDataBean> returnData;

    public List<ReturnDataBean> getReturnData() {
        return returnData;
    }

    public class ReturnDataBean implements Serializable {

        private List<Bank> data;

        public List<Bank> getData() {
            return data;
        }
    }
}
