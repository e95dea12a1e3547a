package de.telranix.pasw.project.jasic.cookies;

import org.openide.nodes.Node;

/**
 * a Sync cookie used to synchronize the content of the object lookup, if any
 * subsidiary lookup do exist.<br>
 * Subsidiary Lookup objects are such objects which let hold redundant data in
 * the Jasic source file.
 */
public interface JasicSyncCookie extends Node.Cookie {

    /**
     * Brings subsidiary lookup objects in line with the program's source.
     */
    public void sync();

}
