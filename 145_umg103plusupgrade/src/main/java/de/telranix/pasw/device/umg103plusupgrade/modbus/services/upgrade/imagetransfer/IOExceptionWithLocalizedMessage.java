package de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.imagetransfer;

import java.io.IOException;

/**
 * IOException that carries a message for the log and a localized message for the user.
 */
public class IOExceptionWithLocalizedMessage extends IOException {

    private final String m_LocalizedMessage;

    /**
     * @param message the message for the log
     * @param localizedMessage the localized message for the user
     */
    public IOExceptionWithLocalizedMessage(String message, String localizedMessage) {
        super(message);
        m_LocalizedMessage = localizedMessage;
    }

    @Override
    public String getLocalizedMessage() {
        return m_LocalizedMessage;
    }
}
