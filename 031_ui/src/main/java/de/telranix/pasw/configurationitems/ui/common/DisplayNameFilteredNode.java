/*
 * Wraps a node so that its children pass through a text filter, and forwards check and expand
 * behavior to the wrapped node. Leaf originals get LEAF children, while others get ProxyChildren
 * built from the original and the text supplier. Each CheckableNode and expand method delegates to
 * the original when it implements that interface; otherwise it returns false or does nothing.
 */
package de.telranix.pasw.configurationitems.ui.common;

import java.util.function.Supplier;

import org.openide.explorer.view.CheckableNode;
import org.openide.nodes.FilterNode;
import org.openide.nodes.Node;

public class DisplayNameFilteredNode extends FilterNode implements de.telranix.pasw.treenode.api.node.IExpandBehavior, CheckableNode {

    public DisplayNameFilteredNode(Node original, Supplier<String> text) {
        // Whether the original is a leaf is checked once, at construction.
        this(
                original,
                original.isLeaf() ? FilterNode.Children.LEAF : new ProxyChildren(original, text),
                text);
    }

    /**
     * Creates a filter node.
     *
     * @param or original node to filterize
     * @param c children of the node
     */
    public DisplayNameFilteredNode(Node or, org.openide.nodes.Children c, Supplier<String> text) {
        super(or, c);
    }

    /**
     * returns the original node, which isn't filtered in any way.
     */
    public Node getOriginalNode() {
        return getOriginal();
    }

    /**
     * Does nothing for wrappers without ProxyChildren, such as leaves.
     */
    public void refreshChildren() {
        if (hasProxyChildren(this)) {
            ((ProxyChildren) (Object) getChildren()).refreshChildren();
        }
    }

    @Override
    public boolean shouldExpand() {
        final Node original = getOriginal();
        if (original instanceof de.telranix.pasw.treenode.api.node.IExpandBehavior) {
            return ((de.telranix.pasw.treenode.api.node.IExpandBehavior) original).shouldExpand();
        }
        return false;
    }

    @Override
    public boolean isCheckable() {
        final Node original = getOriginal();
        if (original instanceof CheckableNode) {
            return ((CheckableNode) original).isCheckable();
        }
        return false;
    }

    @Override
    public boolean isCheckEnabled() {
        final Node original = getOriginal();
        if (original instanceof CheckableNode) {
            return ((CheckableNode) original).isCheckEnabled();
        }
        return false;
    }

    @Override
    public Boolean isSelected() {
        final Node original = getOriginal();
        if (original instanceof CheckableNode) {
            return ((CheckableNode) original).isSelected();
        }
        // Gives Boolean.FALSE, never null, for originals that are not checkable.
        return false;
    }

    @Override
    public void setSelected(Boolean selected) {
        final Node original = getOriginal();
        if (original instanceof CheckableNode) {
            ((CheckableNode) original).setSelected(selected);
        }
    }

    /**
     * A wrapper without ProxyChildren, such as a leaf, counts as a match.
     */
    public boolean hasFilterMatchesRecursive() {
        if (hasProxyChildren(this)) {
            return ((ProxyChildren) (Object) getChildren()).hasFilterMatchesRecursive();
        } else {
            return true;
        }
    }

    /**
     * returns true, when the content provided by node is supported by the
     * children filter logic.
     */
    public static boolean hasProxyChildren(Node node) {
        // True only for nodes whose children object is a ProxyChildren, which is what the first
        // constructor gives non-leaf originals.
        return (Object) node.getChildren() instanceof ProxyChildren;
    }

}
