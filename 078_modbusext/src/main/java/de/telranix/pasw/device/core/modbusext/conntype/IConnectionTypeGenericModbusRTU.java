/*
 * Same combination for the Modbus RTU connection type; its contract is only its two parents'
 * members.
 */
package de.telranix.pasw.device.core.modbusext.conntype;

import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeModbusRTU;

public interface IConnectionTypeGenericModbusRTU
    extends IConnectionTypeModbusRTU, IConnectionTypeGenericModbusAdd {}
