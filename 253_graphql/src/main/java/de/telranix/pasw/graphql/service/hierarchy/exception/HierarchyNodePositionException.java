/*
 * Checked exception for a requested hierarchy node position that fails validation.
 */
package de.telranix.pasw.graphql.service.hierarchy.exception;

public class HierarchyNodePositionException extends Exception {
    public HierarchyNodePositionException() {}

    public HierarchyNodePositionException(String msg) {
        super(msg);
    }
}
