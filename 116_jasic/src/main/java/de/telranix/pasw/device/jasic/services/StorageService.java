/*
 * Downloads files from the device's directories for values, events, transients and flags into an
 * IStorageValues store that setValueStorage must supply first. downloadStorage lets only one
 * download run at a time. While it runs, messages from the file service are forwarded. It adjusts
 * the storage format to the firmware, loads the last-sync times, lists the files that are newer
 * than their last sync, and reads each one through a value reader. After each file it updates that
 * file's last-sync time and flushes. Failures are logged, sent as messages and mostly rethrown.
 */
package de.telranix.pasw.device.jasic.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceValueService;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageListener;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.service.api.services.FileInformation;
import de.telranix.pasw.device.core.service.api.services.IFileService;
import de.telranix.pasw.device.core.service.api.services.IValueNameResolverService;
import de.telranix.pasw.device.core.storage.api.services.IStorageService;
import de.telranix.pasw.device.core.storage.api.storage.DownloadInProgressException;
import de.telranix.pasw.device.core.storage.api.storage.IStorageValues;
import de.telranix.pasw.device.core.storage.api.storage.StorageTypes;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.jasic.storage.DeviceStorageModification;
import de.telranix.pasw.device.jasic.storage.LastSyncMap;
import de.telranix.pasw.device.jasic.storage.RelevantVoltageTools;
import de.telranix.pasw.device.jasic.storage.StorageParameters;
import de.telranix.pasw.device.jasic.systeminfo.FirmwareVersionTool;
import de.telranix.pasw.device.jasic.valuereader.ParamLookupCreator;
import de.telranix.pasw.device.jasic.valuereader.ValueReaderFactory;
import de.telranix.pasw.device.jasic.valuereader.api.IValueReader;
import de.telranix.pasw.device.jasic.valuereader.api.Problems;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.tasks.util.DefaultCancelRunner;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Lookup;

/**
 * Interface between the value readers and the device.
 */
