/*
 * Builds a grouped, sorted tree of selectable value nodes from the available values of an
 * IBoundaryConfigSubItem and shows it as the panel's root context. The item is handed in through
 * setConfiguration and only taken over in the PostConstruct step injectionDone. That step sets the
 * element, name and error state and builds the tree. It then binds the inherited PropChgListener
 * weakly to the item and to its last-exception and available-values elements. Those events re-run
 * updateErrorState and refreshPanel on the EDT, and both refreshPanel and getLastException expect
 * to run on the EDT.
 */
package de.telranix.pasw.configurationitems.ui.valuetype.boundary;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configurationitems.spi.EInfoNodeState;
import de.telranix.pasw.configurationitems.spi.IValueListItem;
import de.telranix.pasw.configurationitems.spi.boundary.IBoundaryConfigSubItem;
import de.telranix.pasw.configurationitems.ui.values.data.ValueSelectableData;
import de.telranix.pasw.configurationitems.ui.values.data.ValueSelectablesSubTree;
import de.telranix.pasw.configurationitems.ui.values.ui.ValueSelectableNode;
import de.telranix.pasw.configurationitems.ui.values.ui.ValueSelectableSubTreeNode;
import de.telranix.pasw.project.value.tree.IValueTreeBuilder;
import de.telranix.pasw.scripting.gridvis.script.requestor.IProjectRequestor;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatterFactory;
import de.telranix.pasw.value.core.relation.IValueComparatorFactory;

import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;
import javax.swing.SwingUtilities;

import org.netbeans.api.project.Project;
import org.openide.nodes.Node;
import org.openide.util.Lookup;
import org.openide.util.WeakListeners;

/**
 * {@link AbstractBoundaryItemPanel} display for {@link IBoundaryConfigSubItem} implementations
 * 
 *
 */
