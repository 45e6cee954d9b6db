/*
 * Extends the platform emptiness test so that null, "", the literal string "null" and
 * whitespace-only text all count as empty.
 */
package com.tencent.tws.phoneside.utils;

public class TextUtils {

    /**
     * 除空串外，"null"及只含空白字符的字符串也视为空
     */
    public static boolean isEmpty(CharSequence str) {
        if (android.text.TextUtils.isEmpty(str)) {
            return true;
        }
       if (null != str && str.length() > 0){
           if(str.toString().equals("null")){
               return true;
           }
           if(str.toString().trim().equals("")){
               return true;
           }
           return false;
       }
        return false;
    }
}
