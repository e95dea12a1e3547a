package de.telranix.tools.janlib.jantree;

import java.io.File;

public class DirectoryScanner {

    NodeTree nodeTree;

    public DirectoryScanner(String path) {
        nodeTree = new NodeTree("root");

        File usertree = new File(path);
        // Top-level entries hang under the node named "root", which is the name NodeTree gives its
        // root.
        stepThroughDirectory(usertree, "root", 0);

    }

    public String toJSON() {
        return nodeTree.toJSON();
    }

    private void stepThroughDirectory(File dir, String parent, int depth) {
        File[] dirArray = dir.listFiles();
        for (File f : dirArray) {
            // Hidden entries and .flnk links are skipped. .devlnk entries become device leaves and
            // are never descended into.
            if (f.getName().startsWith(".") || f.getName().endsWith(".flnk")) {
            } else if (f.getName().endsWith(".devlnk")) {
                nodeTree.addNode(f.getName(), parent, true);
            } else {
                nodeTree.addNode(f.getName(), parent);
                if (f.isDirectory()) {
                    stepThroughDirectory(f, f.getName(), depth + 1);
                }
            }
        }
    }
}
