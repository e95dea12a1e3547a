/*
 * Holds the optional Modbus and variables resource data, where either part may be absent.
 */
package de.telranix.pasw.gema.core.app.api.model;

import java.util.Optional;

public interface IProgramResourceInfo {

    Optional<ModbusResourceInfo> modbusResource();

    Optional<VariablesResourceInfo> variablesResource();
}
