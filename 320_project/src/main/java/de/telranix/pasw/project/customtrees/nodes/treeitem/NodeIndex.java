/*
 * Index support for a tree item's children, which reports none until setChilds hands it the child
 * factory. Reads go to the factory, and reorder passes the permutation to the factory, updates it
 * and notifies index listeners.
 */
package de.telranix.pasw.project.customtrees.nodes.treeitem;

import java.util.Arrays;
import java.util.List;

import javax.swing.event.ChangeEvent;

import org.openide.nodes.Index;
import org.openide.nodes.Node;

public class NodeIndex
extends Index.Support{

    private CustomTreeItemChildFactory m_Childs = null;

    void setChilds(final CustomTreeItemChildFactory childs){
        m_Childs = childs;
    }

    @Override
    public Node[] getNodes(){
        final Node[] result;
        if (m_Childs == null)
            result = new Node[0];
        else{
            final List<Node> nodelist = Arrays.asList(m_Childs.getNodes());
            result = nodelist.toArray(new Node[nodelist.size()]);
        }
        return result;
    }

    @Override
    public int getNodesCount() {
        return (m_Childs == null) ? 0 : m_Childs.getNodesCount();
    }

    @Override
    public void reorder(final int[] perm){
        // with no factory yet, reorder does nothing and fires no change event.
        if (m_Childs != null){
            m_Childs.reorder(perm);
            m_Childs.update();
            fireChangeEvent(new ChangeEvent(this));
        }
    }
    
}
