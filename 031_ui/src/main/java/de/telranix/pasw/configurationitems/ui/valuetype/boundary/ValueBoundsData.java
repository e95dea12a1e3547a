/*
 * Bundles one IValue with its boundary and hysteresis elements taken from the configuration item.
 * It marks itself selected whenever either element differs from its default, and re-checks this on
 * every change either element fires.
 */
package de.telranix.pasw.configurationitems.ui.valuetype.boundary;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configurationitems.spi.boundary.Boundary;
import de.telranix.pasw.configurationitems.spi.boundary.IBoundaryConfigSubItem;
import de.telranix.pasw.tree.node.ui.SelectableData;
import de.telranix.pasw.value.core.api.IValue;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.openide.util.WeakListeners;

/**
 * A Helper class for combining all relevant {@link IValue} specific data in a single class. 
 *
 */
public class ValueBoundsData extends SelectableData {
  
  private final IValue m_IValue;
  
  private final Element<Boundary> m_BoundsElement;
  
  private final Element<Double> m_HystElement;
  
  /**
   * Both weak bindings hold this listener only weakly, so this field keeps it alive as long as the
   * data object lives.
   */
  private PropertyChangeListenerImpl m_PCL = new PropertyChangeListenerImpl();

  public ValueBoundsData(final IValue v, final IBoundaryConfigSubItem cfgItem) {
    m_IValue = v;
    m_BoundsElement = cfgItem.getBoundary(v);
    m_HystElement = cfgItem.getHysteresis(v);
    
    m_BoundsElement.addPropertyChangeListener(WeakListeners.propertyChange(m_PCL, m_BoundsElement));
    m_HystElement.addPropertyChangeListener(WeakListeners.propertyChange(m_PCL, m_HystElement));
    
    // Sets the initial state, because no change event has fired yet.
    recalcIsSet();
  }
  
  /**
   * Selected when at least one element differs from its default. For example, a default boundary
   * with changed hysteresis gives false OR true, so selected is true.
   */
  private void recalcIsSet() {
    boolean selected =  
        !m_BoundsElement.getValue().equals(m_BoundsElement.getDefaultValue())
        || !m_HystElement.getValue().equals(m_HystElement.getDefaultValue());
    // Goes through SelectableData, which the nodes listen to for renaming and bold display.
    setSelected(selected);
  }
  
  public IValue getIValue() {
    return m_IValue;
  }
  
  public Element<Boundary> getBoundsElement() {
    return m_BoundsElement;
  }
  
  public Element<Double> getHystElement() {
    return m_HystElement;
  }
  
  private class PropertyChangeListenerImpl implements PropertyChangeListener {

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
      recalcIsSet();
    }
    
  }

}
