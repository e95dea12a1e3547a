/*
 * Downloads the device's vector buffer over Modbus with a state machine. A start command is
 * written to register 20000, and ring slots are then read from register 20004, from the newest
 * slot down to older ones. Each slot arrives as a 24-byte header followed by eight blocks of 82 or
 * 84 bytes, ending at byte 684. Every reply starts with a 4-byte echo of slot index (bit 15 is an
 * overflow flag) and byte offset. Replies that disagree with the parser's expected slot or offset
 * cause the device pointer to be rewritten, and the read is repeated. The inherited getData parses
 * entries and sets the offset that sizes the next request, and any error text it leaves is sent on
 * as a warning.
 */
package de.telranix.pasw.device.umg507.modbus.valuereader;

import de.telranix.pasw.device.messages.Message;
import de.telranix.pasw.device.messages.MessageType;
import de.telranix.pasw.device.services.IModbusService;
import de.telranix.pasw.device.services.IStorageService;
import de.telranix.pasw.device.storage.StorageException;
import de.telranix.pasw.device.umg507.storage.EventData;
import de.telranix.pasw.device.umg507.storage.SequenceData;
import de.telranix.pasw.device.umg507.storage.VectorBufferReader;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.nio.ByteBuffer;

public class VectorBufferReaderModbus extends VectorBufferReader {

    private final IStorageService m_StorageService;
    /**
     * Slot the device is expected to echo next. decodeBufferData updates it after each countdown,
     * and state 3 sends it back to the device.
     */
    private int                   m_ActPosition;
    /**
     * Newest slot seen on the first read. It is the stop point when the ring has overflowed.
     */
    private int                   m_StartPos;
    /**
     * Current step: 0 start, 1 first header, 2 next reads, 3 pointer reset, 4 done. The loop exits
     * on 4.
     */
    private int                   m_State;
    /**
     * One increment per decodeBufferData call, i.e. per header or block, used as work done.
     */
    private int                   m_Readedstructcount;
    /**
     * True once the slot countdown has gone below 0 and restarted at 89. isReady needs it in
     * overflow mode, because the first slot decoded already equals m_StartPos.
     */
    private boolean               m_Wrapped;

    public VectorBufferReaderModbus(SequenceData sequencedata, long lastsyncsequence, EventData eventdata, long lastsyncevent, IStorageService storageservice) {
        super(sequencedata, lastsyncsequence, eventdata, lastsyncevent);
        m_StorageService = storageservice;
    }

