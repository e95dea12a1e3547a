/*
 * Database action script that deletes chosen devices together with every device that depends on
 * them, directly or through other dependants. createConfigurationItems offers all devices except
 * those DeviceFilterHelper excludes from user deletion. execute reads the selection and expands it
 * through each device's dependency description. It then deletes the set one device at a time in
 * the reverse of DeviceIdComparator's order, reloading the project's devices after each deletion.
 * A StorageException raised inside the deletion lambda travels out wrapped in
 * LambdaStorageException and is logged and rethrown as the original checked exception.
 */
package de.telranix.pasw.db.impl.scripts;

import de.telranix.pasw.configuration.spi.IConfigurationItem;
import de.telranix.pasw.configurationitems.ConfigurationItemDeviceList;
import de.telranix.pasw.configurationitems.spi.devicelist.DeviceInformationListItem;
import de.telranix.pasw.configurationitems.spi.devicelist.IDeviceListConfigSubItem;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDataManager;
import de.telranix.pasw.database.devices.DeviceFilterHelper;
import de.telranix.pasw.db.core.api.IDatabaseActionConfiguration;
import de.telranix.pasw.db.core.api.scripting.IDatabaseActionScript;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.service.api.services.IDeviceDependencyDescription;
import de.telranix.pasw.project.api.devices.IProjectDeviceManager;
import de.telranix.pasw.scripting.gridvis.script.api.IDataProvider;
import de.telranix.pasw.scripting.gridvis.script.requestor.IAllDevicesRequestor;
import de.telranix.pasw.scripting.gridvis.script.requestor.IDataManagerRequestor;
import de.telranix.pasw.scripting.gridvis.script.requestor.IProjectDeviceManagerRequestor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.TreeSet;
import java.util.logging.Level;
import java.util.logging.Logger;
import org.openide.util.lookup.ServiceProvider;

/**
 * Delete the selected devices and all devices depending on them from the
 * database.
 */
@ServiceProvider(service = IDatabaseActionScript.class)
public class DeleteDevices implements IDatabaseActionScript, IAllDevicesRequestor, IDataManagerRequestor, IProjectDeviceManagerRequestor {

    /**
     * Used by the TreeSet in collectDevicesWithChildren, so deletion runs in the reverse of
     * DeviceIdComparator's order; the TreeSet also keeps only one of any entries this comparator
     * rates equal.
     */
    private static final Comparator<DeviceInformation> COMPARATOR_DEV_IDS_REVERSE = new DeviceInformation.DeviceIdComparator().reversed();
    private static final Logger LOGGER = Logger.getLogger(DeleteDevices.class.getName());
    private List<DeviceInformation> m_Devices;
    /**
     * Set through setDataManager and setProjectDeviceManager when provider.provide(this) runs.
     */
    private IDataManager m_DataManager;
    private IProjectDeviceManager m_ProjectDeviceManager;

    @Override
    public List<IConfigurationItem> createConfigurationItems(IDataProvider provider) {
        //collect necessary data
        provider.provide(this);
        List<IConfigurationItem> items = new ArrayList<>();

        // Only these devices can be selected, but dependants collected in execute are not passed
        // through this filter.
        List<DeviceInformation> filteredDevices = DeviceFilterHelper.filterOutDevicesNotDeletableByUser(m_Devices);
        ConfigurationItemDeviceList configurationItemDeviceList = new ConfigurationItemDeviceList(filteredDevices);
        items.add(configurationItemDeviceList);

        return items;
    }

