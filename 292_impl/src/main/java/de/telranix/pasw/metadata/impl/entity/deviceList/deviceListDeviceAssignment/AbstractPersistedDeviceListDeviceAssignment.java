/*
 * Defines the immutable value type for an assignment of a device to a device list, from which
 * Immutables generates PersistedDeviceListDeviceAssignment. Jackson serializes and deserializes
 * through that generated class and ignores unknown JSON properties.
 */
package de.telranix.pasw.metadata.impl.entity.deviceList.deviceListDeviceAssignment;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.annotation.api.TelranixAbstractStyle;
import de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListDeviceAssignment.IPersistedDeviceListDeviceAssignment;

import org.immutables.value.Value;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(as = PersistedDeviceListDeviceAssignment.class)
@JsonDeserialize(as = PersistedDeviceListDeviceAssignment.class)
@Value.Immutable
@TelranixAbstractStyle
public abstract class AbstractPersistedDeviceListDeviceAssignment implements IPersistedDeviceListDeviceAssignment {

    /**
     * The generated constructor calls this default only when no id was set, so copies made by
     * withId or by Builder.from keep the id they were given.
     */
    @Override
    @Value.Default
    public String id() {
        return IAbstractPersistedEntity.getNewId();
    }
}
