/*
 * Builds MeasurementValueType objects for GraphQL queries from IValue instances. Each public
 * method fetches one or more IValues through MeasurementValueHelper2, either by id, by device, by
 * value and type ids, or all at once, and maps each through buildFromIvalue. That method derives
 * the ids, unit, scaling factors and category flags from the IValue. It fills display names only
 * for the fields the query's selection set asks for and leaves the rest as empty strings.
 */
package de.telranix.pasw.graphql.model.entity.measurementValue.measurementValueType;

import de.telranix.pasw.graphql.service.measurementValueType.MeasurementValueHelper2;
import de.telranix.pasw.graphql.service.measurementValueType.MeasurementValuePredicate;
import de.telranix.pasw.graphql.service.measurementValueType.MeasurementValueScaling;
import de.telranix.pasw.graphql.service.measurementValueType.ValueTypeIValueHelper;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.tag.ITag;
import de.telranix.pasw.value.core.api.tag.ITariff;
import de.telranix.pasw.value.core.api.tag.factory.ITariffFactory;
import de.telranix.pasw.value.core.fluent.builder.TagBuilder;
import de.telranix.pasw.value.core.fluent.builder.ValueBuilder;
import de.telranix.pasw.value.core.fluent.relation.RelationService;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatter;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatterFactory;
import de.telranix.pasw.value.core.format.valuename.Style;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import graphql.schema.DataFetchingFieldSelectionSet;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.openide.util.Lookup;

public class MeasurementValueTypeRetriever {

    private static final MeasurementValueTypeHelper HELPER = new MeasurementValueTypeHelper();
    private static final MeasurementValueHelper2 IVAL_HELPER = new MeasurementValueHelper2();

    public Optional<MeasurementValueType> getById(String id, DataFetchingFieldSelectionSet selectionSet) {
        // Empty when no IValue has this id.
        return MeasurementValueHelper2.getIValueById(id).map(ival -> buildFromIvalue(ival, selectionSet));
    }

    public Optional<MeasurementValueType> generateByIdWithinDeviceContext(
            String id,
            String deviceId,
            DataFetchingFieldSelectionSet selectionSet
    ) {
        // The id is searched among the device's values. When several match, only the first built
        // object is returned, and no match gives an empty Optional.
        return MeasurementValueHelper2.getIValuesFromDevice(Optional.of(id), deviceId)
                .stream()
                .map(ival -> buildFromIvalue(ival, selectionSet))
                .findFirst();
    }

    public Optional<MeasurementValueType> getByValueType(
            String valueId, String typeId, String deviceId,
            DataFetchingFieldSelectionSet selectionSet
    ) {
        Optional<IValue> ival = MeasurementValueHelper2.getIValueFromValueType(valueId, typeId, deviceId);

        return ival.map(x -> buildFromIvalue(x, selectionSet));
    }

    public List<MeasurementValueType> getAllForDevice(String projectName, Integer deviceId,
            DataFetchingFieldSelectionSet selectionSet) {
        // Builds one object for each IValue the device returns, in the same order.
        return MeasurementValueHelper2.fetchFromDevice(projectName, deviceId).stream()
                .map(ival -> buildFromIvalue(ival, selectionSet))
                .collect(Collectors.toList());
    }

    public List<MeasurementValueType> getAll(DataFetchingFieldSelectionSet selectionSet) {
        return MeasurementValueHelper2.fetch().stream()
                .map(ival -> buildFromIvalue(ival, selectionSet))
                .collect(Collectors.toList());
    }

