/*
 * Standalone Modbus gateway contract with plain getters and setters for host, port, timeout, slave
 * address and UDP mode; unlike IConnectionTypeBaseModbus it offers no bounds or configuration
 * Elements.
 */
package de.telranix.pasw.device.core.connection.api.connectiontype;

import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;

public interface IConnectionTypeModbusGateway extends IConnectionType {
   String getHostName();

   void setHostName(String hostName);

   int getPortNumber();

   void setPortNumber(int portNum);

   int getTimeout();

   void setTimeout(int timeout);

   short getSlaveAddress();

   void setSlaveAddress(short slaveAddress);

   boolean isUDP();

   void setUDPMode(boolean isUDP);
}
