/*
 * Wraps a value-type tree node so that it can be ticked. The tick state is not kept in the node
 * itself but in the configuration item's selected-elements list, where nodes are matched by the
 * ValueTypeListItem converted from their value type. isSelected reads that list. setSelected
 * stores a new copy of the list, marks or unmarks a parent that implements IMarkableParent, and
 * fires property and icon changes so that views repaint. In single-selection mode the list is
 * replaced by this one item, and the tree is walked from its root to refresh every other checkable
 * node. In multi-selection mode an extra boolean property set is exposed for an outline column.
 */
package de.telranix.pasw.configurationitems.ui.valuetype;

import de.telranix.pasw.configurationitems.ConfigurationItemValueTypeList;
import de.telranix.pasw.configurationitems.spi.devicelist.valuetypelist.IValueTypeListConfigSubItem;
import de.telranix.pasw.configurationitems.spi.devicelist.valuetypelist.ValueTypeListItem;
import de.telranix.pasw.configurationitems.ui.common.IMarkableParent;
import de.telranix.pasw.device.valuetree.ValueTypeNode;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.ListSelectionModel;

import org.openide.explorer.view.CheckableNode;
import org.openide.nodes.FilterNode;
import org.openide.nodes.Node;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;

public class CheckableFilterNode extends FilterNode implements CheckableNode {

    private static final String PROP_SELECTED = "PROP_SELECTED";
    private static final String SELECTED_SHEET_NAME = "prop_selected";

    /**
     * This is the key used for contains and remove on the shared selected list. It is computed
     * once here, so matching depends on the equality defined by ValueTypeListItem.
     */
    private final ValueTypeListItem m_ValueTypeListItem;
    private final IValueTypeListConfigSubItem m_ConfigItem;

    private final boolean m_IsSingleSelection;

    public CheckableFilterNode(final ValueTypeNode original, final IValueTypeListConfigSubItem cfg) {
        super(original);
        m_ConfigItem = cfg;
        m_ValueTypeListItem = new ConfigurationItemValueTypeList.ValueType2ValueTypeListItem().apply(original.getValueType());
        // The selection mode is read once at construction, so this node does not see a later
        // change of the item's mode.
        m_IsSingleSelection = m_ConfigItem.getSelectionMode() == ListSelectionModel.SINGLE_SELECTION;
    }

    @Override
    public PropertySet[] getPropertySets() {
        final PropertySet[] propertySets = super.getPropertySets();
        final ArrayList<PropertySet> arrayList = new ArrayList<>();
        arrayList.addAll(Arrays.asList(propertySets));
        // The Selected property set is appended only in multi-selection mode. In single-selection
        // mode the original's property sets are returned unchanged.
        if (!m_IsSingleSelection) {
            Sheet.Set set1 = Sheet.createPropertiesSet();
            set1.setName(SELECTED_SHEET_NAME);
            set1.put(new CheckedProp(PROP_SELECTED, Boolean.class, Bundle.Selected_DisplayName(), Bundle.Selected_ShortDesc()));

            arrayList.addAll(Arrays.asList(set1));
        }
        return arrayList.toArray(new PropertySet[arrayList.size()]);
    }

