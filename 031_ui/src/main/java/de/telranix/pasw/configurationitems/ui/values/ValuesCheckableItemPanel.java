/*
 * A base panel that shows a configuration item's values as a tree of checkable nodes and keeps the
 * item's selected-elements list and the checkboxes matched in both directions. setConfiguration
 * only stores the item. injectionDone, which runs after the comparator and name formatter are
 * injected, applies the item and listens for outside changes to the selection. getRootNode wraps
 * each list value in selectable data, marks the values already selected, and builds a sorted tree.
 * User toggles reach PropertyChangeListenerImpl, which enforces single selection and writes back
 * through updateSelection. SelectionHasChanged copies outside changes back onto the data.
 */
package de.telranix.pasw.configurationitems.ui.values;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configurationitems.spi.IConfigSubItemList;
import de.telranix.pasw.configurationitems.spi.IValueListItem;
import de.telranix.pasw.configurationitems.spi.devicelist.valuetypelist.ValueListItem;
import de.telranix.pasw.configurationitems.ui.common.AbstractCheckableItemPanel;
import de.telranix.pasw.configurationitems.ui.values.data.ValueSelectableData;
import de.telranix.pasw.configurationitems.ui.values.data.ValueSelectablesSubTree;
import de.telranix.pasw.configurationitems.ui.values.ui.ValueSelectableNode;
import de.telranix.pasw.configurationitems.ui.values.ui.ValueSelectableSubTreeNode;
import de.telranix.pasw.project.value.tree.IValueTreeBuilder;
import de.telranix.pasw.scripting.gridvis.script.requestor.IValueComparatorRequestor;
import de.telranix.pasw.scripting.gridvis.script.requestor.IValueNameFormatterFactoryRequestor;
import de.telranix.pasw.tree.node.ui.SelectableData;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatterFactory;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;
import javax.swing.ListSelectionModel;

import org.openide.nodes.Node;
import org.openide.util.Lookup;
import org.openide.util.WeakListeners;
import org.openide.util.lookup.Lookups;

public abstract class ValuesCheckableItemPanel<D extends ValueSelectableData> extends AbstractCheckableItemPanel<IValueListItem> implements IValueComparatorRequestor, IValueNameFormatterFactoryRequestor {

    /**
     * Both listeners are registered through WeakListeners, so these fields are what keep them
     * reachable. Without the fields a listener could be garbage-collected, and selection changes
     * would no longer be seen.
     */
    private final PropertyChangeListenerImpl m_SelectNodeChangeListener = new PropertyChangeListenerImpl();
    private final ValuesCheckableItemPanel.SelectionHasChanged m_SelectionHasChangedListener = new SelectionHasChanged();
    /**
     * This is set through its setter before getRootNode runs. getRootNode sorts with it, and
     * updateSelection passes it to each ValueListItem.
     */
    public Comparator<IValue> m_Comparator;
    public IValueNameFormatterFactory m_ValueNameFormatFac;
    private IConfigSubItemList<IValueListItem> m_TempConfigItem;
    /**
     * Holds the data objects from the most recent getRootNode call and stays null until that call.
     */
    private Set<D> m_CurrentList;

    public ValuesCheckableItemPanel(String[] propertyColumns) {
        super(propertyColumns);
    }

    @Override
    public void setIValueComparator(Comparator<IValue> comp) {
        this.m_Comparator = comp;
    }

    @Override
    public void setIValueNameFormatterFactory(IValueNameFormatterFactory comp) {
        this.m_ValueNameFormatFac = comp;
    }

    @PostConstruct
    public void injectionDone() {
        super.setConfiguration(this.m_TempConfigItem);
        Element<List<IValueListItem>> selectedElementsList = m_ConfigItem.getSelectedElementsList();
        // The element holds this listener only weakly, so the panel can be garbage-collected while
        // the element still exists.
        selectedElementsList.addPropertyChangeListener(WeakListeners.propertyChange(m_SelectionHasChangedListener, selectedElementsList));
    }

    // the configuration is only kept here and applied in injectionDone()
    @Override
    public void setConfiguration(IConfigSubItemList<IValueListItem> configItem) {
        this.m_TempConfigItem = configItem;
    }

    /**
     * Writes the currently selected values back to the configuration item.
     */
    private void updateSelection() {
        // The whole selection is rebuilt from the checked data objects. For example, with values
        // A, B, C and only B and C checked, the item receives B and C in the set's iteration
        // order, not in sorted order.
        List<IValueListItem> collect = this.m_CurrentList
                .stream()
                .filter(ValueSelectableData::isSelected)
                .map(ValueSelectableData::getIValue)
                .map(iVal -> new ValueListItem(m_Comparator, iVal))
                .collect(Collectors.toList());
        this.m_ConfigItem.getSelectedElementsList().setValue(collect);
    }

