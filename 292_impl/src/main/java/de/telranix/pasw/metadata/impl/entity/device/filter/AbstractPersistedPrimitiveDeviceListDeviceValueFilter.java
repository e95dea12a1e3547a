/*
 * Declares the immutable value type for a primitive device-list device value filter. Immutables
 * generates PersistedPrimitiveDeviceListDeviceValueFilter, which Jackson uses both to serialize
 * and to deserialize, ignoring unknown properties.
 */
package de.telranix.pasw.metadata.impl.entity.device.filter;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.annotation.api.TelranixAbstractStyle;
import de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity;
import de.telranix.pasw.metadata.api.entity.device.filter.IPersistedPrimitiveDeviceListDeviceValueFilter;

import org.immutables.value.Value;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(as = PersistedPrimitiveDeviceListDeviceValueFilter.class)
@JsonDeserialize(as = PersistedPrimitiveDeviceListDeviceValueFilter.class)
@Value.Immutable
@TelranixAbstractStyle
public abstract class AbstractPersistedPrimitiveDeviceListDeviceValueFilter implements
        IPersistedPrimitiveDeviceListDeviceValueFilter {

    /**
     * Default id: only called when building without an id, for example from JSON that omits it.
     * Each such instance then gets a value from IAbstractPersistedEntity.getNewId.
     */
    @Override
    @Value.Default
    public String id() {
        return IAbstractPersistedEntity.getNewId();
    }
}
