package de.telranix.pasw.database.jandb.events;

/**
 * Describes the different event file formats.
 */
public enum EventStorageFormat {
    /**
     * DataSwapper always copies BASIC but copies VERSION2 only when the extended event toggle is
     * on.
     */
    BASIC,
    VERSION2,
}
