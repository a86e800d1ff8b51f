/*
 * Presenter binding WalletModel to WalletView that adds no requests of its own and does nothing
 * when the view is destroyed.
 */
package com.selnetix.cloudassistantclient.MainProject.Presenter;

import com.selnetix.cloudassistantclient.MainProject.Model.WalletModel;
import com.selnetix.cloudassistantclient.MainProject.MyView.WalletView;
import com.selnetix.cloudassistantclient.comment.mvp.BasePresenter;

public class WalletPresenter extends BasePresenter<WalletModel, WalletView> {
    @Override
    protected void onViewDestroy() {

    }
}
