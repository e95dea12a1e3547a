package de.telranix.pasw.device.prodata2.valuetools;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeValueTypeToIValue;

import org.openide.util.Lookup;

/**
 * Helper/Tool class to map Legacy values to {@link IType} and {@link IValue}
 *
 */
public class LegacyConvert {

    /**
     * Find {@link IType} corresponding to a legacy {@link Types}
     *
     * @param type
     * @return
     */
    public static IType legacyToIType(final Types type) {
        // I_Effective only forms a ValueType for the bridge; just the IType tag is returned.
        final ValueType vType = ValueType.valueOf(Values.I_Effective, type);
        // Lookup returns null when no bridge is registered.
        final IBridgeValueTypeToIValue bridge = Lookup.getDefault().lookup(IBridgeValueTypeToIValue.class);
        final IValue importByValueType = bridge.importByValueType(vType);
        // Returns null when the imported value has no IType.
        return importByValueType.lookup(IType.class).orElse(null);
    }

}
