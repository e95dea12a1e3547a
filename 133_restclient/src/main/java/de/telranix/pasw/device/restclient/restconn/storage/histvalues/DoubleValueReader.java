/*
 * Downloads historic aggregated double values from a device's REST interface and writes them into
 * local value storage. readDataIntern fetches the list of value descriptions under /hist/values
 * and pairs each one with its stored sync mark. readSingleValDescr then splits the span from that
 * mark, or a fallback, up to now into chunks small enough for one request. readDataSingleInterval
 * fetches each chunk, stores every entry through storeValue, and saves the newest end time as the
 * description's new mark and, if higher, as the overall mark. A canceled task stops the loops
 * after the current chunk or description.
 */
package de.telranix.pasw.device.restclient.restconn.storage.histvalues;

import de.telranix.pasw.device.core.api.IDeviceValueService;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.storage.api.storage.IStorageValues;
import de.telranix.pasw.device.restclient.restconn.declarations.JerseyWebResource;
import de.telranix.pasw.device.restclient.restconn.rest.BaseEntityFetcher;
import de.telranix.pasw.device.restclient.restconn.storage.readerbase.BaseReader;
import de.telranix.pasw.device.restclient.restconn.storage.readerbase.EntityReader;
import de.telranix.pasw.device.restclient.restconn.storage.readerbase.RequestTimeParam;
import de.telranix.pasw.device.restclient.restconn.storage.valuereader.IRestValueReaderFactory;
import de.telranix.pasw.device.restclient.restconn.storage.valuereaderimpl.DataBaseStoreCounter;
import de.telranix.pasw.device.restclient.restconn.valueent.ValueTools;
import de.telranix.pasw.server.wars.entities.ValueDescriptionEnt;
import de.telranix.pasw.server.wars.entities.ValueEnt;
import de.telranix.pasw.server.wars.entities.ValueListEnt;
import de.telranix.pasw.server.wars.entities.ValueTypeEnt;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.ValueDouble;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import javax.ws.rs.core.GenericType;

import org.openide.util.Lookup;

public class DoubleValueReader extends BaseReader {

    /**
     * Hands callers a constructor reference, so each reader is built from a Lookup that supplies
     * storage, value service and transaction counter.
     */
    private static final IRestValueReaderFactory FACTORY = DoubleValueReader::new;
    private static final String VALUES_PATH = "/hist/values";

    /**
     * A 365-day year with leap days ignored; ten of these cap how far back a first readout
     * reaches.
     */
    private static final long LENGTH_YEAR_IN_MILLISEC = 365L * 86400 * 1000;
    private static final long LENGTH_TENYEAR_IN_MILLISEC = 10 * LENGTH_YEAR_IN_MILLISEC;
    private static final String RECORDING_LAST_SYNC_NAME = "recording";
    private static final String RECORDING_LAST_SYNCTRY_NAME = "try_recording";
    /**
     * Budget of about one megabyte per request at 44 bytes per entry, giving 1000000 / 44 = 22727
     * entries (integer division) as the most one interval may ask for.
     */
    private static final int MAXSIZE_BULK = 1000000;
    private static final int BYTESIZE_VALUEENT = 44;
    private static final int MAXNUMBER_VALUEENT = MAXSIZE_BULK / BYTESIZE_VALUEENT;
    /**
     * Orders entries by end time, so they are stored oldest first.
     */
    private static final Comparator<ValueEnt> COMPARATOR_VALUEENT = Comparator.comparing(ValueEnt::getEndTime);

    private final IStorageValues m_Storage;
    private final IDeviceValueService m_UsrValService;
    private final DataBaseStoreCounter m_DBTransactCounter;

    public DoubleValueReader(Lookup lookup) {
        super(lookup);
        this.m_Storage = lookup.lookup(IStorageValues.class);
        this.m_UsrValService = lookup.lookup(IDeviceValueService.class);
        this.m_DBTransactCounter = lookup.lookup(DataBaseStoreCounter.class);
    }

    public static IRestValueReaderFactory getFactory() {
        return FACTORY;
    }

