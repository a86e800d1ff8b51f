/*
 * Presenter that binds AddBankCardsModel to AddBankCardsView; it adds no requests of its own and
 * does nothing when the view is destroyed.
 */
package com.selnetix.cloudassistantclient.MainProject.Presenter;

import com.selnetix.cloudassistantclient.MainProject.Model.AddBankCardsModel;
import com.selnetix.cloudassistantclient.MainProject.MyView.AddBankCardsView;
import com.selnetix.cloudassistantclient.comment.mvp.BasePresenter;

public class AddBankCardsPresenter extends BasePresenter<AddBankCardsModel, AddBankCardsView> {
    @Override
    protected void onViewDestroy() {

    }

}
