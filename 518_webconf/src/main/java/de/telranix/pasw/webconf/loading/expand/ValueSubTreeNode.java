package de.telranix.pasw.webconf.loading.expand;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;

/**
 * Presentation of a value sub tree as a tree node.
 * <p>
 */
public class ValueSubTreeNode extends AbstractNode {

    /**
     * The tree builder supplies the children. The display name comes from the sub-tree's name.
     */
    public ValueSubTreeNode(ValueSubTree iValueSelectableParent, Children children) {
        super(children);

        setDisplayName(iValueSelectableParent.getName().toString());
    }
}
