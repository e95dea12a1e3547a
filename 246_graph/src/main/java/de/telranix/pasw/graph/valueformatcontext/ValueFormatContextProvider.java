package de.telranix.pasw.graph.valueformatcontext;

import de.telranix.pasw.graph.core.api.IGraphValueFormatContext;
import de.telranix.pasw.graph.core.api.IGraphValueFormatContextProvider;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.format.IValueFormatContextProvider;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import org.openide.util.Lookup;

/**
 * This class provides the bridging functionality for transfering the required
 * format properties from the context which should be attached to the value type
 * and the presentation components.
 */
public class ValueFormatContextProvider implements IGraphValueFormatContextProvider {

    private final IValueFormatContextProvider m_ValFormatCtxProv;

    /**
     * Looks up the format context provider from the given project lookup.
     *
     * @param projLookup
     */
    public ValueFormatContextProvider(Lookup projLookup) {
        var ctxPro = projLookup.lookup(IValueFormatContextProvider.class);
        // This is checked only with assertions enabled; otherwise a missing provider is stored as
        // null.
        assert ctxPro != null : "Invalid install";
        m_ValFormatCtxProv = ctxPro;
    }

    @Override
    public IGraphValueFormatContext getValueFormatContext(ValueType vType) {
        // A legacy ValueType is bridged to IValue first, so both overloads share one path.
        return getValueFormatContext(ValueBridge.vTypeToIValue(vType));
    }

    @Override
    public IGraphValueFormatContext getValueFormatContext(IValue vType) {
        // Each call gets a new instance, and its format context is not created until a getter
        // runs.
        return new ValueFormatContext(m_ValFormatCtxProv, vType);
    }
}
