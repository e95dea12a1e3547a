package de.telranix.pasw.device.connectiontype;

import java.util.List;

/**
 * Read-only serial accessors; subtypes such as IConnectionTypeModbusRTU add the setters.
 */
public interface IConnectionTypeCommport {

	/**Returns all possible serial ports
	 *
	 * @return Port names as a List<String>
	 */
	public List<String> getAvailableCommports();

	/**Returns the name of the set serial port
	 *
	 * @return Portname
	 */
	public String getCommportName();


	/**Returns the baudrate
	 *
	 * @return Baudrate as int
	 */
	public int getBaudrate();

}
