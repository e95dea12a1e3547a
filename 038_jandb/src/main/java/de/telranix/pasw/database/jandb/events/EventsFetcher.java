/*
 * Loads matching events from each EventFile a directory walk passes to processFile and appends
 * them to the caller's collection. One instance spans the whole walk, and its one offset counter
 * is handed to every file. The range therefore picks events by position among all matches in visit
 * order, not within each file.
 */
package de.telranix.pasw.database.jandb.events;

import com.google.common.collect.Range;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.database.jandb.base.IFileProcessor;
import de.telranix.pasw.database.values.Event;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.measure.api.EventType;

import java.io.IOException;
import java.util.Collection;
import java.util.concurrent.atomic.AtomicInteger;

class EventsFetcher implements IFileProcessor<EventFile> {

    /**
     * Starts at 0 and is never reset, so an instance serves one walk; reusing it would shift every
     * later position past the range.
     */
    private final AtomicInteger m_CurOffset = new AtomicInteger(0);
    private final DeviceInformation m_DevInfo;
    private final IValueFetcher m_Fetcher;
    private final EventType m_EType;
    private final Input m_Input;
    private final long m_Start;
    private final long m_End;
    private final Collection<Event> m_Evts;
    private final Task m_Task;
    private final Range<Integer> m_Range;

    EventsFetcher(DeviceInformation devInfo, IValueFetcher fetcher, EventType eType, Input input, long start, long end, Collection<Event> evts, Task task, Range<Integer> range) {
        m_DevInfo = devInfo;
        m_Fetcher = fetcher;
        m_EType = eType;
        m_Input = input;
        m_Start = start;
        m_End = end;
        m_Evts = evts;
        m_Task = task;
        m_Range = range;
    }

    @Override
    public void processFile(EventFile eventFileForYear) throws IOException {
        // The shared offset is passed by reference, so increments made while reading this file
        // carry into the next one.
        eventFileForYear.getEvents(m_DevInfo, m_Fetcher, m_EType, m_Input, m_Start, m_End, m_Evts, m_Task, m_Range, m_CurOffset);
    }

}
