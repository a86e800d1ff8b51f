/*
 * Callbacks through which a presenter confirms adding or deleting a bank card and delivers the
 * loaded card list.
 */
package com.selnetix.cloudassistantclient.MainProject.MyView;

import com.selnetix.cloudassistantclient.MainProject.Bean.Bank;
import com.selnetix.cloudassistantclient.comment.mvp.MyView;

import java.util.List;

public interface BankCardView extends MyView {
    void AddBankCardSuccess();
    void DeleteBankCardSuccess();
    void GetBankCardListSuccess(List<Bank> data);
}
