/*
 * Modbus TCP direct connection type that always enables upgrade services and can produce a UDP
 * copy of itself that carries the same connection string.
 */
package de.telranix.pasw.device.umg96rm.modbus.modbusethernet;

import de.telranix.pasw.device.core.api.connectiontype.IConnectionTypeDescr;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionTypes;

public class ConnectionTypeModbusEthernetDirect extends ConnectionTypeModbusEthernet {

	/**
	 * Ctor
	 */
	public ConnectionTypeModbusEthernetDirect() {
		super(true);
	}

	@Override
	public IConnectionTypeDescr getConnectionType() {
		return ConnectionTypes.ModbusTCPDirect;
	}

	/**
	 * Leaves this instance unchanged, because only the new copy gets UDP mode's initial value set
	 * to true.
	 */
	public ConnectionTypeModbusEthernetDirect cloneAsUDPConnection() {
		final ConnectionTypeModbusEthernetDirect conType = new ConnectionTypeModbusEthernetDirect();
		conType.setConnectionString(getConnectionString());
		conType.getUDPModeConfig().setInitialValue(true);
		return conType;
	}
}
