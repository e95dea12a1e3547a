/*
 * Modbus connection through a gateway, addressed by host, port and slave address.
 */
package de.telranix.pasw.device.connectiontype;

/**
 * Extends IConnectionType directly rather than IConnectionTypeBaseModbus, so it declares its own
 * host, port, timeout and slave accessors and has no retry count.
 */
public interface IConnectionTypeModbusGateway extends IConnectionType {
    
    public String getHostName();
    
    public void setHostName(String HostName);
    
    public int getPortNumber();
    
    public void setPortNumber(int new_wert);
    
    public int getTimeout();
    
    public void setTimeout(int new_wert);
    
    /**Returns the slave address
     *
     * @return slave Address [hex]
     */
    public short getSlaveAddress();
    
    
    public void setSlaveAddress(short SlaveAddress);
    
    public boolean isUDP();
    
    /* set UDP mode*/
    public void setUDPMode(boolean isUDP);
    
}