public abstract class AbstractValueTypeBoundaryItemPanel extends AbstractBoundaryItemPanel
    implements IProjectRequestor {

  /**
   * current {@link IBoundaryConfigSubItem}
   */
  protected IBoundaryConfigSubItem m_ConfigItem = null;
  
  /**
   * {@link PropertyChangeListener} cached for weak listener binding to use
   */
  private final PropChgListener m_PropChgListener = new PropChgListener();

  /**
   * cached project.
   */
  private Project m_Project;

  /**
   * cached {@link IBoundaryConfigSubItem}
   */
  private IBoundaryConfigSubItem m_TempConfigItem;

  /**
   * The strings name the property columns shown next to each value in the outline.
   */
  public AbstractValueTypeBoundaryItemPanel(final String[] boundaryProperties) {
    super(boundaryProperties);
  }
  
  /**
   * Supply interface for {@link Project} to be used by this.
   * @param project
   */
  @Override
  public void setProject(Project project) {
    // May stay null, in which case refreshPanel falls back to the default lookup.
    this.m_Project = project;
  }

  /**
   * Get {@link Project} interface to be used by this.
   * @return
   */
  protected Project getProject() {
    return m_Project;
  }


  @Override
  protected void refreshPanel() {
    // m_ConfigItem is null until injectionDone has run, so this method must not be called earlier.
    assert SwingUtilities.isEventDispatchThread() : "Must be EDT!";

    final Set<IValueListItem> valueTypes = m_ConfigItem.getAvailableValues().getValue();

    // A null set means the available values are not known yet, which shows a loading info node
    // instead of a tree; an empty set still builds a tree.
    if (valueTypes != null) {
      // The project lookup is preferred so project-specific formatters and comparators apply.
      // Without a project the global default lookup is used.
      Lookup lkp;
      if (m_Project != null) {
        lkp = m_Project.getLookup();
      } else {
        lkp = Lookup.getDefault();
      }

      final IValueNameFormatterFactory fac = lkp.lookup(IValueNameFormatterFactory.class);

      final Comparator<IValue> iValueComp = lkp.lookup(IValueComparatorFactory.class).getDefault();
      // Leaves are ordered by their wrapped IValue using the default comparator, so the set's
      // iteration order does not matter.
      final Comparator<ValueSelectableData> comp =
          Comparator.comparing(ValueSelectableData::getIValue, iValueComp);

      // A fresh ValueSelectableData is created for every value on each refresh, so selection state
      // is not carried over from the previous tree.
      final List<ValueSelectableData> stream = valueTypes.stream()//
          .map(IValueListItem::getValue)//
          .map(ValueSelectableData::new)//
          .collect(Collectors.toList());

      // The builder factory always comes from the default lookup, unlike the formatter and
      // comparator.
      final IValueTreeBuilder.Factory f = Lookup.getDefault().lookup(IValueTreeBuilder.Factory.class);

      final IValueTreeBuilder<ValueSelectablesSubTree, ValueSelectableData> builder =
          f.createIValueTreeBuilder();

      builder.setLeafs(stream);
      builder.setSort(comp);
      builder.setIValueNameFormatterFactory(fac);
      // Tells the builder how to get from a leaf to the IValue it groups and names by.
      builder.setIValueAccessor(vs -> vs.getIValue());
      builder.setTreeLayoutName("Default");
      // Leaf nodes receive the same lookup chosen above, the project one when available.
      builder.setDomainLeafToLeafNode(v -> new ValueSelectableNode(lkp, v));
      // Group levels created by the builder become ValueSelectablesSubTree models, which are then
      // wrapped in ValueSelectableSubTreeNode instances.
      builder.setDomainTreeToNode((iValueSelectableParent, children) -> {
        return new ValueSelectableSubTreeNode(iValueSelectableParent, children);
      });
      builder.setDomainTreeCreator((iValueSelectableParent) -> {
        return new ValueSelectablesSubTree(iValueSelectableParent);
      });

      final Node build = builder.build();

      // Replaces the previous root context with the newly built tree.
      displayProperties(build);
    } else {
      displayInfoNode(EInfoNodeState.Loading);
    }
  }

  /**
   * Method to inject configuration item. For initial setup. No null check. {@link AbstractValueTypeBoundaryItemPanel#m_ConfigItem} will be set after
   * injection is done in {@link PostConstruct} Phase.
   *
   * @param configItem to inject
   */
  protected void setConfiguration(final IBoundaryConfigSubItem configItem) {
    // Only stored here. m_ConfigItem and everything depending on it stay unset until
    // injectionDone.
    m_TempConfigItem = configItem;
  }

  /**
   * takes over the injected configuration item, refreshes the panel and binds the listeners.
   */
  @PostConstruct
  public void injectionDone() {

    m_ConfigItem = m_TempConfigItem;
    
    // Takes the item's selected values as the panel's element.
    setElement(m_ConfigItem.getSelectedValues());
    
    //set name and refresh
    setName(m_ConfigItem.getDisplayName());
    // The error state is computed before the first refresh, so a stored exception is reflected
    // right away.
    updateErrorState(true);
    // Listeners are bound only after this first refresh, so this build is done directly rather
    // than through an event.
    refreshPanel();

    //add weak binds for property updating
    m_ConfigItem.addPropertyChangeListener(
        WeakListeners.propertyChange(m_PropChgListener, m_ConfigItem));
    // The last-exception element gets its own binding, so "Exception" events reach the listener.
    final Element<Exception> lastException = m_ConfigItem.getLastException();
    lastException.addPropertyChangeListener(
        WeakListeners.propertyChange(m_PropChgListener, lastException));
    // Changes to the available values arrive as "values list" events and trigger a rebuild.
    final Element<Set<IValueListItem>> availableValues = m_ConfigItem.getAvailableValues();
    availableValues.addPropertyChangeListener(
        WeakListeners.propertyChange(m_PropChgListener, availableValues));
  }

  /**
   * get last occured exception.
   *
   * @return
   */
  @Override
  protected Exception getLastException() {
    assert SwingUtilities.isEventDispatchThread() : "Must be EDT!";
    // Returns null while no item has been taken over yet, so error handling can run before
    // injection.
    return m_ConfigItem == null ? null : m_ConfigItem.getLastException().getValue();
  }
}
