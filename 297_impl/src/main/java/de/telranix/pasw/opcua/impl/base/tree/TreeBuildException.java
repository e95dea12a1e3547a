package de.telranix.pasw.opcua.impl.base.tree;

/**
 * Thrown while building an OPC UA browse tree when a node cannot be put into the tree (e.g. its
 * browse name has a namespace index that the server's namespace table does not hold).
 */
public class TreeBuildException extends Exception {

    public TreeBuildException(String message) {
        super(message);
    }
}
