package de.telranix.pasw.device.umg96rm.configuration.valuemaps;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.ValueFormat;
import de.telranix.pasw.device.umg96rm.valuelists.ValueParams;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * <code>ValueMapsCreator</code> class.
 */
public class ValueMapsCreator {

	/**
	 * Subtype of ValueParams, set in the constructor.
	 * Final, will not be changed.
	 * 
	 * @see ValueParams
	 */
	private final ValueSubType m_ValueSubType;

	/**
	 * Default value format.
	 */
	private final ValueFormat m_DefaultValueFormat;

	/**
	 * Value Params.
	 */
	private final Set<ValueParams> m_ValueParams = new HashSet<ValueParams>(1);

	/**
	 * Creates a new instance of <code>ValueMapsCreator</code>.
	 *
	 * @param valueSubType
	 *            Value subtype
	 * @param defValueFormat
	 *            Default value format
	 */
	public ValueMapsCreator(ValueSubType valueSubType, ValueFormat defValueFormat) {
		m_ValueSubType = valueSubType; 
		m_DefaultValueFormat = defValueFormat;
	}

	/**
	 * Returns the value params; does not return null.
	 *
	 * @return A set of {@link ValueParams}.
	 */
	public Set<ValueParams> getValueParams() {
		// Read-only view; later puts show through it.
		return Collections.unmodifiableSet(m_ValueParams);
	}
	
	/**
	 * Puts a single value.
	 * @param value measured value
	 * @param type type of the value
	 * @param modbusaddress modbus address
	 */
	public void putValue(Values value, Types type, Integer modbusaddress) {
		this.putValue(value, type, modbusaddress, m_DefaultValueFormat);
	}
	
	/**
	 * Puts a three phase value.
	 * @param value measured value
	 * @param basemodbusaddress modbus base address
	 */
	public void putValue3(Values value, Integer basemodbusaddress) {
		// Phases are spaced by the default format's size in words, e.g. 2 words at base 100 puts
		// L1 at 100, L2 at 102 and L3 at 104; the puts also use that format, so spacing and format
		// agree.
		int addrIncr = m_DefaultValueFormat.getSizeInWords();
		this.putValue(value, Types.L1, basemodbusaddress);
		this.putValue(value, Types.L2, basemodbusaddress + addrIncr);
		this.putValue(value, Types.L3, basemodbusaddress + 2*addrIncr);
	}
	
	/**
	 * Puts a three phase line-to-line value.
	 * @param value measured value
	 * @param basemodbusaddress modbus base address
	 */
	public void putValue3LL(Values value, Integer basemodbusaddress) {
		int addrIncr = m_DefaultValueFormat.getSizeInWords();
		// Line-to-line order is L2L1, L3L2, L1L3, with the same spacing as putValue3.
		this.putValue(value, Types.L2L1, basemodbusaddress);
		this.putValue(value, Types.L3L2, basemodbusaddress + addrIncr);
		this.putValue(value, Types.L1L3, basemodbusaddress + 2*addrIncr);
	}
	
	public void putValue(Values value, Types type, Integer modbusaddress, ValueFormat valueformat) {
		ValueType vtype = ValueType.valueOf(value, type);
		// The scale factor is always 1; the set is a HashSet, so a put equal to an existing entry
		// adds nothing.
		m_ValueParams.add(new ValueParams(modbusaddress, vtype, m_ValueSubType, 1f, valueformat));
	}

}
