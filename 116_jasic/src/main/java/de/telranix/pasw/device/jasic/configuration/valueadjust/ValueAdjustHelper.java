/*
 * Decides which energy values and binary-input counter values a device offers for adjustment, and
 * what lower bound and decimal handling each one gets. A static initializer builds fixed
 * catalogues of wrapped values. Counters and most energy values get a minimum of zero, while the
 * ActiveEnergy and ReactiveEnergy groups get Long.MIN_VALUE. createValueDescriptionMap walks the
 * measurement inputs and the device's digital inputs and asks the device's values and
 * name-resolver services which catalogue entries exist on each input. It then groups the matches
 * per input. getMinValue, getMaxValue and allowsDecimalPlaces answer per-value queries against the
 * same catalogues.
 */
package de.telranix.pasw.device.jasic.configuration.valueadjust;

import com.google.common.collect.LinkedHashMultimap;
import com.google.common.collect.SetMultimap;
import com.google.common.collect.Sets;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IValueNameResolverService;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.valueadjust.AdjustValueDescription;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * Hilfklasse um Werte zu ermitteln, für welche angepasst werden muss.
 *
 */
public final class ValueAdjustHelper
{
    /**
     * Measurement inputs whose energy values are offered. EnumSet iterates in enum order, which
     * fixes the key order of the resulting multimap.
     */
    private static final Set<Types> MEASINPUTS = EnumSet.of(Types.L1, Types.L2, Types.L3, Types.L4, Types.SUM13, Types.SUM14);
    /**
     * Lower bound for the energy values that may become negative; all other catalogued minima are
     * zero.
     */
    private static final long MINVALUE_NEGATIVE = Long.MIN_VALUE;
    private static final long MINVALUE_ZERO = 0;
    private static final long MAXVALUE_VALUE = Long.MAX_VALUE;

    /**
     * Binary-input counter values, each wrapped with minimum zero.
     */
    private static final Set<ValueWrapper> COUNTERVALUES;
    /**
     * Energy values paired with their minimum, used both to filter the device's available values
     * and to look up minima.
     */
    private static final Set<ValueWrapper> ENERGYVALUE_WRAPPERS;
    /**
     * Plain energy values without minima, read only by allowsDecimalPlaces and exposed as an
     * unmodifiable set.
     */
    private static final Set<Values> ENERGYVALUES;

