/*
 * Reset-values service that reuses BaseResetValuesService unchanged, fixing its device type to
 * UMG20CM.
 */
package de.telranix.pasw.device.umg20cm.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.umg20cm.devicetype.DeviceType;
import de.telranix.pasw.device.umg20cm.modbus.servicesbase.BaseResetValuesService;

public class ResetValuesService extends BaseResetValuesService {

    public ResetValuesService(IDevice device) {
        super(device, DeviceType.UMG20CM);
    }
}
