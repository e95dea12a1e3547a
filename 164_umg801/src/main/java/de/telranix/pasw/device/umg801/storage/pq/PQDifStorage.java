/*
 * Copies events, transients and sequences from PQDIF files on the device into per-device storages.
 * isActive reports whether the feature toggle system property is set and the firmware is at least
 * 1.2.0. download opens one storing session on the main device's storage, shares it with the other
 * storages, and then downloads every file newer than the recorded sync time. Files are grouped by
 * creation time, and whenever the creation time changes all storages are flushed and the sync
 * marks advance. A failure during the download reverts all storages, and the session is finished
 * at the end, main storage last.
 */
package de.telranix.pasw.device.umg801.storage.pq;

import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.vdurmont.semver4j.Semver;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.storage.api.storage.IStorageValues;
import de.telranix.pasw.device.core.storage.api.storage.IStorageValues.IStoringSession;
import de.telranix.pasw.device.umg801.storage.StorageValuesWrapper;
import de.telranix.pasw.device.umg801.storage.pq.download.IPQDifFile;
import de.telranix.pasw.device.umg801.storage.pq.download.PQDifDownload;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.value.core.measure.api.IEvent;
import de.telranix.pasw.value.core.measure.api.ISequence;
import de.telranix.pasw.value.core.measure.api.ITransient;
import de.telranix.pasw.value.impl.measure.impl.Sequence;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.apache.commons.lang3.tuple.Pair;

public class PQDifStorage {
    private static final String MIN_FW_FOR_PQDIF_DOWNLOAD = "1.2.0";
    private static final Logger LOGGER = Logger.getLogger(PQDifStorage.class.getName());
    /**
     * Name of the PQDIF-specific sync mark kept in the main device's storage, separate from its
     * general last-sync value.
     */
    private static final String LAST_SYNC_NAME = "LastSync_PQdif";
    public static final String UNIQUE_NAME_BASE_DEVICE = "UMG801BaseModule";
    protected final IDevice m_Device;
    /**
     * Holds the storage for the main device and for each of its sub-devices; m_Device must be a
     * key, and so must every device the channel mapper can return.
     */
    private final Map<IDevice, IStorageValues> m_StorageValues;
    private final Task m_Task;

    /**
     * Unwraps each wrapper to its IStorageValues once, keeping the same device instances as keys.
     */
    public PQDifStorage(IDevice device, Map<IDevice, StorageValuesWrapper> storageValues, Task task) {
        this.m_Device = device;
        this.m_StorageValues = storageValues.entrySet()
                .stream()
                .collect(Collectors.toMap(Entry::getKey, e -> e.getValue().getStorageValues()));
        this.m_Task = task;
    }

    public boolean isActive() {
        // Both conditions are checked on every call, so the firmware check opens and closes the
        // system-info service each time.
        return isToggleEnabled() && firmwareSupportsPQDifDownload();
    }

    private boolean isToggleEnabled() {
        // PQ-Data Transfer is deactivated unless the feature property is set
        return Boolean.parseBoolean(System.getProperty("pasw-feature-device-umg801-event-transient-sync", "false"));
    }

    private boolean firmwareSupportsPQDifDownload() {
        ISystemInfoService service = m_Device.getService(ISystemInfoService.class);
        // a missing fw version targets the lowest possible version which supports PQDif
        // download
        String fwVersion = MIN_FW_FOR_PQDIF_DOWNLOAD;
        // If reading the release fails, fwVersion stays 1.2.0 and the check passes; the service is
        // closed either way.
        try {
            fwVersion = service.getFirmwareRelease();
        } catch (IOException e) {
            LOGGER.log(Level.SEVERE, "Could not obtain firmware version.", e);
        } finally {
            service.closeService();
        }
        // Suffix and build are dropped before comparing, so 1.2.0-beta counts as 1.2.0 and passes,
        // while 1.1.9 fails.
        Semver currentVersion = new Semver(fwVersion).withClearedSuffixAndBuild();

        return currentVersion.isGreaterThanOrEqualTo(MIN_FW_FOR_PQDIF_DOWNLOAD);
    }

    protected PQDifDownload newPQDifDownload() {
        return new PQDifDownload(m_Device);
    }

