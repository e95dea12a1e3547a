/*
 * Builds GraphQL MeasurementValueType objects from IValue instances and turns a filter input into
 * a predicate over IMeasurementValueType. buildFromIValue gets a name formatter factory from the
 * global Lookup, derives ids from the IValue, formats only the display names named in the
 * selection set, and takes scaling and consumption data from the shared static IValueHelper.
 * getInputFilterPredicate folds each present filter condition onto the incoming predicate and
 * recurses into nested AND and OR lists. reduceListByDefaultArgsToConcreteList runs the inherited
 * reduction and casts the results back to the concrete class.
 */
package de.telranix.pasw.graphql.model.entity.measurementValueType;

import de.telranix.pasw.graphql.ivalue.ValueTypeIValueHelper;
import de.telranix.pasw.graphql.model.IDefaultQueryArgs;
import de.telranix.pasw.graphql.model.entity.AbstractEntityHelperDeprecated;
import de.telranix.pasw.graphql.model.entity.IEntityHelperDeprecated;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatter;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatterFactory;
import de.telranix.pasw.value.core.format.valuename.Style;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import graphql.schema.DataFetchingFieldSelectionSet;

import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.openide.util.Lookup;

/**
 * A helper class that helps building MeasurementValueType for GraphQL.
 */
public class MeasurementValueTypeHelper
        extends
        AbstractEntityHelperDeprecated<IMeasurementValueType, IMeasurementValueTypeFilter, EMeasurementValueTypeOrderBy>
        implements
        IEntityHelperDeprecated<IMeasurementValueType, IMeasurementValueTypeFilter, EMeasurementValueTypeOrderBy> {
    /**
     * Shared helper that supplies the scaling factors and the consumption flag for every built
     * object.
     */
    private static final IValueHelper IVAL_HELPER = new IValueHelper();

    /**
     * Uses data from IValue to build a MeasurementValueType. The display names
     * are only formatted when they are listed in the selection set.
     **/
    public MeasurementValueType buildFromIValue(IValue ival, DataFetchingFieldSelectionSet selectionSet) {
        // The factory is looked up again on every call rather than cached in a field.
        final IValueNameFormatterFactory factory = Lookup.getDefault().lookup(IValueNameFormatterFactory.class);

        // All six formatters are created up front, even when the selection set asks for none of
        // them; the type-style ones serve the displayNameType fields and the value-style ones
        // serve the displayNameValue fields.
        final IValueNameFormatter forTypeLong = factory.forType(Style.Long);
        final IValueNameFormatter forTypeShort = factory.forType(Style.Short);
        final IValueNameFormatter forTypeAbbr = factory.forType(Style.Abbreviation);
        final IValueNameFormatter forValueLong = factory.forValue(Style.Long);
        final IValueNameFormatter forValueShort = factory.forValue(Style.Short);
        final IValueNameFormatter forValueAbbr = factory.forValue(Style.Abbreviation);
        // The result of toValueType is unwrapped with get() and no empty check, so callers must
        // pass an IValue that maps to a ValueType.
        final ValueType valueType = ValueTypeIValueHelper.toValueType(ival).get();
        final String valueId = valueType.getValue().name();
        final String typeId = ValueTypeIValueHelper.typeId(ival);
        // The id joins the two parts with a slash, so valueId "A" and typeId "B" give "A/B". A
        // display name that is not selected is set to an empty string rather than formatted. For a
        // user-defined typeId, the type display names use the value formatter of the same style. A
        // missing unit symbol becomes an empty string.
        final MeasurementValueType.Builder builder = MeasurementValueType.builder()
                .id(String.format("%s/%s", valueId, typeId))
                .valueId(valueId)
                .typeId(typeId)
                .displayNameTypeAbbr(
                        selectionSet.contains("displayNameTypeAbbr") ? ValueTypeIValueHelper.isUserDefined(typeId) ? forValueAbbr.format(ival) : forTypeAbbr.format(ival)
                                : ""
                )
                .displayNameTypeLong(
                        selectionSet.contains("displayNameTypeLong") ? ValueTypeIValueHelper.isUserDefined(typeId) ? forValueLong.format(ival) : forTypeLong.format(ival)
                                : ""
                )
                .displayNameTypeShort(
                        selectionSet.contains("displayNameTypeShort") ? ValueTypeIValueHelper.isUserDefined(typeId) ? forValueShort.format(ival) : forTypeShort.format(ival)
                                : ""
                )
                .displayNameValueAbbr(
                        selectionSet.contains("displayNameValueAbbr") ? forValueAbbr.format(ival)
                                : ""
                )
                .displayNameValueLong(
                        selectionSet.contains("displayNameValueLong") ? forValueLong.format(ival)
                                : ""
                )
                .displayNameValueShort(
                        selectionSet.contains("displayNameValueShort") ? forValueShort.format(ival)
                                : ""
                )
                .unit(
                        ival.getSymbol().orElse("")
                );

        // Unlike the display names, the scalings and the consumption flag are computed whether or
        // not they are selected.
        final MeasurementValueType mvt = builder.allowedScalingFactors(IVAL_HELPER.getPossibleScalings(ival))
                .defaultScalingFactors(IVAL_HELPER.getDefaultScalings(ival))
                .isConsumptionValue(IVAL_HELPER.isConsumptionValue(ival))
                .build();
        return mvt;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<MeasurementValueType> reduceListByDefaultArgsToConcreteList(List<IMeasurementValueType> input, IDefaultQueryArgs<EMeasurementValueTypeOrderBy, IMeasurementValueTypeFilter> defaultArgs) {
        // The cast back to MeasurementValueType only succeeds if every entry returned by the
        // inherited reduction is that concrete class; any other IMeasurementValueType
        // implementation would throw ClassCastException.
        return this.reduceListByDefaultArgs(input, defaultArgs).stream().map(entry -> ((MeasurementValueType) entry)).collect(Collectors.toList());
    }

    /**
     * Each present simple condition is ANDed onto the incoming predicate. Nested AND and OR lists
     * are then combined with that result, or replace it when no simple condition was present.
     * Example: {valueIdIs:"X", OR:[{typeIdIs:"T"}]} yields (incoming && valueId equals "X") ||
     * typeId equals "T". Note that an OR alone therefore drops the incoming predicate entirely.
     */
    @Override
    public Predicate<IMeasurementValueType> getInputFilterPredicate(IMeasurementValueTypeFilter filter, Predicate<IMeasurementValueType> predicate) {
        Predicate<IMeasurementValueType> ret = predicate;
        // Decides whether the AND and OR parts are combined with the conditions built so far or
        // replace the incoming predicate.
        Boolean aFilterWasApplied = false;

        if (filter.idIs().isPresent()) {
            // The filter's optional is read again inside the lambda each time an element is
            // tested.
            ret = ret.and(e -> e.id().equals(filter.idIs().get()));
            aFilterWasApplied = true;
        }
        if (filter.idIsIn().isPresent()) {
            // Matches when the entity id is one of the listed ids; an empty list matches nothing.
            ret = ret.and(e -> filter.idIsIn().get().contains(e.id()));
            aFilterWasApplied = true;
        }
        if (filter.valueIdIs().isPresent()) {
            ret = ret.and(e -> e.valueId().equals(filter.valueIdIs().get()));
            aFilterWasApplied = true;
        }
        if (filter.valueIdContains().isPresent()) {
            ret = ret.and(e -> e.valueId().contains(filter.valueIdContains().get()));
            aFilterWasApplied = true;
        }
        if (filter.valueIdStartsWith().isPresent()) {
            ret = ret.and(e -> e.valueId().startsWith(filter.valueIdStartsWith().get()));
            aFilterWasApplied = true;
        }
        if (filter.valueIdEndsWith().isPresent()) {
            ret = ret.and(e -> e.valueId().endsWith(filter.valueIdEndsWith().get()));
            aFilterWasApplied = true;
        }
        if (filter.typeIdIs().isPresent()) {
            ret = ret.and(e -> e.typeId().equals(filter.typeIdIs().get()));
            aFilterWasApplied = true;
        }
        if (filter.typeIdContains().isPresent()) {
            ret = ret.and(e -> e.typeId().contains(filter.typeIdContains().get()));
            aFilterWasApplied = true;
        }
        if (filter.typeIdStartsWith().isPresent()) {
            ret = ret.and(e -> e.typeId().startsWith(filter.typeIdStartsWith().get()));
            aFilterWasApplied = true;
        }
        if (filter.typeIdEndsWith().isPresent()) {
            ret = ret.and(e -> e.typeId().endsWith(filter.typeIdEndsWith().get()));
            aFilterWasApplied = true;
        }
        if (filter.unitIs().isPresent()) {
            ret = ret.and(e -> e.unit().equals(filter.unitIs().get()));
            aFilterWasApplied = true;
        }
        if (filter.isConsumptionValueIs().isPresent()) {
            ret = ret.and(e -> e.isConsumptionValue().equals(filter.isConsumptionValueIs().get()));
            aFilterWasApplied = true;
        }
        if (filter.AND().isPresent()) {
            Predicate<IMeasurementValueType> andPredicate =
                    filter.AND().get().stream()
                            .map(andFilter -> getInputFilterPredicate(andFilter, e -> true))
                            .reduce((IMeasurementValueType e) -> true, Predicate::and);
            // When simple conditions exist, the AND group narrows them further.
            if (aFilterWasApplied) {
                ret = ret.and(andPredicate);
            } else {
                ret = andPredicate;
            }

            aFilterWasApplied = true;
        }
        if (filter.OR().isPresent()) {
            Predicate<IMeasurementValueType> orPredicate =
                    filter.OR().get().stream()
                            .map(orFilter -> getInputFilterPredicate(orFilter, e -> true))
                            .reduce((IMeasurementValueType e) -> false, Predicate::or);
            if (aFilterWasApplied) {
                // The OR group widens the result: an entity passes if it meets the earlier
                // conditions or any nested OR filter.
                ret = ret.or(orPredicate);
            } else {
                ret = orPredicate;
            }

            aFilterWasApplied = true;
        }

        return ret;
    }
}
