/*
 * Builds a tree of named nodes, each holding a device flag and a random UUID. Passing a parent to
 * the constructor is enough to attach the new node, because the constructor adds it to that
 * parent's child list. Lookups by name search the whole subtree below the node they start from.
 */
package de.telranix.pasw.scripting.plugin.gricoserverrecv.provider.tools.janlib.jantree;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

class Node {

    private final String m_Name;
    private final Node m_Parent;
    private final List<Node> m_Childs;
    private final boolean m_IsDevice;
    private final UUID guid;

    public boolean isDevice() {
        return m_IsDevice;
    }

    public String getUUID() {
        return guid.toString();
    }

    public Node(String name, Node parent, boolean isDevice) {
        m_Name = name;
        // A fresh UUID is made for every node, so two nodes with equal names still get different
        // getUUID values.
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
     * Searches depth first, and a node whose name matches is returned without searching its
     * children. Each child's result overwrites found, so when names repeat the last match in child
     * order wins. For example, if a root has children A and B, both named "x", the search returns
     * B. If nothing matches, the result is null.
     */
    private Node findNode_rec(Node cur, String name, Node found) {
        if (cur.getName().equals(name)) {
            return cur;
        }
        if (cur.hasChilds()) {
            for (Node n : cur.getChilds()) {
                found = findNode_rec(n, name, found);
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
