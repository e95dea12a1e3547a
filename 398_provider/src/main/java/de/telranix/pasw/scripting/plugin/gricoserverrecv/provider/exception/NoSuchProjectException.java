/*
 * Checked exception, thrown when no project with the given name is found.
 */
package de.telranix.pasw.scripting.plugin.gricoserverrecv.provider.exception;

public class NoSuchProjectException extends Exception {

    public NoSuchProjectException() {
    }

    public NoSuchProjectException(String msg) {
        super(msg);
    }
}
