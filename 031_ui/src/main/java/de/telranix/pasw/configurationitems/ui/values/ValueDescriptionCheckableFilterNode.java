/*
 * A checkable node over a ValueDescListItemNode whose checked state lives in the selected-elements
 * list of an IValueDescriptionListConfigSubItem and not in the node. Reading the state tests list
 * membership, and writing it stores a new list, replacing it entirely in single-selection mode or
 * adding or removing one item otherwise. A markable parent is marked or unmarked by one, and the
 * node then fires a property change and a repaint.
 */
package de.telranix.pasw.configurationitems.ui.values;

import de.telranix.pasw.configurationitems.ConfigurationItemValueDescriptionList;
import de.telranix.pasw.configurationitems.spi.devicelist.valuetypelist.IValueDescriptionListConfigSubItem;
import de.telranix.pasw.configurationitems.spi.devicelist.valuetypelist.ValueDescriptionListItem;
import de.telranix.pasw.configurationitems.ui.common.IMarkableParent;
import de.telranix.pasw.configurationui.nodes.ValueDescListItemNode;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ListSelectionModel;

import org.openide.nodes.Node;

public class ValueDescriptionCheckableFilterNode extends AbstractValuesCheckableFilterNode {

    /**
     * Matched against list entries with contains and remove, so selection depends on the item's
     * equals.
     */
    private final ValueDescriptionListItem m_ValueDescriptionListItem;

    private final IValueDescriptionListConfigSubItem m_ConfigItem;

    /**
     *
     * @param original
     * @param cfg IValueDescriptionListConfigSubItem
     */
    public ValueDescriptionCheckableFilterNode(ValueDescListItemNode original, IValueDescriptionListConfigSubItem cfg) {
        super(original);
        m_ConfigItem = cfg;
        // The conversion runs once, so later changes to the original node's value description are
        // not reflected.
        m_ValueDescriptionListItem = new ConfigurationItemValueDescriptionList.ValueDescription2ValueDescriptionListItem().apply(original.getValueDescription());
    }

    /**
     *
     * @return true if node is selected at ConfigurationItem
     */
    @Override
    public Boolean isSelected() {
        // A null list counts as nothing selected.
        List<ValueDescriptionListItem> value = (List<ValueDescriptionListItem>) m_ConfigItem.getSelectedElementsList().getValue();
        return value != null && value.contains(m_ValueDescriptionListItem);
    }

    @Override
    public void setSelected(Boolean selected) {
        Node parentNode = getParentNode();
        List<ValueDescriptionListItem> value = (List<ValueDescriptionListItem>) m_ConfigItem.getSelectedElementsList().getValue();
        // Null is treated as empty, so the copying branches below need no null checks.
        if (value == null) {
            value = new ArrayList<>();
        }

        if (selected) {
            // Single selection replaces the whole list: with [A, B] stored, checking C stores [C].
            if (m_ConfigItem.getSelectionMode() == ListSelectionModel.SINGLE_SELECTION) {
                ArrayList<ValueDescriptionListItem> added = new ArrayList<>();
                added.add(m_ValueDescriptionListItem);
                m_ConfigItem.getSelectedElementsList().setValue(added);

                //clear node-selection if single-selection is set and last selection was on another branch
                Node root = findRoot(this);
                // The new list is stored first, so the nodes refreshed here already read the new
                // state; other branches repaint unchecked and markable parents are reset, and then
                // the own parent is marked again.
                unselectAll(root);
            } else {
                // Without this check a second selection would add a duplicate entry; a new list is
                // built instead of modifying the one returned by getValue.
                if (!value.contains(m_ValueDescriptionListItem)) {
                    ArrayList<ValueDescriptionListItem> added = new ArrayList<>(value);
                    added.add(m_ValueDescriptionListItem);
                    m_ConfigItem.getSelectedElementsList().setValue(added);
                }
            }

            //mark parent if provided
            if (parentNode != null && parentNode instanceof IMarkableParent) {
                ((IMarkableParent) parentNode).mark(1);
            }
        } else {
            // Only the first equal entry is removed, and the copy is stored even when nothing was
            // removed.
            ArrayList<ValueDescriptionListItem> removed = new ArrayList<>(value);
            removed.remove(m_ValueDescriptionListItem);
            m_ConfigItem.getSelectedElementsList().setValue(removed);

            //unmark parent if provided
            if (parentNode != null && parentNode instanceof IMarkableParent) {
                ((IMarkableParent) parentNode).unmark(1);
            }
        }

        // The null old and new values only signal that the property changed, so views read it
        // again.
        this.firePropertyChange(PROP_SELECTED, null, null);
        this.fireCheckedChanged();
    }

}