    /**
     * Every call starts from state 0 with fresh fields. The loop ends on state 4, or on mainTask
     * cancellation, which is tested after each step. All requests share one 250-byte direct
     * buffer; the biggest is 88 bytes.
     */
    public void readData(IModbusService modbusService, Task mainTask, Task task) throws IOException {

        final ByteBuffer bbuffer = ByteBuffer.allocateDirect(250);
        m_ActPosition = -1;
        m_StartPos = -1;
        m_State = 0;
        m_Readedstructcount = 0;
        m_Wrapped = false;

        while (m_State != 4) {
            switch (m_State) {
            case 1: // Check first available Data
                readFirstBufferStructure(bbuffer, modbusService, task);
                // State stays 1 only if the first read was neither empty nor already finished.
                if (m_State == 1) {
                    m_State = 2;
                }
                break;
            case 2: // Read following structures
                readBufferStructures(bbuffer, modbusService, task);
                break;
            case 3: // Actual position in buffer changed - reset pointer to buffer
                bbuffer.clear();
                // Pointer command layout: 00 00, expected slot, byte offset, with two bytes each,
                // high byte first. Slot 12 at offset 270 becomes 00 00 00 0C 01 0E.
                bbuffer.put((byte) 0);
                bbuffer.put((byte) 0);
                bbuffer.put((byte) (m_ActPosition >> 8));
                bbuffer.put((byte) (m_ActPosition & 0xff));
                final int byteposition = getBytePosition();
                bbuffer.put((byte) (byteposition >> 8));
                bbuffer.put((byte) (byteposition & 0xff));
                bbuffer.flip();
                modbusService.sendData((short) 20000, bbuffer, 0, null);
                m_State = 2;
                break;
            case 4: // Reading finished
                break;
            default: // Initiate Reading
                task.setAction(Bundle.StorageService_UMG507_InitReading());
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
        readBufferData(0, modbusService, bbuffer);
        // Reading at offset 0 requests only the 24-byte header. A raw 0xFFFF sign-extends to -1,
        // meaning the buffer holds nothing.
        int readedPos = bbuffer.getShort(0);

        if (readedPos == -1) {
            m_State = 4;
            return;
        }

        final boolean overflow = (readedPos & 0x8000) != 0;
        readedPos = readedPos & 0x7fff;
        final int maxpos = overflow ? 90 : readedPos + 1;
        // Nine reads per structure: the header and eight blocks. For newest slot 9 without
        // overflow this gives 10*9+1 = 91, and with overflow 90*9+1 = 811.
        task.setWorkload(maxpos * 9 + 1);
        m_StartPos = readedPos;
        decodeBufferData(bbuffer, readedPos, overflow, task);
    }

    /*
     * Read next buffer structure
     */
    private void readBufferStructures(ByteBuffer bbuffer, IModbusService modbusService, Task task) throws IOException {
        readBufferData(getBytePosition(), modbusService, bbuffer);
        int readedPos = bbuffer.getShort(0);
        // Bytes 2-3 carry the device's current byte offset, taken as unsigned.
        final int bytePos = bbuffer.getShort(2) & 0xffff;

        if (readedPos == -1) {
            m_State = 4;
            return;
        }

        final boolean overflow = (readedPos & 0x8000) != 0;
        readedPos = readedPos & 0x7fff;

        if (m_ActPosition == -1) {
            m_ActPosition = readedPos;
        }

        // If either the slot or the offset has drifted, the reply is dropped. Step 3 repositions
        // the device before the same data is read again.
        if (m_ActPosition != readedPos) {
            m_State = 3;
        } else if (getBytePosition() != bytePos) {
            m_State = 3;
        } else {
            // Tested before parsing, so nothing past the end point is decoded.
            if (isReady(readedPos, overflow)) {
                m_State = 4;
                return;
            }
            decodeBufferData(bbuffer, readedPos, overflow, task);
        }
    }

    /*
     * read buffer structure from modbus
     *
     * byteposition is used to detect which bytes are remaining in buffer structure and reads
     * this bytes
     */
    private void readBufferData(int byteposition, IModbusService modbusService, ByteBuffer bbuffer) throws IOException {
        // The parser's offset picks the next chunk. Offsets 24, 106, 188, 270, 354, 436, 518 and
        // 600 read up to the next of these boundaries, or to 684. Blocks after 270 and after 600
        // are 84 bytes; the others are 82. Offset 0 or any other value reads a 24-byte header.
        // Example: offset 600 gives 84 bytes, limit 88.
        int bytestoread = 16;

        switch (byteposition) {
        case 24:
            bytestoread = 106-24; // get remaining bytes of current sequence
            break;
        case 106:
            bytestoread = 188-106; // get remaining bytes of current sequence
            break;
        case 188:
            bytestoread = 270-188; // get remaining bytes of current sequence
            break;
        case 270:
            bytestoread = 354-270; // get remaining bytes of current sequence
            break;
        case 354:
            bytestoread = 436-354; // get remaining bytes of current sequence
            break;
        case 436:
            bytestoread = 518-436; // get remaining bytes of current sequence
            break;
        case 518:
            bytestoread = 600-518; // get remaining bytes of current sequence
            break;
        case 600:
            bytestoread = 684-600; // get remaining bytes of current sequence
            break;
        default:
            bytestoread = 24; // get header of next sequence
        }
        // +4 for the position header preceding the structure data
        bbuffer.clear();
        bbuffer.limit(bytestoread+4);
        modbusService.readData((short) 20004, bbuffer, null);
    }

    /**
     * Entries start at index 4, after the echo. getData is called until the limit is reached, it
     * returns -2, or the countdown is ready. An inherited offset of 0 counts as a finished
     * structure and lowers the slot. In overflow mode the slot goes from -1 to 89, so the ring
     * holds 90 slots. Without overflow, starting at slot 1, slots 1 and 0 are parsed, and the slot
     * then reads -1, which ends the run.
     */
    private void decodeBufferData(ByteBuffer bbuffer, int readedPosIn, boolean overflow, Task task) throws StorageException {
        int readedPos = readedPosIn;
        int myIndexInFile = 4;
        boolean breakCond1 = false;
        boolean breakCond2 = false;

        setBufferPosition(myIndexInFile);
        while ((myIndexInFile < bbuffer.limit()) & !breakCond1 & !breakCond2) {
            try {
                if (getData(bbuffer) == -2) {
                    breakCond2 = true;
                }
                if (getError() != null) {
                    final Message message = new Message(MessageType.Warning, getError());
                    m_StorageService.sendMessage(message);
                }
                myIndexInFile = getBufferPosition();
            } finally {
                // This runs in finally, so the slot still counts down if getData throws. The
                // StorageException then propagates to readData's caller.
                if (getBytePosition() == 0) {
                    readedPos--;
                    if (overflow && readedPos < 0) {
                        readedPos = 89;
                        m_Wrapped = true;
                    }
                }
                if (isReady(readedPos, overflow)) {
                    breakCond1 = true;
                }
            }
        }
        m_Readedstructcount++;
        task.setWorkDone(m_Readedstructcount);
        m_ActPosition = readedPos;
        // Either getData's -2 or the countdown reaching its end finishes the reading.
        final boolean ready = breakCond2 || isReady(readedPos, overflow);
        if (ready) {
            m_State = 4;
        }
    }

    private boolean isReady(int readedPos, boolean overflow) {
        // Overflow from start 0: slot 0 drops to -1, wraps to 89 and sets m_Wrapped. Slots 89..1
        // follow, and reaching 0 again stops after 90 slots.
        return overflow ? m_Wrapped && readedPos == m_StartPos : readedPos == -1;
    }

}
