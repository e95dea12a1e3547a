/*
 * Tree node for a ValueSelectablesSubTree group. It passes the subtree and its children to the
 * base node and computes its name once at construction.
 */
package de.telranix.pasw.configurationitems.ui.values.ui;

import de.telranix.pasw.configurationitems.ui.values.data.ValueSelectablesSubTree;
import de.telranix.pasw.tree.node.ui.SelectablesSubTreeNode;

import org.openide.nodes.Children;

public class ValueSelectableSubTreeNode extends SelectablesSubTreeNode<ValueSelectablesSubTree> {

  public ValueSelectableSubTreeNode(final ValueSelectablesSubTree target, final Children c) {
    super(target, c);
    recalcName();
  }
}
