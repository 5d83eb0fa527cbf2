/*
 * Request parameters for CheckCodeRequest: the base map from HttpRequestBean plus the phone number
 * under the key "mobile".
 */
package com.melvero.oilonlineconsumer.user.protocol;

import com.valvitec.wzframe.network.HttpRequestBaseFilter;
import com.valvitec.wzframe.network.HttpRequestBean;

import java.util.HashMap;

/**
 * 发送验证码
 */
public class CheckCodeRequestBean extends HttpRequestBean
{

    public String mobile;

    @Override
    public HttpRequestBaseFilter fillter()
    {
        return new HttpRequestBaseFilter(true, "username", "用户名不能为空");
    }

    @Override
    public HashMap<String, String> getParamsHashMap()
    {

        HashMap<String, String> hashMap = this.createBaseParamsHashMap();
        // mobile is put as is, so an unset number is stored as a null value in the map.
        hashMap.put("mobile", mobile);

        return hashMap;
    }

}
