package de.telranix.pasw.webconf.loading.expand;

import de.telranix.pasw.project.value.tree.ITreeNode;

/**
 * Implementation of a parent node which groups some single values below and represents a tree node which is not a
 * leaf.
 * <p>
 */
class ValueSubTree {

    private final ITreeNode<ValueSubTree, ValueTreeData> m_iValueSelectableParent;

    ValueSubTree(ITreeNode<ValueSubTree, ValueTreeData> iValueSelectableParent) {
        this.m_iValueSelectableParent = iValueSelectableParent;
    }

    /**
     * Delegates the name to the wrapped tree-builder node.
     */
    public String getName() {
        return m_iValueSelectableParent.getName();
    }
}
