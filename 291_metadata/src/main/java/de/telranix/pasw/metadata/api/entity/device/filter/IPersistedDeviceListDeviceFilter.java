package de.telranix.pasw.metadata.api.entity.device.filter;

import de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity;

/**
 * Links one device list by id; primitive filters point back here through deviceListDeviceFilterId.
 */
public interface IPersistedDeviceListDeviceFilter extends IAbstractPersistedEntity {

    /**
     * @return the device list id of the device list this filter applies to
     */
    String deviceListId();

}
