package com.valtarex.telephone.telephone.listener;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.fendadex.calllog_core.service.CallLogService;
import com.orhanobut.logger.Logger;
import com.valtarex.telephone.telephone.utils.ServiceUtils;

import java.lang.ref.WeakReference;

/**
 * Sends CallLogService an eventType 1 start command when a call with a known number returns to
 * idle.
 */
public class PhoneListener extends PhoneStateListener {

    private WeakReference<Context> weakReference;
    private boolean isFirst;

    public PhoneListener(Context context) {
        this.weakReference = new WeakReference<>(context);
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        super.onCallStateChanged(state, incomingNumber);
        Logger.i("onCallStateChanged state:" + state + "，incomingNumber  = " + incomingNumber);
        // The first callback this instance receives is dropped whatever its state or number; a new
        // listener instance drops its own first one again.
        if (!isFirst) {
            isFirst = true;
            Logger.i("PhoneListener 首次进来");
            return;
        }

        // An empty number ends handling in every state, including IDLE, so such calls never
        // trigger the upload.
        if (TextUtils.isEmpty(incomingNumber)) {
            Logger.i("呼叫电话号码为空");
            return;
        }
        if (state == TelephonyManager.CALL_STATE_RINGING) {
            Logger.i("打电话状态呼入响铃");
        }
        if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
            Logger.i("打电话状态通话中。。。");
        }
        if (state == TelephonyManager.CALL_STATE_IDLE) {
            Logger.i("打电话挂断，开始上传话单");
            // The Context is held weakly; once collected, hang-ups are only logged.
            if (weakReference.get() == null) {
                Logger.i("PhoneListener  Context 为空");
                return;
            }
            // Only a CallLogService that is already running is poked; this never starts it fresh.
            if (!ServiceUtils.isServiceRunning(weakReference.get(), CallLogService.class.getName())) {
                Logger.i("PhoneListener  CallLogService服务不在运行中，不启动服务");
                return;
            }
            Intent intent = new Intent(weakReference.get(), CallLogService.class)
                    .putExtra("eventType", 1);
            // From O on, a background start must use startForegroundService, and the service then
            // has to call startForeground promptly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                weakReference.get().startForegroundService(intent);
            } else {
                weakReference.get().startService(intent);
            }
        }
    }

}
