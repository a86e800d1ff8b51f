/*
 * Asks SearchCityModel for the current location using an Android Context, and passes the resulting
 * string straight to the view as the current city. There is no JSON parsing or returnCode check
 * here; the model's string is used exactly as delivered.
 */
package com.selnetix.cloudassistantclient.MainProject.Presenter;

import android.content.Context;

import com.selnetix.cloudassistantclient.MainProject.Model.SearchCityModel;
import com.selnetix.cloudassistantclient.MainProject.MyView.SearchCityView;
import com.selnetix.cloudassistantclient.comment.Base.MyApp;
import com.selnetix.cloudassistantclient.comment.mvp.BasePresenter;
import com.selnetix.cloudassistantclient.comment.mvp.ResultImp;

public class SearchCityPresenter extends BasePresenter<SearchCityModel, SearchCityView> {

    public void getCurrentLocationLatLng(Context context){
        // Only the model is required before sending. The offline toast calls getView() directly,
        // while the reply path null-checks the view first.
        if (model != null) {
            if (!MyApp.getInstance().getNetworkConnect()) {
                getView().ToastMessage("网络异常");
                return;
            }
            model.getCurrentLocationLatLng(context, new ResultImp<String>() {
                @Override
                public void Result(String result) {
                    if (getView() != null) {
                        // The result string reaches setCurrentLocationCity unchanged.
                        getView().setCurrentLocationCity(result);
                    }
                }
            });
        }
    }

    /**
     * There is nothing to clear on destroy.
     */
    @Override
    protected void onViewDestroy() {

    }
}
