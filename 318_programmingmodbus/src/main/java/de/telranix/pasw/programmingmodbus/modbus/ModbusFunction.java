/*
 * Gives names to the Modbus function codes used here, each constant storing its numeric code.
 * toString builds a label from a localized resource keyed by the constant name plus the code, and
 * getModbusFunction maps a number back to its constant.
 */
package de.telranix.pasw.programmingmodbus.modbus;

import de.telranix.pasw.programmingmodbus.tools.ResourceTool;

public enum ModbusFunction {

	ReadHoldingRegisters(0x03),
	ReadInputRegisters(0x04),
	PresetMultipleRegisters(0x10),
	ReadCoilStatus(0x01),
	ReadInputStatus(0x02),
	PresetSingleRegister(0x06),
	ForceSingleCoil(0x05),
	ForceMultipleCoils(0x0f);

	private final int m_FunctionCode;

	ModbusFunction(int functionCode) {
		m_FunctionCode = functionCode;
	}

	@Override
	public String toString() {
		// %s prints the int code in decimal, so ForceMultipleCoils shows "(fc=15)", not 0x0f.
		return String.format("%s (fc=%s)",
				ResourceTool.getResource("ModbusProgramPart.ModbusFunction." + name()),
				getFunctionNumber());
	}

	public int getFunctionNumber() {
		return m_FunctionCode;
	}

	/**
	 * <p>
	 *	Ermittele die ModbusFunktion anhand der Funktionsnummer
	 * </p>
	 *
	 * @param functionNumber Es wird eine Modbusfunktionsnummer erwartet!
	 * @return Wenn functionNumber mit einer internen übereinstimmt wird dieses zurückgegeben. Ansonsten
	 *	<b>null</b>
	 */
	public static ModbusFunction getModbusFunction(int functionNumber) {
		// Stays null for any number without a constant, e.g. 0x07.
		ModbusFunction result = null;

		switch (functionNumber) {
			case 0x01:
				result = ModbusFunction.ReadCoilStatus;
				break;

			case 0x02:
				result = ModbusFunction.ReadInputStatus;
				break;

			case 0x03:
				result = ModbusFunction.ReadHoldingRegisters;
				break;

			case 0x04:
				result = ModbusFunction.ReadInputRegisters;
				break;

			case 0x05:
				result = ModbusFunction.ForceSingleCoil;
				break;

			case 0x06:
				result = ModbusFunction.PresetSingleRegister;
				break;

			case 0x0f:
				result = ModbusFunction.ForceMultipleCoils;
				break;

			case 0x10:
				result = ModbusFunction.PresetMultipleRegisters;
				break;
		}

		return result;
	}
}
