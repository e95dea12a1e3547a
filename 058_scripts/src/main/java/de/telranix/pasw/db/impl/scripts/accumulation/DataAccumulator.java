/*
 * Splits source values into fixed slots of the target timebase and accumulates them, with one
 * accumulation holder per slot, storing each finished slot through IStorageValues. Times are
 * nanoseconds; the target timebase is in seconds and is multiplied by 1_000_000_000L. The caller
 * passes each value to one of three process methods, chosen by where the value lies relative to
 * the current slot. processForNewTimebaseSlot opens a slot aligned to the timebase. The other two
 * weight the value by its overlap with the slot and close the slot when it ends. Each method
 * returns Finished once the next slot would end after the accumulation time range.
 */
package de.telranix.pasw.db.impl.scripts.accumulation;

import de.telranix.pasw.database.ValueTimeCache;
import de.telranix.pasw.database.values.Value;
import de.telranix.pasw.db.impl.scripts.api.IAccumulateHolder;
import de.telranix.pasw.db.impl.scripts.impl.MaximumAccumulationHolder;
import de.telranix.pasw.db.impl.scripts.impl.MeanAccumulationHolder;
import de.telranix.pasw.db.impl.scripts.impl.SumAccumulationHolder;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.storage.api.storage.IStorageValues;
import de.telranix.pasw.device.core.storage.api.storage.StoringMode;
import de.telranix.pasw.device.impl.base.times.TimeRange;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.tag.IAveragingMode;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.measure.api.ValueDouble;
import de.telranix.pasw.value.core.measure.api.ValuePrecision;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

/**
 * Accumulates one value, one timerange and one target timebase
 */
public class DataAccumulator {

  /**
   * A value contributes to a slot only when more than this share of its length falls inside the
   * slot.
   */
  private static final Float MIN_WEIGHT_FACTOR = .2f;
  private final StoringMode m_StoringMode;
  private final int m_TargetTimbaseInSec;
  private final IValue m_IValue;
  private final TimeRange m_AccumulationTimerange;
  private final Optional<ValueType> m_ValueType;
  private final IStorageValues m_StorageValues;
  private final List<TimeRange> m_AvailTimeranges;
  private final boolean m_IsOnline;

  /**
   * The slot bounds stay at -1 and the holder stays empty until processForNewTimebaseSlot first
   * runs, so nothing is stored before then.
   */
  private long m_SlotStart = -1;
  private long m_SlotEnd = -1;
  private Optional<IAccumulateHolder> m_Holder = Optional.empty();

  /**
   * Construction throws StorageException if the value has no legacy type or no source tag.
   */
  public DataAccumulator(final IValue iVal, StoringMode storingMode, TimeRange accumulationTimerange, List<TimeRange> timerangesInTimeCache, final int targetTimebaseInSeconds, final IStorageValues storage) throws StorageException {
    m_IValue = iVal;
    m_ValueType = AccumulationValueDetails.convertToLegacy(iVal);
    m_StoringMode = storingMode;
    m_AccumulationTimerange = accumulationTimerange;
    m_AvailTimeranges = timerangesInTimeCache;
    m_TargetTimbaseInSec = targetTimebaseInSeconds;
    m_StorageValues = storage;
    m_IsOnline = AccumulationValueDetails.isOnline(iVal);
  }

  public long getCurrentSlotStart() {
    return m_SlotStart;
  }

  public long getCurrentSlotEnd() {
    return m_SlotEnd;
  }

  public Optional<IAccumulateHolder> getCurrentAccumulationHolder() {
    return m_Holder;
  }

