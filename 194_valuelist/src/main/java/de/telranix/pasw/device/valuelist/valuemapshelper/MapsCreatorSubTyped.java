/*
 * Layer over ValueMapsHelper that fixes one value subtype and a default value format for the
 * values it puts. The three-phase helpers place L1, L2, L3 (or L2L1, L3L2, L1L3) at consecutive
 * addresses, stepped by the word size of the format. Every overload ends in the base helper's
 * putValue with the stored subtype.
 */
package de.telranix.pasw.device.valuelist.valuemapshelper;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.valuelist.valueparamdeclaration.IFloatValueParamFactory;
import de.telranix.pasw.device.valuelist.valueparamdeclaration.IFloatValueParams;
import de.telranix.pasw.device.valuelist.valueparamdeclaration.ValueFormat;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

public class MapsCreatorSubTyped<T extends IFloatValueParams> extends ValueMapsHelper<T> {

	private final ValueSubType m_ValueSubType;
	private final ValueFormat m_DefValueFormat;

	public MapsCreatorSubTyped(IFloatValueParamFactory<T> factory, ValueSubType valSubType, ValueFormat defValueFormat)
	{
		super(factory);
		this.m_ValueSubType = valSubType;
		this.m_DefValueFormat = defValueFormat;
	}

	public void putValue3(Values value, Integer basemodbusaddress)
	{
		// Uses the default format given at construction.
		putValue3(value, basemodbusaddress, m_DefValueFormat);
	}

	public void putValue3(Values value, Integer basemodbusaddress, ValueFormat valueFormat)
	{
		// Example: with a 2-word format and base address 100, L1 goes to 100, L2 to 102 and L3 to
		// 104.
		final int addrIncr = valueFormat.getSizeInWords();
		putValue(value, Types.L1, basemodbusaddress, valueFormat);
		putValue(value, Types.L2, basemodbusaddress + addrIncr, valueFormat);
		putValue(value, Types.L3, basemodbusaddress + (addrIncr * 2), valueFormat);
	}

	/**
	 * Puts the line-to-line values L2L1, L3L2 and L1L3 at consecutive addresses.
	 */
	public void putValue3LL(Values value, Integer basemodbusaddress)
	{
		putValue3LL(value, basemodbusaddress, m_DefValueFormat);
	}

	public void putValue3LL(Values value, Integer basemodbusaddress, ValueFormat valueFormat)
	{
		// Same stepping as putValue3, applied to line-to-line pairs.
		final int addrIncr = valueFormat.getSizeInWords();
		putValue(value, Types.L2L1, basemodbusaddress, valueFormat);
		putValue(value, Types.L3L2, basemodbusaddress + addrIncr, valueFormat);
		putValue(value, Types.L1L3, basemodbusaddress + (addrIncr * 2), valueFormat);
	}

	public void putValue(Values value, Types type, Integer modbusaddress)
	{
		putValue(value, type, modbusaddress, m_DefValueFormat);
	}

	public void putValue(Values value, Types type, Integer modbusaddress, ValueFormat valueformat)
	{
		// Adds the fixed subtype. A subclass that overrides this four-argument form also catches
		// the calls from putValue3, putValue3LL and the three-argument form.
		putValue(value, type, m_ValueSubType, modbusaddress, valueformat);
	}

	public void putValue(Values value, Types type, Integer modbusaddress, float scaling, ValueFormat valueformat)
	{
		// Passes the caller's scaling through, where the form without scaling uses 1.0.
		putValue(value, type, m_ValueSubType, modbusaddress, scaling, valueformat);
	}
}
