package de.telranix.pasw.database.jandb.sequences;

import de.telranix.pasw.database.values.Sequence;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SeekableByteChannel;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;

public class DataFile {

    private static final int MAX_DATA_SIZE = 64 * 1024 * 1024;

    private final Path m_DataFile;
    private final List<ByteBuffer> m_WriteBuffers = new ArrayList<>(25);
    private long m_Pos;


    DataFile(Path dataFile) {
        try {
            // Starting at the current file size makes addData hand out offsets after the existing
            // data. A missing or unreadable file counts as empty.
            m_Pos = Files.size(dataFile);
        } catch (IOException ex) {
            m_Pos = 0;
        }
        m_DataFile = dataFile;
    }

    public boolean isFull() {
        return m_Pos > MAX_DATA_SIZE;
    }

    /**
     * Adds a buffer to the file. The buffer is added to a list and will be
     * written on the next flush.
     *
     * @param buffer the float values of a sequence as bytes.
     * @return the position of the newly added data within the data file.
     */
    public int addData(byte[] buffer) {
        // The cast to int assumes m_Pos stays below 2 GiB. isFull only reports true once it passes
        // 64 MiB, so callers adding past that keep growing the offset.
        int result = (int)m_Pos;
        ByteBuffer bBuffer = ByteBuffer.allocateDirect(buffer.length);
        bBuffer.put(buffer);
        bBuffer.flip();
        m_WriteBuffers.add(bBuffer);
        m_Pos += bBuffer.limit();
        return result;
    }

    /**
     * Flushes all temporary written buffer to file.
     *
     * @throws java.io.IOException is thrown if the buffer cannot be written.
     */
    public void flush() throws IOException {
        try(SeekableByteChannel byteChan = Files.newByteChannel(m_DataFile, StandardOpenOption.CREATE, StandardOpenOption.WRITE)) {
            // Appends at the physical end. This matches the offsets from addData only if nothing
            // else wrote to the file since this object was created.
            byteChan.position(byteChan.size());
            for(ByteBuffer buffer : m_WriteBuffers) {
                int result = 0;
                while(buffer.hasRemaining() && result >= 0) {
                    result = byteChan.write(buffer);
                }
            }
            // If a write throws, the list is kept. Fully written buffers have nothing remaining
            // and are not written again.
            m_WriteBuffers.clear();
        }
    }

    /**
     * Opens the data-file, reads the specified number of bytes at specified
     * position and fills the passed {@link Sequence}.
     *
     * @param sequence the {@link Sequence} to be filled.
     * @param position where to read from.
     * @param size how many byte to read.
     * @throws IOException is thrown if the file cannot be opened or if the
     * buffer cannot be read from file.
     */
    void fill(Sequence sequence, int position, int size) throws IOException {
        try(SeekableByteChannel byteChan = Files.newByteChannel(m_DataFile)) {
            byteChan.position(position);
            ByteBuffer buffer = ByteBuffer.allocateDirect(size);
            int result = 0;
            // read returns -1 at end of file. The buffer may then hold fewer than size bytes, and
            // only the bytes read are converted.
            while(buffer.hasRemaining() && result >= 0) {
                result = byteChan.read(buffer);
            }
            buffer.flip();

            // Each value is a 4-byte float in ByteBuffer's default big-endian order. Trailing
            // bytes that don't fill a float are ignored, e.g. 10 bytes give 2 values.
            int count = buffer.limit() / 4;
            float[] data = new float[count];
            for (int i = 0; i < count; i++) {
                data[i] = buffer.getFloat();
            }
            sequence.setValues(data);

        }
    }

}