    protected abstract D createValueSelectableData(IValue val);

    class PropertyChangeListenerImpl implements PropertyChangeListener {

        boolean ownChangeEvents = false;

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            // ownChangeEvents is true while this listener is itself unchecking the other nodes.
            // Those follow-on events are skipped, so updateSelection runs once per user change.
            if (!ownChangeEvents) {
                int selectionMode = m_ConfigItem.getSelectionMode();
                boolean isSingleSelection = selectionMode == ListSelectionModel.SINGLE_SELECTION;
                if (isSingleSelection) {
                    // deselect all other nodes
                    Object source = evt.getSource();
                    // Every other node is cleared whether the source was checked or unchecked, so
                    // unchecking a node in single mode leaves no node checked.
                    if (source instanceof ValueSelectableData) {
                        this.ownChangeEvents = true;
                        ValueSelectableData only = (ValueSelectableData) source;
                        m_CurrentList
                                .stream()
                                .filter(x -> x != only)
                                .forEach(x -> x.setSelected(false));
                        this.ownChangeEvents = false;
                    }
                }
                updateSelection();
            }
        }
    }

    protected ValueSelectableNode createValueSelectableNode(Lookup lkp, final D data) {
        return new ValueSelectableNode(lkp, data);
    }

    @Override
    public Node getRootNode() {
        // With no configuration the tree is built from an empty list.
        List<IValueListItem> items = this.m_ConfigItem == null ? Collections.EMPTY_LIST : this.m_ConfigItem.getListItems();
        List<IValueListItem> selected = Optional
                .ofNullable(this.m_ConfigItem)
                .map(ci -> ci.getSelectedElementsList())
                .map(ci -> ci.getValue())
                .orElseGet(() -> Collections.emptyList());
        // Matching uses IValue equality, not IValueListItem equality, so a stored item counts as
        // selected when it wraps an equal value.
        Set<IValue> selectedSet = selected
                .stream()
                .map(IValueListItem::getValue)
                .collect(Collectors.toSet());
        // The data object is marked selected before its listener is attached, so preselection does
        // not trigger a write-back.
        Set<D> collect = items.stream().map(v -> {
            D iValueSelectable = this.createValueSelectableData(v.getValue());
            IValue value = v.getValue();
            boolean isSimiliar = selectedSet.contains(value);
            if (isSimiliar) {
                iValueSelectable.setSelected(true);
            }
            iValueSelectable.addPropertyChangeListener(WeakListeners.propertyChange(m_SelectNodeChangeListener, iValueSelectable));
            return iValueSelectable;
        }).collect(Collectors.toSet());
        this.m_CurrentList = collect;
        // Comparator.comparing rejects a null key comparator, so m_Comparator must be injected
        // before this call.
        Comparator<D> comp = Comparator.comparing(ValueSelectableData::getIValue, this.m_Comparator);
        final IValueTreeBuilder.Factory factory = Lookup.getDefault().lookup(IValueTreeBuilder.Factory.class);
        IValueTreeBuilder<ValueSelectablesSubTree, D> builder = factory.createIValueTreeBuilder();
        builder.setSort(comp);
        builder.setIValueNameFormatterFactory(this.m_ValueNameFormatFac);
        builder.setLeafs(collect);
        builder.setIValueAccessor(vs -> vs.getIValue());
        builder.setTreeLayoutName("Default");
        // Each leaf node gets a lookup that holds only the name formatter.
        builder.setDomainLeafToLeafNode(v -> this.createValueSelectableNode(Lookups.fixed(this.m_ValueNameFormatFac), v));
        builder.setDomainTreeToNode((iValueSelectableParent, children) -> new ValueSelectableSubTreeNode(iValueSelectableParent, children));
        builder.setDomainTreeCreator((iValueSelectableParent) -> new ValueSelectablesSubTree<>(iValueSelectableParent));
        return builder.build();
    }

    private class SelectionHasChanged implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            // Each data object is checked exactly when its IValue is in the stored selection, and
            // unchecked otherwise; handleTreeExpand is then called.
            List<IValueListItem> value = m_ConfigItem.getSelectedElementsList().getValue();
            Set<IValue> selectedValues = value
                    .stream()
                    .map(IValueListItem::getValue)
                    .collect(Collectors.toSet());
            m_CurrentList
                    .stream()
                    .forEach(x -> {
                        x.setSelected(selectedValues
                                .stream()
                                .filter(p -> Objects.equals(p, x.getIValue()))
                                .findAny()
                                .isPresent());
                    });
            handleTreeExpand();
        }
    }

}
