/*
 * Downloads stored values from a device over its REST client connection into a value storage, one
 * download at a time. downloadStorage guards the run with an atomic flag. It then creates a
 * progress task and runs the readers built by ValueReaderFactory against the device's REST
 * resource, using last-sync times loaded from the storage beforehand. Writes go into a storing
 * session that is reverted when no user values were stored or reading fails. setValueStorage must
 * be called before any download, since every download uses that storage.
 */
package de.telranix.pasw.device.restclient.restconn.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceValueService;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionTypes;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeRestClient;
import de.telranix.pasw.device.core.storage.api.services.IStorageService;
import de.telranix.pasw.device.core.storage.api.storage.DownloadInProgressException;
import de.telranix.pasw.device.core.storage.api.storage.IStorageValues;
import de.telranix.pasw.device.core.storage.api.storage.StorageTypes;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.restclient.restconn.declarations.JerseyWebResource;
import de.telranix.pasw.device.restclient.restconn.storage.LastSyncMap;
import de.telranix.pasw.device.restclient.restconn.storage.valuereader.IRestValueReader;
import de.telranix.pasw.device.restclient.restconn.storage.valuereaderimpl.DataBaseStoreCounter;
import de.telranix.pasw.device.restclient.restconn.storage.valuereaderimpl.ParamLookupCreator;
import de.telranix.pasw.device.restclient.restconn.storage.valuereaderimpl.ValueReaderFactory;
import de.telranix.pasw.tasks.ETaskType;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.tasks.util.DefaultCancelRunner;

import java.io.IOException;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Lookup;

public class StorageService extends BaseService implements IStorageService {

    private final static Logger LOG = Logger.getLogger(StorageService.class.getName());

    /**
     * The supported storage types
     */
    private static final Set<StorageTypes> TYPES = Collections.unmodifiableSet(EnumSet.of(StorageTypes.Values));

    /**
     * Set while a download runs, so a second concurrent call fails instead of running in parallel
     * with the first.
     */
    private final AtomicBoolean m_DownloadInProgress = new AtomicBoolean(Boolean.FALSE);

    /**
     * the storage to write the read data to
     */
    private IStorageValues m_Storage = null;

    /**
     * The number of user values read during one download
     */
    private final DataBaseStoreCounter m_DBSaveCounter = new DataBaseStoreCounter();

    /**
     * Creates a new instance of StorageService
     *
     * @param device the device to read data from
     */
    public StorageService(IDevice device) {
        super(device);
    }

    @Override
    public Set<StorageTypes> getSupportedStorageTypes() {
        return TYPES;
    }

    @Override
    public void downloadStorage(Set<StorageTypes> types) throws IOException,
            DownloadInProgressException {
        // Only the caller that flips false to true goes on; any other caller gets
        // DownloadInProgressException at once.
        if (!m_DownloadInProgress.compareAndSet(false, true)) {
            throw new DownloadInProgressException();
        }
        try {
            downloadStorageIntern(types);
        } finally {
            // Cleared in finally so a failed or cancelled download does not block later ones.
            m_DownloadInProgress.compareAndSet(true, false);
        }

    }

    private void downloadStorageIntern(Set<StorageTypes> types) throws IOException {
        String tTitle = Bundle.StorageService_TaskTitle();
        Task task =
                new Task(tTitle, new DefaultCancelRunner(), getDevice(), ETaskType.READ_STORAGE);
        task.setToIndeterminate();

        final IDeviceValueService usrValService =
                getDevice().getService(IDeviceValueService.class);

        try {
            try {
                submitTask(task);
                readValues2(task, usrValService, types);
            } finally {
                // Marks the task fully done even when reading throws, so its progress always ends
                // in a finished state.
                task.setWorkDone(task.getWorkload());
            }
        } finally {
            try {
                // User values are saved whatever the read outcome, and the nested finally still
                // closes the value service if saving throws.
                usrValService.saveUserValues();
            } finally {
                usrValService.closeService();
            }
        }
    }

