package de.telranix.pasw.configuration.spi;

/**
 * AbstractConfiguration calls setConfiguration during injection, after the item is added and
 * before it is validated.
 */
public interface IConfigurationRequestor {

	/**
	 * Give the configuration to this object.
	 *
	 * @param configuration The configuration for this object.
	 */
	void setConfiguration(IConfiguration configuration);
}
