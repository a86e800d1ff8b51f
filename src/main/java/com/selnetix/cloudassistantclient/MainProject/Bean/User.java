/*
 * Holds one user's account, login, identity-verification, contact, location, payout and balance
 * data as a plain serializable value object. Every field is private and is reached only through
 * its own getter and setter pair. No method computes, validates or converts anything: setters
 * store their argument as given and getters return the stored value. An unset String reads as null
 * and an unset int or double reads as 0. Callers may fill the object field by field in any order,
 * and Serializable lets Java serialization write the whole object out with its field values.
 */
package com.selnetix.cloudassistantclient.MainProject.Bean;

import java.io.Serializable;

/**
 * 用户实体类
 */

public class User implements Serializable {
    /**
     * Kept as a primitive int, so a user whose ID was never set reads as 0 rather than null.
     */
    private int ID;                            //索引
    private String UserID;                     //用户编号
    private String RecommentUserID;            //推荐人编号
    private String LoginAccount;               //登陆账号
    /**
     * Stored and returned exactly as the caller passes it; nothing in this class transforms the
     * value.
     */
    private String Password;                   //登陆密码
    /**
     * UserIdentity, UserType and IsCertification are plain ints whose meanings are fixed by the
     * code that sets them; each is 0 until set.
     */
    private int UserIdentity;                  //用户身份
    private int UserType;                      //用户类型
    private int IsCertification;               //是否认证
    private String WeChatOpenID;               //微信OpenID
    private String QQOpenID;                   //QQOpenID
    private String WeChat;                     //绑定微信
    private String QQ;                         //绑定QQ
    private String HeadImg;                     //用户头像
    private String NickName;                    //用户昵称
    private String Name;                        //真实姓名
    /**
     * Numeric fields here and below have no range check, so negative or fractional values are kept
     * exactly as given.
     */
    private double CreditWorthiness;               //用户信用度
    private String Phone;                       // 手机号
    private String Address;                     // 联系地址
    private String Alipay;                      // 支付宝账号
    private String WeChatAccount;               // 微信账号
    private String Period;                      // 账户周期
    private String Province;                    // 省份
    private String City;                        // 市
    private String District;                    // 区
    /**
     * TotalMoney, Balance, TotalIntegral and TotalTurnoverMoney are each set separately; no method
     * derives one from another or keeps them consistent.
     */
    private double TotalMoney;                 // 总金额
    private double Balance;                    // 余额
    /**
     * Dates in this class are Strings, so any parsing or formatting of them happens in the
     * callers.
     */
    private String CanCarryDate;                // 可提现时间
    private double TotalIntegral;              // 总积分
    private double TotalTurnoverMoney;         // 总成交金额
    /**
     * The class never increments this count; the caller always sets the full number.
     */
    private int CompletedOrderNum;             // 完成订单数量
    private String BigWork;                     // 大工种
    private String SmallWork;                   // 小工种
    /**
     * The card and licence image fields are plain Strings; this class loads nothing from them.
     */
    private String FrontCardImg;                // 身份证正面照片
    private String ReverseCardImg;              // 身份证背面照片
    private String HandCardImg;                 // 手持身份证照片
    private String LicencePhoto;                // 营业执照
    private String QuaCertificate;              // 资质证书
    /**
     * Held as an int rather than a boolean, so any number can be stored; it reads as 0 until set.
     */
    private int InBlackList;                   // 是否加入黑名单
    private String Remarks;                     // 备注
    private String CreateDate;                  // 创建时间
    private String Creator;                     //创建人
    private String AlternateField1;             //备用字段
    private String AlternateField2;             //备用字段
    private String AlternateField3;             //备用字段
    private String AlternateField4;             //备用字段
    private String AlternateField5;             //备用字段
    /**
     * The only field that starts with a lower-case letter; its accessors are still named
     * getLastRegID and setLastRegID.
     */
    private String lastRegID;                   //推送注册ID
    private String CardID;                       //身份证号


    public String getCardID() {
        return CardID;
    }

    /**
     * The parameter differs from the field only in the case of its first letter, so the assignment
     * reaches the field without this; the other setters written this way work the same.
     */
    public void setCardID(String cardID) {
        CardID = cardID;
    }

    public String getLastRegID() {
        return lastRegID;
    }

