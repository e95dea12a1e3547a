/*
 * Stores each alarm as one fixed 1024-byte block in a data file and reads alarms back by byte
 * offset. Writes are staged. addData and editData only encode the alarm into a buffer and queue
 * it, and addData also reserves the next offset by advancing m_Pos. Nothing reaches disk until
 * flush writes every queued buffer under an exclusive lock and empties the queue. getData and
 * getVersion each open their own shared-locked channel and read either the whole block or just its
 * version field. Encoding and decoding walk the fields in the same order, so a change to one needs
 * the same change in the other and in AlarmData.
 */
package de.telranix.pasw.database.jandb.alarmmanagement.alarm;

import de.telranix.pasw.alarm.entities.IAlarmEntity;
import de.telranix.pasw.alarm.entities.jaxb.AlarmEntity;
import de.telranix.pasw.database.jandb.alarmmanagement.alarm.flag.EAlarmFlag;
import de.telranix.pasw.database.jandb.alarmmanagement.locking.LockableFileChannel;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * DataFile that holds the information about every alarm<br/>
 * Contents of one element always are BLOCK_SIZE bytes long<br/>
 * If length of element is shorter than BLOCK_SIZE than the rest is stuffed with zeros<br/>
 * The layout of one element is described by {@link AlarmData}.
 */
public class DataFile
{
    private final static Charset UTF8 = StandardCharsets.UTF_8;

    private final static int BLOCK_SIZE = 1024;
    /**
     * Threshold for isFull. It lies below Integer.MAX_VALUE (2,147,483,647), so the offsets that
     * addData casts to int still fit while callers stop adding once isFull reports true.
     */
    private final static int MAX_DATA_SIZE = 2_048_000_000;
    /**
     * Byte capacity of each of the three string slots. It is also the largest length that the
     * one-byte length prefix can hold.
     */
    private final static int FIXED_STRING_LENGTH = 255;

    private final Path m_DataFile;
    /**
     * Blocks that are encoded but not yet written. Each wrapper pairs a buffer with its target
     * offset, or with -1 for blocks queued by addData.
     */
    private final List<ByteBufferPositionWrapper> m_WriteBuffers = new ArrayList<>(25);
    /**
     * Offset the next added block will get. It is the file size at construction plus 1024 for
     * every block added since, whether flushed or not.
     */
    private long m_Pos;

    /**
     * Creates Data file on file system only if there is something to write in it.
     */
    DataFile(final Path dataFile)
    {
        // Files.size throws for a missing file, so a file that does not exist yet starts the
        // offset at 0, matching the empty file that flush will create.
        try
        {
            this.m_Pos = Files.size(dataFile);
        }
        catch( IOException ex )
        {
            this.m_Pos = 0;
        }

        this.m_DataFile = dataFile;
    }

    /**
     * Byte offset of each field inside a block. getVersion uses the Version offset to read only 8
     * bytes. The encoder and decoder instead write and read the fields in sequence, so these
     * offsets must stay in step with that order: the fields end at 872 and the rest of the 1024
     * bytes is zero padding.
     */
    enum AlarmData
    {
        UUID_Alarm_MSB(0),
        UUID_Alarm_LSB(8),
        UUID_AlarmPlan_MSB(16),
        UUID_AlarmPlan_LSB(24),
        UUID_Emitter_MSB(32),
        UUID_Emitter_LSB(40),

        Flags(48),
        LengthAckComment(52),
        AckComment(53),
        LengthAckUser(308),
        AckUser(309),
        LengthAlarmName(564),
        AlarmName(565),
        EscalationLevel(820),
        AlarmDetailsListVersion(824),
        Created(832),
        LastEscalation(840),
        LogListVersion(848),
        Updated(856),
        Version(864);

        private final int m_DataPos;

        AlarmData(final int pos)
        {
            this.m_DataPos = pos;
        }

        public int getDataPosition()
        {
            return this.m_DataPos;
        }
    }

    /**
     * Return true if file is full going to be full (if the next write operation will be done)
     */
    public boolean isFull()
    {
        // This counts queued blocks too, because m_Pos advances in addData before any flush.
        return m_Pos > MAX_DATA_SIZE;
    }

    /**
     * Returns the offset the block will occupy, taken before m_Pos advances. Example: with a
     * 2048-byte file, the first call returns 2048 and the next returns 3072.
     */
    int addData(final IAlarmEntity alarm)
    {
        final ByteBuffer buffer = getByteBufferFromAlarmEntity(alarm);
        final int result = (int)m_Pos;
        m_WriteBuffers.add(new ByteBufferPositionWrapper(buffer, -1L));
        m_Pos += buffer.capacity();
        return result;
    }

