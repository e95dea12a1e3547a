/*
 * Describes a fixed Modbus RTU link over USB at 921600 baud, with slave address 1, timeout 500,
 * three retries and a sort key taken from the COM port. The constructor picks one of two shared
 * registrator chains, and setupServices later applies that chain to a device. Both chains are
 * built once when the class loads and are shared by every instance.
 */
package de.telranix.pasw.device.umg96rm.modbus.usb;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.serviceregistration.IServiceRegistrator;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.modbususb.AbstractBaseConnTypeModbusUSB;
import de.telranix.pasw.device.impl.connectiontype.base.modbus.ModbusRTURegistrator;
import de.telranix.pasw.device.impl.connectiontype.base.serviceregistrator.ServiceRegistratorBuilder;
import de.telranix.pasw.device.umg96rm.modbus.services.ServiceRegistrator;
import de.telranix.pasw.device.umg96rm.modbus.services.ServiceRegistratorForUpgrade;

/**
 * The USB Connectiontype
 */
public class ConnectionTypeUSB extends AbstractBaseConnTypeModbusUSB implements IServiceFactory {

    private static final int BAUDRATE = 921600;

    /**
     * The upgrade chain adds the upgrade registrator after the Modbus RTU and device registrators,
     * in that order.
     */
    private static final IServiceRegistrator SERVICE_REGISTRATOR_WITH_UPGRADE = new ServiceRegistratorBuilder()
            .addRegistrator(ModbusRTURegistrator.getInstance())
            .addRegistrator(ServiceRegistrator.getInstance())
            .addRegistrator(ServiceRegistratorForUpgrade.getInstance()).build();

    private static final IServiceRegistrator SERVICE_REGISTRATOR = new ServiceRegistratorBuilder()
            .addRegistrator(ModbusRTURegistrator.getInstance())
            .addRegistrator(ServiceRegistrator.getInstance()).build();

    private final IServiceRegistrator m_ServiceRegistrator;

    /**
     * Constructor
     */
    public ConnectionTypeUSB(boolean supportUpgradeService) {
        super();
        // Fixed for the life of the instance, so a connection made without upgrade support never
        // registers the upgrade services.
        m_ServiceRegistrator = supportUpgradeService ?  SERVICE_REGISTRATOR_WITH_UPGRADE
                : SERVICE_REGISTRATOR;
    }

    @Override
    public void setupServices(IDevice device) {
        m_ServiceRegistrator.setUpServices(device);
    }

    @Override
    public int getBaudrate() {
        return BAUDRATE;
    }

    @Override
    public short getSlaveAddress() {
        // The slave address is always 1, and setSlaveAddress ignores any value it is given.
        return 1;
    }

    @Override
    public void setSlaveAddress(short slaveaddress) {
        // the slave address is fixed for USB
    }

    @Override
    public int getTimeout() {
        return 500;
    }

    @Override
    public int getMaxRetryCount() {
        return 3;
    }

    @Override
    public String getSortKey(int deviceTypeCount) {
        // Only a count of 0 gives the COM port name as the sort key, and any other count gives an
        // empty string.
        return deviceTypeCount == 0 ? getCommportName() : "";
    }
}
