/*
 * Reads the device's event memory over Modbus block by block and hands each block to an
 * EventProcessor, which decodes events and sequences into the value storage. The first request
 * carries the last synced timestamp. Later requests carry the continuation value the device
 * returned, until it answers -1. setValueStorage must run before readEvents because it creates the
 * processor. The parent service receives the processor's problems as soft-error messages. Progress
 * is reported to the task from the processor's read length and position.
 */
package de.telranix.pasw.device.umg96rm.modules.moduleumg96rme.storageevents;

import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.core.storage.api.storage.IStorageValues;
import de.telranix.pasw.device.umg96rm.modules.storage.log.ReadOutLog;
import de.telranix.pasw.device.umg96rm.servicesdeclaration.IEventReader;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class EventReaderUMG96RME
        implements IEventReader {

    private IStorageValues m_Storage = null;
    private IService m_ParentService = null;
    /**
     * Total length reported by the processor, cached once per readout; it stays null until the
     * processor knows it, so the task workload is set only once.
     */
    private Integer m_ReadLength = null;
    private final ByteBuffer m_Recvbuffer = ByteBuffer.allocate(300);
    private final ByteBuffer m_Sendbuffer = ByteBuffer.allocate(300);
    private EventProcessor m_EventProcessor;
    private final ReadOutLog m_ReadOutLog;

    public EventReaderUMG96RME() {
        // Replies are decoded little-endian while requests are encoded big-endian, so the two
        // buffers must keep these orders.
        m_Recvbuffer.order(ByteOrder.LITTLE_ENDIAN);
        m_Sendbuffer.order(ByteOrder.BIG_ENDIAN);
        m_ReadOutLog = new ReadOutLog("");
    }

    @Override
    public void setDeviceName(String deviceName) {
        m_ReadOutLog.setDeviceName(deviceName);
    }

    @Override
    public void setValueStorage(IStorageValues storage) throws StorageException {
        m_Storage = storage;
        // The processor is created only here, so calling readEvents before this throws a
        // NullPointerException.
        m_EventProcessor = new EventProcessor(this.m_Storage);
    }

    @Override
    public void setParentService(IService service) {
        m_ParentService = service;
    }

    @Override
    public boolean readEvents(IModbusService modbusService, Task task)
            throws StorageException, IOException {
        boolean result = false;
        // Cleared so the workload is computed again for this readout.
        m_ReadLength = null;
        m_EventProcessor.setReadOutLog(m_ReadOutLog);
        boolean isReadoutDone;
        // -2 marks the first pass, which sends the timestamp request built below instead of a
        // continuation request.
        int nextbyte = -2;

        setupInitialSendBuffer();

        do {
            boolean isStartReading = isStartReading(nextbyte);
            if (!isStartReading) {
                // Continuation request: -1 followed by the value the device returned in its
                // previous reply.
                m_Sendbuffer.clear();
                m_Sendbuffer.putInt(-1);
                m_Sendbuffer.putInt(nextbyte);
                m_Sendbuffer.flip();
            }

            readBufferFromDevice(modbusService);

            // The first int of each reply is the continuation value; -1 ends the readout, and the
            // rest of that reply is not decoded.
            nextbyte = m_Recvbuffer.getInt();
            isReadoutDone = isLastReading(nextbyte);
            if (!isReadoutDone) {
                boolean fullEvent = decodeEvent(task);
                if (fullEvent) {
                    // Sequences are saved only when the processor reports a complete event in this
                    // block.
                    m_EventProcessor.saveSequences();
                }
                setTaskEndValue(task);
                showEventPos(task);
                // The sync point and the storage flush happen after every block, so data decoded
                // before a cancel or an exception has already been flushed.
                m_EventProcessor.setLastSync();
                m_Storage.flush();

                result = true;
            }
        } while (!isReadoutDone && !task.isCanceled());
        // True once at least one block was decoded.
        return result;
    }

    private boolean decodeEvent(Task task) throws StorageException, IOException {
        // Decoding starts at the buffer position just after the continuation int.
        boolean ready = m_EventProcessor.processBuffer(m_Recvbuffer, task);
        signalErrors();
        return ready;
    }

    private void setTaskEndValue(Task task) {
        if (m_ReadLength == null) {
            m_ReadLength = m_EventProcessor.getReadLength();
            if (m_ReadLength != null) {
                // Example: a read length of 5000 gives a workload of 6000.
                task.setWorkload(m_ReadLength + 1000);
            }
        }
    }

    private void showEventPos(Task task) {
        if (m_ReadLength != null) {
            // Progress counts up as the position falls: length 5000 at position 3000 shows 2000,
            // and the shown value never goes down.
            int newPos = m_ReadLength - m_EventProcessor.getReadPosition();
            if (newPos > task.getWorkDone()) {
                task.setWorkDone(newPos);
            }
        }
    }

    private void readBufferFromDevice(IModbusService modbusService)
            throws IOException {
        m_Recvbuffer.clear();
        // Each reply is limited to 204 bytes; the same register 0x52D2 is written with the request
        // and read for the answer.
        m_Recvbuffer.limit(204);
        modbusService.readwriteData((short) 0x52D2, m_Sendbuffer, (short) 0x52D2, m_Recvbuffer, 1000, null);
    }

    private boolean isStartReading(int nextbyte) {
        return nextbyte == -2;
    }

    private boolean isLastReading(int nextbyte) {
        return nextbyte == -1;
    }

    private void setupInitialSendBuffer() throws StorageException {
        m_Sendbuffer.clear();

        long lastEvt = getLastEventTimestamp();

        // Only the low 32 bits of the timestamp are sent, followed by a zero int.
        m_Sendbuffer.putInt((int) lastEvt);
        m_Sendbuffer.putInt(0);
        m_Sendbuffer.flip();
    }

    private long getLastEventTimestamp() throws StorageException {
        // Example: a last sync of 5,500,000,000 becomes 5 after the division and 4 after the
        // decrement; 0 or negative results are sent unchanged.
        long lastEvt = m_EventProcessor.getLastSync() / 1000000000L;
        if (isSet(lastEvt)) {
            lastEvt = decrementToMakeSafe(lastEvt);
        }
        return lastEvt;
    }

    private boolean isSet(long lastEvt) {
        return lastEvt > 0;
    }

    private long decrementToMakeSafe(long lastEvt) {
        return lastEvt - 1;
    }

    private void signalErrors() {
        // Each problem is sent once as a SoftError, and the list is then reset so it is not sent
        // again with the next block; m_ParentService must be set whenever problems occur.
        if (!m_EventProcessor.getProblems().isEmpty()) {
            for (String msg : m_EventProcessor.getProblems()) {
                m_ParentService.sendMessage(new Message(MessageType.SoftError, msg));
            }

            m_EventProcessor.resetProblems();
        }
    }
}
