/*
 * Abstract value template from which the Immutables processor generates
 * PersistedDeviceListDeviceFilterAssignment. Jackson is pointed at that generated class both for
 * writing and for reading JSON.
 */
package de.telranix.pasw.metadata.impl.entity.deviceList.deviceListDeviceFilterAssignment;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.annotation.api.TelranixAbstractStyle;
import de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListDeviceFilterAssignment.IPersistedDeviceListDeviceFilterAssignment;

import org.immutables.value.Value;

/**
 * Unknown JSON properties are skipped, so records with extra fields still read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(as = PersistedDeviceListDeviceFilterAssignment.class)
@JsonDeserialize(as = PersistedDeviceListDeviceFilterAssignment.class)
@Value.Immutable
@TelranixAbstractStyle
public abstract class AbstractPersistedDeviceListDeviceFilterAssignment
    implements IPersistedDeviceListDeviceFilterAssignment {

    /**
     * Used only when the builder got no id. JSON read without an id therefore gets an id from
     * getNewId at build time.
     */
    @Value.Default
    @Override
    public String id() {
        return IAbstractPersistedEntity.getNewId();
    }

}
