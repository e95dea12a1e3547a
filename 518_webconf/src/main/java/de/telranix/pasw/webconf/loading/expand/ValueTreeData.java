/*
 * Leaf payload for the value tree: it holds one ValueType and converts it to an IValue on demand.
 */
package de.telranix.pasw.webconf.loading.expand;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeValueTypeToIValue;

import org.openide.util.Lookup;

class ValueTreeData {

    private final ValueType m_ValueType;

    ValueTreeData(ValueType valueType) {
        m_ValueType = valueType;

    }

    /**
     * Looks up the bridge in the default Lookup and converts again on every call without caching,
     * so each sort comparison and each display name repeats the conversion.
     */
    public IValue getIValue() {
        return Lookup.getDefault().lookup(IBridgeValueTypeToIValue.class).importByValueType(
                m_ValueType);
    }

    public ValueType getValueType() {
        return m_ValueType;
    }
}
