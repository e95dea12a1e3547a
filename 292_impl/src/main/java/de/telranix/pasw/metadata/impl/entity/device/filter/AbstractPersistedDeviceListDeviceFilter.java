/*
 * Declares the immutable value type for a device-list device filter. Immutables generates
 * PersistedDeviceListDeviceFilter from it, and Jackson reads and writes that generated class,
 * skipping unknown JSON properties.
 */
package de.telranix.pasw.metadata.impl.entity.device.filter;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.annotation.api.TelranixAbstractStyle;
import de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity;
import de.telranix.pasw.metadata.api.entity.device.filter.IPersistedDeviceListDeviceFilter;

import org.immutables.value.Value;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(as = PersistedDeviceListDeviceFilter.class)
@JsonDeserialize(as = PersistedDeviceListDeviceFilter.class)
@Value.Immutable
@TelranixAbstractStyle
public abstract class AbstractPersistedDeviceListDeviceFilter
        implements IPersistedDeviceListDeviceFilter {

    /**
     * Default id: the generated constructor calls this only when the builder got no id, as when
     * JSON lacks "id", so that filter gets a fresh getNewId value.
     */
    @Override
    @Value.Default
    public String id() {
        return IAbstractPersistedEntity.getNewId();
    }
}
