/*
 * Splits a stream of received bytes into length-prefixed records and hands each complete record to
 * a subclass for decoding. Each call to processBuffer appends new bytes to one 3000-byte
 * little-endian work buffer, then peeks at the 2-byte size at the read position to decide whether
 * a whole record is there, whether more bytes are needed, or whether the readout is over. Bytes of
 * a partial record stay in the work buffer and are joined with the next chunk. Subclasses supply
 * the block size per record size and the decoding, and report problems and read positions back
 * through the protected helpers.
 */
package de.telranix.pasw.device.umg96rm.modules.storage.DataProcessing;

import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.storage.api.storage.IStorageValues;
import de.telranix.pasw.device.umg96rm.modules.storage.declarations.EProcessBufferState;
import de.telranix.pasw.device.umg96rm.modules.storage.log.ReadOutLog;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Logger;

public abstract class AbstractBufferProcessor {

    private static final Logger LOG = Logger.getLogger(AbstractBufferProcessor.class.getName());

    private static final int MAXDATASIZE = 3000;

    /**
     * Filled by subclasses through addError and kept until resetProblems is called.
     */
    private final List<String> m_Errors = new ArrayList<>();

    /**
     * Stays null until the first setActualReadPosition call, which also fixes it to that first
     * position.
     */
    private Integer m_ReadLength = null;
    private int m_ReadPosition = 0;

    private final ByteBuffer m_ProcessBuffer;
    private final IStorageValues m_Storage;
    private ReadOutLog m_ReadOutLog;

    public AbstractBufferProcessor(final IStorageValues storage) {
        m_Storage = storage;

        // All leftover and newly received bytes must fit in these 3000 bytes, or the put in
        // appendToProcessBuffer throws BufferOverflowException.
        m_ProcessBuffer = ByteBuffer.allocate(MAXDATASIZE);
        m_ProcessBuffer.order(ByteOrder.LITTLE_ENDIAN);
        // Clear then flip sets position and limit to 0, so the buffer starts with nothing to read;
        // without the flip, remaining would be 3000 zero bytes.
        m_ProcessBuffer.clear();
        m_ProcessBuffer.flip();

        m_ReadOutLog = null;
    }

    public void setReadOutLog(ReadOutLog readOutLog) {
        m_ReadOutLog = readOutLog;
    }

    protected IStorageValues getStorageValues() {
        return m_Storage;
    }

    protected void addError(final String errString) {
        m_Errors.add(errString);
    }

    public List<String> getProblems() {
        return Collections.unmodifiableList(m_Errors);
    }

    public void resetProblems() {
        m_Errors.clear();
    }

    /**
     * Decodes every complete record now in the buffer and returns true only once a record size of
     * 0 or less is met. It returns false if it stops on a partial record, or if the task is
     * canceled after a record.
     */
    public boolean processBuffer(final ByteBuffer recvbuffer, final Task task) throws IOException {
        boolean readoutDone;

        appendToProcessBuffer(recvbuffer);

        boolean hasDataToProcess;
        do
        {
            final var recordState = checkRecordDataState();
            switch (recordState) {
                case STATE_RECORDREADY:
                    hasDataToProcess = true;
                    readoutDone = false;
                    processDataRecord();
                break;

                case STATE_RECORDINCOMPLETE:
                    hasDataToProcess = false;
                    readoutDone = false;
                    break;

                case STATE_NOMOREDATA:
                default:
                    hasDataToProcess = false;
                    readoutDone = true;
                    break;
            }
        }while (hasDataToProcess && !task.isCanceled());

        return readoutDone;
    }

    private void appendToProcessBuffer(final ByteBuffer recvbuffer) {

        // Compact moves the unread tail of a partial record to index 0 so that the new bytes
        // follow it directly.
        if (m_ProcessBuffer.hasRemaining()) {
            m_ProcessBuffer.compact();
        }
        else {
            m_ProcessBuffer.clear();
        }
        m_ProcessBuffer.limit(m_ProcessBuffer.capacity());

        m_ProcessBuffer.put(recvbuffer);

        // Flip makes everything from index 0 to the end of the appended data readable.
        m_ProcessBuffer.flip();

}

