package de.telranix.pasw.device.umg103plusbase.configuration.valueadjust;

import com.google.common.collect.LinkedHashMultimap;
import com.google.common.collect.SetMultimap;
import com.google.common.collect.Sets;

import de.telranix.pasw.device.impl.config.ext.configuration.impl.valueadjust.AdjustValueDescription;
import de.telranix.pasw.device.umg103plusbase.valuetools.EnergyValuesUMG103Plus;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.INumericValueMap;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Helper for value adjustments of the UMG103+ device.
 *
 */
public final class ValueAdjustHelperUMG103Plus {
	/** For these input {@link Types}, value adjustments can be created. */
	private static final Set<Types> MEASINPUTS = EnumSet.of(
			Types.L1,
			Types.L2,
			Types.L3,
			Types.SUM13);

	/** These {@link Values} are only available with four-quadrant metering. Otherwise they are hidden. */
	private static final Set<Values> FOURQUADRANT_ENERGY = EnumSet.of(
			Values.ReactiveEnergyCapConsumed,
			Values.ReactiveEnergyCapSupplied,
			Values.ReactiveEnergyIndConsumed,
			Values.ReactiveEnergyIndSupplied);

	/** Minimal value of 64bit-energy values that may be negative. */
	private static final long MINVALUE_NEGENRG = Long.MIN_VALUE;

	/** Minimal value of 64bit values that only allow non negative values. */
	private static final long MINVALUE_ZERO = 0;

	/** Maximum value of 64bit-energy values. */
	private static final long MAXVALUE_POSENRG = Long.MAX_VALUE;

	/** Maximum value of 64bit-counter values. */
	private static final long MAXVALUE_COUNTER = Long.MAX_VALUE;

	/** Value description for input counter values. */
	private static final ValueWrapper COUNTERVALUE = new ValueWrapperCounter(Values.BinInp_Counter);
	/**
	 * Kept as a set only so that findValueWrapper can search counters and energy values in one
	 * union.
	 */
	private static final Set<ValueWrapper> COUNTERVALUES = Collections.singleton(COUNTERVALUE);

	/** Set of energy values of this device. */
	private static final Set<ValueWrapper> ENERGYVALUES;

	static {
		// Energy values in the plus/minus set may be corrected from Long.MIN_VALUE to
		// Long.MAX_VALUE; all others only from 0 to Long.MAX_VALUE. The LinkedHashSet keeps the
		// order given by EnergyValuesUMG103Plus.
		final Set<Values> energyValuesTemp = EnergyValuesUMG103Plus.getEnergyValues();
		final Set<ValueWrapper> energyValues = new LinkedHashSet<>(energyValuesTemp.size());
		energyValues.addAll(
				energyValuesTemp.stream()
						.map(value -> {
							if (EnergyValuesUMG103Plus.getEnergyValuesPlusMinus().contains(value)) {

								return new ValueWrapperPlusMinusEnrg(value);
							} else {
								return new ValueWrapperPosOnlyEnrg(value);
							}
						})
						.collect(Collectors.toList()));
		ENERGYVALUES = Collections.unmodifiableSet(energyValues);
	}

	/**
	 * Private constructor to prevent class from being instasiated.
	 */
	private ValueAdjustHelperUMG103Plus() {
	}

	/**
	 * Gives all {@link Values} of {@code valuesWrapper}, if four-quadrant metering is enabled or the values of {@code valuesWrapper}, that are not used for four-quadrant metering,
	 * otherwise.
	 *
	 * @param valuesWrapper list of all energy values of the device.
	 * @param hasFourQuadrant configuration option, specifying whether four-quadrant energy metering for reactive power is activated
	 * @return available values
	 */
	private static Set<Values> findAvailValues(Set<ValueWrapper> valuesWrapper, boolean hasFourQuadrant) {
		// Filtering happens before the set is built, so the result keeps the order of
		// valuesWrapper with only the four-quadrant reactive energies removed.
		final List<Values> resultValues = valuesWrapper.stream()
				.map(ValueWrapper::getValue)
				.collect(Collectors.toList());
		if (hasFourQuadrant == false) {
			resultValues.removeAll(FOURQUADRANT_ENERGY);
		}
		return new LinkedHashSet<>(resultValues);
	}

	/**
	 * Provides a map containing all ValueDescriptions available in the UMG103+ device.
	 *
	 * @param valueMap map of values that are available as energy values in the device
	 * @return Returns a map containing all {@link AdjustValueDescription} defined in the UMG103+ device.
	 */
	public static SetMultimap<Types, AdjustValueDescription> createValueDescriptionMap(INumericValueMap valueMap) {
		// Defaults: four-quadrant metering off and no digital inputs, so only energy descriptions
		// are produced.
		return createValueDescriptionMap(false, valueMap);
	}

	/**
	 * Provides a map containing all ValueDescriptions available in the UMG103+ device.
	 *
	 * @param hasFourQuadrant configuration option, specifying whether four-quadrant energy metering for reactive power is activated
	 * @param valueMap map of values that are available as energy values in the device
	 * @return Returns a map containing all {@link AdjustValueDescription} defined in the UMG103+ device.
	 */
	public static SetMultimap<Types, AdjustValueDescription> createValueDescriptionMap(boolean hasFourQuadrant, INumericValueMap valueMap) {
		// With an empty set of digital inputs, no counter descriptions are added.
		return createValueDescriptionMap(hasFourQuadrant, valueMap, Collections.emptySet());
	}

