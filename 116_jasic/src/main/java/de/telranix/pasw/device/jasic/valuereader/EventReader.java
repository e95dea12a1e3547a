/*
 * Decodes a stream of fixed-size 40-byte little-endian event records into events, stores those
 * newer than the last event sync, and then advances that sync time to the newest stored start.
 * Each record is checked against its own XOR checksum before decoding. Start events are held in
 * m_StartEvents under their reason with the start/end bits stripped until the matching end event
 * arrives, and that end event then takes over the start's start time.
 */
package de.telranix.pasw.device.jasic.valuereader;

import de.telranix.pasw.device.core.storage.api.storage.TimeInFutureException;
import de.telranix.pasw.device.jasic.storage.StorageParameters;
import de.telranix.pasw.device.jasic.valuereader.api.Problems;
import de.telranix.pasw.device.jasic.valuereader.events.EventDecoder;
import de.telranix.pasw.value.core.measure.api.IEvent;
import de.telranix.pasw.value.impl.measure.impl.Event;
import de.telranix.pasw.value.impl.measure.impl.InputTools;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.ReadableByteChannel;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Lookup;

public class EventReader extends BaseEventReader {

    /**
     * 4 (reason) + 2*8 (start, end) + 4*4 (limit, max, min, avg) + 4 (checksum) = 40 bytes.
     */
    private static final int EVT_RECSIZE = Integer.BYTES + 2 * Double.BYTES + 4 * Float.BYTES + Integer.BYTES;
    private static final Logger LOGGER = Logger.getLogger(EventReader.class.getName());

    private final ByteBuffer m_EventData;
    /**
     * Pending start events keyed by stripped reason; the map is not cleared between reads, so
     * unmatched starts stay for later reads on the same reader.
     */
    private final Map<Integer, Event> m_StartEvents = new HashMap<>();
    private final boolean m_IsULLSetInConfiguration;
    /**
     * Files already logged with a checksum error, so the INFO message appears once per file.
     */
    private final Set<String> m_FilesContainingCheckSumError = new HashSet<>();

    public EventReader(Lookup paramLookup) {
        super(paramLookup);

        m_EventData = ByteBuffer.allocate(EVT_RECSIZE);
        m_EventData.order(ByteOrder.LITTLE_ENDIAN);
        m_IsULLSetInConfiguration = paramLookup.lookup(StorageParameters.class).isULL();
    }

    @Override
    protected void readDataIntern(final ReadableByteChannel inChannel) throws IOException {
        final long lastEvt = getLastSyncEvents();
        long maxEvtTime = lastEvt;
        int readResult = 0;

        while (readResult >= 0) {
            m_EventData.clear();
            // Reading stops once the channel returns -1; a partial last record then fails the
            // hasRemaining check and is dropped without a problem entry.
            while (m_EventData.hasRemaining() && (readResult >= 0)) {
                readResult = inChannel.read(m_EventData);
            }

            if (!m_EventData.hasRemaining()
                    && checkEvent(m_EventData)) {
                final IEvent event = decodeEvent();
                // Start events and undecodable records yield null; only events starting after the
                // last sync are stored, and maxEvtTime follows the latest stored start.
                if (event != null
                        && event.getStartTime() > lastEvt) {
                    try {
                        getStorageValues().storeEvent(event);
                        maxEvtTime = Math.max(maxEvtTime, event.getStartTime());
                    } catch (TimeInFutureException timeInFutureException) {
                        // Zeitstempel liegt in der Zukunft
                        LOGGER.log(Level.FINE, "Error getting maxEvtTime.", timeInFutureException);
                        addProblem(Problems.TimesInFuture);
                    }
                }
            }
        }

        // Called even when nothing was stored, in which case it writes back the old last sync.
        setLastSyncEvents(maxEvtTime);
    }

    private boolean checkEvent(final ByteBuffer eventData) {
        eventData.flip();
        int chk = 0;
        // XORs the first nine ints, leaving the last four bytes, which hold the stored checksum
        // read next.
        while (eventData.remaining() > 4) {
            chk ^= eventData.getInt();
        }
        final int originalChk = eventData.getInt();
        if (originalChk != chk) {
            addProblem(Problems.WrongChecksum);
            if (!m_FilesContainingCheckSumError.contains(m_FileName)) {
                LOGGER.log(Level.INFO, "checksum error in file {0}", m_FileName);
                m_FilesContainingCheckSumError.add(m_FileName);
            }
        }

        return originalChk == chk;
    }

    private IEvent decodeEvent() {
        // Rewinds again because checkEvent has already read all 40 bytes.
        m_EventData.flip();

        final Event event = new Event();
        final int reason = m_EventData.getInt();
        // Times are stored as doubles and converted by multiplying by 1000 and truncating, e.g.
        // 12.3456 becomes 12345.
        event.setStartTime((long) (m_EventData.getDouble() * 1000));
        event.setEndTime((long) (m_EventData.getDouble() * 1000));
        event.setLimit(m_EventData.getFloat());
        event.setMax(m_EventData.getFloat());
        event.setMin(m_EventData.getFloat());
        event.setAvg(m_EventData.getFloat());

        final EventDecoder.IEventTypeAndInput eventTypeAndInput
                = EventDecoder.decodeEventTypeAndInput(reason, RelevantVoltageDecoder.isULL(EventDecoder.stripOffStartEndMask(reason), m_IsULLSetInConfiguration, "event"));

        event.setEventType(eventTypeAndInput.getEventType().orElse(null));
        event.setIType(eventTypeAndInput.getInput().map(InputTools::getIType).orElse(null));

        // An unknown event type or an unknown input makes the record implausible and drops it.
        if ((event.getEventType() == null) || (event.getIType() == null)) {
            LOGGER.log(Level.INFO, "Event parameters could not be decoded : invalid event reason {0} start={1}, end={2}, file={3}",
                    new Object[]{Integer.toHexString(reason), event.getStartTime(), event.getEndTime(), m_FileName});
            addProblem(Problems.DatasetNotPlausible);
            return null;
        } else if (EventDecoder.isStartEvent(reason)) {
            m_StartEvents.put(EventDecoder.stripOffStartEndMask(reason), event);
            return null;
        } else if (EventDecoder.isEndEvent(reason)) {
            final Event eventStart = m_StartEvents.remove(EventDecoder.stripOffStartEndMask(reason));
            if (eventStart != null) {
                event.setStartTime(eventStart.getStartTime());
            } else {
                LOGGER.log(Level.SEVERE, "Could not find fitting start for event (reason={0}, {1} endTime={2})", new Object[]{Integer.toHexString(reason), event.getStartTime(), event.getEndTime()});

                // Without a matching start, the earlier of the two times becomes the start time.
                event.setStartTime(Math.min(event.getStartTime(), event.getEndTime()));
            }
        }

        return event;
    }

}
