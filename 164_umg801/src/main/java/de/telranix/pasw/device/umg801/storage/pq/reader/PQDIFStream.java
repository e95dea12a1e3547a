package de.telranix.pasw.device.umg801.storage.pq.reader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The wrapper around the given inputstream containing a ByteBuffer for easier
 * access.
 */
public class PQDIFStream implements AutoCloseable {

    /** The buffer. */
    private final ByteBuffer m_buffer;

    /** Internal inputstream. */
    private final InputStream m_InputStream;

    // =========================================================================
    // FUNCTIONS
    // =========================================================================

    /**
     * Creates a new instance of PQDIFStream by the given original InputStream.
     *
     * @param is The InputStream to wrap with PQDIFStream.
     * @throws java.io.IOException error reading stream
     */
    public PQDIFStream(InputStream is) throws IOException {
        this.m_InputStream = is;

        // read the complete data from the given stream
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int n;
        while ((n = is.read(chunk)) != -1) {
            bos.write(chunk, 0, n);
        }
        // create new byte-buffer with regard to size of stream
        this.m_buffer = ByteBuffer.allocate(bos.size());
        // put the data read from the given stream into the byte-buffer
        this.m_buffer.put(bos.toByteArray());

        this.m_buffer.flip(); // jump back to start of the buffer
        this.m_buffer.order(ByteOrder.LITTLE_ENDIAN);
    }

    /**
     * @return the ByteBuffer.
     */
    public ByteBuffer getBuffer() {
        return this.m_buffer;
    }

    /**
     * @return true if there is still available data in stream
     */
    public boolean hasRemaining() {
        return this.m_buffer.hasRemaining();
    }

    @Override
    public void close() {
        if (this.m_InputStream != null) {
            try {
                this.m_InputStream.close();
            } catch (IOException e) {
                Logger.getLogger(PQDIFStream.class.getName()).log(Level.WARNING, "Could not close pqdif stream.", e);
            }
        }
    }

}
