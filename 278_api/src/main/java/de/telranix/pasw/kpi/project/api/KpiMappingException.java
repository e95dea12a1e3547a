/*
 * Checked exception for a failed conversion between KPI objects and their text form. Callers must
 * catch or declare it. Each constructor passes its message, cause and the suppression and
 * stack-trace flags straight to Exception.
 */
package de.telranix.pasw.kpi.project.api;

/**
 * An exception thrown when mapping JAXB to XML or vice versa fails.
 */
public class KpiMappingException extends Exception {

    public KpiMappingException() {
    }

    public KpiMappingException(final String message) {
        super(message);
    }

    public KpiMappingException(final String message, final Throwable cause) {
        super(message, cause);
    }

    public KpiMappingException(final Throwable cause) {
        super(cause);
    }

    public KpiMappingException(final String message, final Throwable cause, final boolean enableSuppression,
            final boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }
}
