/*
 * Callbacks that deliver the bank card list to choose from and confirm a submitted cash withdrawal
 * application.
 */
package com.selnetix.cloudassistantclient.MainProject.MyView;

import com.selnetix.cloudassistantclient.MainProject.Bean.Bank;
import com.selnetix.cloudassistantclient.comment.mvp.MyView;

import java.util.List;

public interface WithdrawCashView extends MyView {
    void GetBankCardListSuccess(List<Bank> data);
    void SubmitCashApplicationSuccess();
}
