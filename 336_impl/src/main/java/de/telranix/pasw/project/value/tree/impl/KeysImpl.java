/*
 * Serves as the NetBeans child list for one tree level, filled through the ITreeBuilder calls
 * addFolder and addLeaf. Each call wraps its entry in a Holder and queues it. On the first
 * addNotify the expander callback fills the queue, and the queue is handed to setKeys. Afterwards
 * createNodes turns each Holder into one Node via the leaf or tree creator, and any further add
 * throws.
 */
package de.telranix.pasw.project.value.tree.impl;

import de.telranix.pasw.project.value.tree.ITreeBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.nodes.Children;
import org.openide.nodes.Node;

public class KeysImpl<T, L> extends Children.Keys<Holder<T, L>> implements ITreeBuilder<L>{
    private Function<L, Node> m_CreatorLeaf;
    private Function<TreeNode<T, L>, Node> m_CreatorTree;
    private Consumer<ITreeBuilder<L>> m_Expander;

    /**
     * Queued Holders, published once through setKeys in addNotify.
     */
    private final ArrayList m_Keys = new ArrayList<>();

    private boolean m_DbgAdded = false;
    private Exception m_DbgAddedStack = null;

    public KeysImpl() {}
    public KeysImpl(boolean lazy) {super(lazy);}

    public Function<L, Node> getCreatorLeaf() {return m_CreatorLeaf;}
    public Function<TreeNode<T, L>, Node> getCreatorTree() {return m_CreatorTree;}
    public Consumer<ITreeBuilder<L>> getExpander() {return m_Expander;}

    public void setCreatorLeaf(Function<L, Node> creatorLeaf) {m_CreatorLeaf = creatorLeaf;}
    public void setExpander(Consumer<ITreeBuilder<L>> expander) {m_Expander = expander;}
    public void setCreatorTree(Function<TreeNode<T, L>, Node> creatorTree) {m_CreatorTree = creatorTree;}

    public void addFolder(String name, Collection<L> source, BiConsumer<ITreeBuilder<L>, Collection<L>> splitter) {
       addFolder("", name, source, splitter);
    }

    @Override
    public void addFolder(String id, String name, Collection<L> source, BiConsumer<ITreeBuilder<L>, Collection<L>> splitter) {
       Holder holder = new Holder();
       holder.type = Holder.TYPE_TREENODE;
       TreeNode treeNode = new TreeNode(id, name, source, splitter);
       holder.treeNode = treeNode;
       addIntern(holder);
    }

    @Override
    public void addLeaf(L l) {
        Holder<T, L> holder = new Holder<>();
        holder.type = Holder.TYPE_LEAF;
        holder.leaf = l;
        addIntern(holder);
    }

    public Children getChildren() {
        return this;
    }

    @Override
    protected void addNotify() {
      // The flag makes expansion run once and also freezes the key list, because addIntern rejects
      // additions from then on.
      if(!m_DbgAdded){
        // m_Expander must be set before the node is shown; it calls back into addFolder and
        // addLeaf, which still succeed because the flag is set only afterwards.
        m_Expander.accept(this);
        setKeys(m_Keys);
        m_DbgAdded = true;
        m_DbgAddedStack = new Exception();
      }
      super.addNotify();
    }


    /**
     * After publication this throws IllegalStateException whose cause carries the stack of the
     * first expansion.
     */
    public void addIntern(Holder t){
      if(m_DbgAdded){
          Logger.getLogger(KeysImpl.class.getName()).log(Level.INFO, "Already added by", m_DbgAddedStack);
          Logger.getLogger(KeysImpl.class.getName()).log(Level.INFO, "HERE", new Exception());
          throw new IllegalStateException("Already dispalyed, no changes planned.", m_DbgAddedStack);
      }
      m_Keys.add(t);
    }

    @Override
    protected Node[] createNodes(Holder<T, L> key) {
        // Each key yields exactly one node: type TYPE_LEAF uses m_CreatorLeaf, and any other type
        // value uses m_CreatorTree.
        Node[] ret = new Node[1];
        if(key.type == Holder.TYPE_LEAF){
            ret[0] = m_CreatorLeaf.apply(key.leaf);
        }
        else{
            ret[0] = m_CreatorTree.apply(key.treeNode);
        }
        return ret;
    }
}
