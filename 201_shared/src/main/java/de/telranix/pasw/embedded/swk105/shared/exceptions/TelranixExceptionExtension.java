package de.telranix.pasw.embedded.swk105.shared.exceptions;

import org.slf4j.Logger;

/**
 * Shared by the checked and unchecked Telranix exceptions, so either constructor can read
 * isTopLogged from a cause of the other kind and logging stays deduplicated across mixed chains.
 * Code catching one should check isMessageLogged before logging it again.
 */
public interface TelranixExceptionExtension {

    /**
     * Returns the Logger that has been set in the Constructor of the Exception.
     *
     * @return The logger object if set
     */
    Logger getLogger();

    /**
     * Returns true if the message of this exception has been logged. If the message is logged as warning or error is
     * not important.
     *
     * @return True, if the message of this exception is logged
     */
    boolean isMessageLogged();

    /**
     * Returns true if this exception was logged as error while having a cause, so the cause needs no further logging.
     * If this exception has warnOnly=true a warn-message is logged not an error-message. Then the return value is false.
     *
     * @return True, if the message was logged as error together with or after its cause
     */
    boolean isTopLogged();

    /**
     * Returns true if the message is logged as warning, not as error.
     * <p>
     * If this returns true, do not log the exception always as error, please check the return-value if it has to be
     * warning or error!
     *
     * @return True, if the message is logged as warning, not as error
     */
    boolean isWarnOnly();

    /**
     * Returns true if this exception has no cause
     *
     * @return True, if this exception is the top exception and has no cause
     */
    boolean isTop();

    /**
     * Returns true if this exception has a localizedMessage to be display to the user
     *
     * @return True, if localizedMessage is set for this Exception
     */
    boolean isLocalized();
}
