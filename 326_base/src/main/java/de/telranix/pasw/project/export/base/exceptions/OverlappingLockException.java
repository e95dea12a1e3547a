package de.telranix.pasw.project.export.base.exceptions;

/**
 * A call to {@code acquire} may fail, because the same guardian key was already used.
 * {@code OverlappingLockException} signals this case.
 * 
 * @see de.telranix.pasw.project.export.base.ProjectExportExecutionLock#acquire(java.lang.String) 
 */
public class OverlappingLockException extends Exception {

    /**
     * Creates a new instance of <code>OverlappingLockException</code> without detail message.
     */
    public OverlappingLockException() {
    }

    /**
     * Constructs an instance of
     * <code>OverlappingLockException</code> with the specified detail message.
     *
     * @param msg the detail message.
     */
    public OverlappingLockException(String msg) {
        super(msg);
    }

    /**
     * Constructs an instance wrapping the given cause. Throwable derives the detail message from
     * the cause.
     */
    public OverlappingLockException(Throwable cause) {
        super(cause);
    }

    /**
     * Constructs an instance with the specified detail message and cause.
     */
    public OverlappingLockException(String message, Throwable cause) {
        super(message, cause);
    }
}
