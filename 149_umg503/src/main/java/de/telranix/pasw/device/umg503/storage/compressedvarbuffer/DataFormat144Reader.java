/*
 * Checks a format 0x90 data block for a time stamp that must match the header's last time, in a
 * buffer handled in 200-byte blocks. The result goes to the inherited flags m_DataBlockOK,
 * m_HeaderOK and m_HeaderProofReady. If the stamp crosses the end of the active block, m_MyPtr
 * moves to the next block instead and the check is left unfinished.
 */
package de.telranix.pasw.device.umg503.storage.compressedvarbuffer;

import de.telranix.pasw.device.umg503.storage.TimeConvertUMG503;
import de.telranix.pasw.device.umg503.storage.TimeStructUMG503;

import java.nio.ByteBuffer;

/**
 * Liest die Daten- und Headerblöcke des Formats 0x90 ein.
 */
public class DataFormat144Reader extends AbstractDataReader {

    /**
     * Konstruiert einen neuen {@link DataFormat144Reader} mit den übergebenen Headerdaten.
     *
     * @param header Datenpuffer-Headerdaten
     * @param timeconvert Zeitumrechnungs-Klasse zum Prüfen des Basisbuffer-Hdr.
     */
    public DataFormat144Reader(CompressedVarBufferHeader header, TimeConvertUMG503 timeconvert) {
        super(header, timeconvert);
    }

    /**
     * Prüft die Datenblöcke des Formats 0x90. Offset- und Hilfswerte müssen zunächst noch berechnet werden.
     */
    @Override
    protected void readDataSpec(final int relBufferAddress, final int actPtrAddress, final ByteBuffer databuffer) {
        int myposition;
        int myindex;
        int rangeend;
        boolean needanthrblock;
        int myPtrNew;
        TimeStructUMG503 timestruct;
        TimeStructUMG503 lastTime;
        BufferDataIndex bufferindex;

        // The index of the time stamp is the write offset wrapped into the data area and moved six
        // bytes back. For example, actData 1401, maxData 1000 and relBufferAddress 0 give 401,
        // then 395.
        myindex = m_Header.getActData() % m_Header.getMaxData();
        myindex += relBufferAddress - 6;
        needanthrblock = false;
        if (m_MyPtr == actPtrAddress) {
            // 395 % 200 is 195, which is above 194, so the stamp runs past the end of its 200-byte
            // block and the next block is needed.
            if (((myindex % 200) > 194) || (myindex > (relBufferAddress + m_Header.getMaxData() - 6))) {
                needanthrblock = true;
            }
            if (needanthrblock) {
                myPtrNew = m_MyPtr + 200;
                // Wrapping goes to the start address rounded down to a multiple of 200, so 250
                // gives 200; if that is already the current block, there is no other block to move
                // to.
                if (myPtrNew >= (relBufferAddress + m_Header.getMaxData())) {
                    myPtrNew = 200 * (relBufferAddress / 200);
                }
                if (myPtrNew == m_MyPtr) {
                    needanthrblock = false;
                }
            }
        }
        if (needanthrblock) {
            // The check is marked unfinished without flagging a header error, and m_MyPtr is
            // advanced by the same wrap rule.
            m_HeaderProofReady = false;
            m_DataBlockOK = false;
            m_HeaderOK = true;
            m_MyPtr += 200;
            if (m_MyPtr >= (relBufferAddress + m_Header.getMaxData())) {
                m_MyPtr = 200 * (relBufferAddress / 200);
            }
        } else {
            rangeend = relBufferAddress + m_Header.getMaxData();

            myposition = ((m_Header.getActData() % m_Header.getMaxData()));
            myposition = relBufferAddress + myposition - 6;

            bufferindex = new BufferDataIndex(relBufferAddress, rangeend, myposition);
            timestruct = new TimeStructUMG503();
            timestruct.fetchTimeFromBuffer(databuffer, bufferindex);
            // An invalid date fails only the data block, while a valid date that differs from the
            // header's last time fails the header too.
            if (m_TimeConvert.checkDateTime(timestruct)) {

                // zeitstempel muss auf den altzeitstempel passen
                lastTime = new TimeStructUMG503();
                lastTime.copySettings(m_Header.getLasttimeTimeStruct());
                if (!timestruct.compare(lastTime)) {
                    m_DataBlockOK = false;
                    m_HeaderOK = false;
                }
            } else {
                m_DataBlockOK = false;
            }
        }
    }
}
