// Stand-in for the TeamDev JxBrowser 7.x API (vendor SDK, on no registry): no Chromium, plain Java only.
package com.teamdev.jxbrowser.net;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Network callbacks of an engine; this stand-in only keeps them.
 */
public final class Network {

    private final Map<Class<?>, Object> m_Callbacks = new ConcurrentHashMap<>();

    public <C> void set(Class<C> callbackClass, C callback) {
        m_Callbacks.put(callbackClass, callback);
    }
}
