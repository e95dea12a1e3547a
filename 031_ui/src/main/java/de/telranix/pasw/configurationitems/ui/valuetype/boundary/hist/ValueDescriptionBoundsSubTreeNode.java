/*
 * Wraps a ValueDescriptionBoundsSubTree as a node with the given children and sets its display
 * name as soon as it is built.
 */
package de.telranix.pasw.configurationitems.ui.valuetype.boundary.hist;

import de.telranix.pasw.tree.node.ui.SelectablesSubTreeNode;

import org.openide.nodes.Children;

public class ValueDescriptionBoundsSubTreeNode extends SelectablesSubTreeNode<ValueDescriptionBoundsSubTree> {

	public ValueDescriptionBoundsSubTreeNode(ValueDescriptionBoundsSubTree target, Children c) {
		super(target, c);
        // Runs after super so the name is computed from the target that the superclass now holds.
        recalcName();
	}
	
	
}
