/*
 * Declares the password-recovery model: a countdown that StartTime begins and StopTime cancels. It
 * also declares server calls for verification codes, password reset, system parameters and
 * third-party login, each answering through a ResultImp callback.
 */
package com.selnetix.cloudassistantclient.StartUp.Model;

import com.selnetix.cloudassistantclient.comment.mvp.Model;
import com.selnetix.cloudassistantclient.comment.mvp.ResultImp;

import java.util.Map;

public interface ForgetModel extends Model {
    void StartTime(ResultImp resultback);//倒计时计时器
    void StopTime();//停止倒计时
    void  SendRegistCode(String phone, ResultImp<String> resultImp );//获取验证码
    void  forgetPass(Map map, ResultImp<String> resultImp);//忘记密码
    void GetSystemParamters(Map map,ResultImp<String> resultImp); //获取系统参数配置列表
    void ThirdPartyLoin(Map map, ResultImp<String> resultImp); //第三方登录
}
