/*
 * Groups ValueDescriptionBoundsData items under one subtree whose display name is copied from the
 * given tree node.
 */
package de.telranix.pasw.configurationitems.ui.valuetype.boundary.hist;

import de.telranix.pasw.project.value.tree.ITreeNode;
import de.telranix.pasw.tree.node.ui.SelectablesSubTree;

public class ValueDescriptionBoundsSubTree extends SelectablesSubTree<ValueDescriptionBoundsSubTree, ValueDescriptionBoundsData> {
	/**
	 * Constructor.
	 *
	 * @param model Tree node; must not be <code>null</code>
	 */
	public ValueDescriptionBoundsSubTree(ITreeNode<ValueDescriptionBoundsSubTree, ValueDescriptionBoundsData> model) {
		// The name is read from the model once, at construction, so a later rename of the node is
		// not picked up here.
		super(model, model.getName());
	}
}
