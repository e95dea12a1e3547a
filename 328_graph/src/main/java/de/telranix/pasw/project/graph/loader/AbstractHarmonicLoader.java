/*
 * Base for loaders that present a Harmonic through a HarmonicPainter. Subclasses supply the value
 * with setValue, the harmonic with setHarmonic and the saved state with getConfigurationNode.
 * getPainter then stamps the painter with the loader class name, that node and the colour the
 * project's IGraphColorManager assigns to the value. A single painter is kept in an atomic
 * reference and returned on every later call, so settings accumulate on one instance. The project
 * lookup has to be set before that painter is first created, because the painter is constructed
 * with it.
 */
package de.telranix.pasw.project.graph.loader;

import de.telranix.pasw.database.values.Harmonic;
import de.telranix.pasw.graph.IGraphColorManager;
import de.telranix.pasw.graph.core.api.axis.IAxisConfig;
import de.telranix.pasw.graph.impl.axisconfig.AxisConfigFactory;
import de.telranix.pasw.graph.painter.HarmonicPainter;
import de.telranix.pasw.graph.painter.IPainter;
import de.telranix.pasw.project.graph.IPainterLoader;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeIValueToLegacyValues;

import java.util.concurrent.atomic.AtomicReference;

import org.apache.commons.configuration.tree.ConfigurationNode;
import org.openide.util.Lookup;

public abstract class AbstractHarmonicLoader implements IPainterLoader {

    /**
     * Stays null until the first initOrGetPainter call installs the painter.
     */
    private final AtomicReference<HarmonicPainter> m_PainterRef = new AtomicReference<>(null);
    /**
     * Resolved once per class from the global lookup; it translates an IValue into a legacy
     * ValueType.
     */
    private static final IBridgeIValueToLegacyValues BRIDGE_VALUETYPE = Lookup.getDefault().lookup(IBridgeIValueToLegacyValues.class);
    private Lookup m_Lookup = Lookup.EMPTY;
    private IValue m_Value;

    @Override
    public void setProjectLookup(final Lookup lookup) {
        m_Lookup = lookup;

    }

    protected void setValue(final IValue vType) {
        m_Value = vType;
    }

    public IValue getValue() {
        return m_Value;
    }

    public ValueType getValueType() {
        // Returns null when the bridge finds no legacy type for the value.
        return BRIDGE_VALUETYPE.getValueType(m_Value).orElse(null);
    }

    @Override
    public IPainter getPainter() {
        final HarmonicPainter painter = initOrGetPainter();
        painter.setLoaderClass(this.getClass().getName());
        painter.setConfigurationNode(getConfigurationNode());
        final IGraphColorManager graphColorManager = m_Lookup.lookup(IGraphColorManager.class);
        // The colour is looked up again on every call, so the painter picks up the colour
        // manager's current choice for the value.
        painter.setColor(graphColorManager.getValueColor(m_Value));
        return painter;
    }

    public IAxisConfig getXAxisConfig() {
        // The X axis is scaled for the value, and the Y axis is ordinal.
        return AxisConfigFactory.createConfigForValueAxis(m_Value, m_Lookup);
    }

    public IAxisConfig getYAxisConfig() {
        return AxisConfigFactory.createConfigForOrdinalAxis();
    }

    protected void setHarmonic(final Harmonic harmonic) {
        final HarmonicPainter painter = initOrGetPainter();
        painter.setHarmonic(harmonic);
    }

    public boolean isDoubleColorAllowed() {
        return false;
    }

    protected abstract ConfigurationNode getConfigurationNode();

    private HarmonicPainter initOrGetPainter() {

        // compareAndSet installs the new painter only while the reference is still null, so
        // concurrent first calls end up with the same instance; the assertion runs only for the
        // call that installed it, and only when assertions are enabled.
        if (m_PainterRef.compareAndSet(null, new HarmonicPainter(m_Lookup))) {
            assert (!m_Lookup.equals(Lookup.EMPTY)) : "Lookup is not set!";
        }
        return m_PainterRef.get();
    }

}
