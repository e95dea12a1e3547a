/*
 * Lists the numeric layouts a Modbus value can take, shows each through a localized resource keyed
 * by its constant name, and maps each layout to how many 16-bit registers it spans.
 */
package de.telranix.pasw.device.genericmodbus.modbus;

import de.telranix.pasw.device.genericmodbus.tools.ResourceTool;

public enum ModbusValueFormat {
	FLOAT, DOUBLE, SHORT, SHORTUNSIGNED, INTEGER, INTEGERUNSIGNED, LONGINTEGER, STATUSBIT;

	public static final String PROPERTY_VALUEFORMAT = "PROPERTY_VALUEFORMAT";

	// Sets the translation of the enum values to String
	@Override
	public String toString() {
		return ResourceTool.getResource("ModbusValueFormat." + this.name());
	}

	public static int getRegisterCount(
			ModbusValueFormat modbusValueFormat) {
		int iReturn = 0;

		switch (modbusValueFormat) {
		case FLOAT:
			iReturn = 2;
			break;
		case DOUBLE:
			iReturn = 4;
			break;
		case SHORT:
		case SHORTUNSIGNED:
			iReturn = 1;
			break;
		case INTEGER:
		case INTEGERUNSIGNED:
			iReturn = 2;
			break;
		case LONGINTEGER:
			iReturn = 4;
			break;
		// STATUSBIT has no case of its own, so it lands here and counts as zero registers.
		default:
			break;
		}

		return iReturn;
	}
}