  /**
   * Handles a value that crosses the current slot end. Take a value from 0 to 600 s with the slot
   * ending at 500 s: 500/600 ≈ 0.83 goes to the current slot, which is then stored. The next slot
   * starts at 500 s, and the remaining 100/600 ≈ 0.17 is not above 0.2, so it is dropped.
   */
  public ProgressPerValue processForBetweenTimebaseSlots(final Value v) throws StorageException {
    final long valEnd = v.getEndDate();
    final long valStart = v.getStartDate();
    final long length = valEnd - valStart;
    final long lengthLeft = m_SlotEnd - valStart;
    final float factorLeft = (float) lengthLeft / length;
    if (factorLeft > MIN_WEIGHT_FACTOR) {
      accumulateValue(factorLeft, v, valStart, valEnd);
    }
    storeAccumulatedValues(m_Holder, v);
    m_SlotStart = m_SlotEnd;
    // The long literal promotes the int timebase to long, so the nanosecond product does not
    // overflow int.
    m_SlotEnd = m_SlotStart + m_TargetTimbaseInSec * 1_000_000_000L;
    if (m_SlotEnd > m_AccumulationTimerange.getEndTime()) {
      return ProgressPerValue.Finished;
    }
    createHolder(v, valStart, valEnd);
    final long lengthRight = valEnd - m_SlotStart;
    final float factorRight = (float) lengthRight / length;
    if (factorRight > MIN_WEIGHT_FACTOR) {
      accumulateValue(factorRight, v, valStart, valEnd);
    }
    return ProgressPerValue.Processing;
  }

  public ProgressPerValue processForCurrentTimebaseSlot(final Value v) throws StorageException {
    final long valEnd = v.getEndDate();
    final long valStart = v.getStartDate();
    final long length = valEnd - v.getStartDate();
    // min caps the share at the whole value when the value starts inside the slot, and a value
    // from 0 to 600 s with the slot starting at 300 s gets 0.5. A zero-length value gives NaN or
    // negative infinity here, which fails the > test, so it is not accumulated.
    final long lengthInside = Math.min(valEnd - m_SlotStart, length);
    final float factorInside = (float) lengthInside / length;
    if (factorInside > MIN_WEIGHT_FACTOR) {
      accumulateValue(factorInside, v, valStart, valEnd);
    }
    // The slot is closed only when the value ends exactly on the slot end; otherwise the next
    // value keeps accumulating into the same slot.
    if (valEnd == m_SlotEnd) {
      storeAccumulatedValues(m_Holder, v);
      m_SlotStart = m_SlotEnd;
      m_SlotEnd = m_SlotStart + m_TargetTimbaseInSec * 1_000_000_000L;
      if (m_SlotEnd > m_AccumulationTimerange.getEndTime()) {
        return ProgressPerValue.Finished;
      }
      createHolder(v, valStart, valEnd);
    }
    return ProgressPerValue.Processing;
  }

  public ProgressPerValue processForNewTimebaseSlot(final Value v) throws StorageException {
    storeAccumulatedValues(m_Holder, v);
    final long newTimebaseNano = m_TargetTimbaseInSec * 1_000_000_000L;
    // Integer division floors the start to a timebase boundary, so with 900 s a start at 1000 s
    // gives a slot from 900 to 1800 s.
    m_SlotStart = v.getStartDate() / newTimebaseNano * newTimebaseNano;
    m_SlotEnd = m_SlotStart + newTimebaseNano;
    if (m_SlotEnd > m_AccumulationTimerange.getEndTime()) {
      m_Holder = Optional.empty();
      return ProgressPerValue.Finished;
    }
    createHolder(v, v.getStartDate(), v.getEndDate());
    return ProgressPerValue.Processing;
  }

  private void accumulateValue(float factorLeft, Value v, long valStart, long valEnd) {
    m_Holder.ifPresent(h -> h.accumulate(factorLeft, v));
    DataAccumulationLogger.logNewAccumulationHolderCreated(valStart, valEnd, m_SlotStart, m_SlotEnd);
  }

