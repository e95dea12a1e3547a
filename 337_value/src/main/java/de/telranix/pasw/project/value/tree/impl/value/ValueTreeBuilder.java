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
import org.openide.util.lookup.ServiceProvider;

/**
 * Use this builder class to create a multi hierarchy tree display out of specified values.
 * The values can be transformed into an arbitrary object (nodes) using the {@link #setDomainLeafToLeafNode(java.util.function.Function)} and {@link #setDomainTreeToNode(java.util.function.BiFunction)}.
 * <p>
 * Therefore, conversion to {@link org.openide.nodes.Node} is provided by default, but can be overridden.
 *
 * @param <T> the target node object implementation ({@link org.openide.nodes.Node} by default).
 * @param <L> source value object implementation.
 */
public class ValueTreeBuilder<T, L> implements IValueTreeBuilder<T, L> {

    /**
     * Read only when the root is expanded, so it must be set by then; a null collection fails
     * there, not in the setter.
     */
    private Collection<L> m_Source;

    private Function<L, Node> m_LeafCreator;

    private BiFunction<T, Children, Node> m_TreeDomainNodeCreator;

    private Function<ITreeNode<T, L>, T> m_TreeDomainCreator;

    private String m_TreeLayout;

    /**
     * Defaults to false, so a group holding a single value is shown as a plain leaf rather than a
     * folder.
     */
    private Boolean m_ShowFoldersWithOneChild = Boolean.FALSE;

    private Function<L, IValue> m_Accessor;

    //per default create a sort for IValues
    private Comparator<L> m_Sort = null;

    private IValueNameFormatterFactory m_ValueFormatterFactory;

    private String m_CombineOperation = "union";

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
        this.m_LeafCreator = leafCreator;
        return this;
    }

    @Override
    public IValueTreeBuilder<T, L> setDomainTreeToNode(BiFunction<T, Children, Node> treeCreator) {
        this.m_TreeDomainNodeCreator = treeCreator;
        return this;
    }

    @Override
    public IValueTreeBuilder<T, L> setDomainTreeCreator(Function<ITreeNode<T, L>, T> treeDomainCreator) {
        this.m_TreeDomainCreator = treeDomainCreator;
        return this;
    }

    /**
     * Operates with {IValueTree} XML nodes: Defines the tree/path to identify the node/folder within IValueTree XML with path
     * arguments, to categorize values by this XML description.
     * <p>
     * e.g. "standard" will use the config folder '/IValueTree/standard' as hierarchical folder structure.
     * <p>
     *
     * @param treeLayout to set
     * @return this
     */
    public IValueTreeBuilder<T, L> setTreeLayoutName(String treeLayout) {
        this.m_TreeLayout = treeLayout;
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
        m_CombineOperation = combineOperation;
        return this;
    }


    /**
     * The layout folder, sort and formatter factory are resolved inside the root expander, not
     * here, so they reflect the field values at the time the expander runs.
     */
    public Node build() {
        KeysImpl<T, L> root = new KeysImpl<>();
        // Each generated folder gets a subtree that reuses the root's folder and leaf creators, so
        // nesting looks the same at every depth. Its expander replays the folder's own splitter on
        // the folder's leafs.
        root.setCreatorTree(t -> {
            KeysImpl<T, L> subTree = new KeysImpl<>();
            subTree.setCreatorTree(root.getCreatorTree());
            subTree.setCreatorLeaf(root.getCreatorLeaf());

            subTree.setExpander(treeToExpandInto -> t.expander.accept(treeToExpandInto, t.getLeafs()));
            // Both m_TreeDomainCreator and m_TreeDomainNodeCreator must be set before the first
            // folder is created, or this throws.
            T apply = m_TreeDomainCreator.apply(t);
            return m_TreeDomainNodeCreator.apply(apply, subTree.getChildren());
        });
        root.setCreatorLeaf(m_LeafCreator);
        root.setExpander(t -> {
            final String iValueTree = "/IValueTree/" + m_TreeLayout;
            FileObject rootDirNew = FileUtil.getConfigFile(iValueTree);
            // Throws a NullPointerException naming the path when the layout has no folder under
            // /IValueTree in the config filesystem.
            Preconditions.checkNotNull(rootDirNew, "Could not find path "+iValueTree);
            Comparator<L> sort;

            // Without an explicit sort, values are ordered by their IValue through the default
            // comparator. This needs m_Accessor, because Comparator.comparing rejects a null key
            // extractor.
            if (m_Sort == null) {
                Comparator<IValue> iValueComp = Lookup.getDefault().lookup(IValueComparatorFactory.class).getDefault();
                sort = Comparator.comparing(m_Accessor, iValueComp);
            } else {
                sort = m_Sort;
            }
            // A factory passed to the setter wins; otherwise the default Lookup's instance is
            // used.
            IValueNameFormatterFactory fac = Optional.ofNullable(m_ValueFormatterFactory)
                    .orElseGet(() -> Lookup.getDefault().lookup(IValueNameFormatterFactory.class));
            
            ValueTreeGeneratorImpl.<L>
                    getTreeRec(rootDirNew, m_Source.stream(), m_CombineOperation, m_Accessor, t, sort, fac, m_ShowFoldersWithOneChild);
        });
        Node node = new AbstractNode(root);
        node.setDisplayName("ROOT");
        return node;
    }

    @ServiceProvider(service = IValueTreeBuilder.Factory.class)
    public static class FactoryImpl implements IValueTreeBuilder.Factory {

        public <T, L> IValueTreeBuilder<T,L> createIValueTreeBuilder() {
            return new ValueTreeBuilder<>();
        }
    }
}
