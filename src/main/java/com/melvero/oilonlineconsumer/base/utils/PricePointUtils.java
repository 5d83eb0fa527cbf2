package com.melvero.oilonlineconsumer.base.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import java.util.regex.Pattern;

/**
 * 输入框数字格式限制：价格、金额最多两位小数；排序只能输入数字
 */
public class PricePointUtils {

    private static final Pattern TWO_POINT = Pattern.compile("^\\d*(\\.\\d{0,2})?$");
    private static final Pattern SORT = Pattern.compile("^\\d*$");

    /**
     * 价格：最多两位小数
     */
    public static void setPricePoint(EditText editText) {
        addFilter(editText, TWO_POINT);
    }

    /**
     * 金额：最多两位小数
     */
    public static void setTwoPoint(EditText editText) {
        addFilter(editText, TWO_POINT);
    }

    /**
     * 排序：只能输入数字
     */
    public static void setLimitSort(EditText editText) {
        addFilter(editText, SORT);
    }

    /**
     * 在原有过滤器后追加一个：输入后的整串不符合 pattern 时，这次输入不生效
     */
    private static void addFilter(EditText editText, final Pattern pattern) {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String result = dest.subSequence(0, dstart).toString()
                        + source.subSequence(start, end)
                        + dest.subSequence(dend, dest.length());
                if (pattern.matcher(result).matches()) {
                    return null;
                }
                return dest.subSequence(dstart, dend);
            }
        };
        InputFilter[] old = editText.getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = filter;
        editText.setFilters(filters);
    }
}
