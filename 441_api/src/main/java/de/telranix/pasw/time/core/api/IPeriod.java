package de.telranix.pasw.time.core.api;

/**
 * Represents a time interval window of a fixed length.
 *
 */
public interface IPeriod {

    String getDisplayName();

    /**
     * Period implements this as its qualified class name plus the constant name.
     */
    String getElementId();
}
