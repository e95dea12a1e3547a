package de.telranix.pasw.database.jandb.transients;

import com.google.common.collect.Range;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.database.jandb.base.AbstractBlockFile;
import de.telranix.pasw.database.values.Transient;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.measure.api.ITransient;
import de.telranix.pasw.value.core.measure.api.TransientType;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Path;
import java.util.Collection;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A file to store transients.
 *
 */
public class TransientFile extends AbstractBlockFile {

    /**
     * The ordinal written by addTransient indexes this array. Reordering or inserting
     * TransientType constants changes the meaning of records already on disk.
     */
    private static final TransientType[] TRANSIENT_TYPES = TransientType.values();
    /**
     * The frame layout is: int register number at bytes 0-3, int type ordinal at 4-7, long start
     * at 8-15, long end at 16-23, float max at 24-27, and float energy at 28-31.
     */
    private static final int TRANSIENT_FRAME = 32; //32 bytes total for one Transient

    TransientFile(Path trnsFile) {
        super(trnsFile, TRANSIENT_FRAME);
    }

    /**
     * Put buffer into file.
     *
     * @throws IOException on error
     */
    @Override
    public void flush() throws IOException {
        this.flushInter();
    }

    /**
     * Add a Transient
     * @param trans transient to add
     */
    void addTransient(ITransient trans){
        ByteBuffer buffer = this.allocateBlock();
        buffer.putInt(trans.getValueType().getRegisterNumber());
        // The ordinal is stored rather than the name; see TRANSIENT_TYPES.
        buffer.putInt(trans.getType().ordinal());
        buffer.putLong(trans.getStartTime());
        buffer.putLong(trans.getEndTime());
        buffer.putFloat(trans.getMax());
        buffer.putFloat(trans.getEnergy());

        // Flip so the block is read from position 0 up to the 32 bytes just written.
        buffer.flip();
        this.addBlock(buffer);
    }

    /**
     * Get the number of transients in this file.
     *
     * @param vType type of value
     * @param start filter start date
     * @param end   filter end date
     * @return number of transients in this file
     * @throws IOException on error
     */
    public int countTransients(ValueType vType, long start, long end) throws IOException {
        // This is the nested block handler TransientFile.TransientCounter, not the package-level
        // class of the same name.
        TransientCounter counter = new TransientCounter(vType, start, end);
        this.processFile(counter);

        return counter.getCount();
    }

    /**
     * Read all transients in this file.
     *
     * @param devInfo   Bean to initialize transients.
     * @param fetcher   Bean to fetch related entries.
     * @param vType     type of value
     * @param start     filter start date
     * @param end       filter end date
     * @param result    By fetcher filled values
     * @param range     Range of interesting number.
     * @param curOffset current index of all transients
     * @throws IOException on error
     */
    public void getTransients(DeviceInformation devInfo, IValueFetcher fetcher, ValueType vType, long start, long end, Collection<Transient> result, Task task, Range<Integer> range, AtomicInteger curOffset) throws IOException {
        // curOffset comes from the caller and is not reset, so the range continues from offsets
        // used by earlier files.
        TransientLoader loader = new TransientLoader(devInfo, fetcher, vType, start, end, result, range, curOffset);
        this.processFile(loader);
    }

    @Override
    protected AbstractBlockFile createTempFile() {
        return new TransientFile(this.getTempFilePath());
    }

    @Override
    protected int[] getPosStartEnd() {
        // These are the byte offsets of the start and end longs within a frame. They must match
        // the layout written in addTransient.
        return new int[]{8,16};
    }

    /**
     * Handler to count the number of transients in a file.
     */
    private final static class TransientCounter implements IBlockHandler {

        private int m_Counter = 0;
        private final ValueType m_Type;
        private final long m_Start;
        private final long m_End;

        private TransientCounter(ValueType vType, long start, long end) {
            m_Type = vType;
            m_Start = start;
            m_End = end;
        }

        @Override
        public boolean process(ByteBuffer buffer) {
            int aVType = buffer.getInt();
            // The type is read only to advance the buffer to the start time.
            buffer.getInt(); // aType
            long aStart = buffer.getLong();
            long aEnd = buffer.getLong();

            // A null vType matches every value type. Overlap is inclusive at both ends, so a
            // record ending exactly at m_Start is counted.
            if ((m_Type == null || aVType == m_Type.getRegisterNumber())
                    && aStart <= m_End && aEnd >= m_Start) { //Is in Timeframe
                m_Counter++;
            }
            return true;
        }

        @Override
        public void postProcess() {
        }

        /**
         * Get the number of transients in this file.
         *
         * @return number of transients in this file
         */
        public int getCount() {
            return m_Counter;
        }
    }

    /**
     * Handler to get the transients in a file.
     */
    private final static class TransientLoader implements IBlockHandler {

        private final ValueType m_Type;
        private final long m_Start;
        private final long m_End;
        private final IValueFetcher m_ValueFetcher;
        private final Collection<Transient> m_Result;
        private final DeviceInformation m_DeviceInfo;
        private final Range<Integer> m_Range;
        private final AtomicInteger m_CurOffset;

        private TransientLoader(DeviceInformation devInfo, IValueFetcher fetcher, ValueType vType, long start, long end, Collection<Transient> trns, Range<Integer> range, AtomicInteger curOffset) {
            m_Type = vType;
            m_Start = start;
            m_End = end;
            m_DeviceInfo = devInfo;
            m_ValueFetcher = fetcher;
            m_Result = trns;
            m_Range = range;
            m_CurOffset = curOffset;
        }

        @Override
        public boolean process(ByteBuffer buffer) {
            int aVType = buffer.getInt();
            int aType = buffer.getInt();
            long aStart = buffer.getLong();
            long aEnd = buffer.getLong();

            if ((m_Type == null || aVType == m_Type.getRegisterNumber())
                    && aStart <= m_End && aEnd >= m_Start && m_Range.contains(m_CurOffset.getAndIncrement())) { //Is in Timeframe
                Transient newTrns = new Transient(m_DeviceInfo, m_ValueFetcher);

                float max = buffer.getFloat();
                float energy = buffer.getFloat();
                newTrns.setValueType(ValueType.valueOf(aVType));
                // An ordinal outside the enum's current size throws
                // ArrayIndexOutOfBoundsException.
                newTrns.setType(TransientFile.TRANSIENT_TYPES[aType]);
                newTrns.setStartTime(aStart);
                newTrns.setEndTime(aEnd);
                newTrns.setMax(max);
                newTrns.setEnergy(energy);

                m_Result.add(newTrns);
            }

            return true;
        }

        @Override
        public void postProcess() {
        }
    }
}
