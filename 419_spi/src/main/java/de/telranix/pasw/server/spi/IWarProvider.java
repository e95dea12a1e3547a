package de.telranix.pasw.server.spi;

import java.io.File;

/**
 * Supplies a web application archive and the context path the server mounts it under.
 * Registered in the default Lookup; the server and the desktop web embed load every registered one.
 */
public interface IWarProvider {

    /**
     * Servlet API generation a war is built for; the server picks the matching loader.
     */
    public enum JakartaRelease {
        /** javax.servlet namespace. */
        EE8,
        /** jakarta.servlet namespace. */
        EE10
    }

    /**
     * @return the war file, null when it is not installed
     */
    public File getWarFile();

    /**
     * @return the context path, e.g. "/rest"
     */
    public String getPath();

    /**
     * @return true if the war is listed on the server's start page
     */
    public boolean isVisible();

    /**
     * Wars built for the javax namespace unless a provider says otherwise.
     */
    public default JakartaRelease supportedJakartaRelease() {
        return JakartaRelease.EE8;
    }

    /**
     * Wars are extracted before they are served unless a provider says otherwise.
     */
    public default boolean doesNeedWarExtract() {
        return true;
    }
}
