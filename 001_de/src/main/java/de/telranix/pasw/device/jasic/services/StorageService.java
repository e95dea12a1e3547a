/*
 * Downloads the device's data files through the file service and writes them into the value
 * storage given to setValueStorage, which must be set before downloadStorage because m_Storage
 * starts as null. downloadStorage allows one run at a time through an atomic flag. It maps the
 * requested storage types to device directories and keeps only files newer than the storage's last
 * sync. Each file goes to a reader from ValueReaderFactory, and after each one the last sync is
 * advanced and the storage flushed. While a download runs, messages from the file service are
 * forwarded as this service's own messages.
 */
package de.telranix.pasw.device.jasic.services;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.impl.BaseService;
import de.telranix.pasw.device.jasic.valuereader.IValueReader;
import de.telranix.pasw.device.jasic.valuereader.ValueReaderFactory;
import de.telranix.pasw.device.messages.Message;
import de.telranix.pasw.device.messages.MessageListener;
import de.telranix.pasw.device.messages.MessageType;
import de.telranix.pasw.device.services.FileInformation;
import de.telranix.pasw.device.services.IFileService;
import de.telranix.pasw.device.services.IStorageService;
import de.telranix.pasw.device.services.IValueNameResolverService;
import de.telranix.pasw.device.storage.DownloadInProgressException;
import de.telranix.pasw.device.storage.IStorageValues;
import de.telranix.pasw.device.storage.StorageException;
import de.telranix.pasw.device.storage.StorageTypes;
import de.telranix.pasw.device.tools.ResourceTool;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.tasks.util.DefaultCancelRunner;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Laedt die Datendateien des Geraets in den Wertespeicher.
 */
public class StorageService extends BaseService implements IStorageService, MessageListener {
    private static final Log LOG = LogFactory.getLog(StorageService.class);

    /**
     * Fixed, unmodifiable set returned by getSupportedStorageTypes; getDirectories maps each of
     * these four types to at least one directory.
     */
    private static final Set<StorageTypes> TYPES = Collections.unmodifiableSet(EnumSet.of(
            StorageTypes.Values,
            StorageTypes.Events,
            StorageTypes.Transients,
            StorageTypes.Flags));

    private final IFileService m_FileService;
    /**
     * Set by compareAndSet when a download starts and cleared in the outermost finally, so a
     * failed download still releases it.
     */
    private final AtomicBoolean m_DownloadInProgress = new AtomicBoolean(false);

    /**
     * Null until setValueStorage is called; getFileList and downloadStorage dereference it without
     * a check.
     */
    private IStorageValues m_Storage  = null;

    /**
     * Konstruktor.
     *
     * @param device Das verbundene Geraet.
     */
    public StorageService(IDevice device) {
        super(device);
        // The file service is looked up once here and used by every download of this instance.
        m_FileService = device.getService(IFileService.class);
    }

    @Override
    public void closeService() {
        super.closeService();
        // The file service is closed only when isValid reports false after the base class has
        // closed this service.
        if (!isValid()) {
            m_FileService.closeService();
        }
    }

