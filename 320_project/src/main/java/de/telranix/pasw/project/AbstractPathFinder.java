/*
 * Finds the leaf node that represents a file under a given node. findPath acts only when the
 * target is a FileObject that the subclass accepts in isProvider; it then searches the subtree and
 * returns the first matching leaf, or null.
 */
package de.telranix.pasw.project;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.netbeans.spi.project.ui.PathFinder;
import org.openide.filesystems.FileObject;
import org.openide.nodes.Node;

public abstract class AbstractPathFinder implements PathFinder {

    @Override
    public Node findPath(Node node, Object target) {
        Node result = null;
        if (target instanceof FileObject) {
            FileObject fo = (FileObject) target;

            if (isProvider(fo)) {
                final List<Node> findRecursive = findRecursive(node, fo);
                result = findRecursive.isEmpty() ? null : findRecursive.get(0);
            }
        }
        return result;
    }

    public abstract boolean isProvider(FileObject fo);


    /**
     * Searches depth first in child order. Non-leaf nodes are expanded recursively, and
     * getNodes(true) waits for lazily created children. A leaf matches when its lookup holds a
     * FileObject with the same path string.
     */
    private List<Node> findRecursive(Node parent, FileObject fo) {
        return Stream.of(parent.getChildren().getNodes(true))
                .flatMap(node -> node.isLeaf()
                                    ? Stream.of(node)
                                    : findRecursive(node, fo).stream())
                .filter(node -> node.isLeaf())
                .filter(node -> {
                    FileObject nodeFo = node.getLookup().lookup(FileObject.class);
                    return nodeFo != null && fo.getPath().equals(nodeFo.getPath());
                })
                .collect(Collectors.toList());
    }
}
