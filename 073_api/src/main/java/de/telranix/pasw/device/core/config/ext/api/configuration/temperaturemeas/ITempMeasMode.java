package de.telranix.pasw.device.core.config.ext.api.configuration.temperaturemeas;

/**
 * This declares no supertype. Implementers must keep the ID unique and supply separate display
 * text.
 */
public interface ITempMeasMode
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
