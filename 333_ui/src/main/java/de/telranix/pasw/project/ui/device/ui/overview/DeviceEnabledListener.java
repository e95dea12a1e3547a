package de.telranix.pasw.project.ui.device.ui.overview;

import de.telranix.pasw.database.DeviceInformation;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Runs an update whenever the enabled (online) state of a device changes.
 */
final class DeviceEnabledListener implements PropertyChangeListener {

    private final Runnable m_Update;

    DeviceEnabledListener(Runnable update) {
        m_Update = update;
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        if (DeviceInformation.PROPERTY_ENABLED.equals(evt.getPropertyName())) {
            m_Update.run();
        }
    }
}