    /**
     * Queues a full replacement block for the given offset. m_Pos stays unchanged because the file
     * does not grow. Passing an offset returned by addData keeps the block aligned on a 1024-byte
     * boundary.
     */
    void editData(final IAlarmEntity alarm, final int position)
    {
        final ByteBuffer buffer = getByteBufferFromAlarmEntity(alarm);
        m_WriteBuffers.add(new ByteBufferPositionWrapper(buffer, position));
    }

    public void flush() throws IOException
    {
        // CREATE lets the first flush make the file. The queue is cleared only after every buffer
        // is written, so if a write throws, the queued blocks stay for another flush.
        try(LockableFileChannel lfc = new LockableFileChannel(m_DataFile, LockableFileChannel.LockType.Exclusive, StandardOpenOption.CREATE, StandardOpenOption.WRITE))
        {
            final FileChannel channel = lfc.getChannel();
            for( final ByteBufferPositionWrapper buf : m_WriteBuffers )
            {
                // Positions the channel for this buffer from the offset stored in its wrapper.
                AbstractBlockFile.setPositionForChannel(buf, lfc);
                final ByteBuffer buffer = buf.getBuffer();
                int readState = 0;
                // Locks only the region being written, and the finally block releases it even when
                // a write throws.
                lfc.lock(channel.position(), buffer.capacity());
                try
                {
                    // One write call may store fewer bytes than remain, so the loop keeps writing
                    // until the buffer is drained.
                    while( buffer.hasRemaining() && readState >= 0 )
                    {
                        readState = channel.write(buffer);
                    }
                }
                finally
                {
                    lfc.unlock();
                }
            }
            m_WriteBuffers.clear();
        }
    }

    public IAlarmEntity getData(final int position) throws IOException
    {
        try(LockableFileChannel lfc = new LockableFileChannel(m_DataFile, LockableFileChannel.LockType.Shared, StandardOpenOption.READ))
        {
            final FileChannel channel = lfc.getChannel();
            channel.position(position);
            // The whole block is read, including the zero padding after the last field.
            final ByteBuffer buffer = ByteBuffer.allocateDirect(BLOCK_SIZE);

            int readState = 0;
            lfc.lock(channel.position(), buffer.capacity());
            try
            {
                // Loops because one read may return fewer bytes than requested. A read returning
                // -1 at end of file also ends the loop.
                while(buffer.hasRemaining() && readState >= 0)
                {
                    readState = channel.read(buffer);
                }
            }
            finally
            {
                lfc.unlock();
            }

            // The flip makes the bytes just read readable from offset 0, so the decoder starts at
            // the first UUID.
            buffer.flip();
            return getAlarmEntityFromByteBuffer(buffer);
        }
    }

    public long getVersion(final int position) throws IOException
    {
        try(LockableFileChannel lfc = new LockableFileChannel(m_DataFile, LockableFileChannel.LockType.Shared, StandardOpenOption.READ))
        {
            final FileChannel channel = lfc.getChannel();
            // Seeks straight to the version field, 864 bytes into the block, so only 8 bytes are
            // read instead of 1024.
            channel.position(position + AlarmData.Version.getDataPosition());

            final ByteBuffer buffer = ByteBuffer.allocateDirect(Long.BYTES);

            int readState = 0;
            lfc.lock(channel.position(), buffer.capacity());
            try
            {
                while(buffer.hasRemaining() && readState >= 0)
                {
                    readState = channel.read(buffer);
                }
            }
            finally
            {
                lfc.unlock();
            }

            buffer.flip();
            return buffer.getLong();
        }
    }

    /**
     * Reads fields with relative gets in the encoder's order, so the buffer must be positioned at
     * the block start.
     */
    private static IAlarmEntity getAlarmEntityFromByteBuffer(final ByteBuffer buffer)
    {
        final AlarmEntity alarm = new AlarmEntity();

        alarm.setUUID(new UUID(buffer.getLong(), buffer.getLong()).toString());
        alarm.setAlarmPlanUUID(new UUID(buffer.getLong(), buffer.getLong()).toString());
        alarm.setSourceEmitterInstance(new UUID(buffer.getLong(), buffer.getLong()).toString());

        final int flags = buffer.getInt();
        alarm.setAcknowledge(EAlarmFlag.contains(flags, EAlarmFlag.Acked));
        alarm.setBackToNormal(EAlarmFlag.contains(flags, EAlarmFlag.BackToNormal));
        alarm.setAcknowledgeExecuted(EAlarmFlag.contains(flags, EAlarmFlag.AckedExecuted));

        // every string is FIXED_STRING_LENGTH bytes long ...
        final byte[] arr = new byte[FIXED_STRING_LENGTH];
        // The length byte is read as unsigned so lengths up to 255 survive. All 255 slot bytes are
        // consumed even for a short string, which keeps the next field aligned, and only the first
        // stringSize bytes are decoded.
        int stringSize = byteToUnsignedByte(buffer.get());
        buffer.get(arr);
        alarm.setAcknowledgeComment(new String(arr, 0, stringSize, UTF8));

        stringSize = byteToUnsignedByte(buffer.get());
        buffer.get(arr);
        alarm.setAcknowledgeUser(new String(arr, 0, stringSize, UTF8));

        stringSize = byteToUnsignedByte(buffer.get());
        buffer.get(arr);
        alarm.setName(new String(arr, 0, stringSize, UTF8));

        alarm.setEscalationLevel(buffer.getInt());

        alarm.setAlarmDetailsListVersion(buffer.getLong());
        alarm.setCreated(buffer.getLong());
        alarm.setLastEscalation(buffer.getLong());
        alarm.setLogListVersion(buffer.getLong());
        alarm.setUpdated(buffer.getLong());
        alarm.setVersion(buffer.getLong());

        return alarm;
    }

