/*
 * Single callback that delivers a list of User records for the ranking screen.
 */
package com.selnetix.cloudassistantclient.MainProject.MyView;

import com.selnetix.cloudassistantclient.MainProject.Bean.User;
import com.selnetix.cloudassistantclient.comment.mvp.MyView;

import java.util.List;

public interface RankingCountView extends MyView {
    void GetPersonOrderListSuccess(List<User> data);
}
