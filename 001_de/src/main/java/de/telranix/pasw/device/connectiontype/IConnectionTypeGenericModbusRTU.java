/*
 * Adds the connection-test function, addresses, point count and update interval to Modbus RTU
 * settings.
 */
package de.telranix.pasw.device.connectiontype;

public interface IConnectionTypeGenericModbusRTU extends IConnectionTypeModbusRTU, IConnectionTypeGenericModbusAdd{
}
