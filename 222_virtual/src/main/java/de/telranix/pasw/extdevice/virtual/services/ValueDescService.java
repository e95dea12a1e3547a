/*
 * Serves value descriptions and time coverage for a virtual device, deriving them from the
 * compiled VirtualDeviceDescription held by ProgramService and from the value caches of the
 * devices it requires. fillCache walks the description's value types and picks, for each, the
 * largest timebase shared by all required source values. It numbers the descriptions it finds from
 * 0, in iteration order, as their value IDs. The readers rebuild this cache when it is missing or
 * when ProgramService reports itself not valid, and getValueTimeCache computes availability by
 * cutting the gaps of the source devices' time ranges out of a full range. Methods that would
 * write IDs or time stores are unsupported, and the cache-saving hooks do nothing.
 */
package de.telranix.pasw.extdevice.virtual.services;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IValueDescCache;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.database.ValueTimeCache;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.impl.base.times.TimeRange;
import de.telranix.pasw.extdevice.virtual.VirtualDeviceDescription;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.sql.Connection;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TreeSet;

/**
 * {@link IValueDescCache} implementation for virtual devices
 *
 */
public class ValueDescService extends BaseService implements IValueDescCache {

  /**
   * Maps each value type the virtual device offers to its description and assigned value ID.
   */
  private Map<ValueType, Entry<ValueDescription, Integer>> m_VTMap = null;
  /**
   * Reverse lookup from value ID to description, filled together with m_VTMap.
   */
  private Map<Integer, ValueDescription> m_ValueDesc = null;
  /**
   * Set by fillCache; its validity decides whether the cached maps are reused.
   */
  private ProgramService m_PrgService = null;

  public ValueDescService(IDevice device) {
    super(device);
  }

  /**
   * Fetch the required descriptions from the lookup and save it in an internal
   * structure
   */
  private synchronized void fillCache() {
    m_PrgService = getDevice().getService(ProgramService.class);
    VirtualDeviceDescription devDesc = m_PrgService.getDeviceDescription();
    // When no description can be built the previous maps are left as they are, so readers see the
    // old contents or null.
    if (devDesc != null) {
      synchronized (this) {
        m_VTMap = new HashMap<ValueType, Entry<ValueDescription, Integer>>();
        m_ValueDesc = new HashMap<Integer, ValueDescription>();
        // counter is used as the value ID of each found description
        int counter = 0;
        // Example: types A, B and C, where B has no common timebase, give A ID 0 and C ID 1, and B
        // is left out of both maps; the IDs follow the iteration order of getValueTypes.
        for (ValueType vType : devDesc.getValueTypes()) {
          final ValueDescription vDesc = findVDesc(devDesc, vType);
          if (vDesc != null) {
            SimpleEntry<ValueDescription, Integer> simpleEntry = new SimpleEntry<ValueDescription, Integer>(vDesc, counter);
            m_ValueDesc.put(counter, vDesc);
            // The ID is also written into the description so callers can pass it back to
            // getValueTimeCache.
            vDesc.setValueID(counter);
            counter++;
            m_VTMap.put(vType, simpleEntry);
          }
        }
      }
    }
  }

