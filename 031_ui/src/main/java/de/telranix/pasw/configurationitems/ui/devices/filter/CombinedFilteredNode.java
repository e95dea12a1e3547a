package de.telranix.pasw.configurationitems.ui.devices.filter;

import java.util.function.Supplier;

import org.openide.explorer.view.CheckableNode;
import org.openide.nodes.FilterNode;
import org.openide.nodes.Node;

/**
 * Read-only view of a node whose children are filtered by search text and device type. The check
 * state is always read from and written to the original node.
 */
public class CombinedFilteredNode
        extends FilterNode
        implements CheckableNode {

    /**
     * construct a read only combined filter node of the origin node. Refresh
     * the node if the search text changes.
     *
     * @param original the origin node
     * @param text the additional string filter
     * @param combo the restriction of the allowed types
     */
    public CombinedFilteredNode(Node original, Supplier<String> text, Supplier<String> combo) {
        // Leaf originals get no proxy children, so they never count as filter containers and
        // report a match by default.
        this(
                original,
                original.isLeaf()
                        ? FilterNode.Children.LEAF
                        : new ProxyChildrenCombinedFilter(original, text, combo)
        );
    }

    /**
     * Exists because the children must be chosen before the superclass constructor runs.
     */
    private CombinedFilteredNode(Node original, org.openide.nodes.Children c) {
        super(original, c);
    }

    @Override
    public boolean isCheckable() {
        Node o = getOriginal();
        if (o instanceof CheckableNode) {
            return ((CheckableNode) o).isCheckable();
        }
        return false;
    }

    @Override
    public boolean isCheckEnabled() {
        Node o = getOriginal();
        if (o instanceof CheckableNode) {
            return ((CheckableNode) o).isCheckEnabled();
        }
        return false;
    }

    /**
     * Reports false, not null, when the original is not checkable.
     */
    @Override
    public Boolean isSelected() {
        Node o = getOriginal();
        if (o instanceof CheckableNode) {
            return ((CheckableNode) o).isSelected();
        }
        return false;
    }

    @Override
    public void setSelected(Boolean selected) {
        Node o = getOriginal();
        if (o instanceof CheckableNode) {
            ((CheckableNode) o).setSelected(selected);
        }
    }

    public void refreshChildren() {
        if (hasProxyChildren(this)) {
            ((ProxyChildrenCombinedFilter) getChildren()).refreshChildren();
        }
    }

    /**
     * recursive check of all nodes, if there is an childnode that matches the
     * filter.
     *
     * @return true if the tree containing this node has no active filter or has
     * an active filter and contains some node beneath, that matches the search
     * text
     */
    public boolean hasFilterMatchesRecursive() {
        // Nodes without proxy children, such as leaves, always count as matching.
        if (hasProxyChildren(this)) {
            return ((ProxyChildrenCombinedFilter) getChildren()).hasFilterMatchesRecursive();
        }
        return true;
    }

    public static boolean hasProxyChildren(Node node) {
        return node.getChildren() instanceof ProxyChildrenCombinedFilter;
    }
}
