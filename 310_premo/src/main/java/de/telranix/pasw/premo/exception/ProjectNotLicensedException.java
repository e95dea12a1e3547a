package de.telranix.pasw.premo.exception;

/**
 * This exception is used to indicate an unlicensed project from the Premo
 * system.
 */
public class ProjectNotLicensedException extends Exception {

    /**
     * Constructs an instance of <code>ProjectNotLicensedException</code> with
     * the specified detail message.
     *
     * @param msg
     *            the detail message.
     */
    public ProjectNotLicensedException(String msg) {
        super(msg);
    }

    /**
     * The message is fixed, so the cause's own message is reachable only through getCause(). Use
     * the two-argument constructor to keep specific text.
     */
    public ProjectNotLicensedException(Throwable cause) {
        super("Project is not licensed!", cause);
    }

    public ProjectNotLicensedException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
