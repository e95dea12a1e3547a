/*
 * Fluent builder for a tree of values whose folder structure comes from a layout in the
 * configuration filesystem under /IValueTree/ followed by the layout name. build() wires a root
 * KeysImpl the same way CommonTreeBuilder does. Its root expander instead hands the leaf stream,
 * value accessor, sort, name formatter and one-child flag to ValueTreeGeneratorImpl.getTreeRec,
 * which fills the root builder. Layout name and leaves are read only when the root is first
 * expanded. An unset sort or formatter falls back to services from the default Lookup.
 */
package de.telranix.pasw.project.value.tree.impl.value;

import com.google.common.base.Preconditions;

import de.telranix.pasw.project.value.tree.ITreeNode;
import de.telranix.pasw.project.value.tree.IValueTreeBuilder;
import de.telranix.pasw.project.value.tree.impl.KeysImpl;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatterFactory;
import de.telranix.pasw.value.core.relation.IValueComparatorFactory;

import java.util.Collection;
import java.util.Comparator;
import java.util.Optional;
import java.util.function.BiFunction;
import java.util.function.Function;

import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.Lookup;

public class ValueTreeBuilder<T, L> implements IValueTreeBuilder<T, L> {
    private Collection<L> m_Source;
    private Function<L, Node> m_LeafCreator;
    private BiFunction<T, Children, Node> m_TreeDomainNodeCreator;
    private Function<ITreeNode<T, L>, T> m_TreeDomainCreator;
    private String m_TreeLayout;
    /**
     * Passed unchanged to getTreeRec; defaults to false.
     */
    private Boolean m_ShowFoldersWithOneChild = false;
    private Function<L, IValue> m_Accessor;
    private Comparator<L> m_Sort = null;
    private IValueNameFormatterFactory m_ValueFormatterFactory;

    @Override
    public IValueTreeBuilder<T, L> setLeafs(Collection<L> source) {
        m_Source = source;
        return this;
    }

    public IValueTreeBuilder<T, L> setShowFoldersWithOneChild(Boolean showFolders) {
        m_ShowFoldersWithOneChild = showFolders;
        return this;
    }

    @Override
    public IValueTreeBuilder<T, L> setSort(Comparator<L> c) {
        m_Sort = c;
        return this;
    }

    @Override
    public IValueTreeBuilder<T, L> setDomainLeafToLeafNode(Function<L, Node> leafCreator) {
        m_LeafCreator = leafCreator;
        return this;
    }

    @Override
    public IValueTreeBuilder<T, L> setDomainTreeToNode(BiFunction<T, Children, Node> treeCreator) {
        m_TreeDomainNodeCreator = treeCreator;
        return this;
    }

    @Override
    public IValueTreeBuilder<T, L> setDomainTreeCreator(Function<ITreeNode<T, L>, T> treeDomainCreator) {
        m_TreeDomainCreator = treeDomainCreator;
        return this;
    }

    public IValueTreeBuilder<T, L> setTreeLayoutName(String treeLayout) {
        m_TreeLayout = treeLayout;
        return this;
    }

    public IValueTreeBuilder<T, L> setIValueAccessor(Function<L, IValue> accessor) {
        m_Accessor = accessor;
        return this;
    }

    public IValueTreeBuilder<T, L> setIValueNameFormatterFactory(IValueNameFormatterFactory factory) {
        m_ValueFormatterFactory = factory;
        return this;
    }
    
    public IValueTreeBuilder<T, L> setCombineOperation(String combineOperation) {
        return this;
    }

    public Node build() {
        KeysImpl<T, L> root = new KeysImpl<>();

        root.setCreatorTree((t) -> {
            KeysImpl<T, L> subTree = new KeysImpl<T, L>();
            subTree.setCreatorTree(root.getCreatorTree());
            subTree.setCreatorLeaf(root.getCreatorLeaf());
            subTree.setExpander((treeToExpandInto) -> t.expander.accept(treeToExpandInto, t.getLeafs()));
            T apply = m_TreeDomainCreator.apply(t);
            return m_TreeDomainNodeCreator.apply(apply, subTree.getChildren());
        });

        root.setCreatorLeaf(m_LeafCreator);

        root.setExpander(t -> {
            // Example: layout name "default" resolves to /IValueTree/default. A missing folder
            // makes checkNotNull throw NullPointerException naming that path, during expansion
            // rather than in build().
            String iValueTree = "/IValueTree/" + m_TreeLayout;
            FileObject rootDirNew = FileUtil.getConfigFile(iValueTree);
            Preconditions.checkNotNull(rootDirNew, "Could not find path " + iValueTree);
            Comparator<L> sort;
            // Without an explicit sort, leaves are ordered by the IValue obtained through the
            // accessor, using the default comparator of the IValueComparatorFactory service, so
            // m_Accessor must be set in this case.
            if (m_Sort == null) {
                IValueComparatorFactory iValueComp = ((IValueComparatorFactory)Lookup.getDefault().lookup(IValueComparatorFactory.class));
                sort = Comparator.comparing(m_Accessor, iValueComp.getDefault());
            }
            else {
                sort = m_Sort;
            }
            // An explicitly set formatter factory wins; the one registered in the default Lookup
            // is fetched only when none was set.
            IValueNameFormatterFactory fac  = Optional.ofNullable(m_ValueFormatterFactory).orElseGet(() -> (IValueNameFormatterFactory)Lookup.getDefault().lookup(IValueNameFormatterFactory.class));
            // Sort and formatter are computed inside the expander, so setters called after build()
            // but before the root is first shown still take effect.
            ValueTreeGeneratorImpl.getTreeRec(rootDirNew, m_Source.stream(), m_Accessor, t, sort, fac, m_ShowFoldersWithOneChild);
        });

        // The root node carries a fixed display name; only its children come from the layout.
        Node node = new AbstractNode(root);
        node.setDisplayName("ROOT");
        return node;
    }

    public static class FactoryImpl implements IValueTreeBuilder.Factory {
        public <T, L> IValueTreeBuilder<T, L> createIValueTreeBuilder() {
            return new ValueTreeBuilder<>();
        }
    }
}
