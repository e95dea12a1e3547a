/*
 * Plugs Modbus RTU over a serial line into the generic Modbus service layer. It names the RTU
 * service class, gets clients from the RTU factory, builds a connector for each device, and
 * returns the RTU thread-name provider instance.
 */
package de.telranix.pasw.device.impl.modbus.serviceprovider;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeBaseModbus;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeModbusSerial;
import de.telranix.pasw.device.core.modbus.api.IModbusClient;
import de.telranix.pasw.device.core.modbus.servicesupplier.IModbusConnector;
import de.telranix.pasw.device.core.modbus.servicesupplier.IModbusServiceProvider;
import de.telranix.pasw.device.core.modbus.servicesupplier.IThreadNameProvider;
import de.telranix.pasw.device.impl.modbus.modbusrtu.ModbusRTUModbusService;
import de.telranix.pasw.device.impl.modbus.modbusrtu.ModbusRTUThreadNameProvider;
import de.telranix.pasw.device.impl.modbus.modbusrtu.factory.ModbusRTUConnector;
import de.telranix.pasw.device.impl.modbus.modbusrtu.factory.ModbusRTUFactory;
import de.telranix.pasw.device.impl.modbus.rtu.CommportNotAvailException;

import java.io.IOException;

public class ModbusRTUServiceProvider implements IModbusServiceProvider {

	@Override
	@SuppressWarnings({"unchecked", "rawtypes"})
	public Class<? extends IService> getServiceClass() {
		// Same raw-type double cast as the other providers, so the class literal fits the declared
		// return type.
		return (Class<? extends IService>) (Class) ModbusRTUModbusService.class;
	}

	@Override
	public IModbusClient getOrCreateModbusClient(IConnectionTypeBaseModbus connType) throws IOException {
		try {
			// The cast throws ClassCastException for a non-serial connection type; an unavailable
			// COM port is rewrapped as the cause of an IOException, the only checked exception
			// this method declares.
			return ModbusRTUFactory.getModbusRTU((IConnectionTypeModbusSerial) connType);
		} catch (CommportNotAvailException ex) {
			throw new IOException(ex);
		}
	}

	@Override
	public IModbusConnector createModbusConnector(IDevice device){
		// A new connector is built on every call, one for the given device.
		return new ModbusRTUConnector(device);
	}

	@Override
	public IThreadNameProvider getThreadNameProvider() {
		return ModbusRTUThreadNameProvider.getInstance();
	}
}
