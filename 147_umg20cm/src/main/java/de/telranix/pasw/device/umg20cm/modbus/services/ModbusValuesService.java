/*
 * Modbus values service for UMG20CM that hands the shared ValueMapUMG20CM and BitValueMapUMG20CM
 * singletons to BaseModbusValuesService, which supplies all of its behaviour.
 */
package de.telranix.pasw.device.umg20cm.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.umg20cm.modbus.servicesbase.BaseModbusValuesService;
import de.telranix.pasw.device.umg20cm.valuemaps.BitValueMapUMG20CM;
import de.telranix.pasw.device.umg20cm.valuemaps.ValueMapUMG20CM;

public class ModbusValuesService extends BaseModbusValuesService {

    public ModbusValuesService(IDevice device) {
        super(device, ValueMapUMG20CM.getInstance(), BitValueMapUMG20CM.getInstance());
    }
}