    @Override
    protected boolean isSupported() {
        return true;
    }

    @Override
    public void readDataIntern(JerseyWebResource deviceRestPath, Map<String, Long> lastSyncMap, Task taskBar) throws StorageException, IOException {
        JerseyWebResource histValuesBase = deviceRestPath.path(VALUES_PATH);
        List<ValueDescriptionEnt> valDescrList = new EntityReader<>(ValueDescriptionEnt.class).readEntityList(histValuesBase, BaseEntityFetcher.EHandle404.DEFINITELY_EXCPETION, () -> new GenericType<List<ValueDescriptionEnt>>() {
        });
        // Descriptions with no stored mark map to null, which readSingleValDescr replaces by the
        // overall fallback.
        Map<ValueDescriptionEnt, Long> readOutLastSyncMap = createReadOutLastSyncMap(valDescrList, lastSyncMap);
        for (Map.Entry<ValueDescriptionEnt, Long> readOutLastSyncEntry : readOutLastSyncMap.entrySet()) {
            readSingleValDescr(readOutLastSyncEntry.getKey(), readOutLastSyncEntry.getValue(), getReadOutLastSyncOverall(lastSyncMap), histValuesBase, taskBar);
            // Cancel is checked after each description, so the current one first runs until its
            // own chunk loop ends or breaks.
            if (taskBar.isCanceled()) {
                break;
            }
        }
    }

    private void readSingleValDescr(ValueDescriptionEnt valDescrEnt, Long lastSyncForValue, long readOutLimitTime, JerseyWebResource histValuesBase, Task taskBar) throws StorageException, IOException {
        // A stored mark is moved back by 1,000,000 units before reading; with no mark the overall
        // fallback is used unchanged.
        long lastSync = Optional.ofNullable(lastSyncForValue).map(oldLastSync -> oldLastSync - MAXSIZE_BULK).orElse(readOutLimitTime);
        ValueTypeEnt valTypeEnt = valDescrEnt.getValueType();
        ValueType vType = ValueTools.decodeValueType(m_UsrValService, valTypeEnt);
        JerseyWebResource valueQueryParam = HistValuesTools.buildHistValueBaseQuery(histValuesBase, valDescrEnt);
        long endTotal = System.currentTimeMillis();
        // Marks are on the scale BaseReader writes (milliseconds times 1,000,000), so dividing by
        // 1,000,000 puts them on the millisecond clock. The start is never more than ten years
        // back, and a fallback of 0 gives exactly ten years.
        long startTotal = Math.max(endTotal - LENGTH_TENYEAR_IN_MILLISEC, lastSync / 1000000);
        long intvlLength = endTotal - startTotal;
        // Timebase is taken in seconds: with a timebase of 60 this is 22727 * 60 * 1000 =
        // 1,363,620,000 ms, about 15.8 days per request.
        long maxIntervalLength = MAXNUMBER_VALUEENT * valDescrEnt.getTimebase() * 1000000000L / 1000000L; // MillisSec
        // Rounded up so the last part covers the remainder: 3,000,000,000 ms over 1,363,620,000 ms
        // per part gives 2.2, so 3 parts. A span of zero or less gives no parts.
        long numberPartIntvls = Math.round(Math.ceil((intvlLength * 1.0) / maxIntervalLength));
        for (int i = 0; i < numberPartIntvls; i++) {
            long startIntvl = startTotal + i * maxIntervalLength;
            // The last part is cut at endTotal, and the check below skips a part that ends up
            // empty.
            long endIntvl = Math.min(startIntvl + maxIntervalLength, endTotal);
            if (endIntvl > startIntvl) {
                readDataSingleInterval(startIntvl, endIntvl, valueQueryParam, vType, valDescrEnt);
            }
            if (taskBar.isCanceled()) {
                break;
            }
        }
    }

