/*
 * Converts an IValue to its legacy ValueType through a bridge service, found once in the default
 * lookup when the class loads; both methods return an empty Optional when the bridge gives no
 * type.
 */
package de.telranix.pasw.project.value.tree.impl.value.utils;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeIValueToLegacyValues;

import java.util.Optional;

import org.openide.util.Lookup;

public class MeasurementValueTypeBridge {

    private MeasurementValueTypeBridge() {
    }

    private static final IBridgeIValueToLegacyValues BRIDGE_IVALUE_TO_VTYPE = Lookup.getDefault().lookup(IBridgeIValueToLegacyValues.class);

    public static Optional<ValueType> toValueType(IValue iVal) {
        // Unlike getTypesFromIValue, the lookup is passed as a supplier to
        // allowValueTypeIncompatibility instead of being called directly.
        return BRIDGE_IVALUE_TO_VTYPE.allowValueTypeIncompatibility(() -> BRIDGE_IVALUE_TO_VTYPE.getValueType(iVal));
    }

    public static Optional<Types> getTypesFromIValue(IValue iVal) {
        return BRIDGE_IVALUE_TO_VTYPE.getValueType(iVal).map(ValueType::getType);
    }

}
