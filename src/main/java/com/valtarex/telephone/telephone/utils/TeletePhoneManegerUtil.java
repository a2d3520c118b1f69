package com.valtarex.telephone.telephone.utils;

import android.os.Build;

public class TeletePhoneManegerUtil {

    /**
     * 手机型号
     */
    public static String getSystemModel() {
        return Build.MODEL;
    }
}
