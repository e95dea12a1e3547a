package de.telranix.pasw.project.base.devices.services.devicestructure;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IModuleInformation;
import de.telranix.pasw.device.core.api.events.CacheUsage;
import de.telranix.pasw.device.core.config.api.services.IModuleService;
import de.telranix.pasw.project.api.IProject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.apache.commons.lang3.tuple.Pair;

/**
 * Base of the creators that compare the modules reported by a device with the modules stored in
 * the database. {@link #create} loads both sides into the fields below and lets the subclass
 * compare them.
 *
 * @param <T> key by which the subclass identifies a module in the database (module id or serial
 *            number)
 */
public abstract class BaseDeviceOperationsCreator<T> {

    private static final Logger LOGGER = Logger.getLogger(BaseDeviceOperationsCreator.class.getName());

    /** The device whose modules are compared. */
    protected DeviceInformation m_DevInfo;
    /** Modules the device reports as active. */
    protected List<IModuleInformation> m_ActiveModules = Collections.emptyList();
    /** Modules the device reports as inactive. */
    protected List<IModuleInformation> m_InactiveModules = Collections.emptyList();
    /** Active and inactive modules of the device. */
    protected List<IModuleInformation> m_AllDeviceKnownModules = Collections.emptyList();
    /** Modules in the database that are neither deleted nor inactive. */
    protected List<Pair<DeviceInformation, T>> m_ModulesInDbEnabled = Collections.emptyList();
    /** Modules in the database that are inactive but not deleted. */
    protected List<Pair<DeviceInformation, T>> m_ModulesInDbDisabled = Collections.emptyList();
    /** Modules in the database that are deleted. */
    protected List<Pair<DeviceInformation, T>> m_ModulesInDbDeleted = Collections.emptyList();

    /**
     * Creates the operations that bring the database in line with the device.
     *
     * @param devInfo the device
     * @param cacheUsage REFRESH reads the modules from the device again instead of from its cache
     * @param project the project of the device
     * @return the operations in the order they are to be executed; empty if the modules of the
     *         device could not be read
     * @throws SerialNumberUnknownException if the subclass can not identify a module of the
     *                                      database
     */
    public Set<IDeviceOperation> create(final DeviceInformation devInfo, final CacheUsage cacheUsage, IProject project)
            throws SerialNumberUnknownException {
        m_DevInfo = devInfo;
        if (!loadDeviceModules(cacheUsage)) {
            return Collections.emptySet();
        }
        final List<IDevice> allDevices = project.getLookup().lookup(IDBDeviceManager.class).getDevices().stream()
                .map(DeviceInformation::getDevice)
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
        final List<Pair<DeviceInformation, T>> modulesInDb = modulesInDb(allDevices);
        m_ModulesInDbDeleted = modulesInDb.stream().filter(p -> p.getLeft().isDeleted()).collect(Collectors.toList());
        m_ModulesInDbDisabled = modulesInDb.stream().filter(p -> !p.getLeft().isDeleted() && p.getLeft().isInactive())
                .collect(Collectors.toList());
        m_ModulesInDbEnabled = modulesInDb.stream().filter(p -> !p.getLeft().isDeleted() && !p.getLeft().isInactive())
                .collect(Collectors.toList());
        return compareModuleStates();
    }

    /**
     * Reads the active and inactive modules from the module service of the device.
     *
     * @return false if they could not be read
     */
    private boolean loadDeviceModules(final CacheUsage cacheUsage) {
        final IModuleService moduleService = m_DevInfo.getDevice().getService(IModuleService.class);
        try {
            if (cacheUsage == CacheUsage.REFRESH) {
                moduleService.reset();
            }
            m_ActiveModules = new ArrayList<>(moduleService.getModules());
            m_InactiveModules = new ArrayList<>(moduleService.getInactiveModules());
            final List<IModuleInformation> all = new ArrayList<>(m_ActiveModules);
            all.addAll(m_InactiveModules);
            m_AllDeviceKnownModules = all;
            return true;
        } catch (IOException ex) {
            LOGGER.log(Level.WARNING, String.format("Could not read the modules of device %d", m_DevInfo.getDeviceId()), ex);
            return false;
        } finally {
            moduleService.closeService();
        }
    }

    /**
     * Compares the loaded module lists.
     *
     * @return the operations in the order they are to be executed
     */
    protected abstract Set<IDeviceOperation> compareModuleStates();

    /**
     * @param allDevices all devices of the project
     * @return the modules of {@link #m_DevInfo} stored in the database with their key
     * @throws SerialNumberUnknownException if a module can not be identified
     */
    protected abstract List<Pair<DeviceInformation, T>> modulesInDb(List<IDevice> allDevices) throws SerialNumberUnknownException;

    protected void logOperationCreation(final IDeviceOperation op) {
        LOGGER.log(Level.INFO, () -> String.format("Device %d: created %s", m_DevInfo.getDeviceId(), op));
    }

    protected void logOperationCreation(final IDeviceOperation op, final String cause) {
        LOGGER.log(Level.INFO, () -> String.format("Device %d: created %s (%s)", m_DevInfo.getDeviceId(), op, cause));
    }
}
