/*
 * Pulls historical flag records from a device's REST endpoint into local storage, resuming from
 * one sync mark shared by all flags. readDataIntern derives the start time from the last-sync map.
 * readFlags then splits the span up to now into year-long windows measured in nanoseconds.
 * readDataSingleInterval fetches each window, stores its flags in end-time order, and advances
 * both the flag mark and the storage-wide mark. A cancelled task stops the loop after the current
 * window.
 */
package de.telranix.pasw.device.restclient.restconn.storage.flags;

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
import de.telranix.pasw.server.wars.entities.FlagEnt;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.value.core.measure.api.FlagType;
import de.telranix.pasw.value.impl.measure.impl.Flag;

import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import javax.ws.rs.core.GenericType;

import org.openide.util.Lookup;

public class FlagReader extends BaseReader {

    /**
     * Handed out by getFactory; each call builds a new reader bound to the given lookup.
     */
    private static final IRestValueReaderFactory FACTORY = (Lookup lookup) -> new FlagReader(lookup);

    private static final String FLAGS_PATH = "/hist/flags";

    /**
     * One 365-day year in milliseconds, scaled by 1,000,000 to nanoseconds where used.
     */
    private static final long LENGTH_YEAR_IN_MILLISEC = (long) 31536000 * (long) 1000;
    private static final long LENGTH_TENYEAR_IN_MILLISEC = LENGTH_YEAR_IN_MILLISEC * 10;

    private static final String FLAG_LAST_SYNC_NAME = "flags";
    private static final String FLAG_LAST_SYNCTRY_NAME = "try_flags";

    /**
     * Orders entities by ascending end time so flags are stored oldest first.
     */
    private static final Comparator<FlagEnt> COMPARATOR_TIME =  (FlagEnt flag1, FlagEnt flag2) -> Long.compare(flag1.getEndTime(), flag2.getEndTime());
    
    private final IStorageValues m_Storage;
    private final IDevice m_Device;
    private final DataBaseStoreCounter m_DBTransactCounter;

    public FlagReader(Lookup lookup) {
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

        final JerseyWebResource histFlagsTarget = deviceBasePath.path(FLAGS_PATH);       

        // There is no per-type split here; a single mark covers every flag.
        final long lastSyncForFlags = getReadOutLastSync(lastSyncMap);

        readFlags(lastSyncForFlags, histFlagsTarget, taskBar);

    }

    @Override
    protected boolean isSupported() {
        // Reading is skipped entirely unless the device reports that it has flags.
        return m_Device.getDeviceInformation().hasFlags();
    }

    private void readFlags(long prevLastSync, final JerseyWebResource histFlagsBase, Task taskBar) throws IOException {

        // No type filter is added; the plain flags path is queried for every window.
        final JerseyWebResource flagQueryParam = histFlagsBase;


        final long endTotal = System.currentTimeMillis() * 1000000;
        // A recent resume point is used as is, while 0 (no prior sync) is clamped to ten years
        // before now.
        final long startTotal = Math.max( endTotal - LENGTH_TENYEAR_IN_MILLISEC * 1000000 , prevLastSync); // try last 10 years

        final long intvlLength = endTotal - startTotal;
        final long maxIntervalLength = LENGTH_YEAR_IN_MILLISEC * 1000000;
        // Ceiling of span over one year: 2.2 years gives 3 windows, with the last one cut short at
        // endTotal. A resume point after now gives no windows.
        final long numberPartIntvls = Math.round(Math.ceil(intvlLength * 1.0 / maxIntervalLength));

        for (int i = 0; i < numberPartIntvls; i++) {
            final long startIntvl = startTotal + i * maxIntervalLength;
            final long endIntvl = Math.min(startIntvl + maxIntervalLength, endTotal);
            // Skips zero-length windows, for example when startTotal equals endTotal.
            if (endIntvl > startIntvl) {
                readDataSingleInterval(startIntvl, endIntvl, flagQueryParam);
            }
            if (taskBar.isCanceled()) {
                break;
            }
        }

    }

    private void readDataSingleInterval(long startIntvl, long endIntvl, final JerseyWebResource flagBaseQuery) throws StorageException, IOException {

        
        // Fetches the window with nanosecond time parameters and passes DEFINITELY_EXCPETION for
        // 404 handling.
        final List<FlagEnt> flagList = new EntityReader<>(FlagEnt.class)
        		.readEntityList(flagBaseQuery, startIntvl, endIntvl, RequestTimeParam.NANOSEC, BaseEntityFetcher.EHandle404.DEFINITELY_EXCPETION
        				,() -> new GenericType<List<FlagEnt>>() {}
        		);
        
 
            
        // A null list skips storing, flushing and counting. An empty list still flushes and counts
        // but keeps the old marks.
        if(Objects.nonNull(flagList)) {
        
            Collections.sort(flagList, getTimeComparator());
            long newLastSync = 0L;
            for (FlagEnt flagEnt : flagList) {
                storeFlag(flagEnt);
                // The largest end time seen becomes the next resume point.
                newLastSync = Math.max(newLastSync, flagEnt.getEndTime());
            }
            if (!flagList.isEmpty()) {
                saveLastSync(newLastSync);
            }
            m_Storage.flush();            
            m_DBTransactCounter.incr();             
        }
        
    }

    private void storeFlag(FlagEnt flagEnt) throws StorageException {
        final Flag flag = new Flag();
        // Every flag type carried by the entity is added to the same Flag, so a record with
        // several types is stored as one flag.
        flagEnt.getFlagType().forEach( (FlagType ft) -> flag.addFlag(ft));
        flag.setStartTime(flagEnt.getStartTime());
        flag.setEndTime(flagEnt.getEndTime());
        m_Storage.storeFlag(flag);    	
    }

    private Comparator<FlagEnt> getTimeComparator() {
        return COMPARATOR_TIME;
    }
    
    /**
     * Writes the flags mark first, then raises the storage-wide mark only when this value is
     * newer, so that mark never moves backwards.
     */
    private void saveLastSync(long newLastSync) throws StorageException {
        final String lastSyncKey = createLastSyncKey();
        m_Storage.setLastSync(lastSyncKey, newLastSync);
        if (m_Storage.getLastSync() < newLastSync) {
            m_Storage.setLastSync(newLastSync);
        }
    }
    
    /**
     * A stored mark is resumed one nanosecond later so the last stored end time is not requested
     * again; otherwise the overall fallback applies.
     */
    private long getReadOutLastSync(Map<String, Long> lastSyncMap) {
        final String lastSyncKey = createLastSyncKey();

        return Optional
                .ofNullable(lastSyncMap.get(lastSyncKey))
                .map((prevLastSync) -> prevLastSync + 1)
                .orElse(getReadOutLastSyncOverall(lastSyncMap) );
    }
    
    /**
     * A last try at T yields T minus one day in nanoseconds; with no try entry the result is 0.
     */
    private long getReadOutLastSyncOverall(Map<String, Long> lastSyncMap) {
    
        // step back one day (in nanoseconds) from the last sync try
        return Optional
                .ofNullable(lastSyncMap.get(getKeyForLastSyncTry()))
                .map((prevLastSync) -> prevLastSync - 86400000L * 1000000L)
                .orElse(0L);
    
    }    
    
    @Override
    protected String getKeyForLastSyncTry() {
        return FLAG_LAST_SYNCTRY_NAME;
    }

    /**
     * A fixed key shared by all flag types, unlike the per-type keys used for events.
     */
    private String createLastSyncKey() {
        return FLAG_LAST_SYNC_NAME;
    }

}
