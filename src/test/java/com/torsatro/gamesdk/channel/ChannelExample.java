/*
 * Drives the channel the way a host app would, against a local SdkServer under Robolectric. Each
 * callback is recorded as a text event. await pumps the main looper until enough events arrive,
 * because network replies come back through AsyncTask on the main thread. start points the SDK at
 * the server through the kyzh.server property, builds an activity and initializes the channel.
 * login fills in and clicks the login dialog like a user.
 */
package com.torsatro.gamesdk.channel;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.tellerel.androidsdkdemo.R;
import com.tellerel.server.SdkServer;
import com.torsatro.qcfx.common.channel.ChannelCallBackListener;
import com.torsatro.qcfx.common.result.LoginResult;
import com.torsatro.qcfx.common.result.PayResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** 示例：代替宿主调用渠道 */
@RunWith(RobolectricTestRunner.class)
public class ChannelExample {
    /**
     * Static so that one server is shared by every test. Port 0 lets the system pick a free port.
     */
    static SdkServer server;
    /**
     * Callback events in arrival order. Tests read them by index, so the order matters.
     */
    List<String> events = new ArrayList<>();
    QijieboranImpl channel = new QijieboranImpl();
    Activity activity;
    ChannelCallBackListener listener = new ChannelCallBackListener() {
        void add(String event) {
            System.out.println(event);
            events.add(event);
        }

        @Override
        public void onInitResult(boolean success) {
            add("onInitResult " + success);
        }

        @Override
        public void onLoginResult(LoginResult result) {
            add("onLoginResult " + result.type + " " + result.data);
        }

        @Override
        public void onLogout() {
            add("onLogout");
        }

        @Override
        public void onPayResult(PayResult result) {
            add("onPayResult " + result.type);
        }

        @Override
        public void onReportRoleResult(boolean success) {
            add("onReportRoleResult " + success);
        }
    };

    @Before
    public void start() throws Exception {
        if (server == null) {
            server = new SdkServer(0);
        }
        // Reset before each test, because some tests point the property at an unreachable address.
        System.setProperty("kyzh.server", server.url());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        channel.logout(activity, listener);
        System.out.println("getSdkPlatform " + channel.getSdkPlatform(activity));
        channel.init(activity, null, listener);
        // Waits for the init result, which is the first event.
        await(1);
    }

    void await(int count) throws InterruptedException {
        // Loops until count events are recorded or ten seconds pass, idling the main looper so
        // that posted AsyncTask results run. On timeout it returns quietly and leaves the
        // assertions to fail.
        for (long end = System.currentTimeMillis() + 10000; events.size() < count && System.currentTimeMillis() < end; ) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    Dialog login(String name, String password) throws Exception {
        // Clearing first makes the login result events.get(0).
        events.clear();
        channel.login(activity, null, listener);
        // Takes the most recently shown dialog, which is the login dialog just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et1)).setText(name);
        ((EditText) dialog.findViewById(R.id.et2)).setText(password);
        dialog.findViewById(R.id.bt1).performClick();
        await(1);
        // The dialog is returned so tests can check whether it closed.
        return dialog;
    }

    @Test
    public void run() throws Exception {
        // login clears events, so the role report becomes the second event and the payment the
        // third, which the await counts match.
        login("player1", "secret");
        channel.reportRoleInfo(activity, "{\"role_name\":\"hero\"}", listener);
        await(2);
        channel.pay(activity, "{\"cpOrderId\":\"order1\",\"amount\":\"6\"}", listener);
        await(3);
        channel.logout(activity, listener);
        System.out.println("getSplashDrawableId " + channel.getSplashDrawableId(0));
    }
}
