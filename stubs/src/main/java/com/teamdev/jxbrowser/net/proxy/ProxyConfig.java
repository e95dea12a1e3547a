// Stand-in for the TeamDev JxBrowser 7.x API (vendor SDK, on no registry): no Chromium, plain Java only.
package com.teamdev.jxbrowser.net.proxy;

/**
 * A proxy configuration.
 */
public interface ProxyConfig {
}
