package com.valtarex.telephone.telephone.utils;

import android.os.Build;

import java.util.Locale;

public class OSUtils {

    public enum ROM_TYPE {
        MIUI, EMUI, FLYME, COLOROS, FUNTOUCH, OTHER
    }

    /**
     * 按厂商判断ROM类型
     */
    public static ROM_TYPE getRomType() {
        switch (Build.MANUFACTURER.toLowerCase(Locale.ROOT)) {
            case "xiaomi":
                return ROM_TYPE.MIUI;
            case "huawei":
            case "honor":
                return ROM_TYPE.EMUI;
            case "meizu":
                return ROM_TYPE.FLYME;
            case "oppo":
                return ROM_TYPE.COLOROS;
            case "vivo":
                return ROM_TYPE.FUNTOUCH;
            default:
                return ROM_TYPE.OTHER;
        }
    }
}