    /**
     * Uses an absolute getShort, which does not move the position, so processDataRecord can still
     * read the size again.
     */
    private EProcessBufferState checkRecordDataState() throws IOException {
        final EProcessBufferState result;

        if (m_ProcessBuffer.remaining() >= 2) {
            final int recsize = m_ProcessBuffer.getShort(m_ProcessBuffer.position());

            checkRecordSize(recsize);

            if (recsize <= 0) {
                result = EProcessBufferState.STATE_NOMOREDATA;
                LOG.fine(() -> result + " record size (" + recsize + ")");

            } else if (getBlockSize(recsize) <= m_ProcessBuffer.remaining()) {
                result = EProcessBufferState.STATE_RECORDREADY;
                LOG.fine(() -> result + " record size (" + recsize + ")");

            } else {
                result = EProcessBufferState.STATE_RECORDINCOMPLETE;
                LOG.fine(() -> result + " record size (" + recsize + ") because of blocksize (" + getBlockSize(recsize) +
                             ") > remaining (" + m_ProcessBuffer.remaining() + ")");
            }

        } else {
            result = EProcessBufferState.STATE_RECORDINCOMPLETE;
            LOG.fine(() -> result + " because of remaining (" + m_ProcessBuffer.remaining() + ") < 2 bytes.");
        }

        return result;
    }

    private void checkRecordSize(final int recSize) throws IOException {
        // Zero is not rejected here; checkRecordDataState treats it as the end of the data.
        if (recSize < 0) {
            final String logErrMsg = String.format("Read-out process cancelled - device returns" + " invalid record size [%d]", recSize);
            // The message reaches a log only if a ReadOutLog is set. The exception is thrown
            // either way and ends processBuffer.
            logErrorMessage(Logger.getLogger(AbstractBufferProcessor.class.getName()), logErrMsg);
            throw new IOException(Bundle.UMG96RM_StorageService_ErrorRecordSize());
        }
    }

    protected abstract int getBlockSize(int recordSize);

    /**
     * Hands the subclass a buffer holding the size short followed by the rest of the block. For
     * example, if getBlockSize returns 12 for a size of 10, the header and 10 more bytes are
     * copied, and the work buffer advances by 12.
     */
    private void processDataRecord() throws StorageException {
        final short recsize = m_ProcessBuffer.getShort();

        final ByteBuffer databuffer = ByteBuffer.allocate(getBlockSize(recsize));
        databuffer.order(ByteOrder.LITTLE_ENDIAN);
        databuffer.putShort(recsize);

        while (databuffer.hasRemaining()) {
            databuffer.put(m_ProcessBuffer.get());
        }

        databuffer.flip();

        decodeDataRecord(databuffer);
    }

    protected abstract void decodeDataRecord(final ByteBuffer dataBuffer) throws StorageException;

    /**
     * Only the first call sets the read length, so the length keeps the first position reported
     * while the position follows each update.
     */
    protected void setActualReadPosition(final int newReadPosition) {
        m_ReadPosition = newReadPosition;
        if (m_ReadLength == null) {
            m_ReadLength = m_ReadPosition;
        }
    }

    public Integer getReadLength() {
        return m_ReadLength;
    }

    public int getReadPosition() {
        return m_ReadPosition;
    }

    /**
     * Does nothing when no ReadOutLog has been set.
     */
    protected void logErrorMessage(final Logger log, final String message) {
        if (m_ReadOutLog != null) {
            m_ReadOutLog.logError(log, message);
        }
    }

    protected void logErrorMessage(final Logger log, final String message, final Exception exc) {
        if (m_ReadOutLog != null) {
            m_ReadOutLog.logError(log, message, exc);
        }
    }

}
