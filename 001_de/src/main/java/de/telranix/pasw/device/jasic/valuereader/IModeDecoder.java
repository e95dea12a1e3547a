/*
 * Declares how the transient reader learns which value types a recording holds. Index 2*i of
 * VALUE_TYPES_UI is the voltage and 2*i+1 the current of channel i.
 */
package de.telranix.pasw.device.jasic.valuereader;

import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;

import java.util.Collection;

public interface IModeDecoder
{
	public static final ValueType[] VALUE_TYPES_UI =
	{
			ValueType.valueOf(Values.U_Effective, Types.L1),
			ValueType.valueOf(Values.I_Effective, Types.L1),
			ValueType.valueOf(Values.U_Effective, Types.L2),
			ValueType.valueOf(Values.I_Effective, Types.L2),
			ValueType.valueOf(Values.U_Effective, Types.L3),
			ValueType.valueOf(Values.I_Effective, Types.L3),
			ValueType.valueOf(Values.U_Effective, Types.L4),
			ValueType.valueOf(Values.I_Effective, Types.L4)
	};

	/**
	 * Implementations return the types in file order, because the reader reads one sample block
	 * per returned type.
	 */
	Collection<ValueType> decodeMode(int flags, int mode, int period, int limit);
}
