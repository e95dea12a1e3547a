/*
 * Registers the value, per-device image and system info services of a measurement group device
 * that has no connection of its own, and binds each interface to the implementation class in the
 * group's services package.
 */
package de.telranix.pasw.device.umg801.measurementgroup.connection.none;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IPerDeviceImageService;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.noneconection.AbstractBaseConnTypeNone;
import de.telranix.pasw.device.umg801.measurementgroup.services.PerDeviceImageService;
import de.telranix.pasw.device.umg801.measurementgroup.services.SystemInfoService;
import de.telranix.pasw.device.umg801.measurementgroup.services.ValuesService;

/**
 * Connection type of a measurement group without a connection. It registers the services that the
 * parent connection offers without a connectable root device.
 */
public class ConnectionTypeNone extends AbstractBaseConnTypeNone implements IServiceFactory {

    /**
     * Each registerService call binds one service interface to the class the device uses for it.
     * Each call here binds a different interface.
     */
    @Override
    public void setupServices(IDevice device) {
        device.registerService(IValuesService.class, ValuesService.class);
        device.registerService(IPerDeviceImageService.class, PerDeviceImageService.class);
        device.registerService(ISystemInfoService.class, SystemInfoService.class);
    }
}
