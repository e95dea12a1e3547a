/*
 * Modbus Ethernet connection that also carries a Telnet port and timeout.
 */
package de.telranix.pasw.device.connectiontype;

public interface IConnectionTypeTCPAndModbus extends IConnectionType, IConnectionTypeModbusEthernet
{
  /**
   * This is separate from the Modbus DEFAULT_TIMEOUT of 5000 inherited through
   * IConnectionTypeModbusEthernet.
   */
  public final static int DEFAULT_TELNETTIMEOUT = 10000;
  
  
  public int getTelnetTimeout();
  
  public void setTelnetTimeout(int telnetTimeout);
  
  public int getTelnetIpPort();
  
  public void setTelnetIpPort(int new_wert);
  
}