    private static ByteBuffer getByteBufferFromAlarmEntity(final IAlarmEntity alarm)
    {
        // A newly allocated direct buffer is zero-filled, which supplies the padding for unused
        // string bytes and for the tail after the last field.
        final ByteBuffer buffer = ByteBuffer.allocateDirect(BLOCK_SIZE);

        final UUID uuid = UUID.fromString(alarm.getUUID());
        buffer.putLong(uuid.getMostSignificantBits());
        buffer.putLong(uuid.getLeastSignificantBits());

        final UUID alarmPlanUuid = UUID.fromString(alarm.getAlarmPlanUUID());
        buffer.putLong(alarmPlanUuid.getMostSignificantBits());
        buffer.putLong(alarmPlanUuid.getLeastSignificantBits());

        final UUID emitterUuid = UUID.fromString(alarm.getSourceEmitterInstance());
        buffer.putLong(emitterUuid.getMostSignificantBits());
        buffer.putLong(emitterUuid.getLeastSignificantBits());

        buffer.putInt(EAlarmFlag.getFlagsAsInt(alarm));

        // every string is FIXED_STRING_LENGTH bytes long, the stored length is the count of UTF-8 bytes ...
        final byte[] ackComment = alarm.getAcknowledgeComment().getBytes(UTF8);
        // Example: a 3-byte comment stores length 3, then its 3 bytes and 252 zeros. A 300-byte
        // comment stores length 255 and only its first 255 bytes, because copyOf both pads and
        // truncates.
        buffer.put(unsignedByteToByte(Math.min(FIXED_STRING_LENGTH, ackComment.length)));
        buffer.put(Arrays.copyOf(ackComment, FIXED_STRING_LENGTH));

        final byte[] ackUser = alarm.getAcknowledgeUser().getBytes(UTF8);
        buffer.put(unsignedByteToByte(Math.min(FIXED_STRING_LENGTH, ackUser.length)));
        buffer.put(Arrays.copyOf(ackUser, FIXED_STRING_LENGTH));

        final byte[] name = alarm.getName().getBytes(UTF8);
        buffer.put(unsignedByteToByte(Math.min(FIXED_STRING_LENGTH, name.length)));
        buffer.put(Arrays.copyOf(name, FIXED_STRING_LENGTH));

        buffer.putInt(alarm.getEscalationLevel());

        buffer.putLong(alarm.getAlarmDetailsListVersion());
        buffer.putLong(alarm.getCreated());
        buffer.putLong(alarm.getLastEscalation());
        buffer.putLong(alarm.getLogListVersion());
        buffer.putLong(alarm.getUpdated());
        buffer.putLong(alarm.getVersion());

        // buffer is finished ...
        buffer.flip();
        // The fields end at byte 872, so flip alone would set the limit to 872. Raising the limit
        // back to 1024 makes flush write the full block, including the zero tail.
        buffer.limit(BLOCK_SIZE);
        return buffer;
    }

    /**
     * Masks off sign extension. Example: byte -1 becomes 255.
     */
    private static int byteToUnsignedByte(final byte signed)
    {
        return signed & 0xFF;
    }
    /**
     * Inverse of byteToUnsignedByte, so 255 becomes byte -1. The callers in this class pass values
     * clamped to 0..255, so the range check does not trigger from them.
     */
    private static byte unsignedByteToByte(final int unsigned)
    {
        if( unsigned > 255 || unsigned < 0 )
        {
            throw new IllegalStateException(String.format("%d cannot be converted to byte. Must be between 0 and 255.", unsigned));
        }

        return (byte)unsigned;
    }
}
