/*
 * Abstract immutable value for a measurement-value column meta; Immutables generates the concrete
 * class, and Jackson reads and writes through that class while skipping unknown JSON fields.
 */
package de.telranix.pasw.metadata.impl.entity.deviceList.deviceListColumn.measurementValueDeviceListColumnMeta;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.annotation.api.TelranixAbstractStyle;
import de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListColumn.measurementValueDeviceListColumnMeta.IPersistedMeasurementValueDeviceListColumnMeta;

import org.immutables.value.Value;

/**
 * Represents the MeasurementValueDeviceListColumnMeta model as a class.
 */
@SuppressWarnings("unused")
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(as = PersistedMeasurementValueDeviceListColumnMeta.class)
@JsonDeserialize(as = PersistedMeasurementValueDeviceListColumnMeta.class)
@Value.Immutable
@TelranixAbstractStyle
public abstract class AbstractPersistedMeasurementValueDeviceListColumnMeta
        implements IPersistedMeasurementValueDeviceListColumnMeta {
    /**
     * Default id, used only when a builder was given no id: new metas receive
     * IAbstractPersistedEntity.getNewId(), while loaded or copied ones keep their stored id.
     */
    @Override
    @Value.Default
    public String id() {
        return IAbstractPersistedEntity.getNewId();
    }
}
