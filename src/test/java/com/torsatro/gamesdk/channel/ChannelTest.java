/*
 * Checks the channel against the local SdkServer using ChannelExample's setup, so each test starts
 * with the init event already at events.get(0). The tests cover platform identity and splash
 * images, init success and failure, login with saved accounts, logout and account switching,
 * payment and role reports before and after sign-in, and direct ServerConfig calls. Failures are
 * provoked by pointing kyzh.server at localhost port 1 or by sending malformed JSON.
 */
package com.torsatro.gamesdk.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tellerel.androidsdkdemo.R;
import com.tellerel.sdk2.ApiConfig;
import com.tellerel.sdk2.SdkInfo;
import com.tellerel.sdk2.ServerConfig;
import com.tellerel.sdk2.beans.Config;
import com.tellerel.sdk2.listener.BooleanListener;
import com.tellerel.sdk2.listener.RequestListener;
import com.tellerel.sdk2.utils.account.AccountUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The inherited run test also runs as part of this class.
 */
public class ChannelTest extends ChannelExample {

    @Test
    public void identityAndSplash() {
        assertEquals("hongkewangluo1default", channel.getSdkPlatform(activity));
        assertFalse(channel.hasExitDialog());
        assertTrue(channel.isNeedUploadRealNameInfo());
        assertEquals(R.drawable.hk_splash_h, channel.getSplashDrawableId(0));
        // Adding the land qualifier switches the splash from hk_splash_h to hk_splash_p.
        RuntimeEnvironment.setQualifiers("+land");
        assertEquals(R.drawable.hk_splash_p, channel.getSplashDrawableId(0));
    }

    @Test
    public void initReportsTheServersAnswer() throws Exception {
        assertEquals(List.of("onInitResult true"), events);
        // With the server address at port 1 the connection fails, so a second channel's init must
        // add false as the second event.
        System.setProperty("kyzh.server", "http://localhost:1");
        new QijieboranImpl().init(activity, null, listener);
        await(2);
        assertEquals("onInitResult false", events.get(1));
    }

    @Test
    public void loginAndSavedAccounts() throws Exception {
        assertFalse(login("alice", "pw").isShowing());
        // The login data is JSON holding a numeric uid, type 1, value 18 and a 36-character UUID
        // token.
        assertTrue(events.get(0).matches("onLoginResult SUCCESS \\{\"uid\":\"\\d+\",\"type\":\"1\",\"value\":\"18\",\"token\":\"[-0-9a-f]{36}\"}"));
        // Logging in again with another password fails, so the dialog stays open and the failure
        // carries empty data.
        Dialog dialog = login("alice", "wrong");
        assertTrue(dialog.isShowing());
        assertEquals(List.of("onLoginResult FAILED "), events);
        ListView list = dialog.findViewById(R.id.lv1);
        // Row 0 is alice, saved by the first login. Clicking its iv1 deletes that account, after
        // which the saved list is empty and the view is hidden.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("alice", ((TextView) row.findViewById(R.id.tv1)).getText().toString());
        row.findViewById(R.id.iv1).performClick();
        assertTrue(AccountUtils.getSave().isEmpty());
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void logoutAndAccountChange() throws Exception {
        login("bob", "pw");
        // The logout event follows the login result, at index 1.
        channel.logout(activity, listener);
        assertEquals("onLogout", events.get(1));
        login("bob", "pw");
        // carol gets a different uid from bob, so the switch is reported as onLogout before her
        // login result.
        login("carol", "pw");
        assertEquals("onLogout", events.get(0));
        assertTrue(events.get(1).startsWith("onLoginResult SUCCESS"));
    }

    @Test
    public void payFailsUntilPaid() throws Exception {
        login("dave", "pw");
        String order = "{\"cpOrderId\":\"o1\"}";
        // A malformed order and an unpaid order both give FAILED, so their relative order does not
        // matter.
        channel.pay(activity, "{", listener);
        channel.pay(activity, order, listener);
        await(3);
        // Once the server marks o1 paid, the same order succeeds.
        server.markPaid("o1");
        channel.pay(activity, order, listener);
        await(4);
        assertEquals(List.of("onPayResult FAILED", "onPayResult FAILED", "onPayResult SUCCESS"), events.subList(1, 4));
    }

    @Test
    public void roleReportNeedsSignIn() throws Exception {
        String role = "{\"role_name\":\"hero\"}";
        // Without a login, both the malformed and the well-formed report fail. Their events start
        // at index 1, after the init event.
        channel.reportRoleInfo(activity, "{", listener);
        channel.reportRoleInfo(activity, role, listener);
        await(3);
        assertEquals(List.of("onReportRoleResult false", "onReportRoleResult false"), events.subList(1, 3));
        // login clears events, so the successful report is the second event.
        login("erin", "pw");
        channel.reportRoleInfo(activity, role, listener);
        await(2);
        assertEquals("onReportRoleResult true", events.get(1));
    }

    @Test
    public void resolveServer() throws Exception {
        BooleanListener resolved = result -> events.add("resolved " + result);
        ServerConfig.resolveServer(resolved);
        // Asserted without await, so with the useLocal setting current at this point the result
        // must arrive before resolveServer returns.
        assertEquals("resolved true", events.get(1));
        // With useLocal false the server is asked. The call must set baseUrl to the test server
        // with a trailing slash and set androidApp to the demo package.
        ServerConfig.useLocal = false;
        ServerConfig.resolveServer(resolved);
        await(3);
        assertEquals(server.url() + "/", ApiConfig.baseUrl);
        assertEquals("com.tellerel.androidsdkdemo", SdkInfo.androidApp);
        // An unreachable server must give false, as the fourth event.
        System.setProperty("kyzh.server", "http://localhost:1");
        ServerConfig.resolveServer(resolved);
        await(4);
        assertEquals(List.of("resolved true", "resolved false"), events.subList(2, 4));
    }

    @Test
    public void fetchConfigPassesTheServerMessage() throws Exception {
        RequestListener<Config.Data> config = new RequestListener<Config.Data>() {
            @Override
            public void onSuccess(Config.Data data) {
                events.add("config");
            }

            @Override
            public void error(String msg) {
                events.add(msg);
            }
        };
        ServerConfig.fetchConfig(config);
        await(2);
        // An empty appid makes the server reply with code 0, and its message must reach error
        // unchanged.
        SdkInfo.appId = "";
        ServerConfig.fetchConfig(config);
        await(3);
        assertEquals(List.of("config", "appid missing"), events.subList(1, 3));
    }
}