    public void download() throws IOException {
        LOGGER.info("Start storing events, transients and sequences to db.");
        // The session is opened before the last sync is read; when no file is found, the empty
        // session is reverted and still finished in the finally block.
        startStoring();

        long lastSyncFromDB = m_StorageValues.get(m_Device)
                .getLastSync(LAST_SYNC_NAME);
        LOGGER.fine(() -> "PQ Last sync: " + lastSyncFromDB);

        NodeId currentFile = null;
        try (PQDifDownload pqDifDownload = newPQDifDownload()) {
            // get available files newer than the last sync time
            List<NodeId> fileIDs = pqDifDownload.loadAvailableFiles(lastSyncFromDB);
            if (fileIDs.isEmpty()) {
                LOGGER.info("No pqdif files newer than " + lastSyncFromDB + " found on Device");
                revert();
                return;
            }
            LOGGER.fine(() -> "Number of PQDif files: " + fileIDs.size());
            // Progress is counted per file ID, including files whose download yields nothing.
            m_Task.setWorkload(fileIDs.size());
            // Built only when there are files; a missing base module or sub-device throws here and
            // is handled by the catch below like any download failure.
            DeviceChannelMapper deviceChannelMapper = setupChannelMapper();

            long lastSync = lastSyncFromDB;
            for (NodeId fileId : fileIDs) {
                currentFile = fileId;
                Optional<IPQDifFile> pqdifFileOpt = pqDifDownload.downloadFile(fileId);
                // An empty download is skipped without touching lastSync or the storages.
                if (pqdifFileOpt.isPresent()) {
                    IPQDifFile pqDifFile = pqdifFileOpt.get();
                    // flush storing operations after every file_id (creation time) change
                    // that means that the operations for one file_id are committed if the next
                    // file differs
                    boolean creationTimeEqualsLastSync = pqDifFile.creationTime() == lastSync;
                    // Example: last sync 100, files 150, 150, 200. A flush with 100, then the first
                    // 150 is stored. Nothing is flushed for the second 150. A flush with 150, then
                    // the 200 is stored. After the loop, a flush with 200.
                    if (!creationTimeEqualsLastSync) {
                        persistOperations(lastSync);
                        lastSync = pqDifFile.creationTime();
                    }
                    // Stored into the open session and flushed by a later persistOperations call.
                    storePQDifInDatabase(deviceChannelMapper, pqDifFile);
                }
                m_Task.progress();
            }
            // persist remaining operations from last file_id creation time
            persistOperations(lastSync);
        } catch (Exception e) {
            // Exceptions are logged rather than rethrown, and every storage is reverted.
            LOGGER.log(Level.SEVERE, "Could not store pqdif " + (currentFile != null ? currentFile : "") + " in database.", e);
            revert();
        } finally {
            // Runs after success, after failure, and after the early return when no files are
            // found.
            finishStoring();
        }
    }

    /**
     * Each part of a file pairs a value with a measure-group ID. Transients and events from group
     * 0, the base module, go to all three devices, and those from groups 1 or 2 go only to that
     * group. Sequences go to exactly one device. A null transient or event is skipped.
     */
    private void storePQDifInDatabase(DeviceChannelMapper deviceChannelMapper, IPQDifFile pqdifFile) throws StorageException {
        if (pqdifFile.Transient() != null) {
            ITransient aTransient = pqdifFile.Transient()
                    .getKey();
            for (IDevice device : deviceChannelMapper.mapMulti(pqdifFile.Transient()
                    .getValue())) {
                m_StorageValues.get(device)
                        .storeTransient(aTransient);
            }
        }
        if (pqdifFile.event() != null) {
            IEvent event = pqdifFile.event()
                    .getKey();
            for (IDevice device : deviceChannelMapper.mapMulti(pqdifFile.event()
                    .getValue())) {
                m_StorageValues.get(device)
                        .storeEvent(event);
            }
        }
        for (Pair<ISequence, Integer> pair : pqdifFile.sequences()) {
            List<IDevice> devices = deviceChannelMapper.mapForSequences(pair.getValue());
            for (IDevice device : devices) {
                // The cast needs a Sequence instance; any other ISequence implementation throws
                // ClassCastException here.
                m_StorageValues.get(device)
                        .storeSequence((Sequence) pair.getKey());
            }
        }
    }

