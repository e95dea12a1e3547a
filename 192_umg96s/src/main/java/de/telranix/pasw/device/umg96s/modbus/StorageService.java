package de.telranix.pasw.device.umg96s.modbus;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageListener;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.core.storage.api.services.IStorageService;
import de.telranix.pasw.device.core.storage.api.storage.DownloadInProgressException;
import de.telranix.pasw.device.core.storage.api.storage.IStorageValues;
import de.telranix.pasw.device.core.storage.api.storage.StorageTypes;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.umg96s.storage.BufferData;
import de.telranix.pasw.device.umg96s.storage.BufferReader;
import de.telranix.pasw.device.umg96s.storage.StorageReadState;
import de.telranix.pasw.tasks.ETaskType;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.tasks.util.DefaultCancelRunner;

import java.io.IOException;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Exceptions;
import org.openide.util.NbBundle;
import org.openide.util.NbBundle.Messages;

/**
 * The storage service for the UMG96S
 *
 */
public class StorageService extends BaseService implements IStorageService, MessageListener
{

    /** The logger of this class. */
    private static final Logger LOG = Logger.getLogger(StorageService.class.getName());
    /**
     * Name of the overall last sync value used for updating.
     */
    private static final String LAST_SYNC_NAME = "overall";
    /** set of Storagetypes we support. */
    private static final Set<StorageTypes> TYPES = Collections.unmodifiableSet(EnumSet.of(StorageTypes.Values));

    /** Indicates whether a download is in progress or not */
    private final AtomicBoolean m_DownloadInProgress = new AtomicBoolean(false);

    /** the Storage */
    private IStorageValues m_Storage = null;

    /**
     * Constructor
     *
     * @param device the device this service belongs to
     */
    public StorageService(IDevice device)
    {
        super(device);
    }

    @Override
    public Set<StorageTypes> getSupportedStorageTypes()
    {
        return TYPES;
    }

    @Override
    public void downloadStorage(Set<StorageTypes> types)
            throws IOException
    {
        // Only one download may run at a time. A second caller gets DownloadInProgressException
        // and leaves the flag untouched.
        if (! m_DownloadInProgress.compareAndSet(false, true))
        {
            throw new DownloadInProgressException();
        }
        try
        {
            String tTitle = Bundle.StorageService_TaskTitle();
            Task mainTask = new Task(tTitle, new DefaultCancelRunner(),
                                     getDevice(), ETaskType.READ_STORAGE);
            mainTask.setToIndeterminate();
            try
            {
                submitTask(mainTask);
                downloadIntern(mainTask);
            } finally
            {
                // The task is marked complete (1 of 1) even when the download throws or is
                // cancelled.
                mainTask.setWorkload(1);
                mainTask.setWorkDone(mainTask.getWorkload());
            }
        } finally
        {
            // Reset in the outer finally, so a failure while creating or running the task cannot
            // leave the flag stuck.
            m_DownloadInProgress.compareAndSet(true, false);
        }
    }

    /**
     * Does the download work. Reads the data from the device and stores it to
     * the DB.
     *
     * @param mainTask The task where we do our progress
     * @throws IOException if any struggles while reading the buffer of the
     * device
     */
    private void downloadIntern(Task mainTask) throws IOException
    {
        // Read before the connection is opened. setValueStorage must have been called, since
        // m_Storage starts as null.
        long lastsync = fetchLastSync();
        IModbusService modbusService = getDevice().getService(IModbusService.class);
        try
        {
            // While reading, messages from the Modbus service are forwarded through
            // messageReceived. The listener is removed before the connection closes.
            modbusService.addMessageListener(this);
            try
            {
                readAndStoreData(modbusService, mainTask, lastsync);
            } finally
            {
                modbusService.removeMessageListener(this);
            }
        } finally
        {
            modbusService.closeService();
        }
    }

    /**
     * Opens a storing transaction only to read, then reverts it. finishStoring runs even if the
     * read or revert fails.
     */
    private long fetchLastSync() throws StorageException
    {
        m_Storage.startStoring();
        long lastsync;
        try
        {
            try
            {
                long lastSyncTemp = m_Storage.getLastSync(LAST_SYNC_NAME);
                // A named value of 0 falls back to the general last sync.
                lastsync = (lastSyncTemp == 0) ?
                           m_Storage.getLastSync() : lastSyncTemp;
            } finally
            {
                m_Storage.revert();
            }
        } finally
        {
            m_Storage.finishStoring();
        }
        return lastsync;
    }

    @Override
    public void setValueStorage(IStorageValues storage)
    {
        m_Storage = storage;
    }

    @Override
    public void messageReceived(Message message)
    {
        // propagate further
        sendMessage(message);
    }

