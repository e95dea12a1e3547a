package de.telranix.pasw.device.ui.connection.polling;

import de.telranix.pasw.configuration.Element;

/**
 * Storage of the polling time settings.
 * <p>
 * The initial polling settings and changes shall take place on the configuration elements,
 * persisting the settings done to the element shall only done manually.
 */
public interface IPollTimePersist {

    /**
     * Get the config element, initialized with the current settings.
     */
    public Element<Integer> getPollingTimeInMSConfig();

    /**
     * Copies only the current value. Nothing is persisted until storeSettings.
     */
    public void copySettingsFrom(IPollTimePersist other);

    /**
     * Perform a save settings for the polling settings but do not commit the
     * {@link Element}.
     */
    public void storeSettings();
}
