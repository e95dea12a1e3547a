/*
 * Holds devices as a tree of Node objects rooted at one device and renders it as indented text or
 * nested JSON. addNode creates a node whose parent is the node found for the parent device,
 * searched from the root.
 */
package de.telranix.pasw.scripting.plugin.gricoserverrecv.provider;

import de.telranix.pasw.device.core.api.IDevice;

import java.util.ArrayList;
import java.util.List;

import javax.json.Json;
import javax.json.JsonArrayBuilder;
import javax.json.JsonObject;
import javax.json.JsonObjectBuilder;

public class UMG801NodeTree
{

    private final Node m_Root;
    /**
     * Set by addNode, toNode and toRoot, but neither print nor toJSON reads it.
     */
    private Node m_Current;

    public UMG801NodeTree(IDevice root)
    {
        m_Root = new Node( root, null, false );
    }

    public void addNode( IDevice name, IDevice parent )
    {
        addNode( name, parent, false  );
    }

    public void addNode( IDevice name, IDevice parent, boolean isDevice )
    {
        m_Current = new Node( name, m_Root.findNode(parent), isDevice  );
    }

    public void toNode( IDevice name )
    {
        Node n = m_Root.findNode( name );
        // An unknown device leaves the current node unchanged.
        if( n != null )
        {
            m_Current = n;
        }
    }

    public void toRoot()
    {
        m_Current = m_Root;
    }

    public void print()
    {
        print(m_Root);
    }

    public void print(Node node )
    {
        stepNode_print(node,0,new ArrayList<>());
    }

    private void stepNode_print( Node cur, int depth, List<Node> visited )
    {
        // The walk stops early only when it reaches the root again after the root and all its
        // direct children have been visited.
        if( cur==m_Root && visited.contains( cur ) && visited.containsAll( cur.getChilds() ) )
            return;
        visited.add( cur );

        // Two spaces per level, so a grandchild of the root is indented four spaces.
        for(int i = 0;i < depth;i++)
        {
            System.out.print("  ");
        }
        System.out.println( cur.getName() );

        if( cur.hasChilds() )
            for(Node n:cur.getChilds())
            {
                stepNode_print( n, depth + 1, visited );
            }

    }

    /**
     * Yields one object for the root with name, type, parent, connection and id. If the root has
     * children, it also gets a child array whose entries nest the same way.
     */
    public String toJSON()
    {
        JsonObjectBuilder json = Json.createObjectBuilder();

        stepNode_json(m_Root, 0, new ArrayList<>(), json);

        final JsonObject build = json.build();

        return build.toString();
    }

    private void stepNode_json(Node cur,int depth,ArrayList<Node> visited,JsonObjectBuilder json)
    {
        
        if( cur==m_Root && visited.contains( cur ) && visited.containsAll( cur.getChilds() ) )
            return;
        visited.add(cur);
        
        json.add( "name",cur.getName()  );
        json.add( "type", cur.getType() );
        
        // The root has no parent and reports parent 0, while other nodes report their parent's id.
        if( cur.getParent()==null )
            json.add("parent", 0);
        else
            json.add( "parent", cur.getParent().getId() );

        json.add( "connection", cur.getConnection() );
        json.add( "id", cur.getId() );

        if( cur.hasChilds() )
        {
            JsonArrayBuilder jar = Json.createArrayBuilder();
            for(Node n:cur.getChilds())
            {
                JsonObjectBuilder json2 = Json.createObjectBuilder();
                stepNode_json( n, depth + 1, visited, json2 );

                // The recursive call already set these keys on json2. Adding them again replaces
                // the values, since JsonObjectBuilder.add overwrites an existing name.
                json2.add( "name", n.getName() );
                json2.add( "type", n.getType() );
                json2.add( "id", n.getId() );

                jar.add( json2 );
            }
            json.add( "child", jar );
        }

    }
    
    
    
}
