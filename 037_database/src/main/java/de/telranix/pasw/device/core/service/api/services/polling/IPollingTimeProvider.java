package de.telranix.pasw.device.core.service.api.services.polling;

import java.beans.PropertyChangeListener;
import java.util.Optional;

/**
 * Provides the polling time currently in use for a device and tells listeners when it changes.
 */
public interface IPollingTimeProvider {

    /**
     * @return the polling time in use, empty if there is none
     */
    Optional<Integer> getPollingTime();

    /**
     * @return the property name of change events for the polling time
     */
    String getPropertyNamePollingTime();

    void addChangeLister(PropertyChangeListener listener);

    void addChangeLister(String propName, PropertyChangeListener listener);

    void removeChangeLister(PropertyChangeListener listener);

    void removeChangeLister(String propName, PropertyChangeListener listener);
}
