package com.fendadex.pushplugin.mi_push;

import android.content.Context;
import android.util.Log;

import com.fendadex.pushplugin.MantisPushPlugin;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.Map;

/**
 * Receives Xiaomi push pass-through messages and hands their content to the plugin.
 */
public class MPushReceiver extends PushMessageReceiver {

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        super.onReceivePassThroughMessage(context, message);

        Log.d("MantisPushPlugin", "M   msg = " + message.getContent());

        for (Map.Entry<String, String> entry : message.getExtra().entrySet()) {
            Log.d("MantisPushPlugin", "M     key =" + entry.getKey());
            Log.d("MantisPushPlugin", "M    value = " + entry.getValue());
        }

        // Only the message body is forwarded, tagged "MI" as its source; the extras are logged
        // above but never passed on.
        MantisPushPlugin.transmitMessageReceive(message.getContent(), null, "MI");
    }

    @Override
    public void onRequirePermissions(Context context, String[] permissions) {
        super.onRequirePermissions(context, permissions);

        for (String item : permissions) {
            Log.d("MantisPushPlugin", "M onRequirePermissions:  " + item);
        }
    }

}
