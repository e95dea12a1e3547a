/*
 * Holds one value's boundary, hysteresis and consumption time frame elements from a consumption
 * sub-item, and keeps its selected flag in step with them. The flag is true whenever any of the
 * three elements differs from its default. It is recomputed on each property change of those
 * elements.
 */
package de.telranix.pasw.configurationitems.ui.valuetype.boundary.consumption;

import com.google.common.base.Objects;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configurationitems.spi.boundary.Boundary;
import de.telranix.pasw.configurationitems.spi.boundary.IBoundaryConsumptionSubItem;
import de.telranix.pasw.device.core.api.tools.DateScaleEnum;
import de.telranix.pasw.tree.node.ui.SelectableData;
import de.telranix.pasw.value.core.api.IValue;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.openide.util.WeakListeners;

public class ValueConsumptionData extends SelectableData {

    private final IValue m_IValue;
    private final Element<Boundary> m_BoundsElement;
    private final Element<Double> m_HystElement;
    private final Element<DateScaleEnum> m_ConsumpTimeFrame;
    /**
     * Held in a field so that the weakly registered listeners stay alive as long as this object
     * does, while the elements do not keep this object from being collected.
     */
    private final PropertyChangeListenerImpl m_PCL = new PropertyChangeListenerImpl();

    public ValueConsumptionData( IValue v, IBoundaryConsumptionSubItem cfgItem ) {
        m_IValue = v;
        m_BoundsElement = cfgItem.getBoundary( v );
        m_HystElement = cfgItem.getHysteresis( v );
        m_ConsumpTimeFrame = cfgItem.getConsumptionTimeFrame( v );

        m_BoundsElement.addPropertyChangeListener( WeakListeners.propertyChange( m_PCL, m_BoundsElement ) );
        m_HystElement.addPropertyChangeListener( WeakListeners.propertyChange( m_PCL, m_HystElement ) );
        m_ConsumpTimeFrame.addPropertyChangeListener( WeakListeners.propertyChange( m_PCL, m_ConsumpTimeFrame ) );

        // Sets the initial flag from the current element values, because no change event has fired
        // yet.
        recalcIsSet();
    }

    private void recalcIsSet() {
        // Guava's Objects.equal treats two nulls as equal and does not throw on null. Example:
        // with bounds and time frame at their defaults and hysteresis changed from its default to
        // 2.0, histSet is true, so selected is true; setting it back to the default clears the
        // flag.
        boolean boundsSet = !Objects.equal( m_BoundsElement.getValue(), m_BoundsElement.getDefaultValue() );
        boolean histSet = !Objects.equal( m_HystElement.getValue(), m_HystElement.getDefaultValue() );
        boolean consumpSet = !Objects.equal( m_ConsumpTimeFrame.getValue(), m_ConsumpTimeFrame.getDefaultValue() );
        boolean selected = boundsSet || histSet || consumpSet;
        setSelected( selected );
    }

    public IValue getValue() { return m_IValue; }

    public Element<Boundary> getBoundsElement() { return m_BoundsElement; }

    public Element<Double> getHystElement() { return m_HystElement; }

    public Element<DateScaleEnum> getConsumptionTimeElement() { return m_ConsumpTimeFrame; }

    private class PropertyChangeListenerImpl implements PropertyChangeListener {
        @Override
        public void propertyChange( PropertyChangeEvent evt ) { recalcIsSet(); }
    }
}
