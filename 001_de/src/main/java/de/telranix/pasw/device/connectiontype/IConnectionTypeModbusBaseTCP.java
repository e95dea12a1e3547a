/*
 * Adds host name, port and transport flags to the Modbus slave address, timeout and retry
 * settings.
 */
package de.telranix.pasw.device.connectiontype;

import java.util.List;

public interface IConnectionTypeModbusBaseTCP extends IConnectionTypeBaseModbus {

	public String getHostName();

	public void setHostName(String hostname);

	public int getPortNumber();

	public void setPortNumber(int new_wert);

	/**
	 * The UDP and ModTCP flags are read-only here; their setters sit in
	 * IConnectionTypeModbusEthernet.
	 */
	public boolean isUDP();
	
	public boolean isModTCP();

	public List<Integer> getNeededPorts();
}
