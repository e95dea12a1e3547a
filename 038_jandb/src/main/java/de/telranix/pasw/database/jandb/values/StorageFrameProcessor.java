/*
 * Reads a ValueFile in fixed 4096-byte frames and hands each complete frame to an
 * IStorageFrameHandler. The frame is built by the IStorageFrameFactory found through Lookup. The
 * channel opens in the constructor, and process closes it whether its loop ends normally or fails.
 * The handler's doFinally runs only when the loop finishes without an exception. If the file ends
 * inside a frame, an IOException is thrown; ending on a frame boundary is the normal end.
 */
package de.telranix.pasw.database.jandb.values;

import de.telranix.pasw.database.jandb.values.storageframe.IStorageFrame;

import java.io.Closeable;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SeekableByteChannel;

import org.openide.util.Lookup;

/**
 * Class that will help to read a ValueFile frame by frame.
 */
final class StorageFrameProcessor implements Closeable
{

    private boolean m_ReachedEndOfFile = false;
    /**
     * File offset where the current frame starts; it is passed to the factory along with the
     * frame.
     */
    private long m_Position = 0L;
    /**
     * Every frame is exactly 4096 bytes, and this one buffer is reused for each frame.
     */
    private final ByteBuffer m_FrameBuffer = ByteBuffer.allocateDirect(4096);
    // direct byte buffer is ok because we use the FrameBuffer only to read from our FileChannel (see readStorageFrame)
    private final IStorageFrameHandler m_Handler;
    private final SeekableByteChannel m_Channel;
    private final ValueFile m_ValueFile;

    public StorageFrameProcessor(IStorageFrameHandler handler, ValueFile valueFile) throws IOException
    {
        m_Handler = handler;
        m_Channel = valueFile.openReadChannel();
        m_ValueFile = valueFile;
    }

    public void process() throws IOException
    {
        try
        {
            // Each pass reads one frame. For example, an 8192-byte file yields two frames, and a
            // third pass reads -1 into an empty buffer, which ends the loop. A 10000-byte file
            // yields two frames and then fails on the remaining 1808 bytes.
            while (!hasReachedEndOfFile())
            {
                readNextStorageFrame();

                IStorageFrame storageFrame = getStorageFrame();
                if (storageFrame != null)
                {
                    m_Handler.process(storageFrame);
                }
            }
        }
        finally
        {
            m_Channel.close();
        }

        // doFinally is skipped when the loop throws, because the exception leaves the method
        // before this line.
        m_Handler.doFinally();
    }

    private void readNextStorageFrame() throws IOException
    {
        m_FrameBuffer.clear();
        readStorageFrame();
    }

    private void readStorageFrame() throws IOException
    {
        int read = 0;

        m_Position = m_Channel.position();

        // Reading repeats until 4096 bytes are in the buffer or read returns -1, since a single
        // read may deliver fewer.
        for(; m_FrameBuffer.hasRemaining() && read >= 0; read = m_Channel.read(m_FrameBuffer))
        {
            // nothing here
        } // close for

        m_ReachedEndOfFile = read < 0;
    } // close readStorageFrame

    private boolean hasReachedEndOfFile()
    {
        return m_ReachedEndOfFile;
    }

    private IStorageFrame getStorageFrame() throws IOException
    {
        IStorageFrame frame;
        // A full buffer is a complete frame; flip limits it to those 4096 bytes before the factory
        // reads it.
        if (!m_FrameBuffer.hasRemaining())
        {
            m_FrameBuffer.flip();

            IStorageFrameFactory storageFrameFac = Lookup.getDefault().lookup(IStorageFrameFactory.class);

            frame = storageFrameFac.create(
                    m_ValueFile.getPrecision(),
                    m_Position,
                    m_FrameBuffer,
                    m_ValueFile.getTimebase());
        }
        else
        {
            // Bytes that do not fill a frame mean the file ends mid-frame. An empty buffer at end
            // of file is the normal end and yields null.
            if (m_FrameBuffer.position() > 0)
            {
                throw new IOException(String.format("Partial file [%s].", m_ValueFile.getDataFile()));
            }
            frame = null;
        }

        return frame;
    } // close getStorageFrame

    @Override
    public void close() throws IOException
    {
        // Releases the channel when process is never called; process already closes it itself.
        m_Channel.close();
    }

}
