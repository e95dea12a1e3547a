/*
 * Registers the services a device gets when it talks Modbus over IP. setupServices runs in a fixed
 * order: the common Jasic Modbus registrations, then IFileService bound to
 * ModbusEthernetFileService, then the Ethernet Modbus registrations. The subclass hook
 * registerAdditionalServices runs last, once all the others are in place.
 */
package de.telranix.pasw.device.jasic.modbus.ethernet;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IFileService;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.modbusethernet.AbstractBaseConnTypeModbusEthernet;
import de.telranix.pasw.device.impl.connectiontype.base.modbus.ModbusEthernetRegistrator;
import de.telranix.pasw.device.jasic.modbusconn.baseimpl.ServiceRegistratorModbusJasicCommon;

import java.util.Optional;

/**
 * die Kommunikation laeuft ueber IP
 */
public abstract class AbstractConnTypeModbusEthernet extends AbstractBaseConnTypeModbusEthernet
        implements IServiceFactory {

    protected abstract void registerAdditionalServices(IDevice dev);

    @Override
    public void setupServices(IDevice dev) {
        ServiceRegistratorModbusJasicCommon.getInstance().setUpServices(dev);
        dev.registerService(IFileService.class, ModbusEthernetFileService.class);
        ModbusEthernetRegistrator.getInstance().setUpServices(dev);
        registerAdditionalServices(dev);
    }

    @Override
    public Optional<String> getSocketFactoryType() {
        // Returns no socket factory type, the same for every connection of this kind.
        return Optional.empty();
    }

}
