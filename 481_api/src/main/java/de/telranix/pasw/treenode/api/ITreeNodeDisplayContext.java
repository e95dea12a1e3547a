package de.telranix.pasw.treenode.api;

import org.openide.nodes.Node;
import org.openide.util.Lookup;

/**
 * Lookup content: Root node (  {@link #getRootNode() } )
 *
 */
public interface ITreeNodeDisplayContext {

    /** Root node of current tree view */
    Node getRootNode();

    /** Lookup that contains all selected {@code Node}s */
    Lookup getLookup();

}
