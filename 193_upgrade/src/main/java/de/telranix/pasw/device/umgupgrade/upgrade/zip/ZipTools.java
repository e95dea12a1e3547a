package de.telranix.pasw.device.umgupgrade.upgrade.zip;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.commons.io.IOUtils;

/**
 *  Helper methods for zip file upgrades. Every upgrade file contains
 *  a number of files with upgrade image and upgrade change logs.
 */
public final class ZipTools
{
    private ZipTools()
    {   // all methods in this class are static
    }

    /**
     * Decodes the whole entry as UTF-8 into one string; the stream is closed in finally and any
     * error while closing is ignored.
     */
    public static String readEntry(final ZipFile zipFile, final ZipEntry entry)
      throws IOException
    {
        final InputStream inStream = zipFile.getInputStream(entry);
        try {
            return IOUtils.toString(inStream, "UTF-8");
        } finally {
            IOUtils.closeQuietly(inStream);
        }
    }

    public static ByteBuffer getStreamContent(ZipFile zipFile, ZipEntry zipEntry)
      throws IOException
    {
        // getSize returns -1 when the size is unknown, and ByteBuffer capacity is an int, so both
        // of these cases are rejected before allocating.
        final long entrySize = zipEntry.getSize();
        if (entrySize < 0 || entrySize > Integer.MAX_VALUE) {
            throw new IOException("invalid size " + entrySize
                + " of zip entry " + zipEntry.getName());
        }
        ByteBuffer fileBuffer = ByteBuffer.allocate((int) entrySize);
        final InputStream inputStream = zipFile.getInputStream(zipEntry);
        final ReadableByteChannel channel = Channels.newChannel(inputStream);
        try {
            while( fileBuffer.hasRemaining() && channel.read(fileBuffer)>=0 );
            // flip sets the limit to the bytes actually read, e.g. a declared size of 10 with a
            // stream that ends after 6 bytes gives a buffer with limit 6.
            fileBuffer.flip();
        } finally {
            try {
                // A failure to close the channel is logged at SEVERE rather than thrown, so it
                // does not hide the buffer or an earlier exception, and the stream is still closed
                // afterwards.
                channel.close();
            } catch (IOException ex) {
                Logger.getLogger(ZipTools.class.getName()).log(
                        Level.SEVERE, "error closing file channel", ex);
            }
            IOUtils.closeQuietly(inputStream);
        }

        return fileBuffer;
    }

}
