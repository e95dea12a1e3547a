/*
 * A node for a consumption subtree; its name is recalculated right after construction so that it
 * shows correctly from the start.
 */
package de.telranix.pasw.configurationitems.ui.valuetype.boundary.consumption;

import de.telranix.pasw.tree.node.ui.SelectablesSubTreeNode;

import org.openide.nodes.Children;

public class ValueConsumptionSubTreeNode extends SelectablesSubTreeNode<ValueConsumptionSubTree> {

    public ValueConsumptionSubTreeNode( ValueConsumptionSubTree target, Children c ) {
        super( target, c );
        recalcName();
    }
}
