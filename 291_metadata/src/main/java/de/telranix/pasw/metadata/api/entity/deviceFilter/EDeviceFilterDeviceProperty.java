/*
 * Names the device properties a regex filter meta can target. IPersistedDeviceRegexFilterMeta
 * returns a list of these.
 */
package de.telranix.pasw.metadata.api.entity.deviceFilter;

public enum EDeviceFilterDeviceProperty {

    ID,
    NAME,
    DESCRIPTION,
    IP_ADDRESS_OR_HOSTNAME,
    LAST_READING,
    NEXT_READING,
    CONNECTION_TYPE_NAME,
    MAC_ADDRESS,
    SERIAL_NUMBER,
    FIRMWARE_VERSION,
    TYPENAME,
    INSTANCE_NAME,
    PROJECT_NAME,
}
