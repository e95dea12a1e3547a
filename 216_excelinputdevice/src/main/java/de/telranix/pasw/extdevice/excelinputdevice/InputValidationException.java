/*
 * Checked exception, with or without a message, for reporting input that fails validation.
 */
package de.telranix.pasw.extdevice.excelinputdevice;

public class InputValidationException extends Exception {

    private static final long serialVersionUID = 1L;

    public InputValidationException()
    {
        super();
    }

    public InputValidationException(String message)
    {
        super(message);
    }

}
