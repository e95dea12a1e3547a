package de.telranix.pasw.device.umg507.tcpip;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.IDeviceValueService;
import de.telranix.pasw.device.messages.Message;
import de.telranix.pasw.device.messages.MessageType;
import de.telranix.pasw.device.services.IConnectionMetaService;
import de.telranix.pasw.device.storage.StorageException;
import de.telranix.pasw.device.storage.StorageTypes;
import de.telranix.pasw.device.umg507.services.BaseStorageService;
import de.telranix.pasw.device.umg507.storage.AvgValueReader;
import de.telranix.pasw.device.umg507.storage.EventBufferReader;
import de.telranix.pasw.device.umg507.storage.IValueReader;
import de.telranix.pasw.device.umg507.storage.TriggerBufferReader;
import de.telranix.pasw.device.umg507.storage.VectorBufferReader;
import de.telranix.pasw.device.umg507.storage.WorkValueReader;
import de.telranix.pasw.device.umg507.tcpip.telnet.BufferFile;
import de.telranix.pasw.device.umg507.tcpip.telnet.ITelnetService;
import de.telranix.pasw.device.umg507.tcpip.values.BufferDataTelnet;
import de.telranix.pasw.device.umg507.tcpip.values.EventDataTelnet;
import de.telranix.pasw.device.umg507.tcpip.values.SequenceDataTelnet;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.tasks.util.DefaultCancelRunner;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Service class for reading data of the device and storing the values to the database.
 * <p>
 * This class uses telnet-communication to read the device data.
 */
public class StorageService extends BaseStorageService {

    /**
     * Constructor.
     *
     * @param device the device the service belongs to
     *
     * @see BaseService#BaseService(de.telranix.pasw.device.IDevice)
     */
    public StorageService(IDevice device) {
        super(device);
    }

    @Override
    protected void downloadIntern(Set<StorageTypes> types, Task mainTask) throws IOException {
        ITelnetService telnetService = getDevice().getService(ITelnetService.class);
        try {
            // The nested finally blocks make sure the listener is removed and the service closed
            // even if the download throws.
            telnetService.addMessageListener(this);
            try {
                downloadIntern2(telnetService, types, mainTask);
            } finally {
                telnetService.removeMessageListener(this);
            }
        } finally {
            telnetService.closeService();
        }
    }

    private void downloadIntern2(ITelnetService telnetService, Set<StorageTypes> types, Task mainTask) throws IOException {
        mainTask.setAction(Bundle.StorageService_UMG507_ReadOut());
        // startStoring and finishStoring always bracket the read-out. User values are saved and
        // their service is closed even when reading fails.
        getValueStorage().startStoring();
        try {
            IDeviceValueService usrValService = getDevice().getService(IDeviceValueService.class);
            try {
                readAndStoreBuffer(telnetService, usrValService, types, mainTask);
            } finally {
                try {
                    usrValService.saveUserValues();
                } finally {
                    usrValService.closeService();
                }
            }
        } finally {
            getValueStorage().finishStoring();
        }
    }

