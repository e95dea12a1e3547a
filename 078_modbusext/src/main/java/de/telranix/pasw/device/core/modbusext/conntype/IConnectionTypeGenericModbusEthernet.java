/*
 * Combines the Modbus Ethernet connection type with the added test and interval settings, with no
 * members of its own.
 */
package de.telranix.pasw.device.core.modbusext.conntype;

import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeModbusEthernet;

public interface IConnectionTypeGenericModbusEthernet
    extends IConnectionTypeModbusEthernet, IConnectionTypeGenericModbusAdd {}
