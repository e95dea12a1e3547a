package de.telranix.pasw.graphdesigner.spi;

import de.telranix.pasw.project.api.IProject;

import java.io.IOException;

/**
 * Persists Config data to a persistent configuration store. Can be used to make
 * a configuration save and reloadable for a designer template.
 *
 * To enable this implementation for a designer template, a module might
 * implement this interface and add it to the global lookup.
 * 
 * @see de.telranix.pasw.graphdesigner.spi.IConfigFromDbLoader
 */
public interface IConfigToDbSaver extends IConfigFromDbLoader {
	/**
	 * Persist a configuration to a persistent db. Please note, that the project
	 * must be present, otherwise this configuration could not be try persisted.
	 *
	 * @param project {@link IProject} which the configuration belongs to
	 * @param folder the name of the used folder
	 * @param config the name of the actual configuration (prototype name).
	 * @param data a configuration from the persistent db as json-string.
	 * @throws java.io.IOException gets thrown if the folder, file or data could
	 * not be saved or found
	 */
	public void saveConfigToDatabase(IProject project, final String folder, final String config, final String data)
			throws IOException;

	/**
	 * Saves the given raw json data to a metadata file for caching reasons.
	 * where the name is a predefined suffix + configName
	 *
	 * @param project not <code>null</code> to use its DB ID.
	 * @param folder the folder the configs should be located
	 * @param configName the name of the configuration
	 * @param rawJson represents the data to located
	 * @throws IOException gets thrown if the folder or file was not readable or
	 * found
	 */
	public void writeConfigFsEntry(IProject project, final String folder, final String configName, final String rawJson)
			throws IOException;

	/**
	 * The FingerPrint is a hash over a couple of FileSystem attributes that might indicate changes to the underlying data.
	 * The properties or data of this file may still change if this value still stays the same, but this should give a reasonably
	 * good hint, what the fingerprint looks like and if this file got modified over time.
	 *
	 * @param project not <code>null</code> to use its DB ID.
	 * @param group name of the configs group (for reports this is the template name).
	 * @param configName name of the configuration (aka report name).
	 * @param fingerprintHash hash over a couple of attributes to indicate a change, see above.
	 */
	public void writeFingerprintFsEntry(IProject project, String group, String configName, String fingerprintHash) throws IOException;
}
