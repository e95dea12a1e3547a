/*
 * Shows one ValueSelectableData as a checkable tree node over its wrapped IValue. Ticking the
 * check box writes the selection straight into the data object, and any property change the data
 * fires makes the node recalculate its name. A selected value is rendered in bold and asks to be
 * expanded.
 */
package de.telranix.pasw.configurationitems.ui.values.ui;

import de.telranix.pasw.configurationitems.ui.values.data.ValueSelectableData;
import de.telranix.pasw.tree.node.ui.ValueNode;
import de.telranix.pasw.treenode.api.node.IExpandBehavior;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.openide.explorer.view.CheckableNode;
import org.openide.util.Lookup;
import org.openide.util.WeakListeners;

public class ValueSelectableNode extends ValueNode implements CheckableNode, IExpandBehavior {
  
  /**
   * The weak listener registered in the constructor holds this listener only weakly, so this field
   * is what keeps it alive for as long as the node exists.
   */
  private final PropertyChangeListenerImpl m_Listener = new PropertyChangeListenerImpl();

  private final ValueSelectableData m_Target;
  
  public ValueSelectableNode(Lookup ctx, final ValueSelectableData target) {
    super(ctx, target.getIValue());
    // The listener is registered before m_Target is assigned, so a change fired in between would
    // only trigger recalcName.
    target.addPropertyChangeListener(WeakListeners.propertyChange(m_Listener, target));
    m_Target = target;
    recalcName();
  }

  @Override
  public String getHtmlDisplayName() {
    // Selected values are wrapped in bold tags, unselected ones get the plain html prefix only.
    if(m_Target.isSelected()) {
      return "<html><b>" + getValueName() + "</b>";
    } else {
      return "<html>" + getValueName();
    }
  }

  @Override
  public boolean isCheckable() {
    return true;
  }

  @Override
  public boolean isCheckEnabled() {
    return true;
  }

  @Override
  public Boolean isSelected() {
    return m_Target.isSelected();
  }

  @Override
  public void setSelected(Boolean selected) {
    // The data object owns the selection state, so the node keeps no copy of its own.
    m_Target.setSelected(selected);
  }

  /**
   * Expansion follows the selection, so selected entries open up when the tree is shown.
   */
  @Override
  public boolean shouldExpand() {
    return m_Target.isSelected();
  }
  
  private class PropertyChangeListenerImpl implements PropertyChangeListener {

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
      recalcName();
    }
    
  }
}
