package de.telranix.pasw.database.jandb.alarmmanagement.api;

/**
 * Interface for searching position in the index
 *
 *
 */
public interface IPositionFinder {

    /**
     * Returned by getDataFileId and getDataPosition when nothing was found, so check for it before
     * using either value.
     */
    public static final int NOT_FOUND = -1;

    /**
     * Get corresponding datafile id where the datacache is stored. If not found
     * it shall return
     * {@link IPositionFinder#NOT_FOUND IPositionFinder.NOT_FOUND}
     *
     * @return
     */
    int getDataFileId();

    /**
     * Get position in the datacache. If not found it shall return
     * {@link IPositionFinder#NOT_FOUND IPositionFinder.NOT_FOUND}
     *
     * @return
     */
    int getDataPosition();

    /**
     * Get position in an index file.
     *
     *
     * @return
     */
    long getIndexPosition();
}
