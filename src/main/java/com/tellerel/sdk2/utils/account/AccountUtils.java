/*
 * Keeps the saved accounts as a JSON list under the key accounts in the kyzh_accounts preferences,
 * cached in memory with the newest first. A missing key reads as an empty list.
 */
package com.tellerel.sdk2.utils.account;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tellerel.sdk2.beans.MemberUserBean;
import com.tellerel.sdk2.init.KyzhLib;

import java.util.ArrayList;

/** 本机保存的帐号 */
public class AccountUtils {
    private static SharedPreferences prefs;
    private static ArrayList<MemberUserBean> accounts;

    public static ArrayList<MemberUserBean> getSave() {
        SharedPreferences current = KyzhLib.getContext().getSharedPreferences("kyzh_accounts", Context.MODE_PRIVATE);
        // The cache is reloaded only when the context returns a different SharedPreferences
        // object, so repeated calls share one list.
        if (current != prefs) {
            prefs = current;
            accounts = new Gson().fromJson(prefs.getString("accounts", "[]"),
                    new TypeToken<ArrayList<MemberUserBean>>() { }.getType());
        }
        // Callers get the cached list itself, so any change they make is what later calls see.
        return accounts;
    }

    public static void save(String name, String password, boolean remove) {
        ArrayList<MemberUserBean> list = getSave();
        // Any entry with the same name is removed first, so each name is kept once; with remove
        // true the call only deletes.
        list.removeIf(user -> user.getName().equals(name));
        if (!remove) {
            list.add(0, new MemberUserBean(name, password));
        }
        // apply writes in the background, and the in-memory list already holds the change.
        prefs.edit().putString("accounts", new Gson().toJson(list)).apply();
    }
}
