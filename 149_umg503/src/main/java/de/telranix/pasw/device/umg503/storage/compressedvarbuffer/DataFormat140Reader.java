/*
 * Checks whether the packet at the header's current data position can be read, or whether the read
 * pointer must first move to the next 200-byte block. The inherited header, time converter, read
 * pointer m_MyPtr and status flags are shared state. Each call either advances m_MyPtr with the
 * check flags reset, or tests the four-byte 0xff marker and its time stamp, clearing m_DataBlockOK
 * and possibly m_HeaderOK when the packet is invalid.
 */
package de.telranix.pasw.device.umg503.storage.compressedvarbuffer;

import de.telranix.pasw.device.umg503.storage.TimeConvertUMG503;
import de.telranix.pasw.device.umg503.storage.TimeStructUMG503;

import java.nio.ByteBuffer;

/**
 * Liest Speichersegmente dieses Formats 
 *
 */
public class DataFormat140Reader extends AbstractDataReader {

  /**
   * Erstellt einen DataFormat140Reader
   * @param header Header der zu lesenden Daten
   * @param timeconvert Zeitkonvertierung
   */
  public DataFormat140Reader (final CompressedVarBufferHeader header, final TimeConvertUMG503 timeconvert) {
    super(header, timeconvert);
  }

  @Override
  protected void readDataSpec(final int relBufferAddress, final int actPtrAddress, final ByteBuffer databuffer) {
        int  myindex;
        boolean needanthrblock;

        // Absolute index of the current data; for example actData 4195, maxData 2000 and
        // relBufferAddress 1000 give 195 + 1000 = 1195.
        myindex = m_Header.getActData() % m_Header.getMaxData();
        myindex = myindex + relBufferAddress;
        needanthrblock = false;
        if (m_MyPtr == actPtrAddress)                    //nur wenn wir an der Blockgrenze stehen
        {
          // 1195 % 200 = 195 lies in the last nine bytes of its 200-byte block, so a block switch
          // is needed; the next test catches positions within the last ten bytes of the whole
          // range.
          if (myindex % 200 > 190)
            needanthrblock = true;
          else if (myindex > relBufferAddress + m_Header.getMaxData() - 10)
            needanthrblock = true;

          if (needanthrblock)
          {
            int myPtrNew = m_MyPtr + 200;
            // Past the range end the pointer wraps to relBufferAddress rounded down to a multiple
            // of 200, which is 1000 in the example.
            if (myPtrNew >= relBufferAddress + m_Header.getMaxData())
              myPtrNew = relBufferAddress / 200 * 200;
            // If wrapping lands on the current pointer, there is no other block to move to, so no
            // switch happens.
            if (myPtrNew == m_MyPtr)                //nur beim letzten Block kein nochmaliges Abändern
              needanthrblock = false;
          }
        }

        //ggf. zum nächsten Block wechseln, sonst das Paket an der ActData-Position prüfen
        if (needanthrblock)
          {
          // Header and block checks start over for the new block.
          m_HeaderProofReady = false;
            m_DataBlockOK = false;
            m_HeaderOK = true;

            m_MyPtr += 200;
            if (m_MyPtr >= relBufferAddress + m_Header.getMaxData())
              m_MyPtr = relBufferAddress / 200 * 200;
          }
          else
            {
              final int rangeend = relBufferAddress + m_Header.getMaxData();
              int pos = m_Header.getActData() % m_Header.getMaxData();
              pos = pos + relBufferAddress;
              BufferDataIndex bufferindex = new BufferDataIndex(relBufferAddress, rangeend, pos);
              final int myvalue1 = databuffer.get(bufferindex.getPos()) & 0xff;
              bufferindex.incPos(1);
              final int myvalue2 = databuffer.get(bufferindex.getPos()) & 0xff;
              bufferindex.incPos(1);
              final int myvalue3 = databuffer.get(bufferindex.getPos()) & 0xff;
              bufferindex.incPos(1);
              final int myvalue4 = databuffer.get(bufferindex.getPos()) & 0xff;
              // Four 0xff bytes mark a packet start; the time stamp after them must pass the
              // converter's date check.
              if (myvalue1 == 0xff && myvalue2 == 0xff && myvalue3 == 0xff && myvalue4 == 0xff) {
                bufferindex.incPos(1);
                TimeStructUMG503 timestruct = new TimeStructUMG503();
                timestruct.fetchTimeFromBuffer(databuffer, bufferindex);
                if (!m_TimeConvert.checkDateTime(timestruct)) {
                  //es wurde erkannt, das dieses Paket kaputt war (ungültige Zeit)
                  m_DataBlockOK = false;
                }
              } else {
                // Without a marker, the block stays valid only after an even number of at least
                // two header reads whose two header times are equal.
                if ((m_ReadHdrCount % 2 == 0) && (m_ReadHdrCount >= 2)) {
                  if (!m_HeaderTime1.equals(m_HeaderTime2)) {
                    //die beiden Header-Zeiten stimmen nicht überein
                    m_DataBlockOK = false;
                    m_HeaderOK = false;
                  }
                } else {
                  //keine Zeitmarke gefunden, das Paket gilt als ungültig
                  m_DataBlockOK = false;
                  m_HeaderOK = false;
                }
              }
            }
}
}
