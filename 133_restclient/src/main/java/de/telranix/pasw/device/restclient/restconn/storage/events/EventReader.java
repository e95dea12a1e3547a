/*
 * Pulls historical events from a device's REST endpoint into local storage, one event type at a
 * time, resuming from a sync mark kept per type. readDataIntern walks the device's supported event
 * types and derives each type's start time from the last-sync map. readEventType then splits the
 * span up to now into year-long windows measured in nanoseconds. readDataSingleInterval fetches
 * each window, stores its events in end-time order, and advances both the type's mark and the
 * storage-wide mark. A cancelled task stops the work after the current window or type.
 */
package de.telranix.pasw.device.restclient.restconn.storage.events;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.storage.api.storage.IStorageValues;
import de.telranix.pasw.device.restclient.restconn.declarations.JerseyWebResource;
import de.telranix.pasw.device.restclient.restconn.rest.BaseEntityFetcher;
import de.telranix.pasw.device.restclient.restconn.storage.readerbase.BaseReader;
import de.telranix.pasw.device.restclient.restconn.storage.readerbase.EntityReader;
import de.telranix.pasw.device.restclient.restconn.storage.readerbase.RequestTimeParam;
import de.telranix.pasw.device.restclient.restconn.storage.valuereader.IRestValueReaderFactory;
import de.telranix.pasw.device.restclient.restconn.storage.valuereaderimpl.DataBaseStoreCounter;
import de.telranix.pasw.server.wars.entities.EventEnt;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.value.core.measure.api.EventType;
import de.telranix.pasw.value.impl.measure.impl.Event;
import de.telranix.pasw.value.impl.measure.impl.InputTools;

import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

import javax.ws.rs.core.GenericType;

import org.openide.util.Lookup;

public class EventReader extends BaseReader {

    /**
     * Handed out by getFactory; each call builds a new reader bound to the given lookup.
     */
    private static final IRestValueReaderFactory FACTORY = (Lookup lookup) -> new EventReader(lookup);

    private static final String EVENTS_PATH = "/hist/events";

    /**
     * One 365-day year of 31,536,000 seconds, times 1000 for milliseconds; where used it is
     * multiplied by 1,000,000 to give nanoseconds.
     */
    private static final long LENGTH_YEAR_IN_MILLISEC = (long) 31536000 * (long) 1000;
    private static final long LENGTH_TENYEAR_IN_MILLISEC = LENGTH_YEAR_IN_MILLISEC * 10;

    
    private static final String EVENT_LAST_SYNC_NAME = "events";
    private static final String EVENT_LAST_SYNCTRY_NAME = "try_events";

    /**
     * Orders entities by ascending end time so events are stored oldest first.
     */
    private static final Comparator<EventEnt> COMPARATOR_TIME =  (EventEnt evt1, EventEnt evt2) -> Long.compare(evt1.getEndTime(), evt2.getEndTime());
    
    private final IStorageValues m_Storage;
    private final IDevice m_Device;
    /**
     * Incremented once per fetched window, after the storage flush.
     */
    private final DataBaseStoreCounter m_DBTransactCounter;

    /**
     * The device, storage and transaction counter are all resolved from the same lookup that the
     * base class receives.
     */
    public EventReader(Lookup lookup) {
        super(lookup);
        m_Device = lookup.lookup(IDevice.class);
        m_Storage = lookup.lookup(IStorageValues.class);
        m_DBTransactCounter = lookup.lookup(DataBaseStoreCounter.class);
    }

    public static IRestValueReaderFactory getFactory() {
        return FACTORY;
    }

    @Override
    public void readDataIntern(JerseyWebResource deviceBasePath, Map<String, Long> lastSyncMap, Task taskBar) throws StorageException, IOException {
                
        final JerseyWebResource histEventsTarget = deviceBasePath.path(EVENTS_PATH);       

        // Types are read one after another; cancellation is checked only between windows and
        // between types, never during a request.
        for(EventType evtType: getSupportedEventTypes() ) {

            final long lastSyncForEvtType = getReadOutLastSync(lastSyncMap, evtType);

            readEventType(evtType, lastSyncForEvtType, histEventsTarget, taskBar);

            if (taskBar.isCanceled()) {
                break;
            }

        }
    }

    private Set<EventType> getSupportedEventTypes() {
        return m_Device.getDeviceInformation().getEventTypes();
    }

    @Override
    protected boolean isSupported() {
        // A device with no event types is not read at all.
        return !getSupportedEventTypes() .isEmpty();
    }

