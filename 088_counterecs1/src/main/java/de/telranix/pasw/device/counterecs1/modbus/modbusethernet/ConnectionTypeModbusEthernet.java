/*
 * Modbus-over-Ethernet connection type for the ECS1 counter, built with the inherited defaults and
 * holding no state of its own. Device keeps one instance in its map of connection types. This
 * class adds only the mapping from service interfaces to the ECS1 modbus service classes.
 */
package de.telranix.pasw.device.counterecs1.modbus.modbusethernet;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.counterecs1.modbus.OnlineDataService;
import de.telranix.pasw.device.counterecs1.modbus.SystemInfoService;
import de.telranix.pasw.device.counterecs1.modbus.ValuesService;
import de.telranix.pasw.device.ecsbase.modbus.modbusethernet.AbstractConnTypeModbusEthernet;
import de.telranix.pasw.device.services.IOnlineDataService;
import de.telranix.pasw.device.services.ISystemInfoService;
import de.telranix.pasw.device.services.IValuesService;

/**
 * Connection type to connect ECS1 counter via MODBUS over Ethernet.
 */
public class ConnectionTypeModbusEthernet extends AbstractConnTypeModbusEthernet {

    /**
     * Standard.
     */
    public ConnectionTypeModbusEthernet() {
        super();
    }


    @Override
    protected void setupECSServices(final IDevice device) {
        // Each interface is mapped to a class, not an instance; all three service classes have a
        // constructor taking the IDevice.
        device.registerService(ISystemInfoService.class, SystemInfoService.class);
        device.registerService(IOnlineDataService.class, OnlineDataService.class);
        device.registerService(IValuesService.class, ValuesService.class);
    }

}
