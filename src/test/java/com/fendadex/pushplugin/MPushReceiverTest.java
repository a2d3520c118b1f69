package com.fendadex.pushplugin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.valtarex.telephone.telephone.MainActivity;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.dart.DartExecutor;

@RunWith(RobolectricTestRunner.class)
public class MPushReceiverTest {

    @Test
    public void passThroughMessageReachesTheDartSide() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MiPushMessage message = new MiPushMessage();
        message.setContent("hello");

        activity.sendBroadcast(new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE)
                .setPackage(activity.getPackageName())
                .putExtra(PushMessageReceiver.KEY_MESSAGE, message));
        shadowOf(Looper.getMainLooper()).idle();

        List<DartExecutor.Sent> sent = activity.getDartExecutor().getSent();
        assertEquals(1, sent.size());
        assertEquals("mantis_push_plugin", sent.get(0).channel);
        assertEquals("onReceiveMessage", sent.get(0).call.method);
        Map<?, ?> arguments = (Map<?, ?>) sent.get(0).call.arguments;
        assertEquals("hello", arguments.get("message"));
        assertEquals("MI", arguments.get("platform"));
    }
}
