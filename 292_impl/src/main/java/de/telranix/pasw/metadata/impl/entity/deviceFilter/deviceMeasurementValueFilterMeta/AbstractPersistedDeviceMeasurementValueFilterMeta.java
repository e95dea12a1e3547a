/*
 * Abstract value type for measurement-value filter metadata from which Immutables generates
 * PersistedDeviceMeasurementValueFilterMeta. Jackson serializes and deserializes through that
 * generated class and ignores unknown JSON properties, while this class supplies only the default
 * id.
 */
package de.telranix.pasw.metadata.impl.entity.deviceFilter.deviceMeasurementValueFilterMeta;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.annotation.api.TelranixAbstractStyle;
import de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity;
import de.telranix.pasw.metadata.api.entity.deviceFilter.deviceMeasurementValueFilterMeta.IPersistedDeviceMeasurementValueFilterMeta;

import org.immutables.value.Value;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(as = PersistedDeviceMeasurementValueFilterMeta.class)
@JsonDeserialize(as = PersistedDeviceMeasurementValueFilterMeta.class)
@Value.Immutable
@TelranixAbstractStyle
public abstract class AbstractPersistedDeviceMeasurementValueFilterMeta implements IPersistedDeviceMeasurementValueFilterMeta {

    @Override
    @Value.Default
    public String id() {
        return IAbstractPersistedEntity.getNewId();
    }

}
