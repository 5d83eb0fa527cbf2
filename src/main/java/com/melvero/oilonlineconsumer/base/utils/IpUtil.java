package com.melvero.oilonlineconsumer.base.utils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 公网IP及其所在城市（网络请求，须在子线程调用）
 */
public class IpUtil {

    /** 返回访问者公网IP */
    private static final String IP_URL = "http://ip.example/ip";
    /** 返回 {"ip":"..","city":".."} */
    private static final String IP_INFO_URL = "http://ip.example/ipinfo?ip=";

    private static final Pattern IPV4 = Pattern.compile("(\\d{1,3}\\.){3}\\d{1,3}");

    /**
     * 公网IP，取不到时为 null
     */
    public static String getNetIp() {
        String body = get(IP_URL);
        if (body == null) {
            return null;
        }
        Matcher m = IPV4.matcher(body);
        return m.find() ? m.group() : null;
    }

    /**
     * IP所在城市，如“北京市”；取不到时为 null
     */
    public static String getIPInfo(String ip) {
        if (ip == null) {
            return null;
        }
        try {
            String body = get(IP_INFO_URL + URLEncoder.encode(ip, "UTF-8"));
            if (body == null) {
                return null;
            }
            String city = new JSONObject(body).optString("city");
            return city.length() == 0 ? null : city;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String get(String strUrl) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(strUrl).openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.setRequestMethod("GET");
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
