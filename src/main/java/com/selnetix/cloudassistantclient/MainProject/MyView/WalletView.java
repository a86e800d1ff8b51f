/*
 * Declares no callbacks of its own beyond those inherited from MyView.
 */
package com.selnetix.cloudassistantclient.MainProject.MyView;

import com.selnetix.cloudassistantclient.comment.mvp.MyView;

public interface WalletView extends MyView {
}
