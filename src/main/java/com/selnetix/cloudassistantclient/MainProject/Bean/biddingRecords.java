/*
 * Holds one sign-up record as a serializable value object, tying a bidding user and head count to
 * an order number along with a payment amount, type and delete flag. Each private field has a
 * getter and setter that store and return the value unchanged. Nothing is validated or derived, so
 * unset Strings read as null and unset numbers as 0.
 */
package com.selnetix.cloudassistantclient.MainProject.Bean;

import java.io.Serializable;

/**
 * 报名
 */

public class biddingRecords implements Serializable {
    /**
     * ID, PeopleNum, Type and IsDelete are primitive ints here, unlike the String flags in the
     * order records, so each reads as 0 until set.
     */
    private int ID;                      //索引
    private String OrderNo;              //订单编号
    private String BidUserID;            //投标人
    private int PeopleNum;               //投标人数
    /**
     * A double with no range check; it reads as zero both when unset and when set to 0.
     */
    private double PayMoney;             //支付金额
    private int Type;                    //类型
    private int IsDelete;                //是否删除
    private String Remarks;              //备注
    private String CreateDate;           //创建时间
    private String Creator;              //创建人
    private String AlternateField1;      //备用字段
    private String AlternateField2;      //备用字段
    private String AlternateField3;      //备用字段
    private String AlternateField4;      //备用字段
    private String AlternateField5;      //备用字段

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        // this is needed because parameter and field are both named ID; the other setters use a
        // lower-case parameter and assign directly.
        this.ID = ID;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }

    public String getBidUserID() {
        return BidUserID;
    }

    public void setBidUserID(String bidUserID) {
        BidUserID = bidUserID;
    }

    public int getPeopleNum() {
        return PeopleNum;
    }

    /**
     * Any int is kept, including zero or negative counts.
     */
    public void setPeopleNum(int peopleNum) {
        PeopleNum = peopleNum;
    }

    public double getPayMoney() {
        return PayMoney;
    }

    public void setPayMoney(double payMoney) {
        PayMoney = payMoney;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public int getIsDelete() {
        return IsDelete;
    }

    public void setIsDelete(int isDelete) {
        IsDelete = isDelete;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public String getCreator() {
        return Creator;
    }

    public void setCreator(String creator) {
        Creator = creator;
    }

    public String getAlternateField1() {
        return AlternateField1;
    }

    public void setAlternateField1(String alternateField1) {
        AlternateField1 = alternateField1;
    }

    public String getAlternateField2() {
        return AlternateField2;
    }

    public void setAlternateField2(String alternateField2) {
        AlternateField2 = alternateField2;
    }

    public String getAlternateField3() {
        return AlternateField3;
    }

    public void setAlternateField3(String alternateField3) {
        AlternateField3 = alternateField3;
    }

    public String getAlternateField4() {
        return AlternateField4;
    }

    public void setAlternateField4(String alternateField4) {
        AlternateField4 = alternateField4;
    }

    public String getAlternateField5() {
        return AlternateField5;
    }

    /**
     * Last of the five spare String slots; like the others, it is only stored and returned.
     */
    public void setAlternateField5(String alternateField5) {
        AlternateField5 = alternateField5;
    }
}
