package de.telranix.pasw.device.connectiontype;

/**
 * Only the port name is settable; getBaudrate has no setter here.
 */
public interface IConnectionTypeModbusUSB extends IConnectionType, IConnectionTypeModbusSerial {

	/**Sets the serial port
	 *
	 * @param commportName Port
	 */
	public void setCommportName(String commportName);
	
}
