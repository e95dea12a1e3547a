/*
 * Declares a context capability with one edit operation that takes no arguments.
 */
package de.telranix.pasw.db.project.api.contextinterfaces;

public interface IEdit {
    public void edit();
}
