/*
 * Contract for objects that create the root node of a node tree.
 */
package de.telranix.pasw.configurationitems.ui;

import org.openide.nodes.Node;

@SuppressWarnings("ClassWithoutLogger")
public interface INodeGenerator {

    Node generateRootNode();

}
