/*
 * Turns device measurement series into MeasurementValueDescription entities and filters lists of
 * them for GraphQL queries. fetchFromDevice finds the devices of a project with a given id and
 * returns their historical IValues for one value, as one list per group. build condenses one such
 * list into a single description. It strips the per-series source and timebase tags and fills only
 * the display names the query selected. getInputFilterPredicate turns a filter input, including
 * nested AND and OR lists, into a Predicate for the inherited list reduction.
 */
package de.telranix.pasw.graphql.model.entity.measurementValueDescription;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.value.api.tag.ISourceTag;
import de.telranix.pasw.device.core.value.api.tag.ITimeBaseTag;
import de.telranix.pasw.graphql.ivalue.Helper;
import de.telranix.pasw.graphql.ivalue.ValueTypeIValueHelper;
import de.telranix.pasw.graphql.model.IDefaultQueryArgs;
import de.telranix.pasw.graphql.model.deprecated.measurementValueDescription.Timebase;
import de.telranix.pasw.graphql.model.entity.AbstractEntityHelperDeprecated;
import de.telranix.pasw.graphql.model.entity.IEntityHelperDeprecated;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.fluent.builder.ValueBuilder;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatter;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatterFactory;
import de.telranix.pasw.value.core.format.valuename.Style;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeIValueToLegacyValues;

import graphql.schema.DataFetchingFieldSelectionSet;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.openide.util.Lookup;

