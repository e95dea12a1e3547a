/*
 * Registers the services of a device that talks Modbus RTU, in a fixed order: the common Jasic
 * Modbus registrations, then IFileService bound to ModbusRTUFileService, then the RTU Modbus
 * registrations. The subclass hook runs last, after all the others.
 */
package de.telranix.pasw.device.jasic.modbus.rtu;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IFileService;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.modbusrtu.AbstractBaseConnTypeModbusRTU;
import de.telranix.pasw.device.impl.connectiontype.base.modbus.ModbusRTURegistrator;
import de.telranix.pasw.device.jasic.modbusconn.baseimpl.ServiceRegistratorModbusJasicCommon;

/**
 * die Kommunikation laeuft ueber RTU
 */
public abstract class AbstractConnTypeModbusRTU extends AbstractBaseConnTypeModbusRTU
        implements IServiceFactory {

    /**
     * Called with the same device after the shared registrations; subclasses put their own
     * registrations here.
     */
    protected abstract void registerAdditionalServices(IDevice dev);

    @Override
    public void setupServices(IDevice dev) {
        ServiceRegistratorModbusJasicCommon.getInstance().setUpServices(dev);
        dev.registerService(IFileService.class, ModbusRTUFileService.class);
        ModbusRTURegistrator.getInstance().setUpServices(dev);
        registerAdditionalServices(dev);

    }
}
