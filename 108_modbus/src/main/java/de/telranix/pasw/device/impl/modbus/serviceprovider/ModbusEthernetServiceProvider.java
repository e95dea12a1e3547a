/*
 * Plugs Modbus over TCP into the generic Modbus service layer. It names the Ethernet service
 * class, hands out clients from the Ethernet factory, builds a connector for each device, and
 * returns the Ethernet thread-name provider instance.
 */
package de.telranix.pasw.device.impl.modbus.serviceprovider;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeBaseModbus;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeModbusBaseTCP;
import de.telranix.pasw.device.core.modbus.api.IModbusClient;
import de.telranix.pasw.device.core.modbus.servicesupplier.IModbusConnector;
import de.telranix.pasw.device.core.modbus.servicesupplier.IModbusServiceProvider;
import de.telranix.pasw.device.core.modbus.servicesupplier.IThreadNameProvider;
import de.telranix.pasw.device.impl.modbus.modbusethernet.ModbusEthernetConnector;
import de.telranix.pasw.device.impl.modbus.modbusethernet.ModbusEthernetModbusService;
import de.telranix.pasw.device.impl.modbus.modbusethernet.ModbusEthernetThreadNameProvider;
import de.telranix.pasw.device.impl.modbus.modbusethernet.factory.ModbusEthernetFactory;

import java.io.IOException;

public class ModbusEthernetServiceProvider implements IModbusServiceProvider {

	@Override
	@SuppressWarnings({"unchecked", "rawtypes"})
	public Class<? extends IService> getServiceClass() {
		// The cast through the raw Class type lets the class literal be returned under the
		// declared wildcard type, and the suppressed warnings cover that cast.
		return (Class<? extends IService>) (Class) ModbusEthernetModbusService.class;
	}

	@Override
	public IModbusClient getOrCreateModbusClient(IConnectionTypeBaseModbus connType) throws IOException {
		// connType must be a TCP connection type, otherwise the cast throws ClassCastException
		// before the factory is reached.
		return ModbusEthernetFactory.getModbusEthernet((IConnectionTypeModbusBaseTCP) connType);
	}

	@Override
	public IModbusConnector createModbusConnector(IDevice device){
		// A new connector is built on every call, one for the given device.
		return new ModbusEthernetConnector(device);
	}

	@Override
	public IThreadNameProvider getThreadNameProvider() {
		return ModbusEthernetThreadNameProvider.getInstance();
	}
}
