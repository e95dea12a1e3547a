package de.telranix.pasw.device.impl.proxysettings.impl;

import java.util.Optional;

/**
 * Java proxy types.
 */
public enum ProxyType
{
    /**
     * Direct connection, ignore proxy.
     */
    NO_PROXY,

    /**
     * Detect system wide proxy settings.
     */
    AUTO_DETECT_PROXY,

    /**
     * Use separate config for HTTP/HTTPS proxy settings.
     */
    USE_MANUAL_SETTINGS;

    /**
     * Get a number as id for a certain proxy type.
     * @param proxyType proxy type to get id for
     * @return id
     */
    public static int getNumericID(final ProxyType proxyType)
    {
        // The ordinal is the numeric id compared with the proxy type index read from NetBeans. For
        // example, NO_PROXY gives 0. Reordering the constants changes this mapping.
        return Optional.ofNullable(proxyType)
                .map(t -> t.ordinal())
                .orElse(NO_PROXY.ordinal());
    }
}