    public void setLastRegID(String lastRegID) {
        // Parameter and field share one exact name here, so this is required; without it the
        // parameter would be assigned to itself and the field left unchanged.
        this.lastRegID = lastRegID;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        // The parameter has the same name clash as in setLastRegID, so this is needed here too.
        this.ID = ID;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getRecommentUserID() {
        return RecommentUserID;
    }

    public void setRecommentUserID(String recommentUserID) {
        RecommentUserID = recommentUserID;
    }

    public String getLoginAccount() {
        return LoginAccount;
    }

    public void setLoginAccount(String loginAccount) {
        LoginAccount = loginAccount;
    }

    public String getPassword() {
        return Password;
    }

    /**
     * No length, format or null check is made, so a null argument simply clears the stored
     * password.
     */
    public void setPassword(String password) {
        Password = password;
    }

    public int getUserIdentity() {
        return UserIdentity;
    }

    public void setUserIdentity(int userIdentity) {
        UserIdentity = userIdentity;
    }

    public int getUserType() {
        return UserType;
    }

    public void setUserType(int userType) {
        UserType = userType;
    }

    public int getIsCertification() {
        return IsCertification;
    }

    public void setIsCertification(int isCertification) {
        IsCertification = isCertification;
    }

    public String getWeChatOpenID() {
        return WeChatOpenID;
    }

    public void setWeChatOpenID(String weChatOpenID) {
        WeChatOpenID = weChatOpenID;
    }

    public String getQQOpenID() {
        return QQOpenID;
    }

    public void setQQOpenID(String QQOpenID) {
        // The parameter has the same exact-name clash as in setID, hence this.
        this.QQOpenID = QQOpenID;
    }

    public String getWeChat() {
        return WeChat;
    }

    public void setWeChat(String weChat) {
        WeChat = weChat;
    }

    public String getQQ() {
        return QQ;
    }

    public void setQQ(String QQ) {
        // Parameter and field are both named QQ, so this selects the field.
        this.QQ = QQ;
    }

    public String getHeadImg() {
        return HeadImg;
    }

    public void setHeadImg(String headImg) {
        HeadImg = headImg;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public double getCreditWorthiness() {
        return CreditWorthiness;
    }

    /**
     * Any double is accepted unchanged, including negative, NaN or infinite values.
     */
    public void setCreditWorthiness(double creditWorthiness) {
        CreditWorthiness = creditWorthiness;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getAlipay() {
        return Alipay;
    }

    public void setAlipay(String alipay) {
        Alipay = alipay;
    }

    public String getWeChatAccount() {
        return WeChatAccount;
    }

    public void setWeChatAccount(String weChatAccount) {
        WeChatAccount = weChatAccount;
    }

    public String getPeriod() {
        return Period;
    }

    public void setPeriod(String period) {
        Period = period;
    }

    public String getProvince() {
        return Province;
    }

    public void setProvince(String province) {
        Province = province;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getDistrict() {
        return District;
    }

    public void setDistrict(String district) {
        District = district;
    }

    public double getTotalMoney() {
        return TotalMoney;
    }

    public void setTotalMoney(double totalMoney) {
        TotalMoney = totalMoney;
    }

    public double getBalance() {
        return Balance;
    }

    /**
     * Stores the value directly and offers no add or subtract step, so a changed balance must be
     * worked out by the caller and passed in whole.
     */
    public void setBalance(double balance) {
        Balance = balance;
    }

    public String getCanCarryDate() {
        return CanCarryDate;
    }

    public void setCanCarryDate(String canCarryDate) {
        CanCarryDate = canCarryDate;
    }

    public double getTotalIntegral() {
        return TotalIntegral;
    }

    public void setTotalIntegral(double totalIntegral) {
        TotalIntegral = totalIntegral;
    }

    public double getTotalTurnoverMoney() {
        return TotalTurnoverMoney;
    }

    public void setTotalTurnoverMoney(double totalTurnoverMoney) {
        TotalTurnoverMoney = totalTurnoverMoney;
    }

    public int getCompletedOrderNum() {
        return CompletedOrderNum;
    }

    public void setCompletedOrderNum(int completedOrderNum) {
        CompletedOrderNum = completedOrderNum;
    }

    public String getBigWork() {
        return BigWork;
    }

    public void setBigWork(String bigWork) {
        BigWork = bigWork;
    }

    public String getSmallWork() {
        return SmallWork;
    }

    public void setSmallWork(String smallWork) {
        SmallWork = smallWork;
    }

    public String getFrontCardImg() {
        return FrontCardImg;
    }

    public void setFrontCardImg(String frontCardImg) {
        FrontCardImg = frontCardImg;
    }

    public String getReverseCardImg() {
        return ReverseCardImg;
    }

    public void setReverseCardImg(String reverseCardImg) {
        ReverseCardImg = reverseCardImg;
    }

    public String getHandCardImg() {
        return HandCardImg;
    }

    public void setHandCardImg(String handCardImg) {
        HandCardImg = handCardImg;
    }

    public String getLicencePhoto() {
        return LicencePhoto;
    }

    public void setLicencePhoto(String licencePhoto) {
        LicencePhoto = licencePhoto;
    }

    public String getQuaCertificate() {
        return QuaCertificate;
    }

    public void setQuaCertificate(String quaCertificate) {
        QuaCertificate = quaCertificate;
    }

    public int getInBlackList() {
        return InBlackList;
    }

    /**
     * Takes any int; the class does not restrict it to flag values.
     */
    public void setInBlackList(int inBlackList) {
        InBlackList = inBlackList;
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

    /**
     * The string is stored verbatim, so its date format is whatever the caller supplies.
     */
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
     * The five AlternateField slots are Strings with no fixed meaning in this class; they are read
     * and written like any other field.
     */
    public void setAlternateField5(String alternateField5) {
        AlternateField5 = alternateField5;
    }
}
