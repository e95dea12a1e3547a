/*
 * Supplies a graph with a painter for one harmonic value, plotted on a value axis against an
 * ordinal axis. The painted range is limited to the harmonic bounds set through setFirstValue and
 * setLastValue. The colour comes from the project lookup's colour manager or, if none is
 * registered, the default one. The painter receives no configuration node, and loadFromConfig
 * throws UnsupportedOperationException, so this adder is not restored from saved settings.
 */
package de.telranix.pasw.graph.adder;

import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.database.values.Harmonic;
import de.telranix.pasw.device.core.service.api.IOnlineDataServiceManager;
import de.telranix.pasw.graph.DefaultGraphColorManager;
import de.telranix.pasw.graph.IGraphColorManager;
import de.telranix.pasw.graph.IPainterAdder;
import de.telranix.pasw.graph.core.api.axis.IAxisConfig;
import de.telranix.pasw.graph.impl.axisconfig.AxisConfigFactory;
import de.telranix.pasw.graph.painter.HarmonicPainter;
import de.telranix.pasw.graph.painter.IPainter;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.Optional;

import org.apache.commons.configuration.tree.ConfigurationNode;
import org.openide.util.Lookup;

public class HarmonicAdder implements IPainterAdder {

    /**
     * Lower and upper bounds passed to the painter as its display range; they default to 0 and 99
     * when the setters are never called.
     */
    private int m_Min = 0;
    private int m_Max = 99;

    private Lookup m_Lookup = Lookup.EMPTY;
    private final Harmonic m_Harmonic;

    public HarmonicAdder(Harmonic harmonic) {
        m_Harmonic = harmonic;
    }

    @Override
    public void setProjectLookup(Lookup lookup) {
        m_Lookup = lookup;
    }

    @Override
    public IPainter getPainter() {
        ValueType valueType = m_Harmonic.getValueType();

        IGraphColorManager colorManager = Optional.ofNullable( m_Lookup.lookup( IGraphColorManager.class ))
                                                  .orElse( DefaultGraphColorManager.singleton() );

        HarmonicPainter painter = new HarmonicPainter(m_Lookup);
        painter.setHarmonic(m_Harmonic);
        painter.setColor( colorManager.getValueColor(valueType) );
        // The bounds are read at this point, so setFirstValue and setLastValue must be called
        // before getPainter to affect the returned painter.
        painter.setDisplayHarmonicLower(m_Min);
        painter.setDisplayHarmonicUpper(m_Max);

        return painter;
    }

    @Override
    public IAxisConfig getXAxisConfig() {
        IValue value = m_Harmonic.getValue();
        return AxisConfigFactory.createConfigForValueAxis(value, m_Lookup);
    }

    @Override
    public IAxisConfig getYAxisConfig() {
        return AxisConfigFactory.createConfigForOrdinalAxis();
    }

    @Override
    public boolean isDoubleColorAllowed() {
        return false;
    }

    public void setFirstValue(int min) {
        m_Min = min;
    }

    public void setLastValue(int max) {
        m_Max = max;
    }

    @Override
    public void loadFromConfig(IDBDeviceManager devMgr, IOnlineDataServiceManager onlineMgr, ConfigurationNode confignode) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

}
