/*
 * Builds a tree of named nodes under a fixed root, attaching each new node to a parent found by
 * name, and renders it either as indented console text or as a nested JSON string. Both renderers
 * walk depth first from the root and share the same stop test on the root.
 */
package de.telranix.tools.janlib.jantree;

import java.util.ArrayList;
import java.util.List;

import javax.json.Json;
import javax.json.JsonArrayBuilder;
import javax.json.JsonObject;
import javax.json.JsonObjectBuilder;

public class NodeTree {

    private final Node m_Root;
    private Node m_Current;

    public NodeTree(String root) {
        m_Root = new Node(root, null, false);
    }

    public void addNode(String name, String parent) {
        addNode(name, parent, false);
    }

    public void addNode(String name, String parent, boolean isDevice) {
        // The parent is looked up from the root by name; if no node has that name the parent is
        // null, so the new node is not linked into the tree and only m_Current refers to it.
        m_Current = new Node(name, m_Root.findNode(parent), isDevice);
    }

    public void toNode(String name) {
        Node n = m_Root.findNode(name);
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
        // containsAll is true for an empty child list, so a root without children prints nothing
        // at all, and toJSON gives an empty object.
        if (cur == m_Root
                && visited.containsAll(cur.getChilds())) {
            return;
        }
        visited.add(cur);
        for (int i = 0; i < depth; i++) {
            System.out.print("  ");
        }
        // Each level indents by two spaces: root R with child A prints "R" and then "  A".
        System.out.println(cur.getName());
        if (cur.hasChilds()) {
            for (Node child : cur.getChilds()) {
                stepNode_print(child, depth + 1, visited);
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
        if (cur == m_Root
                && visited.containsAll(cur.getChilds())) {
            return;
        }
        visited.add(cur);
        if (cur.hasChilds()) {
            JsonArrayBuilder jar = Json.createArrayBuilder();
            for (Node child : cur.getChilds()) {
                if (!child.isDevice()) {
                    JsonObjectBuilder childJson = Json.createObjectBuilder();
                    stepNode_json(child, depth + 1, visited, childJson);
                    json.add(child.getName(), childJson);
                } else {
                    // replaceAll takes a regular expression, so the dot in ".devlnk" matches any
                    // character; "device12.devlnk" becomes "12".
                    jar.add(child.getName().replaceAll("device", "").replaceAll(".devlnk", ""));
                }
            }
            // dev and guid are added only to nodes that have children, so a non-device leaf
            // becomes an empty object; root R with child A and device child device1.devlnk maps A
            // to {}, dev to ["1"] and guid to R's UUID.
            json.add("dev", jar);
            json.add("guid", cur.getUUID());
        }
    }
}
