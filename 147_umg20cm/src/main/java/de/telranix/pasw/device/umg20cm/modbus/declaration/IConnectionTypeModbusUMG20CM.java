/*
 * Declares one operation that produces a Modbus base connection type.
 */
package de.telranix.pasw.device.umg20cm.modbus.declaration;

import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeBaseModbus;

public interface IConnectionTypeModbusUMG20CM {
  IConnectionTypeBaseModbus createCopy();
}