  @Override
  public int getValueID(ValueType type, int timebase, boolean online) {
    // Value IDs come only from fillCache's numbering; this lookup is not offered.
    throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public int insertValueID(ValueType type, int timebase, boolean online) {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public List<ValueDescription> getValueDescriptions() {
    final Map<ValueType, Entry<ValueDescription, Integer>> map;
    synchronized (this) {
      // Rebuilds when never filled, after invalidateDescriptionCache cleared it, or when
      // ProgramService is not valid, for example after setCode invalidated it.
      if ((m_VTMap == null) || (m_PrgService == null) || !m_PrgService.isValid()) {
        this.fillCache();
      }
      // Only the reference is taken under the lock; iteration runs outside it, because a rebuild
      // puts new maps in place rather than changing these.
      map = m_VTMap;
    }
    List<ValueDescription> result;
    if (map != null) {
      result = new ArrayList<ValueDescription>(map.size());
      for (Entry<ValueDescription, Integer> entry : map.values()) {
        result.add(entry.getKey());
      }
    } else {
      // Empty list when no description could be built.
      result = new ArrayList<ValueDescription>(0);
    }
    return result;
  }

  @Override
  public List<ValueDescription> getValueDescriptions(Values value) {
    final Map<ValueType, Entry<ValueDescription, Integer>> map;
    synchronized (this) {
      if ((m_VTMap == null) || (m_PrgService == null) || !m_PrgService.isValid()) {
        this.fillCache();
      }
      map = m_VTMap;
    }
    List<ValueDescription> result;
    if (map != null) {
      result = new ArrayList<ValueDescription>(map.size());
      for (Entry<ValueDescription, Integer> entry : map.values()) {
        // Only the Values part of the type is compared, so every type and register of that value
        // matches.
        if (entry.getKey().getValueType().getValue().equals(value)) {
          result.add(entry.getKey());
        }
      }
    } else {
      result = new ArrayList<ValueDescription>(0);
    }
    return result;
  }

  @Override
  public ValueTimeCache getValueTimeCache(int valueID) throws StorageException {
    final Map<Integer, ValueDescription> valueDesc;
    synchronized (this) {
      if ((m_ValueDesc == null) || (m_PrgService == null) || !m_PrgService.isValid()) {
        this.fillCache();
      }
      valueDesc = m_ValueDesc;
    }
    // An empty cache is returned for unknown IDs or when no maps exist.
    ValueTimeCache result = new ValueTimeCache();
    final ValueDescription vDesc = (valueDesc != null) ? valueDesc.get(valueID) : null;
    if (vDesc != null) {
      // We inherit the defaults of the required values. But we can define default
      // values ourselves. If they are defined, we do not need to check and the device
      // itself delivers any data required.
      result.addTimeRange(new TimeRange(1L, Long.MAX_VALUE));
      final ValueType valueType = vDesc.getValueType();
      final VirtualDeviceDescription vdd = m_PrgService.getDeviceDescription();
      long minStart = Long.MAX_VALUE;
      long maxEnd = 0L;
      for (DeviceTimeCacheWrapper wrapper : getReqTimeCaches(vDesc)) {
        final DeviceInformation device = wrapper.getDevice();
        // A source with a default value for this type never cuts gaps, but its ranges still widen
        // the min/max bounds.
        final boolean hasDefaultValue = vdd.hasDefaultValue(device, valueType);
        for (ValueTimeCache vtc : wrapper.getValueTimeCaches()) {
          long lastEnd = 0;
          for (TimeRange tr : vtc.getTimeRanges()) {
            // Example: source ranges [10,20] and [30,40] without a default remove [0,10] and
            // [20,30] here and [40,MAX] after the loop.
            if ((lastEnd < tr.getStartTime())&&!hasDefaultValue) {
              this.removeTimeRanges(result, lastEnd, tr.getStartTime());
            }
            lastEnd = tr.getEndTime();
            minStart = Math.min(minStart, tr.getStartTime());
            maxEnd = Math.max(maxEnd, tr.getEndTime());
          }
          if (!hasDefaultValue) {
            this.removeTimeRanges(result, lastEnd, Long.MAX_VALUE);
          }
        }
      }
      // Everything before the earliest start and after the latest end seen across all sources is
      // removed; with no source ranges at all, minStart stays MAX and maxEnd 0, so the whole range
      // goes.
      this.removeTimeRanges(result, 0L, minStart);
      this.removeTimeRanges(result, maxEnd, Long.MAX_VALUE);
    }

    return result;
  }

  private void removeTimeRanges(ValueTimeCache result, long start, long end) {
    result.removeTimeRanges(new TimeRange(start, end));
  }

  @Override
  public void resetTimeCache() {
    // We don't have a cache here, this is handled by our sources.
  }

  @Override
  public void updateTimesStore(int valueID, TimeRange timeRange) throws StorageException {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public void saveTimeCache(Map<Integer, ValueTimeCache> map) throws StorageException {
    // We don't have a cache here, this is handled by our sources.
  }

  /**
   * Find a valuedescription for the given value descr.
   *
   * @param devDesc
   * @param vType
   * @return the description, or null if no common timebase exists
   */
  private ValueDescription findVDesc(VirtualDeviceDescription devDesc, ValueType vType) {
    // Each required source contributes the set of timebases at which its device offers the same
    // value and register number.
    final List<Entry<DeviceInformation, ValueType>> reqValues = devDesc.getRequiredValues(vType);
    List<TreeSet<Integer>> timebases = new ArrayList<TreeSet<Integer>>(reqValues.size());
    for (Entry<DeviceInformation, ValueType> reqValue : reqValues) {
      final TreeSet<Integer> timeSet = new TreeSet<Integer>();
      timebases.add(timeSet);
      final DeviceInformation device = reqValue.getKey();
      // A required value without a device discards every set, so the type gets no description.
      if (device == null) {
        timebases.clear();
        break;
      }
      final Values value = reqValue.getValue().getValue();
      final ValueType vTypeReq = reqValue.getValue();
      final IValueDescCache valDescCache = device.getValueDescCache();
      // A device without a cache leaves its set empty, which empties the intersection below.
      if (valDescCache != null) {
        final List<ValueDescription> valueDescriptions = valDescCache.getValueDescriptions(value);
        for (ValueDescription valueDesc : valueDescriptions) {
          if (valueDesc.getValueType().getRegisterNumber() == vTypeReq.getRegisterNumber()) {
            timeSet.add(valueDesc.getTimeBase());
          }
        }
      }
    }
    // Intersects every set into the first; for example {60,300,900} and {300,900} leave {300,900},
    // and the largest, 900, is chosen.
    for (TreeSet<Integer> timebase : timebases) {
      timebases.get(0).retainAll(timebase);
    }
    final Integer rightTB;
    // No required values, a missing device or no shared timebase all give null, which drops the
    // type.
    if (timebases.isEmpty() || timebases.get(0).isEmpty()) {
      rightTB = null;
    } else {
      // We choose the longest timebase!
      rightTB = timebases.get(0).last();
    }
    final ValueDescription result;
    if (rightTB != null) {
      // We have an correct destination, and now we create a valid description
      // for this -- the valueID is set by the caller, so we omit it here.
      result = new ValueDescription();
      result.setValueType(vType);
      result.setTimeBase(rightTB);
    } else {
      result = null;
    }
    return result;
  }

  /**
   * Create a list of caches from the given description. Each cache from each
   * valuetype-entry of REQ_VALUES is added
   *
   * @param vDesc the value description to check for
   * @return the list of caches in the order of REQ_VALUES.
   */
  private List<DeviceTimeCacheWrapper> getReqTimeCaches(ValueDescription vDesc) throws StorageException {
    // Required values are read again from the current description; for each source the time caches
    // of descriptions with the same timebase and register number are gathered.
    final VirtualDeviceDescription devDesc = m_PrgService.getDeviceDescription();
    final List<DeviceTimeCacheWrapper> result;
    if (devDesc != null) {
      final List<Entry<DeviceInformation, ValueType>> reqValues = devDesc.getRequiredValues(vDesc.getValueType());
      result = new ArrayList<DeviceTimeCacheWrapper>(reqValues.size());
      for (Entry<DeviceInformation, ValueType> reqValue : reqValues) {
        final DeviceInformation device = reqValue.getKey();
        final DeviceTimeCacheWrapper wrapper = new DeviceTimeCacheWrapper(device);
        final Values value = reqValue.getValue().getValue();
        final ValueType vTypeReq = reqValue.getValue();
        final IValueDescCache valDescCache = device.getValueDescCache();
        final List<ValueDescription> valueDescriptions = valDescCache.getValueDescriptions(value);
        for (ValueDescription reqVD : valueDescriptions) {
          if ((reqVD.getTimeBase() == vDesc.getTimeBase()) && (reqVD.getValueType().getRegisterNumber() == vTypeReq.getRegisterNumber())) {
            // The source device's cache is asked for time ranges under the source's own value ID;
            // a source with no match adds nothing and so removes no time ranges.
            wrapper.add(valDescCache.getValueTimeCache(reqVD.getValueID()));
          }
        }
        result.add(wrapper);
      }
    } else {
      result = new ArrayList<DeviceTimeCacheWrapper>(0);
    }
    return result;
  }

  @Override
  public void setConnection(Connection conn) {
    // We do not have a database. Hence, this is not required for us.
  }

  @Override
  public synchronized void invalidateDescriptionCache() {
    // Clearing both maps makes the next reader call fillCache.
    m_VTMap = null;
    m_ValueDesc = null;
  }

  /**
   * Pairs one required source device with the time caches of its matching value descriptions.
   */
  private static class DeviceTimeCacheWrapper {
    private final List<ValueTimeCache> m_TimeCaches = new ArrayList<ValueTimeCache>();
    private final DeviceInformation m_Device;

    public DeviceTimeCacheWrapper(DeviceInformation dev) {
      this.m_Device = dev;
    }

    void add(ValueTimeCache vtc) {
      this.m_TimeCaches.add(vtc);
    }

    public DeviceInformation getDevice() {
      return this.m_Device;
    }

    public List<ValueTimeCache> getValueTimeCaches() {
      return this.m_TimeCaches;
    }

  }
}
