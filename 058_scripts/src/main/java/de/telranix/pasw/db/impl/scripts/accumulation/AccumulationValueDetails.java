/*
 * Helper operations on values for the accumulation scripts: attaching a device tag, reading the
 * legacy value type, source and timebase from a value's tags, and copying a value description's
 * cached time ranges. The tag readers throw StorageException when a needed tag or conversion is
 * missing rather than returning empty. getTimeCacheEntries logs every copied range through
 * DataAccumulationLogger.
 */
package de.telranix.pasw.db.impl.scripts.accumulation;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IValueDescCache;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.database.ValueTimeCache;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTag;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTagFactory;
import de.telranix.pasw.device.core.value.api.tag.ISourceTag;
import de.telranix.pasw.device.core.value.api.tag.ITimeBaseTag;
import de.telranix.pasw.device.impl.base.times.TimeRange;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.builder.IValueBuilder;
import de.telranix.pasw.value.core.fluent.builder.ValueBuilder;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeIValueToLegacyValues;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.openide.util.Lookup;

public class AccumulationValueDetails {

  /**
   * The device tag factory is resolved once per instance from the default Lookup and is used only
   * when a value has no device tag of its own.
   */
  private final IDeviceTagFactory m_DevTagFactory = Lookup.getDefault().lookup(IDeviceTagFactory.class);

  /**
   * Returns v itself when it already carries a device tag, otherwise a new value built from v and
   * tagged with the tag the factory creates for the device.
   */
  public IValue getValueWithDeviceTag(DeviceInformation dev, IValue v) {
    final Optional<IDeviceTag> optDevTag = v.lookup(IDeviceTag.class);
    final IValue ival;
    if (optDevTag.isPresent()) {
      ival = v;
    } else {
      IDeviceTag devtag = m_DevTagFactory.getInstance(dev.getDevice());
      ival = ValueBuilder.of(v).tagged(devtag).build();
    }
    return ival;
  }

  /**
   * Throws instead of returning empty, so any Optional this returns holds a value, and
   * DataAccumulator relies on that when it calls get().
   */
  public static Optional<ValueType> convertToLegacy(IValue ival) throws StorageException {
    final Optional<ValueType> valueType = Lookup.getDefault().lookup(IBridgeIValueToLegacyValues.class).getValueType(ival);
    if (!valueType.isPresent()) {
      throw new StorageException("Backport failed for " + ival);
    }
    return valueType;
  }

  public static boolean isOnline(IValue iVal) throws StorageException {
    final Optional<ISourceTag> sourceTag = iVal.lookup(ISourceTag.class);
    if (!sourceTag.isPresent()) {
      throw new StorageException("Missing ISourceTag for " + iVal);
    }
    // Putting the constant first gives false for a null source, and the match is exact and
    // case-sensitive.
    return "online".equals(sourceTag.get().getSource());
  }

  public int getTimebase(IValue ival) throws StorageException {
    final Optional<ITimeBaseTag> timebaseTag = ival.lookup(ITimeBaseTag.class);
    if (!timebaseTag.isPresent()) {
      throw new StorageException("Missing ITimeBaseTag for " + ival);
    }
    return timebaseTag.get().getTimeBase();
  }

  public List<TimeRange> getTimeCacheEntries(Optional<ValueDescription> vDescOpt, IValueDescCache valueDescCache) throws StorageException {
    // A missing description and a missing cache entry for its value ID both lead to an empty list
    // rather than null.
    final ValueTimeCache valueTimeCache = vDescOpt.isPresent() ? valueDescCache.getValueTimeCache(vDescOpt.get().getValueID()) : null;
    List<TimeRange> availTimeranges = new ArrayList<>();
    if (valueTimeCache != null) {
      final List<TimeRange> timeRanges = valueTimeCache.getTimeRanges();
      // Each range is copied, so the returned list holds new TimeRange objects with the same
      // bounds and flags.
      timeRanges.stream().map(tr -> copyTimeRange(tr)).forEach(availTimeranges::add);
    }
    DataAccumulationLogger.logTimeCacheEntries(availTimeranges);
    return availTimeranges;
  }

  private TimeRange copyTimeRange(TimeRange tr) {
    final long startTime = tr.getStartTime();
    final long endTime = tr.getEndTime();
    final TimeRange timeRange = new TimeRange(startTime, endTime, tr.isNew());
    // The changed and deleted flags are carried over after construction, because the constructor
    // only takes the new flag.
    if (!tr.isChanged()) {
      timeRange.setUnchanged();
    }
    if (tr.isDeleted()) {
      timeRange.setDeleted();
    }
    return timeRange;
  }
}
