/*
 * Validates a mainland mobile number and a password against fixed regular expressions; both public
 * checks go through isMatch, so each tests the whole input rather than a part of it.
 */
package com.cylavo.meals12306.utils;

import java.util.regex.Pattern;

/**
 * 正则校验
 */
public class RegUtil {

    /**
     * 中国大陆手机号：1 开头，第二位 3-9，共 11 位数字
     */
    private static final String REGEX_MOBILE_EXACT = "^1[3-9]\\d{9}$";

    /**
     * 密码：6-16 位字母或数字
     */
    private static final String REGEX_PSW = "^[A-Za-z0-9]{6,16}$";

    private RegUtil() {
    }

    /**
     * 是否为手机号（精确）
     */
    public static boolean isMobileExact(CharSequence input) {
        return isMatch(REGEX_MOBILE_EXACT, input);
    }

    /**
     * 是否为合法密码（6-16 位字母或数字）
     */
    public static boolean isPsw(CharSequence input) {
        return isMatch(REGEX_PSW, input);
    }

    private static boolean isMatch(String regex, CharSequence input) {
        // Pattern.matches compiles the regex anew on every call; e.g. "13812345678" passes, while
        // "12812345678" fails at the second digit.
        return Pattern.matches(regex, input);
    }
}
