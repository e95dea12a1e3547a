/*
 * Checks a format 0x22 data block for a time mark at the current data offset, in a buffer handled
 * in 200-byte blocks, and rewrites the mark after repeated failures. If the mark crosses the end
 * of the active block, m_MyPtr moves to the next block and the check is left unfinished. Otherwise
 * the marker bytes and the date after them are checked. Each failure raises the inherited
 * m_HeaderErrorCount, which is kept between calls, and reaching 2 writes a new mark carrying the
 * header's last time.
 */
package de.telranix.pasw.device.umg503.storage.compressedvarbuffer;

import de.telranix.pasw.device.umg503.storage.TimeConvertUMG503;
import de.telranix.pasw.device.umg503.storage.TimeStructUMG503;

import java.nio.ByteBuffer;

/**
 * Liest die Daten- und Headerblöcke des Formats 0x22 ein.
 */
public class DataFormat34Reader extends AbstractDataReader {

    /**
     * Konstruiert einen neuen {@link DataFormat34Reader} mit den übergebenen Headerdaten.
     *
     * @param header Datenpuffer-Headerdaten
     * @param timeconvert Zeitumrechnungs-Klasse zum Prüfen des Basisbuffer-Hdr.
     */
    public DataFormat34Reader(final CompressedVarBufferHeader header, final TimeConvertUMG503 timeconvert) {
        super(header, timeconvert);
    }

    /**
     * Prüft die Datenblöcke des Formats 0x22. Offset- und Hilfswerte müssen zunächst noch berechnet werden.
     */
    @Override
    public void readDataSpec(final int relBufferAddress, final int actPtrAddress, final ByteBuffer databuffer) {
        int pos;
        int myindex;
        int rangeend;
        boolean needanthrblock;
        int myvalue1;
        int myvalue2;
        int myvalue3;
        int myvalue4;
        BufferDataIndex bufferindex;
        TimeStructUMG503 hdrtime;
        TimeStructUMG503 timestruct;

        // The mark's index is the write offset wrapped into the data area. For example, maxData
        // 1000, relBufferAddress 0 and actData 2995 give 995.
        myindex = m_Header.getActData() % m_Header.getMaxData();
        myindex += relBufferAddress;
        needanthrblock = false;
        if (m_MyPtr == actPtrAddress) {
            //liegt die Zeitmarke am Ende eines 200er Blocks oder des Puffers, wird der nächste Block benötigt
            if (((myindex % 200) > 190)) {
                needanthrblock = true;
            } else if ((myindex > (relBufferAddress + m_Header.getMaxData() - 10))) {
                needanthrblock = true;
            }
            if (needanthrblock) {
                pos = m_MyPtr + 200;
                // Wrapping goes to the start address rounded down to a multiple of 200, so 250
                // gives 200.
                if (pos >= (relBufferAddress + m_Header.getMaxData())) {
                    pos = 200 * (relBufferAddress / 200);
                }
                if (pos == m_MyPtr) {
                    needanthrblock = false; //kein anderer Block vorhanden
                }
            }
        }
        if (needanthrblock) {
            // m_HeaderOK stays set and m_HeaderErrorCount is unchanged, so crossing a block is not
            // counted as a header error.
            m_HeaderProofReady = false;
            m_DataBlockOK = false;
            m_HeaderOK = true;
            m_MyPtr += 200;
            if (m_MyPtr >= (relBufferAddress + m_Header.getMaxData())) {
                m_MyPtr = 200 * (relBufferAddress / 200);
            }
        } else {
            pos = ((m_Header.getActData() % m_Header.getMaxData()));
            pos = relBufferAddress + pos;

            bufferindex = new BufferDataIndex(relBufferAddress, relBufferAddress + m_Header.getMaxData(), pos);
            myvalue1 = databuffer.get(bufferindex.getPos()) & 0xFF;
            bufferindex.incPos(1);
            myvalue2 = databuffer.get(bufferindex.getPos()) & 0xFF;
            bufferindex.incPos(1);
            myvalue3 = databuffer.get(bufferindex.getPos()) & 0xFF;
            bufferindex.incPos(1);
            myvalue4 = databuffer.get(bufferindex.getPos()) & 0xFF;
            // The marker is accepted with a first byte of 0xFF or 0x7F followed by three 0xFF
            // bytes. Once an error has been counted, the date check runs even without a valid
            // marker.
            if (((myvalue1 == 0xFF || myvalue1 == 0x7F) && myvalue2 == 0xFF && myvalue3 == 0xFF && myvalue4 == 0xFF)
                || m_HeaderErrorCount != 0) {
                bufferindex.incPos(1);

                //Zeit hinter der Zeitmarke prüfen
                timestruct = new TimeStructUMG503();
                timestruct.fetchTimeFromBuffer(databuffer, bufferindex);
                if (m_TimeConvert.checkDateTime(timestruct)) {
                    m_HeaderProofReady = true;
                } else {
                    m_DataBlockOK = false;
                    m_HeaderOK = false;
                    m_HeaderErrorCount++;
                }
            } else {
                // Without a marker, the block passes only when m_ReadHdrCount is even and at least
                // 2 and the two stored header times differ. A count of 0, 1 or any odd value
                // counts as an error.
                if ((m_ReadHdrCount % 2) == 0 && m_ReadHdrCount >= 2) {
                    if (m_HeaderTime1.equals(m_HeaderTime2)) {
                        m_DataBlockOK = false;
                        m_HeaderOK = false;
                        m_HeaderErrorCount++;
                    }
                } else {
                    m_DataBlockOK = false;
                    m_HeaderOK = false;
                    m_HeaderErrorCount++;
                }
            }
            // The test is for exactly 2, so the repair runs when the count reaches 2 and is
            // skipped for higher counts, since the count is not reset here.
            if (m_HeaderErrorCount == 2) {
                //Zeitmarke mit der Header-Zeit in den Puffer schreiben
                rangeend = relBufferAddress + m_Header.getMaxData();
                pos = (m_Header.getActData() % m_Header.getMaxData());
                pos = relBufferAddress + pos;

                bufferindex = new BufferDataIndex(relBufferAddress, rangeend, pos);
                // The first byte 0x7F is one of the two first bytes accepted at the marker check,
                // so a later pass recognises this mark and checks the date written after it.
                databuffer.put(bufferindex.getPos(), (byte)0x7F);
                bufferindex.incPos(1);
                databuffer.put(bufferindex.getPos(), (byte)0xFF);
                bufferindex.incPos(1);
                databuffer.put(bufferindex.getPos(), (byte)0xFF);
                bufferindex.incPos(1);
                databuffer.put(bufferindex.getPos(), (byte)0xFF);
                bufferindex.incPos(1);
                hdrtime = new TimeStructUMG503();
                hdrtime.copySettings(m_Header.getLasttimeTimeStruct());
                hdrtime.saveTime(databuffer, bufferindex);

                // Once the mark is written, all three flags are set so the block counts as valid.
                m_HeaderOK = true;
                m_DataBlockOK = true;
                m_HeaderProofReady = true;
            }
        }
    }
}