    static
    {
        final Set<ValueWrapper> counterValues = new LinkedHashSet<>();
        // EnumSet.range includes every constant declared between its two ends, so splitting
        // tariffs into 1–4 and 5–8 leaves out whatever is declared between Tariff4 and Tariff5.
        Set<Values> cntrTemp = EnumSet.of(Values.BinInp_Counter);
        cntrTemp.addAll(EnumSet.range(Values.BinInp_Counter_Tariff1, Values.BinInp_Counter_Tariff4));
        cntrTemp.addAll(EnumSet.range(Values.BinInp_Counter_Tariff5, Values.BinInp_Counter_Tariff8));
        // Counter wrappers use the one-argument constructor, so their minimum is zero.
        counterValues.addAll(convertToWrapperSet(cntrTemp, value -> new ValueWrapper(value)));
        COUNTERVALUES = counterValues;
        final Set<ValueWrapper> energyValueWrappers = new LinkedHashSet<>();
        final Set<Values> energyValues = new HashSet<>();
        Set<Values> enrgTemp = EnumSet.of(Values.ActiveEnergyConsumed);
        enrgTemp.addAll(EnumSet.range(Values.ActiveEnergyConsumed_Tariff1, Values.ActiveEnergyConsumed_Tariff4));
        enrgTemp.addAll(EnumSet.range(Values.ActiveEnergyConsumed_Tariff5, Values.ActiveEnergyConsumed_Tariff8));
        enrgTemp.add(Values.ActiveEnergySupplied);
        enrgTemp.addAll(EnumSet.range(Values.ActiveEnergySupplied_Tariff1, Values.ActiveEnergySupplied_Tariff4));
        enrgTemp.addAll(EnumSet.range(Values.ActiveEnergySupplied_Tariff5, Values.ActiveEnergySupplied_Tariff8));
        enrgTemp.add(Values.ReactiveEnergyCap);
        enrgTemp.addAll(EnumSet.range(Values.ReactiveEnergyCap_Tariff1, Values.ReactiveEnergyCap_Tariff4));
        enrgTemp.addAll(EnumSet.range(Values.ReactiveEnergyCap_Tariff5, Values.ReactiveEnergyCap_Tariff8));
        enrgTemp.add(Values.ReactiveEnergyInd);
        enrgTemp.addAll(EnumSet.range(Values.ReactiveEnergyInd_Tariff1, Values.ReactiveEnergyInd_Tariff4));
        enrgTemp.addAll(EnumSet.range(Values.ReactiveEnergyInd_Tariff5, Values.ReactiveEnergyInd_Tariff8));
        enrgTemp.add(Values.ReactiveEnergyCapConsumed);
        enrgTemp.addAll(EnumSet.range(Values.ReactiveEnergyCapConsumed_Tariff1, Values.ReactiveEnergyCapConsumed_Tariff4));
        enrgTemp.addAll(EnumSet.range(Values.ReactiveEnergyCapConsumed_Tariff5, Values.ReactiveEnergyCapConsumed_Tariff8));
        enrgTemp.add(Values.ReactiveEnergyCapSupplied);
        enrgTemp.addAll(EnumSet.range(Values.ReactiveEnergyCapSupplied_Tariff1, Values.ReactiveEnergyCapSupplied_Tariff4));
        enrgTemp.addAll(EnumSet.range(Values.ReactiveEnergyCapSupplied_Tariff5, Values.ReactiveEnergyCapSupplied_Tariff8));
        enrgTemp.add(Values.ReactiveEnergyIndConsumed);
        enrgTemp.addAll(EnumSet.range(Values.ReactiveEnergyIndConsumed_Tariff1, Values.ReactiveEnergyIndConsumed_Tariff4));
        enrgTemp.addAll(EnumSet.range(Values.ReactiveEnergyIndConsumed_Tariff5, Values.ReactiveEnergyIndConsumed_Tariff8));
        enrgTemp.add(Values.ReactiveEnergyIndSupplied);
        enrgTemp.addAll(EnumSet.range(Values.ReactiveEnergyIndSupplied_Tariff1, Values.ReactiveEnergyIndSupplied_Tariff4));
        enrgTemp.addAll(EnumSet.range(Values.ReactiveEnergyIndSupplied_Tariff5, Values.ReactiveEnergyIndSupplied_Tariff8));
        enrgTemp.add(Values.ApparentEnergy);
        enrgTemp.addAll(EnumSet.range(Values.ApparentEnergy_Tariff1, Values.ApparentEnergy_Tariff4));
        enrgTemp.addAll(EnumSet.range(Values.ApparentEnergy_Tariff5, Values.ApparentEnergy_Tariff8));
        // Every energy value gathered up to here is wrapped with minimum zero.
        energyValueWrappers.addAll(convertToWrapperSet(enrgTemp, value -> new ValueWrapper(value)));
        energyValues.addAll(enrgTemp);
        // enrgTemp is replaced by a fresh set holding the ActiveEnergy and ReactiveEnergy groups
        // with their tariffs.
        enrgTemp = EnumSet.of(Values.ActiveEnergy);
        enrgTemp.addAll(EnumSet.range(Values.ActiveEnergy_Tariff1, Values.ActiveEnergy_Tariff4));
        enrgTemp.addAll(EnumSet.range(Values.ActiveEnergy_Tariff5, Values.ActiveEnergy_Tariff8));
        enrgTemp.add(Values.ReactiveEnergy);
        enrgTemp.addAll(EnumSet.range(Values.ReactiveEnergy_Tariff1, Values.ReactiveEnergy_Tariff4));
        enrgTemp.addAll(EnumSet.range(Values.ReactiveEnergy_Tariff5, Values.ReactiveEnergy_Tariff8));
        // These wrappers carry MINVALUE_NEGATIVE, so getMinValue returns Long.MIN_VALUE for them.
        energyValueWrappers.addAll(convertToWrapperSet(enrgTemp, value -> new ValueWrapper(value, MINVALUE_NEGATIVE)));
        // These are added to the plain set as well, so allowsDecimalPlaces is true for them too.
        energyValues.addAll(enrgTemp);
        ENERGYVALUE_WRAPPERS = energyValueWrappers;
        ENERGYVALUES = Collections.unmodifiableSet(energyValues);
    }

    /**
     * Collectors.toSet gives no defined order, so the LinkedHashSet the caller fills keeps that
     * unspecified order rather than enum order.
     */
    private static Set<ValueWrapper> convertToWrapperSet(final Set<Values> enrgTemp, final Function<Values, ValueWrapper> wrapperCreator)
    {
        return enrgTemp.stream()
                        .map(wrapperCreator)
                        .collect(Collectors.toSet());
    }

    private ValueAdjustHelper()
    {
    }

    /**
     * Opens the device's IValuesService and closes it in finally, even when the lookup throws. The
     * result keeps the order in which the service lists its values.
     */
    private static Set<Values> findAvailValues(final IDevice device, final Types input, final Set<ValueWrapper> valueFilter)
    {
        final Set<Values> result = new LinkedHashSet<>();
        final IValuesService valService = device.getService(IValuesService.class);

        try
        {
            findAvailValuesIntern(device, input, valueFilter, valService, result);
        }
        finally
        {
            valService.closeService();
        }

        return result;
    }

