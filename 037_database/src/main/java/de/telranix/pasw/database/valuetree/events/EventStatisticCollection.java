/*
 * Event version of the statistic: adding an event only records its times for counting, and getList
 * asks the value fetcher again for the events of this type in the requested range.
 */
package de.telranix.pasw.database.valuetree.events;

import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.database.values.Event;
import de.telranix.pasw.database.valuetree.base.BaseStatisticCollection;
import de.telranix.pasw.value.core.measure.api.EventType;

import java.util.ArrayList;
import java.util.List;

public class EventStatisticCollection extends BaseStatisticCollection<Event> {

    private final EventType m_EventType;

    public EventStatisticCollection(EventType type, IValueFetcher fetcher) {
        super(fetcher);
        m_EventType = type;
    }

    @Override
    public boolean add(Event e) {
        // The event itself is not kept, and true is returned for every event.
        handleAdd(e.getStartTime(), e.getEndTime());
        return true;
    }

    @Override
    public List<Event> getList(long start, long end) {
        List<Event> list = new ArrayList<Event>(10000);
        this.getValueFetcher().getEvents(m_EventType, start, end, list);
        return list;
    }
}
