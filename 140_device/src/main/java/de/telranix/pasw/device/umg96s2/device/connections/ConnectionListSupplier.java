/*
 * Builds a read-only map from each connection type's descriptor to a new instance of that type,
 * covering no connection, Modbus RTU and Modbus Ethernet, in that order.
 */
package de.telranix.pasw.device.umg96s2.device.connections;

import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionTypeDescr;
import de.telranix.pasw.device.umg96s2.modbus.modbusethernet.ConnectionTypeModbusEthernet;
import de.telranix.pasw.device.umg96s2.modbus.modbusrtu.ConnectionTypeRTU;
import de.telranix.pasw.device.umg96s2.noneconnection.ConnectionTypeNone;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ConnectionListSupplier {

	/**
	 * The private constructor keeps this class static-only.
	 */
	private ConnectionListSupplier() {
	}

	/**
	 * @return the connectionTypes
	 */
	public static Map<IConnectionTypeDescr, IConnectionType> createConnectionTypeList() {
		final Map<IConnectionTypeDescr, IConnectionType> connectionTypes = new LinkedHashMap<>();
		// The LinkedHashMap keeps the order None, RTU, Ethernet. If two types returned an equal
		// descriptor, the later one would replace the earlier value but keep the earlier position.
		buildConnTypeList().stream().forEachOrdered(t -> connectionTypes.put(t.getConnectionType(), t));
		// Callers get a read-only view, so put or remove throws UnsupportedOperationException.
		return Collections.unmodifiableMap(connectionTypes);
	}

	private static List<IConnectionType> buildConnTypeList() {
		// Each call creates fresh instances, and the capacity of 3 matches the three entries.
		final List<IConnectionType> conTypes = new ArrayList<>(3);
		conTypes.add(new ConnectionTypeNone());
		conTypes.add(new ConnectionTypeRTU());
		conTypes.add(new ConnectionTypeModbusEthernet());
		return conTypes;
	}

}
