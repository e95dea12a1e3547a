package de.telranix.pasw.device.impl.aartesys.impl.proxies;

import java.util.Optional;

/**
 * Lists the proxy modes; their ordinals serve as the numeric IDs used by the loader.
 */
public enum ProxyType {
    NO_PROXY,
    AUTO_DETECT_PROXY,
    USE_MANUAL_SETTINGS;

    /**
     * A null type maps to the ID of NO_PROXY.
     */
    public static int getNumericID(ProxyType proxyType) {
        return Optional.ofNullable(proxyType).map(t -> t.ordinal()).orElse(NO_PROXY.ordinal());
    }

}
