package de.telranix.pasw.device.core.config.ext.api.configuration.sumchannelconfig;

/**
 * This declares no supertype. Implementers supply both the unique ID and the display text
 * themselves.
 */
public interface ISumSourceType
{
	/**
	 * @return A unique string representation that identifies this object. Usually the name in upper/lower/camel case, whatever is most convenient.
	 */
	public String getIDString();

	/**
	 * @return The displayable string of this object
	 */
	public String getDisplayString();
}
