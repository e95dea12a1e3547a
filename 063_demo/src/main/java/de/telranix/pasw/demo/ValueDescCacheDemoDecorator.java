/*
 * Stands in for a device's value description cache in demo mode. The constructor tries to open a
 * cache over the device's demo data folder and falls back to the original cache if that fails.
 * Calls are forwarded to whichever cache was chosen, except getValueTimeCache, which reports
 * availability from DATA_START up to now whatever is stored.
 */
package de.telranix.pasw.demo;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IValueDescCache;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.database.ValueIdProperties;
import de.telranix.pasw.database.ValueTimeCache;
import de.telranix.pasw.database.jandb.values.ValueDescCache;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.impl.base.times.TimeRange;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.ValuePrecision;

import java.nio.file.Path;
import java.sql.Connection;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Lookup;

public class ValueDescCacheDemoDecorator implements IValueDescCache {

    private final IValueDescCache m_ValueDescCache;

    /**
     * Any exception while locating the demo data or building the cache is logged as a warning and
     * leaves the original cache in use, so construction does not fail for those reasons.
     */
    ValueDescCacheDemoDecorator(IValueDescCache original, Lookup deviceLookup) {
        IValueDescCache valueDescCache;
        try {
            Path devicePath = DemoHelper.getDeviceDemoData(deviceLookup).path();
            DeviceInformation deviceInformation = deviceLookup.lookup(DeviceInformation.class);
            valueDescCache = (IValueDescCache) new ValueDescCache(deviceInformation, devicePath);
        } catch (Exception ex) {
            valueDescCache = original;
            Logger.getLogger(ValueDescCacheDemoDecorator.class.getName()).log(Level.WARNING,
                    "Could not get demo data path for deivce, using original valueDescCache instead.", ex);
        }
        m_ValueDescCache = valueDescCache;
    }

    /**
     * Lookups and inserts go to the chosen cache unchanged, so IDs come from the demo data cache
     * whenever it could be opened.
     */
    @Override
    public int getValueID(ValueType type, int timebase, boolean online) throws StorageException {
        return m_ValueDescCache.getValueID(type, timebase, online);
    }

    @Override
    public ValueIdProperties getValueIdProperties(ValueType type, int timebase, boolean online) throws StorageException {
        return m_ValueDescCache.getValueIdProperties(type, timebase, online);
    }

    @Override
    public int getValueID(ValueType type, int timebase, boolean online, ValuePrecision precision) throws StorageException {
        return m_ValueDescCache.getValueID(type, timebase, online, precision);
    }

    @Override
    public int insertValueID(ValueType type, int timebase, boolean online, ValuePrecision valuePrecision) throws StorageException {
        return m_ValueDescCache.insertValueID(type, timebase, online, valuePrecision);
    }

    @Override
    public List<ValueDescription> getValueDescriptions() {
        return m_ValueDescCache.getValueDescriptions();
    }

    @Override
    public List<ValueDescription> getValueDescriptions(Values value) {
        return m_ValueDescCache.getValueDescriptions(value);
    }

    // Reports the whole demo data range up to now as available
    public ValueTimeCache getValueTimeCache(int valueID) throws StorageException {
        // A new cache holding one range is built on each call, and valueID is ignored. Ranges that
        // callers add to the returned cache are therefore not kept between calls.
        ValueTimeCache fakeValueTimeCache = new ValueTimeCache();
        fakeValueTimeCache.addTimeRange(new TimeRange(ValueFetcherDemoDecorator.DATA_START, ValueFetcherDemoDecorator.getNowInNs()));
        return fakeValueTimeCache;
    }

    @Override
    public void resetTimeCache() {
        m_ValueDescCache.resetTimeCache();
    }

    /**
     * Time cache writes are forwarded, but getValueTimeCache never reads them back, so they do not
     * change what it reports.
     */
    @Override
    public void updateTimesStore(int valueID, TimeRange timeRange) throws StorageException {
        m_ValueDescCache.updateTimesStore(valueID, timeRange);
    }

    @Override
    public void saveTimeCache(Map<Integer, ValueTimeCache> map) throws StorageException {
        m_ValueDescCache.saveTimeCache(map);
    }

    @Override
    public void setConnection(Connection conn) {
        m_ValueDescCache.setConnection(conn);
    }

    @Override
    public void invalidateDescriptionCache() {
        m_ValueDescCache.invalidateDescriptionCache();
    }

}
