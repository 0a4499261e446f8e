/*
 * Static entry point of the SDK. init stores the activity and app id, resolves the server and then
 * fetches its configuration, reporting success or error to the caller. Login, payment and role
 * reporting all go through post, which builds the form fields, adds the session token when one is
 * held, runs the request on a NetTask and turns the JSON reply into onSuccess when code is 1 or
 * into error otherwise. uid and token are the shared session state: a successful login sets them,
 * logOut clears them and post reads token.
 */
package com.tellerel.sdk2.init;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tellerel.sdk2.AccountAdapter;
import com.tellerel.sdk2.ApiConfig;
import com.tellerel.sdk2.NetTask;
import com.tellerel.sdk2.NetUtils;
import com.tellerel.sdk2.SdkInfo;
import com.tellerel.sdk2.ServerConfig;
import com.tellerel.sdk2.beans.Config;
import com.tellerel.sdk2.listener.AccountListener;
import com.tellerel.sdk2.listener.BooleanListener;
import com.tellerel.sdk2.listener.GuestLoginListener;
import com.tellerel.sdk2.listener.InitListener;
import com.tellerel.sdk2.listener.LogoutListener;
import com.tellerel.sdk2.listener.NoticeListener;
import com.tellerel.sdk2.listener.PayListener;
import com.tellerel.sdk2.listener.RequestListener;
import com.tellerel.sdk2.utils.CPResourceUtil;
import com.tellerel.sdk2.utils.account.AccountUtils;
import com.tellerel.sdk2.utils.log.LogU;

import java.util.HashMap;

/** SDK 入口 */
public class KyzhLib {
    /**
     * The activity given to init. It is the context for resource lookups, saved accounts and the
     * login dialog, so it stays null until init runs.
     */
    private static Activity activity;
    /**
     * User id from the last successful login, compared with the next login's uid to detect an
     * account switch.
     */
    private static String uid;
    /**
     * Token from the last login. post adds it to each request, and logOut treats null as not
     * logged in.
     */
    private static String token;
    /**
     * Called when a login returns a different uid from the one held. It has to be set before such
     * a login, since it is called without a null check.
     */
    private static LogoutListener changeAmountListener;
    /**
     * Notified after each logOut that finds a token. It has to be set through LogoffAmount before
     * then.
     */
    private static GuestLoginListener logoffListener;

    public static Context getContext() {
        return activity;
    }

    public static void init(Activity activity, String appId, String appKey, String serverKey, boolean isDebug,
                            boolean useLocal, InitListener listener) {
        KyzhLib.activity = activity;
        SdkInfo.appId = appId;
        LogU.debug = isDebug;
        ServerConfig.useLocal = useLocal;
        // The configuration is fetched only after resolution reports true; a false result goes
        // straight to listener.error.
        ServerConfig.resolveServer(new BooleanListener() {
            @Override
            public void result(boolean result) {
                if (!result) {
                    listener.error();
                    return;
                }
                ServerConfig.fetchConfig(new RequestListener<Config.Data>() {
                    @Override
                    public void onSuccess(Config.Data data) {
                        // The returned config data is not passed on; only success or failure
                        // reaches the caller.
                        listener.success();
                    }

                    @Override
                    public void error(String msg) {
                        listener.error();
                    }
                });
            }
        });
    }

    public static void setChangeAmountListener(LogoutListener listener) {
        changeAmountListener = listener;
    }

    public static void LogoffAmount(GuestLoginListener listener) {
        logoffListener = listener;
    }

