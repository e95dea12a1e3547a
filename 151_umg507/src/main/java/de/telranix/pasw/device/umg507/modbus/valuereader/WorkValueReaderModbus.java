/*
 * Reads the device's work-value records over Modbus: a start command is written to register 20000,
 * then records are read from register 20006. Each reply has a 2-byte slot index (0xFFFF for empty,
 * bit 15 as overflow flag) followed by 10-byte records. The first read takes one record. Later
 * reads take up to ten, sized by how many slots remain before the end point, and each record
 * lowers the expected slot by one. A slot mismatch makes the device pointer be rewritten before
 * the read is retried. getData, inherited, decodes the records, and its errors are sent as
 * warnings.
 */
package de.telranix.pasw.device.umg507.modbus.valuereader;

import de.telranix.pasw.device.messages.Message;
import de.telranix.pasw.device.messages.MessageType;
import de.telranix.pasw.device.services.IModbusService;
import de.telranix.pasw.device.services.IStorageService;
import de.telranix.pasw.device.storage.StorageException;
import de.telranix.pasw.device.umg507.modbus.values.BufferDataModbus;
import de.telranix.pasw.device.umg507.storage.WorkValueReader;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.nio.ByteBuffer;

public class WorkValueReaderModbus extends WorkValueReader {

    private final IStorageService m_StorageService;
    /**
     * Slot the next reply must report. decodeBufferData sets it after counting down, and batch
     * sizing uses it.
     */
    private int                   m_ActPosition;
    /**
     * Newest slot from the first read. It bounds the batch size and, with overflow, marks the end.
     */
    private int                   m_StartPos;
    private int                   m_State;
    /**
     * Number of records parsed so far. It is reported as work done and matches a workload counted
     * in records.
     */
    private int                   m_Readedstructcount;

    public WorkValueReaderModbus(BufferDataModbus bufferdata, long lastsync, IStorageService storageservice) {
        super(bufferdata, lastsync);
        m_StorageService = storageservice;
    }

    /**
     * State is reset on every call. The loop runs until state 4 or until mainTask is canceled,
     * which is checked after each step. The 250-byte buffer fits the largest batch of 102 bytes.
     */
    public void readData(IModbusService modbusService, Task mainTask, Task task) throws IOException {

        final ByteBuffer bbuffer = ByteBuffer.allocateDirect(250);
        m_ActPosition = -1;
        m_StartPos = -1;
        m_State = 0;
        m_Readedstructcount = 0;

        while (m_State != 4) {
            switch (m_State) {
            case 1: // Check first available Data
                readFirstBufferStructure(bbuffer, modbusService, task);
                if (m_State == 1) {
                    m_State = 2;
                }
                break;
            case 2: // Read following structures
                readBufferStructures(bbuffer, modbusService, task);
                break;
            case 3: // Actual position in buffer changed - reset pointer to buffer
                bbuffer.clear();
                bbuffer.put((byte) 0);
                bbuffer.put((byte) 0);
                bbuffer.put((byte) (m_ActPosition >> 8));
                bbuffer.put((byte) (m_ActPosition & 0xff));
                // The byte offset is always sent as 00 00, because records are requested whole.
                // Slot 25 gives 00 00 00 19 00 00.
                bbuffer.put((byte) 0);
                bbuffer.put((byte) 0);
                bbuffer.flip();
                modbusService.sendData((short) 20000, bbuffer, 0, null);
                m_State = 2;
                break;
            case 4: // Reading finished
                break;
            default: // Initiate Reading
                bbuffer.clear();
                bbuffer.put((byte) 1);
                bbuffer.put((byte) 0);
                bbuffer.put((byte) 0);
                bbuffer.put((byte) 0);
                bbuffer.flip();
                modbusService.sendData((short) 20000, bbuffer, 2000, null);
                m_State = 1;
                break;
            }

            if (mainTask.isCanceled()) {
                break;
            }
        }
    }

