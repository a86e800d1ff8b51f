/*
 * Screen contract through which FirstPresenter delivers the first guide-page entry fetched from
 * the server.
 */
package com.selnetix.cloudassistantclient.StartUp.MyView;

import com.selnetix.cloudassistantclient.StartUp.Bean.GuidePageBean;
import com.selnetix.cloudassistantclient.comment.mvp.MyView;

public interface FirstView extends MyView {
    void setGuidePages(GuidePageBean.ReturnDataBean dataBean);
}
