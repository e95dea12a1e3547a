/*
 * Describes one buffer file reported by the device, whose name is a two-letter type prefix
 * followed by a decimal number that serves as its date. FileDateComparator sorts files by that
 * number, and checkFileLength checks the reported size against the record size for the prefix.
 * storeFile passes a loaded ByteBuffer through the value reader piece by piece, forwarding reader
 * errors as warnings and reporting progress to the task.
 */
package de.telranix.pasw.device.umg507.tcpip.telnet;

import de.telranix.pasw.device.messages.Message;
import de.telranix.pasw.device.messages.MessageType;
import de.telranix.pasw.device.services.IStorageService;
import de.telranix.pasw.device.storage.StorageException;
import de.telranix.pasw.device.umg507.storage.IValueReader;
import de.telranix.pasw.tasks.Task;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.util.Comparator;

public class BufferFile {

    /**
     * Device DateTime Comparator (used for sorting)
     */
    public static class FileDateComparator implements Comparator<BufferFile>, Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * Returns -1, 0 or 1 from the parsed dates, so dates 5 and 9 give -1 and equal dates give
         * 0.
         */
        @Override
        public int compare(BufferFile o1, BufferFile o2) {
            //NOCHECKSTYLE NestedIfDepth FOR 10 LINES
            //NOCHECKSTYLE ExecutableStatementCount FOR 10 LINES
            int result = 0;
            if (o1.getDate() < o2.getDate()) {
                result = -1;
            }
            if (o1.getDate() > o2.getDate()) {
                result = 1;
            }
            return result;
        }
    }

    private final String    m_FileName;
    private final int       m_FileDate;
    private final int       m_Length;
    private final IValueReader m_ValueReader;
    private boolean         m_Readed;
    private final IStorageService m_StorageService;

    public BufferFile(String filename, int length, IValueReader valuereader, IStorageService storageservice) {
        m_FileName = filename;
        m_Length = length;
        // Everything after the two-letter prefix must parse as an int, so "rb1234" gives 1234;
        // anything else makes parseInt throw NumberFormatException.
        m_FileDate = Integer.parseInt(m_FileName.substring(2));
        m_ValueReader = valuereader;
        m_Readed = false;
        m_StorageService = storageservice;
    }

    public int getDate() {
        return m_FileDate;
    }

    public String getFileName() {
        return m_FileName;
    }

    public int getLength() {
        return m_Length;
    }

    public boolean isReaded() {
        return m_Readed;
    }

    public void setReadedFlag() {
        m_Readed = true;
    }

    /**
     * Check the File size, should be divisible by DataBlock length.
     * @return boolean
     */
    public boolean checkFileLength() {
        boolean result = false;
        // An empty file is rejected even though 0 is divisible by every record size.
        if (m_Length == 0) {
            result = false;
        } else {
            // The length must be a whole number of records for the prefix, so a "tb" file of 1056
            // bytes is two 528-byte records and passes. An unknown prefix leaves the result false.
            if (m_FileName.startsWith("rb")) {
                result = (m_Length % 20) == 0;
            } else if (m_FileName.startsWith("wb")) {
                result = (m_Length % 10) == 0;
            } else if (m_FileName.startsWith("eb")) {
                result = (m_Length % 12) == 0;
            } else if (m_FileName.startsWith("tb")) {
                result = (m_Length % 528) == 0;
            } else if (m_FileName.startsWith("vb")) {
                result = (m_Length % 684) == 0;
            }
        }
        return result;
    }

    /**
     * Store the File.
     * @param loaddatablock ByteBuffer
     * @param processDataTask task receiving the progress
     * @throws StorageException
     */
    public void storeFile(ByteBuffer loaddatablock, Task processDataTask) throws StorageException {
        int index = 0;
        if (m_ValueReader != null) {
            while (index < loaddatablock.limit()) {
                // The reader starts at index, and its new position becomes the next index, so each
                // pass depends on getData moving the position forward.
                m_ValueReader.setBufferPosition(index);
                m_ValueReader.getData(loaddatablock);
                // A reader error does not stop the loop but is sent as a warning tagged with the
                // file name.
                if (m_ValueReader.getError() != null) {
                    Message message = new Message(MessageType.Warning,
                        String.format("%s (%s)", m_ValueReader.getError(), m_FileName));
                    m_StorageService.sendMessage(message);
                }
                index = m_ValueReader.getBufferPosition();
                // Work done is capped at workload minus one, so this loop never reports the task
                // as complete.
                int pos = Math.min(index, processDataTask.getWorkload() - 1);
                processDataTask.setWorkDone(pos);
                processDataTask.setAction(String.format("%s/%s", index, processDataTask.getWorkload()));
            }
        }
    }
}
