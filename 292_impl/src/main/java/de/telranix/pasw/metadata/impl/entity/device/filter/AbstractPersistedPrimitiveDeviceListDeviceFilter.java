/*
 * Declares the immutable value type for a primitive device-list device filter. Immutables
 * generates the concrete class, and Jackson binds JSON to that class, ignoring properties it does
 * not know.
 */
package de.telranix.pasw.metadata.impl.entity.device.filter;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.annotation.api.TelranixAbstractStyle;
import de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity;
import de.telranix.pasw.metadata.api.entity.device.filter.IPersistedPrimitiveDeviceListDeviceFilter;

import org.immutables.value.Value;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(as = PersistedPrimitiveDeviceListDeviceFilter.class)
@JsonDeserialize(as = PersistedPrimitiveDeviceListDeviceFilter.class)
@Value.Immutable
@TelranixAbstractStyle
public abstract class AbstractPersistedPrimitiveDeviceListDeviceFilter
        implements IPersistedPrimitiveDeviceListDeviceFilter {

    /**
     * Immutables default: the generated class falls back to this only when no id was provided, so
     * a new filter gets an id from getNewId while an existing id is kept.
     */
    @Override
    @Value.Default
    public String id() {
        return IAbstractPersistedEntity.getNewId();
    }

}
