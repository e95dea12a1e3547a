/*
 * Declares the immutable value type for a measurement-value device filter. Immutables generates
 * PersistedDeviceListDeviceMeasurementValueFilter from it, and Jackson serializes and deserializes
 * through that generated class, ignoring unknown JSON properties.
 */
package de.telranix.pasw.metadata.impl.entity.device.filter;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.annotation.api.TelranixAbstractStyle;
import de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity;
import de.telranix.pasw.metadata.api.entity.device.filter.IPersistedDeviceListDeviceMeasurementValueFilter;

import org.immutables.value.Value;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(as = PersistedDeviceListDeviceMeasurementValueFilter.class)
@JsonDeserialize(as = PersistedDeviceListDeviceMeasurementValueFilter.class)
@Value.Immutable
@TelranixAbstractStyle
public abstract class AbstractPersistedDeviceListDeviceMeasurementValueFilter
        implements IPersistedDeviceListDeviceMeasurementValueFilter {

    /**
     * Default id, used only when no id was given when building, for example on JSON input without
     * "id". A value that was supplied is kept, so persisted ids survive a read and write.
     */
    @Override
    @Value.Default
    public String id() {
        return IAbstractPersistedEntity.getNewId();
    }
}
