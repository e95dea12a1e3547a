package de.telranix.pasw.device.core.config.ext.api.configuration.bacnet;

/**
 * Exception if too many items have been selected
 *
 *
 */
public class TooManyBacnetValuesException  extends BacnetConfigException {

    /**
     * Kept apart from the log message passed to super, so logs and the user interface can show
     * different texts. It may be null.
     */
    private final String m_DisplayMessage;
    /**
     * Construct an exception that can display a localized message
     * @param logMessage any messages to be shown in logfiles
     * @param displayMessage a localized message to display
     */
    public TooManyBacnetValuesException(final String logMessage, final String displayMessage) {
         super(logMessage);
         m_DisplayMessage = displayMessage;
    }

    /**
     * @return a localized message to display, or a default message on null
     */
    @Override
    public String getLocalizedMessage() {
        // Only the localized text is overridden. getMessage() still returns the log message, and a
        // null display message falls back to it.
        return m_DisplayMessage == null ? super.getLocalizedMessage() : m_DisplayMessage;
    }
}
