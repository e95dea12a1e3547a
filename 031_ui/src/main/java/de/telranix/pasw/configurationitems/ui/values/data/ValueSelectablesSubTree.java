package de.telranix.pasw.configurationitems.ui.values.data;

import de.telranix.pasw.project.value.tree.ITreeNode;
import de.telranix.pasw.tree.node.ui.SelectablesSubTree;

/**
 * SubType of {@link SelectablesSubTree} for {@link IValue}s.<br/>
 * 
 *
 * @param <D> type of {@link ValueSelectableData}
 */
public class ValueSelectablesSubTree<D extends ValueSelectableData>
    extends SelectablesSubTree<ValueSelectablesSubTree, D> {
  
  /**
   * Calls super with the model and the model's name.
   * 
   * @param model the {@link ITreeNode} model
   */
  public ValueSelectablesSubTree(final ITreeNode<ValueSelectablesSubTree, D> model) {
    // The model's own name becomes the sub tree's name; no separate label is kept.
    super(model, model.getName());
  }
}
