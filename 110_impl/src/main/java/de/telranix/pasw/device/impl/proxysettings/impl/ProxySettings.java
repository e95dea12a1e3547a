package de.telranix.pasw.device.impl.proxysettings.impl;

import java.util.Optional;

/**
 * Proxy settings data class.
 */
public class ProxySettings
{
    /**
     * Default java proxy type.
     */
    private static final ProxyType DEFAULT_PROXYTYPE = ProxyType.AUTO_DETECT_PROXY;

    /**
     * Proxy type.
     */
    private final ProxyType m_ProxyType;

    /**
     * Proxy host.
     */
    private final String m_ProxyHost;

    /**
     * Proxy port.
     */
    private final Integer m_ProxyPort;

    /**
     * Use proxy with credentials?
     */
    private final boolean m_UseAuth;

    /**
     * Username for auth.
     */
    private final String m_AuthUsername;

    /**
     * Password for auth.
     */
    private final String m_AuthPassword;

    /**
     * Constructor
     * @param proxyType proxy type
     * @param proxyHost proxy host
     * @param proxyPort proxy port
     */
    public ProxySettings(final ProxyType proxyType, final String proxyHost, final Integer proxyPort)
    {
        // Settings built here never use authentication, and the credentials stay null.
        m_ProxyType = proxyType;
        m_ProxyHost = proxyHost;
        m_ProxyPort = proxyPort;
        m_UseAuth = false;
        m_AuthPassword = null;
        m_AuthUsername = null;
    }

    /**
     * Constructor
     * @param proxyType proxy type
     * @param proxyHost proxy host
     * @param proxyPort proxy port
     * @param authUsername auth username
     * @param authPassword auth password
     */
    public ProxySettings(final ProxyType proxyType, final String proxyHost, final Integer proxyPort, final String authUsername, final String authPassword)
    {
        m_ProxyType = proxyType;
        m_ProxyHost = proxyHost;
        m_ProxyPort = proxyPort;
        // Authentication is switched on even when the username or password is null.
        m_UseAuth = true;
        m_AuthUsername = authUsername;
        m_AuthPassword = authPassword;
    }

    /**
     * Get the expected default proxy type.
     * @return default proxy type
     */
    public static ProxyType getDefaultProxyType()
    {
        return DEFAULT_PROXYTYPE;
    }

    /**
     * Get the proxy host.
     * @return proxy host or {@code null} if no proxy host has been set.
     */
    public String getProxyHost()
    {
        // For NO_PROXY, host and port are hidden as null, whatever values were passed in.
        return withoutProxy()
                ? null
                : m_ProxyHost;
    }

    /**
     * Get the proxy port as string.
     * @return proxy port or {@code null} if no proxy host has been set.
     */
    public String getProxyPortAsString()
    {
        return withoutProxy()
                ? null
                : Optional.ofNullable(m_ProxyPort)
                        .map(t -> Integer.toString(t))
                        .orElse(null);
    }

    /**
     * Get the proxy port as integer.
     * @return proxy port or {@code null} if no proxy host has been set.
     */
    public Integer getProxyPortAsInteger()
    {
        return withoutProxy()
                ? null
                : Optional.ofNullable(m_ProxyPort)
                        .orElse(null);
    }

    /**
     * Check, whether the settings are valid.
     * @return {@code true} if no proxy is used or all values contain actual data.
     *         {@code false} if one of the values is {@code null}.
     */
    public boolean isValid()
    {
        // NO_PROXY is always valid. Any other type needs both host and port; credentials are not
        // checked. For example, AUTO_DETECT_PROXY with host set but port null is invalid.
        return withoutProxy()
                || getProxyHost() != null && getProxyPortAsString() != null;
    }

    /**
     * Check, whether we should use a proxy or not.
     * @return {@code true} if we should use a proxy otherwise {@code false}.
     */
    public boolean hasProxy()
    {
        return !withoutProxy();
    }

    /**
     * Check, whether we should not use a proxy.
     * @return {@code true} if we should not use a proxy otherwise {@code false}.
     */
    private boolean withoutProxy()
    {
        // Only NO_PROXY counts as "no proxy"; AUTO_DETECT_PROXY and USE_MANUAL_SETTINGS both count
        // as having one.
        return m_ProxyType == ProxyType.NO_PROXY;
    }

    /**
     * Get the plain object as string.
     * @return string representing this object.
     */
    @Override
    public String toString()
    {
        // Shows the raw fields even for NO_PROXY, and leaves out the credentials. A null port
        // prints as "null".
        return String.format("ProxySettings{ProxyType=%s, ProxyHost=%s, ProxyPort=%d}",
                m_ProxyType,
                m_ProxyHost,
                m_ProxyPort);
    }

    /**
     * Get the current state as string to log.
     * @return string representing the current config and state.
     */
    public String getLogString()
    {
        // Same as toString, so credentials never reach the log through this method.
        return toString();
    }

    /**
     * Should we use authentication for our proxy?
     * @return true, if we need to use auth
     */
    public boolean useAuthentication()
    {
        return m_UseAuth;
    }

    /**
     * Get the username for authentication.
     * @return username
     */
    public String getUsername()
    {
        return m_AuthUsername;
    }

    /**
     * Get the password for authentication.
     * @return password
     */
    public String getPassword()
    {
        return m_AuthPassword;
    }

}
