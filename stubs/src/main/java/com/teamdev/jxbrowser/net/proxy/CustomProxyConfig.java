// Stand-in for the TeamDev JxBrowser 7.x API (vendor SDK, on no registry): no Chromium, plain Java only.
package com.teamdev.jxbrowser.net.proxy;

/**
 * Proxy rules such as "http=host:port;https=host:port" with exceptions such as "<local>".
 */
public final class CustomProxyConfig implements ProxyConfig {

    private CustomProxyConfig() {
    }

    public static CustomProxyConfig newInstance(String proxyRules, String exceptionRules) {
        return new CustomProxyConfig();
    }
}
