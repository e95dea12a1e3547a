/*
 * Base for a file made of fixed-size blocks. Writes are queued by addBlock as buffer and position
 * pairs, and flushInter writes them in queue order on one channel opened with an exclusive lock.
 * processFile reads the file one block at a time, reopening a shared-lock channel for each block
 * and resuming from the saved offset, and passes every full block to an IBlockHandler. Subclasses
 * supply flush and createTempFile; getTempFilePath and moveTempFile support replacing the file
 * with a copy that has been written separately.
 */
package de.telranix.pasw.database.jandb.alarmmanagement.alarm;

import de.telranix.pasw.database.jandb.alarmmanagement.locking.LockableFileChannel;
import de.telranix.pasw.database.jandb.base.IDataFile;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;

public abstract class AbstractBlockFile implements IDataFile {

    /**
     * Position marker meaning "append at the current end of the file" rather than seek to an
     * offset.
     */
    static final int POSITION_EOF = -1;
    private final Path m_File;
    private final int m_BlockSize;
    /**
     * Queued writes, kept in insertion order until the next successful flushInter.
     */
    private final List<ByteBufferPositionWrapper> m_BlocksToWrite;

    public AbstractBlockFile(Path file, int blockSize) {
        m_File = file;
        m_BlockSize = blockSize;
        m_BlocksToWrite = new ArrayList<>(10);
    }

    @Override
    public boolean isReadable() {
        return Files.isReadable(m_File);
    }

    public Path getFile() {
        return m_File;
    }

    /**
     * The queue is cleared only after every block has been written, so if a write throws, the
     * queued blocks stay in the list.
     */
    protected void flushInter() throws IOException {
        try (LockableFileChannel lfc = openWriteChannel()) {
            // Write blocks into the file channel
            writeBlocks(lfc);
            clearListOfBlocks();
        }
    }

    /**
     * The buffer is stored as given, not copied, and is written from its position to its limit. It
     * must therefore be flipped beforehand and left unchanged until the flush; cloneByteBuffer can
     * be used to make a separate copy.
     */
    public void addBlock(ByteBuffer block, long pos) {
        m_BlocksToWrite.add(new ByteBufferPositionWrapper(block, pos));
    }

    protected ByteBuffer allocateBlock() {
        return ByteBuffer.allocate(m_BlockSize);
    }

    protected Path getTempFilePath() {
        // Places the temporary file next to the data file, for example data.idx becomes
        // data.idx.tmp.
        return m_File.resolveSibling(String.format("%s.tmp", m_File.getFileName().toString()));
    }

    protected abstract AbstractBlockFile createTempFile();

    protected ProcessState processFile(IBlockHandler handler) throws IOException {
        BlockProcessor processor = new BlockProcessor(handler);
        return processor.process();
    }

    private LockableFileChannel openReadChannel() throws IOException {
        return new LockableFileChannel(m_File, LockableFileChannel.LockType.Shared, StandardOpenOption.READ);
    }

    private LockableFileChannel openWriteChannel() throws IOException {
        return new LockableFileChannel(m_File, LockableFileChannel.LockType.Exclusive, StandardOpenOption.CREATE,
                StandardOpenOption.WRITE);
    }

    public static void setPositionForChannel(ByteBufferPositionWrapper bbpw, LockableFileChannel lfc) throws IOException {
        final long pos = bbpw.getPosition();
        FileChannel channel = lfc.getChannel();
        // Because the end is read per block, several EOF blocks in one flush are appended one
        // after another.
        if (pos == POSITION_EOF) {
            // If the position is -1 we will append it to the file.
            channel.position(channel.size());
        } else {
            // In a normal case we'll set the position to the given one.
            channel.position(pos);
        }
    }

    private void writeBlocks(LockableFileChannel lfc) throws IOException {

        for (ByteBufferPositionWrapper block : m_BlocksToWrite) {
            setPositionForChannel(block, lfc);

            writeBlock(block.getBuffer(), lfc);
        }
    }

