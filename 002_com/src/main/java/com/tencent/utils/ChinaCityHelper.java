package com.tencent.utils;

import android.text.TextUtils;

/** Chinese cities as province, city and district. */
public final class ChinaCityHelper {
    private ChinaCityHelper() {
    }

    public static class City {
        /** Separator of the stored form "province|city|area". */
        private static final String SEPARATOR = "|";

        public String province;
        public String city;
        public String area;

        public City(String province, String city, String area) {
            this.province = province;
            this.city = city;
            this.area = area;
        }

        /** The stored form, read back by {@link #restore}. */
        @Override
        public String toString() {
            return nonNull(province) + SEPARATOR + nonNull(city) + SEPARATOR + nonNull(area);
        }

        /**
         * Reads the stored form "province|city|area"; a string without separators is taken as a
         * city name alone.
         */
        public static City restore(String stored) {
            if (TextUtils.isEmpty(stored)) {
                return new City("", "", "");
            }
            String[] parts = stored.split("\\|", -1);
            if (parts.length == 1) {
                return new City("", parts[0], "");
            }
            return new City(parts[0], parts[1], parts.length > 2 ? parts[2] : "");
        }

        private static String nonNull(String s) {
            return s == null ? "" : s;
        }
    }
}
