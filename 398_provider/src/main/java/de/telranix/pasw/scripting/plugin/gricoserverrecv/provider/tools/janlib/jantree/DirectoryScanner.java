package de.telranix.pasw.scripting.plugin.gricoserverrecv.provider.tools.janlib.jantree;

import java.io.File;

public class DirectoryScanner {

    NodeTree nt = new NodeTree("root");

    public DirectoryScanner(String ut) {
        File usertree = new File(ut);
        stepThroughDirectory(usertree, "root", 0);
    }

    public String toJSON() {
        return nt.toJSON();
    }

    /**
     * Hidden entries and .flnk files are skipped. .devlnk files become device leaves and are never
     * descended into. Parents are found by name, so a repeated directory name attaches children to
     * the last such node found.
     */
    private void stepThroughDirectory(File dir, String parent, int depth) {
        File[] dirArray = dir.listFiles();
        for (File f : dirArray) {

            if (f.getName().startsWith(".")) {
                continue;
            }
            if (f.getName().endsWith(".flnk")) {
                continue;
            }
            if (f.getName().endsWith(".devlnk")) {
                nt.addNode(f.getName(), parent, true);
                continue;
            }
            nt.addNode(f.getName(), parent);
            if (f.isDirectory()) {
                stepThroughDirectory(f, f.getName(), depth + 1);
            }
        }
    }
}
