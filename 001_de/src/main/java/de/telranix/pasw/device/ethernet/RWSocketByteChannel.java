/*
 * Combines a socket's input and output streams into one two-way NIO byte channel. Reads go to a
 * channel built over the input stream and writes go to one built over the output stream; the two
 * share no other state. Both channels block like the streams they wrap.
 */
package de.telranix.pasw.device.ethernet;

import java.io.IOException;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.channels.ByteChannel;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.nio.channels.WritableByteChannel;

public class RWSocketByteChannel implements ByteChannel {

    /**
     * Created by Channels.newChannel, so a read blocks until the socket stream delivers at least
     * one byte or reaches end of stream.
     */
    private final ReadableByteChannel m_ReadChannel;
    private final WritableByteChannel m_WriteChannel;
            
    public RWSocketByteChannel(Socket socket) throws IOException {
        // Both channels are created once, when the object is constructed; an IOException from
        // getting either stream aborts construction.
        m_ReadChannel = Channels.newChannel(socket.getInputStream());
        m_WriteChannel = Channels.newChannel(socket.getOutputStream());
    }

    @Override
    public int read(ByteBuffer dst) throws IOException {
        // Returns -1 at end of stream, as the wrapped input stream does.
        return m_ReadChannel.read(dst);
    }

    @Override
    public boolean isOpen() {
        // The channel counts as open only while both directions are; closing either one makes this
        // false.
        return m_ReadChannel.isOpen() && m_WriteChannel.isOpen();
    }

    @Override
    public void close() throws IOException {
        // Closes the read side first, then the write side; closing a socket stream also closes the
        // socket itself.
        m_ReadChannel.close();
        m_WriteChannel.close();
    }

    @Override
    public int write(ByteBuffer src) throws IOException {
        // Passes the buffer to the output-stream channel, which writes all of its remaining bytes
        // before returning the count.
        return m_WriteChannel.write(src);
    }
}
