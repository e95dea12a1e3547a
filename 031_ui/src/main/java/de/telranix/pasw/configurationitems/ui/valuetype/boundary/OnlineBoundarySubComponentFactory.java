/*
 * Registered as an IConfigSubComponentFactory service for IBoundaryConfigSubItem configuration
 * items. createNew builds an OnlineValueTypesBoundaryPanel whose columns are the minimum, maximum
 * and hysteresis properties, and hands it the item. The panel builds its tree from ValueBoundsData
 * leaves, so each value node carries that value's boundary and hysteresis elements. A value is
 * highlighted when either element differs from its default.
 */
package de.telranix.pasw.configurationitems.ui.valuetype.boundary;

import de.telranix.pasw.configuration.spi.IConfigSubComponentFactory;
import de.telranix.pasw.configuration.spi.IConfigurationItem;
import de.telranix.pasw.configurationitems.spi.EInfoNodeState;
import de.telranix.pasw.configurationitems.spi.IValueListItem;
import de.telranix.pasw.configurationitems.spi.boundary.IBoundaryConfigSubItem;
import de.telranix.pasw.configurationitems.ui.valuetype.boundary.nodes.BaseBoundaryPropertiesSetBuilder;
import de.telranix.pasw.project.value.tree.IValueTreeBuilder;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatterFactory;
import de.telranix.pasw.value.core.relation.IValueComparatorFactory;

import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.openide.nodes.Node;
import org.openide.util.Lookup;
import org.openide.util.lookup.ServiceProvider;

/**
 * {@link IConfigSubComponentFactory} for {@link OnlineValueTypesBoundaryPanel} components.
 *
 * @see OnlineValueTypesBoundaryPanel
 *
 */
@ServiceProvider(service = IConfigSubComponentFactory.class)
public class OnlineBoundarySubComponentFactory implements IConfigSubComponentFactory {

  @Override
  public JComponent createNew(final IConfigurationItem configItem) {
    // Swing components must be created on the EDT.
    assert SwingUtilities.isEventDispatchThread() : "must be run in EDT";

    // Six strings, each property name followed by its display name: minimum, maximum, then
    // hysteresis.
    final String[] propCols =
        new String[] {BaseBoundaryPropertiesSetBuilder.getMinPropertyName(),
            BaseBoundaryPropertiesSetBuilder.getPropMinDispName(),
            BaseBoundaryPropertiesSetBuilder.getMaxPropertyName(),
            BaseBoundaryPropertiesSetBuilder.getPropMaxDispName(),
            BaseBoundaryPropertiesSetBuilder.getHystPropertyName(),
            BaseBoundaryPropertiesSetBuilder.getPropHystDispName()};
    
    final OnlineValueTypesBoundaryPanel panel = new OnlineValueTypesBoundaryPanel(propCols);
    // Throws ClassCastException for any item that is not an IBoundaryConfigSubItem; getTargetClass
    // declares that type.
    final IBoundaryConfigSubItem boundItem = (IBoundaryConfigSubItem)configItem;
    // Only stores the item. The panel shows data after its injectionDone step has taken the item
    // over.
    panel.setConfiguration(boundItem);

    return panel;
  }


  @Override
  public Class<? extends IConfigurationItem> getTargetClass() {
    return IBoundaryConfigSubItem.class;
  }

  /**
   * {@link AbstractValueTypeBoundaryItemPanel} showing the boundary properties of each value.
   *
   */
  public class OnlineValueTypesBoundaryPanel extends AbstractValueTypeBoundaryItemPanel
  {
    /**
     * A non-static inner class, so every panel keeps a reference to the factory instance that
     * created it.
     */
    public OnlineValueTypesBoundaryPanel(String[] boundaryProperties)
    {
      super(boundaryProperties);
    }

    /**
     * Mirrors the base refreshPanel, but builds ValueBoundsData leaves and ValueBoundsNode nodes
     * instead of plain selectable ones.
     */
    @Override
    protected void refreshPanel()
    {
      assert SwingUtilities.isEventDispatchThread() : "Must be EDT!";
  
      final Set<IValueListItem> iVals = m_ConfigItem.getAvailableValues().getValue();
  
      // A null value set shows the loading info node, as in the base class.
      if (iVals != null)
      {
  
        Lookup lkp;
        if (getProject() != null)
        {
          lkp = getProject().getLookup();
        } else
          lkp = Lookup.getDefault();
  
        final IValueNameFormatterFactory fac = lkp.lookup(IValueNameFormatterFactory.class);
  
        final Comparator<IValue> iValueComp = lkp.lookup(IValueComparatorFactory.class).getDefault();
        
        final Comparator<ValueBoundsData> comp = Comparator.comparing(ValueBoundsData::getIValue, iValueComp);
  
        // Each ValueBoundsData looks up the boundary and hysteresis elements of its value from
        // m_ConfigItem and computes its selected state straight away.
        final List<ValueBoundsData> stream = iVals.stream()
          .map(vt -> new ValueBoundsData(vt.getValue(), m_ConfigItem))
          .collect(Collectors.toList()); 
        
        final  IValueTreeBuilder.Factory f =
            Lookup.getDefault().lookup(IValueTreeBuilder.Factory.class);
  
        final IValueTreeBuilder<ValueBoundsSubTree, ValueBoundsData> builder =
            f.createIValueTreeBuilder();
  
        builder.setLeafs(stream);
        builder.setSort(comp);
        builder.setIValueNameFormatterFactory(fac);
        builder.setIValueAccessor(vs -> vs.getIValue());
        builder.setTreeLayoutName("Default");
        // These leaf nodes add the boundary property set to their sheet, which is what fills the
        // six columns.
        builder.setDomainLeafToLeafNode(v -> new ValueBoundsNode(lkp, v));
        builder.setDomainTreeToNode((iValueSelectableParent, children)  -> {
          return new ValueBoundsSubTreeNode(iValueSelectableParent, children);
        });
        builder.setDomainTreeCreator((iValueSelectableParent) -> {
          return new ValueBoundsSubTree(iValueSelectableParent);
        });
  
        final Node build = builder.build();
  
        displayProperties(build);
      } else {
        displayInfoNode(EInfoNodeState.Loading);
      }
    }
  }
}
