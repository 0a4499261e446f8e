/*
 * An immutable name and password pair that AccountUtils stores as JSON in shared preferences,
 * newest first.
 */
package com.tellerel.sdk2.beans;

/** 本机保存的帐号 */
public class MemberUserBean {
    private String name;
    private String password;

    public MemberUserBean(String name, String password) {
        this.name = name;
        this.password = password;
    }

    public String getName() {
        return name;
    }

    public String getPassword() {
        return password;
    }
}
