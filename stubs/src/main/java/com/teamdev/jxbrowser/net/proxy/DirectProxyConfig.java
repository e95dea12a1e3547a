// Stand-in for the TeamDev JxBrowser 7.x API (vendor SDK, on no registry): no Chromium, plain Java only.
package com.teamdev.jxbrowser.net.proxy;

/**
 * Connect directly, without a proxy.
 */
public final class DirectProxyConfig implements ProxyConfig {

    private DirectProxyConfig() {
    }

    public static DirectProxyConfig newInstance() {
        return new DirectProxyConfig();
    }
}
