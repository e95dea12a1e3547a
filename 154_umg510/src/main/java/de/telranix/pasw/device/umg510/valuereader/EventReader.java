/*
 * Reads fixed event records from a channel and turns each into an Event whose input and event type
 * are decoded from its status word. Records whose start does not exceed the stored "events" sync
 * mark are skipped. For each input and event type, m_EventsMap holds one pending event:
 * continuation records are merged into it, and other records store it and take its place.
 * flushEvents stores whatever is still pending after the channel ends, and the largest start time
 * seen becomes the new sync mark.
 */
package de.telranix.pasw.device.umg510.valuereader;

import de.telranix.pasw.device.Input;
import de.telranix.pasw.device.storage.IStorageValues;
import de.telranix.pasw.device.storage.StorageException;
import de.telranix.pasw.device.umg510.ValueFile;
import de.telranix.pasw.device.values.Event;
import de.telranix.pasw.device.values.EventType;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.ReadableByteChannel;
import java.util.HashMap;
import java.util.Map;

public class EventReader implements ValueFile.IValueReader {
    private static final String EVENT_LAST_SYNC_NAME = "events";
    /**
     * The 40-byte layout is start and end longs, an int, the status int, an int, a max float and a
     * min float; the final 4 bytes are not parsed.
     */
    private static final int ITEM_SIZE = 8 + 8 + 4 + 4 + 4 + 4 + 4 + 4;
    private static final int TYPE_INTERRUPTION = 0x1;
    private static final int TYPE_LOW = 0x2;
    private static final int TYPE_HIGH = 0x4;
    private static final int TYPE_SPEED = 0x8;
    private static final int TYPE_CONT = 0x8000;
    /**
     * Only the first four entries are used as map keys; a record's input is the low status byte
     * modulo 4, so index 5 maps to L2 like index 1.
     */
    private static final Input[] INPUTS = {Input.L1, Input.L2, Input.L3, Input.L4, Input.L1, Input.L2, Input.L3,
            Input.L4};

    private final IStorageValues m_Storage;
    private final ValueFile m_ValueFile;
    private final Map<Input, Map<EventType, Event>> m_EventsMap;

    /**
     * 0 and Long.MAX_VALUE mark the span as not yet set; the getters return them unchanged if no
     * valid record was read.
     */
    private long m_StartTime = 0;
    private long m_EndTime = Long.MAX_VALUE;

    public EventReader(final ValueFile p_ValueFile, final IStorageValues p_StorageValues) {
        m_Storage = p_StorageValues;
        m_ValueFile = p_ValueFile;
        m_EventsMap = new HashMap<Input, Map<EventType, Event>>();
        for (int i = 0; i < 4; ++i) {
            m_EventsMap.put(INPUTS[i], new HashMap<EventType, Event>());
        }
    }

    @Override
    public long getStartTime() {
        return m_StartTime;
    }

    @Override
    public long getEndTime() {
        return m_EndTime;
    }

    @Override
    public void read(final ReadableByteChannel p_Channel) throws IOException {

        int t_Result = 0;
        final ByteBuffer t_Data = ByteBuffer.allocate(ITEM_SIZE);
        long t_LastSync = m_Storage.getLastSync(EVENT_LAST_SYNC_NAME);
        long t_MaxLastSync = t_LastSync;

        while (t_Result >= 0) {
            t_Data.clear();
            while (t_Data.hasRemaining() && t_Result >= 0) {
                t_Result = p_Channel.read(t_Data);
            }
            if (!t_Data.hasRemaining()) {
                if (m_ValueFile.checkItem(t_Data)) {
                    t_Data.flip();
                    final long t_StartTime = t_Data.getLong() * 1000;
                    final long t_EndTime = t_Data.getLong() * 1000;
                    // This keeps the earliest start and the latest end across records.
                    m_StartTime = m_StartTime == 0 ? t_StartTime : Math.min(m_StartTime, t_StartTime);
                    m_EndTime = m_EndTime == Long.MAX_VALUE ? t_EndTime : Math.max(m_EndTime, t_EndTime);

                    t_Data.getInt();
                    int t_Status = t_Data.getInt();
                    t_Data.getInt();
                    final float t_Max = t_Data.getFloat();
                    final float t_Min = t_Data.getFloat();
                    final Event t_Event = new Event();
                    t_Event.setStartTime(t_StartTime);
                    t_Event.setEndTime(t_EndTime);
                    t_Event.setInput(INPUTS[(t_Status & 0xFF) % 4]);
                    t_Event.setEventType(getEventType(t_Status));
                    // Min and max are ordered so that min never exceeds max, even when the record
                    // stores them swapped.
                    t_Event.setMin(Math.min(t_Min, t_Max));
                    t_Event.setAvg(t_Min);
                    t_Event.setMax(Math.max(t_Min, t_Max));
                    // The sync mark advances for every record that passes the item check,
                    // including records skipped below as already synced.
                    t_MaxLastSync = Math.max(t_MaxLastSync, t_Event.getStartTime());

                    if (t_Event.getStartTime() > t_LastSync) {
                        // Bit 15 of the status marks a continuation of the pending event with the
                        // same input and type.
                        if ((t_Status & TYPE_CONT) != 0) {
                            mergeEvent(t_Event);
                        }
                        else {
                            saveEvent(t_Event);
                        }
                    }
                }
                else {
                    m_ValueFile.setProblem(ValueFile.Problems.WrongChecksum);
                }
            }
            else if (t_Data.position() > 0) {
                m_ValueFile.setProblem(ValueFile.Problems.WrongFileSize);
                m_ValueFile.logWarning(
                        "Wrong file size " + (t_Data.limit() - t_Data.position()) + " Bytes missing[%s]");
            }
        }
        // Pending events are flushed before the sync mark is written. If flushing throws, the mark
        // is not advanced.
        flushEvents();
        m_Storage.setLastSync(EVENT_LAST_SYNC_NAME, t_MaxLastSync);
    }

