package de.telranix.pasw.device.configuration.bacnet;

/**
 * thrown when the client requests too many values for one BACnet request
 */
public class TooManyBacnetValuesException extends BacnetConfigException {

    private final String m_DisplayMessage;

    public TooManyBacnetValuesException(String message, String displayMessage) {
        super(message);
        m_DisplayMessage = displayMessage;
    }

    /**
     * Users see the display message when one was given. Otherwise the plain message passed to the
     * super constructor is used.
     */
    @Override
    public String getLocalizedMessage() {
        return m_DisplayMessage == null ? super.getLocalizedMessage() : m_DisplayMessage;
    }
}
