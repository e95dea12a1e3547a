/*
 * Offers a database action that lists devices and puts the ones the user selects back into use.
 * The provider injects the device list and the project device manager through the two requestor
 * setters. createConfigurationItems removes excluded device kinds and passes the rest through a
 * second DeviceFilterHelper step into one device-list item. execute reads the user's selection
 * from that item. For each selected device it recovers the backed-up connection settings and
 * clears the deleted flag, then restores the devices in the project's file system and reloads the
 * project's device list.
 */
package de.telranix.pasw.db.impl.scripts;

import com.google.common.collect.Streams;

import de.telranix.pasw.configuration.spi.IConfigurationItem;
import de.telranix.pasw.configurationitems.ConfigurationItemDeviceList;
import de.telranix.pasw.configurationitems.spi.devicelist.DeviceInformationListItem;
import de.telranix.pasw.configurationitems.spi.devicelist.IDeviceListConfigSubItem;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.devices.DeviceFilter;
import de.telranix.pasw.database.devices.DeviceFilterHelper;
import de.telranix.pasw.db.core.api.IDatabaseActionConfiguration;
import de.telranix.pasw.db.core.api.scripting.IDatabaseActionScript;
import de.telranix.pasw.device.core.service.api.services.IConnectionConfigBackupService;
import de.telranix.pasw.project.api.devices.IProjectDeviceManager;
import de.telranix.pasw.scripting.gridvis.script.api.IDataProvider;
import de.telranix.pasw.scripting.gridvis.script.requestor.IAllDevicesRequestor;
import de.telranix.pasw.scripting.gridvis.script.requestor.IProjectDeviceManagerRequestor;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import org.openide.util.lookup.ServiceProvider;

/**
 * Restores a device list.
 */
@ServiceProvider(service = IDatabaseActionScript.class)
public class RestoreDevices implements IDatabaseActionScript, IAllDevicesRequestor, IProjectDeviceManagerRequestor {
    /**
     * Injected by setDevices during provider.provide(this); read only when building the
     * configuration item.
     */
    private List<DeviceInformation> m_Devices;
    /**
     * Injected by setProjectDeviceManager; used only in execute, so execute depends on
     * createConfigurationItems having run first.
     */
    private IProjectDeviceManager m_ProjectDeviceManager;

    @Override
    public List<IConfigurationItem> createConfigurationItems(IDataProvider provider) {
        // Fills m_Devices and m_ProjectDeviceManager through the requestor setters; without this
        // the filtering below works on a null list.
        provider.provide(this);

        //Filter logic
        Set<DeviceFilter> devicesToExclude = Streams.concat(Stream.of(DeviceFilter.UMG801_SUBMODULES_AND_MEASUREGROUPS), Stream.of(DeviceFilter.OPC_UAS), Stream.of(Collections
                .singletonList(DeviceFilter.KPI))).flatMap(Collection::stream).collect(Collectors.toSet());

        // Boolean.parseBoolean returns true only for "true", ignoring case. A missing property, or
        // any other value, leaves UMG801 devices in the exclusion set.
        boolean isRestoringUmg801Enabled = Boolean.parseBoolean(System.getProperty("pasw-feature-device-umg801-restore",
                                                                                   "false"));
        if (!isRestoringUmg801Enabled) {
            devicesToExclude.add(DeviceFilter.UMG801);
        }

        // The exclusion set is applied first, and the second filter then runs only on the devices
        // that remain.
        List<DeviceInformation> filteredDevices = DeviceFilterHelper.filterOutDevicesWithUniqueName(m_Devices, devicesToExclude);
        List<DeviceInformation> filteredDevicesMarkedAsDeleted = DeviceFilterHelper
                .filterOutDevicesMarkedAsDeleted(filteredDevices);

        // This single item is what execute later finds by type through IDeviceListConfigSubItem.
        ConfigurationItemDeviceList configurationItemDeviceList = new ConfigurationItemDeviceList(filteredDevicesMarkedAsDeleted);
        return Collections.singletonList(configurationItemDeviceList);
    }

    @Override
    public void execute(IDatabaseActionConfiguration conf) {
        // Finds the device-list sub-item by its interface type in the configuration that the user
        // filled in.
        IDeviceListConfigSubItem devList = conf.getConfigurationItem(IDeviceListConfigSubItem.class);
        //All items that were selected in the list
        List<DeviceInformationListItem> devs = devList.getSelectedElementsList().getValue();
        // The selection order is kept; toList gives an unmodifiable list, which is then passed on
        // to the project device manager.
        List<DeviceInformation> devices = devs.stream().map(DeviceInformationListItem::getDeviceInformation).toList();

        // The connection is recovered before the deleted flag is cleared. An exception from the
        // recovery leaves execute, so the remaining devices and the file-system restore are not
        // processed.
        devices.forEach(deviceInformation -> {
            restoreDeviceConnection(deviceInformation); //restore the connection status
            deviceInformation.setDeleted(false); //unmark as deleted
        });

        //Restore devices in project's file system
        m_ProjectDeviceManager.restoreDevicesInFS(devices);
        //Reload device list of the project
        m_ProjectDeviceManager.reloadDevices();
    }

    @Override
    public int getSortIndex() {
        return 5;
    }

    @Override
    public String getDisplayName() {
        return Bundle.RestoreDevices_DisplayName();
    }

    @Override
    public String getUniqueName() {
        return "RestoreDevices";
    }

    @Override
    public String getDescription() {
        return Bundle.RestoreDevices_Description();
    }

    @Override
    public void setDevices(List<DeviceInformation> devices) {
        m_Devices = devices;
    }

    @Override
    public void setProjectDeviceManager(IProjectDeviceManager manager) {
        m_ProjectDeviceManager = manager;
    }

    /**
     * Restore the backed up connection settings using its backup service
     *
     * @param deviceInformation containing the device with its connection settings
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void restoreDeviceConnection(DeviceInformation deviceInformation) {
        // A device without a backup service returns null here; such a device is only unmarked as
        // deleted and keeps its current connection settings.
        IConnectionConfigBackupService connectionConfigBackupService = deviceInformation.getDevice()
                .getService(IConnectionConfigBackupService.class);
        if (connectionConfigBackupService != null) {
            try {
                connectionConfigBackupService.recoverConnectionConfig();
            } finally {
                connectionConfigBackupService.closeService();
            }
        }
    }
}
