package de.telranix.pasw.application.project;

import de.telranix.pasw.database.DeviceInformation;

import java.beans.PropertyChangeListener;

/**
 * Interface what to do with a device after a connectionStateEvent
 */
public interface IDeviceConnectAction extends PropertyChangeListener {
    /**
     * Setter of the project to access the services
     * @param project
     *          project to get the services
     */
    void setProject(Project project);
    /**
     * Sets the deviceinformation which should be used
     * @param deviceInformation
     *          Information whom to relate to.
     */
    void setDeviceInformation(DeviceInformation deviceInformation);
}
