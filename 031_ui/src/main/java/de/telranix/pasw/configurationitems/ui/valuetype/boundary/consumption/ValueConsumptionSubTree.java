/*
 * A subtree model for consumption entries that wraps a tree-builder node and takes that node's
 * name as its own.
 */
package de.telranix.pasw.configurationitems.ui.valuetype.boundary.consumption;

import de.telranix.pasw.project.value.tree.ITreeNode;
import de.telranix.pasw.tree.node.ui.SelectablesSubTree;

public class ValueConsumptionSubTree extends SelectablesSubTree<ValueConsumptionSubTree, ValueConsumptionData> {

    public ValueConsumptionSubTree( ITreeNode<ValueConsumptionSubTree, ValueConsumptionData> model ) {
        super( model, model.getName() );
    }
}
