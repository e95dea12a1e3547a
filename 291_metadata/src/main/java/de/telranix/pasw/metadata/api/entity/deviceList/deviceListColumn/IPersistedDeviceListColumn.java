package de.telranix.pasw.metadata.api.entity.deviceList.deviceListColumn;

import de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity;

import java.util.Optional;

/**
 * metaId must be read together with type, because PRIMITIVE and MEASUREMENT_VALUE columns point to
 * different kinds of meta object; name is empty when unset.
 */
public interface IPersistedDeviceListColumn extends IAbstractPersistedEntity {

    /**
     * @return the defined name of the column or empty if none
     */
    public Optional<String> name();

    /**
     * @return the type of the column = what type of meta object the transient
     *         DeviceListMetaColumn object should be
     */
    public EDeviceListColumnType type();

    /**
     * @return the id of the linked meta object which is assigned to this device list
     *         column, corresponding to the type.
     */
    public String metaId();

}
