/*
 * Builds line and device identifier strings for aartesys Modbus connections; the static line-ID
 * form is shared with SocketProvider.
 */
package de.telranix.pasw.device.impl.aartesys.modbus;

import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeModbusAartesys;
import de.telranix.pasw.device.core.connection.api.connectiontype.serialline.ILineIdProvider;

public class LineIdProvider implements ILineIdProvider {

	@Override
	public boolean isSupportedConnType(IConnectionType connType) {
		return connType instanceof IConnectionTypeModbusAartesys;
	}

	@Override
	public String getLineIdString(IConnectionType conType) {
		// Casts without checking, so callers test isSupportedConnType first; any other type throws
		// ClassCastException here.
		IConnectionTypeModbusAartesys connType = (IConnectionTypeModbusAartesys) conType;
		return getLineIdString(connType);
	}
	
	public static String getLineIdString(IConnectionTypeModbusAartesys connType) {
		return String.format("%s-%s:%s", connType.getGatewaySerenum(), connType.getHostName(), connType.getPortNumber());
	}

	@Override
	public String getDeviceDetailString(IConnectionType conType) {
		IConnectionTypeModbusAartesys connType = (IConnectionTypeModbusAartesys) conType;
		// A slave address of 3 yields unitID_3.
		return String.format("unitID_%d", connType.getSlaveAddress());
	}

}
