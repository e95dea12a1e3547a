package de.telranix.pasw.reporting.impl.energyoverview;

import com.google.common.collect.Lists;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.stream.Collectors;

/**
 * Helper class for handling of sets of eligible value-types. Returns sets of
 * both energy and power value types which can be used for several purposes.
 */
public class OverviewValueTypes {

  private static final Set<Values> ENERGYVALUESSET;
  private static final Set<Values> POWERVALUESSET;

  static {
    //Energy Value set
    EnumSet<Values> enVals = EnumSet.noneOf(Values.class);
    // EnumSet keeps only one copy of a type that is both an interval and a consumption value.
    enVals.addAll(Values.getIntervalValues());
    enVals.addAll(Values.getConsumptionValues());
    //add here all additional energy values
    enVals.add(Values.UserDefined); //WARNING: User decides whether its energy or power value at config
    // UserDefined and GlobalValue are in both sets, so isEnergyValue and isPowerValue both return
    // true for them.
    enVals.add(Values.GlobalValue);
    // This is a shared read-only view, so callers of getEnergyValues cannot change it.
    ENERGYVALUESSET = Collections.unmodifiableSet(enVals);

    //Power Value set
    EnumSet<Values> powVals = EnumSet.noneOf(Values.class);
    powVals.addAll(Values.getPowerValues());
    //add here all additional power values
    powVals.add(Values.UserDefined); //WARNING: User decides whether its energy or power value at config
    powVals.add(Values.GlobalValue);
    POWERVALUESSET = Collections.unmodifiableSet(powVals);
  }

  /**
   * Returns all energy value types. Doesn't matter from which device the value types are (only their kind)<br/>
   * Note: unlisted value-types can be found at
   * {@link Values#getConsumptionValues()}
   *
   * @return all energy value types
   */
  public static Set<Values> getEnergyValues() {
    return ENERGYVALUESSET;
  }

  /**
   * Returns all power value types. Doesn't matter from which device the value types are (only their kind)
   *
   * @return all power value types
   */
  public static Set<Values> getPowerValues() {
    return POWERVALUESSET;
  }

  /**
   * Returns the given value types bound to the device given.
   *
   * @param device
   *          the device to bind the value types to
   * @param vTypes
   *          the value types to be bound
   * @return a list of the bound value types
   */
  public static List<ValueType> bindValueTypesToDevice(DeviceInformation device, List<ValueType> vTypes) {
    // The order and length of the input are kept, and an empty list gives an empty list.
    return vTypes.stream()
            /* proxying value types */
            .map(vt -> ValueType.valueOfWithContentReplace(vt, IDevice.class, Optional.ofNullable(device.getDevice())))
            .collect(Collectors.toList());
  }

  /**
   * Returns the given value types bound to the device given.
   *
   * @param device
   *          the device to bind the value types to
   * @param vTypes
   *          the value types to be bound
   * @return a SortedSet of the bound value types
   */
  public static SortedSet<ValueType> bindValueTypesToDevice(DeviceInformation device, Set<ValueType> vTypes) {
    // Elements that the register-number comparator ranks equal collapse into one, so the set may
    // be smaller than the input.
    return bindValueTypesToDevice(device, Lists.newArrayList(vTypes))
            .stream()
            .collect(Collectors.toCollection(() -> new TreeSet<>(new ValueType.RegisterNumberComparator())));
  }

  /**
   * Yes the name `isEnergyValue` is somewhat misleading. It just tests if the
   * given value-type is one of the predefined energy-set's value-types. Use
   * {@link #bindValueTypesToDevice(de.telranix.pasw.database.DeviceInformation, java.util.List)}
   * before to be able to get accurate result.<br/>
   * Returns whether the value of the vtype is in {@link #ENERGYVALUESSET}
   *
   * @param vt
   *          the value type to be tested
   * @return true if the value type is energy, false otherwise (also for null)
   */
  public static boolean isEnergyValue(ValueType vt) {
    // getValue is only called on a non-null type.
    return vt == null ? false : getEnergyValues().contains(vt.getValue());
  }

  /**
   * Yes the name `isPowerValue` is somewhat misleading. It just tests if the
   * given value-type is one of the predefined power-set's value-types. Use
   * {@link #bindValueTypesToDevice(de.telranix.pasw.database.DeviceInformation, java.util.List)}
   * before to be able to get accurate result.<br/>
   * Returns whether the value of the vtype is in
   * {@link #POWERVALUESSET}
   *
   * @param vt
   *          the value type to be tested
   * @return true if the value type is power, false otherwise (also for null)
   */
  public static boolean isPowerValue(ValueType vt) {
    return vt == null ? false : getPowerValues().contains(vt.getValue());
  }

  /**
   * Checker for finally deciding if a given value-type is energy, power or both
   */
  public static class OverviewValueTypesKindChecker {

    private final boolean m_IsEnergy, m_IsPower;

    /**
     * Ctor using hints from the config elements reading which user has used
     * defining energy- / power types or their mixture
     *
     * @param vt
     *          the value type, used when no config values are given
     * @param enCfgValue
     *          energy config value, 1 marks energy
     * @param powCfgValue
     *          power config value, 1 marks power
     */
    public OverviewValueTypesKindChecker(ValueType vt, Integer enCfgValue, Integer powCfgValue) {
      boolean isEnergy, isPower;
      //First: check if both cfg values are null
      if (enCfgValue == null && powCfgValue == null) {
        //decide from value-type
        if (isEnergyValue(vt)) {
          isEnergy = true;
          isPower = false;
        } else if (isPowerValue(vt)) {
          isEnergy = false;
          isPower = true;
        } else {
          // This is also reached for a null type or a type that is in neither set.
          throw new IllegalStateException(EnergyOverview.getResource("EnergyOverview.InvalidValueType"));
        }
      } else {
        //decide from config values
        isEnergy = Integer.valueOf(1).equals(enCfgValue);
        isPower = Integer.valueOf(1).equals(powCfgValue);
      }
      m_IsEnergy = isEnergy;
      m_IsPower = isPower;
    }

    /**
     * Returns if the current type is energy or not
     *
     * @return true if is energy
     */
    public boolean isEnergy() {
      return m_IsEnergy;
    }

    /**
     * Returns if the current type is power or not
     *
     * @return true if is power
     */
    public boolean isPower() {
      return m_IsPower;
    }
  }
}
