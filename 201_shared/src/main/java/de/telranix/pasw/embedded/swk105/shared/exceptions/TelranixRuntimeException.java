package de.telranix.pasw.embedded.swk105.shared.exceptions;

import org.slf4j.Logger;

/**
 * This Exception class is for all runtime exceptions, it has an optional Logger and helps to avoid log duplications.
 */
public class TelranixRuntimeException extends RuntimeException implements TelranixExceptionExtension {

    /**
     * Unchecked counterpart of TelranixException with the same fields and logging rules. Keep the
     * two constructors in step so deduplication works across chains that mix both kinds.
     */
    private final String m_localizedMessage;
    private final Logger m_logger;
    private final boolean m_msgLogged;
    private final boolean m_topLogged;
    private final boolean m_warnOnly;

    public TelranixRuntimeException(final String message) {
        this(message, null, null, null, false);
    }

    public TelranixRuntimeException(
        final String message,
        final String localizedMessage
    ) {
        this(message, localizedMessage, null, null, false);
    }

    public TelranixRuntimeException(
        final String message,
        final Throwable parent
    ) {
        this(message, null, parent, null, false);
    }

    public TelranixRuntimeException(
        final String message,
        final String localizedMessage,
        final Throwable parent
    ) {
        this(message, localizedMessage, parent, null, false);
    }

    public TelranixRuntimeException(
        final String message,
        final Logger logger,
        final boolean warnOnly
    ) {
        this(message, null, null, logger, warnOnly);
    }

    public TelranixRuntimeException(
        final String message,
        final String localizedMessage,
        final Logger logger,
        final boolean warnOnly
    ) {
        this(message, localizedMessage, null, logger, warnOnly);
    }

    public TelranixRuntimeException(
        final String message,
        final Throwable parent,
        final Logger logger,
        final boolean warnOnly
    ) {
        this(message, null, parent, logger, warnOnly);
    }

    /**
     * Logs once, here, on construction. A warning gets the message only. An error gets the cause's
     * trace unless the cause is a Telranix exception whose isTopLogged is true.
     */
    public TelranixRuntimeException(
        final String message,
        final String localizedMessage,
        final Throwable parent,
        final Logger logger,
        final boolean warnOnly
    ) {
        super(message, parent);
        m_localizedMessage = localizedMessage;
        m_logger = logger;
        m_warnOnly = warnOnly;
        if(logger != null) {
            if(warnOnly) {
                logger.warn(message);
                m_topLogged = false;
            } else {
                if(parent != null) {
                    if(!(parent instanceof TelranixExceptionExtension)
                        || !((TelranixExceptionExtension) parent).isTopLogged()) {
                        logger.error(message, parent);
                    } else {
                        logger.error(message);
                    }
                    // Any error logged with a cause marks the chain as printed, even when the
                    // trace was skipped, so wrappers further out log only their message.
                    m_topLogged = true;
                } else {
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

    @Override
    public final String getLocalizedMessage() {
        if(m_localizedMessage != null) {
            return m_localizedMessage;
        }
        return getMessage();
    }

    /**
     * Unlike in TelranixException these getters are not final. An override of isTopLogged changes
     * whether an enclosing exception prints this one's trace.
     */
    @Override
    public Logger getLogger() {
        return m_logger;
    }

    @Override
    public boolean isMessageLogged() {
        return m_msgLogged;
    }

    @Override
    public boolean isTopLogged() {
        return m_topLogged;
    }

    @Override
    public boolean isWarnOnly() {
        return m_warnOnly;
    }

    @Override
    public boolean isTop() {
        return getCause() == null;
    }

    @Override
    public boolean isLocalized() {
        return m_localizedMessage != null;
    }
}
