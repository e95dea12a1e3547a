/*
 * Serial Modbus settings: slave, timeout and retries plus commport name and baudrate.
 */
package de.telranix.pasw.device.connectiontype;

public interface IConnectionTypeModbusSerial extends IConnectionTypeBaseModbus, IConnectionTypeCommport {}