    /**
     * Opens the name-resolver service only for the filtering and closes it in finally, so both
     * services are released on every path.
     */
    private static void findAvailValuesIntern(final IDevice device, final Types input, final Set<ValueWrapper> valueFilter,
                                                final IValuesService valService, final Set<Values> result)
    {
        final IValueNameResolverService valResService = device.getService(IValueNameResolverService.class);

        try
        {
            // Drops the minima so the filter compares plain Values entries.
            final Set<Values> valueFilterIntern = valueFilter.stream()
                                                            .map(ValueWrapper::getValue)
                                                            .collect(Collectors.toSet());
            final List<Values> filteredValues = valService.getValues()
                                                        .stream()
                                                        .filter(value -> checkValueType(value, input, valueFilterIntern, valService, valResService))
                                                        .collect(Collectors.toList());

            result.addAll(filteredValues);
        }
        finally
        {
            valResService.closeService();
        }
    }

    /**
     * A value qualifies only if it is in the catalogue, the values service lists this input among
     * its types, and the resolver returns a name for the value on this input. The && chain
     * short-circuits, so the service calls run only for catalogue entries.
     */
    private static boolean checkValueType(final Values value, final Types input, final Collection<Values> valueFilterIntern, final IValuesService valService,
                                            final IValueNameResolverService valResService)
    {
        final ValueType vType = ValueType.valueOf(value, input);

        return valueFilterIntern.contains(value)
                && valService.getTypes(value)
                            .contains(input)
                && valResService.getValueName(vType) != null;
    }

    /**
     * Energy values are collected for each measurement input first, then counter values for each
     * digital input reported by devInfo. LinkedHashMultimap keeps insertion order and stores an
     * input with an equal description only once.
     */
    public static SetMultimap<Types, AdjustValueDescription> createValueDescriptionMap(final IDevice device, final IJasicDeviceInformation devInfo)
    {
        final SetMultimap<Types, AdjustValueDescription> multimap = LinkedHashMultimap.create();

        for (final Types input : MEASINPUTS)
        {
            for (final Values value : findAvailValues(device, input, ENERGYVALUE_WRAPPERS))
            {
                // Energy values carry false for both flags.
                multimap.put(input, new AdjustValueDescription(value, false, false));
            }
        }

        for (final Types input : devInfo.getDigitalInputs())
        {
            for (final Values value : findAvailValues(device, input, COUNTERVALUES))
            {
                // Only the plain BinInp_Counter value gets true for both flags; its tariff
                // counters get false.
                final boolean hasS0Mapping = Values.BinInp_Counter.equals(value);
                multimap.put(input, new AdjustValueDescription(value, hasS0Mapping, hasS0Mapping));
            }
        }

        return multimap;
    }

    /**
     * Searches both catalogues for a wrapper of this value and returns its minimum, falling back
     * to zero for values in neither. For example, ActiveEnergy yields Long.MIN_VALUE and
     * BinInp_Counter yields 0. Sets.union is a view, so no combined set is built.
     */
    public static long getMinValue(final Values value)
    {
        return Sets.union(COUNTERVALUES, ENERGYVALUE_WRAPPERS)
                    .stream()
                    .filter(wrapper -> value.equals(wrapper.getValue()))
                    .findFirst()
                    .map(ValueWrapper::getMinValue)
                    .orElse(MINVALUE_ZERO);
    }

    /**
     * The same upper bound, Long.MAX_VALUE, applies to every value.
     */
    public static long getMaxValue()
    {
        return MAXVALUE_VALUE;
    }

    /**
     * True for every energy value from either group, and false for counters and any other value.
     */
    public static boolean allowsDecimalPlaces(final Values value)
    {
        return ENERGYVALUES.contains(value);
    }

    /**
     * Pairs a value with its allowed minimum. Equality and hash use both fields, so the same value
     * with different minima would form two distinct set entries.
     */
    private static class ValueWrapper
    {
        private final Values m_Value;
        private final long   m_MinValue;

        /**
         * Used for counters and for energy values that cannot go below zero.
         */
        private ValueWrapper(final Values value)
        {
            m_Value = value;
            m_MinValue = 0;
        }

        private ValueWrapper(final Values value, final long minValue)
        {
            m_Value = value;
            m_MinValue = minValue;
        }

        private Values getValue()
        {
            return m_Value;
        }

        private long getMinValue()
        {
            return m_MinValue;
        }

        @Override
        public int hashCode()
        {
            return Objects.hash(m_Value, m_MinValue);
        }

        @Override
        public boolean equals(final Object obj)
        {
            if (this == obj)
            {
                return true;
            }

            if (obj == null)
            {
                return false;
            }

            if (getClass() != obj.getClass())
            {
                return false;
            }

            final ValueWrapper other = (ValueWrapper) obj;

            if (!Objects.equals(getValue(), other.getValue()))
            {
                return false;
            }

            return getMinValue() == other.getMinValue();
        }
    }
}
