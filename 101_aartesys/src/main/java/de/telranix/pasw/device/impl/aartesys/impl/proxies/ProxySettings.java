/*
 * Holds one proxy type, host and port as read by ProxySettingsLoader. When the type is NO_PROXY,
 * the getters hide the host and port as null, so callers see no proxy target whatever was stored.
 */
package de.telranix.pasw.device.impl.aartesys.impl.proxies;

import java.util.Optional;

public class ProxySettings {


    private static final ProxyType DEFAULT_PROXYTYPE = ProxyType.AUTO_DETECT_PROXY;

    private final ProxyType m_ProxyType;
    private final String m_ProxyHost;
    private final Integer m_ProxyPort;

    public ProxySettings(ProxyType proxyType, String proxyHost, Integer proxyPort) {
        m_ProxyType = proxyType;
        m_ProxyHost = proxyHost;
        m_ProxyPort = proxyPort;
    }

    /**
     * ProxySettingsLoader passes this to its type lookup as the fallback when no usable type is
     * found.
     */
    public static ProxyType getDefaultProxyType() {
        return DEFAULT_PROXYTYPE;
    }

    public String getProxyHost() {
        return withoutProxy() ? null : m_ProxyHost;
    }

    public String getProxyPortAsString() {
        return withoutProxy() ? null : Optional.ofNullable(m_ProxyPort).map(t -> Integer.toString(t)).orElse(null);
    }

    /**
     * A NO_PROXY setting is valid even with no host or port; any other type needs both a host and
     * a port.
     */
    public boolean isValid() {
        return withoutProxy() || (getProxyHost() != null && getProxyPortAsString() != null);
    }

    private boolean withoutProxy() {
        return m_ProxyType == ProxyType.NO_PROXY;
    }

    @Override
    public String toString() {
        return String.format("ProxySettings{ProxyType=%s, ProxyHost=%s, ProxyPort=%d}", m_ProxyType, m_ProxyHost, m_ProxyPort);
    }

    public String getLogString() {
        return toString();
    }

}
