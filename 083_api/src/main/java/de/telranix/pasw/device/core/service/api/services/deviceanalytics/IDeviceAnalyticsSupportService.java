package de.telranix.pasw.device.core.service.api.services.deviceanalytics;

import de.telranix.pasw.device.core.api.IService;

/**
 * Offered by devices that support the device-state analytics: supplies the input (conditions and
 * registers to read) used when no other input is chosen.
 */
public interface IDeviceAnalyticsSupportService extends IService {

    /**
     * @return the default analytics input as JSON, or null if it can not be loaded
     */
    String getDefaultInputJson();
}
