package com.selnetix.cloudassistantclient.MainProject.Bean;

import java.io.Serializable;

/**
 * 银行卡: one item of the bank card list (GetBankCardList). select is only the local check mark
 * of the withdraw screen, not sent by the server.
 */
public class Bank implements Serializable {

    private int ID;              //索引
    private String CardNum;      //银行账号
    private String CardType;     //账号类别
    private String OpenBank;     //开户银行
    /**
     * This is not part of the reply. It starts false on every parsed card, and only setSelect
     * changes it to mark the card chosen to withdraw to.
     */
    private boolean select;      //是否选中

    public int getID() {
        return ID;
    }

    public String getCardNum() {
        return CardNum;
    }

    public String getCardType() {
        return CardType;
    }

    public String getOpenBank() {
        return OpenBank;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