	/**
	 * Provides a map containing all ValueDescriptions available in the UMG103+ device.
	 *
	 * @param hasFourQuadrant configuration option, specifying whether four-quadrant energy metering for reactive power is activated
	 * @param valueMap map of values that are available as energy values in the device
	 * @param digitalInputs types of hardware inputs that can count pulses connected to the device
	 * @return Returns a map containing all {@link AdjustValueDescription} defined in the UMG103+ device.
	 */
	public static SetMultimap<Types, AdjustValueDescription> createValueDescriptionMap(boolean hasFourQuadrant, INumericValueMap valueMap, Set<Types> digitalInputs) {
		// LinkedHashMultimap keeps insertion order. Inputs therefore appear in Types declaration
		// order, because EnumSet iterates that way, and each input's values appear in the order of
		// availEnergyValues.
		final SetMultimap<Types, AdjustValueDescription> multimap = LinkedHashMultimap.create();

		// Energy values for measuring inputs / sums
		final Set<Values> availEnergyValues = findAvailValues(ENERGYVALUES, hasFourQuadrant);
		for (Types input : MEASINPUTS) {
			for (Values value : availEnergyValues) {
				// A description is created only for value/input pairs that the device's value map
				// actually contains.
				if (valueMap.containsValueType(ValueType.valueOf(value, input))) {
					multimap.put(input, new AdjustValueDescription(value, false, false));
				}
			}
		}

		// Digital inputs (used as counters)
		digitalInputs.stream().forEach(digitalInput -> {
			// Digital inputs are not checked against valueMap. Every one gets the same counter
			// value. digitalInputs must not be null.
			multimap.put(digitalInput,
					new AdjustValueDescription(COUNTERVALUE.getValue(), true, true));
		});

		return multimap;
	}

	/**
	 * Gives the minimal adjustable value of {@code value}, or 0 if the value is unknown.
	 */
	public static long getMinValue(Values value) {
		// Unknown values fall back to 0, and getMaxValue falls back to Long.MAX_VALUE, so an
		// unknown value behaves like a counter.
		return findValueWrapper(value)
				.map(ValueWrapper::getMinValue)
				.orElse(MINVALUE_ZERO);
	}

	/**
	 * Gives the maximum adjustable value of {@code value}, or {@link Long#MAX_VALUE} if the value is unknown.
	 */
	public static long getMaxValue(Values value) {
		return findValueWrapper(value)
				.map(ValueWrapper::getMaxValue)
				.orElse(Long.MAX_VALUE);
	}

	public static boolean allowsDecimalPlaces(Values value) {
		// This checks the full energy list, independent of the four-quadrant setting, and gives
		// false for the counter unless it is also listed there.
		return EnergyValuesUMG103Plus.getEnergyValues().contains(value);
	}

	private static Optional<ValueWrapper> findValueWrapper(Values value) {
		// Sets.union iterates the counter set first, so if a Values entry were in both sets, the
		// counter limits would win. This is a linear search on every call.
		return Sets.union(COUNTERVALUES, ENERGYVALUES).stream()
				.filter(valueWrapper -> Objects.equals(value, valueWrapper.getValue()))
				.findFirst();
	}

	/**
	 * Limitation of values for a correction of a 64 bit value of a device. This object is immutable.
	 *
	 */
	private static class ValueWrapper {
		private final Values m_Value;
		private final long m_MinValue;
		private final long m_MaxValue;

		private ValueWrapper(Values value, long minValue, long maxValue) {
			m_Value = value;
			m_MinValue = minValue;
			m_MaxValue = maxValue;
		}

		private Values getValue() {
			return m_Value;
		}

		private long getMinValue() {
			return m_MinValue;
		}

		private long getMaxValue() {
			return m_MaxValue;
		}

		@Override
		public int hashCode() {
			return Objects.hash(m_Value, m_MinValue, m_MaxValue);
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj) {
				return true;
			} else if (obj == null || getClass() != obj.getClass()) {
				return false;
			} else {
				final ValueWrapper other = (ValueWrapper) obj;
				boolean result = Objects.equals(getValue(), other.getValue());
				result &= getMinValue() == other.getMinValue();
				result &= getMaxValue() == other.getMaxValue();
				return result;
			}
		}
	}

	/**
	 * Specification of a {@link ValueWrapper} for a counter.
	 *
	 */
	private static class ValueWrapperCounter extends ValueWrapper {
		private ValueWrapperCounter(Values value) {
			super(value, MINVALUE_ZERO, MAXVALUE_COUNTER);
		}
	}

	/**
	 * Specification of a {@link ValueWrapper} for an {@link Values energy value} that may be positive or negative.
	 *
	 */
	private static class ValueWrapperPlusMinusEnrg extends ValueWrapper {
		private ValueWrapperPlusMinusEnrg(Values value) {
			super(value, MINVALUE_NEGENRG, MAXVALUE_POSENRG);
		}
	}

	/**
	 * Specification of a {@link ValueWrapper} for an {@link Values energy value} that only allows positive values.
	 *
	 */
	private static class ValueWrapperPosOnlyEnrg extends ValueWrapper {
		private ValueWrapperPosOnlyEnrg(Values value) {
			super(value, MINVALUE_ZERO, MAXVALUE_POSENRG);
		}
	}
}
