package de.telranix.pasw.embedded.swk105.shared.exceptions;

import org.slf4j.Logger;

/**
 * Checked chainable Exception class. It provides an optional Logger and helps to avoid log duplications.
 */
public class TelranixException extends Exception implements TelranixExceptionExtension {

    /**
     * Text shown to users; when null, getLocalizedMessage falls back to the detail message.
     */
    private final String m_localizedMessage;
    private final Logger m_logger;
    private final boolean m_msgLogged;
    /**
     * True only when this exception was logged at error level together with a cause, so the chain
     * below it needs no more logging.
     */
    private final boolean m_topLogged;
    private final boolean m_warnOnly;

    /**
     * Constructs a new {@code TelranixException} with the specified message.
     *
     * @param message The detail message - saved for later retrieval by the {@link #getMessage()} method.
     */
    public TelranixException(final String message) {
        this(message, null, null, null, false);
    }

    /**
     * Constructs a new {@code TelranixException} with the specified detail message and a message suitable to be
     * displayed to a user.
     * <p>
     * Caution: The Exception will NOT be logged anywhere! Programmer has to decide himself when and where to log this
     * Exception!
     *
     * @param message          The detail message - saved for later retrieval by the {@link #getMessage()} method.
     * @param localizedMessage The detail message suitable to be displayed to a user.
     */
    public TelranixException(
        final String message,
        final String localizedMessage
    ) {
        this(message, localizedMessage, null, null, false);
    }

    /**
     * Constructs a new {@code TelranixException} with the specified detail message and throwable as a root cause.
     *
     * @param message The detail message - saved for later retrieval by the {@link #getMessage()} method.
     * @param parent  The cause - saved for later retrieval by the {@link #getCause()} method. A <code>null</code> value
     *                is permitted.
     */
    public TelranixException(
        final String message,
        final Throwable parent
    ) {
        this(message, null, parent, null, false);
    }

    /**
     * Constructs a new {@code TelranixException} with the specified detail message and throwable as a root cause.
     *
     * @param message          The detail message - saved for later retrieval by the {@link #getMessage()} method.
     * @param localizedMessage The detail message suitable to be displayed to a user.
     * @param parent           The cause - saved for later retrieval by the {@link #getCause()} method. A
     *                         <code>null</code> value is permitted.
     */
    public TelranixException(
        final String message,
        final String localizedMessage,
        final Throwable parent
    ) {
        this(message, localizedMessage, parent, null, false);
    }

    /**
     * Constructs a new {@code TelranixException} with the specified detail message.
     *
     * @param message  The detail message - saved for later retrieval by the {@link #getMessage()} method.
     * @param logger   If set, the exception and causes are logged immediately
     * @param warnOnly Used with {@link #getLogger()}, if true the message is logged as warning
     */
    public TelranixException(
        final String message,
        final Logger logger,
        final boolean warnOnly
    ) {
        this(message, null, null, logger, warnOnly);
    }

    /**
     * Constructs a new {@code TelranixException} with the specified detail message and a message suitable to be
     * displayed to a user.
     *
     * @param message          The detail message - saved for later retrieval by the {@link #getMessage()} method.
     * @param localizedMessage The detail message suitable to be displayed to a user.
     * @param logger           If set, the exception and causes are logged immediately
     * @param warnOnly         Used with {@link #getLogger()}, if true the message is logged as warning
     */
    public TelranixException(
        final String message,
        final String localizedMessage,
        final Logger logger,
        final boolean warnOnly
    ) {
        this(message, localizedMessage, null, logger, warnOnly);
    }

    /**
     * Constructs a new {@code TelranixException} with the specified detail message and throwable as a root cause.
     *
     * @param message  The detail message - saved for later retrieval by the {@link #getMessage()} method.
     * @param parent   The cause - saved for later retrieval by the {@link #getCause()} method. A <code>null</code> value
     *                 is permitted.
     * @param logger   If set, the exception and causes are logged immediately
     * @param warnOnly Used with {@link #getLogger()}, if true the message is logged as warning
     */
    public TelranixException(
        final String message,
        final Throwable parent,
        final Logger logger,
        final boolean warnOnly
    ) {
        this(message, null, parent, logger, warnOnly);
    }

    /**
     * Constructs a new {@code TelranixException} with the specified detail message and throwable as a root cause.
     * <p>
     * If a logger is given, the cause is logged together with the message, unless the cause is a Telranix exception
     * whose cause has already been logged; then only the message is logged.
     *
     * @param message          The detail message - saved for later retrieval by the {@link #getMessage()} method.
     * @param localizedMessage The detail message suitable to be displayed to a user.
     * @param parent           The cause - saved for later retrieval by the {@link #getCause()} method. A
     *                         <code>null</code> value is permitted.
     * @param logger           If set, the exception and causes are logged immediately
     * @param warnOnly         Used with {@link #getLogger()}, if true the message is logged as warning
     */
    public TelranixException(
        final String message,
        final String localizedMessage,
        final Throwable parent,
        final Logger logger,
        final boolean warnOnly
    ) {
        // All logging happens here in the constructor, so creating the exception with a logger
        // writes the log entry even if it is never thrown.
        super(message, parent);
        m_localizedMessage = localizedMessage;
        m_logger = logger;
        m_warnOnly = warnOnly;
        // Every branch assigns both final flags, as the compiler requires. A null logger leaves
        // both false, so a later wrapper still logs the whole chain.
        if(logger != null) {
            // A warning carries only the message, never the cause's stack trace. It leaves
            // m_topLogged false so an enclosing error-level exception still prints the cause.
            if(warnOnly) {
                logger.warn(message);
                m_topLogged = false;
            } else {
                if(parent != null) {
                    // Print the cause's stack trace unless it is one of ours that already printed
                    // its own cause. E.g. A (no cause) logs its message only, B wrapping A prints
                    // A's trace, and C wrapping B logs just its message, so the chain's trace
                    // appears once.
                    if(!(parent instanceof TelranixExceptionExtension) || !((TelranixExceptionExtension) parent).isTopLogged()) {
                        logger.error(message, parent);
                    } else {
                        logger.error(message);
                    }
                    m_topLogged = true;
                } else {
                    // With no cause there is no trace to hand off, so m_topLogged stays false and
                    // the first error-level wrapper logs this exception with its trace.
                    logger.error(message);
                    m_topLogged = false;
                }
            }
            m_msgLogged = true;
        } else {
            m_msgLogged = false;
            m_topLogged = false;
        }
    }

    /**
     * Throwable.toString uses this, so once a user text is set, toString shows it instead of the
     * detail message. The method is final, so subclasses cannot change the fallback.
     */
    @Override
    public final String getLocalizedMessage() {
        if(m_localizedMessage != null) {
            return m_localizedMessage;
        }
        return getMessage();
    }

    @Override
    public final Logger getLogger() {
        return m_logger;
    }

    @Override
    public final boolean isMessageLogged() {
        return m_msgLogged;
    }

    @Override
    public final boolean isTopLogged() {
        return m_topLogged;
    }

    @Override
    public final boolean isWarnOnly() {
        return m_warnOnly;
    }

    /**
     * True for the innermost exception of a chain, i.e. one created with a null parent.
     */
    @Override
    public final boolean isTop() {
        return getCause() == null;
    }

    @Override
    public boolean isLocalized() {
        return m_localizedMessage != null;
    }
}
