/*
 * Holds the user's current IP and city as two independent strings; both stay null until set, and
 * the setters store any value, null included.
 */
package com.yao.guang.base.beans;

/** What the SDK knows of the app's user: where the user currently is. */
public class UserInfo {

    private String currentIp;
    private String currentCity;

    public String getCurrentIp() {
        return currentIp;
    }

    public void setCurrentIp(String currentIp) {
        this.currentIp = currentIp;
    }

    public String getCurrentCity() {
        return currentCity;
    }

    public void setCurrentCity(String currentCity) {
        this.currentCity = currentCity;
    }
}
