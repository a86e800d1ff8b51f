/*
 * One recruit posting as received: an int id plus ten text fields, all read-only through getters
 * and filled only by parsing. Serializable.
 */
package com.selnetix.cloudassistantclient.MainProject.Bean;

import java.io.Serializable;

/**
 * 招工信息: one recruit entry inside {@link DsBean}.
 */
public class EmployInfoBean implements Serializable {

    private int id;              //编号
    private String org;          //招聘单位
    private String obj;          //招聘对象
    private String address;      //地址
    /**
     * Pay, head count and deadline are plain strings rather than numbers or dates. They show as
     * sent, and any arithmetic or date comparison must parse them first.
     */
    private String money;        //薪资
    private String count;        //人数
    private String apt;          //资质
    private String contact;      //联系人
    private String phone;        //电话
    private String expire;       //截止时间
    private String remark;       //备注

    public int getId() {
        return id;
    }

    public String getOrg() {
        return org;
    }

    public String getObj() {
        return obj;
    }

    public String getAddress() {
        return address;
    }

    public String getMoney() {
        return money;
    }

    public String getCount() {
        return count;
    }

    public String getApt() {
        return apt;
    }

    public String getContact() {
        return contact;
    }

    public String getPhone() {
        return phone;
    }

    public String getExpire() {
        return expire;
    }

    public String getRemark() {
        return remark;
    }
}
