package de.telranix.pasw.device.ui.connection;

/**
 * Interface for all preference related IP functions.
 */
public interface IPrefLoadStore {

    /**
     * Load store target from preferences and set it to known gui element.
     */
    void loadPref();

    /**
     * Store current value to preferences.
     */
    void storePref();
}
