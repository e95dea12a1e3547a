/*
 * Tree of devices rooted at one device, where each new node is added by naming its parent device,
 * which is searched for from the root. print writes an indented outline to standard output, two
 * spaces per level, and toJSON writes nested objects with name, type, parent id, connection and
 * id, and with children listed under "child".
 */
package de.telranix.pasw.scripting.plugin.gricorecv.provider;

import de.telranix.pasw.device.core.api.IDevice;

import java.util.ArrayList;
import java.util.List;

import javax.json.Json;
import javax.json.JsonArrayBuilder;
import javax.json.JsonObject;
import javax.json.JsonObjectBuilder;

public class UMG801NodeTree {

    private final Node m_Root;
    private Node m_Current;

    public UMG801NodeTree(IDevice root) {
        m_Root = new Node(root, null, false);
    }

    public void addNode(IDevice name, IDevice parent) {
        addNode(name, parent, false);
    }

    public void addNode(IDevice name, IDevice parent, boolean isDevice) {
        // The parent node is found by searching from the root, and m_Current moves to the new
        // node.
        m_Current = new Node(name, m_Root.findNode(parent), isDevice);
    }

    public void toNode(IDevice name) {
        Node n = m_Root.findNode(name);
        // An unknown device leaves m_Current where it was.
        if (n != null) {
            m_Current = n;
        }
    }

    public void toRoot() {
        m_Current = m_Root;
    }

    public void print() {
        print(m_Root);
    }

    public void print(Node node) {
        stepNode_print(node, 0, new ArrayList<>());
    }

    private void stepNode_print(Node cur, int depth, List<Node> visited) {
        // Only the root is checked against visited, and it returns if it was already visited and
        // all its children have been visited.
        if (cur == m_Root && visited.contains(cur) && visited.containsAll(cur.getChilds())) {
            return;
        }
        visited.add(cur);
        for (int i = 0; i < depth; i++) {
            System.out.print("  ");
        }
        System.out.println(cur.getName());

        if (cur.hasChilds()) {
            for (Node n : cur.getChilds()) {
                stepNode_print(n, depth + 1, visited);
            }
        }

    }

    public String toJSON() {
        JsonObjectBuilder json = Json.createObjectBuilder();
        stepNode_json(m_Root, 0, new ArrayList<Node>(), json);
        JsonObject build = json.build();
        return build.toString();
    }

    private void stepNode_json(Node cur, int depth, ArrayList<Node> visited, JsonObjectBuilder json) {
        if (cur == m_Root && visited.contains(cur) && visited.containsAll(cur.getChilds())) {
            return;
        }
        visited.add(cur);
        json.add("name", cur.getName());
        json.add("type", cur.getType());
        if(cur.getParent() == null) {
            // A node without a parent, such as the root, is written with parent 0.
            json.add("parent", 0);
        } else {
            json.add("parent", cur.getParent().getId());
        }
        json.add("connection", cur.getConnection());
        json.add("id", cur.getId());

        if (cur.hasChilds()) {
            JsonArrayBuilder jar = Json.createArrayBuilder();
            for (Node n : cur.getChilds()) {
                JsonObjectBuilder json1 = Json.createObjectBuilder();
                stepNode_json(n, depth + 1, visited, json1);
                // After the recursion fills the child's object, its name, type and id are added
                // again; javax.json object builders replace the value when a name is added twice.
                json1.add("name", n.getName());
                json1.add("type", n.getType());
                json1.add("id", n.getId());
                jar.add(json1);
                
            }
            // Children nest recursively, e.g. {"name":…,"id":…,"child":[{"name":…,"child":[…]}]}.
            json.add("child", jar);
        }

    }

}
