package de.telranix.pasw.configurationitems.ui.valuetype.boundary;

import de.telranix.pasw.project.value.tree.ITreeNode;
import de.telranix.pasw.tree.node.ui.SelectablesSubTree;

/**
 * SubType of {@link SelectablesSubTree} for {@link ValueBoundsData}s.<br/>
 * 
 */
public class ValueBoundsSubTree
    extends SelectablesSubTree<ValueBoundsSubTree, ValueBoundsData> {
  
  /**
   * Calls super with the model and the model's name.
   * 
   * @param model the {@link ITreeNode} model
   */
  public ValueBoundsSubTree(final ITreeNode<ValueBoundsSubTree, ValueBoundsData> model) {
    // The model's own name becomes the sub tree's name; no separate label is kept.
    super(model, model.getName());
  }
}
