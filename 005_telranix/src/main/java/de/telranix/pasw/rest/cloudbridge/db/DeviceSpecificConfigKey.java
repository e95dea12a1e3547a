package de.telranix.pasw.rest.cloudbridge.db;

/**
 * enum that describes the keys that can be used to store device-specific configuration values.
 */
public enum DeviceSpecificConfigKey
{
    LAST_UPLOADED_DAY,
    /**
     * Stored as "true" when selected and cleared to null otherwise, so having any value at all
     * means selected.
     */
    SELECTED_FOR_CLOUDBRIDGE,

}
