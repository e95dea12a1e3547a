package de.telranix.pasw.device.umg96rm.modbus.valuemaps;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.ValueFormat;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

/**
 * Puts every value with one fixed subtype and the default format into the inherited maps.
 */
public class MapsCreatorSubTyped extends ValueMapsHelper {

	/**
	 * Subtype of ValueParams, set in the constructor.
	 * Final, will not be changed.
	 */
	private final ValueSubType m_ValueSubType;

	/**
	 * Default value format.
	 */
	private final ValueFormat m_DefValueFormat;

	/**
	 * Creates a new instance of <code>MapsCreatorSubTyped</code>.
	 *
	 * @param valSubType
	 *            Subtype of ValueParams
	 * @param defValueFormat
	 *            Default value format
	 */
	public MapsCreatorSubTyped(ValueSubType valSubType, ValueFormat defValueFormat) {
		m_ValueSubType = valSubType;
		m_DefValueFormat = defValueFormat;
	}

	/**
	 * Puts a three phase value.
	 * @param value
	 *            Value
	 * @param basemodbusaddress
	 *            Base register address
	 */
	public void putValue3(Values value, Integer basemodbusaddress) {
		// Phases are always 2 registers apart whatever the default format: base 100 gives 100,
		// 102, 104.
		this.putValue(value, Types.L1, basemodbusaddress);
		this.putValue(value, Types.L2, basemodbusaddress + 2);
		this.putValue(value, Types.L3, basemodbusaddress + 4);
	}

	/**
	 * Puts a three phase line-to-line value.
	 * @param value
	 *            Value
	 * @param basemodbusaddress
	 *            Base register address
	 */
	public void putValue3LL(Values value, Integer basemodbusaddress) {
		// Line-to-line order is L2L1, L3L2, L1L3.
		this.putValue(value, Types.L2L1, basemodbusaddress);
		this.putValue(value, Types.L3L2, basemodbusaddress + 2);
		this.putValue(value, Types.L1L3, basemodbusaddress + 4);
	}

	/**
	 * @see de
	 *      .telranix.pasw.device.umg96rm.modbus.valuemaps.ValueMapsHelper#putValue
	 * @param value
	 *            Measured value
	 * @param type
	 *            Measurement type
	 * @param modbusaddress
	 *            Register address
	 */
	public void putValue(Values value, Types type, Integer modbusaddress) {
		// Also attaches the type to the first added range holding the address.
		super.putValue(value, type, m_ValueSubType, modbusaddress, m_DefValueFormat);
	}
}
