package de.telranix.pasw.device.core.config.ext.api.configuration.currentmonitor;

/**
 * Actions are identified by this ID string, never by object identity.
 */
public interface IMonitorAction {

    /**
     * ID String of the action.
     * Must be unique.
     * This must never change!
     */
    String getIDString();
}
