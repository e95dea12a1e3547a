/*
 * Joins the Modbus Ethernet contract with two settings interfaces, one of them the IP connection
 * settings, and declares no methods of its own.
 */
package de.telranix.pasw.device.core.connection.api.connectiontype;

import de.telranix.pasw.device.core.connection.api.connectiontype.subinterfaces.IAartesysSettings;
import de.telranix.pasw.device.core.connection.api.connectiontype.subinterfaces.IIPConnectionSettings;

public interface IConnectionTypeModbusAartesys extends IConnectionTypeModbusEthernet, IAartesysSettings, IIPConnectionSettings {
    //For the moment only combi of other interfaces
}
