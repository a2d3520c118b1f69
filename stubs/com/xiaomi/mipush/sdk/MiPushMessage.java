// Stand-in for the Xiaomi push SDK's MiPushMessage (the push service is not served): a message's
// content and extras, Serializable so that a delivered intent can carry it.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class MiPushMessage implements Serializable {

    private String content;
    private final Map<String, String> extra = new HashMap<>();

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Map<String, String> getExtra() {
        return extra;
    }
}
