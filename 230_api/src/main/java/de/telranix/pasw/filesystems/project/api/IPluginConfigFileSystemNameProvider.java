/*
 * Contract for supplying a plugin configuration name as a single string.
 */
package de.telranix.pasw.filesystems.project.api;

public interface IPluginConfigFileSystemNameProvider {
    String getPluginConfigName();
}
