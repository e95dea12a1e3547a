/*
 * Reads the device's recordings over Modbus page by page and feeds each reply to a data processor
 * that decodes and stores the values. readValues reads the S0-In parameters and has the subclass
 * create the processor. It then repeats request/reply exchanges that follow a pointer returned by
 * the device, until the device answers -1, the processor reports completion or the task is
 * canceled. Along the way it updates task progress, forwards processor problems as soft-error
 * messages through the parent service, and periodically raises the sync markers and flushes the
 * storage set beforehand.
 */
package de.telranix.pasw.device.umg96rm.modules.storage;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceValueService;
import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.core.storage.api.storage.IStorageValues;
import de.telranix.pasw.device.umg96rm.modules.storage.log.ReadOutLog;
import de.telranix.pasw.device.umg96rm.s0inparams.S0InParamSettings;
import de.telranix.pasw.device.umg96rm.servicesdeclaration.IRecordingReader;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Instant;
import java.util.logging.Logger;

/**
 * Implementation of the IRecordingReader Interface for one Device.
 */
public abstract class BaseRecordingReader implements IRecordingReader {

    private static final Logger LOG = Logger.getLogger(BaseRecordingReader.class.getName());

    private static final int SECONDS_IN_ADAY = 86400;
    private IStorageValues m_Storage = null;
    private IService m_ParentService = null;
    /**
     * Total read length reported by the processor, captured once per readValues call to size the
     * task; null until known.
     */
    private Integer m_ReadLength = null;
    private IDevice m_Device = null;
    private final ByteBuffer m_Recvbuffer;
    private final ByteBuffer m_Sendbuffer;
    private final ReadOutLog m_ReadOutLog;

    public BaseRecordingReader() {
        m_Recvbuffer = ByteBuffer.allocate(300);
        m_Recvbuffer.order(ByteOrder.LITTLE_ENDIAN); //is different from modbus default
        m_Sendbuffer = ByteBuffer.allocate(300);
        m_Sendbuffer.order(ByteOrder.BIG_ENDIAN); //is modbus default
        m_ReadOutLog = new ReadOutLog("");
    }

    @Override
    public void setDeviceName(String deviceName) {
        m_ReadOutLog.setDeviceName(deviceName);
    }
    
    protected ReadOutLog getReadOutLog() {
        return m_ReadOutLog;
    }

    @Override
    public void setDevice(IDevice device) {
        m_Device = device;
    }

    protected IDevice getDevice() {
        return m_Device;
    }

    @Override
    public void setValueStorage(IStorageValues storage) {
        m_Storage = storage;
    }

    protected IStorageValues getValueStorage() {
        return m_Storage;
    }

    @Override
    public void setParentService(IService service) {
        m_ParentService = service;
    }

    /**
     * Read S0-In parameters.
     *
     * @return the S0-In parameters
     * @throws IOException
     */
    protected abstract S0InParamSettings readS0InParams(IModbusService modbusService) throws IOException;

    protected abstract int getRecordReadAddress();

    @Override
    public boolean readValues(IModbusService modbusService, IDeviceValueService usrValService, Task task)
            throws IOException {

        boolean atLeastOneStored = false;
        m_ReadLength = null;
        S0InParamSettings s0InParams = readS0InParams(modbusService);
        BaseDataProcessor dataproc = createDataProcessor(usrValService);
        dataproc.setS0InParams(s0InParams);
        dataproc.setReadOutLog(m_ReadOutLog);
        // -2 marks the first request, which uses the send buffer prepared from the last sync
        // instead of a pointer.
        int nextbyte = -2;

        setupInitialSendBuffer(dataproc);
        boolean isFirstDataSet = true;
        boolean isReadoutDone;
        do {
            if (!isStartReading(nextbyte)) {
                m_Sendbuffer.clear();
                // Follow-up requests send -1 followed by the pointer returned in the previous
                // reply.
                m_Sendbuffer.putInt(-1);
                m_Sendbuffer.putInt(nextbyte);
                m_Sendbuffer.flip();
            }
            readBufferFromDevice(modbusService);
            // The reply starts with the pointer for the next request; -1 means no further data.
            nextbyte = m_Recvbuffer.getInt();
            checkRecordID(nextbyte);

            isReadoutDone = isLastReading(nextbyte);

            if (isReadoutDone) {
                // An end marker on the very first reply means nothing new was read, so nothing is
                // persisted and false is returned.
                if(!isFirstDataSet) {
                    atLeastOneStored = persistChanges(dataproc);
                }
            } else {
                isReadoutDone = decodeData(dataproc, task);
                setTaskEndValue(task, dataproc);
                showReadPos(task, dataproc);

                // Persists at most about once per day of recorded data: with the stored last sync
                // at T, the processor's last date must pass T plus 86400 s in nanoseconds, or the
                // readout must be finished; each persist raises the last sync and so moves the
                // threshold forward.
                long newlastsync = m_Storage.getLastSync() + (SECONDS_IN_ADAY * 1000000000L);
                LOG.fine(() -> "new last sync (" + toInstant(newlastsync) + ") | data processor last date ("+toInstant(dataproc.getLastDate())+")");
                if ((newlastsync < dataproc.getLastDate()) || isReadoutDone) {
                    atLeastOneStored = persistChanges(dataproc);
                } else {
                    LOG.fine(() -> "Not setting last sync and not flushing!");
                }
            }
            isFirstDataSet = false;
        } while (!isReadoutDone && !task.isCanceled());
        return atLeastOneStored;
    }

