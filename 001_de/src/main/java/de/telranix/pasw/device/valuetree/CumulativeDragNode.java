/*
 * Node whose drag bundles the drag results of its descendants into one ExTransferable.Multi, which
 * may be empty. The descendants are visited depth-first, each parent before its children.
 */
package de.telranix.pasw.device.valuetree;

import java.awt.datatransfer.Transferable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.Exceptions;
import org.openide.util.datatransfer.ExTransferable;

public class CumulativeDragNode extends AbstractNode {

    public CumulativeDragNode(Children childs) {
        super(childs);
    }

    @Override
    public Transferable drag() throws IOException {
        final List<Transferable> transList = new ArrayList<Transferable>(15);
        searchChildren(getChildren(), transList);
        return new ExTransferable.Multi(transList.toArray(new Transferable[transList.size()]));
    }

    private void searchChildren(final Children children, final List<Transferable> transList) {
        // getNodes(true) asks for the complete child list rather than a partial one; a node whose
        // drag throws is skipped together with its whole subtree.
        for (Node node : children.getNodes(true)) {
            try {
                transList.add(node.drag());
                searchChildren(node.getChildren(), transList);
            } catch (IOException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
    }
}
