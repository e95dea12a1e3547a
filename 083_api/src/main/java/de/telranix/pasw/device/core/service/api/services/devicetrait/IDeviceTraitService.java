package de.telranix.pasw.device.core.service.api.services.devicetrait;

import de.telranix.pasw.device.core.api.IService;

/**
 * Service to check if a device has a specific trait
 *
 */
public interface IDeviceTraitService extends IService {

    /**
     * Checks if this device definition has the given trait
     *
     * @param aDeviceTrait the trait to check for
     * @return  <ul>
     *              <li>true  -> device has the {@link EDeviceTrait}
     *              <li>false -> device does not have the {@link EDeviceTrait}
     *          </ul>
     */
    boolean hasTrait(EDeviceTrait aDeviceTrait);

}