    /**
     * Reads the raw Data from the Device newer than the given last sync and
     * stores it to the storage if the read out was successful.
     *
     * @param modbusService Used to care about the connection to the device (the
     * connection is provided and must be closed by the using class)
     * @param mainTask Task to hook in to display activity
     * @param lastsync latest synced timestamp, by which we filter older entries
     *        out.
     * @throws IOException if any struggles while reading the buffer of the
     * device
     */
    private void readAndStoreData(IModbusService modbusService, Task mainTask, long lastsync) throws IOException
    {
        // Cleared in the finally block on every path, including read and storage errors.
        BufferData bufferdata = new BufferData();
        try
        {
            String title = Bundle.StorageService_UMG96S_ReadOut();
            mainTask.setAction(title);
            int readResult;
            try
            {
                BufferReader bufferreader = new BufferReader(getDevice(), bufferdata);
                readResult = bufferreader.readData(modbusService, lastsync, mainTask);
            } catch (IOException ioExc)
            {
                // Show the exc with the UI
                String message = Bundle.StorageService_UMG96S_ErrorReadingBuffer();
                sendMessage(new Message(MessageType.Error, message, ioExc));
                logErrorMessage("error reading data", ioExc);
                // The read error is shown to the user, logged and rethrown; nothing is stored.
                throw ioExc;
            } catch (Exception exc)
            {
                //Report any other exception and rethrow it
                Exceptions.printStackTrace(exc);
                throw exc;
            }

            //Now we can look if the read out was ok or not
            if (readResult == StorageReadState.getReadOutOKState() && ! mainTask.isCanceled())
            {
                // Start storage transaction
                m_Storage.startStoring();
                // Storing happens only when the read-out state is OK and the task was not
                // cancelled. Otherwise the method returns without storing or throwing.
                try
                {
                    String title2 = Bundle.StorageService_UMG96S_StoreDataToDB();
                    mainTask.setAction(title2);

                    // Do stuff in storage transaction
                    storeData2DB(bufferdata);

                } catch (StorageException storExc)
                {
                    String message = Bundle.StorageService_UMG96S_ErrorStorage();
                    sendMessage(new Message(MessageType.Error, message, storExc));
                    // Reverts the transaction before rethrowing. finishStoring in the finally
                    // block still runs afterwards.
                    handleStorageException(storExc, "error storing data");
                    
                    throw storExc;
                } finally
                {
                    m_Storage.finishStoring();
                }
            }
        } finally
        {
            bufferdata.clearvalues();
        }
    }

    @Override
    public boolean isDownloadInProgress()
    {
        return m_DownloadInProgress.get();
    }

    /**
     * puts the data from our recordtable into the Storage and sets the
     * lastsync.
     *
     * @param bufferdata instance of BufferData with the data to store
     * @throws StorageException for every errors/exceptions from the storage
     * service
     */
    private void storeData2DB(BufferData bufferdata)
            throws StorageException
    {
        String tTitle = Bundle.StorageService_Prodata_StoreDataToDB();
        Task task = new Task(tTitle, null);
        task.setToIndeterminate();
        // Three units for the storeValues, last sync and flush steps below plus one per record;
        // 100 records give a workload of 103.
        task.setWorkload(3 + bufferdata.getDataCount());
        try
        {
            submitTask(task);
            task.setAction("");
            bufferdata.storeValues(m_Storage, task);
            //task worked 1 unit
            task.setWorkDone(task.getWorkDone() + 1);
            // update lastsync time for this storage
            long newLastSynced = bufferdata.getLastDate();
            saveLastSyncNamed(LAST_SYNC_NAME, newLastSynced);
            task.setWorkDone(task.getWorkDone() + 1);
            m_Storage.flush();
            task.setWorkDone(task.getWorkDone() + 1);
        } finally
        {
            // Forces the task to complete even if storing fails partway.
            task.setWorkDone(task.getWorkload());
        }
    }

    /**
     * Saves the lastsync value.
     *
     * @param lastSyncName Name to save to
     * @param newLastSynced new value of last sync time
     * @throws StorageException Error from Storage service
     */
    private void saveLastSyncNamed(String lastSyncName, long newLastSynced) throws StorageException
    {
        // The named last sync is kept 60_000_000_000 units behind the newest date. A last date of
        // 1_000_000_000_000 stores 940_000_000_000 under the name and 1_000_000_000_000 as the
        // general last sync.
        long newLastSyncedNamed = newLastSynced - 60_000_000_000L;

        // Only move the last sync values forward
        if (m_Storage.getLastSync(lastSyncName) < newLastSyncedNamed)
        {
            // Both values are written only when the named one moves forward; otherwise neither
            // changes.
            m_Storage.setLastSync(lastSyncName, newLastSyncedNamed);
            m_Storage.setLastSync(newLastSynced);
        }
    }

    /**
     * Returns the first part of the error log: The devicename followed by
     * " - " if it is not empty, otherwise an empty string.
     *
     * @return name of the device in a log friendly format
     */
    private String getLogDeviceName()
    {
        // A device name "Dev" gives "Dev - "; an empty name gives "" so the log text starts with
        // the message.
        String devName = getDeviceName();
        String result;
        if (! devName.isEmpty())
        {
            StringBuilder sbuild = new StringBuilder(devName);
            sbuild.append(" - ");
            result = sbuild.toString();
        } else
        {
            result = "";
        }
        return result;
    }

    /**
     * Log an error to the Error log of this Service with the given error
     * message and the given exception exc
     *
     * @param logErrMsg error message to be logged
     * @param exc the exception that has been thrown
     */
    private void logErrorMessage(String logErrMsg, Exception exc)
    {
        LOG.log(Level.SEVERE,
                String.format("%s%s", getLogDeviceName(), logErrMsg),
                exc);
    }

    /**
     * Handles a StorageException when it occurred while storing the Data from a
     * successful Read out to the Database. Calls revert in order to cancel the
     * Transaction. Logs the storage Exc to the Error Log and adds any
     * StorageException thrown by revert() as suppressed to {@code newExc}.
     *
     * @param newExc the Exception that has been thrown by the storage service
     * @param logErrText the text to log for this error
     */
    private void handleStorageException(StorageException newExc, String logErrText)
    {
        try
        {
            // A failing revert is kept as a suppressed exception, so the original storage error is
            // still the one logged and rethrown.
            m_Storage.revert();
        } catch (StorageException storExc2)
        {
            // Keep the revert failure with the original exception
            newExc.addSuppressed(storExc2);
        }
        logErrorMessage(logErrText, newExc);
    }

}