    @Override
    public String getHtmlDisplayName() {
        final String ret;
        if (isSelected()) {
            // A selected node is rendered bold and italic. The plain display name is wrapped, so
            // any HTML name of the original is not used in this case.
            ret = String.format("<html><b><i>%s</i></b></html>", super.getDisplayName()); // NOI18N
        } else {
            ret = super.getHtmlDisplayName();
        }
        return ret;
    }

// <editor-fold desc="CheckableNode impl" defaultstate="collapsed">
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
        final List<ValueTypeListItem> value = m_ConfigItem.getSelectedElementsList().getValue();
        // A null selected list counts as nothing being selected.
        return value != null && value.contains(m_ValueTypeListItem);
    }

    @Override
    public void setSelected(final Boolean selected) {
        final Node parentNode = getParentNode();
        // Outside the single-selection branch this list is dereferenced, so a null list is
        // treated as empty there.
        final List<ValueTypeListItem> current = m_ConfigItem.getSelectedElementsList().getValue();
        final List<ValueTypeListItem> value = current != null ? current : new ArrayList<ValueTypeListItem>();
        final List<ValueTypeListItem> added;
        if (selected) {
            if (m_IsSingleSelection) {
                added = new ArrayList<>();
                added.add(m_ValueTypeListItem);
                // Replacing the whole list with a single-element list deselects every other item
                // implicitly. Because the other nodes are not told about this, unselectAll
                // refreshes them afterwards.
                m_ConfigItem.getSelectedElementsList().setValue(added);
                final Node root = findRoot(this);
                unselectAll(root);
            } else {
                // disallow doubles
                if (!value.contains(m_ValueTypeListItem)) {
                    // The new item is added to a copy, so the stored list object is never modified
                    // in place.
                    added = new ArrayList<>(value);
                    added.add(m_ValueTypeListItem);
                    m_ConfigItem.getSelectedElementsList().setValue(added);
                }
            }

            if (parentNode != null) {
                if (parentNode instanceof IMarkableParent) {
                    ((IMarkableParent) parentNode).mark(1);
                }
            }
        } else {
            // work on a copy and set it as the new value
            final List<ValueTypeListItem> removed = new ArrayList<>(value);
            // remove(Object) drops only the first match. If the item is absent, the copy stays
            // equal to the old list but is still stored, and the parent is still unmarked.
            removed.remove(m_ValueTypeListItem);

            m_ConfigItem.getSelectedElementsList().setValue(removed);
            if (parentNode != null) {
                if (parentNode instanceof IMarkableParent) {
                    ((IMarkableParent) parentNode).unmark(1);
                }
            }
        }
        // Because both the old and new values are null, the change event is not suppressed as an
        // equal-value change, so listeners such as the Selected column always re-read the value.
        firePropertyChange(PROP_SELECTED, null, null);
        fireCheckedChanged();
    }

    @Override
    public void fireCheckedChanged() {
        // The check state is refreshed by firing an icon change on this node.
        fireIconChange();
    }
// </editor-fold>

    private void unselectAll(final Node parent) {
        // getNodes(true) forces the children to be fully created. Checkable nodes only refresh,
        // since they re-read the shared list; any other non-leaf node has its marks reset if it is
        // markable, and then its children are walked. Checkable nodes are not descended into.
        for (Node node : parent.getChildren().getNodes(true)) {
            if (node instanceof CheckableFilterNode) {
                final CheckableFilterNode vfn = (CheckableFilterNode) node;
                vfn.fireCheckedChanged();
            } else {
                if (!node.isLeaf()) {
                    if (node instanceof IMarkableParent) {
                        ((IMarkableParent) node).reset();
                    }
                    unselectAll(node);
                }
            }
        }
    }

    private Node findRoot(final Node node) {
        final Node ret;
        // The walk climbs parent links until it reaches a node without a parent, and that node is
        // the root.
        if (node.getParentNode() == null) { // we have a root node
            ret = node;
        } else {
            ret = findRoot(node.getParentNode());
        }
        return ret;
    }

    /**
     * Bridges the outline's Selected column to isSelected and setSelected, so ticking the checkbox
     * and editing the column share one state.
     */
    class CheckedProp extends PropertySupport.ReadWrite<Boolean> {

        public CheckedProp(String name, Class<Boolean> type, String displayName, String shortDescription) {
            super(name, type, displayName, shortDescription);
        }

        @Override
        public Boolean getValue() throws IllegalAccessException, InvocationTargetException {
            return isSelected();
        }

        @Override
        public void setValue(Boolean val) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
            // A null value would fail when setSelected unboxes it in its first branch.
            setSelected(val);
        }
    }

}
