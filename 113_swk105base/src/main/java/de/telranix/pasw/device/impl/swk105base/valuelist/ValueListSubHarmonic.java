/*
 * Represents one range of harmonic values: a base IValue, a run of consecutive legacy Values
 * constants and the legacy types that apply to them. Membership tests and conversions in both
 * directions go through the two legacy bridges found in the global Lookup. Callers are expected to
 * check isContained before converting, because the converters do not check the value range
 * themselves.
 */
package de.telranix.pasw.device.impl.swk105base.valuelist;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.fluent.relation.RelationService;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeIValueToLegacyValues;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeValueTypeToIValue;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Optional;
import java.util.Set;

import org.openide.util.Lookup;

/**
 * harmonic sub-list of all values of device.
 */
public class ValueListSubHarmonic {
    /**
     * Both bridges are resolved once while the class initializes. Lookup returns null when no
     * implementation is registered.
     */
    private final static IBridgeIValueToLegacyValues BACKPORTER = Lookup.getDefault()
            .lookup(IBridgeIValueToLegacyValues.class);
    private final static IBridgeValueTypeToIValue IMPORTER = Lookup.getDefault()
            .lookup(IBridgeValueTypeToIValue.class);

    private final IValue m_BaseHarmonic;
    private final Set<Values> m_LegacyHarmonics;
    private final Set<Types> m_LegacyTypes;

    public ValueListSubHarmonic(final IValue baseHarmonic,
                                final int maxHarmonic,
                                final Values baseLegacyValue,
                                final Set<Types> legacyTypes) {
        m_BaseHarmonic = baseHarmonic;

        m_LegacyHarmonics = EnumSet.noneOf(Values.class);
        // The loop takes maxHarmonic consecutive enum constants starting at the base ordinal. For
        // example, base ordinal 200 and maxHarmonic 3 add ordinals 200, 201 and 202. A run that
        // passes the end of Values throws ArrayIndexOutOfBoundsException, and a maxHarmonic of
        // zero leaves the set empty.
        for (int i = 0; i < maxHarmonic; ++i) {
            m_LegacyHarmonics.add(Values.values()[baseLegacyValue.ordinal() + i]);
        }
        // The set is wrapped, not copied. ValueListHarmonic passes a fresh EnumSet, so nothing
        // else holds it.
        m_LegacyTypes = Collections.unmodifiableSet(legacyTypes);
    }

    public boolean isContained (final IValue value) {
        // The value must be similar to the base harmonic, and the bridge must map it to a
        // ValueType whose type and value both fall in this sublist. The && operator means the
        // bridge is only consulted after the similarity test passes.
        return RelationService.similarTo(m_BaseHarmonic).test(value) && BACKPORTER.getValueType(value).filter(vType -> m_LegacyTypes.contains(vType
                .getType())).filter(vType -> m_LegacyHarmonics.contains(vType.getValue())).isPresent();
    }

    public boolean isContained (final ValueType vtype) {
        return m_LegacyHarmonics.contains(vtype.getValue()) && m_LegacyTypes.contains(vtype.getType());
    }

    public boolean isContained (final Values value) {
        // Only the value range is checked here, not the types, so any value in the range counts as
        // contained.
        return m_LegacyHarmonics.contains(value);
    }

    public ValueType convertIValueToLegacy (final IValue value) {
        // The legacy value is not range-checked here. ValueListHarmonic calls isContained first.
        final Optional<Values> legacyValue = RelationService.similarTo(m_BaseHarmonic).test(value) ? BACKPORTER.getValues(value) : Optional
                .empty();
        // A type outside this sublist maps to null, which Optional.map turns into empty, so the
        // method returns null.
        return legacyValue.isPresent() ? BACKPORTER.getTypes(value).map(type -> m_LegacyTypes.contains(type) ? type : null).map(type -> ValueType
                .valueOf(legacyValue.get(), type)).orElse(null) : null;
    }

    public IValue convertLegacyToIValue (final ValueType vType) {
        // This performs no membership check of its own and relies on the caller having tested
        // isContained(ValueType).
        return IMPORTER.importByValueType(vType);
    }

    public Set<Values> getValues () {
        // This returns the live internal EnumSet, not a copy.
        return m_LegacyHarmonics;
    }

    public Set<Types> getTypes (final Values value) {
        // Values outside the range get an empty set rather than null.
        return m_LegacyHarmonics.contains(value) ? Collections.unmodifiableSet(m_LegacyTypes) : Collections.emptySet();
    }
}
