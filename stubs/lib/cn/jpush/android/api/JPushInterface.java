// Stand-in for the JPush SDK (not served here; no push service on this device): only the members this app calls.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

/**
 * 推送接口。这里没有推送服务，标签无处可送。
 */
public class JPushInterface {

    /** 启动推送服务 */
    public static void init(Context context) {
        // 没有推送服务可启动
    }

    /** 给本设备加标签；sequence 用来在结果回调里认出这次调用 */
    public static void addTags(Context context, int sequence, Set<String> tags) {
        // 没有推送服务：不送出，也没有结果回调
    }

    /** 清除本设备的全部标签；sequence 用来在结果回调里认出这次调用 */
    public static void cleanTags(Context context, int sequence) {
        // 没有推送服务：不送出，也没有结果回调
    }
}
