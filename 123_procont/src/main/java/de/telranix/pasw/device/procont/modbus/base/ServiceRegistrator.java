/*
 * Singleton that binds each device service interface to the class the device should use for it on
 * Modbus Ethernet connections. setUpServices registers eight pairs. Configuration, system info,
 * values, global values and online data use this module's classes. Online values and supported
 * values use dummy implementations, and generic Modbus value writing uses the shared base
 * implementation. Only classes are passed, so no service instances are created here.
 */
package de.telranix.pasw.device.procont.modbus.base;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.modbusext.services.IGenericModbusValueWriteService;
import de.telranix.pasw.device.core.service.api.serviceregistration.IServiceRegistrator;
import de.telranix.pasw.device.core.service.api.services.IGlobalValuesService;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.device.core.service.api.services.IOnlineValuesService;
import de.telranix.pasw.device.core.service.api.services.ISupportedValuesService;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.impl.genericmodbus.base.modbus.services.BaseGenericModbusValueWriteService;
import de.telranix.pasw.device.impl.service.services.impl.onlinedata.DummyOnlineValuesService;
import de.telranix.pasw.device.impl.service.services.impl.valuesservice.DummySupportedValuesService;
import de.telranix.pasw.device.procont.modbus.modbusethernet.ConfigurationService;
import de.telranix.pasw.device.procont.modbus.services.OnlineDataService;
import de.telranix.pasw.device.procont.services.GlobalValuesService;
import de.telranix.pasw.device.procont.services.SystemInfoService;
import de.telranix.pasw.device.procont.services.ValuesService;

public class ServiceRegistrator implements IServiceRegistrator {

    /**
     * Created eagerly when the class loads. It holds no fields beyond this one, so a single
     * instance serves every device.
     */
    private static final ServiceRegistrator INSTANCE = new ServiceRegistrator();

    /**
     * The private constructor leaves getInstance as the only way to obtain the registrator.
     */
    private ServiceRegistrator() {
    }

    public static ServiceRegistrator getInstance() {
        return INSTANCE;
    }

    @Override
    public void setUpServices(IDevice device) {
        // This is the modbusethernet ConfigurationService, which persists through
        // ConfigurationSerializer rather than the ConfigurationSerializerDB used by the
        // no-connection service.
        device.registerService(IConfigurationService.class, ConfigurationService.class);
        device.registerService(ISystemInfoService.class, SystemInfoService.class);
        device.registerService(IValuesService.class, ValuesService.class);
        device.registerService(IGlobalValuesService.class, GlobalValuesService.class);
        device.registerService(IOnlineDataService.class, OnlineDataService.class);
        device.registerService(IOnlineValuesService.class, DummyOnlineValuesService.class);
        device.registerService(ISupportedValuesService.class, DummySupportedValuesService.class);
        device.registerService(IGenericModbusValueWriteService.class, BaseGenericModbusValueWriteService.class);
    }
}