    /**
     * Fetches the historical measurements from the device and stores these to the database.
     *
     * @param telnetService needed for communication with the device
     * @param usrValService needed for storing user values
     * @param types         contains the type of measurements to transfer to database
     * @param mainTask      {@link Task} for reporting progress
     *
     * @throws IOException if communication was not possible
     */
    private void readAndStoreBuffer(ITelnetService telnetService, IDeviceValueService usrValService,
            Set<StorageTypes> types, Task mainTask) throws IOException {
        // The last-sync times are read once, before any file is fetched. The file filter and the
        // readers therefore share the same starting points for the whole run.
        long lastSync = getLastSyncRecordings();
        long lastHWW = getLastSyncNamed(getLastSyncedNameHWW());
        long lastEvent = getLastSyncNamed(getLastSyncedNameEvents());
        BufferDataTelnet bufferdata = new BufferDataTelnet(getValueStorage());
        EventDataTelnet eventdata = new EventDataTelnet(getValueStorage(), lastEvent);
        SequenceDataTelnet sequencedata = new SequenceDataTelnet(getValueStorage(), lastHWW);
        AvgValueReader avgvaluereader = new AvgValueReader(bufferdata, lastSync);
        WorkValueReader workvaluereader = new WorkValueReader(bufferdata, lastSync);
        EventBufferReader eventbufferreader = new EventBufferReader(bufferdata, lastSync,
                getValueStorage(), usrValService);
        TriggerBufferReader triggerbufferreader = new TriggerBufferReader(sequencedata, lastHWW,
                eventdata, lastEvent);
        VectorBufferReader vectorbufferreader = new VectorBufferReader(sequencedata, lastHWW,
                eventdata, lastEvent);
        String tTitle1 = Bundle.StorageService_UMG507_ReadOut();
        Task task = new Task(tTitle1, new DefaultCancelRunner());
        submitTask(task);
        try {
            // get list with file names of directory
            telnetService.fetchLines("flush"); // for new up-to-date file list
            // Later cat commands use names relative to /Data.
            telnetService.fetchLines("cd /Data");
            task.setAction(Bundle.StorageService_UMG507_GetDirlist());
            telnetService.fetchLines("ls");
            List<BufferFile> bufferfiles = getFilelist(telnetService, types, lastSync, avgvaluereader,
                    workvaluereader,
                    eventbufferreader, lastHWW, lastEvent, triggerbufferreader, vectorbufferreader);
            task.setWorkload(bufferfiles.size());
            long newLastSynced = 0;
            long newLastSyncedHWW = 0;
            long newLastSyncedEvents = 0;
            // read out the files one by one
            for (BufferFile bufferfile : bufferfiles) {
                // Files already marked as read are skipped.
                if (bufferfile.isReaded()) {
                    continue;
                }
                // Files with an invalid length are reported as a soft error and skipped without
                // advancing progress.
                if (checkFileLength(bufferfile)) {
                    String tTitle2 = String.format("%s %s", Bundle.StorageService_UMG507_LoadFile(),
                            bufferfile.getFileName());
                    task.setAction(tTitle2);
                    // read the file data
                    ByteBuffer bufContent = readFileContent(telnetService, bufferfile, mainTask, task);
                    // On cancellation readFileContent may return null. Stopping here keeps
                    // saveFileData from running without content.
                    if (isTaskCancelled(task, mainTask)) {
                        break;
                    }
                    // store the read data
                    saveFileData(bufferfile, bufContent);
                    if (isTaskCancelled(task, mainTask)) {
                        break;
                    }
                    // save the date of latest read data sets
                    newLastSynced = saveLastSyncTime(getLastSyncedNameRecordings(), newLastSynced,
                            bufferdata.getLastDate());
                    newLastSyncedEvents = saveLastSyncTime(getLastSyncedNameEvents(), newLastSyncedEvents,
                            eventdata.getLastDate());
                    newLastSyncedHWW = saveLastSyncTime(getLastSyncedNameHWW(), newLastSyncedHWW,
                            sequencedata.getLastDate());
                    // save the storage data
                    getValueStorage().flush();
                    task.progress();
                    if (isTaskCancelled(task, mainTask)) {
                        break;
                    }
                    // setting file readed
                    bufferfile.setReadedFlag();
                }
            }
            // The consistency check and final flush are skipped when the read-out was cancelled.
            if (!isTaskCancelled(task, mainTask)) {
                checkDataConsistent(bufferdata, eventdata, sequencedata);
                bufferdata.flush();
            }
        } finally {
            // Completes the progress bar on every exit path, including errors and cancellation.
            task.setWorkDone(task.getWorkload());
        }
    }

