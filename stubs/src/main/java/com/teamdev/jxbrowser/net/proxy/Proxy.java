// Stand-in for the TeamDev JxBrowser 7.x API (vendor SDK, on no registry): no Chromium, plain Java only.
package com.teamdev.jxbrowser.net.proxy;

/**
 * The proxy of an engine; the stand-in loads nothing, so the configuration has no effect.
 */
public final class Proxy {

    public void config(ProxyConfig config) {
    }
}
