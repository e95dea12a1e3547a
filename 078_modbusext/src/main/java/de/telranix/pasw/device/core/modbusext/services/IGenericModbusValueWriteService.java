/*
 * Service contract for writing a text input as a value of a given ValueType.
 */
package de.telranix.pasw.device.core.modbusext.services;

import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.device.core.modbus.api.exceptions.ModbusExceptionTypes;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.Optional;

public interface IGenericModbusValueWriteService extends IService {

	/**
	 * The result is an Optional Modbus exception type, so a write may end with no exception type
	 * to report.
	 */
	public Optional<ModbusExceptionTypes> writeValue(ValueType valuetype, String input);
}
