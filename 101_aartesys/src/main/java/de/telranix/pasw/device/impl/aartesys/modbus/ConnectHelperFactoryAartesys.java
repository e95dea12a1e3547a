/*
 * Registered in the NetBeans lookup as a socket provider factory, this builds a SocketProvider for
 * aartesys Modbus TCP connection types and identifies itself by the mode string AARTESYS.
 */
package de.telranix.pasw.device.impl.aartesys.modbus;

import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeModbusAartesys;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeModbusBaseTCP;
import de.telranix.pasw.device.core.modbus.connectionprovider.IConnectHelperTCP;
import de.telranix.pasw.device.core.modbus.connectionprovider.ISocketProviderFactory;

import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = ISocketProviderFactory.class)
public class ConnectHelperFactoryAartesys implements ISocketProviderFactory {

	@Override
	public IConnectHelperTCP createProvider(IConnectionTypeModbusBaseTCP conType) {
		SocketProvider socketProvider;
		// Only aartesys connection types are accepted; any other TCP type, and also null because
		// instanceof is false for it, ends in IllegalStateException.
		if (conType instanceof IConnectionTypeModbusAartesys) {
			socketProvider = new SocketProvider((IConnectionTypeModbusAartesys) conType);
		} else {
			throw new IllegalStateException("illegal connection type");
		}
		return socketProvider;
	}
	
	@Override
	public String getSocketCreationMode() {
		return "AARTESYS";
	}

}
