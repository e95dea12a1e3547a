/*
 * Checked exception for a node's referenced object that is missing or of unknown type.
 */
package de.telranix.pasw.graphql.service.hierarchy.exception;

public class HierarchyNodeObjectException extends Exception {
    public HierarchyNodeObjectException() {
        super();
    }

    public HierarchyNodeObjectException(String msg) {
        super(msg);
    }
}
