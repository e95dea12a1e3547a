package de.telranix.pasw.device.umg801.storage.pq.reader;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.io.IOUtils;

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

        // read the complete data from the given stream; the wrapping buffer starts at its first byte
        this.m_buffer = ByteBuffer.wrap(IOUtils.toByteArray(is));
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
