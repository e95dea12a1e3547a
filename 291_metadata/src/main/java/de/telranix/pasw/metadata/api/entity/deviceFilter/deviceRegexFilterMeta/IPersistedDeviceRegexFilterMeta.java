package de.telranix.pasw.metadata.api.entity.deviceFilter.deviceRegexFilterMeta;

import de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity;
import de.telranix.pasw.metadata.api.entity.deviceFilter.EDeviceFilterDeviceProperty;

import java.util.List;

/**
 * Holds one regexString together with a list of device properties, rather than one regex per
 * property.
 */
public interface IPersistedDeviceRegexFilterMeta extends IAbstractPersistedEntity {

    /**
     * @return the regex string for the DeviceRegexFilterMeta
     */
    public String regexString();

    /**
     * @return a list of the {@link EDeviceFilterDeviceProperty} of the DeviceRegexFilterMeta
     */
    public List<EDeviceFilterDeviceProperty> deviceProperties();

}
