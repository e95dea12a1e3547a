/*
 * Holds one folder of the tree: its id, display name, the leaf collection it groups, and the
 * splitter that later fills a child builder from those leaves. The domain object is set
 * separately, so getTreeNodeDomain returns null until setTreeNodeDomain is called.
 */
package de.telranix.pasw.project.value.tree.impl;

import de.telranix.pasw.project.value.tree.ITreeBuilder;
import de.telranix.pasw.project.value.tree.ITreeNode;

import java.util.Collection;
import java.util.function.BiConsumer;

public class TreeNode<TREE, LEAF> implements ITreeNode<TREE, LEAF> {
    private final String m_Id;
    private final String m_Name;
    /**
     * Public and mutable; the builders' subtree expanders read it when the subtree is expanded,
     * not at construction.
     */
    public BiConsumer<ITreeBuilder<LEAF>, Collection<LEAF>> expander;
    public final Collection<LEAF> currentSource;
    private TREE treeNodeDomain;

    public TreeNode(String id, String t, Collection<LEAF> source,
            BiConsumer<ITreeBuilder<LEAF>, Collection<LEAF>> expander) {
        currentSource = source;
        this.expander = expander;
        this.m_Id = id;
        this.m_Name = t;
    }

    public String getName() {
        return m_Name;
    }

    public String getId() {
        return m_Id;
    }

    public Collection<LEAF> getLeafs() {
        return currentSource;
    }

    public TREE getTreeNodeDomain(){
        return treeNodeDomain;
    }

    public void setTreeNodeDomain(TREE treeNodeDomain){
        this.treeNodeDomain = treeNodeDomain;
    }
}
