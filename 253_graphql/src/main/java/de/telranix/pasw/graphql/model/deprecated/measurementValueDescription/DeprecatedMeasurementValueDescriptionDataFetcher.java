/*
 * Resolves the measurementValueDescriptions field when the parent is a device or a tree node. get
 * picks the overload by source type. Each fetchFromDevice overload looks up the device, groups its
 * historical values, pages the groups by offset and limit, and turns each group into a description
 * through buildMeasurementValueDescription. The id argument then filters the built descriptions.
 * Display names are formatted only for fields the query selects; the others become empty strings.
 */
package de.telranix.pasw.graphql.model.deprecated.measurementValueDescription;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.value.api.tag.ISourceTag;
import de.telranix.pasw.device.core.value.api.tag.ITimeBaseTag;
import de.telranix.pasw.graphql.model.deprecated.device.AbstractDeprecatedDevice;
import de.telranix.pasw.graphql.service.device.DeviceService;
import de.telranix.pasw.graphql.service.measurementValueType.MeasurementValueHelper;
import de.telranix.pasw.graphql.service.measurementValueType.ValueTypeIValueHelper;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.fluent.builder.ValueBuilder;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatter;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatterFactory;
import de.telranix.pasw.value.core.format.valuename.Style;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeIValueToLegacyValues;

import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;
import graphql.schema.DataFetchingFieldSelectionSet;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.openide.util.Lookup;