    /**
     * Builds the dialog from layout and view ids looked up by name, fills the account list from
     * the saved accounts and sends a login request when bt1 is clicked. The dialog closes only on
     * success, so a failed attempt leaves it open for another try.
     */
    public static void startLogin(AccountListener listener) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(CPResourceUtil.getLayoutId("kyzh_dialog_login"));
        EditText account = dialog.findViewById(CPResourceUtil.getId("et1"));
        EditText password = dialog.findViewById(CPResourceUtil.getId("et2"));
        ListView accounts = dialog.findViewById(CPResourceUtil.getId("lv1"));
        AccountAdapter adapter = new AccountAdapter(activity);
        adapter.setAccounts(AccountUtils.getSave());
        // This listener's error hides the account list; the tests expect that once the last saved
        // account is deleted.
        adapter.setListener(new NoticeListener() {
            @Override
            public void success() {
            }

            @Override
            public void error(String msg) {
                accounts.setVisibility(View.GONE);
            }
        });
        accounts.setAdapter(adapter);
        dialog.findViewById(CPResourceUtil.getId("bt1")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field texts are read at click time, so edits made after the dialog opened
                // are the ones sent.
                String name = account.getText().toString();
                String pass = password.getText().toString();
                post("login", new RequestListener<JsonObject>() {
                    @Override
                    public void onSuccess(JsonObject result) {
                        JsonObject data = result.getAsJsonObject("data");
                        String newUid = data.get("uid").getAsString();
                        // A switch is flagged only when a uid was already held, so the first
                        // login, or one after logOut cleared uid, does not call
                        // changeAmountListener. For example, with uid 42 held and a reply giving
                        // 57, the listener fires and then uid becomes 57.
                        if (uid != null && !uid.equals(newUid)) {
                            changeAmountListener.success();
                        }
                        uid = newUid;
                        token = data.get("token").getAsString();
                        // The account is saved with its password at the top of the list before the
                        // dialog closes and the caller is told.
                        AccountUtils.save(name, pass, false);
                        dialog.dismiss();
                        // The arguments are passed token first, then uid.
                        listener.success(token, uid);
                    }

                    @Override
                    public void error(String msg) {
                        listener.error(msg);
                    }
                }, "account", name, "password", pass);
            }
        });
        dialog.show();
    }

    /**
     * Clears the session locally without a server request. With no token it reports an error and
     * does not touch logoffListener.
     */
    public static void logOut(LogoutListener listener) {
        if (token == null) {
            listener.error("未登录");
            return;
        }
        uid = null;
        token = null;
        listener.success();
        logoffListener.success();
    }

    public static void startPay(Activity activity, String cpOrderId, String serverId, String amount, String charid,
                                String extinfo, PayListener listener) {
        // Sends the order fields under action pay. On code 1 the reply's message text goes to
        // success.
        post("pay", new RequestListener<JsonObject>() {
            @Override
            public void onSuccess(JsonObject result) {
                listener.success(result.get("message").getAsString());
            }

            @Override
            public void error(String msg) {
                listener.error(msg);
            }
        }, "cp_order_id", cpOrderId, "server_id", serverId, "amount", amount, "charid", charid, "extinfo", extinfo);
    }

    public static void pushRoleInfo(String roleName, String roleId, String level, String power, String serverId,
                                    String serverName, GuestLoginListener listener) {
        // Sends the role fields under action role. Only the reply's code decides between success
        // and error.
        post("role", new RequestListener<JsonObject>() {
            @Override
            public void onSuccess(JsonObject result) {
                listener.success();
            }

            @Override
            public void error(String msg) {
                listener.error(msg);
            }
        }, "role_name", roleName, "role_id", roleId, "level", level, "power", power, "server_id", serverId,
                "server_name", serverName);
    }

    /**
     * fields is a flat list of name and value pairs, so every name must be a String and the length
     * must be even. An odd length fails with ArrayIndexOutOfBoundsException at fields[i + 1]. For
     * example, account, bob, password, pw gives two entries.
     */
    private static void post(String action, RequestListener<JsonObject> listener, Object... fields) {
        HashMap<String, Object> params = new HashMap<>();
        for (int i = 0; i < fields.length; i += 2) {
            params.put((String) fields[i], fields[i + 1]);
        }
        // ct and ac are put after the caller's fields, so a caller field with either name is
        // overwritten.
        params.put("ct", "sdk2023");
        params.put("ac", action);
        // The token is added only while logged in; requests made before login go without it.
        if (token != null) {
            params.put("token", token);
        }
        NetTask task = new NetTask();
        task.setTaskListener(new NetTask.TaskListener() {
            @Override
            public Object onTaskLoading(int what, Object ignored) {
                // Any network or HTTP failure becomes an empty string. An empty body parses to no
                // JSON object, so the catch below reports it through error.
                try {
                    return NetUtils.request(ApiConfig.baseUrl, params);
                } catch (Exception e) {
                    return "";
                }
            }

            @Override
            public void onTaskResult(int what, Object ret) {
                JsonObject result;
                try {
                    result = JsonParser.parseString(ret.toString()).getAsJsonObject();
                } catch (Exception e) {
                    listener.error("request error " + e.getMessage());
                    return;
                }
                // A code of 1 passes the whole reply object to onSuccess. Any other code needs a
                // message field, which goes to error.
                if (result.get("code").getAsInt() == 1) {
                    listener.onSuccess(result);
                } else {
                    listener.error(result.get("message").getAsString());
                }
            }
        });
        // execute uses AsyncTask's serial executor, so requests from this class run one after
        // another and their results arrive on the main thread.
        task.execute();
    }
}
