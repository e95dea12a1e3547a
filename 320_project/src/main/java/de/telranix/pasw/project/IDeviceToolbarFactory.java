package de.telranix.pasw.project;

import de.telranix.pasw.project.devices.IDeviceToolbarPanel;

/**
 * Interface to abstract the creation of a toolbar for devices page
 */
public interface IDeviceToolbarFactory {
    
    /**
     * Declares no checked exceptions, unlike the overview factories.
     */
    IDeviceToolbarPanel create();
    
}
