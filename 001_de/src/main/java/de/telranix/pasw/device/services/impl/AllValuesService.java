/*
 * Builds, once when the class loads, a fixed table that maps each kind of measured value to the
 * set of measurement types (phases, sums, inputs, outputs and so on) under which it can be read,
 * and answers lookups against it. The static block first makes shared base sets, then gives each
 * value kind one of them or a union built by merge. A later put for the same key replaces an
 * earlier one, so the order of the blocks matters. getTypes and getValues hand out unmodifiable
 * views of this table. Message calls go to a MessageSupport owned by each instance.
 */
package de.telranix.pasw.device.services.impl;

import de.telranix.pasw.device.IInvalidationListener;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.messages.Message;
import de.telranix.pasw.device.messages.MessageListener;
import de.telranix.pasw.device.messages.MessageSupport;
import de.telranix.pasw.device.services.IValuesService;
import de.telranix.pasw.device.types.subtypes.DigitalInTypes;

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
	 * Many keys point at the same Set instance, so a change to one set through any route would
	 * show under every value that shares it.
	 */
	private static final Map<Values, Set<Types>> VALUES_TYPES_MAP;

	static {
		// EnumMap iterates in Values declaration order, so the key set from getValues follows that
		// order.
		VALUES_TYPES_MAP = new EnumMap<>(Values.class);

		// first create some temp-sets
		final Set<Types> ln_Types = EnumSet.of(Types.L1, Types.L2, Types.L3, Types.L4, Types.L5, Types.L6);
		final Set<Types> sum_Types = EnumSet.of(Types.SUM13, Types.SUM14);
		// EnumSet.range includes both ends and every constant declared between them.
		final Set<Types> inputs = EnumSet.range(Types.Input01, Types.Input20);
		final Set<Types> inputsExt = EnumSet.range(Types.Input21, Types.Input36);
		final Set<Types> ll_Types = EnumSet.of(Types.L2L1, Types.L3L2, Types.L1L3);
		final Set<Types> overall = EnumSet.of(Types.Overall);

		// then for each value one or more types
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
		// Each value returned by getRuntimeValues is mapped to the overall set too.
		for (final Values value : Values.getRuntimeValues()) {
			VALUES_TYPES_MAP.put(value, overall);
		}

		VALUES_TYPES_MAP.put(Values.FlickerLT, ln_Types);
		VALUES_TYPES_MAP.put(Values.FlickerPf5, ln_Types);
		VALUES_TYPES_MAP.put(Values.FlickerST, ln_Types);
		VALUES_TYPES_MAP.put(Values.PhaseAngle, ln_Types);
		VALUES_TYPES_MAP.put(Values.KFactor, ln_Types);
		VALUES_TYPES_MAP.put(Values.TotalHarmonicDisturbation_U, ln_Types);
		VALUES_TYPES_MAP.put(Values.TotalHarmonicDisturbation_I, ln_Types);
		VALUES_TYPES_MAP.put(Values.TotalinterHarmonicDisturbation_U, ln_Types);
		VALUES_TYPES_MAP.put(Values.TotalinterHarmonicDisturbation_I, ln_Types);
		VALUES_TYPES_MAP.put(Values.TDD, ln_Types);
		VALUES_TYPES_MAP.put(Values.waveform_I, ln_Types);
		VALUES_TYPES_MAP.put(Values.waveform_U, ln_Types);
		VALUES_TYPES_MAP.put(Values.I_ViolationTrans, ln_Types);
		VALUES_TYPES_MAP.put(Values.U_ViolationTrans, ln_Types);
		VALUES_TYPES_MAP.put(Values.Resistance, ln_Types);
		// This covers every Values constant declared from FullWaveU through FullWaveQ, inclusive.
		for (final Values value : EnumSet.range(Values.FullWaveU, Values.FullWaveQ)) {
			VALUES_TYPES_MAP.put(value, ln_Types);
		}

		// merge returns a new HashSet: the six phase types plus SUM13 and SUM14, eight in all.
		final Set<Types> lAndSumTypes = merge(ln_Types, sum_Types);
		VALUES_TYPES_MAP.put(Values.I_CrestFactor, lAndSumTypes);
		VALUES_TYPES_MAP.put(Values.I_Img, lAndSumTypes);
		VALUES_TYPES_MAP.put(Values.I_NegativePeak, lAndSumTypes);
		VALUES_TYPES_MAP.put(Values.I_OverAbs, lAndSumTypes);
		VALUES_TYPES_MAP.put(Values.I_OverRel, lAndSumTypes);
		VALUES_TYPES_MAP.put(Values.I_PeakPeak, lAndSumTypes);
		VALUES_TYPES_MAP.put(Values.I_PositivePeak, lAndSumTypes);
		VALUES_TYPES_MAP.put(Values.I_Real, lAndSumTypes);
		VALUES_TYPES_MAP.put(Values.I_UnderAbs, lAndSumTypes);
		VALUES_TYPES_MAP.put(Values.I_UnderRel, lAndSumTypes);
		VALUES_TYPES_MAP.put(Values.OverCurrentState, lAndSumTypes);
		VALUES_TYPES_MAP.put(Values.OverCurrentDuration, lAndSumTypes);
		VALUES_TYPES_MAP.put(Values.OverCurrentLimit, lAndSumTypes);
		VALUES_TYPES_MAP.put(Values.U_CrestFactor, lAndSumTypes);
		VALUES_TYPES_MAP.put(Values.U_Img, lAndSumTypes);
		VALUES_TYPES_MAP.put(Values.U_NegativePeak, lAndSumTypes);
		VALUES_TYPES_MAP.put(Values.U_OverAbs, lAndSumTypes);
		VALUES_TYPES_MAP.put(Values.U_OverRel, lAndSumTypes);
		VALUES_TYPES_MAP.put(Values.U_PeakPeak, lAndSumTypes);
		VALUES_TYPES_MAP.put(Values.U_PositivePeak, lAndSumTypes);
		VALUES_TYPES_MAP.put(Values.U_Real, lAndSumTypes);
		VALUES_TYPES_MAP.put(Values.U_UnderAbs, lAndSumTypes);
		VALUES_TYPES_MAP.put(Values.U_UnderRel, lAndSumTypes);
		VALUES_TYPES_MAP.put(Values.CosPhi, lAndSumTypes);
		VALUES_TYPES_MAP.put(Values.CosPhi_IND_CAP, lAndSumTypes);
		VALUES_TYPES_MAP.put(Values.PowerDistortion, lAndSumTypes);

		// Power values get the phases, the sums, and both the Input01–Input20 and Input21–Input36
		// ranges.
		Set<Types> tmpTypes = merge(lAndSumTypes, inputs, inputsExt);
		// PowerDistortion is already mapped above
		for (final Values value : Values.getPowerValues()) {
			// Skipping PowerDistortion keeps its narrower phase-and-sum mapping from above, which
			// put would otherwise replace.
			if (!Values.PowerDistortion.equals(value)) {
				VALUES_TYPES_MAP.put(value, tmpTypes);
			}
		}
		VALUES_TYPES_MAP.put(Values.Powerfactor, tmpTypes);

		// Reassigning tmpTypes does not touch the entries already put, because they keep the old
		// set object.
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

		// A value returned by more than one of these collections ends up only once in the merged
		// set. Any value here that was mapped earlier is overwritten with the digital-in plus
		// inputs set.
		tmpTypes = merge(DigitalInTypes.getTypesDigitalIn(), inputs);
		Set<Values> values = merge(Values.getBinInputValues(), Values.getConsumptionIntervalValues(),
				Values.getConsumptionValues(), Values.getRates());
		for (final Values value : values) {
			VALUES_TYPES_MAP.put(value, tmpTypes);
		}

		// DigitalOut1 through DigitalOut8, inclusive.
		tmpTypes = EnumSet.range(Types.DigitalOut1, Types.DigitalOut8);
		VALUES_TYPES_MAP.put(Values.BinOutput_State, tmpTypes);

		tmpTypes = merge(EnumSet.of(Types.Temp_intern, Types.Temp_Extern1, Types.Temp_Extern2), inputs);
		VALUES_TYPES_MAP.put(Values.Temperature, tmpTypes);

		tmpTypes = EnumSet.range(Types.Output01, Types.Output12);

		VALUES_TYPES_MAP.put(Values.OperatingCycles, tmpTypes);
		VALUES_TYPES_MAP.put(Values.OperatingTime, tmpTypes);
		VALUES_TYPES_MAP.put(Values.SwitchStatus, tmpTypes);

		tmpTypes = Types.getComparatorTypes();
		VALUES_TYPES_MAP.put(Values.OutputStatus, tmpTypes);
		VALUES_TYPES_MAP.put(Values.TriggerCount, tmpTypes);
		VALUES_TYPES_MAP.put(Values.RunTime, tmpTypes);
		VALUES_TYPES_MAP.put(Values.RunTimeMSek, tmpTypes);
		VALUES_TYPES_MAP.put(Values.ActivityTime, tmpTypes);

		tmpTypes = EnumSet.range(Types.MarkerFalse, Types.MarkerUserDefined64);
		VALUES_TYPES_MAP.put(Values.Marker, tmpTypes);

		tmpTypes = EnumSet.range(Types.DataArray01, Types.DataArray64);
		VALUES_TYPES_MAP.put(Values.DataArray, tmpTypes);

		// EnumSet.of returns a modifiable set, so addAll can grow it in place before it is stored.
		tmpTypes = EnumSet.of(Types.AnalogueIn20mA);
		tmpTypes.addAll(EnumSet.range(Types.AnalogueIn01, Types.AnalogueIn10));
		VALUES_TYPES_MAP.put(Values.AnalogueIn, tmpTypes);

		tmpTypes = EnumSet.of(Types.AnalogueOut_Intern);
		tmpTypes.addAll(EnumSet.range(Types.AnalogueOut_Intern1, Types.AnalogueOut_Intern8));
		tmpTypes.addAll(EnumSet.of(Types.AnalogueOut_Extern));
		tmpTypes.addAll(EnumSet.range(Types.AnalogueOut_Extern1, Types.AnalogueOut_Extern8));
		VALUES_TYPES_MAP.put(Values.AnalogueOut, tmpTypes);

		// Integral, Average and ParameterAddress share this one set instance.
		tmpTypes = EnumSet.range(Types.Integrator1, Types.Integrator6);
		VALUES_TYPES_MAP.put(Values.Integrator_Integral, tmpTypes);
		VALUES_TYPES_MAP.put(Values.Integrator_Average, tmpTypes);

		VALUES_TYPES_MAP.put(Values.ParameterAddress, tmpTypes);
		// merge copies into a new set, so adding the timers for RunStatus leaves the
		// ParameterAddress set unchanged.
		tmpTypes = merge(tmpTypes, EnumSet.range(Types.Timer1, Types.Timer8));
		VALUES_TYPES_MAP.put(Values.RunStatus, tmpTypes);

		tmpTypes = EnumSet.range(Types.Operator1, Types.Operator6);
		VALUES_TYPES_MAP.put(Values.OperatorResult, tmpTypes);

		// Every Values constant declared from Harmonic_I_0 through interHarmonic_U_rel_99 gets the
		// phase types, replacing any earlier mapping for those keys.
		for (final Values value : EnumSet.range(Values.Harmonic_I_0, Values.interHarmonic_U_rel_99)) {
			VALUES_TYPES_MAP.put(value, ln_Types);
		}

		// This runs last, so energy values get the phases, the sums and both input ranges even if
		// an earlier block mapped them.
		tmpTypes = merge(ln_Types, sum_Types, inputs, inputsExt);
		for (final Values value : Values.getEnergyValues()) {
			VALUES_TYPES_MAP.put(value, tmpTypes);
		}
	}

	/**
	 * Copies all elements into one new HashSet, where duplicates collapse. With no arguments the
	 * result is an empty set. The result can be changed and is not an EnumSet, so it does not
	 * iterate in enum order.
	 */
	private static <T> Set<T> merge(final Collection<? extends T>... collections) {
		final Set<T> newSet = new HashSet<>();

		for (final Collection<? extends T> collection : collections) {
			newSet.addAll(collection);
		}

		return newSet;
	}

	/**
	 * Returns the map itself, not a view, so any change made through it reaches every instance and
	 * every lookup.
	 */
	protected static Map<Values, Set<Types>> getVALUES_TYPES_MAP() {
		return VALUES_TYPES_MAP;
	}

	/**
	 * Unlike the table, each service instance has its own listener registry.
	 */
	private final MessageSupport m_MessageSupport = new MessageSupport();

	@Override
	public Set<Types> getTypes(final Values value) {
		// EnumMap.get returns null for a missing key and also for a null argument. Both cases are
		// logged as a warning and answered with an empty set rather than null.
		Set<Types> myset = VALUES_TYPES_MAP.get(value);
		if (myset == null) {
			LOG.log(Level.WARNING, " {0}", value);
			myset = Collections.emptySet();
		}
		// The wrapper stops callers from changing a set that other value kinds may share.
		return Collections.unmodifiableSet(myset);
	}

	@Override
	public Set<Values> getValues() {
		// The view follows later changes to the table and iterates in Values declaration order.
		return Collections.unmodifiableSet(VALUES_TYPES_MAP.keySet());
	}

	@Override
	public void addMessageListener(final MessageListener messageListener) {
		// Listener management and dispatch are done entirely by MessageSupport.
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
		// There is nothing to open, because the table is already complete once the class has
		// loaded.
		return true;
	}

	@Override
	public void closeService() {
	}

	// Invalidationsteuerung fehlt?
	@Override
	public boolean isValid() {
		return true;
	}

	@Override
	public void invalidate() {
	}

	@Override
	public void addInvalidationListener(final IInvalidationListener listener) {
	}

	@Override
	public void removeInvalidationListener(final IInvalidationListener listener) {
	}
}