    private void readValues2(final Task task, final IDeviceValueService usrValService,
            final Set<StorageTypes> types) throws StorageException, IOException {

        // The sync map is loaded in its own storing session, which is finished before this session
        // starts.
        final Map<String, Long> lastSyncMap = loadLastSyncMap();
        // The counter is a field shared across downloads and not reset here, so success is
        // measured by its change: 40 before and still 40 after means no user value was stored and
        // the session is reverted.
        final long dbSaveCountBefore = m_DBSaveCounter.getCount();

        m_Storage.startStoring();
        try {
            Lookup paramLookup =
                    ParamLookupCreator.createLookup(getDevice(), m_Storage, usrValService,
                            m_DBSaveCounter);

            List<IRestValueReader> readers = ValueReaderFactory.getReaders(types, paramLookup);
            try (JerseyWebResource deviceRestPath = RestTools.getDeviceRestService(getConnectionType());) {
                for (IRestValueReader reader : readers) {
                    reader.readData(deviceRestPath, lastSyncMap, task);
                    // Cancellation is checked only between readers, so a reader that has started
                    // runs to its end.
                    if (task.isCanceled()) {
                        break;
                    }
                }
            }

            // revert if no db user values are stored
            if (m_DBSaveCounter.getCount() == dbSaveCountBefore) {
                m_Storage.revert();
            }
        } catch (StorageException storExc) {
            // StorageException is passed on as an IOException, so it is a subtype and must be
            // caught first; the IOException branch only sees other read errors.
            handleReadOutException(storExc, "error while storing data",
                    Bundle.StorageService_RESTClient_ErrorStoringData());
            throw storExc;
        } catch (IOException ioExc) {
            handleReadOutException(ioExc, "error while reading data",
                    Bundle.StorageService_RESTClient_ErrorReadingData());
            throw ioExc;
        } finally {
            // Closes the session on every path, after any revert has been done.
            m_Storage.finishStoring();
        }
    }

    /**
     * Reverts partial writes, then logs and reports the error. A failure of the revert itself is
     * attached as suppressed, so the original exception stays the one the caller rethrows.
     */
    private void handleReadOutException(final IOException newExc, final String logErrText,
            final String msgErrText) {
        try {
            m_Storage.revert();
        } catch (StorageException storExc) {
            newExc.addSuppressed(storExc);
        }
        logErrorMessage(logErrText, newExc);
        sendMessage(new Message(MessageType.Error, msgErrText, newExc));
    }

    /**
     * Loads the last sync times from the storage.
     *
     * @return The last sync map
     * @throws StorageException if the last sync times can't be loaded
     */
    private Map<String, Long> loadLastSyncMap() throws StorageException {
        final Map<String, Long> lastSyncMap = new LastSyncMap();

        m_Storage.startStoring();
        try {
            // The storage-wide last sync time is put first, then one entry per synced key; the
            // returned LastSyncMap may raise these values to its minimum when they are read.
            lastSyncMap.put("", m_Storage.getLastSync());
            final Set<String> lastSyncedKeys = m_Storage.getLastSyncedKeys();
            for (String syncKey : lastSyncedKeys) {
                final long lastSyncTime = m_Storage.getLastSync(syncKey);
                lastSyncMap.put(syncKey, lastSyncTime);
            }
            // The session is only read from, so it is reverted on success as well and the storage
            // stays unchanged.
            m_Storage.revert();
        } catch (StorageException storExc) {
            m_Storage.revert();
            logErrorMessage("Error while loading last sync times", storExc);
            sendMessage(new Message(MessageType.Error, Bundle.StorageService_ErrorLoadingLastSyncTimes(),
                    storExc));
            throw storExc;
        } finally {
            m_Storage.finishStoring();
        }

        return lastSyncMap;
    }

    @Override
    public boolean isDownloadInProgress() {
        return m_DownloadInProgress.get();
    }

    @Override
    public void setValueStorage(IStorageValues storage) {
        m_Storage = storage;
    }

    private IConnectionTypeRestClient getConnectionType() {
        // The connection is cast to the REST client type, which downloads need in order to reach
        // the device resource.
        return (IConnectionTypeRestClient) getDevice().getConnectionType(ConnectionTypes.RestClient);
    }

    private String getLogDeviceName() {
        final String devName = getDeviceName();
        final String result;
        // Builds the log prefix: a name such as Meter becomes "Meter - ", and an empty name adds
        // nothing.
        if (!devName.isEmpty()) {
            StringBuilder sbuild = new StringBuilder(devName);
            sbuild.append(" - ");
            result = sbuild.toString();
        } else {
            result = "";
        }
        return result;
    }

    private void logErrorMessage(final String logErrMsg, final Exception exc) {
        LOG.log(Level.SEVERE, String.format("%s%s", getLogDeviceName(), logErrMsg), exc);
    }

    private void logWarnMessage(final String logWarnMsg, final Exception exc) {
        LOG.log(Level.WARNING, String.format("%s%s", getLogDeviceName(), logWarnMsg), exc);
    }

}
