/*
 * Declares a cache of files keyed by name and filled from input streams, with per-name or full
 * invalidation and information published through a Lookup.
 */
package de.telranix.pasw.sharedplugins.api.nbm;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Path;

import org.openide.util.Lookup;

public interface IFileCache {

    Path get(String fileName, InputStream inputStream) throws IOException;

    void store(String fileName, InputStream inputStream) throws IOException;

    void invalidate(String fileName);

    void invalidateAll();
    
    Lookup getInformationLookup();

}
