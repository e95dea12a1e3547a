/*
 * Checked exception that carries only a message text.
 */
package de.telranix.pasw.device.umg801.services;

public class ParentNotPresentException extends Exception {

    public ParentNotPresentException(final String msg) {
        super(msg);
    }
}