public class StorageService extends BaseService implements IStorageService,
  MessageListener {

  private static final Logger LOG = Logger.getLogger(StorageService.class.
    getName());

    private static final Set<StorageTypes> TYPES
            = Collections.unmodifiableSet(EnumSet.of(StorageTypes.Values, 
    StorageTypes.Events, StorageTypes.Transients, StorageTypes.Flags));
  /**
   * Switched by compareAndSet in downloadStorage and reset in its finally block;
   * isDownloadInProgress only reads it.
   */
  private final AtomicBoolean m_DownloadInProgress
    = new AtomicBoolean(false);
  
  /**
   * Stays null until setValueStorage is called; loadLastSyncMap and readValues2 use it without a
   * check.
   */
  private IStorageValues m_Storage = null;
  private final IFileService m_FileService;
  
  @SuppressWarnings("OverridableMethodCallInConstructor")
  public StorageService(final IDevice device) {
    super(device);
    m_FileService = device.getService(IFileService.class);
  }
  
  @Override
  public void closeService() {
    super.closeService();
    // The file service obtained in the constructor is closed only when isValid() reports false
    // after the base class has closed.
    if (!isValid()) {
      m_FileService.closeService();
    }
  }

  /**
   * Registers a progress task with one unit per directory; the finally block marks it complete
   * even if listing throws. Collections.sort is stable, so sorting by name and then by date orders
   * files by date, with files of equal date in name order.
   */
  private List<FileInformation> getFileList(final Set<StorageTypes> types,
    final Map<String, Long> lastSyncMap) throws IOException {
    final List<FileInformation> result = new LinkedList<>();
    final List<String> dirs = ValueReaderFactory.getDirectories(types);
    final String taskName = Bundle.StorageService_ReadDirs();
    final Task task = new Task(taskName, null);
    task.setWorkload(dirs.size());
    submitTask(task);
    try {
      for (final String dir : dirs) {
        getFileListForSingleDir(dir, lastSyncMap, result);
        task.setWorkDone(task.getWorkDone() + 1);
      }
    }
    finally {
      task.setWorkDone(task.getWorkload());
    }
    Collections.sort(result, new FileInformation.FileNameComparator());
    Collections.sort(result, new FileInformation.FileDateComparator());
    return result;
  }

  private void getFileListForSingleDir(
    final String dir,
    final Map<String, Long> lastSyncMap,
    final List<FileInformation> result) throws IOException {

    // A directory entry for dir is built only to ask the file service for that directory's
    // contents.
    final FileInformation fInfo
      = new FileInformation(m_FileService, null, dir, true, 0L, 0L);
    final FileInformation[] fis = m_FileService.getFileList(fInfo);
    for (final FileInformation info : fis) {
      if (!info.isDirectory()) {
        final long lastSync = ValueReaderFactory.getLastSync(info, lastSyncMap);
        // A file is kept only if its date is after the last sync for its key and no more than one
        // day ahead of now.
        if (info.getDate() > lastSync && isTimeNotInFuture(info.getDate())) {
          result.add(info);
        }
      }
    }
  }

    @Override
    public Set<StorageTypes> getSupportedStorageTypes() {
    return TYPES;
  }

  @Override
  public void downloadStorage(final Set<StorageTypes> types) throws IOException {
    // Only the caller that switches the flag from false to true proceeds; a concurrent second call
    // fails with DownloadInProgressException.
    if (!m_DownloadInProgress.compareAndSet(false, true)) {
      throw new DownloadInProgressException();
    }
    try {
      downloadStorageIntern( types );
    }
    finally {
      m_DownloadInProgress.compareAndSet( true, false );
    }
  }

  private void downloadStorageIntern( final Set<StorageTypes> types ) throws IOException
  {
    // Lets messageReceived forward file-service messages during the download; the finally block
    // unregisters the listener on every path.
    m_FileService.addMessageListener(this);

    try {
      DeviceStorageModification.changeStorageFormat(getDevice(), 
              fetchFWRelease() );

      Map<String, Long> lastSyncMap = loadLastSyncMap();

      List<FileInformation> fis = Collections.emptyList();

      try {
        fis = getFileList(types, lastSyncMap);
      } catch (final IOException ioe) {
        logErrorMessage("Error while reading file list", ioe);
        sendMessage(new Message(MessageType.Error, Bundle.StorageService_ErrorReadingFileList(),
          ioe));
        throw ioe;
      }
      // An empty list skips readStorage, so no read task is shown and no resolver or value service
      // is opened.
      if (!fis.isEmpty()) {
        readStorage(fis);
      }
    } finally {
      m_FileService.removeMessageListener(this);
    }
  }

  /**
   * The general last-sync time goes under the empty key, and each key from getLastSyncedKeys gets
   * its own time. The session only reads, so it is reverted on both paths, and finishStoring
   * always runs.
   */
  private Map<String, Long> loadLastSyncMap() throws StorageException {
    Map<String, Long> lastSyncMap = new LastSyncMap();
    m_Storage.startStoring();
    try {
      lastSyncMap.put("", m_Storage.getLastSync());
      Set<String> lastSyncedKeys = m_Storage.getLastSyncedKeys();
      for (String syncKey : lastSyncedKeys) {
        long lastSyncTime = m_Storage.getLastSync(syncKey);
        lastSyncMap.put(syncKey, lastSyncTime);
      }
      m_Storage.revert();
    } catch (StorageException storExc) {
      m_Storage.revert();
      logErrorMessage("Error while loading last sync times", storExc);
      sendMessage(new Message(MessageType.Error, Bundle.StorageService_ErrorLoadingLastSyncTimes(), storExc));
      throw storExc;
    } finally {
      m_Storage.finishStoring();
    }
    return lastSyncMap;
  }

  private void readStorage(final List<FileInformation> fis)
    throws IOException {
    final String tTitle = Bundle.StorageService_TaskTitle();
    // DefaultCancelRunner makes the task cancelable; readValues2 stops between files once it is
    // canceled.
    final Task task = new Task(tTitle, new DefaultCancelRunner());

    task.setWorkload(fis.size());

    final IValueNameResolverService resolver
      = getDevice().getService(
        IValueNameResolverService.class);
    try {
      readValues(task, fis, resolver);
    }
    finally {
      // The resolver is closed even when reading throws.
      resolver.closeService();
    }
  }

  private void readValues(final Task task, final List<FileInformation> fis,
                          final IValueNameResolverService resolver)
    throws IOException {
    final IDeviceValueService usrValService
      = getDevice().getService(
        IDeviceValueService.class);
    try {
      try {
        if (!fis.isEmpty()) {
          // The task is registered only for a non-empty list, but the finally block below still
          // marks it complete.
          submitTask(task);
        }
        readValues2(task, fis, resolver, usrValService);
      }
      finally {
        task.setWorkDone(task.getWorkload());
      }
    }
    finally {
      try {
        // User values are saved even after a failed read. The inner finally closes the service
        // even if saving throws.
        usrValService.saveUserValues();
      }
      finally {
        usrValService.closeService();
      }
    }
  }

  private void readValues2(final Task task, final List<FileInformation> fis,
    final IValueNameResolverService resolver,
    final IDeviceValueService usrValService) throws IOException {
    // One storing session covers all files. Each file then either flushes its changes or reverts
    // them in readStorageFile.
    m_Storage.startStoring();
    try {
      // The firmware release is fetched again here, so a read failure can surface at this point as
      // an IOException.
      final StorageParameters storParams = new StorageParameters(
              fetchFWRelease(), RelevantVoltageTools.isULL(m_FileService));
      final Lookup paramLookup = ParamLookupCreator.createLookup(getDevice(),
        m_FileService, m_Storage, resolver, usrValService,
        storParams);
      final ValueReaderFactory vrFactory
        = new ValueReaderFactory();
      for (final FileInformation fi : fis) {
        readStorageFile(fi, task, vrFactory, paramLookup);
        // Cancellation is checked only after a file finishes, so the current file is always
        // completed or reverted first.
        if (task.isCanceled()) {
          break;
        }
      }
    }
    finally {
      m_Storage.finishStoring();
    }
  }

  private void readStorageFile(final FileInformation fi,
                               final Task task,
                               final ValueReaderFactory vrFactory,
                               final Lookup paramLookup)
    throws IOException {
    // Starts from the stored last-sync time for this file's key.
    long newLastSynced = ValueReaderFactory.getLastSync(fi, m_Storage);
    task.setAction(String.format(Bundle.StorageService_FileProgress(),
                                 task.getWorkDone() + 1,
                                 task.getWorkload()));
    try {
      storeFile(fi, vrFactory, paramLookup);
      task.setWorkDone(task.getWorkDone() + 1);
      // A last sync time lying in the future is kept unchanged.
      if (isTimeNotInFuture(newLastSynced)) {
        // For example, a stored time of 100 and a file date of 150 give 150. A file date of 80
        // keeps 100, so the time never moves backward.
        newLastSynced = Math.max(newLastSynced, fi.getDate());
      }
      // The new time is written and flushed per file, so files already done stay recorded if a
      // later file fails.
      ValueReaderFactory.setLastSync(fi, m_Storage, newLastSynced);
      m_Storage.flush();
    }
    catch (FileNotFoundException fnfexc) {
      // A missing file discards its partial changes, counts as done and is only logged as a
      // warning, so the loop goes on with the next file.
      m_Storage.revert();
      task.setWorkDone(task.getWorkDone() + 1);
      logWarnMessage("Error reading values", fnfexc);
    } 
    catch (IOException ex) {
      // Any other I/O failure discards this file's changes and is rethrown, which ends
      // readValues2's loop.
      m_Storage.revert();
      throw ex;
    }
  }

  /**
   * Times are in nanoseconds; up to one day ahead counts as not in the future.
   */
  private static boolean isTimeNotInFuture(final long time) {
    // The millisecond clock times 1,000,000 gives nanoseconds. The added 86,400,000,000,000 is one
    // day in nanoseconds. For example, at 1,000 ms the limit is 1,000,000,000 +
    // 86,400,000,000,000.
    return time < System.currentTimeMillis() * 1_000_000L
      + 1_000_000L * 60 * 60 * 24 * 1000;
  }

  /**
   * Always returns true. A file with no matching reader (null) is skipped silently.
   * FileNotFoundException passes through unchanged so readStorageFile can skip the file. Other
   * failures are wrapped, logged, reported with the file path and rethrown; any other exception is
   * turned into an IOException.
   */
  private boolean storeFile(final FileInformation fInfo,
                            final ValueReaderFactory vrFactory,
                            final Lookup paramLookup)
      throws IOException {
    boolean result = true;
    final IValueReader reader = vrFactory.createValueReader(fInfo, paramLookup);
    if (reader != null) {
      try {
        reader.readData();
        // Soft problems only produce SoftError messages and do not stop the download; they are
        // cleared afterwards.
        checkSoftErrors(reader, fInfo);
        reader.resetProblems();
      } catch (StorageException storEx) {
        StorageException newExc = new StorageException(storEx);
        handleReadOutException(newExc, "Error storing data",
                Bundle.StorageService_ErrorStoringData(),
                fInfo);
        throw newExc;
      } catch (FileNotFoundException fnfexc) {
        throw fnfexc;
      } catch (IOException ioex) {
        IOException newExc = new IOException(ioex);
        handleReadOutException(newExc, "Error reading data",
                Bundle.StorageService_ErrorReadingData(),
                fInfo);
        throw newExc;
      } catch (final Exception ex) {
        IOException newExc = new IOException(ex);
        handleReadOutException(newExc, "Unknown Error",
                "Error reading data", fInfo);
        throw newExc;
      }

    }
    return result;
  }

    private void sendFileMessage(MessageType mType, String msgI18N, 
            FileInformation fInfo) {
        // The message text is used as a format string, with the file's full path as its argument.
        final String msgTxt = String.format(msgI18N, fInfo.getFullPath());
        final Message msg = new Message(mType, msgTxt);
        sendMessage(msg);
    }

  @Override
  public void setValueStorage(final IStorageValues storage) {
    m_Storage = storage;
  }

  @Override
  public void messageReceived(final Message message) {
    sendMessage(message);
  }

  @Override
  public boolean isDownloadInProgress()
  {
    return m_DownloadInProgress.get();
  }

  /**
   * Returns the device name followed by " - " as a log prefix, or an empty string if the name is
   * empty.
   */
  private String getLogDeviceName() {
        final String devName = getDeviceName();
        final String result;
       if (!devName.isEmpty()) {
        final StringBuilder sbuild = new StringBuilder(devName);
        sbuild.append(" - ");
        result = sbuild.toString();
      }
       else {
        result = "";
       }
       return result;
    }
 
    private void logErrorMessage(String logErrMsg, Exception exc) {
        LOG.log(Level.SEVERE, String.format("%s%s", getLogDeviceName(), 
                logErrMsg), exc);
    }

  private void logWarnMessage(String logWarnMsg, Exception exc) {
    LOG.log(Level.WARNING, String.format("%s%s", getLogDeviceName(),
      logWarnMsg), exc);
  }

    private void handleReadOutException(IOException newExc, String logErrText, 
            String resKeyMsgErrText, FileInformation fInfo) {
        logErrorMessage(logErrText, newExc);
        sendFileMessage(MessageType.Error, resKeyMsgErrText, fInfo);
    }

    /**
     * Checks six problem kinds in a fixed order and sends one message for each one present.
     */
    private void checkSoftErrors(IValueReader reader, FileInformation fInfo) {
        checkSoftError(reader, Problems.WrongChecksum, fInfo);
        checkSoftError(reader, Problems.TimesInFuture, fInfo);
        checkSoftError(reader, Problems.DatasetNotPlausible, fInfo);
        checkSoftError(reader, Problems.WrongFileType, fInfo);
        checkSoftError(reader, Problems.FileVersionTooNew, fInfo);
        checkSoftError(reader, Problems.FileVersionUnknown, fInfo);
    }

    private void checkSoftError(IValueReader reader, Problems problemType, 
            FileInformation fInfo) {
        if (reader.getProblems().contains(problemType)) {
            sendFileMessage(MessageType.SoftError, problemType.getTranslation(), 
                    fInfo);
        }
    }

  /**
   * Called both for the storage format change and for the storage parameters, so a download asks
   * for the firmware release twice.
   */
  private Float fetchFWRelease() throws IOException {
    return FirmwareVersionTool.fetchFWRelease(getDevice());
  }

}
