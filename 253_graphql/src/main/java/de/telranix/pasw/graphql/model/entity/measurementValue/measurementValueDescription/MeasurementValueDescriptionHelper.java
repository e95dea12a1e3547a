/*
 * Builds one measurement value description from a group of IValue variants of the same value and
 * turns GraphQL filter input into predicates over descriptions. build uses the first IValue, with
 * its source and timebase tags removed, as the shared identity: from it come the value id through
 * the legacy bridge, the type id, the composed id and the display names, each formatted only when
 * the query selects it. getInputFilterPredicate composes a predicate from every present criterion
 * and recurses into nested AND and OR lists. reduceListByDefaultArgsToConcreteList applies the
 * inherited reduceListByDefaultArgs and casts the result to the concrete generated type.
 */
package de.telranix.pasw.graphql.model.entity.measurementValue.measurementValueDescription;

import de.telranix.pasw.device.core.value.api.tag.ISourceTag;
import de.telranix.pasw.device.core.value.api.tag.ITimeBaseTag;
import de.telranix.pasw.graphql.model.IDefaultQueryArgs;
import de.telranix.pasw.graphql.model.deprecated.measurementValueDescription.Timebase;
import de.telranix.pasw.graphql.model.entity.AbstractEntityHelperDeprecated;
import de.telranix.pasw.graphql.model.entity.IEntityHelperDeprecated;
import de.telranix.pasw.graphql.service.measurementValueType.ValueTypeIValueHelper;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.fluent.builder.ValueBuilder;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatter;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatterFactory;
import de.telranix.pasw.value.core.format.valuename.Style;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeIValueToLegacyValues;

import graphql.schema.DataFetchingFieldSelectionSet;

import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.openide.util.Lookup;