    /**
     * Fetch complete file list of the device.
     *
     * @param telnetService      needed for communication with the device
     * @param types              type of measurements to read from the device
     * @param lastSync           of saved recordings dataset
     * @param avgvaluereader     for reading measurement values
     * @param workvaluereader    for reading measurement values
     * @param eventbufferreader  for reading Disturbance-Values
     * @param lastHWW            of saved Maximum, Minimum Dataset (a.k.a Max Demand)
     * @param lastEvent          of saved Events-Dataset
     * @param triggerbufferreader for reading trigger values
     * @param vectorbufferreader for reading vector values
     * @return a {@link List} of {@link BufferFile}
     * @throws IOException if communication was not possible
     */
    private List<BufferFile> getFilelist(ITelnetService telnetService, Set<StorageTypes> types,
            long lastSync, AvgValueReader avgvaluereader, WorkValueReader workvaluereader,
            EventBufferReader eventbufferreader, long lastHWW, long lastEvent,
            TriggerBufferReader triggerbufferreader, VectorBufferReader vectorbufferreader) throws IOException {
        String[] dirList = telnetService.fetchLines("ls");
        List<BufferFile> bufferfiles = new ArrayList<>(dirList.length);
        Pattern pattern = Pattern.compile("[-]{1}[ \t]+([0-9]+)[ \t]+[^ \t]+[ \t]+[^ \t]+[ \t]+([e,w,t,v,r]{1}[b]{1}[0-9]+)");
        for (String dirLine : dirList) {
            Matcher matcher = pattern.matcher(dirLine);
            if (matcher.find()) {
                // get file name and date for matching with lastSync
                String filename = matcher.group(2);
                // The number after the two-letter prefix is scaled by 1,000,000,000 before it is
                // compared with the last-sync values. For example, "rb123" gives 123,000,000,000.
                long filedate = (Integer.parseInt(filename.substring(2)) & 0xFFFFFFFFL) * 1000000000;
                int filelength = Integer.parseInt(matcher.group(1));
                // in case of matching with lastSync, add Bufferfile to bufferfiles
                if (filedate > lastSync && types.contains(StorageTypes.Values)) {
                    addFileToList(bufferfiles, filename, filelength, "rb", avgvaluereader);
                    addFileToList(bufferfiles, filename, filelength, "wb", workvaluereader);
                    addFileToList(bufferfiles, filename, filelength, "eb", eventbufferreader);
                }
                // tb and vb files are read for StorageTypes.Events when newer than either the HWW
                // mark or the event mark.
                if ((filedate > lastHWW || filedate > lastEvent)
                    && types.contains(StorageTypes.Events)) {
                    addFileToList(bufferfiles, filename, filelength, "tb", triggerbufferreader);
                    addFileToList(bufferfiles, filename, filelength, "vb", vectorbufferreader);
                }
            }
        }
        // sort the file list by date (-> oldest file on top)
        Collections.sort(bufferfiles, new BufferFile.FileDateComparator());
        return bufferfiles;
    }

    /**
     * adds a new buffer file to the buffer file list.
     *
     * @param bufferfiles    List of the BufferFiles to add this new one
     * @param filename            filename of the file
     * @param filelength        length of the file
     * @param expFileNameStart    marker to add to this List
     * @param valuereader        the value reader for reading directly from the header of the file
     */
    private void addFileToList(List<BufferFile> bufferfiles, String filename, int filelength, String expFileNameStart, IValueReader valuereader) {
        if (filename.startsWith(expFileNameStart)) {
            bufferfiles.add(new BufferFile(filename, filelength, valuereader, this));
        }
    }

