/*
 * Fetches balance-usage records through RecordModel, filtered by the caller's map, and gives the
 * parsed list to RecordView. The request is sent only when both the model and the view are
 * attached and the device is online; otherwise a network-error toast is shown. The reply is parsed
 * as BalanceUseRecordList. returnCode "200" delivers the data, and any other code toasts the
 * server's msg.
 */
package com.selnetix.cloudassistantclient.MainProject.Presenter;

import com.google.gson.Gson;
import com.selnetix.cloudassistantclient.MainProject.Bean.BalanceUseRecordList;
import com.selnetix.cloudassistantclient.MainProject.Model.RecordModel;
import com.selnetix.cloudassistantclient.MainProject.MyView.RecordView;
import com.selnetix.cloudassistantclient.comment.Base.MyApp;
import com.selnetix.cloudassistantclient.comment.mvp.BasePresenter;
import com.selnetix.cloudassistantclient.comment.mvp.ResultImp;

import java.util.Map;

public class RecordPresenter extends BasePresenter<RecordModel, RecordView> {

    /**
     * @param map
     * @method 获取余额使用记录列表
     */
    public void BalanceUseRecordSelectByWhere(Map map) {
        if (model != null && getView() != null) {
            if (!MyApp.getInstance().getNetworkConnect()) {
                getView().ToastMessage("网络异常");
                return;
            }
            model.BalanceUseRecordSelectByWhere(map, new ResultImp<String>() {
                @Override
                public void Result(String result) {
                    // Gson maps the reply into a BalanceUseRecordList. The list is then read from
                    // the data of the first returnData entry, so a success reply must contain at
                    // least one entry.
                    BalanceUseRecordList balanceUseRecordList = new Gson().fromJson(result, BalanceUseRecordList.class);
                    if (balanceUseRecordList.getReturnCode().equals("200")) {
                        if (getView() != null) {
                            getView().BalanceUseRecordSelectByWhereSuccess(balanceUseRecordList.getReturnData().get(0).getData());
                        }
                    } else {
                        // A failure reply changes nothing on screen except the toast.
                        if (getView() != null) {
                            getView().ToastMessage(balanceUseRecordList.getMsg());
                        }
                    }
                }
            });
        }
    }

    /**
     * There is nothing to clear when the view is destroyed.
     */
    @Override
    protected void onViewDestroy() {

    }
}
