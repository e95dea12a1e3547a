package de.telranix.pasw.filesystems.core.api;

import org.openide.util.Lookup;

/**
 * The services a project file system works with.
 */
public interface IFileSystemSupport {

    /**
     * @return the lookup the calling code created and filled for the file system
     */
    Lookup getLookup();
}
