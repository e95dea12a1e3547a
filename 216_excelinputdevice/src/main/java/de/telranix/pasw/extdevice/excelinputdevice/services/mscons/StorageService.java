/*
 * A device storage service that runs the MSCONS import when a storage download is requested.
 * downloadStorage blocks overlapping runs with an atomic flag and shows an indeterminate task.
 * Meanwhile downloadIntern looks up the device's DeviceInformation and passes it to
 * MsconsImport.syncMe. The task is then marked done and the flag cleared. isDownloadInProgress
 * reads that same flag, which is the only state shared between calls; opening, validating and
 * closing do nothing.
 */
package de.telranix.pasw.extdevice.excelinputdevice.services.mscons;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.storage.api.services.IStorageService;
import de.telranix.pasw.device.core.storage.api.storage.DownloadInProgressException;
import de.telranix.pasw.device.core.storage.api.storage.IStorageValues;
import de.telranix.pasw.device.core.storage.api.storage.StorageTypes;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.extdevice.excelinputdevice.mscons.MsconsImport;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.tasks.ETaskType;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.tasks.util.DefaultCancelRunner;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Storage service that triggers the MSCONS import of the device.
 */
public class StorageService extends BaseService implements IStorageService {

    /** namespace for the plugin configuration */
    private static final String NAMESPACE_PLUGIN_CONFIG = "msconsimport";
    private static final Logger LOGGER = Logger.getLogger(StorageService.class.getName());

    /**
     * Only the Values storage type is advertised, and callers cannot modify the set.
     */
    private static final Set<StorageTypes> TYPES = Collections.unmodifiableSet(EnumSet.of(StorageTypes.Values));

    /**
     * True from a successful compareAndSet in downloadStorage until its finally block runs;
     * isDownloadInProgress reports it.
     */
    private final AtomicBoolean m_DownloadInProgress = new AtomicBoolean(false);

    private IStorageValues m_Storage;

    public StorageService(IDevice device) {
        super(device);
    }

    @Override
    public void closeService() {
        // nothing to do
    }

    @Override
    public Set<StorageTypes> getSupportedStorageTypes() {
        return TYPES;
    }

    @Override
    public void downloadStorage(Set<StorageTypes> types) throws IOException, DownloadInProgressException {
        // The atomic swap lets exactly one caller enter; a concurrent second call throws at once
        // and leaves the flag as it was.
        if (!m_DownloadInProgress.compareAndSet(false, true)) {
            throw new DownloadInProgressException();
        }
        final String tTitle = Bundle.MSCONS_downloadStorage();
        // The task gives the user a visible, titled progress entry for this device while the
        // import runs.
        final Task task = new Task(tTitle, new DefaultCancelRunner(), getDevice(), ETaskType.READ_STORAGE);
        // Indeterminate because the import reports no progress steps.
        task.setToIndeterminate();
        try {
            downloadIntern();
        } finally {
            task.setWorkDone(task.getWorkload());
            m_DownloadInProgress.set(false);
        }
    }


    private void downloadIntern() throws StorageException {
        // The device's lookup supplies the DeviceInformation that tells the import which device to
        // sync.
        final DeviceInformation di = getDevice().getLookup().lookup(DeviceInformation.class);
        try {
            MsconsImport.syncMe(di);
        } catch (FileNotFoundException ex) {
            Logger.getLogger(StorageService.class.getName()).log(Level.SEVERE, "Mscons file not found", ex);
        }
    }

    @Override
    public boolean isDownloadInProgress() {
        return m_DownloadInProgress.get();
    }

    @Override
    public boolean isValid() {
        // nothing to do
        return true;
    }

    @Override
    public void invalidate() {
        // nothing to do
    }

    @Override
    public boolean openService() {
        // nothing to do
        return true;
    }

    @Override
    public void setValueStorage(IStorageValues storage) {
        this.m_Storage = storage;
    }

    private static IPluginConfiguration getPluginConfig(IProject project) throws StorageException {
        IDatabaseManager manager = project.getLookup().lookup(IDatabaseManager.class);
        IDatabase db = manager.getLookup().lookup(IDatabase.class);
        return db.getPluginConfiguration(NAMESPACE_PLUGIN_CONFIG);
    }

}
