/*
 * Builds an IEnergyCalc for one value type and time window using a device's description cache and
 * fetcher. Callers set the value type and optionally the start and end, then call create. create
 * searches the time bases in descending order, from 3600 down to 60. For each one it looks for a
 * description with the same type and that exact time base whose cached times touch the window. The
 * first match is used. Interval value types get a summing calculator and all others get the
 * max/avg sample calculator. With no match, the returned calculator always yields NaN.
 */
package de.telranix.pasw.database.energy.calc;

import com.google.common.collect.Ordering;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IValueDescCache;
import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.impl.base.times.TimeRange;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.IntStream;

/**
 * Builder for creating an exemplar of the IEnergyCalc interface.
 *
 */
public class DefaultEnergyCalcBuilder implements IEnergyCalcBuilder {

  /**
   * Timebases to check the ValueDescriptions. Higher timebase is first!
   */
  private static final int[] TIMEBASES = {
    3600,
    1800,
    900,
    600,
    300,
    60
  };

  private final DeviceInformation m_DeviceInfo;
  private ValueType m_ValueType;
  /**
   * The defaults leave the window open from epoch 0 to the largest long until the setters narrow
   * it.
   */
  private long m_StartTime = 0L;
  private long m_EndTime = Long.MAX_VALUE;

  public DefaultEnergyCalcBuilder(DeviceInformation deviceInfo) {
    this.m_DeviceInfo = deviceInfo;
  }

  @Override
  public void setValueType(ValueType valueType) {
    m_ValueType = valueType;
  }

  @Override
  public void setStartTime(long start) {
    m_StartTime = start;
  }

  @Override
  public void setEndTime(long end) {
    m_EndTime = end;
  }

  @Override
  public IEnergyCalc create() {
    ValueDescription valueDesc = checkTimebasesForValueDescription(m_ValueType);
    IEnergyCalc calc;
    if (valueDesc == null) {
      calc = () -> Double.NaN;
    } else {
      IValueFetcher valueFetcher = m_DeviceInfo.getValueFetcher();

      calc = isIntervallList()
              ? new DefaultIntervalEnergyCalculator(valueFetcher, valueDesc, m_StartTime, m_EndTime)
              : new DefaultMaxAvgEnergyCalculator(valueFetcher, valueDesc, m_StartTime, m_EndTime);
    }
    return calc;
  }

  private ValueDescription checkTimebasesForValueDescription(ValueType vt) {
    // Stops at the first time base in TIMEBASES order that yields a description, so a coarser
    // resolution wins over a finer one.
    return IntStream.of(TIMEBASES)
            .mapToObj(tb -> findValueDescriptionForTimeBase(vt, tb))
            .filter(vd -> vd != null)
            .findFirst().orElse(null);
  }

  private ValueDescription findValueDescriptionForTimeBase(ValueType vType, int timebase) {
    assert vType != null;
    IValueDescCache descCache = m_DeviceInfo.getValueDescCache();

    // sortedCopy sorts a new list, leaving the cache's own list unchanged, in descending
    // TimeBaseComparator order.
    List<ValueDescription> valueDescriptions = Ordering.from(Collections.reverseOrder(new ValueDescription.TimeBaseComparator()))
            .sortedCopy(descCache.getValueDescriptions(vType.getValue()));

    return valueDescriptions.stream()
            .filter(desc -> matchesTypeAndTimebase(desc, vType, timebase))
            .filter(vd -> isInTimeRange(descCache, vd))
            .findFirst().orElse(null);
  }

  private boolean isInTimeRange(IValueDescCache descCache, ValueDescription vDesc) {
    boolean result = false;
    try {
      result = descCache.getValueTimeCache(vDesc.getValueID()).hasTimeInTimeRange(new TimeRange(m_StartTime, m_EndTime));
    } catch (StorageException ex) {
      Logger.getLogger(DefaultEnergyCalcBuilder.class.getName()).log(Level.WARNING, "error reading ValueTimeCache", ex);
    }
    return result;
  }

  private boolean matchesTypeAndTimebase(ValueDescription desc, ValueType vType, int timebase) {
    // Only the type part of the ValueType is compared, and the time base must match exactly.
    return vType.getType().equals(desc.getValueType().getType()) && desc.getTimeBase() == timebase;
  }

  private boolean isIntervallList() {
    return Values.getIntervalValues().contains(m_ValueType.getValue());
  }

}
