/*
 * A NetBeans FilterNode base for tree nodes that show a check box. Subclasses keep the checked
 * state themselves through the CheckableNode methods isSelected and setSelected. The original
 * node's property sheet gets one extra boolean property, so the state can appear as a column, and
 * the display name turns bold italic while the node is selected. Subclasses get two tree helpers:
 * findRoot walks up the parents, and unselectAll walks down the tree, repainting checkable nodes
 * and resetting markable parents.
 */
package de.telranix.pasw.configurationitems.ui.values;

import de.telranix.pasw.configurationitems.ui.common.IMarkableParent;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;

import org.openide.explorer.view.CheckableNode;
import org.openide.nodes.FilterNode;
import org.openide.nodes.Node;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;

public abstract class AbstractValuesCheckableFilterNode extends FilterNode implements CheckableNode {
    
    /**
     * Name of the added sheet set, which is kept apart from the property name PROP_SELECTED.
     */
    private static final String SELECTED_SHEET_NAME = "prop_selected";

    /**
     * Subclasses fire property changes under this name, and CheckedProp is registered under the
     * same name, so views refresh the right cell.
     */
    protected static final String PROP_SELECTED = "PROP_SELECTED";

    public AbstractValuesCheckableFilterNode(Node original) {
        super(original);
    }

    
    @Override
    public PropertySet[] getPropertySets() {
        // The original's sets are copied into a new list, and the check set is appended after
        // them; the array from super is left as it was.
        PropertySet[] propertySets = super.getPropertySets();
        ArrayList<PropertySet> arrayList = new ArrayList<>();
        arrayList.addAll(Arrays.asList(propertySets));
        Sheet.Set set1 = Sheet.createPropertiesSet();
        set1.setName(SELECTED_SHEET_NAME);
        set1.put(new CheckedProp(PROP_SELECTED,
                Boolean.class,
                Bundle.Selected_DisplayName(),
                Bundle.Selected_ShortDesc()));
        arrayList.addAll(Arrays.asList(set1));
        return arrayList.toArray(new PropertySet[arrayList.size()]);
    }

    @Override
    public String getHtmlDisplayName() {
        String ret;
        // When selected, the plain display name is wrapped, so HTML from the original's name is
        // not used; otherwise the original's HTML name is returned, which may be null.
        if (isSelected()) {
            ret = String.format("<html><b><i>%s</i></b></html>", super.getDisplayName());
        } else {
            ret = super.getHtmlDisplayName();
        }
        return ret;
    }

    /**
     * @return always true
     */
    @Override
    public boolean isCheckable() {
        return true;
    }

    /**
     *
     * @return always true
     */
    @Override
    public boolean isCheckEnabled() {
        return true;
    }

    public void fireCheckedChanged() {
        // Only a repaint signal: the stored selection is not changed here, and callers update it
        // before calling.
        fireIconChange();
    }

    /**
     * Calls {@link #fireCheckedChanged()} on all subsequent subnodes, which are
     * instances of {@link AbstractValuesCheckableFilterNode}, and resets all
     * markable parent nodes on the way.
     *
     * @param parent root of the unselect call
     */
    protected void unselectAll(Node parent) {
        // getNodes(true) computes all children, so lazily created ones are visited too; checkable
        // nodes are only refreshed and not descended into, and non-checkable leaves are skipped.
        for (Node node : parent.getChildren().getNodes(true)) {
            if (node instanceof AbstractValuesCheckableFilterNode) {
                ((AbstractValuesCheckableFilterNode) node).fireCheckedChanged();
            } else if (!node.isLeaf()) {
                if (node instanceof IMarkableParent) {
                    ((IMarkableParent) node).reset();
                }
                unselectAll(node);
            }
        }
    }

    /**
     * Recursive method to find root node of given node, which is a parent of
     * this node. If node is root node, node will be returned.
     *
     * @param node node to start from
     * @return root node
     */
    protected Node findRoot(Node node) {
        Node ret;

        // Recursion depth equals the node's depth in the tree, and a node without a parent is its
        // own root.
        if (node.getParentNode() == null) {
            ret = node;
        } else {
            ret = findRoot(node.getParentNode());
        }

        return ret;
    }

    /**
     * A non-static inner class, so reads and writes go straight to the enclosing node's isSelected
     * and setSelected.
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
            setSelected(val);
        }

    }

}