    private Instant toInstant(long timestampInNanos) {
        return Instant.ofEpochSecond(timestampInNanos/1000000000);
    }

    /**
     * Always returns true, so atLeastOneStored becomes true once any persist has happened.
     */
    private boolean persistChanges(BaseDataProcessor dataproc) throws StorageException {
        LOG.fine(() -> "Setting last sync and flushing");
        dataproc.setLastSync();
        m_Storage.flush();
        return true;
    }

    protected abstract void checkRecordID(int recordId) throws IOException;

    private boolean decodeData(BaseDataProcessor dataproc, Task task) throws IOException {
        boolean ready = dataproc.processBuffer(m_Recvbuffer, task);
        signalErrors(dataproc);
        return ready;
    }

    private void setTaskEndValue(Task task, BaseDataProcessor dataproc) {
        // The workload is set once, to the read length plus 1000.
        if (m_ReadLength == null) {
            m_ReadLength = dataproc.getReadLength();
            if (m_ReadLength != null) {
                task.setWorkload(m_ReadLength + 1000);
            }
        }
    }

    private void showReadPos(Task task, BaseDataProcessor dataproc) {
        if (m_ReadLength != null) {
            // Progress is the read length minus the processor's read position and only moves
            // forward; e.g. length 5000 and position 4200 give 800.
            int newpos = m_ReadLength - dataproc.getReadPosition();
            if (newpos > task.getWorkDone()) {
                task.setWorkDone(newpos);
            }
        }
    }

    private void readBufferFromDevice(IModbusService modbusService) throws IOException {
        m_Recvbuffer.clear();
        // Caps each reply at 204 bytes; the same address is used for the request write and the
        // reply read.
        m_Recvbuffer.limit(204);
        modbusService.readwriteData((short) getRecordReadAddress(), m_Sendbuffer,
                (short) getRecordReadAddress(), m_Recvbuffer, 1000,
                null);
    }

    private boolean isStartReading(int nextbyte) {
        return nextbyte == -2; //internal constant
    }

    private boolean isLastReading(int nextbyte) {
        return nextbyte == -1;
    }

    protected abstract BaseDataProcessor createDataProcessor(IDeviceValueService usrValService);

    private void setupInitialSendBuffer(BaseDataProcessor dataproc) throws StorageException {
        m_Sendbuffer.clear();
        long lastSync = getLastSync(dataproc);
        // First request: the last sync in seconds, then 0.
        m_Sendbuffer.putInt((int)lastSync);
        m_Sendbuffer.putInt(0);
        m_Sendbuffer.flip();
    }

    private long getLastSync(BaseDataProcessor dataproc) throws StorageException {
        // Converts nanoseconds to whole seconds and moves a positive value back one second, e.g.
        // 120500000000 ns gives 120 s and then 119, so the request starts just before the stored
        // point; 0 stays 0.
        long lastSync = dataproc.getLastSync()/1000000000;
        if(isSet(lastSync)) {
            lastSync = decrementToMakeSafe(lastSync);
        }
        return lastSync;
    }

    private boolean isSet(long lastSync) {
        return lastSync > 0;
    }

    private long decrementToMakeSafe(long lastSync) {
        return lastSync - 1;
    }

    private void signalErrors(BaseDataProcessor dataproc) {
        // Each problem is sent as a soft error through the parent service, then cleared so it is
        // not sent again for the next page.
        if (!dataproc.getProblems().isEmpty()) {
            for (String msg : dataproc.getProblems()) {
                m_ParentService.sendMessage(new Message(MessageType.SoftError, msg));
            }
            dataproc.resetProblems();
        }
    }

}
