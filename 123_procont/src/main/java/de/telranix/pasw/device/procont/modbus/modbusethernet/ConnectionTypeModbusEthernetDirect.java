/*
 * Connection type for direct Modbus TCP. It identifies itself as ConnectionTypes.ModbusTCPDirect
 * and asks for no special socket factory. setupServices hands the device to a combined
 * registrator, which holds this module's ServiceRegistrator followed by the shared
 * ModbusEthernetRegistrator.
 */
package de.telranix.pasw.device.procont.modbus.modbusethernet;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionTypeDescr;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionTypes;
import de.telranix.pasw.device.core.service.api.serviceregistration.IServiceRegistrator;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.modbusethernet.AbstractBaseConnTypeModbusEthernet;
import de.telranix.pasw.device.impl.connectiontype.base.modbus.ModbusEthernetRegistrator;
import de.telranix.pasw.device.impl.connectiontype.base.serviceregistrator.ServiceRegistratorBuilder;
import de.telranix.pasw.device.procont.modbus.base.ServiceRegistrator;

import java.util.Optional;

public class ConnectionTypeModbusEthernetDirect extends AbstractBaseConnTypeModbusEthernet implements IServiceFactory {

    /**
     * Built once when the class loads and shared by every instance. The registrators are added in
     * this order, this module's first and the shared Modbus Ethernet one second.
     */
    private static final IServiceRegistrator SERVICE_REGISTRATOR = new ServiceRegistratorBuilder()
            .addRegistrator(ServiceRegistrator.getInstance()).addRegistrator(ModbusEthernetRegistrator.getInstance())
            .build();

    @Override
    public void setupServices(IDevice device) {
        SERVICE_REGISTRATOR.setUpServices(device);
    }

    /**
     * @return no special socket factory for a direct connection
     */
    @Override
    public Optional< String > getSocketFactoryType() {
        // An empty Optional means no named socket factory type is requested.
        return Optional.empty();
    }

    @Override
    public IConnectionTypeDescr getConnectionType() {
        return ConnectionTypes.ModbusTCPDirect;
    }
}
