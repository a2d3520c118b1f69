package com.valtarex.telephone.telephone;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.fendadex.calllog_core.service.CallLogService;
import com.fendadex.pushplugin.MantisPushPlugin;
import com.fendadex.verification_plugin.VerificationPlugin;
import com.valtarex.telephone.telephone.listener.PhoneListener;
import com.valtarex.telephone.telephone.service.TTLIntentService;

import io.flutter.app.FlutterActivity;

public class MainActivity extends FlutterActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VerificationPlugin.registerWith(registrarFor("com.fendadex.verification_plugin.VerificationPlugin"));
        MantisPushPlugin.registerWith(registrarFor("com.fendadex.pushplugin.MantisPushPlugin"));

        startService(TTLIntentService.newIntent(this));
        Intent callLog = new Intent(this, CallLogService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(callLog);
        } else {
            startService(callLog);
        }

        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        telephonyManager.listen(new PhoneListener(getApplicationContext()), PhoneStateListener.LISTEN_CALL_STATE);
    }
}
