/*
 * Produces display strings for one value, either for its type part or its value part, in long,
 * short and abbreviated styles. Before any formatting, the constructor removes the tariff tag if
 * it is the total tariff. A user-defined value also switches the type getters to the value
 * formatters. The six formatters are built once from the factory found in Lookup and shared by all
 * instances.
 */
package de.telranix.pasw.graphql.service.measurementValueType.utils;

import de.telranix.pasw.device.core.service.api.services.ITypeMappingService;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.tag.ITariff;
import de.telranix.pasw.value.core.api.tag.factory.ITariffFactory;
import de.telranix.pasw.value.core.fluent.builder.ValueBuilder;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatter;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatterFactory;
import de.telranix.pasw.value.core.format.valuename.Style;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.importer.IImportTypesToIType;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.openide.util.Lookup;

/**
 * Provides all required strings to display measurement value informations on frontend
 */
public class MeasurementValueTypeDisplayNameFactory {

    private final IValue    m_iVal;
    private final boolean   m_isUserDefined;

    private static final IValueNameFormatterFactory factory = Lookup.getDefault().
            lookup(IValueNameFormatterFactory.class);
    /**
     * Three type-part formatters and three value-part formatters, one for each Style.
     */
    private static final IValueNameFormatter
            forTypeLong  = factory.forType(Style.Long),
            forTypeShort = factory.forType(Style.Short),
            forTypeAbbr  = factory.forType(Style.Abbreviation),
            forValueLong = factory.forValue(Style.Long),
            forValueShort= factory.forValue(Style.Short),
            forValueAbbr = factory.forValue(Style.Abbreviation);

    /**
     * A value whose tags contain the tariff at index 0 of the tariff factory is rebuilt without
     * its ITariff tag. Any other value is returned unchanged.
     */
    private static IValue getIValueForDisplayName( IValue iValue){
        // Drop the tariff tag if it is the total tariff
        ITariffFactory tariffFactory = Lookup.getDefault().lookup(ITariffFactory.class);
        final boolean isTariffTagTotal = iValue.getTags().contains(tariffFactory.byIndex(0));
        return isTariffTagTotal ? ValueBuilder.of(iValue).remove(ITariff.class).build() : iValue;
    }

    /**
     * Keeps only the requested types that the type mapping service accepts for the value's legacy
     * ValueType. Each kept type is formatted, the strings are sorted alphabetically and joined
     * with " / ". A value that does not bridge has no accepted types, so the result is an empty
     * string.
     */
    public static String formatTypesInOneLine(IValue value, Set<Types> types,
                                              IValueNameFormatter formatter) {
        final IImportTypesToIType iImportTypesToIType = Lookup.getDefault().lookup(IImportTypesToIType.class);

        List<ValueType> acceptedValueTypes = MeasurementValueTypeBridge.BRIDGE_IVALUE_TO_VTYPE.getValueType(value)
                .map(ITypeMappingService::mapToAcceptedTypes)
                .orElse(Collections.emptyList());

        Set<Types> acceptedTypes = acceptedValueTypes.stream().map(ValueType::getType).collect(Collectors.toSet());

        return types.stream().
                filter(acceptedTypes::contains).
                map(Enum::name).
                map(iImportTypesToIType::importByName).
                map(formatter::format).
                sorted(Comparator.naturalOrder()).
                collect(Collectors.joining(" / "));
    }

    /**
     * The user-defined test uses the value as passed in, not the copy with the tariff removed.
     */
    public MeasurementValueTypeDisplayNameFactory(IValue iValue) {
        m_iVal = getIValueForDisplayName(iValue);
        m_isUserDefined = MeasurementValueTypePredicate.IS_USER_DEFINED.test(iValue);
    }

    public String getTypeAbbr() {
        return m_isUserDefined ? forValueAbbr.format(m_iVal) : forTypeAbbr.format(m_iVal);
    }

    public String getTypeLong() {
        return m_isUserDefined ? forValueLong.format(m_iVal) : forTypeLong.format(m_iVal);
    }

    /**
     * User-defined values ignore the set. Otherwise a non-empty set yields the joined type line,
     * and an empty set formats the value's own type.
     */
    public String getTypeShort(Set<Types> typesForDisplayString) {
        return m_isUserDefined ? forValueShort.format(m_iVal) :
                !typesForDisplayString.isEmpty() ?
                        formatTypesInOneLine(m_iVal, typesForDisplayString, forTypeShort) :
                        forTypeShort.format(m_iVal);
    }

    public String getTypeShort() {
        return getTypeShort(Collections.emptySet());
    }

    public String getValueAbbr() {
        return forValueAbbr.format(m_iVal);
    }

    public String getValueLong() {
        return forValueLong.format(m_iVal);
    }

    public String getValueShort() { return forValueShort.format(m_iVal); }
}
