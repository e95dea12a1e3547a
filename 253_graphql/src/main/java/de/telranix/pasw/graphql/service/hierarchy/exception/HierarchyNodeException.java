/*
 * Checked base exception for hierarchy node failures, with an optional message.
 */
package de.telranix.pasw.graphql.service.hierarchy.exception;

public class HierarchyNodeException extends Exception {
    public HierarchyNodeException() {}

    public HierarchyNodeException(String msg) {
        super(msg);
    }
}