    @Override
    public void execute(IDatabaseActionConfiguration conf) throws Exception {
        IDeviceListConfigSubItem devList = conf.getConfigurationItem(IDeviceListConfigSubItem.class);
        try {
            // The whole set is collected before anything is deleted, so dependency lookups see the
            // devices as they were before this run.
            Set<DeviceInformation> devicesWithChildren = collectDevicesWithChildren(devList);
            devicesWithChildren.forEach((DeviceInformation dev) -> {
                int deviceId = dev.getDeviceId();
                LOGGER.log(Level.FINE, "Will delete Device: id -> {0}, type -> {1}, Name -> {2}", new Object[]{deviceId, dev.getType(), dev.getDisplayName()});
                try {
                    //Really delete device from Database!
                    m_DataManager.deleteDevice(dev);
                    // Reloading after each deletion means devices already deleted show up in the
                    // project even if a later deletion fails.
                    m_ProjectDeviceManager.reloadDevices();
                } catch (StorageException ex) {
                    // A checked StorageException cannot leave a Consumer lambda, so it is wrapped;
                    // forEach stops at the first failure, and devices deleted before it stay
                    // deleted.
                    throw new LambdaStorageException(ex);
                }
            });
        } catch (LambdaStorageException ex) {
            // Unwraps the carrier so callers get the original StorageException.
            logAndThrow(ex.getCause());
        }
    }

    private Set<DeviceInformation> collectDevicesWithChildren(IDeviceListConfigSubItem devList) {
        Set<DeviceInformation> devicesWithChildren = new TreeSet<>(COMPARATOR_DEV_IDS_REVERSE);
        // For each selected item the device itself is added, then its whole dependant tree; each
        // device gets a fresh HashSet for its walk, and the results merge into the sorted set.
        devList.getSelectedElementsList().getValue().stream()
                .map(DeviceInformationListItem::getDeviceInformation)
                .forEach(di -> {
                    // add selected device
                    devicesWithChildren.add(di);
                    // add children of device
                    collectSubTreeIfAvailable(di.getDevice(), new HashSet<>()).forEach(dev
                            -> devicesWithChildren.add(dev.getLookup().lookup(DeviceInformation.class)));
                });
        return devicesWithChildren;
    }

    /**
     * Depth-first walk: each direct dependant is added to deviceTree before its own dependants are
     * visited. A device with no IDeviceDependencyDescription in its lookup contributes no
     * children, and the anchor itself is never added. The method returns the same set it was
     * given.
     */
    private Set<IDevice> collectSubTreeIfAvailable(IDevice anchor, Set<IDevice> deviceTree) {
        List<IDevice> children = Optional
                .ofNullable(anchor.getLookup().lookup(IDeviceDependencyDescription.class))
                .map(IDeviceDependencyDescription::getDependingDevices)
                .orElse(Collections.emptyList());
        // forEachOrdered with peek handles the children in list order, each one added just before
        // its own recursion.
        children.stream()
                .peek(deviceTree::add)
                .forEachOrdered(child -> collectSubTreeIfAvailable(child, deviceTree));
        return deviceTree;
    }

    /**
     * Unchecked carrier that lets a StorageException cross the lambda boundary in execute.
     */
    private static class LambdaStorageException extends RuntimeException {

        public LambdaStorageException(StorageException cause) {
            super(cause);
        }

        /**
         * The cast always holds because the only constructor accepts a StorageException.
         */
        @Override
        public StorageException getCause() {
            return (StorageException) super.getCause();
        }

    }

    /**
     * Logs at WARNING level, then rethrows the same instance so the caller sees the original
     * failure.
     */
    private static void logAndThrow(StorageException ex) throws StorageException {
        LOGGER.log(Level.WARNING, "Error deleting devices", ex);
        throw ex;
    }

    @Override
    public int getSortIndex() {
        // Places this script between ChangeDevices (1) and the alarm deletions (8 and 9).
        return 4;
    }

    @Override
    public String getDisplayName() {
        return Bundle.DeleteDevices_DisplayName();
    }

    @Override
    public String getUniqueName() {
        return "DeleteDevices";
    }

    @Override
    public String getDescription() {
        return Bundle.DeleteDevices_Description();
    }

    @Override
    public void setDevices(List<DeviceInformation> devices) {
        m_Devices = devices;
    }

    @Override
    public void setDataManager(IDataManager dataManager) {
        m_DataManager = dataManager;
    }

    @Override
    public void setProjectDeviceManager(IProjectDeviceManager manager) {
        this.m_ProjectDeviceManager = manager;
    }

}
