/*
 * Carries a stock helper status report: whether the helper is installed, plus login state, login
 * type, account number, openId, token, appId, a second openid and a cookie. writeTo encodes the
 * nine fields under tags 0 to 8 in declaration order, and readFrom reads every one back as
 * required. equals compares all nine fields and display and displaySimple print them all, token
 * and cookie included. The installed flag defaults to true while every string field defaults to
 * empty.
 */
package com.tencent.tws.proto;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

public final class StockRevReq extends com.qq.taf.jce.JceStruct implements Cloneable {

    public String className() {
        return "proto.StockRevReq";
    }

    public String fullClassName() {
        return "com.tencent.tws.proto.StockRevReq";
    }

    /**
     * 股市助手是否安装
     */
    public boolean isInstalled = true;

    /**
     * 手机端登录状态
     */
    public String loginState = "";

    /**
     * 导致登录状态改变的登录类型
     */
    public String loginType = "";

    /**
     * 用户Qq或wx号
     */
    public String userUin = "";

    /**
     * openId
     */
    public String openId = "";

    /**
     * token
     */
    public String token = "";

    /**
     * appId
     */
    public String appId = "";

    /**
     * 微信登录时 对应的openid
     */
    public String g_openid = "";

    /**
     * cookie value
     */
    public String cookie = "";

    /**
     * 股市助手是否安装
     */
    public boolean getIsInstalled() {
        return isInstalled;
    }

    /**
     * 股市助手是否安装
     */
    public void setIsInstalled(boolean isInstalled) {
        this.isInstalled = isInstalled;
    }

    /**
     * 手机端登录状态
     */
    public String getLoginState() {
        return loginState;
    }

    /**
     * 手机端登录状态
     */
    public void setLoginState(String loginState) {
        this.loginState = loginState;
    }

    /**
     * 导致登录状态改变的登录类型
     */
    public String getLoginType() {
        return loginType;
    }

    /**
     * 导致登录状态改变的登录类型
     */
    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    /**
     * 用户Qq或wx号
     */
    public String getUserUin() {
        return userUin;
    }

    /**
     * 用户Qq或wx号
     */
    public void setUserUin(String userUin) {
        this.userUin = userUin;
    }

    /**
     * openId
     */
    public String getOpenId() {
        return openId;
    }

    /**
     * openId
     */
    public void setOpenId(String openId) {
        this.openId = openId;
    }

    /**
     * token
     */
    public String getToken() {
        return token;
    }

    /**
     * token
     */
    public void setToken(String token) {
        this.token = token;
    }

    /**
     * appId
     */
    public String getAppId() {
        return appId;
    }

    /**
     * appId
     */
    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * 微信登录时 对应的openid
     */
    public String getG_openid() {
        return g_openid;
    }

    /**
     * 微信登录时 对应的openid
     */
    public void setG_openid(String g_openid) {
        this.g_openid = g_openid;
    }

    /**
     * cookie value
     */
    public String getCookie() {
        return cookie;
    }

    /**
     * cookie value
     */
    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public StockRevReq() {
    }

    /**
     * Arguments follow tag order 0 to 8; they are stored as given, so a null string replaces the
     * empty default.
     */
    public StockRevReq(boolean isInstalled, String loginState, String loginType, String userUin, String openId, String token, String appId, String g_openid, String cookie) {
        this.isInstalled = isInstalled;
        this.loginState = loginState;
        this.loginType = loginType;
        this.userUin = userUin;
        this.openId = openId;
        this.token = token;
        this.appId = appId;
        this.g_openid = g_openid;
        this.cookie = cookie;
    }

    public boolean equals(Object o) {
        if (!(o instanceof StockRevReq)) {
            return false;
        }
        StockRevReq t = (StockRevReq) o;
        // Equality needs all nine fields to match, so two reports that differ only in the token or
        // cookie compare unequal.
        return (JceUtil.equals(this.isInstalled, t.isInstalled) &&
                JceUtil.equals(this.loginState, t.loginState) &&
                JceUtil.equals(this.loginType, t.loginType) &&
                JceUtil.equals(this.userUin, t.userUin) &&
                JceUtil.equals(this.openId, t.openId) &&
                JceUtil.equals(this.token, t.token) &&
                JceUtil.equals(this.appId, t.appId) &&
                JceUtil.equals(this.g_openid, t.g_openid) &&
                JceUtil.equals(this.cookie, t.cookie));
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert (false);
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        // The tag number of each field matches its position in the constructor; these numbers must
        // stay in step with readFrom.
        _os.write(isInstalled, 0);
        _os.write(loginState, 1);
        _os.write(loginType, 2);
        _os.write(userUin, 3);
        _os.write(openId, 4);
        _os.write(token, 5);
        _os.write(appId, 6);
        _os.write(g_openid, 7);
        _os.write(cookie, 8);
    }

    public void readFrom(JceInputStream _is) {
        // The installed flag is required like every other tag, so a report without tag 0 fails to
        // decode instead of falling back to true.
        this.isInstalled = _is.read(this.isInstalled, 0, true);
        this.loginState = _is.readString(1, true);
        this.loginType = _is.readString(2, true);
        this.userUin = _is.readString(3, true);
        this.openId = _is.readString(4, true);
        this.token = _is.readString(5, true);
        this.appId = _is.readString(6, true);
        this.g_openid = _is.readString(7, true);
        // The cookie is the last required tag; a message that stops before tag 8 fails to decode.
        this.cookie = _is.readString(8, true);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(isInstalled, "isInstalled");
        _ds.display(loginState, "loginState");
        _ds.display(loginType, "loginType");
        _ds.display(userUin, "userUin");
        _ds.display(openId, "openId");
        _ds.display(token, "token");
        _ds.display(appId, "appId");
        _ds.display(g_openid, "g_openid");
        _ds.display(cookie, "cookie");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Every field but the cookie passes true, so the nine values are separated with no
        // separator after the last.
        _ds.displaySimple(isInstalled, true);
        _ds.displaySimple(loginState, true);
        _ds.displaySimple(loginType, true);
        _ds.displaySimple(userUin, true);
        _ds.displaySimple(openId, true);
        _ds.displaySimple(token, true);
        _ds.displaySimple(appId, true);
        _ds.displaySimple(g_openid, true);
        _ds.displaySimple(cookie, false);
    }
}