    private void readDataSingleInterval(long startIntvl, long endIntvl, JerseyWebResource valueQuery, ValueType vType, ValueDescriptionEnt valDescrEnt) throws StorageException, IOException {
        ValueListEnt valueList = new EntityReader<>(ValueListEnt.class).readEntity(valueQuery, startIntvl, endIntvl, RequestTimeParam.MILLISEC);
        if (Objects.nonNull(valueList)) {
            List<ValueEnt> valList = new ArrayList<>(valueList.getValues());
            // Sorts a copy, leaving the entity's own list untouched.
            Collections.sort(valList, COMPARATOR_VALUEENT);
            // An empty list leaves this at 0, so its mark is not saved and the previous one stays.
            long newLastSync = 0l;
            for (ValueEnt valEnt : valList) {
                storeValue(vType, valEnt, valDescrEnt);
                newLastSync = Math.max(newLastSync, valEnt.getEndTime());
            }
            if (!valList.isEmpty()) {
                saveLastSync(valDescrEnt, newLastSync);
            }
            // Flushed and counted once per fetched chunk, even when the chunk held no entries.
            m_Storage.flush();
            m_DBTransactCounter.incr();
        }
    }

    private void storeValue(ValueType vType, ValueEnt valEnt, ValueDescriptionEnt valDescrEnt) throws StorageException {
        ValueDouble vDouble = new ValueDouble();
        vDouble.setValueType(vType);
        vDouble.setAvg(valEnt.getAvg());
        vDouble.setMax(valEnt.getMax());
        vDouble.setMin(valEnt.getMin());
        // Each entry is written on its own as a one-element list carrying avg, max and min, with
        // the description's timebase and online flag.
        m_Storage.storeValues(valEnt.getStartTime(), valEnt.getEndTime(), valDescrEnt.getTimebase(), valDescrEnt.isOnline(), Collections.singletonList(vDouble));
    }

    private long getReadOutLastSyncOverall(Map<String, Long> lastSyncMap) {
        // The fallback start is the overall recording mark minus one day on the nanosecond scale
        // (86400 * 10^9), or 0 when no such mark exists.
        return Optional.ofNullable(lastSyncMap.get(RECORDING_LAST_SYNC_NAME)).map(prevLastSync -> prevLastSync - 86400l * 1000 * 1000 * 1000).orElse(0l);
    }

    /**
     * Writes the per-description mark, then raises the storage's global mark only if the new value
     * is higher, so the global mark never moves back here.
     */
    private void saveLastSync(ValueDescriptionEnt valDescrEnt, long newLastSync) throws StorageException {
        String lastSyncKey = createLastSyncKey(valDescrEnt);
        m_Storage.setLastSync(lastSyncKey, newLastSync);
        if (m_Storage.getLastSync() < newLastSync) {
            m_Storage.setLastSync(newLastSync);
        }
    }

    /**
     * Values are null where lastSyncMap has no key for a description.
     */
    private Map<ValueDescriptionEnt, Long> createReadOutLastSyncMap(List<ValueDescriptionEnt> valDescrList, Map<String, Long> lastSyncMap) {
        Map<ValueDescriptionEnt, Long> result = new HashMap<>();
        valDescrList.stream().forEach(valDescr -> {
            String lastSyncKey = createLastSyncKey(valDescr);
            result.put(valDescr, lastSyncMap.get(lastSyncKey));
        });
        return result;
    }

    /**
     * Builds the key under which a description's mark is stored and looked up. User-defined and
     * global values use their value name; all others use the value and type enum names. Each key
     * ends with the timebase, e.g. recording_<value>_<type>_60.
     */
    private String createLastSyncKey(ValueDescriptionEnt valDescr) {
        ValueTypeEnt valueType = valDescr.getValueType();
        final Values value = valueType.getValue();
        String result;
        if (Values.UserDefined.equals(value) || Values.GlobalValue.equals(value)) {
            result = String.format("%s_%s_%d", RECORDING_LAST_SYNC_NAME, valueType.getValueName(), valDescr.getTimebase());
        } else {
            result = String.format("%s_%s_%s_%d", RECORDING_LAST_SYNC_NAME, valueType.getValue().name(), valueType.getType().name(), valDescr.getTimebase());
        }
        return result;
    }

    @Override
    protected String getKeyForLastSyncTry() {
        return RECORDING_LAST_SYNCTRY_NAME;
    }

}
