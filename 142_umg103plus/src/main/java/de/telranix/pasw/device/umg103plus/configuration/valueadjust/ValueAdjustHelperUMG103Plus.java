package de.telranix.pasw.device.umg103plus.configuration.valueadjust;

import com.google.common.collect.LinkedHashMultimap;
import com.google.common.collect.SetMultimap;

import de.telranix.pasw.device.impl.config.ext.configuration.impl.valueadjust.AdjustValueDescription;
import de.telranix.pasw.device.umg103plus.valuemapsnumericvalues.ValueMapUMG103Plus;
import de.telranix.pasw.device.umg103plus.valuetools.EnergyValuesUMG103Plus;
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
 * Sammlung an Methoden für den Ablauf der Energiewerte-Abgleich im
 * Konfigfenster von PASW. Klasse ist für die Erzeugung aller benötigten Daten
 * für die Aufbereitung der Energiewerte innerhalb des Konfigfensters
 * verantwortlich.
 */
public final class ValueAdjustHelperUMG103Plus {

    /**
     * Set aller validen Messeingänge, die beim Energiewertabgleich verwendet
     * werden können.
     */
    private static final Set<Types> MEASINPUTS= EnumSet.of(Types.L1, Types.L2, Types.L3, Types.SUM13); 
    
    /**
     * Set aller Energiewerte, die nur bei Geräten mit 4- Quadrantenmessung
     * genutzt werden können.
     */
    private static final Set<Values> FOURQUADRANT_ENERGY = EnumSet.of(Values.ReactiveEnergyCapConsumed,
            Values.ReactiveEnergyCapSupplied, Values.ReactiveEnergyIndConsumed, Values.ReactiveEnergyIndSupplied);
    
    /**
     * Kleinster gültiger Wert für Energiewerte die negativ werden können
     */
    private static final long MINVALUE_NEGENRG = Long.MIN_VALUE;
    
    /**
     * Kleinster gültiger Wert für Energiewerte die nicht negativ werden können
     */
    private static final long MINVALUE_ZERO = 0;
    
    /**
     * Größter gültiger Wert für Energiewerte 
     */
    private static final long MAXVALUE_POSENRG = Long.MAX_VALUE;
    
    /**
     * Set der adaptierbaren Energiewerte in gekapselter Form. Zusätzlich zu den
     * Values, die dem Nutzer eingeblendet werden, speichert der Wrapper auch die
     * Wertebereiche, die für den Energiewert gültig sind.
     */
    private static final Set<ValueWrapper> ENERGYVALUES;

    static {
        // Each energy value listed in getEnergyValuesPlusMinus() gets a signed range. Every other
        // value gets a range from zero upward.
        final Set<Values> energyValuesTemp = EnergyValuesUMG103Plus.getEnergyValues(); 
        // LinkedHashSet keeps the iteration order of getEnergyValues(), and the description map
        // later follows that order.
        final Set<ValueWrapper> energyValues = new LinkedHashSet<>(energyValuesTemp.size()); 
        energyValues.addAll(energyValuesTemp.stream().map(value -> 
            EnergyValuesUMG103Plus.getEnergyValuesPlusMinus().contains(value) ? new ValueWrapperPlusMinusEnrg(value) : new ValueWrapperPosOnlyEnrg(value)
        )
        .collect(Collectors.toList()));
        
        // Shared by all callers and made unmodifiable, so no call can change the ranges.
        ENERGYVALUES = Collections.unmodifiableSet(energyValues);
    }

    private ValueAdjustHelperUMG103Plus() {

    }

    /**
     * Extrahiert die in der ENERGYVALUES Variable gespeicherten Values, die zu
     * einem entsprechenden Gerät passen.
     * @param valuesWrapper Standardmäßig vorkommende Energiewerte
     * @param hasFourQuadrant Gibt an ob ein Gerät die 4-Quadrantenmessung benutzt
     * @return Set der gefundenen Values
     */
    private static Set<Values> findAvailValues(final Set<ValueWrapper> valuesWrapper, final boolean hasFourQuadrant) {
        final List<Values> resultValues = valuesWrapper.stream()
                .map(valueWrapper -> valueWrapper.getValue())
                .collect(Collectors.toList());
        
        if (!hasFourQuadrant) {
            // Without four-quadrant measurement, the four reactive cap/ind energies are dropped.
            // Otherwise all wrapped values stay.
            resultValues.removeAll(FOURQUADRANT_ENERGY);
        }

        // LinkedHashSet keeps the order of ENERGYVALUES.
        return new LinkedHashSet<>(resultValues);
    }
    
    /**
     * Erzeugt die SetMultimap, die dem Nutzer angezeigt wird und vom Nutzer für
     * den Energiewert-Abgleich benutzt werden kann.
     * @return SetMultimap aller Messeingänge und ihrer Energiewerte
     */
    public static SetMultimap<Types, AdjustValueDescription> createValueDescriptionMap() {
        // Assumes no four-quadrant measurement, so the four reactive cap/ind energies are never
        // offered.
        return createValueDescriptionMap(false);
    }
    
