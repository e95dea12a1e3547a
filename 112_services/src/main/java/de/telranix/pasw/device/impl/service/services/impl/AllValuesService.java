/*
 * Serves a fixed table that maps each legacy value to the set of types (phases, sums, inputs,
 * outputs and similar) it can occur with. The table is built once in the static initializer from a
 * handful of building-block type sets combined with merge, and every instance reads the same map.
 * getValues returns its keys and getTypes the types stored for one value, both as read-only views.
 * Listener calls go to a MessageSupport instance, while open, close and invalidation are no-ops
 * that keep the service permanently valid.
 */
package de.telranix.pasw.device.impl.service.services.impl;

import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.device.core.api.IInvalidationListener;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageListener;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.impl.base.messages.MessageSupport;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.legacy.api.subtypes.DigitalInTypes;

import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public class AllValuesService implements IValuesService {

  private static final Logger LOG = Logger.getLogger(AllValuesService.class.getName());

  /**
   * EnumMap keeps keys in the declaration order of Values, so getValues iterates in that order; a
   * later put for the same key replaces the earlier entry, which makes the order of the statements
   * below significant.
   */
  private static final Map<Values, Set<Types>> VALUES_TYPES_MAP = new EnumMap<Values, Set<Types>>(Values.class);
  static {
    // These building-block sets are stored as they are under many keys, so one set instance is
    // shared by several values; they must not be changed after being put.
    final EnumSet<Types> ln_Types = EnumSet.of(Types.L1, Types.L2, Types.L3, Types.L4, Types.L5, Types.L6);
    final EnumSet<Types> sum_Types = EnumSet.of(Types.SUM13, Types.SUM14);
    // EnumSet.range includes both ends and every constant declared between them, so these sets
    // follow the declaration order of Types.
    final EnumSet<Types> inputs = EnumSet.range(Types.Input01, Types.Input20);
    final EnumSet<Types> inputsExt = EnumSet.range(Types.Input21, Types.Input36);
    final EnumSet<Types> ll_Types = EnumSet.of(Types.L2L1, Types.L3L2, Types.L1L3);
    final EnumSet<Types> overall = EnumSet.of(Types.Overall);

    VALUES_TYPES_MAP.put(Values.Unknown, overall);
    VALUES_TYPES_MAP.put(Values.Tariff_W, overall);
    VALUES_TYPES_MAP.put(Values.Tariff_Q, overall);
    VALUES_TYPES_MAP.put(Values.Frequency, overall);
    VALUES_TYPES_MAP.put(Values.FrequencyNorm, overall);
    VALUES_TYPES_MAP.put(Values.PositivePhaseSeq_I, overall);
    VALUES_TYPES_MAP.put(Values.NegativePhaseSeq_I, overall);
    VALUES_TYPES_MAP.put(Values.ZeroPhaseSeq_I, overall);
    VALUES_TYPES_MAP.put(Values.Unbalance_I, overall);
    VALUES_TYPES_MAP.put(Values.U_NeutralPointDisplacement, overall);
    VALUES_TYPES_MAP.put(Values.PositivePhaseSeq, overall);
    VALUES_TYPES_MAP.put(Values.NegativePhaseSeq, overall);
    VALUES_TYPES_MAP.put(Values.ZeroPhaseSeq, overall);
    VALUES_TYPES_MAP.put(Values.Unbalance, overall);
    VALUES_TYPES_MAP.put(Values.U_Sym_UO, overall);
    VALUES_TYPES_MAP.put(Values.PowerEmax, overall);
    VALUES_TYPES_MAP.put(Values.EmaxTrend, overall);
    VALUES_TYPES_MAP.put(Values.EmaxInterval, overall);
    VALUES_TYPES_MAP.put(Values.EmaxRestzeit, overall);
    VALUES_TYPES_MAP.put(Values.EmaxAbschalt, overall);
    VALUES_TYPES_MAP.put(Values.EmaxIntervalresetType, overall);
    VALUES_TYPES_MAP.put(Values.NTP_Diff, overall);
    VALUES_TYPES_MAP.put(Values.NTP_Corr, overall);
    VALUES_TYPES_MAP.put(Values.NTP_Turnaround, overall);
    VALUES_TYPES_MAP.put(Values.Runtime_Wh, overall);
    VALUES_TYPES_MAP.put(Values.Runtime_Qh, overall);
    VALUES_TYPES_MAP.put(Values.Runtime_WhVAh, overall);
    // A runtime value that also appears among the three explicit Runtime entries above is simply
    // put again with the same set.
    for (final Values value : Values.getRuntimeValues()) {
      VALUES_TYPES_MAP.put(value, overall);
    }

    for (final Values value : ImmutableSet.of(Values.FlickerLT, Values.FlickerPf5, Values.FlickerST, Values.PhaseAngle, Values.KFactor, Values.TotalHarmonicDisturbation_U)) {
      VALUES_TYPES_MAP.put(value, ln_Types);
    }

    // The only value in this group that adds the Input01 to Input20 range to the six phases.
    VALUES_TYPES_MAP.put(Values.TotalHarmonicDisturbation_I, merge(ln_Types, inputs));

    for (final Values value : ImmutableSet.of(Values.TotalinterHarmonicDisturbation_U, Values.TotalinterHarmonicDisturbation_I, Values.TDD, Values.waveform_I, Values.waveform_U, Values.I_ViolationTrans, Values.U_ViolationTrans, Values.Resistance)) {
      VALUES_TYPES_MAP.put(value, ln_Types);
    }

    // Covers every Values constant declared between FullWaveU and FullWaveQ, both included.
    for (final Values value : EnumSet.range(Values.FullWaveU, Values.FullWaveQ)) {
      VALUES_TYPES_MAP.put(value, ln_Types);
    }

    // A new HashSet shared by all the current and voltage keys below and also used as the base of
    // the power types.
    final Set<Types> lAndSumTypes = merge(ln_Types, sum_Types);

    VALUES_TYPES_MAP.put(Values.I_CrestFactor, merge(lAndSumTypes, inputs));

    for (final Values value : ImmutableSet.of(Values.I_Img, Values.I_NegativePeak, Values.I_OverAbs, Values.I_OverRel, Values.I_PeakPeak, Values.I_PositivePeak, Values.I_Real,
        Values.I_UnderAbs, Values.I_UnderRel, Values.OverCurrentState, Values.OverCurrentDuration, Values.OverCurrentLimit)) {
      VALUES_TYPES_MAP.put(value, lAndSumTypes);
    }

    for (final Values value : ImmutableSet.of(Values.U_CrestFactor, Values.U_Img, Values.U_NegativePeak, Values.U_OverAbs, Values.U_OverRel, Values.U_PeakPeak, Values.U_PositivePeak,
        Values.U_Real, Values.U_UnderAbs, Values.U_UnderRel, Values.CosPhi, Values.CosPhi_IND_CAP, Values.PowerDistortion)) {
      VALUES_TYPES_MAP.put(value, lAndSumTypes);
    }

    // Every power value gets the phases, both sums and both input ranges, unioned with whatever an
    // earlier statement already stored.
    Set<Types> tmpTypes = merge(lAndSumTypes, inputs, inputsExt);
    for (final Values value : Values.getPowerValues()) {
      if (Values.PowerDistortion.equals(value)) {
        // PowerDistortion keeps the lAndSumTypes given in the voltage group above and gets no
        // input types.
        continue; //this value we already set
      }
      final Set<Types> typesAlreadySet = VALUES_TYPES_MAP.get(value);
      if (typesAlreadySet != null) {
        //merge types
        final Set<Types> tmpTypesSetMerged = new HashSet<Types>(typesAlreadySet.size() + tmpTypes.size());
        tmpTypesSetMerged.addAll(typesAlreadySet);
        tmpTypesSetMerged.addAll(tmpTypes);
        VALUES_TYPES_MAP.put(value, tmpTypesSetMerged);
      } else {
        // Values not set before share the single tmpTypes instance.
        VALUES_TYPES_MAP.put(value, tmpTypes);
      }
    }
    // Set after the loop, so Powerfactor holds exactly tmpTypes even if it was merged inside the
    // loop.
    VALUES_TYPES_MAP.put(Values.Powerfactor, tmpTypes);

    // Reassigning tmpTypes leaves the sets already stored under earlier keys untouched; only the
    // variable now points elsewhere.
    tmpTypes = merge(ln_Types, ll_Types);
    VALUES_TYPES_MAP.put(Values.U_rcf, tmpTypes);
    tmpTypes = merge(ln_Types, ll_Types, sum_Types, inputs, inputsExt);
    VALUES_TYPES_MAP.put(Values.U_Effective, tmpTypes);
    tmpTypes = merge(ln_Types, EnumSet.of(Types.Total));
    VALUES_TYPES_MAP.put(Values.I_Violation, tmpTypes);
    tmpTypes = merge(ln_Types, ll_Types, EnumSet.of(Types.Total));
    VALUES_TYPES_MAP.put(Values.U_Violation, tmpTypes);

    tmpTypes = merge(ln_Types, sum_Types, EnumSet.of(Types.Neutral), inputs, inputsExt);
    VALUES_TYPES_MAP.put(Values.I_Effective, tmpTypes);

    VALUES_TYPES_MAP.put(Values.EmaxSetPoint, EnumSet.range(Types.EmaxActSetPoint, Types.EmaxSetPoint5));
    VALUES_TYPES_MAP.put(Values.EmaxAnalogueOut, EnumSet.of(Types.EmaxAnalogueOut1, Types.EmaxAnalogueOut2));

    tmpTypes = merge(DigitalInTypes.getTypesDigitalIn(), inputs, inputsExt);
    // merge works for any element type, here joining four groups of values, each of which gets the
    // digital-in types plus both input ranges.
    final Set<Values> values = merge(Values.getBinInputValues(), Values.getConsumptionIntervalValues(), Values.getConsumptionValues(), Values.getRates());
    for (final Values value : values) {
      VALUES_TYPES_MAP.put(value, tmpTypes);
    }

    tmpTypes = EnumSet.range(Types.DigitalOut1, Types.DigitalOut8);
    //Binoutput
    VALUES_TYPES_MAP.put(Values.BinOutput_State, tmpTypes);

    //Temperature
    tmpTypes = merge(EnumSet.of(Types.Temp_intern, Types.Temp_Extern1, Types.Temp_Extern2), inputs, inputsExt);
    // Internal and the two numbered external temperatures, plus both input ranges.
    VALUES_TYPES_MAP.put(Values.Temperature, tmpTypes);

    tmpTypes = EnumSet.range(Types.Output01, Types.Output12);
    VALUES_TYPES_MAP.put(Values.OperatingCycles, tmpTypes);
    VALUES_TYPES_MAP.put(Values.OperatingTime, tmpTypes);
    VALUES_TYPES_MAP.put(Values.SwitchStatus, tmpTypes);

    // Stored as returned by Types.getComparatorTypes and shared by the five values below.
    tmpTypes = Types.getComparatorTypes();

    for (final Values value : ImmutableSet.of(Values.OutputStatus, Values.TriggerCount, Values.RunTime, Values.RunTimeMSek, Values.ActivityTime)) {
      VALUES_TYPES_MAP.put(value, tmpTypes);
    }

    tmpTypes = EnumSet.range(Types.MarkerFalse, Types.MarkerUserDefined64);

    VALUES_TYPES_MAP.put(Values.Marker, tmpTypes);

    tmpTypes = EnumSet.range(Types.DataArray01, Types.DataArray64);

    VALUES_TYPES_MAP.put(Values.DataArray, tmpTypes);

    tmpTypes = EnumSet.of(Types.AnalogueIn20mA);
    // Adding to this EnumSet is possible only because it was created just above and is not yet
    // stored under any key.
    tmpTypes.addAll(EnumSet.range(Types.AnalogueIn01, Types.AnalogueIn10));
    VALUES_TYPES_MAP.put(Values.AnalogueIn, tmpTypes);

    tmpTypes = EnumSet.of(Types.AnalogueOut_Intern);
    // Same pattern: the internal output and its numbered range, then the external output and its
    // numbered range, collected in one fresh set.
    tmpTypes.addAll(EnumSet.range(Types.AnalogueOut_Intern1, Types.AnalogueOut_Intern8));
    tmpTypes.addAll(EnumSet.of(Types.AnalogueOut_Extern));
    tmpTypes.addAll(EnumSet.range(Types.AnalogueOut_Extern1, Types.AnalogueOut_Extern8));
    VALUES_TYPES_MAP.put(Values.AnalogueOut, tmpTypes);

    tmpTypes = EnumSet.range(Types.Integrator1, Types.Integrator6);
    VALUES_TYPES_MAP.put(Values.Integrator_Integral, tmpTypes);
    VALUES_TYPES_MAP.put(Values.Integrator_Average, tmpTypes);

    // ParameterAddress shares the integrator set with the two entries above.
    VALUES_TYPES_MAP.put(Values.ParameterAddress, tmpTypes);

    //add timer
    tmpTypes = merge(tmpTypes, EnumSet.range(Types.Timer1, Types.Timer8));
    VALUES_TYPES_MAP.put(Values.RunStatus, tmpTypes);

    tmpTypes = EnumSet.range(Types.Operator1, Types.Operator6);
    VALUES_TYPES_MAP.put(Values.OperatorResult, tmpTypes);

    tmpTypes = merge(ln_Types, inputs);
    // Every harmonic and interharmonic constant declared between the two ends of the range gets
    // the phases and the Input01 to Input20 range.
    for (final Values value : EnumSet.range(Values.Harmonic_I_0, Values.interHarmonic_U_rel_99)) {
      VALUES_TYPES_MAP.put(value, tmpTypes);
    }

    tmpTypes = merge(ln_Types, sum_Types, inputs, inputsExt, DigitalInTypes.getTypesDigitalIn());
    for (final Values value : Values.getEnergyValues()) {
      VALUES_TYPES_MAP.put(value, tmpTypes);
    }

    VALUES_TYPES_MAP.put(Values.AirHumidityRel, merge(inputs, inputsExt));

    //TODO match only the analog inputs temperature
    tmpTypes = merge(inputs, inputsExt, EnumSet.of(Types.Temp_Extern, Types.Temp_Extern1, Types.Temp_Extern2));

    final Set<Values> flowTemperatures = EnumSet.of(Values.CoolingLubricantFlowTemperature_Celsius, Values.CoolingLubricantFlowTemperature_Kelvin, Values.CoolingLubricantFlowTemperature_Fahrenheit,
    Values.CoolingLubricantReturnFlowTemperature_Celsius, Values.CoolingLubricantReturnFlowTemperature_Kelvin, Values.CoolingLubricantReturnFlowTemperature_Fahrenheit,
    Values.CoolingWaterFlowTemperature_Celsius, Values.CoolingWaterFlowTemperature_Kelvin, Values.CoolingWaterFlowTemperature_Fahrenheit,
    Values.CoolingWaterReturnFlowTemperature_Celsius, Values.CoolingWaterReturnFlowTemperature_Kelvin, Values.CoolingWaterReturnFlowTemperature_Fahrenheit,
    Values.HotWaterFlowTemperature_Celsius, Values.HotWaterFlowTemperature_Kelvin, Values.HotWaterFlowTemperature_Fahrenheit,
    Values.HotWaterReturnFlowTemperature_Celsius, Values.HotWaterReturnFlowTemperature_Kelvin, Values.HotWaterReturnFlowTemperature_Fahrenheit);

    for (final Values value : flowTemperatures) {
      VALUES_TYPES_MAP.put(value, tmpTypes);
    }

    tmpTypes = merge(inputs, inputsExt);

    for (final Values value : ImmutableSet.of(Values.ExhaustSystemFilterPressureDifference_bar, Values.ExhaustSystemFilterPressureDifference_mbar)) {
      VALUES_TYPES_MAP.put(value, tmpTypes);
    }

    tmpTypes = merge(EnumSet.of(Types.Temp_intern, Types.Temp_Extern1, Types.Temp_Extern2), inputs, inputsExt, DigitalInTypes.getTypesDigitalIn());

    for (final Values value : ImmutableSet.of(Values.DegreeDayNumber, Values.HeatingDegreeDay)) {
      VALUES_TYPES_MAP.put(value, tmpTypes);
    }

    tmpTypes = merge(inputs, inputsExt, DigitalInTypes.getTypesDigitalIn());
    for (final Values value : ImmutableSet.of(Values.CoolingWaterCoolingPower_kW, Values.CoolingWaterValvePosition,
    Values.CompressedAirTemperature, Values.CompressedAirPressure, Values.CompressedAirFlowPositive_Nm3_h, Values.CompressedAirFlowNegative_Nm3_h,
    Values.CompressedAirQuantityPositive_Nm3, Values.CompressedAirQuantityNegative_Nm3 )) {
      VALUES_TYPES_MAP.put(value, tmpTypes);
    }

    // A separate merge per group, so the energy-consumption and energy-interval values do not
    // share a set instance with the compressed-air group.
    tmpTypes = merge(inputs, inputsExt, DigitalInTypes.getTypesDigitalIn());
    for (final Values value : Values.getEnergyConsumptionValues()) {
      VALUES_TYPES_MAP.put(value, tmpTypes);
    }

    tmpTypes = merge(inputs, inputsExt, DigitalInTypes.getTypesDigitalIn());
    for (final Values value : Values.getEnergyIntervalValues()) {
      VALUES_TYPES_MAP.put(value, tmpTypes);
    }
  }

  /**
   * Unions the given collections into a new mutable HashSet, collapsing duplicates; with no
   * arguments it returns an empty set.
   */
  private static <T> Set<T> merge(final Collection<? extends T>... collections) {
    final Set<T> newSet = new HashSet<T>();
    for (final Collection<? extends T> collection : collections) {
      newSet.addAll(collection);
    }
    return newSet;
  }

  /**
   * Returns the map object itself, without the read-only wrapper that getValues and getTypes
   * apply.
   */
  protected static Map<Values, Set<Types>> getVALUES_TYPES_MAP() {
    return VALUES_TYPES_MAP;
  }

  @Override
  public Set<Types> getTypes(final Values value) {
    // A value without an entry, or a null value, yields null here; the value is then logged as a
    // warning and an empty set is returned instead.
    Set<Types> myset = VALUES_TYPES_MAP.get(value);
    if (myset == null) {
      LOG.log(Level.WARNING, " {0}", value);
      myset = Collections.emptySet();
    }
    // A read-only view, so callers cannot alter a set that several keys share.
    return Collections.unmodifiableSet(myset);
  }

  @Override
  public Set<Values> getValues() {
    // A read-only view of the keys, in the declaration order of Values.
    return Collections.unmodifiableSet(VALUES_TYPES_MAP.keySet());
  }

  /**
   * Holds the listeners registered through this service; sendMessage forwards to them.
   */
  private final MessageSupport m_MessageSupport = new MessageSupport();

  @Override
  public void addMessageListener(final MessageListener messageListener) {
    m_MessageSupport.addMessageListener(messageListener);
  }

  @Override
  public void removeMessageListener(final MessageListener messageListener) {
    m_MessageSupport.removeMessageListener(messageListener);
  }

  @Override
  public void sendMessage(final Message message) {
    m_MessageSupport.sendMessage(message);
  }

  @Override
  public boolean openService() {
    // No resources are held, so opening always succeeds, and closing, as AllSupportedValuesService
    // does in its finally block, has nothing to release.
    return true;
  }

  @Override
  public void closeService() {
    //nothing to do
  }

  @Override
  public boolean isValid() {
    return true;
    //always valid
  }

  @Override
  public void invalidate() {
    //do nothing, can not invalidate
  }

  @Override
  public void addInvalidationListener(final IInvalidationListener listener) {
    // do nothing, can't be invalidated
  }

  @Override
  public void removeInvalidationListener(final IInvalidationListener listener) {
    // do nothing, can't be invalidated
  }
}
