package de.telranix.pasw.graph.valueformatcontext;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeValueTypeToIValue;

import org.openide.util.Lookup;

/**
 * Provides static methods to bridge from old type value interfaces to new
 * interfaces.
 */
public final class ValueBridge {

    private ValueBridge() {

    }

    /**
     * Bridges old type value interface to new interface generated via spi
     * lookup via {@link IBridgeValueTypeToIValue}.
     *
     * @param vType old type value interface
     * @return the bridged value
     */
    public static IValue vTypeToIValue(ValueType vType) {
        // The bridge is resolved from the global default lookup on every call, so nothing is
        // cached here.
        IBridgeValueTypeToIValue bridge = Lookup.getDefault().lookup(IBridgeValueTypeToIValue.class);
        IValue val;
        val = bridge.importByValueType(vType);
        return val;
    }

}
