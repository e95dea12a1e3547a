/*
 * Answers whether a value type appears in the bit value map, by delegating to
 * BitValueMapUMG96RMEL.
 */
package de.telranix.pasw.device.umg96rmel.configuration.valuemaps;

import de.telranix.pasw.device.umg96rmel.valuemaps.BitValueMapUMG96RMEL;
import de.telranix.pasw.value.core.legacy.api.ValueType;

public final class BitValueSpecHelper {

    private BitValueSpecHelper() {
    }

    public static boolean containsValueType(ValueType vType) {
	return BitValueMapUMG96RMEL.containsValueType(vType);
    }

}
