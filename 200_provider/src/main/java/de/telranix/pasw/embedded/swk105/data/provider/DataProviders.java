package de.telranix.pasw.embedded.swk105.data.provider;

/**
 * Form a wrapper around all providers.
 */
public class DataProviders {

	/**
	 * Calls required setup of providers.
	 */
	public static void setup() {
		// Each provider is loaded once, always in this order: info, then adjust, then config.
		getInfo().load();
		getAdjust().load();
		getConfig().load();
	}

	/**
	 * @return The adjustment settings provider in use.
	 */
	public static IAdjustProvider getAdjust() {
		// Each getter returns the implementation's getInstance() result, so callers share one
		// provider.
		return AdjustProviderImpl.getInstance();
	}

	/**
	 * @return The config provider in use.
	 */
	public static IConfigProvider getConfig() {
		return ConfigProviderImpl.getInstance();
	}

	/**
	 * @return The info provider in use.
	 */
	public static IInfoProvider getInfo() {
		return InfoProviderImpl.getInstance();
	}
}
