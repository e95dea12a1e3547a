/*
 * Keeps a compact 32-byte index entry per alarm so that searches can scan the index instead of
 * whole data blocks. Each entry points to the alarm's block in a numbered data file and also holds
 * its UUID, a coarse update time and its flags. editAlarm encodes entries and hands them to the
 * inherited block queue, and flush delegates to the inherited flushInter. Each search builds an
 * IBlockHandler, passes it to the inherited processFile and returns that same object through its
 * result interface. The handler's process method receives an entry buffer with its index position.
 * The three handlers differ in which entries they keep and in whether they ever return Break.
 */
package de.telranix.pasw.database.jandb.alarmmanagement.alarm;

import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Iterables;
import com.google.common.collect.Multimap;

import de.telranix.pasw.alarm.entities.IAlarmEntity;
import de.telranix.pasw.alarm.entities.criteria.CriteriaType;
import de.telranix.pasw.alarm.entities.criteria.ICriteria;
import de.telranix.pasw.alarm.entities.criteria.ICriteriaOperand;
import de.telranix.pasw.database.jandb.alarmmanagement.alarm.flag.EAlarmFlag;
import de.telranix.pasw.database.jandb.alarmmanagement.api.IIndexFinder;
import de.telranix.pasw.database.jandb.alarmmanagement.api.IPositionFinder;
import de.telranix.pasw.database.jandb.alarmmanagement.locking.LockableFileChannel;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * IndexFile that holds where an alarm is inside the DataFile <br/>
 * Contents of one element always are FRAME_SIZE bytes long<br/>
 * Contents of one element:<br/>
 * <pre>
 *  0 -  3 : Nr of file where the data is
 *  4 -  7 : Position inside data file
 *  8 - 15 : UUID - most significant bits
 * 16 - 23 : UUID - least significant bits
 * 24 - 27 : Time of last update divided by PRECISION_TIME
 * 28 - 31 : Alarm flags
 * </pre>
 */
public class IndexFile extends AbstractBlockFile
{
    static final int FRAME_SIZE = 32;
    /**
     * Divisor for the Updated field. Example: 150,000,000,000 / 60,000,000,000 = 2 in integer
     * division, so times within one 60,000,000,000 span are stored as the same value and compare
     * as equal.
     */
    private final static long PRECISION_TIME = 60_000_000_000L;

    IndexFile(final Path file)
    {
        super(file, FRAME_SIZE);
    }

    enum AlarmIndexData
    {
        /**
         * Byte offsets of the fields inside a 32-byte entry. They are read with absolute gets, so
         * decoding does not depend on the buffer position.
         */
        FileNr(0),
        Position(4),

        UUID_MSB(8),
        UUID_LSB(16),

        Updated(24),
        Flags(28);

        private final int m_DataPos;

        AlarmIndexData(final int pos)
        {
            this.m_DataPos = pos;
        }

        public int getDataPosition()
        {
            return this.m_DataPos;
        }
    }

    /**
     * Creates an index file of the same kind at the temp path supplied by the base class.
     */
    @Override
    protected AbstractBlockFile createTempFile()
    {
        return new IndexFile(getTempFilePath());
    }

    @Override
    public void flush() throws IOException
    {
        flushInter();
    }

    /**
     * The caller must close the returned channel. It opens for writing and creates the file if it
     * is missing.
     */
    public LockableFileChannel getExclusiveLockableFileChannel() throws IOException
    {
        return new LockableFileChannel(getFile(), LockableFileChannel.LockType.Exclusive, StandardOpenOption.WRITE, StandardOpenOption.CREATE);
    }

    /**
     * Read-only channel under a shared lock. Unlike the exclusive channel, it does not create the
     * file.
     */
    public LockableFileChannel getSharedLockableFileChannel() throws IOException
    {
        return new LockableFileChannel(getFile(), LockableFileChannel.LockType.Shared, StandardOpenOption.READ);
    }


    /**
     * Passes -1 as the index position, the same marker that DataFile.addData queues for new
     * blocks.
     */
    void addAlarm(final IAlarmEntity alarm, final int fileNr, final int pos)
    {
        editAlarm(alarm, fileNr, pos, -1);
    }

