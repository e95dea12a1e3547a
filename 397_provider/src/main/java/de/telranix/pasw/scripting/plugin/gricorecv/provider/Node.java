package de.telranix.pasw.scripting.plugin.gricorecv.provider;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;

import java.util.ArrayList;
import java.util.UUID;

/**
 * Classer für Mehrdimensionale Serverbaum ähnliche Node's für 1..n
 * d.h. jeder Node hat max einen Elter
 *
 */
class Node {

    /**
     * Tree node where each node has at most one parent.
     */
    private final IDevice m_Dev;
    private final String m_Connection;
    private final Node m_Parent;
    private final java.util.List<Node> m_Childs;
    private final boolean m_IsDevice;
    private final UUID guid;

    public boolean isDevice() {
        return m_IsDevice;
    }

    public String getConnection() {
        return m_Connection;
    }

    public String getUUID() {
        return guid.toString();
    }

    public Node(IDevice name, Node parent, boolean isDevice) {
        m_Dev = name;
        // Random per node, so it differs on every run.
        guid = UUID.randomUUID();
        // The device's lookup must hold a DeviceInformation. The connection string is read only
        // once, here.
        m_Connection = m_Dev.getLookup().lookup(DeviceInformation.class).getConnectionString();
        m_IsDevice = isDevice;
        m_Parent = parent;
        m_Childs = new ArrayList<>();
        // The node registers itself with its parent, so calling addChild() again would list it
        // twice.
        if (m_Parent != null) {
            m_Parent.addChild(this);
        }
    }

    /**
     * find the node of a device
     *
     * @param name
     * @return
     */
    public Node findNode(IDevice name) {
        // Searches only this node and its descendants.
        return findNode_rec(this, name, null); // nimm root als Start
    }

    // private method
    private Node findNode_rec(Node cur, IDevice name, Node found) {
        // Compares by identity (==), not equals().
        if (cur.getDevice() == name) {
            return cur;
        }
        if (cur.hasChilds()) {
            for (Node n : cur.getChilds()) {
                // Keeps searching after a hit, so the last match in depth-first order wins.
                // Returns null when the device is absent.
                found = findNode_rec(n, name, found);
            }
        }
        return found;

    }

    /**
     * contains childs
     *
     * @return
     */
    public boolean hasChilds() {
        return this.getChilds().size() > 0;
    }

    /**
     * get device
     *
     * @return
     */
    public IDevice getDevice() {
        return m_Dev;
    }

    /**
     * get name of device
     *
     * @return
     */
    public String getName() {
        // Name, id and type are read from the lookup on every call.
        return m_Dev.getLookup().lookup(DeviceInformation.class).getDisplayName();
    }

    public int getId() {
        return m_Dev.getLookup().lookup(DeviceInformation.class).getDeviceId();
    }

    public String getType() {
        return m_Dev.getLookup().lookup(DeviceInformation.class).getType();
    }

    /**
     * retur parent in tree
     *
     * @return
     */
    public Node getParent() {
        return m_Parent;
    }

    /**
     * returns childs
     *
     * @return
     */
    public java.util.List<Node> getChilds() {
        // Returns the live list, so changes to it alter the tree.
        return m_Childs;
    }

    /**
     * add new child
     *
     * @param child
     */
    public void addChild(Node child) {
        this.m_Childs.add(child);
    }

}
