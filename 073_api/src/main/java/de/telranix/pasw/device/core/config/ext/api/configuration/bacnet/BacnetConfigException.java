package de.telranix.pasw.device.core.config.ext.api.configuration.bacnet;

/**
 * Checked exception for BACnet configuration failures, so callers must catch or declare it.
 * TooManyBacnetValuesException extends it, so a handler for this type also catches the
 * too-many-values case. Every constructor only forwards to Exception, and no state is added here.
 */
public class BacnetConfigException  extends Exception {

        /**
         * Constructs a new exception with <code>null</code> as its detail message. The cause is not initialised, and may subsequently be
         * initialised by a call to {@link #initCause}.
         */
        public BacnetConfigException() {
        }

        /**
         * Constructs a new exception with the specified detail message. The cause is not initialised, and may subsequently be initialised
         * by a call to {@link #initCause}.
         *
         * @param message the detail message. The detail message is saved for later retrieval by the {@link #getMessage()} method.
         */
        public BacnetConfigException(final String message) {
            super(message);
        }

        /**
         * Constructs a new exception with the specified cause and a detail message of <tt>(cause==null ? null : cause.toString())</tt>
         * (which typically contains the class and detail message of <tt>cause</tt>).
         *
         * @param cause the cause (which is saved for later retrieval by the {@link #getCause()} method). (A <tt>null</tt> value is
         * permitted, and indicates that the cause is nonexistent or unknown.)
         */
        public BacnetConfigException(final Throwable cause) {
            super(cause);
        }

        /**
         * Constructs a new exception with the specified detail message and cause.
         * <p>
         * Note that the detail message associated with <code>cause</code> is <i>not</i> automatically incorporated into this exception's
         * detail message.
         *
         * @param message the detail message (which is saved for later retrieval by the {@link #getMessage()} method).
         *
         * @param cause the cause (which is saved for later retrieval by the {@link #getCause()} method). (A <tt>null</tt> value is
         * permitted, and indicates that the cause is nonexistent or unknown.)
         */
        public BacnetConfigException(final String message, final Throwable cause) {
            super(message, cause);
        }

        /**
         * Constructs a new exception with the specified detail message, cause, suppression enabled or disabled, and writable stack trace
         * enabled or disabled.
         *
         * @param message the detail message.
         * @param cause the cause. (A <tt>null</tt> value is permitted, and indicates that the cause is nonexistent or unknown.)
         * @param enableSuppression whether or not suppression is enabled or disabled.
         * @param writableStackTrace whether or not the stack trace should be writable.
         */
        public BacnetConfigException(final String message, final Throwable cause, final boolean enableSuppression,
                final boolean writableStackTrace) {
            // With writableStackTrace false, no stack trace is filled in. With enableSuppression
            // false, addSuppressed has no effect. Use this constructor only when the trace is not
            // needed.
            super(message, cause, enableSuppression, writableStackTrace);
        }
}