    /**
     * Writes the fields in the header comment's order, 32 bytes in all, then flips so the block
     * reads from offset 0. Updated is stored as the int quotient by PRECISION_TIME.
     */
    void editAlarm(final IAlarmEntity alarm, final int fileNr, final int pos, final long indexPos)
    {
        final ByteBuffer buffer = allocateBlock();
        buffer.putInt(fileNr);
        buffer.putInt(pos);

        final UUID uuid = UUID.fromString(alarm.getUUID());
        buffer.putLong(uuid.getMostSignificantBits());
        buffer.putLong(uuid.getLeastSignificantBits());

        buffer.putInt((int)(alarm.getUpdated() / PRECISION_TIME));

        buffer.putInt(EAlarmFlag.getFlagsAsInt(alarm));
        buffer.flip();

        addBlock(buffer, indexPos);
    }

    /**
     * If no entry matches the UUID, the returned finder still holds -1 for every position.
     */
    public IPositionFinder getPositionFinder(final IAlarmEntity alarm) throws IOException
    {
        final PositionFinder finder = new PositionFinder(alarm.getUUID());
        processFile( finder );
        return finder;
    }

    /**
     * Finds the index entries that match all criteria in the given list
     */
    public IIndexFinder getAlarmsByCriteria(final List<ICriteria> ops) throws IOException
    {
        // This handler always returns OK, so every entry is tested and the result holds all
        // matches.
        final IndexCriteriaFinder finder = new IndexCriteriaFinder(ops);
        processFile(finder);
        return finder;
    }

    /**
     * Collects the entries of every alarm that is not in the given collection.
     */
    public IIndexFinder getIndexesNotToDelete(final Collection<IAlarmEntity> alarms) throws IOException
    {
        final IndexNotToDeleteFinder finder = new IndexNotToDeleteFinder(alarms);
        processFile(finder);
        return finder;
    }

    /**
     * Absolute reads at the field offset leave the buffer position unchanged.
     */
    private static int getIntData(final AlarmIndexData data, final ByteBuffer buf)
    {
        return buf.getInt(data.getDataPosition());
    }
    private static void putIntData(final AlarmIndexData data, final ByteBuffer buf, final int val)
    {
        buf.putInt(data.getDataPosition(), val);
    }
    private static long getLongData(final AlarmIndexData data, final ByteBuffer buf)
    {
        return buf.getLong(data.getDataPosition());
    }

    /**
     * The constructor reduces the criteria once to the values each entry is compared with, and a
     * null field means that kind of criterion was absent. Matching entries are recorded as data
     * file number to data offset pairs, together with their index positions.
     */
    public static final class IndexCriteriaFinder implements IBlockHandler, IIndexFinder
    {
        private final Multimap<Integer, Integer> m_FileNrPosMultiMap = ArrayListMultimap.create();
        private final ArrayList<Long> m_IndexPositions = new ArrayList<>();

        private final Long[] m_Uuid;
        private final Integer[] m_UpdatedBetween;
        private final Integer m_UpdatedLess;
        private final int m_FlagAsInt;

