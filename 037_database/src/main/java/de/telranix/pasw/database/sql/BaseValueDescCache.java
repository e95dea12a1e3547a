/*
 * Caches, per device, the mapping from a value's register number, time base and online flag to its
 * numeric ID in the value_desc table, along with the time ranges stored per value ID in
 * value_time_cache. The ID map is held by a soft reference. It is filled in one query on first use
 * or after the collector clears it; a single miss falls back to a per-key query, and an insert
 * adds the generated ID. Descriptions grouped by Values are built on demand from that ID map and
 * are also held softly. Each value's time ranges live in a softly held ValueTimeCache that is
 * loaded by value ID and written back by saveTimeCache. The SQL text sits in overridable prepare
 * methods, and each database step acquires a connection from the shared handler and releases it in
 * a finally block.
 */
package de.telranix.pasw.database.sql;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IValueDescCache;
import de.telranix.pasw.database.TimeRange;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.database.ValueTimeCache;
import de.telranix.pasw.device.IUserValue;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.storage.IStorageValues;

import java.lang.ref.SoftReference;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BaseValueDescCache implements IValueDescCache
{
    /**
     * Supplies the device ID bound into every query and the storage values used to name
     * user-defined entries.
     */
    private final DeviceInformation                                  m_DeviceInfo;

    /**
     * Maps the composite key from convertToLong to a value ID; the collector may clear it at any
     * time, after which the next access rebuilds it from the database.
     */
    private SoftReference<Map<Long, Integer>>                        m_ValuesMapRef;

    private SoftReference<Map<Values, List<ValueDescription>>>       m_ValuesDescMapRef;

    /**
     * The outer map is strong, so a cleared entry stays as an empty reference until
     * getValueTimeCache replaces it.
     */
    private final Map<Integer, SoftReference<ValueTimeCache>>        m_TimeCacheMap;

    private final ConnectionHandler                                  m_ConnectionHandler;

    public BaseValueDescCache(DeviceInformation deviceInfo, ConnectionHandler con)
    {
        // Empty references make the first get() return null, which triggers the initial load.
        m_ValuesMapRef = new SoftReference<Map<Long,Integer>>(null);
        m_ValuesDescMapRef = new SoftReference<Map<Values,List<ValueDescription>>>(null);
        m_TimeCacheMap = new HashMap<Integer, SoftReference<ValueTimeCache>>();
        m_DeviceInfo = deviceInfo;
        m_ConnectionHandler = con;
    }

    /**
     * Installs a fresh empty map as the soft referent and returns the strong reference; callers
     * keep that local reference while filling so the map cannot be collected before use.
     */
    private Map<Long, Integer> createReference()
    {
        Map<Long, Integer> valuesMap = new HashMap<Long, Integer>(500);
        m_ValuesMapRef = new SoftReference<Map<Long,Integer>>(valuesMap);

        return valuesMap;
    }

    /**
     * Returns the cached ID map, loading every row for the device when the reference is empty or
     * cleared. If the load throws an SQLException, the empty or partly filled map stays cached and
     * is returned without a retry.
     */
    public Map<Long, Integer> fillCache()
    {
        Map<Long, Integer> result = m_ValuesMapRef.get();
        if (result == null)
        {
            result = createReference();
            this.fillCache(result);
        }

        return result;
    }

    /**
     * Looks the key up in the cached map and, on a miss, queries that single row through
     * loadValueID; -1 means no row matched or the query failed.
     */
    @Override
    public int getValueID(ValueType valueType, int timeBase, boolean isChart)
    {
        int result = -1;
        Map<Long, Integer> valuesMap = m_ValuesMapRef.get();

        if (valuesMap == null)
        {
            valuesMap = createReference();
            this.fillCache(valuesMap);
        }

        Long key = convertToLong(valueType.getRegisterNumber(), timeBase,
                isChart);
        Integer valueID = valuesMap.get(key);
        if (valueID == null)
        {
            result = this.loadValueID(valueType, timeBase, isChart);
        }
        else
        {
            result = valueID.intValue();
        }

        return result;
    }

    @Override
    public List<ValueType> getValueTypes()
    {
        return null;
    }

    /**
     * fillCache reads columns by position, expecting the ID in column 1 and the register, time
     * base and online flag in columns 3 to 5.
     */
    protected PreparedStatement prepareSelectValues(Connection con)
            throws SQLException
    {
        return con.prepareStatement("SELECT * FROM value_desc WHERE dev_id = ?");
    }

    /**
     * Packs register number (upper 32 bits), time base (shifted by one) and
     * the online flag (lowest bit) into a single cache key.
     */
    private static long convertToLong(int registerNumber, int timebase,
                                      boolean isOnline)
    {
        // Example: register 3 and time base 60 give 12884901888 + 120 = 12884902008, and online
        // makes it 12884902009; a non-negative int time base stays within bits 1 to 31 and never
        // reaches the register bits.
        long key = (((long)registerNumber) << 32) + (((long)timebase) << 1);
        if (isOnline)
        {
            key += 1;
        }

        return key;
    }

    /**
     * Adds one entry per row; returns false when any JDBC call throws, leaving in the map whatever
     * rows were read before the failure.
     */
    private boolean fillCache(Map<Long, Integer> map)
    {
        boolean result = true;
        try
        {
            Connection con = null;
            con = m_ConnectionHandler.acquireConnection();
            PreparedStatement sel = null;
            ResultSet rs = null;
            try
            {
                sel = prepareSelectValues(con);

                sel.setLong(1, m_DeviceInfo.getDeviceId());
                rs = sel.executeQuery();
                while (rs.next())
                {
                    // The online flag is stored as an integer, and only the value 1 counts as
                    // online.
                    Long fullValueID = Long.valueOf(convertToLong(rs.getInt(3),
                            rs.getInt(4), rs.getInt(5) == 1));

                    map.put(fullValueID, Integer.valueOf(rs.getInt(1)));
                }
            }
            finally
            {
                if (rs != null)
                {
                    rs.close();
                }
                if (sel != null)
                {
                    sel.close();
                }
                // Released in finally so that a failing query still hands the connection back to
                // the handler.
                m_ConnectionHandler.releaseConnection();
            }
        }
        catch (SQLException e)
        {
            result = false;
        }

        return result;
    }

    protected PreparedStatement prepareSelectCacheline(Connection con) throws SQLException
    {
        return con.prepareStatement("SELECT value_id FROM value_desc " +
                              "WHERE dev_id = ? AND type = ? AND timebase = ? AND online = ?");
    }

    /**
     * Queries one key the cache lacked and, when a non-negative ID is found, stores it so later
     * lookups stay in memory. Returns -1 when no row exists or an SQLException occurs; misses are
     * not cached, so each later call queries again.
     */
    private int loadValueID(ValueType valueType, int timeBase, boolean isChart)
    {
        int result = -1;

        // Ensures a map exists to receive the result, refilling it if the collector has cleared
        // it.
        Map<Long, Integer> valuesMap = m_ValuesMapRef.get();
        if (valuesMap == null)
        {
            valuesMap = createReference();
            this.fillCache(valuesMap);
        }

        Long key = convertToLong(valueType.getRegisterNumber(), timeBase,
                isChart);
        try
        {
            Connection con = m_ConnectionHandler.acquireConnection();
            try
            {
                PreparedStatement sel = prepareSelectCacheline(con);
    
                sel.setLong(1, m_DeviceInfo.getDeviceId());
                sel.setInt(2, valueType.getRegisterNumber());
                sel.setInt(3, timeBase);
    
                // Stored as 1 or 0, matching the == 1 check in fillCache.
                sel.setInt(4, (isChart ? 1 : 0));
    
                ResultSet rs = sel.executeQuery();
                try
                {
                    if (rs.next())
                    {
                        result = rs.getInt(1);
                    }
                }
                finally
                {
                    // Runs even when next() or getInt throws; the statement is closed after its
                    // result set.
                    rs.close();
                    sel.close();
                }
            }
            finally
            {
                m_ConnectionHandler.releaseConnection();
            }
        }
        catch (SQLException e)
        {
            result = -1;
        }

        if (result >= 0)
        {
            valuesMap.put(key, Integer.valueOf(result));
        }

        return result;
    }

    /**
     * Records an ID in memory only and writes no row, so the entry is lost if the soft reference
     * is cleared and the map is reloaded.
     */
    @Override
    public void putValueID(ValueType valueType, int timeBase, boolean isChart, int id)
    {
        Map<Long, Integer> valuesMap = m_ValuesMapRef.get();

        if (valuesMap == null)
        {
            valuesMap = createReference();
            this.fillCache(valuesMap);
        }

        Long lkey = convertToLong(valueType.getRegisterNumber(), timeBase, isChart);
        valuesMap.put(lkey, Integer.valueOf(id));
    }

    /**
     * DEFAULT lets the database assign the ID, and RETURN_GENERATED_KEYS makes it readable through
     * getGeneratedKeys.
     */
    protected PreparedStatement prepareInsertValueDesc(Connection con)
            throws SQLException
    {
        return con.prepareStatement("INSERT INTO value_desc VALUES(DEFAULT, ?, ?, ?, ?)",
                        Statement.RETURN_GENERATED_KEYS);
    }

    /**
     * Inserts a description row and returns its generated ID, or -1 when no key comes back or an
     * SQLException is thrown. On success the ID goes into the ID map and, if it is currently held,
     * the grouped description map.
     */
    @Override
    public int insertValueID(ValueType valueType, int timeBase, boolean isChart)
    {
        int result = -1;

        Map<Long, Integer> valuesMap = m_ValuesMapRef.get();
        if (valuesMap == null)
        {
            valuesMap = createReference();
            this.fillCache(valuesMap);
        }

        Long lkey = convertToLong(valueType.getRegisterNumber(), timeBase,
                isChart);
        try
        {
            Connection con = m_ConnectionHandler.acquireConnection();
            try
            {
                PreparedStatement ins = prepareInsertValueDesc(con);
                ResultSet rs = null;
                try
                {
                    ins.setLong(1, m_DeviceInfo.getDeviceId());
                    ins.setInt(2, valueType.getRegisterNumber());
                    ins.setInt(3, timeBase);
                    ins.setInt(4, (isChart ? 1 : 0));

                    ins.execute();
                    rs = ins.getGeneratedKeys();
                    // Only the first column of the first generated-key row is taken as the ID.
                    boolean mayHaveID = rs.next();

                    if (mayHaveID)
                    {
                        result = rs.getInt(1);
                    }
                }
                finally
                {
                    if (rs != null)
                    {
                        rs.close();
                    }
                    ins.close();
                }
            }
            finally
            {
                m_ConnectionHandler.releaseConnection();
            }
        }
        catch (SQLException e)
        {
            result = -1;
        }

        // The key is stored only when an ID came back, so a later getValueID queries again.
        if (result >= 0)
        {
            valuesMap.put(lkey, Integer.valueOf(result));
            // When the grouped map is not held, a later rebuild picks this key up from the ID map
            // updated just above.
            this.putValueDescriptionMap(valueType, timeBase, isChart, result);
        }

        return result;
    }

    /**
     * Builds a new list of new ValueDescription objects from every cached key on each call.
     * User-defined values take their unit and name from the device's storage values when one
     * exists for the register.
     */
    @Override
    public List<ValueDescription> getValueDescriptions()
    {
        Map<Long, Integer> valuesMap = fillCache();

        Set<Long> longKeys = valuesMap.keySet();
        List<ValueDescription> result = new ArrayList<ValueDescription>(longKeys.size());
        IStorageValues storageValues = m_DeviceInfo.getStorageValues();
        for (long longKey : longKeys)
        {
            ValueDescription valueDescription = new ValueDescription();
            // The right shift recovers the register number from the upper 32 bits.
            valueDescription.setRegisterNumber((int)(longKey >> 32));
            // The mask keeps bits 1 to 31, so any non-negative int time base comes back whole.
            // Example: key bits 121 give (120) / 2 = 60 and online true.
            valueDescription.setTimeBase((int)((longKey & 0xFFFFFFFEL) / 2));
            valueDescription.isOnline((longKey & 1) == 1);
            // Never null, because the key comes from this map's own key set.
            Integer valueDescID = valuesMap.get(longKey);

            valueDescription.setValueID(valueDescID.intValue());

            ValueType valueType = valueDescription.getValueType();
            if (Values.UserDefined.equals(valueType.getValue()))
            {
                IUserValue userValue = storageValues.getUserValue(valueType.getRegisterNumber());
                if (userValue != null)
                {
                    valueType.setUnit(userValue.getUnit());
                    valueType.setName(userValue.getUserName());
                }
            }

            result.add(valueDescription);
        }
        return result;
    }

    /**
     * Returns the cached list for one Values kind, or an immutable empty list when the kind has
     * none. A non-empty result is the cache's own list, so callers should not modify it.
     */
    @Override
    public List<ValueDescription> getValueDescriptions(Values value)
    {
        Map<Values, List<ValueDescription>> valuesMap = m_ValuesDescMapRef.get();
        if (valuesMap == null)
        {
            valuesMap = createValueDescriptionMap();
        }

        List<ValueDescription> valueDescriptions = valuesMap.get(value);
        if (valueDescriptions == null)
        {
            valueDescriptions = Collections.emptyList();
        }

        return valueDescriptions;
    }

    /**
     * Loads the ranges from the database when no entry exists or the collector cleared it. An
     * SQLException during loading propagates, and nothing is stored for that ID.
     */
    @Override
    public ValueTimeCache getValueTimeCache(int timeID) throws SQLException
    {
        ValueTimeCache timeCache = null;
        SoftReference<ValueTimeCache> timeRef = m_TimeCacheMap.get(timeID);

        if (timeRef != null)
        {
            timeCache = timeRef.get();
        }

        if (timeCache == null)
        {
            timeCache = new ValueTimeCache();

            loadTimeCache(timeID, timeCache);
            m_TimeCacheMap.put(timeID, new SoftReference<ValueTimeCache>(timeCache));
        }

        return timeCache;
    }

    /**
     * Changes only the in-memory cache, loading it first if needed; the database is written by
     * saveTimeCache.
     */
    @Override
    public void updateTimesStore(int id, TimeRange range) throws SQLException
    {
        ValueTimeCache timeCache = getValueTimeCache(id);

        timeCache.addTimeRange(range);
    }

    /**
     * Appends every stored range of one value ID to the given cache; the int ID is widened to long
     * for the query.
     */
    private void loadTimeCache(long id, ValueTimeCache cache) throws SQLException
    {
        Connection con = m_ConnectionHandler.acquireConnection();

        PreparedStatement selStmt = null;
        ResultSet times = null;

        try
        {
            selStmt = prepareLoadTimeCacheStmt(con);
            selStmt.setLong(1, id);

            times = selStmt.executeQuery();
            while (times.next())
            {
                long from = times.getLong(1);
                long to = times.getLong(2);

                cache.addTimeRange(new TimeRange(from, to, false));
            }
        }
        finally
        {
            if (times != null)
            {
                times.close();
            }
            if (selStmt != null)
            {
                selStmt.close();
            }
            m_ConnectionHandler.releaseConnection();
        }
    }

    /**
     * For each value ID, inserts ranges marked new and updates ranges marked changed, then clears
     * those marks so a second call writes nothing twice. An empty map returns before any
     * connection is acquired.
     */
    @Override
    public void saveTimeCache(Map<Integer, ValueTimeCache> timeCache) throws SQLException
    {
        Set<Integer> keys = timeCache.keySet();

        if (keys.isEmpty())
        {
            return;
        }

        Connection con = m_ConnectionHandler.acquireConnection();

        PreparedStatement insStmt = null;
        PreparedStatement updStmt = null;
        try
        {
            insStmt = prepareStoreTimeCache(con);
            updStmt = prepareUpdateTimeCacheStmt(con);

            for (int id : keys)
            {
                ValueTimeCache caches = timeCache.get(id);
                List<TimeRange> times = caches.getTimeRanges();

                for (TimeRange tr : times)
                {
                    if (tr.isNew())
                    {
                        insStmt.setInt(1, id);
                        insStmt.setLong(2, tr.getStartTime());
                        insStmt.setLong(3, tr.getEndTime());

                        insStmt.execute();

                        tr.setAsNotNew();
                        tr.setUnchanged();
                    }
                    else
                    {
                        // The update finds its row by value ID and start time, so only the end
                        // time of an existing range can change. A count other than one is reported
                        // on standard error, and the range is still marked unchanged.
                        if (tr.isChanged())
                        {
                            updStmt.setLong(1, tr.getEndTime());
                            updStmt.setInt(2, id);
                            updStmt.setLong(3, tr.getStartTime());

                            int updates = updStmt.executeUpdate();
                            if (updates != 1)
                            {
                                System.err.println("timerange update failed " + updates);
                            }

                            tr.setUnchanged();
                        }
                    }
                }
            }
        }
        finally
        {
            // The nested finally releases the connection even if closing a statement throws.
            try
            {
                if (insStmt != null)
                {
                    insStmt.close();
                }
                if (updStmt != null)
                {
                    updStmt.close();
                }
            }
            finally
            {
                m_ConnectionHandler.releaseConnection();
            }
        }
    }

    protected PreparedStatement prepareUpdateTimeCacheStmt(Connection con) throws SQLException
    {
        return con.prepareStatement("UPDATE value_time_cache SET to_ns=? WHERE value_id=? AND from_ns=?");
    }

    protected PreparedStatement prepareStoreTimeCache(Connection con) throws SQLException
    {
        // Column order is value ID, start, end, matching the parameter order set in saveTimeCache.
        return con.prepareStatement("INSERT INTO value_time_cache VALUES(?, ?, ?)");
    }

    protected PreparedStatement prepareLoadTimeCacheStmt(Connection con) throws SQLException
    {
        return con.prepareStatement("SELECT from_ns, to_ns FROM value_time_cache WHERE value_id=?");
    }


    /**
     * Installs the new grouped map under the soft reference, then adds one description per cached
     * ID key under its Values kind; fillCache may query the database here.
     */
    private Map<Values, List<ValueDescription>> createValueDescriptionMap()
    {
        Map<Values, List<ValueDescription>> valuesMap = new HashMap<Values, List<ValueDescription>>();
        m_ValuesDescMapRef = new SoftReference<Map<Values,List<ValueDescription>>>(valuesMap);

        Map<Long, Integer> valuesCacheMap = fillCache();

        Set<Long> longKeys = valuesCacheMap.keySet();
        IStorageValues storageValues = m_DeviceInfo.getStorageValues();
        for (long longKey : longKeys)
        {
            ValueDescription valueDescription = new ValueDescription();
            valueDescription.setRegisterNumber((int)(longKey >> 32));
            valueDescription.setTimeBase((int)(longKey & 0x1FFFFFFFEL) / 2);
            valueDescription.isOnline((longKey & 1) == 1);

            Integer valueDescID = valuesCacheMap.get(longKey);

            valueDescription.setValueID(valueDescID.intValue());

            ValueType valueType = valueDescription.getValueType();
            if (Values.UserDefined.equals(valueType.getValue()))
            {
                IUserValue userValue = storageValues.getUserValue(valueType.getRegisterNumber());
                if (userValue != null)
                {
                    valueType.setUnit(userValue.getUnit());
                    valueType.setName(userValue.getUserName());
                }
            }

            putDescription(valuesMap, valueDescription);
        }

        return valuesMap;
    }

    /**
     * Does nothing when the grouped map is not held, because the next build derives the
     * description from the ID map.
     */
    private void putValueDescriptionMap(ValueType valueType, int timeBase,
            boolean isChart, int valueID)
    {
        Map<Values, List<ValueDescription>> valuesMap = m_ValuesDescMapRef.get();
        if (valuesMap != null)
        {
            // The description carries its value ID, like those built from the ID map.
            ValueDescription desc = new ValueDescription();
            desc.setValueType(valueType);
            desc.setValueID(valueID);
            desc.setTimeBase(timeBase);
            desc.isOnline(isChart);

            putDescription(valuesMap, desc);
        }
    }

    /**
     * Creates the list for a Values kind on first use; duplicates are not checked, so a key added
     * twice appears twice.
     */
    private void putDescription(Map<Values, List<ValueDescription>> map,
                                ValueDescription desc)
    {
        List<ValueDescription> descriptions = map.get(desc.getValueType().getValue());
        if (descriptions == null)
        {
            descriptions = new ArrayList<ValueDescription>();
            map.put(desc.getValueType().getValue(), descriptions);
        }

        descriptions.add(desc);
    }
}
