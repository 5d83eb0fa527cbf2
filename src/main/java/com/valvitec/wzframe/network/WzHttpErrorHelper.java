/*
 * Turns request failures into an error code and message, passes them to HttpCallback.onRequestErr
 * and returns whatever that callback returns. One overload takes a code the caller already has and
 * only rewrites the message for some codes. The other classifies a VolleyError by type: timeout
 * first, then server or auth failure, then network failure. Any other error falls through to a
 * generic service code.
 */
package com.valvitec.wzframe.network;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

/**
 * 请求错误处理类
 */
public class WzHttpErrorHelper {

    /**
     * Codes -11 and 2440 get fixed messages; -1, 1000 and every other code keep the caller's
     * strErrMsg.
     */
    public static boolean startCallback(final HttpCallback listener, String strUrl, int requstType, int nErrCode, String strErrMsg) {
        boolean bReturn = true;
        switch (nErrCode) {
            case HttpRcode.HTTP_RCODE_LOGINBE_OVERDUE:
                strErrMsg = "登录过期，请重新登录";
                break;
            case HttpRcode.HTTP_RCODE_LOGINTIMEOUT:
            case HttpRcode.HTTP_RCODE_SERVICEERR:
                break;
            case HttpRcode.HTTP_RCODE_SERVERTOP:
                strErrMsg = "服务已到期";
                break;
        }

        bReturn = listener.onRequestErr(strUrl, requstType, nErrCode, strErrMsg);
        return bReturn;
    }


    public static boolean startCallback(final HttpCallback listener, String strUrl, int requstType, VolleyError error) {
        boolean bReturn = true;

        int nErrCode = HttpRcode.HTTP_RCODE_UNKNOWNERR;
        String strErrMsg = "";
        if (error instanceof TimeoutError) {
            strErrMsg = "服务器连接超时";
            nErrCode = HttpRcode.HTTP_RCODE_TIMEOUT;
        } else if (isServerProblem(error)) {
            strErrMsg = handleServerError(error);
            nErrCode = HttpRcode.HTTP_RCODE_UNKNOWNERR;
        } else if (isNetworkProblem(error)) {
            strErrMsg = "网络出现异常,请设置后重试!";
            nErrCode = HttpRcode.HTTP_RCODE_CONNECTION;
        } else {
            strErrMsg = "服务异常";
            nErrCode = HttpRcode.HTTP_RCODE_VOLLEYEXCEPTION;
        }

        bReturn = listener.onRequestErr(strUrl, requstType, nErrCode, strErrMsg);
        return bReturn;
    }

    private static boolean isNetworkProblem(Object error) {
        return (error instanceof NetworkError);
    }

    /**
     * 服务器异常
     */
    private static boolean isServerProblem(Object error) {
        return (error instanceof ServerError) || (error instanceof AuthFailureError);
    }

    private static String handleServerError(Object err) {
        String errStr = "服务异常";

        VolleyError volleyError = (VolleyError) err;
        NetworkResponse response = volleyError.networkResponse;

        if (response != null) {
            // Status 401, 404 or 422 gives one fixed message; any other status, such as 500, or a
            // missing response keeps the default text.
            switch (response.statusCode) {
                case 404:
                case 422:
                case 401:
                    errStr = "服务返回可能发生错误";
                    break;
            }
        }
        return errStr;
    }
}
