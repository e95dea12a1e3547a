/*
 * Stores fixed-size binary blocks in one file, appending queued blocks at its end and reading them
 * back one block at a time. Subclasses give the block layout through getPosStartEnd and a
 * companion temp file through createTempFile. Reading runs through BlockProcessor, which fills one
 * reused buffer per block, hands each full block to an IBlockHandler, then calls postProcess once
 * the file is read to its end. Deleting a time range copies every block outside the range into the
 * temp file, flushes it and moves it over the original.
 */
package de.telranix.pasw.database.jandb.base;

import java.io.Closeable;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.ByteChannel;
import java.nio.channels.SeekableByteChannel;
import java.nio.file.Files;
import java.nio.file.OpenOption;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;

public abstract class AbstractBlockFile implements IDataFile
{

    private final Path m_File;
    private final int m_BlockSize;
    /**
     * Blocks queued by addBlock and written in insertion order by flushInter; the buffers are held
     * by reference, so they must not change before the flush.
     */
    private final List<ByteBuffer> m_BlocksToWrite;

    public AbstractBlockFile(Path file, int blockSize)
    {
        m_File = file;
        m_BlockSize = blockSize;
        m_BlocksToWrite = new ArrayList<>(10);
    }

    @Override
    public boolean isReadable()
    {
        return Files.isReadable(m_File);
    }

    public Path getFile()
    {
        return m_File;
    }

    /**
     * Returns two byte offsets inside a block: index 0 is where the start time long is read, index
     * 1 where the end time long is read.
     */
    protected abstract int[] getPosStartEnd();

    protected void deleteValues(long start, long end) throws IOException
    {
        // Files.isReadable is false for a missing file, so a missing file deletes nothing and no
        // temp file is made.
        if (isReadable()) {
            int[] positionsStartEndInBuffer = getPosStartEnd();
            AbstractBlockFileDeleter deleter = new AbstractBlockFileDeleter(start, end, getFile(), createTempFile(), positionsStartEndInBuffer[0], positionsStartEndInBuffer[1]);
            processFile(deleter);
        }
    }

    /**
     * Appends all queued blocks after the current end of the file, creating it if needed, then
     * empties the queue; if a write throws, the queue is kept.
     */
    protected void flushInter() throws IOException
    {
        try (SeekableByteChannel channel = openWriteChannel()) {
            positionChannelAtEndOfFile(channel);
            writeBlocks(channel);
            clearListOfBlocks();
        }
    }

    public void addBlock(ByteBuffer block)
    {
        m_BlocksToWrite.add(block);
    }

    /**
     * A fresh heap buffer of exactly one block, with position 0 and limit equal to the block size.
     */
    protected ByteBuffer allocateBlock()
    {
        return ByteBuffer.allocate(m_BlockSize);
    }

    protected Path getTempFilePath()
    {
        // For example 2020.data becomes 2020.data.tmp in the same directory.
        return m_File.resolveSibling(String.format("%s.tmp", m_File.getFileName().toString()));
    }

    protected abstract AbstractBlockFile createTempFile();

    /**
     * Returns true only if every handler call for a full block returned true; an empty file yields
     * true after postProcess.
     */
    protected boolean processFile(IBlockHandler handler) throws IOException
    {
        try (BlockProcessor processor = new BlockProcessor(handler)) {
            return processor.process();
        }
    }

    private SeekableByteChannel openReadChannel() throws IOException
    {
        return Files.newByteChannel(m_File);
    }

    private SeekableByteChannel openWriteChannel() throws IOException
    {
        return Files.newByteChannel(m_File, new OpenOption[]
        {
            StandardOpenOption.CREATE, StandardOpenOption.WRITE
        });
    }

    private SeekableByteChannel positionChannelAtEndOfFile(SeekableByteChannel channel) throws IOException
    {
        return channel.position(channel.size());
    }

    private void writeBlocks(SeekableByteChannel channel) throws IOException
    {
        for (ByteBuffer block : m_BlocksToWrite) {
            writeBlock(block, channel);
        }
    }

    /**
     * Channel writes can be partial, so writing repeats until the buffer is drained; the block
     * must already be flipped so that position to limit holds the data.
     */
    private void writeBlock(ByteBuffer block, SeekableByteChannel channel) throws IOException
    {
        int readState;
        for (readState = 0; block.hasRemaining() && readState >= 0; readState = channel.write(block)) {
            // do nothing
        }
    }

    private void clearListOfBlocks()
    {
        m_BlocksToWrite.clear();
    }

    @Override
    public abstract void flush() throws IOException;

    /**
     * Replaces the target only when the source exists; the result tells the caller whether a move
     * happened.
     */
    public static boolean moveTempFile(Path from, Path to) throws IOException
    {
        boolean moved = false;
        if (Files.exists(from)) {
            Files.move(from, to, StandardCopyOption.REPLACE_EXISTING);
            moved = true;
        }
        return moved;
    }