    /**
     * Moves both the PQDIF mark and the general last-sync value only upward; for example, with 200
     * stored and a creationTime of 150, both stay at 200. Every storage is flushed afterwards.
     */
    private void persistOperations(long creationTime) throws StorageException {
        LOGGER.finest("Persisting PQ Operations: " + creationTime);
        // store the lastSync values
        IStorageValues mainDeviceStorage = m_StorageValues.get(m_Device);
        if (creationTime > mainDeviceStorage.getLastSync(LAST_SYNC_NAME)) {
            mainDeviceStorage.setLastSync(LAST_SYNC_NAME, creationTime);
        }
        if (creationTime > mainDeviceStorage.getLastSync()) {
            mainDeviceStorage.setLastSync(creationTime);
        }
        for (Entry<IDevice, IStorageValues> entry : m_StorageValues.entrySet()) {
            entry.getValue()
                    .flush();
        }
    }

    /**
     * The basic module is looked up among m_Device's depending devices; the basic module's first
     * and second depending devices become measure groups 1 and 2.
     */
    protected DeviceChannelMapper setupChannelMapper() {
        IDevice basicDevice = findBasicDevice(m_Device);
        IDevice measGroup1 = findSubDevice(basicDevice, 0);
        IDevice measGroup2 = findSubDevice(basicDevice, 1);
        return new DeviceChannelMapper(basicDevice, measGroup1, measGroup2);
    }

    /**
     * Reverts every storage, the main one included.
     */
    private void revert() throws StorageException {
        for (Entry<IDevice, IStorageValues> entry : m_StorageValues.entrySet()) {
            entry.getValue()
                    .revert();
        }
    }

    private void startStoring() throws StorageException {
        IStorageValues mainDeviceStorage = m_StorageValues.get(m_Device);
        // start a storing session on the main device storage and reuse it for all
        // other storages
        IStoringSession reusableSession = mainDeviceStorage.startStoringWithSession();
        for (Entry<IDevice, IStorageValues> entry : m_StorageValues.entrySet()) {
            // Compared by identity, so only the very instance m_Device is skipped.
            if (m_Device != entry.getKey()) {
                entry.getValue()
                        .startStoringWithSession(reusableSession);
            }
        }
    }

    /**
     * The sub-device storages are finished before the main storage, because they joined the
     * session it started.
     */
    private void finishStoring() throws StorageException {
        LOGGER.info("Finish storing events, transients and sequences to db.");

        IStorageValues mainDeviceStorageValues = m_StorageValues.get(m_Device);

        for (Entry<IDevice, IStorageValues> entry : m_StorageValues.entrySet()) {
            if (m_Device != entry.getKey()) {
                entry.getValue()
                        .finishStoring();
            }
        }
        // the main device storage is finished last
        mainDeviceStorageValues.finishStoring();
    }

    /**
     * Returns the depending device at position i and needs more than i depending devices,
     * otherwise it throws IllegalStateException; with two depending devices, i = 1 returns the
     * second.
     */
    private IDevice findSubDevice(IDevice device, int i) {
        List<IDevice> dependingDevices = device.getDependingDevices();
        if (!dependingDevices.isEmpty() && dependingDevices.size() > i) {
            return dependingDevices.get(i);
        }
        throw new IllegalStateException("Could not determine subdevice " + i + " for device " + device);
    }

    /**
     * Returns the first depending device whose unique name equals UNIQUE_NAME_BASE_DEVICE, or
     * throws IllegalStateException if none matches.
     */
    protected IDevice findBasicDevice(IDevice device) {
        List<IDevice> dependingDevices = device.getDependingDevices();
        for (IDevice dependingDevice : dependingDevices) {
            IDeviceInformation devInfo = dependingDevice.getDeviceInformation();
            if (devInfo.getUniqueName()
                    .equals(UNIQUE_NAME_BASE_DEVICE)) {
                return dependingDevice;
            }
        }
        throw new IllegalStateException("Could not determine subdevice " + UNIQUE_NAME_BASE_DEVICE + " for device " + device);
    }
}
