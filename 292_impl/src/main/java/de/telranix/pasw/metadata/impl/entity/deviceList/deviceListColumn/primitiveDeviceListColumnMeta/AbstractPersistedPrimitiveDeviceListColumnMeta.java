/*
 * Abstract immutable value for a primitive column meta holding a required property and an id;
 * Immutables generates PersistedPrimitiveDeviceListColumnMeta, through which Jackson reads and
 * writes it, ignoring unknown JSON fields.
 */
package de.telranix.pasw.metadata.impl.entity.deviceList.deviceListColumn.primitiveDeviceListColumnMeta;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.annotation.api.TelranixAbstractStyle;
import de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListColumn.primitiveDeviceListColumnMeta.IPersistedPrimitiveDeviceListColumnMeta;

import org.immutables.value.Value;

/**
 * Represents the PrimitiveDeviceListColumnMeta model as a class.
 */
@SuppressWarnings("unused")
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(as = PersistedPrimitiveDeviceListColumnMeta.class)
@JsonDeserialize(as = PersistedPrimitiveDeviceListColumnMeta.class)
@Value.Immutable
@TelranixAbstractStyle
public abstract class AbstractPersistedPrimitiveDeviceListColumnMeta implements IPersistedPrimitiveDeviceListColumnMeta {
    /**
     * Default id: the generated constructor calls this only when the builder holds no id, so
     * build() without id(...) assigns a new one from IAbstractPersistedEntity.getNewId(), while
     * JSON carrying an id keeps it.
     */
    @Override
    @Value.Default
    public String id() {
        return IAbstractPersistedEntity.getNewId();
    }
}
