package de.telranix.pasw.device.core.api.events;

/**
 * Tells listeners whether to reload a device's cached data or reuse it.
 */
public enum CacheUsage {
    /**
     * Refresh the cached data of the device the event refers to
     */
    REFRESH,
    /**
     * Use the already cached data of the device the event refers to
     */
    USE
}
