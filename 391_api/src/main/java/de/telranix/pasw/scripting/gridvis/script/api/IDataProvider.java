package de.telranix.pasw.scripting.gridvis.script.api;

/**
 * implemented by gridvis for allowing a script to request data
 */
public interface IDataProvider {
	/**
	 * requestor for data
	 *
	 * @param requestor
	 * @return <code>true</code> if the operation succeeded
	 */
	boolean provide(IDataRequestor requestor);
}