    /**
     * If nothing is pending for this input and type, the continuation itself becomes the pending
     * event.
     */
    private void mergeEvent(Event p_NewEvent) {
        final Event t_AggEvent = m_EventsMap.get(p_NewEvent.getInput()).get(p_NewEvent.getEventType());
        if (t_AggEvent != null) {
            mergeEvent(t_AggEvent, p_NewEvent);
        }
        else {
            m_EventsMap.get(p_NewEvent.getInput()).put(p_NewEvent.getEventType(), p_NewEvent);
        }
    }

    /**
     * This widens the pending event to span both events, keeps the extreme min and max, and
     * weights the averages by duration; e.g. avg 10 over 2000 and avg 20 over 1000 give (20000 +
     * 20000) / 3000 ≈ 13.33.
     */
    private void mergeEvent(Event p_AggEvent, Event p_NewEvent) {
        final long t_AggDuration = p_AggEvent.getEndTime() - p_AggEvent.getStartTime();
        final long t_NewDuration = p_NewEvent.getEndTime() - p_NewEvent.getStartTime();
        final double t_AggAvg = p_AggEvent.getAvg();
        final double t_NewAvg = p_NewEvent.getAvg();
        p_AggEvent.setStartTime(Math.min(p_AggEvent.getStartTime(), p_NewEvent.getStartTime()));
        p_AggEvent.setEndTime(Math.max(p_AggEvent.getEndTime(), p_NewEvent.getEndTime()));
        p_AggEvent.setAvg((float) ((t_AggAvg * t_AggDuration + t_NewAvg * t_NewDuration) / (t_NewDuration + t_AggDuration)));
        p_AggEvent.setMax(Math.max(p_AggEvent.getMax(), p_NewEvent.getMax()));
        p_AggEvent.setMin(Math.min(p_AggEvent.getMin(), p_NewEvent.getMin()));
    }

    /**
     * A non-continuation record closes the pending event of its input and type: the old event is
     * stored now, and the new one waits until another record or flushEvents stores it.
     */
    private void saveEvent(Event p_Event) throws StorageException {
        final Event t_OldEvent = m_EventsMap.get(p_Event.getInput()).get(p_Event.getEventType());
        if (t_OldEvent != null) {
            m_Storage.storeEvent(t_OldEvent);
        }
        m_EventsMap.get(p_Event.getInput()).put(p_Event.getEventType(), p_Event);
    }

    /**
     * The low status byte selects the channel and the byte above it carries the flags. Below 4,
     * only the high flag is tested, giving CurrentOver, and otherwise the result stays
     * VoltageOver. For other channels, later checks override earlier ones, so the precedence is
     * fast change, outage, under, over; e.g. status 0x0305 has flags 0x03 and yields
     * VoltageOutage.
     */
    private EventType getEventType(int p_Status) {
        EventType t_EventType = EventType.VoltageOver;
        int t_Mask = p_Status >> 8;
        if ((p_Status & 0xFF) < 4) {
            if ((t_Mask & TYPE_HIGH) != 0) {
                t_EventType = EventType.CurrentOver;
            }
        }
        else {
            if ((t_Mask & TYPE_HIGH) != 0) {
                t_EventType = EventType.VoltageOver;
            }
            
            if ((t_Mask & TYPE_LOW) != 0) {
                t_EventType = EventType.VoltageUnder;
            }
            
            if ((t_Mask & TYPE_INTERRUPTION) != 0) {
                t_EventType = EventType.VoltageOutage;
            }
            
            if ((t_Mask & TYPE_SPEED) != 0) {
                t_EventType = EventType.VoltageFastChange;
            }
        }
        return t_EventType;
    }

    /**
     * Walks the four inputs so that every pending event, merged or not, reaches storage after the
     * stream ends.
     */
    private void flushEvents() throws StorageException {
        for (int i = 0; i < 4; ++i) {
            for (Event t_Event : m_EventsMap.get(INPUTS[i]).values()) {
                if (t_Event != null) {
                    m_Storage.storeEvent(t_Event);
                }
                else {
                    System.err.println("NULL");
                }
            }
        }
    }
}
