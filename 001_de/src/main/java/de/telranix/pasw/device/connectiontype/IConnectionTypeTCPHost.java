/*
 * TCP host connection with a host name, timeout and list of needed ports.
 */
package de.telranix.pasw.device.connectiontype;

import java.util.List;

public interface IConnectionTypeTCPHost extends IConnectionType
{
	/**
	 * This constant has the same value as the Modbus default but is declared independently.
	 */
	public final static int DEFAULT_TIMEOUT = 5000;

	public String getHostName();

	public void setHostName(String new_wert);

	public int getTimeout();

	public void setTimeout(int new_wert);

	public List<Integer> getNeededPorts();

}
