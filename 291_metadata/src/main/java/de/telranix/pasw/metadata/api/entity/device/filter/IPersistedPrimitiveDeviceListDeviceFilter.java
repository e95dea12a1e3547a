package de.telranix.pasw.metadata.api.entity.device.filter;

import de.telranix.pasw.metadata.api.EDeviceListColumnFilterType;
import de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity;

/**
 * Common base of the IP range, measurement value and String value filters; each one attaches to a
 * DeviceListDeviceFilter by its id.
 */
public interface IPersistedPrimitiveDeviceListDeviceFilter
        extends
        IAbstractPersistedEntity {

    /**
     * @return true if this filter is active
     */
    Boolean isActive();

    /**
     * @return the enum which specifies the filter type
     */
    EDeviceListColumnFilterType columnFilterType();

    /**
     * @return the id of the DeviceListDeviceFilter entity to which this filter is attached
     */
    String deviceListDeviceFilterId();

}