    /*
     * Read first buffer structure
     */
    private void readFirstBufferStructure(ByteBuffer bbuffer, IModbusService modbusService, Task task) throws IOException {
        final int structuresleft = 1;
        bbuffer.clear();
        // The limit of 12 is the 2-byte slot index plus one 10-byte record.
        bbuffer.limit(12);
        modbusService.readData((short) 20006, bbuffer, null);
        int readedPos = bbuffer.getShort();

        if (readedPos == -1) {
            m_State = 4;
            return;
        }

        final boolean overflow = (readedPos & 0x8000) != 0;
        readedPos = readedPos & 0x7fff;
        m_StartPos = readedPos;
        // The workload counts records: 3600 with overflow, otherwise newest slot plus one. Newest
        // slot 99 gives 100+1 = 101.
        final int maxpos = overflow ? 3600 : readedPos + 1;
        task.setWorkload(maxpos + 1);
        decodeBufferData(bbuffer, readedPos, overflow, task);
    }

    /*
     * Read next buffer structure
     */
    private void readBufferStructures(ByteBuffer bbuffer, IModbusService modbusService, Task task) throws IOException {
        int structuresleft = 0;

        // Batch size, capped at 10: one record if no slot is expected yet; above the start slot,
        // the slots down to the start; otherwise the slots down to 0. Expected slot 3 with start
        // 30 gives min(4,10) = 4, limit 42. Expected slot 25 gives 10, limit 102.
        if (m_ActPosition == -1) {
            structuresleft = 1;
        } else if (m_ActPosition > m_StartPos) {
            structuresleft = Math.min(m_ActPosition - m_StartPos, 10);
        } else {
            structuresleft = Math.min(m_ActPosition - -1, 10);
        }

        bbuffer.clear();
        bbuffer.limit((structuresleft * 10) + 2);
        modbusService.readData((short) 20006, bbuffer, null);
        int readedPos = bbuffer.getShort();

        if (readedPos == -1) {
            m_State = 4;
            return;
        }

        final boolean overflow = (readedPos & 0x8000) != 0;
        readedPos = readedPos & 0x7fff;

        if (m_ActPosition == -1) {
            m_ActPosition = readedPos;
        }

        // Only the slot is compared here. On a mismatch this reply is discarded and step 3
        // repositions the device.
        if (m_ActPosition != readedPos) {
            m_State = 3;
            return;
        }

        if (isReady(readedPos, overflow)) {
            m_State = 4;
            return;
        }
        decodeBufferData(bbuffer, readedPos, overflow, task);
    }

    /**
     * Parses records from index 2 while a full 10 bytes remain before the limit. With limit 42,
     * records start at 2, 12, 22 and 32; then 42 exceeds 32 and the loop stops. The finally lowers
     * the slot once per attempt, even if getData throws, and the exception then propagates.
     */
    private void decodeBufferData(ByteBuffer bbuffer, int readedPosIn, boolean overflow, Task task) throws StorageException {
        int readedPos = readedPosIn;
        int myIndexInFile = 2;
        boolean breakCond1 = false;
        boolean breakCond2 = false;

        setBufferPosition(myIndexInFile);
        while ((myIndexInFile <= bbuffer.limit() - 10) & !breakCond1 & !breakCond2) {
            try {
                if (getData(bbuffer) == -2) {
                    breakCond2 = true;
                }
                if (getError() != null) {
                    final Message message = new Message(MessageType.Warning, getError());
                    m_StorageService.sendMessage(message);
                }
                myIndexInFile = getBufferPosition();
                // Counted only when getData and the warning send return normally.
                m_Readedstructcount++;
            } finally {
                readedPos--;
                if (isReady(readedPos, overflow)) {
                    breakCond1 = true;
                }
            }
        }
        task.setWorkDone(m_Readedstructcount);
        m_ActPosition = readedPos;
        final boolean ready = breakCond2 || isReady(readedPos, overflow);
        if (ready) {
            m_State = 4;
        }
    }

    /**
     * Without overflow, done once slot 0 is passed. With overflow, done when the countdown equals
     * the start slot. There is no wrap step in this countdown.
     */
    private boolean isReady(int readedPos, boolean overflow) {
            return overflow ? readedPos == m_StartPos : readedPos == -1;
    }

}
