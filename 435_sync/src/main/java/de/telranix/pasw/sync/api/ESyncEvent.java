package de.telranix.pasw.sync.api;

/**
 * Outcome of a single device sync, passed to listeners with the device.
 */
public enum ESyncEvent {
    FAILED, // sync failed
    OK      // sync was successful
}
