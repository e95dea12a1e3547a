/*
 * Makes the UDP and ModTCP flags read by isUDP and isModTCP settable.
 */
package de.telranix.pasw.device.connectiontype;

public interface IConnectionTypeModbusEthernet extends IConnectionTypeModbusBaseTCP{
	
	/* set UDPMode*/
	public void setUDPMode(boolean isUDP);
	
	/*set ModTCPMode*/
	public void setModTCP(boolean isModTCP);
	
}