public class DeprecatedMeasurementValueDescriptionDataFetcher
		implements DataFetcher<Collection<AbstractDeprecatedMeasurementValueDescription>> {

	private static final Logger LOGGER = Logger.getLogger(DeprecatedMeasurementValueDescriptionDataFetcher.class.getName());
	/**
	 * Looked up once at class load through the NetBeans Lookup and shared by all calls; it maps a
	 * value to its legacy value type.
	 */
	private static final IBridgeIValueToLegacyValues BRIDGE_IVALUE_TO_VTYPE = Lookup.getDefault()
			.lookup(IBridgeIValueToLegacyValues.class);
	/**
	 * Supplies the six display-name formatters: long, short and abbreviation styles, each for
	 * value and for type.
	 */
	private static final IValueNameFormatterFactory FACTORY = Lookup.getDefault()
			.lookup(IValueNameFormatterFactory.class);

	public DeprecatedMeasurementValueDescriptionDataFetcher() {
	}

	@Override
	public Collection<AbstractDeprecatedMeasurementValueDescription> get(DataFetchingEnvironment env) throws Exception {

		Object source = env.getSource();

		// A device parent lists descriptions for all of its value groups.
		if (source instanceof AbstractDeprecatedDevice) {
			AbstractDeprecatedDevice device = (AbstractDeprecatedDevice) source;
			return fetchFromDevice(env, device.projectName(), device.deviceId());
		}

		// A tree node parent narrows the listing to its own value id.
		if (source instanceof AbstractDeprecatedMeasurementValueDescriptionTreeNode) {

			AbstractDeprecatedMeasurementValueDescriptionTreeNode node = (AbstractDeprecatedMeasurementValueDescriptionTreeNode) source;
			return fetchFromDevice(env, node.projectName(), node.deviceId(), node.valueId());

		}

		// Any other parent, null included, yields an empty list.
		return Collections.emptyList();
	}

	/**
	 * Works like the two-argument overload, but groups only the historical values that belong to
	 * valueId, parsed with Values.valueOf.
	 */
	private static Collection<AbstractDeprecatedMeasurementValueDescription> fetchFromDevice(DataFetchingEnvironment env, String projectName, Integer deviceId, String valueId) {
		// When the limit and offset arguments are absent, every group from the first one on is
		// returned.
		int limit = env.getArgumentOrDefault("limit", Integer.MAX_VALUE);
		int offset = env.getArgumentOrDefault("offset", 0);

		Optional<String> idArg = Optional
				.ofNullable((String) env.getArgument("id"));

		// An unknown device gives an empty list, so the stream below yields nothing; a known
		// device is wrapped in a single-element list.
		List<DeviceInformation> deviceFromProjectWithDeviceId = DeviceService
				.getById(projectName, deviceId)
				.map(Collections::singletonList)
				.orElse(Collections.emptyList());

		return deviceFromProjectWithDeviceId.stream()
				.flatMap(di -> {
					Values valueOf = Values.valueOf(valueId);
					Map<String, List<IValue>> vds = MeasurementValueHelper.historicalIValuesFromDeviceGroupedByValues(di, valueOf);
					// Paging runs before the id filter, so offset and limit count groups, not
					// matches. For example, with offset 1, limit 2 and five groups, only groups
					// two and three are built, and an id that matches group four returns nothing.
					return vds.entrySet().stream()
							.skip(offset)
							.limit(limit)
							.map(entry -> buildMeasurementValueDescription(env, entry.getValue(), projectName, deviceId))
							.filter(mvt -> idArg.map(id -> mvt.id().equals(id)).orElse(Boolean.TRUE));
				})
				.collect(Collectors.toList());
	}

	private static Collection<AbstractDeprecatedMeasurementValueDescription> fetchFromDevice(DataFetchingEnvironment env, String projectName, Integer deviceId) {

		int limit = env.getArgumentOrDefault("limit", Integer.MAX_VALUE);
		int offset = env.getArgumentOrDefault("offset", 0);

		Optional<String> idArg = Optional
				.ofNullable((String) env.getArgument("id"));

		List<DeviceInformation> deviceFromProjectWithDeviceId = DeviceService
				.getById(projectName, deviceId)
				.map(Collections::singletonList)
				.orElse(Collections.emptyList());

		return deviceFromProjectWithDeviceId.stream()
				.flatMap(di -> {
					// Each map entry is one group; its key is not used, and only the list of
					// values is passed on.
					Map<String, List<IValue>> vds = MeasurementValueHelper.historicalIValuesFromDeviceGroupedByValues(di);
					return vds.entrySet().stream()
							.skip(offset)
							.limit(limit)
							.map(entry -> buildMeasurementValueDescription(env, entry.getValue(), projectName, deviceId))
							.filter(mvt -> idArg.map(id -> mvt.id().equals(id)).orElse(Boolean.TRUE));
				})
				.collect(Collectors.toList());

	}

	/**
	 * Builds one description from a group of values. The timebases come from every value in the
	 * group, while the ids and names come from the first value alone.
	 */
	@Deprecated
	private static AbstractDeprecatedMeasurementValueDescription buildMeasurementValueDescription(DataFetchingEnvironment env, List<IValue> ivals, String projectName, Integer deviceId) {

		List<Timebase> timebases = ivals.stream().map(ival -> {

			// Every value must carry both a source tag and a timebase tag; if either is missing,
			// the fetch fails with IllegalStateException.
			ISourceTag source = ival.lookup(ISourceTag.class).orElseThrow(() -> new IllegalStateException("must have source tag"));
			ITimeBaseTag timebase = ival.lookup(ITimeBaseTag.class).orElseThrow(() -> new IllegalStateException("must have timebase tag"));

			// isOnlineRecorded is true only when the source is exactly online; any other source,
			// or a null one, gives false.
			return Timebase.builder()
					.timebase(timebase.getTimeBase())
					.isOnlineRecorded("online".equals(source.getSource()))
					.build();
		}).collect(Collectors.toList());

		// Requires a non-empty group, since get(0) throws otherwise. Removing the two tags means
		// the bridge and the formatters see the value without its source and timebase.
		IValue ivalWithoutSourceAndTimebaseTag = ValueBuilder.of(ivals.get(0)).remove(ISourceTag.class).remove(ITimeBaseTag.class).build();
		DataFetchingFieldSelectionSet fields = env.getSelectionSet();

		// The Optional is unwrapped with get, so a value the bridge cannot map throws
		// NoSuchElementException.
		ValueType valueType = BRIDGE_IVALUE_TO_VTYPE.getValueType(ivalWithoutSourceAndTimebaseTag).get();

		String valueId = valueType.getValue().name();
		String typeId = ValueTypeIValueHelper.typeId(ivalWithoutSourceAndTimebaseTag);

		// Type display names use the type formatters, except for user-defined types, whose type
		// names use the value formatters. Any name the query did not select is set to an empty
		// string instead of being formatted.
		IValueNameFormatter forTypeLong = FACTORY.forType(Style.Long);
		IValueNameFormatter forTypeShort = FACTORY.forType(Style.Short);
		IValueNameFormatter forTypeAbbr = FACTORY.forType(Style.Abbreviation);
		
		IValueNameFormatter forValueLong = FACTORY.forValue(Style.Long);
		IValueNameFormatter forValueShort = FACTORY.forValue(Style.Short);
		IValueNameFormatter forValueAbbr = FACTORY.forValue(Style.Abbreviation);

		// The id joins valueId and typeId with a slash, so valueId A and typeId B give A/B; the id
		// argument is matched against this string.
		return DeprecatedMeasurementValueDescription.builder()
				.id(String.format("%s/%s", valueId, typeId))
				.timebases(timebases)
				.deviceId(deviceId)
				.projectName(projectName)
				.valueId(valueId)
				.typeId(typeId)
				.displayNameTypeAbbr(
						fields.contains("displayNameTypeAbbr") ? ValueTypeIValueHelper.isUserDefined(typeId)
								? forValueAbbr.format(ivalWithoutSourceAndTimebaseTag)
								: forTypeAbbr.format(ivalWithoutSourceAndTimebaseTag) : ""
				)
				.displayNameTypeLong(
						fields.contains("displayNameTypeLong") ? ValueTypeIValueHelper.isUserDefined(typeId)
								? forValueLong.format(ivalWithoutSourceAndTimebaseTag)
								: forTypeLong.format(ivalWithoutSourceAndTimebaseTag) : ""
				)
				.displayNameTypeShort(
						fields.contains("displayNameTypeShort") ? ValueTypeIValueHelper.isUserDefined(typeId)
								? forValueShort.format(ivalWithoutSourceAndTimebaseTag)
								: forTypeShort.format(ivalWithoutSourceAndTimebaseTag) : ""
				)
				.displayNameValueAbbr(
						fields.contains("displayNameValueAbbr") ? forValueAbbr.format(ivalWithoutSourceAndTimebaseTag) : ""
				)
				.displayNameValueLong(
						fields.contains("displayNameValueLong") ? forValueLong.format(ivalWithoutSourceAndTimebaseTag) : ""
				)
				.displayNameValueShort(
						fields.contains("displayNameValueShort") ? forValueShort.format(ivalWithoutSourceAndTimebaseTag) : ""
				)
				.build();
	}

}
