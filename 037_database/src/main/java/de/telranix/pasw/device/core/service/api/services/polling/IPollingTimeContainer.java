package de.telranix.pasw.device.core.service.api.services.polling;

import java.util.Optional;

/**
 * Holds the configured polling time (in ms) per polling item of a device.
 */
public interface IPollingTimeContainer {

    /**
     * Replaces all settings with those of the other container.
     */
    void copySettingsFrom(IPollingTimeContainer other);

    void setPollingTimeConfig(IPollingItem item, int time);

    void removePollingTimeConfig(IPollingItem item);

    /**
     * @return the polling time of the item, empty if none is configured
     */
    Optional<Integer> getPollingTime(IPollingItem item);
}
