/*
 * Keeps events as fixed 40-byte records in a block file and scans them to count or load events
 * matching an input, a type and a time window. addEvent packs one record and hands it to addBlock.
 * countEvents and getEvents give the inherited processFile a handler whose process method decodes
 * one record per buffer. Record layout: input ordinal (bytes 0-3), type ordinal (4-7), start long
 * (8-15), end long (16-23), then four floats: min, avg, max and limit (24-39).
 */
package de.telranix.pasw.database.jandb.events;

import com.google.common.collect.Range;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.database.jandb.base.AbstractBlockFile;
import de.telranix.pasw.database.values.Event;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.measure.api.EventType;
import de.telranix.pasw.value.core.measure.api.IEvent;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Path;
import java.util.Collection;
import java.util.concurrent.atomic.AtomicInteger;

public class EventFile extends AbstractBlockFile {

    /**
     * These cached values() arrays turn stored ordinals back into enum constants, so reordering
     * either enum's constants would change the meaning of records already written.
     */
    private static final EventType[] EVENT_TYPES = EventType.values();
    private static final Input[] INPUTS = Input.values();
    /**
     * Record size in bytes: 4 + 4 for the ordinals, 8 + 8 for start and end, and 4 × 4 for the
     * floats, giving 40.
     */
    private static final int EVENT_FRAME = 40;

    EventFile(Path evtFile) {
        super(evtFile, EVENT_FRAME);
    }

    @Override
    public void flush() throws IOException {
        flushInter();
    }

    /**
     * Fields are written in exactly the order both handlers read them. The flip sets the position
     * to 0 and the limit to the 40 written bytes before addBlock takes the buffer.
     */
    void addEvent(IEvent event) {
        ByteBuffer buffer = allocateBlock();
        buffer.putInt(event.getInput().ordinal());
        buffer.putInt(event.getEventType().ordinal());
        buffer.putLong(event.getStartTime());
        buffer.putLong(event.getEndTime());
        buffer.putFloat(event.getMin());
        buffer.putFloat(event.getAvg());
        buffer.putFloat(event.getMax());
        buffer.putFloat(event.getLimit());
        buffer.flip();
        addBlock(buffer);
    }

    int countEvents(EventType eType, Input input, long start, long end) throws IOException {
        // This resolves to the nested EventCounter below, not the package-level class, and its
        // constructor takes input before type.
        EventCounter counter = new EventCounter(input, eType, start, end);
        processFile(counter);
        return counter.getCount();
    }

    public void getEvents(DeviceInformation devInfo, IValueFetcher fetcher, EventType eType, Input input, long start, long end, Collection<Event> evts, Task task, Range<Integer> range, AtomicInteger curOffset) throws IOException {
        EventLoader loader = new EventLoader(devInfo, fetcher, input, eType, start, end, evts, range, curOffset);
        processFile(loader);
    }

    @Override
    protected AbstractBlockFile createTempFile() {
        return new EventFile(getTempFilePath());
    }

    /**
     * Byte offsets of the start and end longs inside a record, matching the layout addEvent
     * writes.
     */
    @Override
    protected int[] getPosStartEnd() {
        return new int[]{8, 16};
    }

    private final static class EventCounter implements IBlockHandler {

        private int m_Counter = 0;
        private final Input m_Input;
        private final EventType m_Type;
        private final long m_Start;
        private final long m_End;

        private EventCounter(Input input, EventType eType, long start, long end) {
            m_Input = input;
            m_Type = eType;
            m_Start = start;
            m_End = end;
        }

        @Override
        public boolean process(ByteBuffer buffer) {
            // Only the first 24 bytes are read; counting never needs the four floats.
            int aInput = buffer.getInt();
            int aType = buffer.getInt();
            long aStart = buffer.getLong();
            long aEnd = buffer.getLong();
            // A null input or type filter matches every value. The overlap test uses inclusive
            // ends: for window 100..200, an event 50..100 counts and one 201..300 does not.
            boolean isInputAndTypeOk = (m_Input == null || aInput == m_Input.ordinal()) && (m_Type == null || aType == m_Type.ordinal());
            if (isInputAndTypeOk && aStart <= m_End && aEnd >= m_Start) {
                m_Counter++;
            }
            // Returns true for every record, matching or not.
            return true;
        }

        public int getCount() {
            return m_Counter;
        }

        @Override
        public void postProcess() throws IOException {
        }

    }

    private final static class EventLoader implements IBlockHandler {

        private final Input m_Input;
        private final EventType m_Type;
        private final long m_Start;
        private final long m_End;
        private final IValueFetcher m_ValueFetcher;
        private final Collection<Event> m_Result;
        private final DeviceInformation m_DeviceInfo;
        private final Range<Integer> m_Range;
        private final AtomicInteger m_CurOffset;

        private EventLoader(DeviceInformation devInfo, IValueFetcher fetcher, Input input, EventType eType, long start, long end, Collection<Event> evts, Range<Integer> range, AtomicInteger curOffset) {
            m_Input = input;
            m_Type = eType;
            m_Start = start;
            m_End = end;
            m_DeviceInfo = devInfo;
            m_ValueFetcher = fetcher;
            m_Result = evts;
            m_Range = range;
            m_CurOffset = curOffset;
        }

        @Override
        public boolean process(ByteBuffer buffer) {
            int aInput = buffer.getInt();
            int aType = buffer.getInt();
            long aStart = buffer.getLong();
            long aEnd = buffer.getLong();
            boolean isInputAndTypeOk = (m_Input == null || aInput == m_Input.ordinal()) && (m_Type == null || aType == m_Type.ordinal());
            // Because && short-circuits, the offset advances only for events that pass the filter
            // and window checks, so range indexes matches. Example: range [10,19] loads the 11th
            // through 20th match across all files sharing curOffset, while earlier matches only
            // advance the counter.
            if (isInputAndTypeOk && aStart <= m_End && aEnd >= m_Start && m_Range.contains(m_CurOffset.getAndIncrement())) {
                // The floats are read only after a record passes, since they follow the 24 bytes
                // already consumed.
                float min = buffer.getFloat();
                float avg = buffer.getFloat();
                float max = buffer.getFloat();
                float limit = buffer.getFloat();
                Event newEvent = new Event(m_DeviceInfo, m_ValueFetcher);
                // The stored ordinals index the cached arrays; an ordinal outside them throws
                // ArrayIndexOutOfBoundsException.
                newEvent.setInput(INPUTS[aInput]);
                newEvent.setEventType(EVENT_TYPES[aType]);
                newEvent.setStartTime(aStart);
                newEvent.setEndTime(aEnd);
                newEvent.setMin(min);
                newEvent.setAvg(avg);
                newEvent.setMax(max);
                newEvent.setLimit(limit);
                m_Result.add(newEvent);
            }
            return true;
        }

        @Override
        public void postProcess() throws IOException {
        }

    }

}
