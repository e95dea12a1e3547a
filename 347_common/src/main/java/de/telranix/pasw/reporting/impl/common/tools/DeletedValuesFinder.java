/*
 * Decides whether a value type is absent from a device's value-description cache, treating
 * anything that cannot be resolved to a type as deleted. The IValue overload maps its argument
 * through a bridge looked up once from the default Lookup, then delegates to the ValueType
 * overload. That overload checks whether any cached description for the same value carries a
 * matching type.
 */
package de.telranix.pasw.reporting.impl.common.tools;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeIValueToLegacyValues;

import java.util.Optional;

import org.openide.util.Lookup;

public class DeletedValuesFinder {
    private static final IBridgeIValueToLegacyValues BRIDGE_IVALUE_TO_VTYPE =
            Lookup.getDefault().lookup(IBridgeIValueToLegacyValues.class);

    public static boolean isValueDeleted(final DeviceInformation dev, final ValueType valueType) {
        // A null valueType gives true, and an empty description list also gives true, because
        // noneMatch holds on an empty stream.
        return Optional.ofNullable(valueType)
                .map(vt -> dev.getValueDescCache().getValueDescriptions(vt.getValue()).stream()
                        .map(ValueDescription::getValueType)
                        .map(ValueType::getType)
                        .noneMatch(type -> vt.getType().equals(type)))
                .orElse(true);
    }

    public static boolean isValueDeleted(final DeviceInformation dev, IValue ival) {
        // If the bridge yields no ValueType for the IValue, orElse makes the result true, so the
        // value counts as deleted.
        return BRIDGE_IVALUE_TO_VTYPE.allowValueTypeIncompatibility(() -> BRIDGE_IVALUE_TO_VTYPE.getValueType(ival))
                .map(vt -> isValueDeleted(dev, vt))
                .orElse(true);
    }

}
