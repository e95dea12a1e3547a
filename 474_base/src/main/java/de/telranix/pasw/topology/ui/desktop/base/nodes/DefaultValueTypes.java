/*
 * Builds a fixed list of default value types once, at class load, pairing each value with the
 * phases or sums it is listed for, and hands the same read-only list to every caller.
 */
package de.telranix.pasw.topology.ui.desktop.base.nodes;

import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Contains the defaults {@link ValueType}'s
 */
public final class DefaultValueTypes
{
	private static final List<ValueType> DEFAULTVTYPES;
	static
	{
		// Insertion order is kept: U_Effective and I_Effective entries first, then PowerActive,
		// CosPhi, CosPhi_IND_CAP, PowerApparent and ActiveEnergyConsumed, 22 entries in all.
		final List<ValueType> vtypes = new ArrayList<ValueType>();
		vtypes.add(ValueType.valueOf(Values.U_Effective, Types.L1));
		vtypes.add(ValueType.valueOf(Values.U_Effective, Types.L2));
		vtypes.add(ValueType.valueOf(Values.U_Effective, Types.L3));
		vtypes.add(ValueType.valueOf(Values.I_Effective, Types.L1));
		vtypes.add(ValueType.valueOf(Values.I_Effective, Types.L2));
		vtypes.add(ValueType.valueOf(Values.I_Effective, Types.L3));
		vtypes.add(ValueType.valueOf(Values.I_Effective, Types.Neutral));
		vtypes.add(ValueType.valueOf(Values.I_Effective, Types.SUM13));
		vtypes.add(ValueType.valueOf(Values.PowerActive, Types.L1));
		vtypes.add(ValueType.valueOf(Values.PowerActive, Types.L2));
		vtypes.add(ValueType.valueOf(Values.PowerActive, Types.L3));
		vtypes.add(ValueType.valueOf(Values.PowerActive, Types.SUM13));
		vtypes.add(ValueType.valueOf(Values.CosPhi, Types.L1));
		vtypes.add(ValueType.valueOf(Values.CosPhi, Types.L2));
		vtypes.add(ValueType.valueOf(Values.CosPhi, Types.L3));
		vtypes.add(ValueType.valueOf(Values.CosPhi, Types.SUM13));
		vtypes.add(ValueType.valueOf(Values.CosPhi_IND_CAP, Types.L1));
		vtypes.add(ValueType.valueOf(Values.CosPhi_IND_CAP, Types.L2));
		vtypes.add(ValueType.valueOf(Values.CosPhi_IND_CAP, Types.L3));
		vtypes.add(ValueType.valueOf(Values.CosPhi_IND_CAP, Types.SUM13));
		vtypes.add(ValueType.valueOf(Values.PowerApparent, Types.SUM13));
		vtypes.add(ValueType.valueOf(Values.ActiveEnergyConsumed, Types.SUM13));
		// After wrapping, add or remove on the returned list throws UnsupportedOperationException;
		// only this block holds the mutable list.
		DEFAULTVTYPES = Collections.unmodifiableList(vtypes);
	}

	private DefaultValueTypes()
	{
	}

	public static List<ValueType> getValueTypes()
	{
		// No copy is made, so all callers share this one instance, which is why it must stay
		// unmodifiable.
		return DEFAULTVTYPES;
	}
}
