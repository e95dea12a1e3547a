/*
 * Tree node for one ValueBoundsData leaf. It recalculates its name whenever the data fires a
 * change and expands when the data is selected. Its property sheet extends the inherited sheet
 * with a property set built from the value's boundary and hysteresis elements.
 */
package de.telranix.pasw.configurationitems.ui.valuetype.boundary;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configurationitems.ui.valuetype.boundary.nodes.BaseBoundaryPropertiesSetBuilder;
import de.telranix.pasw.device.core.api.tools.DateScaleEnum;
import de.telranix.pasw.tree.node.ui.ValueNode;
import de.telranix.pasw.treenode.api.node.IExpandBehavior;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.openide.nodes.Sheet;
import org.openide.util.Lookup;
import org.openide.util.WeakListeners;

public class ValueBoundsNode extends ValueNode implements IExpandBehavior {
  
  /**
   * This strong field keeps alive the listener that is registered only weakly on the target.
   */
  private final PropertyChangeListenerImpl m_Listener = new PropertyChangeListenerImpl();

  private final ValueBoundsData m_Target;
  
  public ValueBoundsNode(Lookup ctx, final ValueBoundsData target) {
    super(ctx, target.getIValue());
    target.addPropertyChangeListener(WeakListeners.propertyChange(m_Listener, target));
    m_Target = target;
    recalcName();
  }

  /**
   * Bold when the value has non-default boundary or hysteresis settings, plain otherwise.
   */
  public String calcHtmlDisplayName() {
    if(m_Target.isSelected()) {
      return "<html><b>" + getDisplayName() + "</b>";
    } else {
      return "<html>" + getDisplayName();
    }
  }

  /**
   * Creates empty {@link DateScaleEnum} {@link Element}.
   *
   * @return
   */
  protected Element<DateScaleEnum> createEmptyDateScaleEnumElem() {
    // A new element holding DateScaleEnum.None is created on every call and is owned by the sheet
    // it is built for.
    final Element<DateScaleEnum> elem = new Element<>("none");
    elem.setValue(DateScaleEnum.None);
    return elem;
  }
  
  @Override
  protected Sheet createSheet() {
    final Sheet sheet = super.createSheet();

    final BaseBoundaryPropertiesSetBuilder propSetBuilder =
        new BaseBoundaryPropertiesSetBuilder(m_Target.getIValue(),
            (propName) -> firePropertyChange(propName, null, null),
            createEmptyDateScaleEnumElem());

    // The set is bound directly to the data's live elements, so edits go into the configuration
    // item and then update the selected state.
    final Sheet.Set propSet = propSetBuilder.buildPropertiesSet(m_Target.getBoundsElement(), m_Target.getHystElement());
    sheet.put(propSet);
    return sheet;
  }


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
