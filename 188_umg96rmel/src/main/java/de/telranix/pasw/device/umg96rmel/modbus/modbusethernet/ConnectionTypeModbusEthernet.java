/*
 * Sets up the UMG96RM-EL services for a Modbus TCP connection and names no socket factory type.
 * setupServices first hands the device to the shared ModbusEthernetRegistrator, then binds each
 * device service interface to an implementation class. Supported values and online values are
 * bound to dummy implementations from the shared base, and the other interfaces are bound to
 * classes of this device.
 */
package de.telranix.pasw.device.umg96rmel.modbus.modbusethernet;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.services.IConfigurationOverwriteService;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.service.api.services.IMinMaxService;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.device.core.service.api.services.IOnlinePhasorService;
import de.telranix.pasw.device.core.service.api.services.IOnlineValuesService;
import de.telranix.pasw.device.core.service.api.services.IResetValuesService;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.core.service.api.services.IStoreDeviceIdentityService;
import de.telranix.pasw.device.core.service.api.services.ISupportedValuesService;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.IUpgradeService;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.modbusethernet.AbstractBaseConnTypeModbusEthernet;
import de.telranix.pasw.device.impl.connectiontype.base.modbus.ModbusEthernetRegistrator;
import de.telranix.pasw.device.impl.service.services.impl.onlinedata.DummyOnlineValuesService;
import de.telranix.pasw.device.impl.service.services.impl.valuesservice.DummySupportedValuesService;
import de.telranix.pasw.device.umg96rmel.modbus.services.ConfigurationService;
import de.telranix.pasw.device.umg96rmel.modbus.services.MinMaxService;
import de.telranix.pasw.device.umg96rmel.modbus.services.OnlineDataService;
import de.telranix.pasw.device.umg96rmel.modbus.services.OnlinePhasorService;
import de.telranix.pasw.device.umg96rmel.modbus.services.ResetValuesService;
import de.telranix.pasw.device.umg96rmel.modbus.services.StoreDeviceIdentityService;
import de.telranix.pasw.device.umg96rmel.modbus.services.SystemInfoService;
import de.telranix.pasw.device.umg96rmel.modbus.services.UpgradeService;
import de.telranix.pasw.device.umg96rmel.service.configuration.ConfigurationOverwriteService;
import de.telranix.pasw.device.umg96rmel.services.ValuesService;

import java.util.Optional;

/**
 * Modbus TCP connection type of the UMG96RM-EL. It also acts as the service factory that
 * registers the device's services.
 */
public class ConnectionTypeModbusEthernet
    extends AbstractBaseConnTypeModbusEthernet
    implements IServiceFactory
{

    /**
     * The Modbus Ethernet services come first; the device services are registered after them.
     */
    @Override
    public void setupServices(final IDevice device)
    {
        // The registrator is a shared singleton and receives the same device that the bindings
        // below are made on, so it must run first on that device.
        ModbusEthernetRegistrator.getInstance().setUpServices(device);

        // Each call maps an interface to an implementation class; no service instance is created
        // in this method.
        device.registerService(ISystemInfoService.class, SystemInfoService.class);
        device.registerService(IUpgradeService.class, UpgradeService.class);
        // The same ValuesService class is bound by the no-connection type of this device, so
        // values are served the same way with or without a connection.
        device.registerService(IValuesService.class, ValuesService.class);
        // Supported values come from the dummy service, as in the no-connection type.
        device.registerService(ISupportedValuesService.class, DummySupportedValuesService.class);
        device.registerService(IConfigurationService.class, ConfigurationService.class);
        device.registerService(IOnlineDataService.class, OnlineDataService.class);
        device.registerService(IOnlinePhasorService.class, OnlinePhasorService.class);
        // Online values use the dummy service, while online data and phasors above have
        // device-specific implementations.
        device.registerService(IOnlineValuesService.class, DummyOnlineValuesService.class);
        device.registerService(IMinMaxService.class, MinMaxService.class);
        device.registerService(IResetValuesService.class, ResetValuesService.class);
        device.registerService(IStoreDeviceIdentityService.class, StoreDeviceIdentityService.class);
        // The overwrite service comes from the device's configuration package, not from the Modbus
        // services package like most bindings here.
        device.registerService(IConfigurationOverwriteService.class, ConfigurationOverwriteService.class);
    }

    @Override
    public Optional<String> getSocketFactoryType()
    {
        // No specific socket factory is requested.
        return Optional.empty();
    }
}
