package de.telranix.pasw.device.genericmodbus.templates.cookies;

import de.telranix.pasw.database.DeviceInformation;

import java.io.IOException;
import java.util.List;

import org.openide.nodes.Node;

/**
 * interface for manipulating the delete action of an {@link Xmlmodbustemplate}-template
 * at the nodes named "modbustemplate" in the explorer.
 *
 */
public interface IDeleteTemplateCookie extends Node.Cookie {

    /**
     * returns the profile name.
     * @return profile name as {@link String}
     */
    public String getProfileName();

    /**
     * checks, if the {@link Xmlmodbustemplate} is already assigned to
     * devices, so they would be affected by the delete function.
     * @return a {@link List} of assigned devices as {@link DeviceInformation}-elements
     */
    public List<DeviceInformation> checkAssignment();

    /**
     * delete the {@link Xmlmodbustemplate}.
     * @throws IOException if the template could not be deleted
     */
    public void deleteTemplate() throws IOException;
}
