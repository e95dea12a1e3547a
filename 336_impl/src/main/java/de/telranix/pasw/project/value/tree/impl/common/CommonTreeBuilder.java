/*
 * Fluent builder that collects leaves, an optional sort, a grouping expander and node factories;
 * build() assembles a lazily expanded NetBeans node tree from them. The root KeysImpl runs the
 * expander over all leaves. Each folder the expander adds becomes a node whose own KeysImpl runs
 * that folder's splitter over its leaves when shown. Fields are read inside lambdas at expansion
 * time, so setters must be called before the root is first shown. FactoryImpl is registered as a
 * service so instances are obtained through Lookup.
 */
package de.telranix.pasw.project.value.tree.impl.common;

import de.telranix.pasw.project.value.tree.ICommonTreeBuilder;
import de.telranix.pasw.project.value.tree.ITreeBuilder;
import de.telranix.pasw.project.value.tree.ITreeNode;
import de.telranix.pasw.project.value.tree.impl.KeysImpl;
import de.telranix.pasw.project.value.tree.impl.TreeNode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Function;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.lookup.ServiceProvider;

public class CommonTreeBuilder<T, L> implements ICommonTreeBuilder<T, L> {
    private Collection<L> m_Source;
    private Function<L, Node> m_LeafCreator;
    private BiFunction<T, Children, Node> m_TreeDomainCreatorNode;
    private Function<ITreeNode<T, L>, T> m_TreeDomainCreator;
    private Comparator<L> m_Sort = null;


    /**
     * Default expander: adds every source leaf directly as a leaf, sorted by m_Sort when one is
     * set; sorting a new ArrayList copy leaves the passed collection unchanged.
     */
    private final BiConsumer<ITreeBuilder<L>, Collection<L>> FLAT = (tree, src) ->
        {
            Collection<L> workList;
            if (m_Sort != null) {
                List<L> arrayList = new ArrayList<>(src);
                arrayList.sort(m_Sort);
                workList = arrayList;
            }
            else {
                workList = src;
            }

            workList.forEach(tree::addLeaf);
        };
    private BiConsumer<ITreeBuilder<L>, Collection<L>> expander = FLAT;

    @Override
    public ICommonTreeBuilder<T, L> setSort(Comparator<L> c) {
        m_Sort = c;
        return this;
    }

    public ICommonTreeBuilder<T, L> setExpander(BiConsumer<ITreeBuilder<L>, Collection<L>> expander) {
        this.expander = expander;
        return this;
    }

    @Override
    public ICommonTreeBuilder<T, L> setLeafs(Collection<L> source) {
        m_Source = source;
        return this;
    }

    @Override
    public ICommonTreeBuilder<T, L> setDomainLeafToLeafNode(Function<L, Node> leafCreator) {
        m_LeafCreator = leafCreator;
        return this;
    }

    @Override
    public ICommonTreeBuilder<T, L> setDomainTreeToNode(BiFunction<T, Children, Node> treeCreator) {
        m_TreeDomainCreatorNode = treeCreator;
        return this;
    }

    @Override
    public ICommonTreeBuilder<T, L> setDomainTreeCreator(Function<ITreeNode<T, L>, T> treeDomainCreator) {
        m_TreeDomainCreator = treeDomainCreator;
        return this;
    }

    public Node build() {
        KeysImpl<T, L> root = new KeysImpl<T, L>();

        root.setCreatorTree((t) -> {
            KeysImpl<T, L> subTree = new KeysImpl<T, L>();
            // Subtrees reuse the root's creators, so every depth uses the same node factories; the
            // creators are read when a folder node is created, after build() has set both on root.
            subTree.setCreatorTree(root.getCreatorTree());
            subTree.setCreatorLeaf(root.getCreatorLeaf());
            // Subtree expansion is deferred: the folder's own splitter runs on its own leaves only
            // when the subtree is first shown.
            subTree.setExpander((treeToExpandInto) -> t.expander.accept(treeToExpandInto, t.getLeafs()));
            T apply = m_TreeDomainCreator.apply(t);
            return m_TreeDomainCreatorNode.apply(apply, subTree.getChildren());
        });

        root.setCreatorLeaf(m_LeafCreator);

        root.setExpander(t -> {
            // Wraps the whole source in a synthetic root folder only to run its expander; this
            // TreeNode is never added as a key.
            TreeNode<T, L> tt = new TreeNode<T, L>("root", "root", m_Source, expander);
            tt.expander.accept(t, m_Source);
        });

        Node node = new AbstractNode(root);
        node.setDisplayName("ROOT");
        return node;
    }

    @ServiceProvider(service = ICommonTreeBuilder.Factory.class)
    public static class FactoryImpl implements ICommonTreeBuilder.Factory {
        public <T, L> ICommonTreeBuilder<T, L> createTreeBuilder() {
            return new CommonTreeBuilder<T, L>();
        }
    }
}