    private MeasurementValueType buildFromIvalue(IValue ival, DataFetchingFieldSelectionSet selectionSet) {
        // The formatter factory is looked up through the NetBeans Lookup on every call. The six
        // formatters cover long, short and abbreviated names, each in a type variant and a value
        // variant.
        IValueNameFormatterFactory factory = Lookup.getDefault().lookup(IValueNameFormatterFactory.class);
        IValueNameFormatter forTypeLong = factory.forType(Style.Long);
        IValueNameFormatter forTypeShort = factory.forType(Style.Short);
        IValueNameFormatter forTypeAbbr = factory.forType(Style.Abbreviation);
        IValueNameFormatter forValueLong = factory.forValue(Style.Long);
        IValueNameFormatter forValueShort = factory.forValue(Style.Short);
        IValueNameFormatter forValueAbbr = factory.forValue(Style.Abbreviation);

        ValueType valueType = ValueTypeIValueHelper.toValueType(ival).get();
        String valueId = valueType.getValue().name();
        String typeId = ValueTypeIValueHelper.typeId(ival);

        ITariffFactory tariffFactory = Lookup.getDefault().lookup(ITariffFactory.class);
        // An IValue counts as a tariff total when its tags hold the tariff with index 0.
        boolean isTariffTagTotal = ival.getTags().contains(tariffFactory.byIndex(0));

        // For a tariff total, the tariff tag is removed before formatting, so the display names
        // are produced without that tariff. All other IValues are formatted as they are.
        IValue ivalForFormatter = isTariffTagTotal
                ? ValueBuilder.of(ival).remove(ITariff.class).build()
                : ival;

        MeasurementValueType measurementValueType = new MeasurementValueType();
        // The id joins both parts with a slash, so valueId "A" and typeId "B" give "A/B".
        measurementValueType.id = String.format("%s/%s", valueId, typeId);
        measurementValueType.valueId = valueId;
        measurementValueType.typeId = typeId;
        // Values with no symbol get an empty unit rather than null.
        measurementValueType.unit = ival.getSymbol().orElse("");
        measurementValueType.allowedScalingFactors = MeasurementValueScaling.getPossibleScalings(ival);
        measurementValueType.defaultScalingFactors = MeasurementValueScaling.getDefaultScalings(ival);
        measurementValueType.isConsumptionValue = MeasurementValuePredicate.IS_CONSUMPTION.test(ival);
        measurementValueType.isMedium = MeasurementValuePredicate.IS_MEDIUM.test(ival);
        measurementValueType.isEnergySource = MeasurementValuePredicate.IS_ENERGY_SOURCE.test(ival);
        measurementValueType.isAuxiliaryMaterial = MeasurementValuePredicate.IS_AUXILIARY_MATERIAL.test(ival);
        // Marked user defined when the IValue carries the category tag "deviceDefined".
        measurementValueType.isUserDefined = RelationService.hasTags(new ITag[] {TagBuilder.category("deviceDefined")})
                .test(ival);
        // Each display name is formatted only when the selection set requests that field;
        // otherwise it is an empty string. For a type name, a typeId that ValueTypeIValueHelper
        // reports as user defined is formatted with the value formatter instead of the type
        // formatter.
        measurementValueType.displayNameTypeAbbr = selectionSet.contains("displayNameTypeAbbr")
                ? ValueTypeIValueHelper.isUserDefined(typeId)
                ? forValueAbbr.format(ivalForFormatter)
                : forTypeAbbr.format(ivalForFormatter)
                : "";
        measurementValueType.displayNameTypeLong = selectionSet.contains("displayNameTypeLong")
                ? ValueTypeIValueHelper.isUserDefined(typeId)
                ? forValueLong.format(ivalForFormatter)
                : forTypeLong.format(ivalForFormatter)
                : "";
        measurementValueType.displayNameTypeShort = selectionSet.contains("displayNameTypeShort")
                ? ValueTypeIValueHelper.isUserDefined(typeId)
                ? forValueShort.format(ivalForFormatter)
                : forTypeShort.format(ivalForFormatter)
                : "";
        // Value display names always use the value formatters, whatever the typeId.
        measurementValueType.displayNameValueAbbr = selectionSet.contains("displayNameValueAbbr")
                ? forValueAbbr.format(ivalForFormatter)
                : "";
        measurementValueType.displayNameValueLong = selectionSet.contains("displayNameValueLong")
                ? forValueLong.format(ivalForFormatter)
                : "";
        measurementValueType.displayNameValueShort = selectionSet.contains("displayNameValueShort")
                ? forValueShort.format(ivalForFormatter)
                : "";
        return measurementValueType;
    }
}
