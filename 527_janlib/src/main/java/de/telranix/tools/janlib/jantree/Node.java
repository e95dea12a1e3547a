/*
 * Tree node holding a name, a random UUID created once, a device flag, a parent and a child list;
 * giving a parent to the constructor appends the new node to that parent's children, so the tree
 * is built purely by construction.
 */
package de.telranix.tools.janlib.jantree;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Node reprasentiert einen Ast des Baumes
 * Hat Namen, UUID und Kinder 
 */
class Node {

    private final String m_Name;
    private final UUID guid;
    private final Node m_Parent;
    private final List<Node> m_Childs;
    private final boolean m_IsDevice;

    public boolean isDevice() {
        return m_IsDevice;
    }

    public String getUUID() {
        return guid.toString();
    }

    public Node(String name, Node parent, boolean isDevice) {
        m_Name = name;
        guid = UUID.randomUUID();
        m_IsDevice = isDevice;
        m_Parent = parent;
        m_Childs = new ArrayList<>();
        if (m_Parent != null) {
            m_Parent.addChild(this);
        }
    }

    public Node findNode(String name) {
        return findNode_rec(this, name, null);
    }

    /**
     * A matching node is returned without searching below it; otherwise each child subtree is
     * searched in order and a later match replaces an earlier one, so if children B and C both
     * contain an X, the X under C wins. Null if nothing matches.
     */
    private Node findNode_rec(Node cur, String name, Node found) {
        if (cur.getName().equals(name)) {
            return cur;
        }
        if (cur.hasChilds()) {
            for (Node child : cur.getChilds()) {
                found = findNode_rec(child, name, found);
            }
        }
        return found;
    }

    public boolean hasChilds() {
        return getChilds().size() > 0;
    }

    public String getName() {
        return m_Name;
    }

    public Node getParent() {
        return m_Parent;
    }

    public List<Node> getChilds() {
        return m_Childs;
    }

    public void addChild(Node child) {
        m_Childs.add(child);
    }

}
