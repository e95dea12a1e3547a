/*
 * Adds the connection-test function, addresses, point count and update interval to Modbus Ethernet
 * settings.
 */
package de.telranix.pasw.device.connectiontype;

public interface IConnectionTypeGenericModbusEthernet extends IConnectionTypeModbusEthernet, IConnectionTypeGenericModbusAdd {
}
