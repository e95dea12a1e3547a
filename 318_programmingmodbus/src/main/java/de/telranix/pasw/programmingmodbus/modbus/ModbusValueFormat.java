/*
 * Names the data formats a Modbus value can take, each with a basic type string; some share one,
 * e.g. BITVALUE and SHORT both give "SHORT", and FLOATINGPOINT has "". getAvailValues builds a new
 * list of formats allowed per function, and toString gives a localized label keyed by the constant
 * name.
 */
package de.telranix.pasw.programmingmodbus.modbus;

import de.telranix.pasw.programmingmodbus.tools.ResourceTool;

import java.util.ArrayList;
import java.util.List;

public enum ModbusValueFormat {

	BYTE("BYTE"),
	CHAR("CHAR"),
	SHORT("SHORT"),
	HSHORT("HSHORT"),
	UNSIGNSHORT("WORD"),
	HUNSIGNSHORT("HWORD"),
	INT("INT"),
	HINT("HINT"),
	UNSIGNINT("UINT"),
	HUNSIGNINT("HUINT"),
	FLOAT("FLOAT"),
	HFLOAT("HFLOAT"),
	DOUBLE("DOUBLE"),
	HDOUBLE("HDOUBLE"),
	FLOATINGPOINT(""),
	BITVALUE("SHORT");

	private final String m_BasicTypeString;

	private ModbusValueFormat(String basicTypeString) {
		m_BasicTypeString = basicTypeString;
	}

	/**
	 *
	 * liefere für eine Modbusfunktion valide Datenformate zurück
	 *
	 * @param modbusFunction {@link ModbusFunction}
	 *
	 * @return Liste mit index kompatiblen Formaten.
	 */
	public static List<ModbusValueFormat> getAvailValues(ModbusFunction modbusFunction) {
		List<ModbusValueFormat> result = new ArrayList<>();

		// ForceSingleCoil and ForceMultipleCoils match no case and get an empty list;
		// FLOATINGPOINT is never offered.
		switch (modbusFunction) {
			case PresetMultipleRegisters:
			case ReadHoldingRegisters:
			case ReadInputRegisters:
				// Register functions get 14 formats: the eight H-prefixed plus BYTE and CHAR
				// first, then the six plain ones.
				result.add(BYTE);
				result.add(CHAR);
				result.add(HSHORT);
				result.add(HUNSIGNSHORT);
				result.add(HINT);
				result.add(HUNSIGNINT);
				result.add(HFLOAT);
				result.add(HDOUBLE);

				result.add(SHORT);
				result.add(UNSIGNSHORT);
				result.add(INT);
				result.add(UNSIGNINT);
				result.add(FLOAT);
				result.add(DOUBLE);
				break;

			case PresetSingleRegister:
				// A single register gets only the four short and word formats.
				result.add(HSHORT);
				result.add(HUNSIGNSHORT);

				result.add(SHORT);
				result.add(UNSIGNSHORT);
				break;

			case ReadCoilStatus:
			case ReadInputStatus:
				// Bit reads get BITVALUE alone, the format column that isCellEditable keeps
				// locked.
				result.add(BITVALUE);
				break;

		}

		return result;
	}

	@Override
	public String toString() {
		return ResourceTool.getResource("ModbusProgramPart.ValueFormat." + name());
	}

	public String getBasicTypeString() {
		return m_BasicTypeString;
	}
}