    private void readEventType(EventType evtType, long prevLastSync, final JerseyWebResource histEventsBase, Task taskBar) throws IOException {

        // Restricts the events query to the current type by its enum name.
        final JerseyWebResource eventQueryParam = histEventsBase.queryParam("type", evtType.name());

        // Nanosecond timestamps: 1,700,000,000,000 ms becomes 1.7e18 ns, still below
        // Long.MAX_VALUE of about 9.22e18.
        final long endTotal = System.currentTimeMillis() * 1000000;
        // The later bound wins, so a resume point from three months ago is used as is. A resume
        // point of 0 (no prior sync) is clamped to ten years before now.
        final long startTotal = Math.max( endTotal - LENGTH_TENYEAR_IN_MILLISEC * 1000000 , prevLastSync); // try
                                                                                                          // last 10 years

        final long intvlLength = endTotal - startTotal;
        final long maxIntervalLength = LENGTH_YEAR_IN_MILLISEC * 1000000;
        // Ceiling of span over one year: a span of 1.5 years gives 2 windows, and the second ends
        // at endTotal. A resume point after now gives a negative span and no windows.
        final long numberPartIntvls = Math.round(Math.ceil(intvlLength * 1.0 / maxIntervalLength));

        for (int i = 0; i < numberPartIntvls; i++) {
            final long startIntvl = startTotal + i * maxIntervalLength;
            final long endIntvl = Math.min(startIntvl + maxIntervalLength, endTotal);
            // Skips zero-length windows, for example when startTotal equals endTotal.
            if (endIntvl > startIntvl) {
                readDataSingleInterval(startIntvl, endIntvl, eventQueryParam, evtType);
            }
            if (taskBar.isCanceled()) {
                break;
            }

        }

    }

    private void readDataSingleInterval(long startIntvl, long endIntvl, final JerseyWebResource eventBaseQuery, EventType evtType) throws StorageException, IOException {
 
        // Fetches the window's events with nanosecond time parameters, passing
        // ALSO_404_IS_SUCESSFULL for 404 handling where FlagReader passes DEFINITELY_EXCPETION.
        final List<EventEnt> eventList = new EntityReader<>(EventEnt.class)
        		.readEntityList(eventBaseQuery, startIntvl, endIntvl, RequestTimeParam.NANOSEC, BaseEntityFetcher.EHandle404.ALSO_404_IS_SUCESSFULL
        				,() -> new GenericType<List<EventEnt>>() {}
        				);
        
        // A null list skips storing, flushing and counting. An empty list still flushes and counts
        // but leaves the sync marks untouched.
        if(Objects.nonNull(eventList)) {
        	
            Collections.sort(eventList, getTimeComparator());
            long newLastSync = 0L;
            for (EventEnt eventEnt : eventList) {
                storeEvent(eventEnt);
                // The largest end time seen becomes the new resume point for this type.
                newLastSync = Math.max(newLastSync, eventEnt.getEndTime());
            }
            if (!eventList.isEmpty()) {
                saveLastSync(evtType, newLastSync);
            }
            m_Storage.flush();
            m_DBTransactCounter.incr();             
        }

    }

    private void storeEvent(EventEnt eventEnt) throws StorageException {
        final Event event = new Event();
        event.setEventType(eventEnt.getEventType());
        // The input is converted to an IType through InputTools; every other field is copied
        // directly.
        event.setIType(InputTools.getIType(eventEnt.getInput()));
        event.setStartTime(eventEnt.getStartTime());
        event.setEndTime(eventEnt.getEndTime());
        event.setLimit(eventEnt.getLimit());
        event.setAvg(eventEnt.getAvg());
        event.setMin(eventEnt.getMin());
        event.setMax(eventEnt.getMax());

        m_Storage.storeEvent(event);    	
    }

    private Comparator<EventEnt> getTimeComparator() {
        return COMPARATOR_TIME;
    }
    
    
    /**
     * Writes the per-type mark first, then raises the storage-wide mark only when this value is
     * newer, so that mark never moves backwards.
     */
    private void saveLastSync(EventType evtType, long newLastSync) throws StorageException {
        final String lastSyncKey = createLastSyncKey(evtType);
        m_Storage.setLastSync(lastSyncKey, newLastSync);
        if (m_Storage.getLastSync() < newLastSync) {
            m_Storage.setLastSync(newLastSync);
        }
    }

    /**
     * A stored mark is resumed one nanosecond later so the next request starts past the last
     * stored end time; without a mark, the overall fallback applies.
     */
    private long getReadOutLastSync(Map<String, Long> lastSyncMap, EventType evtType) {
        
        final String lastSyncKey = createLastSyncKey(evtType);

        return Optional
                .ofNullable(lastSyncMap.get(lastSyncKey))
                .map((prevLastSync) -> prevLastSync + 1)
                .orElseGet( () -> getReadOutLastSyncOverall(lastSyncMap) );
    }
    
    /**
     * A last try at T yields T minus 86,400,000,000,000 ns (one day). With no try entry the result
     * is 0, which readEventType clamps to ten years back.
     */
    private long getReadOutLastSyncOverall(Map<String, Long> lastSyncMap) {
    
        // step back one day (in nanoseconds) from the last sync try
        return Optional
                .ofNullable(lastSyncMap.get(getKeyForLastSyncTry()))
                .map( (prevLastSync) -> prevLastSync - 86400000L * 1000000L)
                .orElse(0L);
    
    }    
    
    @Override
    protected String getKeyForLastSyncTry() {
        return EVENT_LAST_SYNCTRY_NAME;
    }
        
    private String createLastSyncKey(EventType evtType) {
        // Combines the fixed prefix with the type's enum name, so each event type keeps its own
        // mark in the map and in storage.
        return String.format("%s_%s", EVENT_LAST_SYNC_NAME, evtType.name());
    }
    
    
    
}
