package de.telranix.pasw.premo.api;

/**
 * Reported by ILicenseInfo.syncStatus(). It gives the sync outcome, while ESyncType gives the
 * license mode.
 */
public enum ESyncStatus {

    /**
     * Synced, no error.
     */
    ONLINE,
    /**
     * Sync attempt failed.
     */
    ONLINE_ERROR,
    /**
     * Idle, ready for offline action.
     */
    OFFLINE
}
