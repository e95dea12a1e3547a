package de.telranix.pasw.device.genericmodbus.tools;

/**
 * Enum for different types of reload actions.
 *
 */
public enum ReloadType {
    /** no reload needed */
    RELOAD_NONE,
    /** reload mapping of device-template assignments, but don't reload all templates. */
    RELOAD_ASSIGN,
    /** reload all templates and also the mapping of device-template assignments */
    RELOAD_ALL;
}
