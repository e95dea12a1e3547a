package de.telranix.pasw.scripting.gridvis.script.api;

/**
 * interface for allowing the script to be aware of its data provider
 */
public interface IDataProviderRequestor {
	/**
	 * receives the provider the script later uses to request data
	 */
	void setDataProvider(IDataProvider dataProvider);
}
