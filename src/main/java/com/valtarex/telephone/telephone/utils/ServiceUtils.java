package com.valtarex.telephone.telephone.utils;

import android.app.ActivityManager;
import android.content.Context;

public class ServiceUtils {

    /**
     * 该类名的服务是否在运行
     */
    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (info.service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }
}
