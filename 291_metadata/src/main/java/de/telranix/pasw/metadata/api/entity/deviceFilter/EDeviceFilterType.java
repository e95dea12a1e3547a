/*
 * Selects the kind of meta entity that IPersistedDeviceFilter.metaId() points at, either regex or
 * measurement value.
 */
package de.telranix.pasw.metadata.api.entity.deviceFilter;

public enum EDeviceFilterType {

    REGEX,
    MEASUREMENT_VALUE,
}
