package de.telranix.pasw.scripting.plugin.gricoserverrecv.provider.tools.janlib.jantree;

import java.util.ArrayList;
import java.util.List;

import javax.json.Json;
import javax.json.JsonArrayBuilder;
import javax.json.JsonObject;
import javax.json.JsonObjectBuilder;

/**
 * Simple helper to create a directory structured tree
 */
public class NodeTree {

    private final Node m_Root;
    private Node m_Current;

    /**
     * Creates the node tree with the given root node element
     *
     * @param root
     */
    public NodeTree(String root) {
        m_Root = new Node(root, null, false);
    }

    /**
     * Adds a new node element below the node with the given parent name. The
     * new node becomes the current node element.
     *
     * @param name
     * @param parent
     */
    public void addNode(String name, String parent) {
        addNode(name, parent, false);
    }

    public void addNode(String name, String parent, boolean isDevice) {
        // The parent is looked up by name from the root. If no node has that name, the new node
        // gets a null parent and stays outside the tree.
        m_Current = new Node(name, m_Root.findNode(parent), isDevice);
    }

    /**
     * Moves the "cursor" to the given node if available
     *
     * @param name
     */
    public void toNode(String name) {
        Node n = m_Root.findNode(name);
        if (n != null) {
            m_Current = n;
        }
    }

    /**
     * Moves the "cursor" to the tree's root element
     */
    public void toRoot() {
        m_Current = m_Root;
    }

    /**
     * Prints the node tree to the standard output
     * <p>
     * Uses indentation (two spaces) according to the tree depth
     *
     */
    public void print() {
        print(m_Root);
    }

    /**
     * Prints the node tree using the given node element as root
     * <p>
     * Uses indentation (two spaces) according to the tree depth
     *
     * @param node Root node element to print from
     */
    public void print(Node node) {
        stepNode_print(node, 0, new ArrayList<>());
    }

    private void stepNode_print(Node cur, int depth, List<Node> visited) {
        // This stops only at the root. An empty root prints nothing, since containsAll of an empty
        // list is true.
        if ((cur == m_Root) && visited.containsAll(cur.getChilds())) {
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
        stepNode_json(m_Root, 0, new ArrayList<>(), json);
        JsonObject build = json.build();
        return build.toString();
    }

    private void stepNode_json(Node cur, int depth, ArrayList<Node> visited, JsonObjectBuilder json) {
        // An empty root has no children, so this returns at once and toJSON yields {}.
        if ((cur == m_Root) && visited.containsAll(cur.getChilds())) {
            return;
        }

        visited.add(cur);
        // Nodes without children add no keys, so plain files and empty directories appear as {}.
        // Only nodes with children get "dev" and "guid".
        if (cur.hasChilds()) {
            JsonArrayBuilder jar = Json.createArrayBuilder();
            for (Node n : cur.getChilds()) {
                // Non-device children become nested objects keyed by name. A repeated name
                // replaces the earlier key in this builder.
                if (!n.isDevice()) {
                    JsonObjectBuilder json1 = Json.createObjectBuilder();
                    stepNode_json(n, depth + 1, visited, json1);
                    json.add(n.getName(), json1);
                    continue;
                }
                // Device names lose "device" and the suffix, e.g. device12.devlnk becomes 12.
                jar.add(n.getName().replaceAll("device", "").replaceAll(".devlnk", ""));
            }
            json.add("dev", jar);
            json.add("guid", cur.getUUID());
        }
    }
}
