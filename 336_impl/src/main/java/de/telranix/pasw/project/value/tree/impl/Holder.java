/*
 * Tagged union holding either a subtree node or a leaf, chosen by type.
 */
package de.telranix.pasw.project.value.tree.impl;

public class Holder<T, L> {
    public static final int TYPE_TREENODE = 0;
    public static final int TYPE_LEAF = 1;
    int type;
    TreeNode<T, L> treeNode;
    L leaf;
}
