/*
 * Stores flags as fixed 20-byte blocks in a block file and scans them with handler objects. Each
 * block holds start time, end time and a flag bitmask. Counting and loading both test every block
 * for overlap with an inclusive time window. Loading also pages the overlapping blocks by a
 * running offset and turns the bitmask into FlagType entries.
 */
package de.telranix.pasw.database.jandb.flags;

import com.google.common.collect.Range;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.jandb.base.AbstractBlockFile;
import de.telranix.pasw.database.values.Flag;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.value.core.measure.api.FlagType;
import de.telranix.pasw.value.core.measure.api.IFlag;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Path;
import java.util.Collection;
import java.util.concurrent.atomic.AtomicInteger;

/** 
 * @category data
 */
public class FlagFile extends AbstractBlockFile {

    private static final FlagType[] FLAG_TYPES = FlagType.values();

    /**
     * Block size in bytes: two 8-byte longs for start and end plus a 4-byte int bitmask, 8 + 8 + 4
     * = 20.
     */
    private static final int FLAG_FRAME = 20;

    FlagFile(Path flagFile) {
        super(flagFile, FLAG_FRAME);
    }

    @Override
    public void flush() throws IOException {
        flushInter();
    }

    void addFlag(IFlag value) {
        ByteBuffer buf = allocateBlock();
        buf.putLong(value.getStartTime());
        buf.putLong(value.getEndTime());
        buf.putInt(value.getFlag());
        // Flipping sets the limit to the 20 written bytes and the position to 0, so the block is
        // handed over ready to be read.
        buf.flip();
        addBlock(buf);        
    }
    
    int countFlags(long start, long end) throws IOException {
        // Refers to the nested FlagCounter below, which has getCount, not to the package-level
        // class of the same name.
        FlagCounter counter = new FlagCounter(start, end);
        processFile(counter);
        return counter.getCount();
    }
    
    public void getFlags(DeviceInformation devInfo, long start, long end, Collection<Flag> flags, Task task,
            Range<Integer> range, AtomicInteger curOffset) throws IOException {

        FlagLoader loader = new FlagLoader(devInfo,start, end, flags, range, curOffset);
        processFile(loader);

    }

    @Override
    protected AbstractBlockFile createTempFile() {
        return new FlagFile(getTempFilePath());
    }

    @Override
    protected int[] getPosStartEnd() {
        // Byte offsets of the start and end timestamps inside a block: start at 0, end directly
        // after the first long at 8.
        return new int[]{0, Long.BYTES};
    }
    
    private static final class FlagCounter implements IBlockHandler {
        private int m_Counter = 0;
        private final long m_Start ;
        private final long m_End ;

        private FlagCounter(long start, long end) {
            m_Start = start;
            m_End = end;
        }

        @Override
        public boolean process(ByteBuffer byteBuffer) {
            long aStart = byteBuffer.getLong();
            long aEnd = byteBuffer.getLong();
            // Inclusive overlap test: a flag from 100 to 200 counts for the window 150 to 300 and
            // for 200 to 300, but not for 201 to 300.
            if (aStart <= m_End && aEnd >= m_Start) {
                m_Counter++;
            }
            
            return true;
        }

        @Override
        public void postProcess() throws IOException {            
        }

        public int getCount() {
            return m_Counter;
        }
        
    }

    private static final class FlagLoader implements IBlockHandler {

        private final long m_Start;

        private final long m_End;

        private final Collection<Flag> m_Result;

        private final DeviceInformation m_DeviceInfo;

        private final Range<Integer> m_Range;

        private final AtomicInteger m_CurOffset;

        private FlagLoader(DeviceInformation devInfo, long start, long end, Collection<Flag> flags, Range<Integer> range, AtomicInteger curOffset) {
            m_Start = start;
            m_End = end;
            m_DeviceInfo = devInfo;
            m_Result = flags;
            m_Range = range;
            m_CurOffset = curOffset;
        }

        @Override
        public boolean process(ByteBuffer byteBuffer) {
            long aStart = byteBuffer.getLong();
            long aEnd = byteBuffer.getLong();
            if (aStart <= m_End && aEnd >= m_Start) {
                // getAndIncrement yields the offset before this match, and every overlapping flag
                // advances it even when outside the range; with createRange(2, 2), matches 0 and 1
                // are skipped, 2 and 3 are added, later ones skipped.
                if(m_Range.contains(m_CurOffset.getAndIncrement())){
                    int flag = byteBuffer.getInt();
                    Flag newFlag = new Flag(m_DeviceInfo);
                    newFlag.setStartTime(aStart);
                    newFlag.setEndTime(aEnd);
                    // Each FlagType whose bit is set in the mask is added, so a mask with two
                    // matching bits yields one Flag carrying two types.
                    for (FlagType v : FLAG_TYPES) {
                        if ((flag & v.getFlag()) != 0) {
                            newFlag.addFlag(v);
                        }
                    }
                    m_Result.add(newFlag);
                }
            }
            return true;
        }

        @Override
        public void postProcess() throws IOException {
        }
    }

}
