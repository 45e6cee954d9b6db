package com.tencent.utils;

import java.util.Locale;

public final class LocationUtil {
    private LocationUtil() {
    }

    /** True when the default locale is Chinese as used in China (zh_CN). */
    public static boolean isCHDefaultLocale() {
        Locale locale = Locale.getDefault();
        return "zh".equals(locale.getLanguage()) && "CN".equals(locale.getCountry());
    }
}
