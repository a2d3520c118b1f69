package com.valtarex.telephone.telephone.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.valtarex.telephone.telephone.MantisApplication;

/**
 * Values the Dart UI saves through Flutter's shared_preferences plugin, which keeps them in this
 * file under the "flutter." prefix, with integers as longs.
 */
public class PrefUtils {

    private static final PrefUtils INSTANCE = new PrefUtils();

    public static PrefUtils getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return MantisApplication.getContext().getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE);
    }

    /**
     * 保存的录音路径，没有时为空字符串
     */
    public String getRecordPath() {
        return prefs().getString("flutter.recordPath", "");
    }

    /**
     * 是否全程录音
     */
    public boolean isSpecial() {
        return prefs().getBoolean("flutter.isSpecial", false);
    }

    /**
     * 心跳间隔（分钟）
     */
    public long getSecond() {
        return prefs().getLong("flutter.second", 1);
    }

    public String getToken() {
        return prefs().getString("flutter.token", "");
    }

    /**
     * 清除token，登录失效
     */
    public void setToken() {
        prefs().edit().remove("flutter.token").apply();
    }

    public String getRegistrationID() {
        return prefs().getString("flutter.registrationID", "");
    }

    public String getGlobalUserId() {
        return prefs().getString("flutter.globalUserId", "");
    }
}
