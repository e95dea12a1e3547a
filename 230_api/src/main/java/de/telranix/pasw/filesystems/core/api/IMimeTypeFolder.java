package de.telranix.pasw.filesystems.core.api;

/**
 * A folder whose contents are described by one mime type.
 */
public interface IMimeTypeFolder {

    /**
     * @return the mime type describing the contents of the folder
     */
    String getType();
}
