package com.selnetix.cloudassistantclient.MainProject.ModelImpl;

import com.selnetix.cloudassistantclient.MainProject.Model.AddBankCardsModel;

/**
 * 银行卡操作
 */

public class AddBankCardsModelImp implements AddBankCardsModel {
}
