package de.telranix.pasw.alarm.criteria.exceptions;

/**
 * Checked exception for failures while fetching or deleting entities selected by criteria.
 */
public class CriteriaException extends Exception {

    public CriteriaException() {
    }

    public CriteriaException(String message) {
        super(message);
    }

    public CriteriaException(Throwable cause) {
        super(cause);
    }

    public CriteriaException(String message, Throwable cause) {
        super(message, cause);
    }
}
