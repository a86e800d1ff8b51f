package com.selnetix.cloudassistantclient.MainProject.Bean;

import com.selnetix.cloudassistantclient.comment.Base.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 用户信息 (Login, Register, ThirdPartyLoin, GetUserInfoByUserID, GetPersonOrderList ...): its data
 * items are {@link User}.
 */
public class UserBean extends BaseBean {

    private List<ReturnDataBean> returnData;

    public List<ReturnDataBean> getReturnData() {
        return returnData;
    }

    public class ReturnDataBean implements Serializable {

        /**
         * Shared by several endpoints, so a User field stays unset when that reply does not carry
         * it.
         */
        private List<User> data;

        public List<User> getData() {
            return data;
        }
    }
}