    /**
     * Liesst die Liste der Datendateien des Geraets.
     *
     * @param requested Die gewünschten StorageTypen
     *
     * @return Die Liste der Datendateien
     * @throws IOException Wenn beim Lesen der Liste ein Fehler aufgetreten ist
     */
    private List<FileInformation> getFileList(Set<StorageTypes> requested) throws IOException {
        List<FileInformation> fileList = new LinkedList<>();

        List<String> dirs = getDirectories(requested);

        String title = ResourceTool.getResource("StorageService.ReadDirs");
        Task task = new Task(title, null);
        // One unit of work per directory, advanced after each directory has been listed.
        task.setWorkload(dirs.size());
        submitTask(task);
        try {
            for (String directory : dirs) {
                // Files dated at or before the stored last sync were already stored by an earlier
                // download and are skipped.
                long lastSync = m_Storage.getLastSync();
                FileInformation fi = new FileInformation(m_FileService, null, directory, true, 0, 0);
                List<FileInformation> tmpDirList = m_FileService.getFileList(fi);
                for (FileInformation nextFile : tmpDirList) {
                    // The upper bound is in nanoseconds: currentTimeMillis times 1,000,000 is now,
                    // and 24*60*60*1,000,000,000 is one day. A file dated more than one day ahead
                    // of now is therefore left out.
                    if ((nextFile.getDate() > lastSync) && (nextFile.getDate() < (System.currentTimeMillis() * 1000000) + (24 * 60 * 60 * 1000000000L))) {
                        fileList.add(nextFile);
                    }
                }

                task.setWorkDone(task.getWorkDone() + 1);
            }
        } finally {
            // Marks the task complete even when listing a directory throws, so its progress
            // display is finished.
            task.setWorkDone(task.getWorkload());
        }

        // Collections.sort is stable, so sorting by name and then by date leaves files with equal
        // dates in name order.
        Collections.sort(fileList, new FileInformation.FileNameComparator());
        Collections.sort(fileList, new FileInformation.FileDateComparator());

        return fileList;
    }

    /**
     * Each type adds its fixed directories; Events contributes two, so all four types give the
     * five entries the list is sized for. A type without a case adds nothing.
     */
    private static List<String> getDirectories(Set<StorageTypes> supported) {
        List<String> result = new ArrayList<>(5);
        for (StorageTypes type : supported) {
            switch (type) {
            case Events:
                result.add("data/hww");
                result.add("data/evt");
                break;
            case Transients:
                result.add("data/trans");
                break;
            case Values:
                result.add("data/rec");
                break;
            case Flags:
                result.add("data/flags");
                break;
            }
        }
        return result;
    }

    @Override
    public Set<StorageTypes> getSupportedStorageTypes() {
        return TYPES;
    }

    @Override
    public void downloadStorage(Set<StorageTypes> requested) throws IOException {

        // A second call while a download runs fails here, before a listener is registered or
        // anything is stored.
        if (!m_DownloadInProgress.compareAndSet(false, true)) {
            throw new DownloadInProgressException();
        }
        // Registered before the try so that the outer finally always removes it again.
        m_FileService.addMessageListener(this);
        try {
            List<FileInformation> fileList;
            try {
                fileList = getFileList(requested);
            } catch (IOException ex) {
                // The error is reported and rethrown; the outer finally still runs finishStoring
                // and removes the listener.
                sendMessage(new Message(MessageType.Error, ResourceTool.getResource("StorageService.ErrorReadingFileList"), ex));
                throw ex;
            }

            String title = ResourceTool.getResource("StorageService.TaskTitle");
            // This task can be cancelled; the flag is checked after each file at the end of the
            // loop.
            Task task = new Task(title, new DefaultCancelRunner());
            int size = fileList.size();
            task.setWorkload(size);

            IValueNameResolverService nameResolverService = getDevice().getService(IValueNameResolverService.class);
            try {
                // With no files to store, the task is never submitted, so an empty download shows
                // no progress.
                if (size > 0) {
                    submitTask(task);
                }
                m_Storage.startStoring();

                // Starts at zero and becomes the largest date of the files stored so far; Math.max
                // keeps it from moving backwards.
                long lastSync = 0L;
                ValueReaderFactory factory = new ValueReaderFactory();
                for (FileInformation fileInfo : fileList) {

                    task.setAction(String.format(ResourceTool.getResource("StorageService.FileProgress"), task.getWorkDone() + 1, task.getWorkload()));
                    try {
                        storeFile(m_FileService, fileInfo, factory, nameResolverService);
                        task.setWorkDone(task.getWorkDone() + 1);

                        if (lastSync < (System.currentTimeMillis() * 1000000) + (24 * 60 * 60 * 1000000000L)) {
                            lastSync = Math.max(lastSync, fileInfo.getDate());
                        }
                        // Written only when it advances the stored value. The flush after every
                        // file keeps what is already stored if a later file fails or the task is
                        // cancelled.
                        if (m_Storage.getLastSync() < lastSync) {
                            m_Storage.setLastSync(lastSync);
                        }
                        m_Storage.flush();

                    } catch (FileNotFoundException e) {
                        // A missing file counts as done and the loop goes on; any other
                        // IOException leaves the loop and ends the download.
                        task.setWorkDone(task.getWorkDone() + 1);
                        e.printStackTrace();
                    }
                    if (task.isCanceled()) {
                        break;
                    }
                }
            } finally {
                task.setWorkDone(task.getWorkload());
                // The name resolver service is closed once, after all files, whether or not the
                // loop completed.
                nameResolverService.closeService();
            }
        } finally {
            try {
                m_Storage.finishStoring();
                m_FileService.removeMessageListener(this);
            } finally {
                // In its own finally so the flag is cleared even when finishStoring or removing
                // the listener throws.
                m_DownloadInProgress.compareAndSet(true, false);
            }
        }
    }

