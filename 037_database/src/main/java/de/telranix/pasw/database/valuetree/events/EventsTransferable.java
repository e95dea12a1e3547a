/*
 * Carries events in drag and drop under a single private flavor. The events come either from a
 * given collection or from a statistic range that is queried again each time getEvents is called.
 * A receiver gets the transferable itself from getTransferData and then calls getEvents.
 */
package de.telranix.pasw.database.valuetree.events;

import de.telranix.pasw.database.values.Event;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Transferable, die mehrere Ereignisse enthalten kann.
 */
public class EventsTransferable implements Transferable {

    public static final DataFlavor DATA_FLAVOR = new DataFlavor(EventsTransferable.class, "EventsTransferable");

    private final IEventSource m_EventSource;

    public EventsTransferable(Collection<Event> events) {
        // Keeps a reference to the collection; a copy is only taken when getEvents is called.
        m_EventSource = new CollectionSource(events);
    }

    public EventsTransferable(EventStatisticCollection evs, long start, long end) {
        m_EventSource = new StatisticSource(evs, start, end);
    }

    public List<Event> getEvents() {
        return m_EventSource.getEvents();
    }

    @Override
    public DataFlavor[] getTransferDataFlavors() {
        return new DataFlavor[] {DATA_FLAVOR};
    }

    @Override
    public boolean isDataFlavorSupported(DataFlavor flavor) {
        return DATA_FLAVOR.equals(flavor);
    }

    @Override
    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
        if (DATA_FLAVOR.equals(flavor)) {
            // The transferable is its own payload, so receivers cast it and call getEvents.
            return this;
        }
        throw new UnsupportedFlavorException(flavor);
    }

    private static interface IEventSource {

        List<Event> getEvents();
    }

    private static class CollectionSource implements IEventSource {

        private final Collection<Event> m_Source;

        private CollectionSource(Collection<Event> source) {
            m_Source = source;
        }

        @Override
        public List<Event> getEvents() {
            // Returns a fresh copy, so callers can change the list without touching the source
            // collection.
            return new ArrayList<Event>(m_Source);
        }
    }

    private static class StatisticSource implements IEventSource {

        private final EventStatisticCollection m_Source;
        private final long m_Start;
        private final long m_End;

        private StatisticSource(EventStatisticCollection source, long start, long end) {
            m_Source = source;
            m_Start = start;
            m_End = end;
        }

        @Override
        public List<Event> getEvents() {
            // No caching: every call runs a new query for the stored range.
            return m_Source.getList(m_Start, m_End);
        }

    }
}
