package de.telranix.pasw.filesystems.core.api;

/**
 * Where a project file system stores its files.
 */
public interface IStorageType {

    enum Types {
        /** in the plugin configuration of the project database */
        PLUGIN_CONFIG,
        /** in the binary storage of the project database */
        BINSTORE
    }

    Types getType();
}
