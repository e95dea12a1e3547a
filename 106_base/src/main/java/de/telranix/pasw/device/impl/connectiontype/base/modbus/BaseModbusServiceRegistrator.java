/*
 * Registers the Modbus services on a device. The implementation class for IModbusService comes
 * from the provider that a BaseServiceTool found, and the value-write service is always
 * BaseModbusValueWriteService.
 */
package de.telranix.pasw.device.impl.connectiontype.base.modbus;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.core.modbus.services.IModbusValueWriteService;
import de.telranix.pasw.device.core.modbus.servicesupplier.IModbusServiceProvider;
import de.telranix.pasw.device.core.service.api.serviceregistration.IServiceRegistrator;
import de.telranix.pasw.device.impl.modbus.writer.modbusservice.valuewriter.BaseModbusValueWriteService;

import java.util.Optional;

public class BaseModbusServiceRegistrator implements IServiceRegistrator {

    private final Optional<IModbusServiceProvider> m_ServiceProvider;

    /**
     * The provider is read once here, so each subclass's choice of tool fixes which lookup path
     * its devices use.
     */
    protected BaseModbusServiceRegistrator(BaseServiceTool serviceTool) {
        this.m_ServiceProvider = serviceTool.getServiceProvider();
        assert (m_ServiceProvider.isPresent()) : "serviceProvider not present";
    }

    @Override
    public void setUpServices(IDevice device) {
        assert (m_ServiceProvider.isPresent()) : "serviceProvider not present";
        // If no provider was found and assertions are off, IModbusService is silently left
        // unregistered, but the value-write service below is still registered.
        m_ServiceProvider.map(IModbusServiceProvider::getServiceClass).ifPresent(c -> device.registerService(IModbusService.class, c));
        device.registerService(IModbusValueWriteService.class, BaseModbusValueWriteService.class);
    }
}
