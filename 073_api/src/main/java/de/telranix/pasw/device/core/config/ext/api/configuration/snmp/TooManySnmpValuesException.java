package de.telranix.pasw.device.core.config.ext.api.configuration.snmp;

/**
 * An exception signalling that too many SNMP values were configured.
 */
public class TooManySnmpValuesException extends SnmpConfigException
{
	/**
	 * String to be used for displaying, if the display message should differ from the technical description.
	 */
	private final String m_DisplayMessage;

	/**
	 * @see Exception#Exception(String)
	 */
	public TooManySnmpValuesException(String message, String displayMessage) {
		super(message);
		this.m_DisplayMessage = displayMessage;
	}

	/**
	 * @return the {@link #m_DisplayMessage}.
	 */
	@Override
	public String getLocalizedMessage() {
		// A null display message falls back to the default, which returns the technical message.
		// getMessage always returns the technical message.
		return this.m_DisplayMessage == null ? super.getLocalizedMessage() : this.m_DisplayMessage;
	}
}
