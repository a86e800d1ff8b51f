/*
 * Declares no members of its own and makes no web service requests.
 */
package com.selnetix.cloudassistantclient.MainProject.ModelImpl;

import com.selnetix.cloudassistantclient.MainProject.Model.WalletModel;

public class WalletModelImp implements WalletModel {

}
