/*
 * Mutable pair of a file name and a last-access value held as a long.
 */
package de.telranix.pasw.sharedplugins.api.nbm;

public interface IEntryMeta {
    
    String getFileName();
    
    long getLastAccess();
    
    void setFileName(String value);
    
    void setLastAccess(long value);
}
