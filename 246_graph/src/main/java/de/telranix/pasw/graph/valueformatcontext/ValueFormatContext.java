package de.telranix.pasw.graph.valueformatcontext;

import de.telranix.pasw.format.core.format.api.IFormatContext;
import de.telranix.pasw.format.core.format.api.specs.IDecimalFormatSpec;
import de.telranix.pasw.format.core.format.api.specs.IScaleSpec;
import de.telranix.pasw.format.core.format.api.specs.IUnitSpec;
import de.telranix.pasw.format.core.format.api.specs.SiPrefix;
import de.telranix.pasw.graph.core.api.IGraphValueFormatContext;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.format.IValueFormatContextProvider;

import java.util.EnumSet;
import java.util.Optional;

/**
 * This class provides a single access point to the format context provider. It
 * delegates requests to the context but ensures that creation of the
 * format context is delayed until the request is really done.
 */
public class ValueFormatContext implements IGraphValueFormatContext {

    /**
     * This stays empty until first use, unless the second constructor fills it at once.
     */
    private Optional<IFormatContext> m_FormatContext = Optional.empty();
    private final IValueFormatContextProvider m_Context;
    private final IValue m_ValueType;

    /**
     * Creates the instance with a given format context provide which will be
     * used by the execution of the getter methods implemented by this class.
     *
     * @param ctx Provider which is used for creation of the format context
     * @param valueType Value type we are operating on
     */
    public ValueFormatContext(IValueFormatContextProvider ctx, IValue valueType) {
        m_Context = ctx;
        m_ValueType = valueType;
    }

    /**
     * Creates the instance with an already existing format context.
     *
     * @param ctx Format context which is used
     * @param valueType Value type we are operating on
     */
    public ValueFormatContext(IFormatContext ctx, IValue valueType) {
        m_FormatContext = Optional.of(ctx);
        m_Context = null;
        m_ValueType = valueType;
    }

    /**
     * Every getter goes through here, so validity is checked again on each call.
     */
    private Optional<IFormatContext> getFormatContext() {
        createFormatContext();

        return m_FormatContext;
    }

    private void createFormatContext() {
        // A context is created when none exists yet, or recreated when the held one reports itself
        // invalid, as long as a provider is available.
        if (m_Context != null && m_FormatContext
                .map(IFormatContext::isInvalid)
                .orElse(Boolean.TRUE)) {
            var formatContext = m_Context.forValue(m_ValueType);
            m_FormatContext = Optional.of(formatContext);
        }
    }

// <editor-fold defaultstate="collapsed" desc="Getter Methods">
    @Override
    public Optional<String> getUnit() {
        // Each getter returns empty when the context has no matching spec or the spec has no
        // value.
        return getFormatContext()
                .flatMap(t -> t.lookup(IUnitSpec.class))
                .flatMap(t -> t.getUnit());
    }

    @Override
    public Optional<EnumSet<SiPrefix>> getScaleRange() {
        return getFormatContext().flatMap(t -> t.lookup(IScaleSpec.class)).map(t -> t.getScaleRange());
    }

    @Override
    public Optional<Integer> getMinimumFractionDigits() {
        return getFormatContext().flatMap(t -> t.lookup(
                IDecimalFormatSpec.class)).map(t -> t.getMinimumFractionDigits());
    }

    @Override
    public Optional<Integer> getMaximumFractionDigits() {
        return getFormatContext().flatMap(t -> t.lookup(
                IDecimalFormatSpec.class)).map(t -> t.getMaximumFractionDigits());
    }

// </editor-fold >
}
