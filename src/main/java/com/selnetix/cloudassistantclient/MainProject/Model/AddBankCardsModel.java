package com.selnetix.cloudassistantclient.MainProject.Model;

import com.selnetix.cloudassistantclient.comment.mvp.Model;

/**
 * 银行卡操作接口
 */

public interface AddBankCardsModel extends Model {
}
