package de.telranix.pasw.device.umg507.valuetools;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeValueTypeToIValue;

import org.openide.util.Lookup;

public class LegacyConvert
{
    /**
     * Convert Legacy Value types to new IType tag
     * @param legacy the legacy value type
     * @return the matching IType, or null if none is found
     */
    public static IType legacyToIType( Types legacy )
    {
        // Pairs the legacy type with I_Effective to form the value type the bridge imports.
        final ValueType vType = ValueType.valueOf( Values.I_Effective, legacy );
        final IBridgeValueTypeToIValue bridge = Lookup.getDefault().lookup( IBridgeValueTypeToIValue.class );
        final IValue importByValueType = bridge.importByValueType( vType );
        // Null when the imported value carries no IType tag.
        return importByValueType.lookup( IType.class ).orElse( null );
    }
}
