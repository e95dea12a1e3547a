package de.telranix.pasw.device.impl.modbus.connectiontype;

import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeModbusEthernet;

/**
 * Connection type for Modbus TCP devices
 * 
 */
public interface IConnectionTypeGenericModbusEthernet extends IConnectionTypeModbusEthernet, IConnectionTypeGenericModbusAdd {

}