    /**
     * Deletes the file when no move happened or when the moved file holds zero bytes, as after
     * every block was filtered out; Files.delete throws if the file is absent.
     */
    public static boolean deleteFileIfEmpty(Path file, boolean wasMoved) throws IOException
    {
        boolean deleted = false;
        if (!wasMoved || Files.size(file) == 0) {
            Files.delete(file);
            deleted = true;
        }
        return deleted;
    }

    /**
     * Copies the bytes from the source position to its limit into a new buffer of equal capacity
     * and flips it for writing; the source position ends at its limit.
     */
    public static ByteBuffer cloneByteBuffer(ByteBuffer buffer)
    {
        ByteBuffer buf = ByteBuffer.allocate(buffer.capacity());
        buf.put(buffer);
        buf.flip();
        return buf;
    }

    /**
     * process is called once per complete block with the buffer flipped to position 0; postProcess
     * runs once after the file is read to its end.
     */
    public interface IBlockHandler
    {

        boolean process(ByteBuffer block) throws IOException;

        void postProcess() throws IOException;

    }

    private static final class AbstractBlockFileDeleter implements IBlockHandler
    {

        private final long m_Starttime;
        private final long m_Endtime;
        private final int m_PosBufferStarttime;
        private final int m_PosBufferEndttime;
        private final AbstractBlockFile m_TempFile;
        private final Path m_SourceFile;

        public AbstractBlockFileDeleter(long startTime, long endTime, Path sourceFile, AbstractBlockFile tempFile, int posStart, int posEnd)
        {
            m_Starttime = startTime;
            m_Endtime = endTime;
            m_SourceFile = sourceFile;
            m_TempFile = tempFile;
            m_PosBufferStarttime = posStart;
            m_PosBufferEndttime = posEnd;
        }

        @Override
        public boolean process(ByteBuffer buffer)
        {
            long start = buffer.getLong(m_PosBufferStarttime);
            long end = buffer.getLong(m_PosBufferEndttime);
            // Keeps a block only when its interval does not overlap the deleted range: with range
            // 100..200, blocks 50..99 and 201..300 are kept, 150..250 is dropped. The clone is
            // needed because the read buffer is cleared and refilled for the next block.
            if (start > m_Endtime || end < m_Starttime) {
                m_TempFile.addBlock(AbstractBlockFile.cloneByteBuffer(buffer));
            }
            return true;
        }

        @Override
        public void postProcess() throws IOException
        {
            // Order matters: the kept blocks must reach the temp file before it replaces the
            // source, and the emptiness check runs on the replaced file.
            m_TempFile.flushInter();
            boolean moved = moveTempFile(m_TempFile.getFile(), m_SourceFile);
            deleteFileIfEmpty(m_SourceFile, moved);
        }

    }

    private class BlockProcessor implements Closeable
    {

        /**
         * Set by readBlock when the channel reports end of file with -1.
         */
        private boolean m_ReachedEndOfFile = false;

        private final ByteBuffer m_Block;

        private final IBlockHandler m_Handler;

        private final ByteChannel m_Channel;

        public BlockProcessor(IBlockHandler handler) throws IOException
        {
            m_Handler = handler;
            m_Channel = openReadChannel();
            m_Block = AbstractBlockFile.this.allocateBlock();
        }

        public boolean process() throws IOException
        {
            boolean isCompleted = true;
            try {
                // The last pass reads -1 into an empty buffer, which isBlockFull reports as not
                // full, so the handler is not called for it.
                while (!hasReachedEndOfFile()) {
                    readNextBlock();
                    if (isBlockFull()) {
                        isCompleted &= m_Handler.process(m_Block);
                    }
                }
            }
            finally {
                m_Channel.close();
            }
            // Skipped if reading or the handler threw, so a failed delete never moves the temp
            // file in.
            m_Handler.postProcess();
            return isCompleted;
        }

        private void readNextBlock() throws IOException
        {
            m_Block.clear();
            readBlock();
        }

        private void readBlock() throws IOException
        {
            int read = 0;
            // A full block leaves the flag false even at the exact end of the file, so one more
            // pass is needed to see -1.
            while (m_Block.hasRemaining() && read >= 0) {
                read = m_Channel.read(m_Block);
            }
            m_ReachedEndOfFile = (read < 0);
        }

        private boolean hasReachedEndOfFile()
        {
            return m_ReachedEndOfFile;
        }

        /**
         * A file whose length is not a multiple of the block size fails here: with 16-byte blocks
         * and a 40-byte file, the third read leaves 8 bytes and throws Partial file.
         */
        private boolean isBlockFull() throws IOException
        {
            if (!m_Block.hasRemaining()) {
                m_Block.flip();
                return true;
            }
            else if (m_Block.position() > 0) {
                throw new IOException(String.format("Partial file [%s].", AbstractBlockFile.this.m_File));
            }
            return false;
        }

        @Override
        public void close() throws IOException
        {
            m_Channel.close();
        }

    }
}
