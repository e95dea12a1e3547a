/*
 * Builds one item per countable device of a project, each carrying a SHA-256 fingerprint of the
 * device's serial number and a derived type string. The project's device manager is looked up on
 * first use and kept, while the device list is read again on every call. Devices are filtered,
 * mapped to fingerprints and collected into a list. If the lookup fails, a warning is logged and
 * an empty list is returned.
 */
package de.telranix.pasw.project.base.tools;

import com.google.common.base.Charsets;
import com.google.common.hash.HashFunction;
import com.google.common.hash.Hasher;
import com.google.common.hash.Hashing;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.device.core.api.marker.IIgnoreForItemCount;
import de.telranix.pasw.device.core.api.marker.ISubmoduleDevice;
import de.telranix.pasw.premo.api.IPremoItem;
import de.telranix.pasw.premo.impl.PremoItem;
import de.telranix.pasw.premo.spi.IProjectPremoItemsProvider;
import de.telranix.pasw.tools.One2OneInstanceHelper;

import java.util.Collection;
import java.util.Collections;
import java.util.function.Predicate;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.apache.commons.lang3.concurrent.ConcurrentException;
import org.apache.commons.lang3.concurrent.LazyInitializer;
import org.netbeans.api.project.Project;

public class PremoItemsProvider implements IProjectPremoItemsProvider {

    private static final Logger LOGGER = Logger.getLogger(PremoItemsProvider.class.getName());
    private static final One2OneInstanceHelper<Project, PremoItemsProvider> HELPER = new One2OneInstanceHelper<>();
    /**
     * The null check comes first so the lookup of the ignore marker is never reached for a
     * device-less entry.
     */
    private static final Predicate<DeviceInformation> PRED_DEVICES_TO_COUNT = (di) -> (di.getDevice() != null) && (!di.isDeleted()) && di.getDevice().getLookup().lookup(IIgnoreForItemCount.class) == null;

    /**
     * The lookup runs on the first get and its result is reused by later calls.
     */
    private final LazyInitializer<IDBDeviceManager> m_LazyDbManager = new LazyInitializer<IDBDeviceManager>() {
        @Override
        protected IDBDeviceManager initialize() {
            return m_Project.getLookup().lookup(IDBDeviceManager.class);
        }
    };
    
    private final Project m_Project;

    public PremoItemsProvider(Project project) {
        m_Project = project;
    }

    public static PremoItemsProvider oneInstancePerProject(Project project) {
        return HELPER.get(project, () -> new PremoItemsProvider(project));
    }

    @Override
    public Collection<IPremoItem> getPremoItems() {
        return processDevices();
    }
    
    private Collection<IPremoItem> processDevices() {
        try {
            IDBDeviceManager dbDeviceManager = m_LazyDbManager.get();
            return dbDeviceManager.getDevices().stream().filter(PRED_DEVICES_TO_COUNT).map(PremoItemsProvider::computeFingerprint).collect(Collectors.toList());
            
        } catch (ConcurrentException ex) {
            LOGGER.log(Level.WARNING, "Error init DbManager", ex);
        }
        return Collections.emptyList();
    }

    
    private static IPremoItem computeFingerprint(DeviceInformation di) {
        HashFunction sha256 = Hashing.sha256();
        Hasher hasher = sha256.newHasher();
        // Serial and type are hashed in this order, so reordering or changing either input changes
        // every fingerprint.
        hasher.putString(di.getSerialNumber(), Charsets.UTF_8);
        String deviceType = di.getType();
        // For example, device id 7 with a connection string containing "MSCONS" becomes
        // "DI:MSCONS7", and otherwise "DI:CSV7".
        if (deviceType.equals("XXXExternValues")) {
            // external values are told apart by import format and device id
            if (di.getConnectionString().contains("MSCONS")) {
                deviceType = "DI:MSCONS" + di.getDeviceId();
            } else {
                deviceType = "DI:CSV" + di.getDeviceId();
            }
        }

        // The two rewrites can stack: a submodule of type "X" with id 3 becomes "Module: X3", so
        // each module yields its own fingerprint, while OPC UA client groups keep the plain type.
        if (di.getDevice().getLookup().lookup(ISubmoduleDevice.class) != null) {
            // submodules count per module, except OPC UA client groups
            if (!deviceType.equals("ZZOpcUaClientGroup")) {
                deviceType = "Module: " + deviceType + di.getDeviceId();
            }
        }
        hasher.putString(deviceType, Charsets.UTF_8);

        // The hash is rendered as a lowercase hex string.
        String fingerprint = hasher.hash().toString();
        return PremoItem.builder().fingerprint(fingerprint).build();
    }

}