  private void storeAccumulatedValues(Optional<IAccumulateHolder> holder, Value v) throws StorageException {
    if (holder.isPresent()) {
      final List<ValueDouble> liste = holder.get().computeAndGet();
      if (!liste.isEmpty()) {
        List<ValueDouble> result = filterForRelevantValues(liste, v);
        storeRelevantValues(result, m_StorageValues);
      }
    }
  }

  private List<ValueDouble> filterForRelevantValues(List<ValueDouble> liste, Value v) throws StorageException {
    List<ValueDouble> result;
    // Filtering applies only in StoreInBetween mode when cached ranges exist; in every other case
    // the computed list is stored unchanged.
    if (StoringMode.StoreInBetween == m_StoringMode) {
      final boolean valuesAvail = !m_AvailTimeranges.isEmpty();
      if (valuesAvail) {
        final List<ValueDouble> onlyNew = new ArrayList<>();
        for (ValueDouble valueDouble : liste) {
          // The check depends only on the current slot, not on the entry, so within one call
          // either every entry is kept or none is.
          final boolean isNew = checkIfNewValueForNewTimebase(v);
          if (isNew) {
            onlyNew.add(valueDouble);
          }
        }
        // null means nothing is new, and storeRelevantValues treats it as nothing to store.
        result = onlyNew.isEmpty() ? null : new ArrayList<>(onlyNew);
      } else {
        result = new ArrayList<>(liste);
      }
    } else {
      result = new ArrayList<>(liste);
    }
    return result;
  }

  private boolean checkIfNewValueForNewTimebase(final Value v) throws StorageException {
    final TimeRange searchedTimeRange = new TimeRange(m_SlotStart, m_SlotEnd);
    // Collections.binarySearch needs the cached ranges sorted consistently with this comparator. A
    // negative result means no cached range matched the slot, so the slot counts as new.
    final int binarySearchResult = Collections.binarySearch(m_AvailTimeranges, searchedTimeRange, new ValueTimeCache.TimeRangeComparator(-200_000_000L));
    final boolean isNew = binarySearchResult < 0;
    DataAccumulationLogger.logNewValueForTimebaseCheck(v, m_SlotStart, m_SlotEnd, isNew, binarySearchResult);
    return isNew;
  }

  public void storeRelevantValues(List<ValueDouble> list, IStorageValues storage) throws StorageException {
    if (list != null && !list.isEmpty()) {
      storage.storeValues(m_SlotStart, m_SlotEnd, m_TargetTimbaseInSec, m_IsOnline, list, m_StoringMode);
      DataAccumulationLogger.logValuesStored(list, m_SlotStart, m_SlotEnd);
    }
  }

  private void createHolder(Value v, long valStart, long valEnd) {
    m_Holder = createHolder(m_IValue, m_ValueType, v.getValuePrecision());
    DataAccumulationLogger.logNewAccumulationHolderCreated(valStart, valEnd, m_SlotStart, m_SlotEnd);
  }

  /**
   * The averaging mode tag selects mean, maximum or sum accumulation, and a missing tag or an
   * unknown mode throws IllegalStateException. valueType.get() cannot fail here because
   * convertToLegacy throws instead of returning empty.
   */
  private static Optional<IAccumulateHolder> createHolder(IValue ival, Optional<ValueType> valueType, ValuePrecision precision) {
    final IAveragingMode.Mode mode = ival.lookup(IAveragingMode.class)
            .map(IAveragingMode::getMode)
            .orElseThrow(() -> new IllegalStateException("Value has no IAveragingMode! " + ival));
    final IAccumulateHolder holder;
    switch (mode) {
      case Mean:
        holder = new MeanAccumulationHolder(valueType.get(), precision);
        break;
      case Maximum:
        holder = new MaximumAccumulationHolder(valueType.get(), precision);
        break;
      case Sum:
        holder = new SumAccumulationHolder(valueType.get(), precision);
        break;
      default:
        throw new IllegalStateException(String.format("Unknown mode: %s", mode.name()));
    }
    return Optional.of(holder);
  }

}
