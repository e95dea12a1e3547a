/*
 * A checkable node over a ValueTypeNode that keeps its checked state in the selected-elements list
 * of an IValueTypeListConfigSubItem. isSelected tests membership in that list. setSelected stores
 * a fresh list, either the single item in single-selection mode or the old list plus or minus this
 * item. It then marks or unmarks a markable parent and fires a property change and a repaint.
 */
package de.telranix.pasw.configurationitems.ui.values;

import de.telranix.pasw.configurationitems.ConfigurationItemValueTypeList;
import de.telranix.pasw.configurationitems.spi.devicelist.valuetypelist.IValueTypeListConfigSubItem;
import de.telranix.pasw.configurationitems.spi.devicelist.valuetypelist.ValueTypeListItem;
import de.telranix.pasw.configurationitems.ui.common.IMarkableParent;
import de.telranix.pasw.device.impl.valuetree.valuetree.ValueTypeNode;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ListSelectionModel;

import org.openide.nodes.Node;

public class ValueTypeCheckableFilterNode extends AbstractValuesCheckableFilterNode {

    /**
     * Compared by equals against the stored list entries.
     */
    private final ValueTypeListItem m_ValueTypeListItem;

    private final IValueTypeListConfigSubItem m_ConfigItem;


    /**
     *
     * @param original
     * @param cfg IValueTypeListConfigSubItem
     */
    public ValueTypeCheckableFilterNode(ValueTypeNode original, IValueTypeListConfigSubItem cfg) {
        super(original);
        m_ConfigItem = cfg;
        // Converted once from the original node's value type.
        m_ValueTypeListItem = new ConfigurationItemValueTypeList.ValueType2ValueTypeListItem().apply(original.getValueType());
    }

    /**
     *
     * @return true if node is selected at ConfigurationItem
     */
    @Override
    public Boolean isSelected() {
        // A missing list means unselected.
        List<ValueTypeListItem> value = (List<ValueTypeListItem>) m_ConfigItem.getSelectedElementsList().getValue();
        return value != null && value.contains(m_ValueTypeListItem);
    }

    @Override
    public void setSelected(Boolean selected) {
        Node parentNode = getParentNode();
        List<ValueTypeListItem> value = (List<ValueTypeListItem>) m_ConfigItem.getSelectedElementsList().getValue();
        // Null becomes an empty list, so the copies below always have a source.
        if (value == null) {
            value = new ArrayList<>();
        }

        if (selected) {
            // Example: with [X, Y] stored, checking Z in single mode leaves [Z].
            if (m_ConfigItem.getSelectionMode() == ListSelectionModel.SINGLE_SELECTION) {
                ArrayList<ValueTypeListItem> added = new ArrayList<>();
                added.add(m_ValueTypeListItem);
                m_ConfigItem.getSelectedElementsList().setValue(added);

                //clear node-selection if single-selection is set and last selection was on another branch
                Node root = findRoot(this);
                // Runs after the list is replaced, so the whole tree repaints with the new single
                // selection and markable parents are reset before the parent below is marked.
                unselectAll(root);
            } else {
                // Duplicates are skipped, and the stored list is copied rather than changed in
                // place.
                if (!value.contains(m_ValueTypeListItem)) {
                    ArrayList<ValueTypeListItem> added = new ArrayList<>(value);
                    added.add(m_ValueTypeListItem);
                    m_ConfigItem.getSelectedElementsList().setValue(added);
                }
            }

            //mark parent if provided
            if (parentNode != null && parentNode instanceof IMarkableParent) {
                ((IMarkableParent) parentNode).mark(1);
            }
        } else {
            // remove drops only the first equal entry; the copy is written back even if nothing
            // matched.
            ArrayList<ValueTypeListItem> removed = new ArrayList<>(value);
            removed.remove(m_ValueTypeListItem);
            m_ConfigItem.getSelectedElementsList().setValue(removed);

            //unmark parent if provided
            if (parentNode != null && parentNode instanceof IMarkableParent) {
                ((IMarkableParent) parentNode).unmark(1);
            }
        }

        // Views re-query the property after this event, and fireCheckedChanged repaints the node.
        this.firePropertyChange(PROP_SELECTED, null, null);
        this.fireCheckedChanged();
    }

}
