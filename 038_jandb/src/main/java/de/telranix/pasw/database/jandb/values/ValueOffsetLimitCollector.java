package de.telranix.pasw.database.jandb.values;

import com.google.common.collect.Range;

import de.telranix.pasw.database.jandb.values.storageframe.IStorageFrame;
import de.telranix.pasw.database.values.Value;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Collects {@link Value}s within a time interval whose running offset lies in a given range.
 */
final class ValueOffsetLimitCollector implements IStorageFrameHandler
{
    final List<Value> m_Result;
    final long m_Start;
    final long m_End;

    private final Range<Integer> m_Range;

    /**
     * The counter is supplied by the caller, so offsets keep counting across every frame this
     * handler sees and across any other handler that shares the same counter.
     */
    private final AtomicInteger m_CurOffset;

    /**
     * CONSTRUCTOR.
     * <p>
     * @param start the start timestamp
     * @param end the end timestamp
     * @param target the target to store the values in
     * @param range the range of offsets whose values are collected
     * @param curOffset the running offset counter, advanced for every value inside the time interval
     */
    public ValueOffsetLimitCollector(final long start, final long end, final List<Value> target, final Range<Integer> range, final AtomicInteger curOffset)
    {
        m_Start = start;
        m_End = end;
        m_Result = target;
        m_Range = range;
        m_CurOffset = curOffset;
    }

    @Override
    public void process(final IStorageFrame storageFrame) throws IOException
    {
        ValueOffsetLimitCollector.this.extractValues(storageFrame, m_Start, m_End, m_Result, m_Range, m_CurOffset);
    }

    @Override
    public void doFinally() throws IOException
    {
    }
    /**
     * Extracts {@link Value}s from the given {@link IStorageFrame} to a target list.
     * <p>
     * @param frame the frame
     * @param start the start
     * @param end the end
     * @param result the target
     * @param range the range of offsets whose values are collected
     * @param curOffset the running offset counter
     */
    private void extractValues(final IStorageFrame frame, final long start, final long end, final List<Value> result, final Range<Integer> range, final AtomicInteger curOffset)
    {
        // bounds are checked inclusively on both sides
        if (frame.getEndtime() >= start && frame.getStarttime() <= end)
        {
            final Value[] values = frame.getValues();
            for (final Value value : values)
            {
                // bounds are checked inclusively on both sides
                if (value.getEndDate() >= start && value.getStartDate() <= end)
                {
                    // getAndIncrement returns the value before incrementing. Starting at 0, a
                    // range of [2..4] therefore collects the third to fifth matching values in
                    // frame order.
                    final int incOffset = curOffset.getAndIncrement();
                    // Every value inside the time interval advances the counter, even when it is
                    // outside the range. Values past the upper bound are skipped, but scanning
                    // does not stop.
                    if (range.contains(incOffset))
                    {
                        result.add(value);
                    }
                }
            }
        }
    }
}
