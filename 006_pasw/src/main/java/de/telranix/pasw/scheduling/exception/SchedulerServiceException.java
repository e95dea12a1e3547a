package de.telranix.pasw.scheduling.exception;

/**
 * Failure of a scheduler service operation; the more specific failures extend it.
 */
public class SchedulerServiceException extends Exception {

    public SchedulerServiceException(String message) {
        super(message);
    }

    public SchedulerServiceException(String message, Throwable cause) {
        super(message, cause);
    }
}