    private void writeBlock(ByteBuffer block, LockableFileChannel lfc) throws IOException {
        int readState = 0;
        FileChannel channel = lfc.getChannel();
        // Loops because a single write call may write fewer bytes than remain in the buffer.
        while (block.hasRemaining() && readState >= 0) {
            readState = channel.write(block);
        }
    }

    private void clearListOfBlocks() {
        m_BlocksToWrite.clear();
    }

    @Override
    public abstract void flush() throws IOException;

    /**
     * If the temporary file exists, it replaces the target, and a target that ends up empty is
     * deleted. If there is no temporary file, the target is deleted, and Files.delete throws when
     * that target does not exist either.
     */
    public static void moveTempFile(Path from, Path to) throws IOException {
        if (Files.exists(from)) {
            Files.move(from, to, StandardCopyOption.REPLACE_EXISTING);
            // Try to delete to file if it has size 0. Nothing happens if the
            // file has data.
            if (Files.size(to) == 0) {
                Files.delete(to);
            }              
        } else {
            Files.delete(to);
        }
    }

    /**
     * Copies the bytes from the source's position to its limit and advances the source's position.
     * The copy has the same capacity and is flipped, so it is ready to read.
     */
    public static ByteBuffer cloneByteBuffer(final ByteBuffer buffer) {
        ByteBuffer buf = ByteBuffer.allocate(buffer.capacity());
        buf.put(buffer);
        buf.flip();
        return buf;
    }

    private class BlockProcessor {

        private boolean m_ReachedEndOfFile = false;
        private final ByteBuffer m_Block;
        private final IBlockHandler m_Handler;

        public BlockProcessor(IBlockHandler handler) throws IOException {
            m_Handler = handler;
            m_Block = allocateBlock();
        }

        public ProcessState process() throws IOException {
            ProcessState state = ProcessState.OK;
            long chanPos = 0;      
            // Only OK keeps the loop running; a handler returning Break or Incomplete ends it
            // after the current block.
            while (state == ProcessState.OK && !hasReachedEndOfFile()) {
                try (LockableFileChannel lfc = openReadChannel()) {
                    FileChannel channel = lfc.getChannel();
                    channel.position(chanPos);
                    // Locks only the byte range of the block about to be read.
                    lfc.lock(channel.position(), m_Block.capacity());
                    try {
                        chanPos = readNextBlock(channel);

                        if (isBlockFull()) {
                            // The position passed to the handler is the start of the block: with
                            // 512-byte blocks, reading bytes 1024 to 1535 leaves the channel at
                            // 1536, and 1536 - 512 gives 1024.
                            state = m_Handler.process(m_Block, channel.position() - m_Block.capacity());
                        }

                    } finally {
                        lfc.unlock();
                    }
                }
            }
            // Runs after normal completion and after a Break or Incomplete, but not when an
            // IOException escapes the loop.
            m_Handler.postProcess();
            return state;
        }

        private long readNextBlock(FileChannel channel) throws IOException {
            m_Block.clear();
            return readBlock(channel);
        }

        private long readBlock(FileChannel channel) throws IOException {
            int read = 0;
            while (m_Block.hasRemaining() && read >= 0) {
                read = channel.read(m_Block);
            }
            // End of file is recorded only when the last read returned -1, meaning no more data
            // was available.
            m_ReachedEndOfFile = read < 0;
            return channel.position();
        }

        private boolean hasReachedEndOfFile() {
            return m_ReachedEndOfFile;
        }

        /**
         * A full block is flipped for reading. An empty read at end of file is not a block, and a
         * partly filled block means the file length is not a multiple of the block size, so it is
         * rejected.
         */
        private boolean isBlockFull() throws IOException {
            boolean full = true;
            if (!m_Block.hasRemaining()) {
                m_Block.flip();
            } else if (m_Block.position() > 0) {
                throw new IOException(String.format("Partial file [%s].", AbstractBlockFile.this.m_File));
            } else {
                full = false;
            }
            return full;
        }

    }

    public static enum ProcessState {
        OK, Incomplete, Break
    };

    public static interface IBlockHandler {
        public ProcessState process(ByteBuffer buffer, long pos) throws IOException;

        public void postProcess() throws IOException;
    }

}
