/*
 * Builds a GridVis script whose configuration offers one device-list item;
 * createConfigurationItems hands itself to the data provider, then wraps whatever list setDevices
 * has stored.
 */
package de.telranix.pasw.gridvis.plugin.gricoconf.core;

import de.telranix.pasw.configuration.spi.IConfigurationItem;
import de.telranix.pasw.configurationitems.ConfigurationItemDeviceList;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.scripting.gridvis.script.api.IDataProvider;
import de.telranix.pasw.scripting.gridvis.script.api.IGridVisScript;
import de.telranix.pasw.scripting.gridvis.script.api.IGridVisScriptConfiguration;
import de.telranix.pasw.scripting.gridvis.script.requestor.IDevicesRequestor;

import java.util.Arrays;
import java.util.List;

public class GriCoConf implements IGridVisScript, IDevicesRequestor {
    /**
     * Assigned only by setDevices and null until then.
     */
    private List<DeviceInformation> m_Devices;

    public List<IConfigurationItem> createConfigurationItems(IDataProvider dataProvider) {
        // Runs before the item is built because the device list is read from the field on the next
        // step.
        dataProvider.provide(this);

        ConfigurationItemDeviceList itemDeviceList = new ConfigurationItemDeviceList(m_Devices);

        // A fixed-size list holding the single item.
        return Arrays.asList(itemDeviceList);
    }

    public void execute(IGridVisScriptConfiguration scriptConfiguration) throws Exception {
    }

    public String getDisplayName() {
        return "GridVis Collector Configuration";
    }

    public String getUniqueName() {
        return "GriCo-Configuration";
    }

    public String getDescription() {
        return "";
    }

    /**
     * Keeps the caller's list reference as is.
     */
    public void setDevices(List<DeviceInformation> deviceInformations) {
        m_Devices = deviceInformations;
    }
}
