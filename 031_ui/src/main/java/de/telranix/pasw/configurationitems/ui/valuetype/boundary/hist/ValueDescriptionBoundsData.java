/*
 * Holds one value's boundary and hysteresis elements from a sub-item and keeps its selected flag
 * true while either element differs from its default. The flag is recomputed on every change of
 * those elements.
 */
package de.telranix.pasw.configurationitems.ui.valuetype.boundary.hist;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configurationitems.spi.boundary.Boundary;
import de.telranix.pasw.configurationitems.spi.boundary.IBoundaryHistIValueConfigSubItem;
import de.telranix.pasw.tree.node.ui.SelectableData;
import de.telranix.pasw.value.core.api.IValue;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.openide.util.WeakListeners;

public class ValueDescriptionBoundsData extends SelectableData {

    private final IValue m_IValue;
    private final Element<Boundary> m_BoundsElement;
    private final Element<Double> m_HystElement;

    public ValueDescriptionBoundsData( IValue v, IBoundaryHistIValueConfigSubItem cfgItem ) {
        m_IValue = v;
        m_BoundsElement = cfgItem.getBoundary( v );
        m_HystElement = cfgItem.getHysteresis( v );

        // The weak registration keeps the elements from holding this object alive. m_PCL is
        // already initialised when this constructor body runs, even though it is declared below,
        // because field initialisers run first.
        m_BoundsElement.addPropertyChangeListener( WeakListeners.propertyChange( m_PCL, m_BoundsElement ) );
        m_HystElement.addPropertyChangeListener( WeakListeners.propertyChange( m_PCL, m_HystElement ) );

        recalcIsSet();
    }

    private PropertyChangeListenerImpl m_PCL = new PropertyChangeListenerImpl();

    private void recalcIsSet() {
        // Calls equals on each element's current value, so both elements must hold a value here.
        // Example: with bounds at their default and hysteresis changed from its default to 1.5,
        // selected is true.
        boolean selected = !m_BoundsElement.getValue().equals( m_BoundsElement.getDefaultValue() )
                           || !m_HystElement.getValue().equals( m_HystElement.getDefaultValue() );
        setSelected( selected );
    }

    public IValue getIValue() { return m_IValue; }

    public Element<Boundary> getBoundsElement() { return m_BoundsElement; }

    public Element<Double> getHystElement() { return m_HystElement; }

    private class PropertyChangeListenerImpl implements PropertyChangeListener {

        @Override
        public void propertyChange( PropertyChangeEvent evt ) {
            recalcIsSet();
        }
    }
}
