/*
 * Supplies the email creator with the projects, their relevant devices and the project that owns a
 * given device.
 */
package de.telranix.pasw.web.status.mail.impl;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.project.api.IProject;

import java.util.List;

public interface StatusEmailCreatorData {
    
    List<IProject> getProjectList();
    
    List<DeviceInformation> getDevicesList();

    IProject getProjectForDevice(DeviceInformation dev);
}
