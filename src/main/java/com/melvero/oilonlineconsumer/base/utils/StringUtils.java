package com.melvero.oilonlineconsumer.base.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringUtils {

    /** 半角和全角标点符号；油品标号里的 # 以及 - . _ 不算特殊字符 */
    private static final Pattern SPECIAL_CHAR = Pattern.compile(
            "[`~!@$%^&*()+=|{}':;\",\\\\\\[\\]<>/?～！＠￥％…＆＊（）—＋｜｛｝【】‘’“”；：，。、？《》]");

    /**
     * 是否包含特殊字符
     */
    public static boolean isSpecialChar(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        return SPECIAL_CHAR.matcher(str).find();
    }
}
