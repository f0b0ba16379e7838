/*
 * Phone-number check; matches needs the whole string to fit, so surrounding spaces fail.
 */
package com.example.bexiak.util;

public class EditUtils {

    // 大陆手机号：1开头，第二位3-9，共11位
    public static boolean isMobileNO(String mobiles) {
        return mobiles.matches("1[3-9]\\d{9}");
    }
}
