package de.telranix.pasw.device.impl.modbus.connectiontype;

import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeModbusRTU;

/**
 * Connection type for serial connections
 * 
 */
public interface IConnectionTypeGenericModbusRTU extends IConnectionTypeModbusRTU, IConnectionTypeGenericModbusAdd {

}
