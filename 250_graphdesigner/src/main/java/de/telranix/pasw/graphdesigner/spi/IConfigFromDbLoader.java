package de.telranix.pasw.graphdesigner.spi;

import de.telranix.pasw.project.api.IProject;

import java.io.IOException;
import java.util.Map;
import java.util.Set;

/**
 * Read interface for configs data from a persistent configuration store.
 * Can be used to load a configuration into an editor for a designer template.
 *
 * To enable this implementation for a designer template, a module might
 * implement this interface and add it to the global lookup.
 *
 * @see de.telranix.pasw.graphdesigner.spi.IConfigToDbSaver
 */
public interface IConfigFromDbLoader {

    /**
     * Gets a list of all configs names in a specified Folder.
     *
     * @param project {@link IProject} for which the folder content is
     * downloaded.
     * @param folder the name of the folder to load the configuration from
     * @return a set of config names
     * @throws java.io.IOException gets thrown if the folder was not readable or
     * found
     */
    public Set<String> getConfigs(IProject project, final String folder) throws IOException;

    /**
     * Get a configuration from a folder by name.
     *
     * @param project {@link IProject} for which the folder content is
     * downloaded.
     * @param folder the name of the folder the configuration is located
     * @param configName the name of the actual configuration (prototype name).
     * @return a configuration from the persistent db as json-string.
     * @throws java.io.IOException gets thrown if the folder or file was not
     * readable or found
     */
    public String getConfig(IProject project, final String folder, final String configName)
            throws IOException;

    /**
     * Gets the metadata for a specific configuration in a folder as map.
     *
     * @param project {@link IProject} for which the configuration is created
     * @param folder the name of the folder the configuration is located
     * @param configName the name of the configuration
     * @return map of metadata
     * @throws java.io.IOException gets thrown if the folder or file was not
     * readable or not found
     */
    public Map<String, Object> getConfigMetaInfo(IProject project, final String folder, final String configName)
            throws IOException;

    /**
     * Try to read the file system entry for a configuration by group and name.
     *
     * @param project {@link IProject} for which the configuration is created
     * @param group name of the configs group.
     * @param name name of the configuration.
     * @return the config json for a given name and group (template)
     * @throws IOException if the configFs could not be found or loaded
     */
    public String readConfigFsEntry(IProject project, String group, String name) throws IOException;

    /**
     * The FingerPrint is a hash over a couple of FileSystem attributes that might indicate changes to the underlying data.
     * The properties or data of this file may still change if this value still stays the same, but this should give a reasonably
     * good hint, what the fingerprint looks like and if this file got modified over time.
     *
     * @return the fingerprint hash of the configuration
     */
    public String readFingerprintFsEntry(IProject project, String group, String name) throws IOException;

    /**
     * Resets all caches and caching objects.
     */
    public void reset();

    /**
     * Resets all caches and caching objects for the given project.
     * 
     * @param project for which the caches are reset
     */
    public void reset(IProject project);
}
