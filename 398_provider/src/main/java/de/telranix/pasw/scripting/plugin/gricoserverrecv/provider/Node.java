/*
 * A tree of devices built by construction: each Node adds itself to its parent's child list,
 * copies the device's connection string and gets a random UUID. findNode searches the subtree
 * depth-first, comparing IDevice references. Name, id and type are read from the device's
 * DeviceInformation on every call.
 */
package de.telranix.pasw.scripting.plugin.gricoserverrecv.provider;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

class Node 
{

    private final IDevice m_Dev;
    private final String m_Connection;

    private final Node m_Parent;
    private final List<Node> m_Childs;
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
    public Node(IDevice device,Node parent,boolean isDevice)
    {
        this.m_Dev=device;
        this.guid=UUID.randomUUID();
        // The device's lookup must hold a DeviceInformation. The connection string is copied once
        // here, while name, id and type are looked up on each call.
        this.m_Connection=device.getLookup().lookup(DeviceInformation.class).getConnectionString();
        this.m_IsDevice=isDevice;
        this.m_Parent=parent;
        this.m_Childs=new ArrayList<>();
        // Linking to the parent happens here, so passing a parent is enough; calling addChild for
        // the same node as well would list it twice.
        if(m_Parent!=null)
            m_Parent.addChild(this);
    }
    
    public Node findNode(IDevice name)
    {
        return findNode_rec(this,name,null);
    }
    private Node findNode_rec(Node cur,IDevice name,Node found)
    {
        // Compares by reference, not by equals.
        if(cur.getDevice()==name)
            return cur;
        else
        {
            if(cur.hasChilds())
            {
                // The loop keeps going after a match, and found is passed along. A later subtree
                // holding the same device overrides the earlier one, so with duplicates the last
                // node in depth-first order is returned.
                for(Node n:cur.getChilds())
                    found=findNode_rec(n, name,found);
            }
        }
        return found;
    }
    public boolean hasChilds() {
       return getChilds().size()>0;
    }

    public IDevice getDevice() {
        return m_Dev;
    }
    public String getName() {
        return m_Dev.getLookup().lookup(DeviceInformation.class).getDisplayName();
    }
    public int getId() {
        return m_Dev.getLookup().lookup(DeviceInformation.class).getDeviceId();
    }
    public String getType() {
        return m_Dev.getLookup().lookup(DeviceInformation.class).getType();
    }

    public Node getParent() {
        return m_Parent;
    }

    public List<Node> getChilds() {
        // Returns the live list, so callers can change the children directly.
        return m_Childs;
    }
    
    
    public void addChild(Node child)
    {
        this.m_Childs.add(child);
    }
}
