package de.telranix.pasw.premo.impl.sync;

/**
 * Enum for synchronization properties.
 */
public enum ESyncProp {

    /**
     * Marker for no sync.
     */
    NO_SYNC,
    /**
     * Marker for sync due to hash.
     */
    SYNC_DUE_TO_HASH,
    /**
     * Marker for sync due to timestamp.
     */
    SYNC_DUE_TO_TIMESTAMP;
}