        /**
         * Iterables.find with a null default returns the first criterion of each kind, or null. So
         * only the first of each kind counts, and criteria of other kinds are ignored.
         */
        private IndexCriteriaFinder(final List<ICriteria> ops)
        {
            final ICriteria critUuid = Iterables.find(ops, new Predicate<ICriteria>()
            {
                @Override
                public boolean apply(final ICriteria crit)
                {
                    return crit.getType() == CriteriaType.EQUALS && "UUID".equals(crit.getPropertyName());
                }
            }, null);

            if( critUuid != null )
            {
                // The operand is parsed from its string form, so its value must print as a valid
                // UUID.
                final UUID uuidObj = UUID.fromString(critUuid.getOperands()[0].getValue().toString());
                this.m_Uuid = new Long[]
                {
                    uuidObj.getMostSignificantBits(), uuidObj.getLeastSignificantBits()
                };
            }
            else
            {
                this.m_Uuid = null;
            }

            // BETWEEN -> get UpdatedTimes
            final ICriteria critUpdatedBetween = Iterables.find(ops, new Predicate<ICriteria>()
            {
                @Override
                public boolean apply(final ICriteria crit)
                {
                    return crit.getType() == CriteriaType.BETWEEN && "updated".equals(crit.getPropertyName());
                }
            }, null);

            if( critUpdatedBetween != null )
            {
                final ICriteriaOperand[] operands = critUpdatedBetween.getOperands();
                // Both bounds are reduced to the same coarse unit as the stored Updated field so
                // they can be compared with it directly.
                final int from = (int)(((ICriteriaOperand.LongOperand)operands[0]).getValue() / PRECISION_TIME);
                final int to = (int)(((ICriteriaOperand.LongOperand)operands[1]).getValue() / PRECISION_TIME);
                this.m_UpdatedBetween = new Integer[]{from, to};
            }
            else
            {
                this.m_UpdatedBetween = null;
            }

            // LESS -> get UpdatedLess
            final ICriteria critUpdatedLess = Iterables.find(ops, new Predicate<ICriteria>()
            {
                @Override
                public boolean apply(final ICriteria crit)
                {
                    return crit.getType() == CriteriaType.LESS && "updated".equals(crit.getPropertyName());
                }
            }, null);

            if( critUpdatedLess != null )
            {
                final ICriteriaOperand[] operands = critUpdatedLess.getOperands();
                final int less = (int)(((ICriteriaOperand.LongOperand)operands[0]).getValue() / PRECISION_TIME);
                this.m_UpdatedLess = less;
            }
            else
            {
                this.m_UpdatedLess = null;
            }

            // The flag criteria build one mask. Each criterion asking for true adds its flag's
            // index, while one asking for false adds nothing and so filters nothing.
            int flagsAsInt = 0;
            // Acknowledged?
            final ICriteria critAck = Iterables.find(ops, new Predicate<ICriteria>()
            {
                @Override
                public boolean apply(final ICriteria crit)
                {
                    return crit.getType() == CriteriaType.EQUALS && "acknowledge".equals(crit.getPropertyName());
                }
            }, null);

            if( critAck != null )
            {
                flagsAsInt += ( (ICriteriaOperand.BooleanOperand)critAck.getOperands()[0]).getValue() ? EAlarmFlag.Acked.getIndex() : 0;
            }

            // Back to normal?
            final ICriteria critBackToNormal = Iterables.find(ops, new Predicate<ICriteria>()
            {
                @Override
                public boolean apply(final ICriteria crit)
                {
                    return crit.getType() == CriteriaType.EQUALS && "backToNormal".equals(crit.getPropertyName());
                }
            }, null);

            if( critBackToNormal != null )
            {
                flagsAsInt += ( (ICriteriaOperand.BooleanOperand)critBackToNormal.getOperands()[0]).getValue() ? EAlarmFlag.BackToNormal.getIndex() : 0;
            }

            // Ack executed?
            final ICriteria critAckExecuted = Iterables.find(ops, new Predicate<ICriteria>()
            {
                @Override
                public boolean apply(final ICriteria crit)
                {
                    return crit.getType() == CriteriaType.EQUALS && "acknowledgeExecuted".equals(crit.getPropertyName());
                }
            }, null);

            if( critAckExecuted != null )
            {
                flagsAsInt += ( (ICriteriaOperand.BooleanOperand)critAckExecuted.getOperands()[0]).getValue() ? EAlarmFlag.AckedExecuted.getIndex() : 0;
            }

            this.m_FlagAsInt = flagsAsInt;
        }

        @Override
        public ProcessState process(final ByteBuffer buffer, final long pos)
        {
            // Each enabled test can only clear matches, so an entry must pass every criterion
            // present. With no criteria, every entry matches.
            boolean matches = true;
            if( m_Uuid != null )
            {
                final long msb = getLongData(AlarmIndexData.UUID_MSB, buffer);
                final long lsb = getLongData(AlarmIndexData.UUID_LSB, buffer);

                if( m_Uuid[0] != msb || m_Uuid[1] != lsb )
                {
                    matches = false;
                }
            }

            if( m_UpdatedBetween != null || m_UpdatedLess != null )
            {
                final int updated = getIntData(AlarmIndexData.Updated, buffer);
                // Both bounds are inclusive. Example: between 2 and 5 keeps stored values 2
                // through 5.
                if( m_UpdatedBetween != null && ( m_UpdatedBetween[0] > updated || m_UpdatedBetween[1] < updated ) )
                {
                    matches = false;
                }

                // Equal values pass, so this acts as less-or-equal at the stored precision: with a
                // limit of 3, a stored 3 matches and a 4 does not.
                if( m_UpdatedLess != null && updated > m_UpdatedLess )
                {
                    matches = false;
                }
            }

            // Skipped when no flag is required. The entry must contain every bit of the mask, and
            // extra flags on the entry do not matter.
            if( m_FlagAsInt > 0 )
            {
                final int flags = getIntData(AlarmIndexData.Flags, buffer);
                if((flags & m_FlagAsInt) != m_FlagAsInt )
                {
                    matches = false;
                }
            }

            if( matches )
            {
                final int fileNr = getIntData(AlarmIndexData.FileNr, buffer);
                final int dataPos = getIntData(AlarmIndexData.Position, buffer);
                this.m_FileNrPosMultiMap.put(fileNr, dataPos);
                this.m_IndexPositions.add(pos);
            }

            return ProcessState.OK;
        }

        @Override
        public void postProcess() throws IOException
        {
        }

