/*
 * Reports cache hit and miss counts as ints, plus metadata for each cached file.
 */
package de.telranix.pasw.sharedplugins.api.nbm;

import java.util.Collection;

public interface IFileCacheInformation {
    
    int getCacheHits();
    
    int getCacheMisses();
    
    Collection<IEntryMeta> getFileInformations();
}
