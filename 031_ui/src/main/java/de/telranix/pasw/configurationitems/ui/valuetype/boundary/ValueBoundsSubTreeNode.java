/*
 * Tree node for a ValueBoundsSubTree group. It passes the subtree and its children to the base
 * node and computes its name once at construction.
 */
package de.telranix.pasw.configurationitems.ui.valuetype.boundary;

import de.telranix.pasw.tree.node.ui.SelectablesSubTreeNode;

import org.openide.nodes.Children;

public class ValueBoundsSubTreeNode extends SelectablesSubTreeNode<ValueBoundsSubTree> {

  public ValueBoundsSubTreeNode(final ValueBoundsSubTree target, final Children c) {
    super(target, c);
    recalcName();
  }
}
