package de.telranix.pasw.device.configuration;

/**
 * An exception that signalizes an error reading a configuration files device
 * type.
 */
public class ConfigDevicetypeException extends Exception
{
	/**
	 * Only a message is kept; no cause is attached.
	 */
	public ConfigDevicetypeException(final String message) {
		super(message);
	}
}