    /**
     * Loading file data from device, retrying on communication errors.
     *
     * @param telnetService needed for communication with the device
     * @param bufferfile    containing the data
     * @param mainTask      {@link Task} for reporting progress
     * @param task          {@link Task} for reporting progress
     *
     * @return the read file content as {@link ByteBuffer}
     *
     * @throws IOException if communication was not possible
     *
     * @see #loadFileData(ITelnetService, BufferFile)
     * @see #handleReadOutException(java.io.IOException, java.lang.String, java.lang.String, de.telranix.pasw.device.umg507.tcpip.telnet.BufferFile)
     */
    private ByteBuffer readFileContent(ITelnetService telnetService, BufferFile bufferfile,
            Task mainTask, Task task) throws IOException {
        logInfoMessage(Logger.getLogger(StorageService.class.getName()), String.format(
                "Reading file [%s]", bufferfile.getFileName()));
        ByteBuffer bufContent = null;
        boolean ok = false;
        boolean telnetOK = true;
        int retryCount = 0;
        // Each file gets at most three attempts, because checkFileRetry throws on the third
        // failure. The loop also ends on cancellation, possibly returning null.
        do {
            try {
                if (!telnetOK) {
                    // After a failure the connection is closed, so the next attempt changes to
                    // /Data again before running cat.
                    telnetService.fetchLines("cd /Data");
                }
                bufContent = loadFileData(telnetService, bufferfile);
                ok = true;
            } catch (IOException ioexc) {
                telnetOK = false;
                ((IConnectionMetaService) telnetService).close();
                retryCount++;
                checkFileRetry(retryCount, bufferfile, ioexc);
            }
        } while (!task.isCanceled() && !mainTask.isCanceled() && !ok);
        return bufContent;
    }

    /**
     * Checks the file communication retry count.
     *
     * @param retryCount the current count of managed retries
     * @param bufferfile containing the data
     * @param ioexc occured exception
     *
     * @throws IOException forwards new exception or modified existing exception
     */
    private void checkFileRetry(int retryCount, BufferFile bufferfile, IOException ioexc) throws IOException {
        // Error occured while reading out file
        String KeyErrText_I18N = Bundle.StorageService_ErrorReadingData();
        String baseLogErrMsg = String.format("Error loading data [%s]", bufferfile.getFileName());
        // The third failure reverts storage, reports the error and throws. Failures 1 and 2 are
        // only logged and reported, and the read is then retried.
        if (retryCount > 2) {
            IOException newExc = new IOException(ioexc);
            handleReadOutException(newExc, baseLogErrMsg, KeyErrText_I18N, bufferfile);
            throw newExc;
        } else {
            String logErrMsg = String.format("%s (%d.retry)", baseLogErrMsg, retryCount);
            logErrorMessage(Logger.getLogger(StorageService.class.getName()), logErrMsg, ioexc);
            // The bundle text is a format string that takes the file name as its argument.
            String msgTxt = String.format(KeyErrText_I18N, bufferfile.getFileName());
            sendMessage(new Message(MessageType.Error, String.format(
                    "%s (%d.retry)", msgTxt, retryCount)));
        }
    }

    /**
     * Loading file data from device.
     *
     * @param telnetService needed for communication with the device
     * @param bufferfile    containing the data
     * @return the loaded content as {@link ByteBuffer}
     *
     * @throws IOException if communication was not possible
     */
    private ByteBuffer loadFileData(ITelnetService telnetService, BufferFile bufferfile)
            throws IOException {
        ByteBuffer buffer = null;
        String tTitle = String.format("%s %s", Bundle.StorageService_UMG507_LoadFile(),
            bufferfile.getFileName());
        Task fileloadTask = new Task(tTitle, null);
        // An indefinite workload; the transfer itself reports progress through fileloadTask.
        fileloadTask.setWorkload(-1);
        try {
            submitTask(fileloadTask);
            fileloadTask.setAction(Bundle.StorageService_UMG507_ReadOut());
            String command = String.format("cat %s", bufferfile.getFileName());
            buffer = telnetService.fetchData(command, fileloadTask);
        } finally {
            fileloadTask.setWorkDone(fileloadTask.getWorkload());
        }
        return buffer;
    }