    /**
     * Erzeugt die SetMultimap, die dem Nutzer angezeigt wird und vom Nutzer für
     * den Energiewert-Abgleich benutzt werden kann für Geräte mit optionaler Angabe ob
     * eine 4-Quadrantenmessung stattfindet.
     * @param hasFourQuadrant Gibt an ob ein Gerät die 4-Quadrantenmessung benutzt
     * @return SetMultimap aller Messeingänge und ihrer Energiewerte
     */
    public static SetMultimap<Types, AdjustValueDescription> createValueDescriptionMap(final boolean hasFourQuadrant) {
        final SetMultimap<Types, AdjustValueDescription> valuesMap = LinkedHashMultimap.create();
        
        final Set<Values> availEnergyValues = findAvailValues(ENERGYVALUES, hasFourQuadrant);
        // Inputs are visited in enum declaration order. LinkedHashMultimap keeps that insertion
        // order for display.
        for (final Types input : MEASINPUTS) {
            for (final Values value : availEnergyValues) {
                // Only value/input pairs that the UMG103Plus value map contains are added. An
                // input with no matching pair gets no key at all.
                if (ValueMapUMG103Plus.getInstance().containsValueType(ValueType.valueOf(value, input))) {
                    valuesMap.put(input, new AdjustValueDescription(value, false, false));
                }
            }
        }
        return valuesMap;
    }
    
    /**
     * Erzeugt den geringsten gültigen Wert für einen entsprechenden Energiewert
     * @param value Anzuzeigender Wert
     * @return geringster gültiger Wert
     */
    public static long getMinValue(final Values value) {
        // A value with no wrapper, including null, falls back to 0.
        return findValueWrapper(value)
                .map(wrapper -> wrapper.getMinValue())
                .orElse(MINVALUE_ZERO);
    }
    
    /**
     * Erzeugt den größten gültigen Wert für einen entsprechenden Energiewert
     * @param value Anzuzeigender Wert
     * @return größter gültiger Wert
     */
    public static long getMaxValue(final Values value) {
        // Every wrapper uses Long.MAX_VALUE as its maximum, so this always returns Long.MAX_VALUE.
        return findValueWrapper(value)
                .map(wrapper -> wrapper.getMaxValue())
                .orElse(MAXVALUE_POSENRG);
    }
    
    /**
     * Prüft ob für den Energiewert Nachkommastellen erlaubt sind.
     * @param value Anzuzeigender Wert
     * @return Ist true, wenn der Wert ein Energiewert ist
     */
    public static boolean allowsDecimalPlaces(final Values value) {
        // Checks the same source set that ENERGYVALUES is built from, not the
        // four-quadrant-filtered set.
        return EnergyValuesUMG103Plus.getEnergyValues().contains(value);
    }

    /**
     * Prüft ob ein übergebener Wert im ENERGYVALUES Set vorkommt und liefert den
     * entsprechenden ValueWrapper
     * @param value Anzuzeigender Wert
     * @return ValueWrapperKlasse, die den übergebenen Wert enthält
     */
    private static Optional<ValueWrapper> findValueWrapper(final Values value) {
        // Linear search. Each value is wrapped once, because the source is a Set, so the first
        // match is the only one.
        return ENERGYVALUES.stream()
                .filter(valueWrapper -> Objects.equals(value, valueWrapper.getValue()))
                .findFirst();
    }

    /**
     * Kapselung der Ursprünglichen Energiewerte zusammen mit den gültigen Werten
     * für den Wert.
     */
    private static class ValueWrapper {

        private final Values m_Value;
        private final long m_MinValue;
        private final long m_MaxValue;

        private ValueWrapper(final Values value, final long minValue, final long maxValue) {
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

        /**
         * Must stay consistent with equals, which compares the value and both limits.
         */
        @Override
        public int hashCode() {
            return Objects.hash(m_Value, m_MinValue, m_MaxValue);
        }

        @Override
        public boolean equals(final Object obj) {
            if (this == obj) {
                return true;
            }
            // getClass is used rather than instanceof. A signed wrapper and a positive-only
            // wrapper are therefore never equal, even if their fields match.
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            final ValueWrapper other = (ValueWrapper) obj;
            boolean result;
            result = Objects.equals(this.getValue(), other.getValue());
            result &= this.getMinValue() == other.getMinValue();
            result &= this.getMaxValue() == other.getMaxValue();
            return result;
        }
    }

    /**
     * ValueWrapper für Energiewerten für die ein negativer und positiver Bereich
     * gültig ist.
     */
    private static class ValueWrapperPlusMinusEnrg extends ValueWrapper {

        private ValueWrapperPlusMinusEnrg(final Values value) {
            // The range is Long.MIN_VALUE to Long.MAX_VALUE.
            super(value, MINVALUE_NEGENRG, MAXVALUE_POSENRG);
        }
    }
    
    /**
     * ValueWrapper für Energiewerten für die nur ein positiver Bereich
     * gültig ist.
     */
    private static class ValueWrapperPosOnlyEnrg extends ValueWrapper {

        private ValueWrapperPosOnlyEnrg(final Values value) {
            // The range is 0 to Long.MAX_VALUE. Negative adjustments are out of range for these
            // values.
            super(value, MINVALUE_ZERO, MAXVALUE_POSENRG);
        }
    }
}