    /**
     * Always returns true. If the reader cannot be created, a SoftError is reported and the file
     * is skipped without storing. Failures in readData revert the storage and are rethrown, except
     * FileNotFoundException, which is passed on without a message or revert.
     */
    private boolean storeFile(IFileService fileService, FileInformation fileInfo, 
            ValueReaderFactory factory, IValueNameResolverService nameService) throws IOException {
        IValueReader reader = null;
        
        try {
            reader = factory.createValueReader(fileInfo, fileService, m_Storage, nameService, getDevice());
        } catch (IOException ex) {
            // Die Datei ist nicht lesbar und sollte daher
            // gemeldet werden.
            sendMessage(new Message(MessageType.SoftError, String.format(ResourceTool.getResource("StorageService.CouldNotReadHeader"), fileInfo.getFullPath()), ex));
        }

        if (reader != null) {
            try {
                reader.readData();

                // Reader problems are only reported as soft errors; the data already read stays
                // stored.
                if (reader.getProblems().contains(IValueReader.Problems.WrongChecksum)) {
                    sendFileMessage(MessageType.SoftError, "StorageService.FileWrongItemChecksum", fileInfo);
                }
                if (reader.getProblems().contains(IValueReader.Problems.TimesInFuture)) {
                    sendFileMessage(MessageType.SoftError, "StorageService.FileTimesInFuture", fileInfo);
                }
                if (reader.getProblems().contains(IValueReader.Problems.DatasetNotPlausible)) {
                    sendFileMessage(MessageType.SoftError, "StorageService.DatasetNotPlausible", fileInfo);
                }
                reader.resetProblems();

            } catch (StorageException ex) {
                LOG.error("Error storing data", ex);

                sendFileMessage(MessageType.Error, "StorageService.ErrorStoringData", fileInfo);
                m_Storage.revert();
                throw ex;
            } catch (FileNotFoundException ex) {
                // Wird ohne Meldung an den Aufrufer weitergegeben.
                throw ex;
            } catch (IOException ex) {
                LOG.error("Error reading data", ex);

                sendFileMessage(MessageType.Error, "StorageService.ErrorReadingData", fileInfo);
                m_Storage.revert();
                throw ex;
            } catch (Exception ex) {
                LOG.error("Unknown Error", ex);

                sendFileMessage(MessageType.Error, "StorageService.ErrorReadingData", fileInfo);
                m_Storage.revert();
                // Any other exception is wrapped so that callers only have to handle IOException.
                throw new IOException("Unknown Error", ex);
            }
        }
        return true;
    }

    private void sendFileMessage(MessageType type, String msgId, FileInformation fileInfo) {
        // The resource text is a format string whose single argument is the full path of the file.
        String msgText = String.format(ResourceTool.getResource(msgId), fileInfo.getFullPath());
        sendMessage(new Message(type, msgText));
    }

    @Override
    public void setValueStorage(IStorageValues storage) {
        m_Storage  = storage;
    }

    @Override
    public void messageReceived(Message msg) {
        // Forwards messages from the file service, on which this object is registered during a
        // download, to this service's own listeners.
        sendMessage(msg);
    }

    @Override
    public boolean isDownloadInProgress() {
        return m_DownloadInProgress.get();
    }
}
