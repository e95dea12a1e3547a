package de.telranix.pasw.configurationitems.spi.devicelist.devicecheck;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.spi.IConfigurationItem;
import de.telranix.pasw.database.DeviceInformation;

import java.util.Collection;
import java.util.Map;

/**
 * Gives one Boolean element per device and Check, with the status under PROP_CHECK_STATUS.
 */
public interface IDeviceCheckConfigSubItem extends IConfigurationItem {

    public static final String PROP_CHECK_STATUS = "CHECK_STATUS";

    /**
     * @return Element - type Boolean with an element property (see
     * getElementName), the property is
     * {@link IDeviceCheckConfigSubItem#PROP_CHECK_STATUS}.
     * @throws CheckNotSupportedException
     */
    public Element<Boolean> getElementFor(Check check, DeviceInformation deviceinfo) throws CheckNotSupportedException;

    /**
     * Maps each device to the collection of checks listed for it.
     */
    public Map<DeviceInformation, Collection<Check>> getDevicesWithChecks();

    public Collection<DeviceInformation> getSupportedDevices();

}
