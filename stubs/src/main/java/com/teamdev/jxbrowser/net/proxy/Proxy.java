// Stand-in for the TeamDev JxBrowser 7.x API (vendor SDK, on no registry): no Chromium, plain Java only.
package com.teamdev.jxbrowser.net.proxy;

/**
 * Proxy settings of an engine; this stand-in only keeps the configuration.
 */
public final class Proxy {

    private volatile ProxyConfig m_Config = DirectProxyConfig.newInstance();

    public void config(ProxyConfig config) {
        m_Config = config;
    }
}
