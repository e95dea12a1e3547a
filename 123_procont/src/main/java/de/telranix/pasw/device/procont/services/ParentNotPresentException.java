/*
 * Checked exception that carries only a message, with no cause.
 */
package de.telranix.pasw.device.procont.services;

public class ParentNotPresentException extends Exception {

    public ParentNotPresentException(String message) {
        super(message);
    }
}
