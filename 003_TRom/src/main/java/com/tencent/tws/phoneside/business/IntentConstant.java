/*
 * Holds four intent action strings, home, login, profile and pair, under one shared action prefix;
 * this class only declares them.
 */
package com.tencent.tws.phoneside.business;

public class IntentConstant {
    public final static String ACTION_HOME = "com.tencent.tws.gdevicemanager.action.HOME";
    public final static String ACTION_LOGIN = "com.tencent.tws.gdevicemanager.action.LOGIN";
    public final static String ACTION_PROFILE = "com.tencent.tws.gdevicemanager.action.PROFILE";
    public final static String ACTION_PAIR = "com.tencent.tws.gdevicemanager.action.PAIR";
}
