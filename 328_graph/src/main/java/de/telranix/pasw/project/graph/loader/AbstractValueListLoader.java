/*
 * Base for loaders that draw an AveragingValueList through a ValueListPainter, with a value X axis
 * and a time Y axis. Subclasses pass the value via setValue and the data via setValueList, and
 * they provide the configuration node that is saved with the painter. Both setValueList and
 * getPainter may fit a bar graph sub-painter: the first decides from the list's own value type and
 * the second from m_Value. As in the harmonic loader, one painter is held in an atomic reference
 * for the loader's life, and the project lookup must be set before it is created.
 */
package de.telranix.pasw.project.graph.loader;

import de.telranix.pasw.graph.IGraphColorManager;
import de.telranix.pasw.graph.core.api.axis.IAxisConfig;
import de.telranix.pasw.graph.impl.axisconfig.AxisConfigFactory;
import de.telranix.pasw.graph.painter.IPainter;
import de.telranix.pasw.graph.painter.ValueListPainter;
import de.telranix.pasw.graph.painter.subpainter.BargraphPainter;
import de.telranix.pasw.graph.values.average.AveragingValueList;
import de.telranix.pasw.project.graph.IPainterLoader;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.tag.IIntervalValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeIValueToLegacyValues;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeValueTypeToIValue;

import java.util.Optional;
import java.util.concurrent.atomic.AtomicReference;

import org.apache.commons.configuration.tree.ConfigurationNode;
import org.openide.util.Lookup;

public abstract class AbstractValueListLoader implements IPainterLoader {

    private final AtomicReference<ValueListPainter> m_PainterRef = new AtomicReference<>(null);
    /**
     * Converts a legacy ValueType back into an IValue; setValueList uses it to judge the list's
     * own type.
     */
    private final static IBridgeValueTypeToIValue BRIDGE_IVALUE = Lookup.getDefault().lookup(IBridgeValueTypeToIValue.class);
    /**
     * Converts the other way, from IValue to legacy ValueType, for getValueType.
     */
    private static final IBridgeIValueToLegacyValues BRIDGE_VALUETYPE = Lookup.getDefault().lookup(IBridgeIValueToLegacyValues.class);
    private Lookup m_ProjLookup = Lookup.EMPTY;
    private IValue m_Value;

    @Override
    public void setProjectLookup(final Lookup lookup) {
        this.m_ProjLookup = lookup;
    }

    protected void setValue(final IValue vType) {
        m_Value = vType;
    }

    public IValue getValue() {
        return m_Value;
    }

    public ValueType getValueType() {
        return BRIDGE_VALUETYPE.getValueType(m_Value).orElse(null);
    }

    @Override
    public IPainter getPainter() {
        final ValueListPainter painter = initOrGetPainter();
        painter.setLoaderClass(this.getClass().getName());
        painter.setConfigurationNode(getConfigurationNode());
        // The sub-painter is checked again on each getPainter call, this time against the stored
        // value.
        initSubPainter(painter, m_Value);
        final IGraphColorManager graphColorManager = m_ProjLookup.lookup(IGraphColorManager.class);
        painter.setColor(graphColorManager.getValueColor(m_Value));
        return painter;
    }

    /**
     * An interval value (one whose lookup yields IIntervalValue) gets a BargraphPainter; a null or
     * non-interval value leaves the current sub-painter as it is, so a bar graph once set is never
     * removed here.
     */
    private void initSubPainter(final ValueListPainter painter, final IValue value) {

        Optional.ofNullable(value).ifPresent(t -> {
            if (t.lookup(IIntervalValue.class).isPresent()) {
                painter.setSubPainter(new BargraphPainter());
            }
        });
    }

    public IAxisConfig getXAxisConfig() {
        return AxisConfigFactory.createConfigForValueAxis(m_Value, m_ProjLookup);
    }

    public IAxisConfig getYAxisConfig() {
       return AxisConfigFactory.createConfigForTimeAxis();
    }

    protected void setValueList(final AveragingValueList list) {
        final ValueListPainter painter = initOrGetPainter();
        // The sub-painter decision uses the type carried by the list itself, so the list can
        // trigger bar graph drawing even before setValue is called.
        final IValue value = BRIDGE_IVALUE.importByValueType(list.getValueType());
        initSubPainter(painter, value);
        painter.setValueList(list);
    }

    protected abstract ConfigurationNode getConfigurationNode();

    private ValueListPainter initOrGetPainter() {

        if (m_PainterRef.compareAndSet(null, new ValueListPainter(m_ProjLookup))) {
            assert (!m_ProjLookup.equals(Lookup.EMPTY)) : "Lookup is not set!";
        }
        return m_PainterRef.get();
    }

}