public class MeasurementValueDescriptionHelper
extends
		AbstractEntityHelperDeprecated<IMeasurementValueDescription, IMeasurementValueDescriptionFilter, EMeasurementValueDescriptionOrderBy>
		implements
		IEntityHelperDeprecated<IMeasurementValueDescription, IMeasurementValueDescriptionFilter, EMeasurementValueDescriptionOrderBy> {

	/**
	 * Requires a non-empty list whose IValues each carry a source tag and a timebase tag; an empty
	 * list fails at get(0).
	 */
	public MeasurementValueDescription build(final List<IValue> ivals, final DataFetchingFieldSelectionSet selectionSet) {

		final IValueNameFormatterFactory factory = Lookup.getDefault().lookup(IValueNameFormatterFactory.class);
		final IBridgeIValueToLegacyValues bridge = Lookup.getDefault().lookup(IBridgeIValueToLegacyValues.class);

		final IValueNameFormatter forTypeLong = factory.forType(Style.Long);
		final IValueNameFormatter forTypeShort = factory.forType(Style.Short);
		final IValueNameFormatter forTypeAbbr = factory.forType(Style.Abbreviation);
		final IValueNameFormatter forValueLong = factory.forValue(Style.Long);
		final IValueNameFormatter forValueShort = factory.forValue(Style.Short);
		final IValueNameFormatter forValueAbbr = factory.forValue(Style.Abbreviation);

		// Each IValue without a source or timebase tag raises IllegalStateException;
		// isOnlineRecorded is true only when the source is exactly "online".
		final List<Timebase> timebases = ivals.stream()
				.map(ival -> {
					final ISourceTag source = ival.<ISourceTag> lookup(ISourceTag.class)
							.orElseThrow(() -> new IllegalStateException("must have source tag"));

					final ITimeBaseTag timebase = ival.<ITimeBaseTag> lookup(ITimeBaseTag.class)
							.orElseThrow(() -> new IllegalStateException("must have timebase tag"));

					return Timebase.builder()
							.timebase(timebase.getTimeBase())
							.isOnlineRecorded("online".equals(source.getSource()))
							.build();
				})
				.collect(Collectors.toList());

		// The first IValue stands for the whole list; dropping the source and timebase tags leaves
		// only what identifies the value and type, which the bridge and formatters use.
		final IValue ivalWithoutSourceAndTimebaseTag = ValueBuilder.of(ivals.get(0))
				.remove(ISourceTag.class)
				.remove(ITimeBaseTag.class)
				.build();

		@SuppressWarnings("null")
		final ValueType valueType = bridge.getValueType(ivalWithoutSourceAndTimebaseTag).get();
		final String valueId = valueType.getValue().name();
		final String typeId = ValueTypeIValueHelper.typeId(ivalWithoutSourceAndTimebaseTag);

		// The id joins value and type, e.g. "U_Effective" and "L1" give "U_Effective/L1".
		final MeasurementValueDescription mvd = MeasurementValueDescription.builder()
				.id(String.format("%s/%s", valueId, typeId))
				.valueId(valueId)
				.typeId(typeId)
				.displayNameTypeAbbr(
						selectionSet.contains("displayNameTypeAbbr") ? ValueTypeIValueHelper.isUserDefined(typeId) ? forValueAbbr.format(ivalWithoutSourceAndTimebaseTag)
								: forTypeAbbr.format(ivalWithoutSourceAndTimebaseTag) : "")
				.displayNameTypeLong(
						selectionSet.contains("displayNameTypeLong") ? ValueTypeIValueHelper.isUserDefined(typeId) ? forValueLong.format(ivalWithoutSourceAndTimebaseTag)
								: forTypeLong.format(ivalWithoutSourceAndTimebaseTag) : "")
				.displayNameTypeShort(
						selectionSet.contains("displayNameTypeShort") ? ValueTypeIValueHelper.isUserDefined(typeId) ? forValueShort.format(ivalWithoutSourceAndTimebaseTag)
								: forTypeShort.format(ivalWithoutSourceAndTimebaseTag) : "")
				.displayNameValueAbbr(selectionSet.contains("displayNameValueAbbr") ? forValueAbbr.format(ivalWithoutSourceAndTimebaseTag) : "")
				.displayNameValueLong(selectionSet.contains("displayNameValueLong") ? forValueLong.format(ivalWithoutSourceAndTimebaseTag) : "")
				.displayNameValueShort(selectionSet.contains("displayNameValueShort") ? forValueShort.format(ivalWithoutSourceAndTimebaseTag) : "")
				.build();
		return mvd;
	}

	@Override
	public List<MeasurementValueDescription> reduceListByDefaultArgsToConcreteList(
			final List<IMeasurementValueDescription> input,
			final IDefaultQueryArgs<EMeasurementValueDescriptionOrderBy, IMeasurementValueDescriptionFilter> defaultArgs) {

		// Each entry is cast to the generated class, so an entry of another
		// IMeasurementValueDescription implementation raises ClassCastException.
		return reduceListByDefaultArgs(input, defaultArgs).stream().map(entry -> (MeasurementValueDescription) entry).collect(Collectors.toList());
	}

	/**
	 * Starts from the given predicate and ANDs one test per present field criterion; for example,
	 * valueIdIs "U_Effective" plus typeIdStartsWith "L" accepts "U_Effective/L1" but not
	 * "U_Effective/N".
	 */
	@Override
	public Predicate<IMeasurementValueDescription> getInputFilterPredicate(IMeasurementValueDescriptionFilter filter,
			Predicate<IMeasurementValueDescription> predicate) {
		Predicate<IMeasurementValueDescription> ret = predicate;
		// Records whether a field criterion was added, so AND and OR lists either combine with ret
		// or replace it outright, which also drops the incoming predicate.
		Boolean aFilterWasApplied = false;

		if (filter.idIs().isPresent()) {
			ret = ret.and(e -> e.id().equals(filter.idIs().get()));
			aFilterWasApplied = true;
		}
		if (filter.idIsIn().isPresent()) {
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

		// Each AND sub-filter is built recursively from an always-true base and reduced with and
		// from true, so an empty list matches everything.
		if (filter.AND().isPresent()) {
			Predicate<IMeasurementValueDescription> andPredicate = filter.AND().get().stream()
					.map(andFilter -> getInputFilterPredicate(andFilter, e -> true))
					.reduce(e -> true, Predicate::and);
			if (aFilterWasApplied) {
				ret = ret.and(andPredicate);
			} else {
				ret = andPredicate;
			}
			aFilterWasApplied = true;
		}

		// OR sub-filters reduce with or from false, so an empty list matches nothing. When earlier
		// criteria exist, the result is ORed with them: valueIdIs "U_Effective" with OR [typeIdIs
		// "L1"] accepts every U_Effective entry plus every L1 entry.
		if (filter.OR().isPresent()) {
			Predicate<IMeasurementValueDescription> orPredicate = filter.OR().get().stream()
					.map(orFilter -> getInputFilterPredicate(orFilter, e -> true))
					.reduce(e -> false, Predicate::or);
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
