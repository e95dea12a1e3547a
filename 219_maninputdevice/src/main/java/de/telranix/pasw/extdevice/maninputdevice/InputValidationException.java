package de.telranix.pasw.extdevice.maninputdevice;

/**
 * Exception which will be thrown when the end or start time of an input value
 * is wrong.
 * 
 */
public class InputValidationException extends Exception {

    private static final long serialVersionUID = 1L;

    public InputValidationException() {

    }

    /**
     * The message is the localized reason that InputValueChecker takes from Bundle.
     */
    public InputValidationException(String message) {
        super(message);
    }

}