    /**
     * Saving informations from loaded file data.
     *
     * @param bufferfile    containing the data
     * @param buffer        the file content as {@link ByteBuffer}
     *
     * @throws StorageException if storing the data failed
     */
    private void saveFileData(BufferFile bufferfile, ByteBuffer buffer) throws StorageException {
        String tTitle = String.format(
            "%s %s", Bundle.StorageService_UMG507_ProcessData(), bufferfile.getFileName());
        Task getdataTask = new Task(tTitle, null);
        // The buffer must not be null here. Progress is measured in bytes up to its limit.
        getdataTask.setWorkload(buffer.limit());
        try {
            submitTask(getdataTask);
            bufferfile.storeFile(buffer, getdataTask);
        } catch (StorageException storEx) {
            // Error occured while storing the file data
            StorageException newExc = new StorageException(storEx);
            // Storage is reverted and the user notified before the wrapped exception is thrown.
            handleReadOutException(newExc, "Error storing data", Bundle.StorageService_ErrorStoringData(), bufferfile);
            throw newExc;
        } finally {
            getdataTask.setWorkDone(getdataTask.getWorkload());
        }
    }

    /**
     * Send a message to the user.
     *
     * @param mType message type
     * @param msgContent message text
     * @param filename name of the file
     */
    private void sendFileMessage(MessageType mType, String msgContent, String filename) {
        // msgContent is used as a format string with the file name as its argument.
        String msgTxt = String.format(msgContent, filename);
        Message msg = new Message(mType, msgTxt);
        sendMessage(msg);
    }

    /**
     * Check the data length of the {@link BufferFile}
     *
     * @param bufferfile the {@link BufferFile} to check
     *
     * @return <code>true</code> in case of everything is ok, otherwise <code>false</code>
     */
    private boolean checkFileLength(BufferFile bufferfile) {
        boolean result;
        // if file is invalid
        if (!bufferfile.checkFileLength()) {
            String errMsg = String.format("%s %s [length = %d bytes]", Bundle.UMG507_StorageService_InvalidFileLength(), bufferfile.getFileName(), bufferfile.getLength());
            Message message = new Message(MessageType.SoftError, errMsg);
            sendMessage(message);
            result = false;
        } else {
            result = true;
        }
        return result;
    }

    /**
     * Checks measurement and event data sets.
     *
     * @param bufferdata    the {@link BufferDataTelnet} object to check
     * @param eventdata     the {@link EventDataTelnet} object to check
     * @param sequencedata  the {@link SequenceDataTelnet} object to check
     */
    private void checkDataConsistent(BufferDataTelnet bufferdata, EventDataTelnet eventdata,
            SequenceDataTelnet sequencedata) {
        // Plausibility check of record data
        if (!bufferdata.isDataConsitent() || !eventdata.isDataConsitent()
            || !sequencedata.isDataConsitent()) {
            sendMessage(new Message(MessageType.SoftError, Bundle.StorageService_UMG507_ReadOutInconsitent()));
        }
    }

    /**
     * Checks if one of the given {@link Task}s got cancelled.
     *
     * @param task      the first {@link Task} to check
     * @param mainTask  the second {@link Task} to check
     * @return <code>true</code> if one of the given {@link Task}s got cancelled, otherwise <code>false</code>
     */
    private boolean isTaskCancelled(Task task, Task mainTask) {
        return task.isCanceled() || mainTask.isCanceled();
    }

    /**
     * Handles exceptions that occur during read-out.
     *
     * @param newExc    occurred exception
     * @param logErrMsg error message that is logged
     * @param keyErrText message key of the text for the user
     * @param bufferfile {@link BufferFile} where the error occurred
     */
    private void handleReadOutException(IOException newExc, String logErrMsg, String keyErrText, BufferFile bufferfile) {
        try {
            // A failure while reverting is attached as suppressed, so the read-out error remains
            // the primary exception.
            getValueStorage().revert();
        } catch (StorageException storExc) {
            newExc.addSuppressed(storExc);
        }
        logErrorMessage(Logger.getLogger(StorageService.class.getName()), logErrMsg, newExc);
        sendFileMessage(MessageType.Error, keyErrText, bufferfile.getFileName());
    }
}
