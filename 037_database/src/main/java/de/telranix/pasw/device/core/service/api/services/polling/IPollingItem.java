package de.telranix.pasw.device.core.service.api.services.polling;

/**
 * An item of a device that is polled with its own polling time.
 */
public interface IPollingItem {

    /**
     * @return the id under which the polling time of this item is stored
     */
    String getIDString();
}
