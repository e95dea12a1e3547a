/*
 * Collects one value list per harmonic or interharmonic number of a measured quantity and works
 * out summary figures for each number on demand. addValueList files each list under an index and
 * subscribes to its size changes. Any size change clears the cached summaries and fires an
 * "IHarmonic.Values" event to this object's own listeners. getFloatValue computes a number's
 * summary once from its list, caches it and reads the requested statistic from it. Historical data
 * of non-power quantities yields max-of-average, average-of-average and max-of-max; all other data
 * yields average, minimum and maximum.
 */
package de.telranix.pasw.database.values;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.impl.base.values.HarmonicHelper;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeMap;

public class Harmonic implements IHarmonic,
                                 PropertyChangeListener
{
  /**
   * Statistics offered when useNewBehaviour is true; a MinMaxAverager is seeded with either this
   * set or HARMVALUES_ONLINE.
   */
  private static final Set<HarmonicValue> HARMVALUES_HISTORICAL = EnumSet.of(HarmonicValue.MAX_OF_AVG, HarmonicValue.AVG_OF_AVG, HarmonicValue.MAX_OF_MAX);

  /**
   * Statistics offered in every other case, including historical data of active or reactive power
   * quantities.
   */
  private static final Set<HarmonicValue> HARMVALUES_ONLINE = EnumSet.of(HarmonicValue.AVG, HarmonicValue.MIN, HarmonicValue.MAX);

  private final DeviceInformation m_DeviceInfo;

  private final ValueType m_ValueType;

  /**
   * Optional quantity used instead of m_ValueType when converting a list's value type to its
   * harmonic index; null means m_ValueType is used.
   */
  private final ValueType m_VtypeSrcHarm;

  /**
   * Value lists keyed by harmonic index; the sorted map lets getHarmonics return the indices in
   * ascending order.
   */
  private final TreeMap<Integer, IValueList> m_ValueLists;

  /**
   * Cache of computed statistics per harmonic index, filled lazily by getFloatValue and emptied
   * whenever a list's size changes or values are reset.
   */
  private final Map<Integer, MinMaxAverager> m_MinMaxAvgMap;

  private final boolean m_IsInterharmonic;

  private final boolean m_IsRelative;

  private final PropertyChangeSupport m_PropSupport;

  private final boolean m_IsHistorical;

  
  public Harmonic(DeviceInformation deviceInfo, ValueType valueType, boolean isHistorical)
  {
    this(deviceInfo, valueType, null, isHistorical);
  }

  public Harmonic(DeviceInformation deviceInfo, ValueType valueType, ValueType vTypeSrcHarm, boolean isHistorical)
  {
    this.m_IsHistorical = isHistorical;
    this.m_PropSupport = new PropertyChangeSupport(this);

    this.m_ValueLists = new TreeMap<>();
    this.m_MinMaxAvgMap = new HashMap<>(64);
    this.m_DeviceInfo = deviceInfo;
    this.m_ValueType = valueType;
    this.m_VtypeSrcHarm = vTypeSrcHarm;

    // Derives the interharmonic and relative flags from the quantity; any quantity not listed gets
    // both flags false.
    switch (valueType.getValue())
    {
    case interHarmonics_U:
    case interHarmonics_I:
      this.m_IsRelative = false;
      this.m_IsInterharmonic = true;
      break;

    case interHarmonics_U_rel:
    case interHarmonics_I_rel:
      this.m_IsRelative = true;
      this.m_IsInterharmonic = true;
      break;

    case Harmonics_U:
    case Harmonics_I:
    case Harmonics_P:
    case Harmonics_Q:
      this.m_IsRelative = false;
      this.m_IsInterharmonic = false;
      break;

    case Harmonics_I_rel:
    case Harmonics_U_rel:
      this.m_IsRelative = true;
      this.m_IsInterharmonic = false;
      break;
    default:
      this.m_IsInterharmonic = false;
      this.m_IsRelative = false;
    }
  }

  public void close()
  {
    // Unsubscribes this object from each list's size events, then closes the list.
    for (Map.Entry<Integer, IValueList> entry : this.m_ValueLists.entrySet())
    {
      entry.getValue().removePropertyChangeListener("IValueList.Size", this);
      entry.getValue().close();
    }
  }

  public void resetValues()
  {
    for (IValueList list : this.m_ValueLists.values())
    {
      list.clear();
    }

    // Drops the cached statistics so they are recomputed from the cleared lists on the next read.
    this.m_MinMaxAvgMap.clear();
  }

  public DeviceInformation getDeviceInformation()
  {
    return this.m_DeviceInfo;
  }

  @Deprecated
  public ValueType getValueType()
  {
    return this.m_ValueType;
  }

  public void addValueList(IValueList list)
  {
    int index = 0;

    // With no source quantity set, the harmonic's own quantity is paired with the list's quantity
    // to find the index.
    if (this.m_VtypeSrcHarm == null)
    {
      index = HarmonicHelper.convertToIndex(this.m_ValueType.getValue(), list.getValueType().getValue());
    }
    else
    {
      index = HarmonicHelper.convertToIndex(this.m_VtypeSrcHarm.getValue(), list.getValueType().getValue());
    }

    // A list whose index is already present replaces the earlier one in the map.
    this.m_ValueLists.put(index, list);

    // This subscription keeps the statistics cache current, since propertyChange empties it on
    // each size change.
    list.addPropertyChangeListener("IValueList.Size", this);
  }

  public IValueList getValueList(int index)
  {
    return this.m_ValueLists.get(index);
  }

  @Override
  public void propertyChange(PropertyChangeEvent evt)
  {
    // The old and new values 0 and 1 always differ, so PropertyChangeSupport always delivers this
    // event.
    this.m_PropSupport.firePropertyChange("IHarmonic.Values", 0, 1);

    // The whole cache is dropped, not only the entry for the index whose list changed.
    this.m_MinMaxAvgMap.clear();
  }

  @Override
  public boolean hasHarmonicValue(HarmonicValue harmValue)
  {
    // For example, AVG is reported as present when useNewBehaviour is false and absent when it is
    // true.
    return useNewBehaviour() ?
                             HARMVALUES_HISTORICAL.contains(harmValue) :
                             HARMVALUES_ONLINE.contains(harmValue);
  }

  @Override
  public float getFloatValue(HarmonicValue harmValue, int number)
  {
    // computeIfAbsent stores nothing when updateMinMaxAvg returns null, so a number without a list
    // is looked up again on every call and yields NaN.
    MinMaxAverager resultMMA = this.m_MinMaxAvgMap.computeIfAbsent(number, harmNumber -> updateMinMaxAvg(harmNumber));

    //@formatter:off
    return Optional.ofNullable(resultMMA)
                   .map(mma -> mma.getValue(harmValue))
                   .orElse(Float.NaN);
    //@formatter:on
  }

  /**
   * True only for historical data whose quantity is not an active or reactive power harmonic or
   * interharmonic. The result decides both the statistic set and how values are folded.
   */
  private boolean useNewBehaviour()
  {
    Values value = getValueType().getValue();

    return this.m_IsHistorical &&
           !Values.isPowerHarmonic(value) &&
           !Values.isPowerInterharmonic(value) &&
           !Values.isReactivePowerHarmonic(value) &&
           !Values.isReactivePowerInterharmonic(value);
  }

  private MinMaxAverager updateMinMaxAvg(int number)
  {
    IValueList list = this.m_ValueLists.get(number);

    MinMaxAverager result;
    if (list != null)
    {
      MinMaxAverager minMaxAvg = new MinMaxAverager(useNewBehaviour() ?
                                                                      HARMVALUES_HISTORICAL :
                                                                      HARMVALUES_ONLINE);

      double sum = 0;
      double counter = 0;
      // Entries with a NaN average are skipped entirely, so their min and max are ignored too.
      for (Value value : list)
      {
        if (!Float.isNaN(value.getAvg()))
        {
          // Historical data is summed to form a mean. Online data keeps overwriting AVG, so AVG
          // ends as the last non-NaN average; for example, averages 2, NaN, 4 give AVG 4.
          if (this.m_IsHistorical)
          {
            counter++;
            sum += value.getAvg();
          }
          else
          {
            minMaxAvg.setValue(HarmonicValue.AVG, value.getAvg());
          }

          processMinMax(value, minMaxAvg);
        }
      }

      // Historical averages 2, NaN, 4 give counter 2 and sum 6, so the mean 3 is stored as
      // AVG_OF_AVG, or as AVG for historical power quantities. With no non-NaN entry nothing is
      // stored, so the average reads NaN while the min and max statistics keep their infinite
      // seeds.
      if (counter > 0 && useNewBehaviour())
      {
        minMaxAvg.setValue(HarmonicValue.AVG_OF_AVG, (float) (sum / counter));
      }
      else if (counter > 0)
      {
        minMaxAvg.setValue(HarmonicValue.AVG, (float) (sum / counter));
      }

      result = minMaxAvg;
    }
    else
    {
      // No list exists for this number; returning null keeps the number out of the cache.
      result = null;
    }

    return result;
  }

  private void processMinMax(Value value, MinMaxAverager mma)
  {
    // A NaN maximum falls back to the average, which the caller has checked is not NaN. For
    // example, min NaN, avg 5 and max 7 contribute 5 to MIN and 7 to MAX.
    float absMaxValue = Float.isNaN(value.getMax()) ?
                                                    value.getAvg() :
                                                    value.getMax();

    // Running maxima start at negative infinity and minima at positive infinity, so the first
    // entry always replaces the seed.
    if (useNewBehaviour())
    {
      mma.setValue(HarmonicValue.MAX_OF_AVG,
                   Math.max(
                            mma.getValue(HarmonicValue.MAX_OF_AVG),
                            value.getAvg()));

      mma.setValue(HarmonicValue.MAX_OF_MAX,
                   Math.max(
                            mma.getValue(HarmonicValue.MAX_OF_MAX),
                            absMaxValue));
    }
    else
    {
      mma.setValue(HarmonicValue.MIN,
                   Math.min(
                            mma.getValue(HarmonicValue.MIN),

                            Float.isNaN(value.getMin()) ?
                                                        value.getAvg() :
                                                        value.getMin()));

      mma.setValue(HarmonicValue.MAX,
                   Math.max(
                            mma.getValue(HarmonicValue.MAX),
                            absMaxValue));
    }
  }

  @Override
  public boolean isInterharmonic()
  {
    return this.m_IsInterharmonic;
  }

  @Override
  public SortedSet<Integer> getHarmonics()
  {
    // Returns a live view of the map's keys, so indices added later appear in it.
    return this.m_ValueLists.navigableKeySet();
  }

  @Override
  public boolean isRelative()
  {
    return this.m_IsRelative;
  }

  @Override
  public void addPropertyChangeListener(PropertyChangeListener listener)
  {
    this.m_PropSupport.addPropertyChangeListener(listener);
  }

  @Override
  public void addPropertyChangeListener(String name, PropertyChangeListener listener)
  {
    this.m_PropSupport.addPropertyChangeListener(name, listener);
  }

  @Override
  public void removePropertyChangeListener(PropertyChangeListener listener)
  {
    this.m_PropSupport.removePropertyChangeListener(listener);
  }

  @Override
  public void removePropertyChangeListener(String name, PropertyChangeListener listener)
  {
    this.m_PropSupport.removePropertyChangeListener(name, listener);
  }

  @Override
  public IValue getValue()
  {
    return ValueHelper.valueTypeToIValueWithDevice(getValueType(), getDeviceInformation());
  }

  /**
   * Holds one float per statistic for a single harmonic index; statistics never set read as NaN.
   */
  private static final class MinMaxAverager
  {
    private final Map<HarmonicValue, Float> m_Values;

    private MinMaxAverager(Set<HarmonicValue> harmValues)
    {
      this.m_Values = new EnumMap<>(HarmonicValue.class);

      // Only statistics in the given set get a seed, and the infinities make the first min or max
      // comparison take the entry's value. AVG and AVG_OF_AVG are not seeded.
      initElement(harmValues, HarmonicValue.MIN, Float.POSITIVE_INFINITY);
      initElement(harmValues, HarmonicValue.MAX, Float.NEGATIVE_INFINITY);
      initElement(harmValues, HarmonicValue.MAX_OF_AVG, Float.NEGATIVE_INFINITY);
      initElement(harmValues, HarmonicValue.MAX_OF_MAX, Float.NEGATIVE_INFINITY);
    }

    private void initElement(Set<HarmonicValue> harmValues,
                             HarmonicValue element,
                             float initValue)
    {
      if (harmValues.contains(element))
      {
        this.m_Values.put(element, initValue);
      }
    }

    private void setValue(HarmonicValue harmValue, float value)
    {
      // Stores any statistic, even one outside the seeded set, as happens for AVG and AVG_OF_AVG.
      this.m_Values.put(harmValue, value);
    }

    private float getValue(HarmonicValue harmValue)
    {
      //@formatter:off
      return Optional.ofNullable(this.m_Values.get(harmValue))
                     .orElse(Float.NaN);
      //@formatter:on
    }
  }
}
