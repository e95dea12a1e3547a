/*
 * System info service for UMG20CM that relies entirely on BaseSystemInfoService, passing true for
 * its boolean constructor flag.
 */
package de.telranix.pasw.device.umg20cm.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.umg20cm.modbus.servicesbase.BaseSystemInfoService;

public class SystemInfoService extends BaseSystemInfoService {


    public SystemInfoService(IDevice device) {
        super(device, true);
    }
}