        @Override
        public Multimap<Integer, Integer> getDataFileNrPosMultiMap()
        {
            // Hands out an immutable copy, while getIndexPositions below returns the internal list
            // itself.
            return ImmutableMultimap.copyOf(m_FileNrPosMultiMap);
        }

        @Override
        public List<Long> getIndexPositions()
        {
            return m_IndexPositions;
        }
    }

    public static final class IndexNotToDeleteFinder implements IBlockHandler, IIndexFinder
    {
        private final Multimap<Integer, Integer> m_FileNrPosMultiMap = ArrayListMultimap.create();
        private final ArrayList<Long> m_IndexPositions = new ArrayList<>();
        private final Set<UUID> m_UuidsToDelete;

        /**
         * Converts the alarms to a UUID set once, so each entry needs only one set lookup.
         * Duplicate UUIDs collapse.
         */
        private IndexNotToDeleteFinder(final Collection<IAlarmEntity> alarms)
        {
            m_UuidsToDelete = FluentIterable.from(alarms).transform(new Function<IAlarmEntity, UUID>()
            {
                @Override
                public UUID apply(final IAlarmEntity alarm )
                {
                    return UUID.fromString(alarm.getUUID());
                }
            }).toSet();
        }

        @Override
        public ProcessState process(final ByteBuffer buffer, final long pos)
        {
            final long msb = getLongData(AlarmIndexData.UUID_MSB, buffer);
            final long lsb = getLongData(AlarmIndexData.UUID_LSB, buffer);

            final UUID uuid = new UUID(msb, lsb);
            // Entries whose UUID is in the set are left out, and every other entry is kept with
            // its data location and index position.
            if( !this.m_UuidsToDelete.contains( uuid ) )
            {
                final int fileNr = getIntData(AlarmIndexData.FileNr, buffer);
                final int dataPos = getIntData(AlarmIndexData.Position, buffer);
                this.m_FileNrPosMultiMap.put( fileNr, dataPos );
                this.m_IndexPositions.add( pos );
            }

            return ProcessState.OK;
        }

        @Override
        public void postProcess() throws IOException
        {
        }

        @Override
        public Multimap<Integer, Integer> getDataFileNrPosMultiMap()
        {
            return ImmutableMultimap.copyOf(m_FileNrPosMultiMap);
        }

        @Override
        public List<Long> getIndexPositions()
        {
            return m_IndexPositions;
        }
    }

    /**
     * Holds a source and a target path and runs AbstractBlockFile.moveTempFile on them when
     * process is called.
     */
    static class MoveOperation
    {
        private final Path m_From;
        private final Path m_To;

        public MoveOperation(final Path from, final Path to)
        {
            this.m_From = from;
            this.m_To = to;
        }

        public void process() throws IOException
        {
            AbstractBlockFile.moveTempFile(this.m_From, this.m_To);
        }
    }

    public static final class PositionFinder implements IBlockHandler, IPositionFinder
    {
        /**
         * -1 marks that no matching entry has been recorded. The getters return these values
         * unchanged when the UUID is not found.
         */
        private int m_DataFileId = -1;
        private int m_DataPos = -1;
        private long m_IndexPos = -1;

        private final long m_UuidMSB;
        private final long m_UuidLSB;

        private PositionFinder(final String uuid)
        {
            final UUID uuidObj = UUID.fromString(uuid);
            this.m_UuidMSB = uuidObj.getMostSignificantBits();
            this.m_UuidLSB = uuidObj.getLeastSignificantBits();
        }

        @Override
        public ProcessState process(final ByteBuffer buffer, final long pos)
        {
            final long msb = getLongData(AlarmIndexData.UUID_MSB, buffer);
            final long lsb = getLongData(AlarmIndexData.UUID_LSB, buffer);

            final ProcessState ret;
            // Returns Break on a match, unlike the other two handlers, which always return OK.
            if( this.m_UuidMSB == msb && this.m_UuidLSB == lsb )
            {
                m_DataFileId = getIntData(AlarmIndexData.FileNr, buffer);
                m_DataPos = getIntData(AlarmIndexData.Position, buffer);
                m_IndexPos = pos;
                ret = ProcessState.Break;
            }
            else
            {
                ret = ProcessState.OK;
            }
            return ret;
        }

        @Override
        public int getDataPosition()
        {
            return this.m_DataPos;
        }

        @Override
        public long getIndexPosition()
        {
            return this.m_IndexPos;
        }

        @Override
        public void postProcess() throws IOException
        {
        }

        @Override
        public int getDataFileId()
        {
            return this.m_DataFileId;
        }
    }
}