public class MeasurementValueDescriptionHelper
        extends AbstractEntityHelperDeprecated<IMeasurementValueDescription, IMeasurementValueDescriptionFilter, EMeasurementValueDescriptionOrderBy>
        implements IEntityHelperDeprecated<IMeasurementValueDescription, IMeasurementValueDescriptionFilter, EMeasurementValueDescriptionOrderBy> {

    private final static Helper IVAL_HELPER = new Helper();

    // Fetch from device
    public static Collection<List<IValue>> fetchFromDevice(String projectName, Integer deviceId, String valueId) {
        // If several devices match, their groups are concatenated in device order; with no
        // matching device the result is empty and valueId is never parsed.
        List<DeviceInformation> deviceFromProjectWithDeviceId = Helper.deviceFromProjectWithDeviceId(projectName, deviceId);
        return deviceFromProjectWithDeviceId.stream()
                .flatMap((DeviceInformation di) -> {
                    Values valueOf = Values.valueOf(valueId);
                    Map<String, List<IValue>> vds = Helper.historicalIValuesFromDeviceGroupedByValues(di, valueOf);
                    // Map keys are dropped, so callers get only the grouped lists and cannot tell
                    // which key a list came from.
                    return vds.entrySet().stream().map(e -> e.getValue());
                }).collect(Collectors.toList());
    }

    // convert from ivalue to MeasurementValueDescription entity.
    public MeasurementValueDescription build(List<IValue> ivals, DataFetchingFieldSelectionSet selectionSet) {
        IValueNameFormatterFactory factory = Lookup.getDefault().lookup(IValueNameFormatterFactory.class);
        IBridgeIValueToLegacyValues bridge = Lookup.getDefault().lookup(IBridgeIValueToLegacyValues.class);
        // These six formatters cover two naming targets, type and value, in each of three styles,
        // and the builder below picks one per display field.
        IValueNameFormatter forTypeLong = factory.forType(Style.Long);
        IValueNameFormatter forTypeShort = factory.forType(Style.Short);
        IValueNameFormatter forTypeAbbr = factory.forType(Style.Abbreviation);
        IValueNameFormatter forValueLong = factory.forValue(Style.Long);
        IValueNameFormatter forValueShort = factory.forValue(Style.Short);
        IValueNameFormatter forValueAbbr = factory.forValue(Style.Abbreviation);

        List<Timebase> timebases = ivals.stream().map(ival -> {
            // Every element of ivals must carry both a source tag and a timebase tag, or the whole
            // build fails with IllegalStateException. A series counts as online-recorded only when
            // its source is exactly "online".
            ISourceTag source = ival.lookup(ISourceTag.class)
                    .orElseThrow(() -> new IllegalStateException("must have source tag"));
            ITimeBaseTag timebase = ival.lookup(ITimeBaseTag.class)
                    .orElseThrow(() -> new IllegalStateException("must have timebase tag"));
            return Timebase.builder()
                    .timebase(timebase.getTimeBase())
                    .isOnlineRecorded("online".equals(source.getSource()))
                    .build();
        }).collect(Collectors.toList());

        // Source and timebase differ per series; without them the value describes only value and type
        IValue ivalWithoutSourceAndTimebaseTag = ValueBuilder.of(ivals.get(0))
                .remove(ISourceTag.class)
                .remove(ITimeBaseTag.class)
                .build();

        // Only the first element is used, so ivals must be non-empty or List.get(0) throws
        // IndexOutOfBoundsException. The value type must also resolve for the tag-stripped value.
        ValueType valueType = bridge.getValueType(ivalWithoutSourceAndTimebaseTag).get();
        String valueId = valueType.getValue().name();
        String typeId = ValueTypeIValueHelper.typeId(ivalWithoutSourceAndTimebaseTag);

        // The id joins valueId and typeId with a slash, so "U_Effective" and "L1" give
        // "U_Effective/L1". A display name is formatted only when the selection set contains that
        // field; otherwise it is the empty string. For the three type names, a user-defined typeId
        // switches to the value formatter of the same style.
        return MeasurementValueDescription.builder()
                .id(String.format("%s/%s", valueId, typeId))
                .valueId(valueId)
                .typeId(typeId)
                .displayNameTypeAbbr(selectionSet.contains("displayNameTypeAbbr") ? ValueTypeIValueHelper.isUserDefined(typeId) ? forValueAbbr.format(ivalWithoutSourceAndTimebaseTag) : forTypeAbbr.format(ivalWithoutSourceAndTimebaseTag) : "")
                .displayNameTypeLong(selectionSet.contains("displayNameTypeLong") ? ValueTypeIValueHelper.isUserDefined(typeId) ? forValueLong.format(ivalWithoutSourceAndTimebaseTag) : forTypeLong.format(ivalWithoutSourceAndTimebaseTag) : "")
                .displayNameTypeShort(selectionSet.contains("displayNameTypeShort") ? ValueTypeIValueHelper.isUserDefined(typeId) ? forValueShort.format(ivalWithoutSourceAndTimebaseTag) : forTypeShort.format(ivalWithoutSourceAndTimebaseTag) : "")
                .displayNameValueAbbr(selectionSet.contains("displayNameValueAbbr") ? forValueAbbr.format(ivalWithoutSourceAndTimebaseTag) : "")
                .displayNameValueLong(selectionSet.contains("displayNameValueLong") ? forValueLong.format(ivalWithoutSourceAndTimebaseTag) : "")
                .displayNameValueShort(selectionSet.contains("displayNameValueShort") ? forValueShort.format(ivalWithoutSourceAndTimebaseTag) : "")
                .build();
    }

    /**
     * Reduction is left to the inherited reduceListByDefaultArgs. Every element it returns must be
     * a MeasurementValueDescription instance, or the cast throws ClassCastException.
     */
    @Override
    public List<MeasurementValueDescription> reduceListByDefaultArgsToConcreteList(
            List<IMeasurementValueDescription> input,
            IDefaultQueryArgs<EMeasurementValueDescriptionOrderBy, IMeasurementValueDescriptionFilter> defaultArgs) {
        return reduceListByDefaultArgs(input, defaultArgs).stream().map(e -> (MeasurementValueDescription) e)
                .collect(Collectors.toList());
    }

    @Override
    public Predicate<IMeasurementValueDescription> getInputFilterPredicate(
            IMeasurementValueDescriptionFilter filter,
            Predicate<IMeasurementValueDescription> predicate) {
        // Each present field is ANDed onto the incoming predicate. aFilterWasApplied records
        // whether any was set, which decides how the AND and OR groups attach below.
        Predicate<IMeasurementValueDescription> ret = predicate;
        Boolean aFilterWasApplied = false;

        if(filter.idIs().isPresent()) {
            ret = ret.and((e) -> e.id().equals(filter.idIs().get()));
            aFilterWasApplied = true;
        }
        if(filter.idIsIn().isPresent()) {
            // The id must equal a list entry exactly, so an empty idIsIn list matches nothing.
            ret = ret.and((e) -> filter.idIsIn().get().contains(e.id()));
            aFilterWasApplied = true;
        }
        if(filter.valueIdIs().isPresent()) {
            ret = ret.and((e) -> e.valueId().equals(filter.valueIdIs().get()));
            aFilterWasApplied = true;
        }
        if(filter.valueIdContains().isPresent()) {
            // contains, startsWith and endsWith are case-sensitive String checks, and an empty
            // search string matches every valueId.
            ret = ret.and((e) -> e.valueId().contains(filter.valueIdContains().get()));
            aFilterWasApplied = true;
        }
        if(filter.valueIdStartsWith().isPresent()) {
            ret = ret.and((e) -> e.valueId().startsWith(filter.valueIdStartsWith().get()));
            aFilterWasApplied = true;
        }
        if(filter.valueIdEndsWith().isPresent()) {
            ret = ret.and((e) -> e.valueId().endsWith(filter.valueIdEndsWith().get()));
            aFilterWasApplied = true;
        }
        if(filter.typeIdIs().isPresent()) {
            ret = ret.and((e) -> e.typeId().equals(filter.typeIdIs().get()));
            aFilterWasApplied = true;
        }
        if(filter.typeIdContains().isPresent()) {
            ret = ret.and((e) -> e.typeId().contains(filter.typeIdContains().get()));
            aFilterWasApplied = true;
        }
        if(filter.typeIdStartsWith().isPresent()) {
            ret = ret.and((e) -> e.typeId().startsWith(filter.typeIdStartsWith().get()));
            aFilterWasApplied = true;
        }
        if(filter.typeIdEndsWith().isPresent()) {
            ret = ret.and((e) -> e.typeId().endsWith(filter.typeIdEndsWith().get()));
            aFilterWasApplied = true;
        }
        if(filter.AND().isPresent()) {
            // Each AND entry becomes its own predicate by recursion, starting from always-true,
            // and the entries are combined with and. An empty AND list therefore yields
            // always-true.
            Predicate<IMeasurementValueDescription> andPredicate = filter.AND().get().stream()
                    .map((andFilter) -> getInputFilterPredicate(andFilter, e -> true))
                    .reduce((IMeasurementValueDescription e) -> true, (a, b) -> a.and(b));
            // When no direct field was set, the AND group replaces ret, so the caller's predicate
            // is not part of the result.
            if (aFilterWasApplied) {
                ret = ret.and(andPredicate);
            } else {
                ret = andPredicate;
            }
            aFilterWasApplied = true;
        }
        if(filter.OR().isPresent()) {
            // OR entries are combined with or, starting from always-false, so an empty OR list
            // matches nothing on its own.
            Predicate<IMeasurementValueDescription> orPredicate = filter.OR().get().stream()
                    .map((orFilter) -> getInputFilterPredicate(orFilter, e -> true))
                    .reduce((IMeasurementValueDescription e) -> false, (a, b) -> a.or(b));
            // Earlier conditions are joined to the OR group by or, not and. For valueIdIs
            // "U_Effective" plus OR [typeIdIs "L1"], an element passes when its valueId is
            // "U_Effective" or its typeId is "L1".
            if (aFilterWasApplied) {
                ret = ret.or(orPredicate);
            } else {
                ret = orPredicate;
            }
            aFilterWasApplied = true;
        }

        return ret;
    }
}
