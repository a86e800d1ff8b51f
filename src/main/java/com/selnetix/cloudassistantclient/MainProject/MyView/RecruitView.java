/*
 * Callbacks that confirm an employer entry was added or deleted, and deliver the list of employer
 * entries.
 */
package com.selnetix.cloudassistantclient.MainProject.MyView;

import com.selnetix.cloudassistantclient.MainProject.Bean.EmployInfoBean;
import com.selnetix.cloudassistantclient.comment.mvp.MyView;

import java.util.List;

public interface RecruitView extends MyView {
    void GetAddEmlpoyerSucess();
    void delEmployerSucess();
    void GetEmployerListSuccess(List<EmployInfoBean> data);
}
