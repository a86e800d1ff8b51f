/*
 * Declares no methods; it only marks the wallet model as a Model.
 */
package com.selnetix.cloudassistantclient.MainProject.Model;

import com.selnetix.cloudassistantclient.comment.mvp.Model;

public interface WalletModel extends Model {
}
