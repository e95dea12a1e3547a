/*
 * Declares the added settings for a generic Modbus connection: a connection-test read (a Modbus
 * function, a start address and a number of data points) and a preferred update interval, each
 * offered as a plain value, a configuration Element and a setter.
 */
package de.telranix.pasw.device.core.modbusext.conntype;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.modbus.api.ModbusFunction;

import java.util.Set;

public interface IConnectionTypeGenericModbusAdd {

	public ModbusFunction getConnTestModbusFunction();

	public Element<ModbusFunction> getConnTestModbusFunctionConfig();

	/**
	 * Returns a set of functions, kept apart from the single function that the getter and setter
	 * beside it read and write.
	 */
	public Set<ModbusFunction> getConnTestModbusFunctions();

	public void setConnTestModbusFunction(ModbusFunction connTestModbusFunction);

	public int getConnTestStartAddress();

	public Element<Integer> getConnTestStartAddressConfig();

	public void setConnTestStartAddress(int connTestStartAddress);

	public int getConnTestNoDataPoints();

	public Element<Integer> getConnTestNoDataPointsConfig();

	public void setConnTestNoDataPoints(int connTestNoDataPoints);

	public int getPreferredUpdateInterval();

	public Element<Integer> getPreferredUpdateIntervalConfig();

	public void setPreferredUpdateInterval(int preferredUpdateInterval);
}
