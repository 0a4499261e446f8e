/*
 * Adapts the KyzhLib SDK to the Channel interface: each Channel call is forwarded to the matching
 * KyzhLib call, and its callback is turned into a ChannelCallBackListener result. init must run
 * first. It reads the app keys from an asset file, starts KyzhLib, registers the two listeners
 * whose success ends in onLogout, and stores the listener that receives every later result. login,
 * pay and reportRoleInfo ignore the listener they are passed. getSdkPlatform also stores the
 * activity that getSplashDrawableId later reads.
 */
package com.torsatro.gamesdk.channel;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.google.gson.Gson;
import com.tellerel.androidsdkdemo.R;
import com.tellerel.sdk2.init.KyzhLib;
import com.tellerel.sdk2.listener.AccountListener;
import com.tellerel.sdk2.listener.GuestLoginListener;
import com.tellerel.sdk2.listener.InitListener;
import com.tellerel.sdk2.listener.LogoutListener;
import com.tellerel.sdk2.listener.PayListener;
import com.torsatro.qcfx.common.channel.Channel;
import com.torsatro.qcfx.common.channel.ChannelCallBackListener;
import com.torsatro.qcfx.common.result.LoginResult;
import com.torsatro.qcfx.common.result.PayResult;
import com.torsatro.qcfx.common.utils.FileUtils;
import com.torsatro.qcfx.common.utils.GsonUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class QijieboranImpl extends Channel {
    /**
     * Replaced on every init call, even a repeated one, and used for all results sent by this
     * class.
     */
    private ChannelCallBackListener mChannelCallBackListener;
    /**
     * Assigned only in getSdkPlatform; getSplashDrawableId depends on it.
     */
    private Context mContext;
    private static final String TAG = "ChannelSdk";
    /**
     * Set before KyzhLib.init reports back, so a later init call returns early even if the first
     * one failed; login does nothing while this is false.
     */
    private boolean isInitialized;

    @Override
    public String getSdkPlatform(Activity activity) {
        this.mContext = activity;
        // The platform string is fixed; the call's other effect is keeping the activity for later
        // use.
        return "hongkewangluo1default";
    }

    @Override
    public boolean hasExitDialog() {
        return false;
    }

    @Override
    public void initChannel(String version_name) {

    }

    /**
     * Filled from the asset file in init. A missing file leaves all three empty, and a missing key
     * leaves that key and those read after it empty; KyzhLib.init still runs with whatever was
     * read.
     */
    private String appId = "";
    private String appKey = "";
    private String serverKey = "";

    @Override
    public void init(Activity activity, HashMap<String, Object> map, ChannelCallBackListener listener) {
        mChannelCallBackListener = listener;
        // A repeat call only swaps in the new listener. It does not re-read the keys, re-register
        // the callbacks or call onInitResult again.
        if (isInitialized) {
            return;
        }
        isInitialized = true;
        try {
            JSONObject json = FileUtils.readAssetAsJson(activity, "qcfx_xnhy_params.json");
            appId = json.getString("APPID");
            appKey = json.getString("LOGIN_KEY");
            serverKey = json.getString("PAY_KEY");
        } catch (Exception e) {
            e.printStackTrace();
        }
        KyzhLib.init(activity, appId, appKey, serverKey, true, true, new InitListener() {
            @Override
            public void success() {
                //初始化成功
                mChannelCallBackListener.onInitResult(true);
            }

            @Override
            public void error() {
                //初始化失败
                mChannelCallBackListener.onInitResult(false);
            }
        });

        // Success from this listener or from the one registered with LogoffAmount reaches
        // onLogout; these are the only places that report a logout to the caller. Their error
        // paths only log.
        KyzhLib.setChangeAmountListener(new LogoutListener() {
            @Override
            public void success() {
                //注销成功
                Log.e("TAG", "success: ");
                mChannelCallBackListener.onLogout();
            }

            @Override

            public void error(String msg) {
                //注销失败
                Log.e("TAG", "success: ");
            }
        });

        KyzhLib.LogoffAmount(new GuestLoginListener() {
            @Override
            public void success() {
                Log.e(TAG, "success: ");
                mChannelCallBackListener.onLogout();
            }

            @Override
            public void error(String msg) {
                Log.e(TAG, "error: " + msg);
            }
        });
    }

    @Override
    public void login(Activity activity, HashMap<String, Object> map, ChannelCallBackListener listener) {
        // Before init, login returns without calling any callback, so the caller hears nothing
        // back.
        if (!isInitialized) {
            return;
        }
        //登录回调
        KyzhLib.startLogin(new AccountListener() {
            @Override
            public void success(String token, String uid) {
                Log.d(TAG, "loginSuccess: ");
                Map<String, String> values = new HashMap<>();
                values.put("uid", uid);//用户ID
                values.put("token", token);//登录令牌
                // The uid and token go with the fixed type and value entries into one JSON object,
                // which LoginResult carries as its last argument.
                values.put("type", "1");//固定为1
                values.put("value", "18");//固定为18
                mChannelCallBackListener.onLoginResult(new LoginResult(LoginResult.Type.SUCCESS, "", "", GsonUtils.toJson(values)));
            }

            @Override
            public void error(String msg) {
                Log.e(TAG, "sdk登录回调：登录失败");
                // The error message from the SDK is dropped; only the failed type is reported.
                mChannelCallBackListener.onLoginResult(new LoginResult(LoginResult.Type.FAILED));
            }
        });
    }

    @Override
    public void logout(Activity activity, ChannelCallBackListener listener) {
        // Both callbacks here only log or do nothing, so this method sends no result of its own;
        // onLogout comes only from the listeners registered in init.
        KyzhLib.logOut(new LogoutListener() {
            @Override
            public void success() {
                //注销成功
                Log.e("TAG", "success: ");
            }

            @Override
            public void error(String msg) {
                //注销失败
            }
        });
    }

    @Override
    public void pay(Activity activity, String info, ChannelCallBackListener listener) {
        Log.d(TAG, "pay: " + info);
        // If the order JSON cannot be parsed, payment is not started and onPayResult gets FAILED.
        OrderJsonBean orderInfo;//订单信息
        try {
            orderInfo = new Gson().fromJson(info, OrderJsonBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            mChannelCallBackListener.onPayResult(new PayResult(PayResult.Type.FAILED));
            return;
        }
        // The outcome goes to the listener stored by init, not to the listener passed to pay, and
        // the message in either callback is dropped, leaving only SUCCESS or FAILED.
        KyzhLib.startPay(activity,
                orderInfo.getCpOrderId(),    //cp订单号
                orderInfo.getServerId(),                //区服ID
                orderInfo.getAmount(),                     //金额
                orderInfo.getCharid(),                   //角色ID
                orderInfo.getExtinfo(),                    //拓展信息
                new PayListener() {
                    @Override
                    public void success(String msg) {
                        // 支付成功
                        mChannelCallBackListener.onPayResult(new PayResult(PayResult.Type.SUCCESS));
                    }

                    @Override
                    public void error(String msg) {
                        // 支付失败
                        mChannelCallBackListener.onPayResult(new PayResult(PayResult.Type.FAILED));
                    }
                });
    }

    @Override
    public void reportRoleInfo(Activity activity, String info, ChannelCallBackListener listener) {
        Log.d(TAG, "reportRoleInfo: " + info);
        // If the role JSON cannot be parsed, nothing is reported and onReportRoleResult gets false.
        RoleInfoJsonBean roleInfo;//角色信息
        try {
            roleInfo = new Gson().fromJson(info, RoleInfoJsonBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            mChannelCallBackListener.onReportRoleResult(false);
            return;
        }
        // As with pay, the outcome reaches the stored listener as a plain boolean, and the error
        // message is dropped.
        KyzhLib.pushRoleInfo(roleInfo.getRole_name(),//角色名
                roleInfo.getCharId(),//角色ID
                roleInfo.getLevel(),//角色等级
                roleInfo.getPower(),//角色战力
                roleInfo.getServerid(),//服务器ID
                roleInfo.getServername(),//服务器名
                new GuestLoginListener() {    //上报结果回调
                    @Override
                    public void success() {
                        mChannelCallBackListener.onReportRoleResult(true);
                    }

                    @Override
                    public void error(String msg) {
                        mChannelCallBackListener.onReportRoleResult(false);
                    }
                });

    }

    @Override
    public boolean isNeedUploadRealNameInfo() {
        return true;
    }

    @Override
    public int getSplashDrawableId(int defaultDrawableId) {
        // Needs getSdkPlatform to have stored a context first. A portrait orientation picks
        // hk_splash_h; landscape or an undefined orientation picks hk_splash_p, and
        // defaultDrawableId is never returned.
        int ori = mContext.getResources().getConfiguration().orientation;
        if (ori == Configuration.ORIENTATION_PORTRAIT) {
            return R.drawable.hk_splash_h;
        } else {
            return R.drawable.hk_splash_p;
        }
    }
}
