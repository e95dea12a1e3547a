/*
 * Converts a legacy Types constant to an IType by pairing it with Values.I_Effective, importing
 * that pair through a bridge service from the global Lookup, and reading the type tag off the
 * result.
 */
package de.telranix.pasw.device.umg505.valuetools;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeValueTypeToIValue;

import org.openide.util.Lookup;

public class LegacyConvert
{
	public static IType legacyToIType(Types type)
	{
		final ValueType vType = ValueType.valueOf(Values.I_Effective, type);
		IBridgeValueTypeToIValue bridge = Lookup.getDefault().lookup( IBridgeValueTypeToIValue.class );
		final IValue importByValueType = bridge.importByValueType(vType);
		// Returns null, not an empty Optional, when the imported value carries no IType.
		return importByValueType.lookup(IType.class).orElse(null);
	}

}
