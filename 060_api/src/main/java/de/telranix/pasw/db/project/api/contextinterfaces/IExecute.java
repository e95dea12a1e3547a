/*
 * Declares a context capability with one execute operation that takes no arguments.
 */
package de.telranix.pasw.db.project.api.contextinterfaces;

public interface IExecute {
    public void execute();
}
