package com.valtarex.telephone.telephone.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 录音服务
 */
public class MediaRecorderService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
