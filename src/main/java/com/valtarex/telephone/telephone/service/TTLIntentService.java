package com.valtarex.telephone.telephone.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.Logger;
import com.valtarex.telephone.telephone.MantisApplication;
import com.valtarex.telephone.telephone.TokenListener;
import com.valtarex.telephone.telephone.callback.DialogCallback;
import com.valtarex.telephone.telephone.net.AppUrl;
import com.valtarex.telephone.telephone.utils.EncryptionUtils;
import com.valtarex.telephone.telephone.utils.PrefUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Heartbeat service: onCreate schedules a repeating tick that re-sends a start command to itself,
 * and each command posts a polling request while logged in.
 */
public class TTLIntentService extends Service {

    private ScheduledFuture<?> polling;

    public static Intent newIntent(Context context) {
        return new Intent(context, TTLIntentService.class);
    }


    @Override
    public void onCreate() {
        // Scheduled once per service creation and cancelled at destroy: first tick after 1 minute,
        // then getSecond() used as minutes between the end of one run and the start of the next,
        // read once here.
        super.onCreate();

        /*
         * 开启轮询任务线程
         */
        polling = MantisApplication.getInstance().pollingThreadExecutor.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                Logger.i("=== 营销心跳 ===");
                // Ticks go through startService so every beat passes the login check in
                // onStartCommand.
                startService(TTLIntentService.newIntent(TTLIntentService.this));
            }
        }, 1, PrefUtils.getInstance().getSecond(), TimeUnit.MINUTES);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // With no token nothing is sent, but the schedule keeps ticking, so heartbeats resume once
        // a token exists.
        if (TextUtils.isEmpty(PrefUtils.getInstance().getToken())) {
            Logger.i("=== 未登录，停止心跳");
            return super.onStartCommand(intent, flags, startId);
        }
        // The request is sent only from the callback, with the token and sign it supplies.
        EncryptionUtils.getEncryptionToken(new TokenListener() {
            @Override
            public void after(String token, String sign) {
                setHttp(token,sign);
            }
        });
        return super.onStartCommand(intent, flags, startId);
    }

    private void setHttp(String  token,String sign){
        String registrationId = PrefUtils.getInstance().getRegistrationID();
        // A missing registration ID is only logged; the request is still sent with that value as
        // jiguangId.
        if (TextUtils.isEmpty(registrationId)) {
            Logger.i("setHttp极光ID没获取到");
        }

        Map<String, String> params = new HashMap<>();
        params.put("jiguangId", registrationId);
        params.put("token",token);
        params.put("sign",sign);
        JSONObject jsonObject = new JSONObject(params);

        OkGo.<String>post(AppUrl.getBaseUrl("/call/polling"))
                .tag(this)
                .upJson(jsonObject)
                .headers("deviceType", "android")
                .execute(new DialogCallback<String>(this, false) {

                    @Override
                    public void onSuccess(Response<String> response) {
                        Logger.i("socket", response.body());
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int flag = jsonObject.optInt("flag");
                            // flag 0, or an appVersion above 389, calls setToken(); anything else
                            // leaves it. A non-numeric or missing appVersion throws and is only
                            // logged.
                            if (flag == 0) {
                                PrefUtils.getInstance().setToken();
                            } else {
                                JSONObject json = jsonObject.getJSONObject("data");
                                String version = json.getString("appVersion");
                                Log.i("appVersion--->", version);
                                int versionInt = Integer.valueOf(version);
                                if (versionInt > 389) {
                                    PrefUtils.getInstance().setToken();
                                }
                            }
                        } catch (Exception e) {
                            Logger.e(e, "socket");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        Logger.i("socket", "shibai");
                    }
                });
    }

    @Override
    public void onDestroy() {
        polling.cancel(false);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
