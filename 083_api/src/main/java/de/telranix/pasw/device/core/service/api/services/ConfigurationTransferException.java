package de.telranix.pasw.device.core.service.api.services;

import java.util.function.Supplier;

/**
 * Signals that the connection configuration transfer has finished with errors.
 *
 */
public class ConfigurationTransferException extends RuntimeException {
    
    private final Supplier<String> m_LocalizedMessage;

    /**
     * Creates a new instance of <code>ConfigurationTransferException</code> with a localized message and a cause.
     *
     * @param pLocalizedMessage localized message
     * @param pReason reason as {@link Throwable}
     */
    public ConfigurationTransferException(Supplier<String> pLocalizedMessage, Throwable pReason) {
        // getMessage keeps this fixed text. Only getLocalizedMessage, which Throwable.toString
        // also uses, yields the supplied text.
        super("Configuration transfered with errors.", pReason);
        m_LocalizedMessage = pLocalizedMessage;
    }

    @Override
    public String getLocalizedMessage() {
        // The supplier runs again on every call, and a null supplier throws NullPointerException
        // here.
        return m_LocalizedMessage.get();
    }
}
