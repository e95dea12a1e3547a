package de.telranix.pasw.device.connectiontype;

import de.telranix.pasw.device.modbus.ModbusFunction;

/**
 * Additional connection test settings for generic Modbus connection types.
 */
public interface IConnectionTypeGenericModbusAdd {

	/**
	 * @return ModbusFunction used for the connection test
	 */
	public ModbusFunction getConnTestModbusFunction();
	/**
	 * Function, start address and data point count together form the connection test request, so
	 * change them together.
	 */
	public void setConnTestModbusFunction(ModbusFunction connTestModbusFunction);

	/**
	 * @return start address used for the connection test
	 */
	public int getConnTestStartAddress();
	public void setConnTestStartAddress(int rawConnTestStartAddress);

	/**
	 * @return number of data points used for the connection test
	 */
	public int getConnTestNoDataPoints();
	public void setConnTestNoDataPoints(int rawConnTestNoDataPoints);

	/**
	 * @return the preferredUpdateInterval
	 */
	public int getPreferredUpdateInterval();
	public void setPreferredUpdateInterval(int preferredUpdateInterval);

}
