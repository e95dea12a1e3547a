package de.telranix.pasw.reporting.project.migration.exception;

/**
 * Exception to be thrown if a report cannot be migrated. The exception may be handled or should be
 * thrown if a migration fails for any cause. Instance of the exception may include a human readable
 * message to describe the error cause.
 */
public class ReportMigrationException extends Exception {

	/**
	 * Creates an exception to be thrown if the migration of a report has failed. This constructor
	 * creates an Exception without any further information about the error cause.
	 */
	public ReportMigrationException() {}

	/**
	 * Creates an exception to be thrown if the migration of a report has failed. This constructor
	 * creates an Exception with an human-readable message to allow debugging and error analysis.
	 *
	 * @param msg
	 *            Message to describe the error of migrating the report
	 */
	public ReportMigrationException(final String msg) {
		// The cause is left unset here, so initCause may still attach one later, but only once.
		super(msg);
	}

	/**
	 * Creates an exception to be thrown if the migration of a report has failed. This constructor
	 * creates an exception to indicate that the exception has been thrown because of a another
	 * exception that could not be handled by the migration routine
	 *
	 * @param cause
	 *            The original exception that caused the migration to fail
	 */
	public ReportMigrationException(final Throwable cause) {
		// With no message given, Throwable uses the cause's toString() as the detail message, or
		// null when the cause is null, so logs still show the underlying error.
		super(cause);
	}

	/**
	 * Creates an exception to be thrown if the migration of a report has failed. This constructor
	 * creates an exception to indicate that the exception has been thrown because of a another
	 * exception that could not be handled by the migration routine and adds additional information
	 * to make the error easy to analyze.
	 *
	 * @param msg
	 *            An additional human-readable message giving information
	 * @param cause
	 *            The original exception that caused the migration to fail
	 */
	public ReportMigrationException(final String msg, final Throwable cause) {
		// The given message is kept as is and is not derived from the cause; a null cause is
		// allowed and means the cause is unknown.
		super(msg, cause);
	}
}
