// Stand-in for the TeamDev JxBrowser 7.x API (vendor SDK, on no registry): no Chromium, plain Java only.
package com.teamdev.jxbrowser.net;

/**
 * The network of an engine; the stand-in loads nothing, so its callbacks are never called.
 */
public final class Network {

    public <C> void set(Class<C> callbackClass, C callback) {
    }
}
