/*
 * Single callback that hands the screen the list of banner advertisement entries to display.
 */
package com.selnetix.cloudassistantclient.MainProject.MyView;

import com.selnetix.cloudassistantclient.MainProject.Bean.BannerInfo;
import com.selnetix.cloudassistantclient.comment.mvp.MyView;

import java.util.List;

public interface FunctionView extends MyView {
    void setBanner(List<BannerInfo.DataDTO.AdverstsDTO> adverstsDTOList);
}
