package de.telranix.pasw.device.core.service.api.subdevicehandling;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IModuleInformation;

import java.util.Collection;
import java.util.List;

/**
 * Describes one kind of sub device (module): under which parent devices it occurs, how many of it a
 * parent has, and how it is created and named.
 */
public interface ISubDeviceDescriptionProvider {

    /**
     * @return the type of the sub device
     */
    String getDeviceType();

    /**
     * @return whether the sub devices are created with a module id
     */
    boolean needsModuleId();

    /**
     * @return the unique names of the devices this sub device can be a child of
     */
    Collection<String> getParentDeviceNames();

    /**
     * @return the name of the sub device
     */
    String getDeviceName();

    /**
     * @return the path of the layer file that creates the sub device
     */
    String getPathConfFile();

    /**
     * @return the description of the sub device
     */
    String getDeviceDescription();

    /**
     * Returns how many sub devices of this kind the parent device has.
     *
     * @param parentDevice the parent device
     * @param moduleInformation the modules of the parent device
     * @return the number of sub devices
     */
    int getChildElementNumber(IDevice parentDevice, List<IModuleInformation> moduleInformation);

    /**
     * Returns the name of the sub device at the given position.
     *
     * @param childPosition the position of the sub device
     * @return the name
     */
    String generateName(int childPosition);
}
